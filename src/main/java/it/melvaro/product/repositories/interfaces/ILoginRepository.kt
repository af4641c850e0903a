/*
 * Declares no members, so any class can implement it without adding code.
 */
package it.melvaro.product.repositories.interfaces

interface ILoginRepository
