/*
 * Holds one read-only value of any type, null included.
 */
package it.melvaro.product.utils

class AdvanceFieldValue(val value: Any?)
