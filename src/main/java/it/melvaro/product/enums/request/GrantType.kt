/*
 * Holds the grant_type form values for token requests; value() returns the wire string.
 */
package it.melvaro.product.enums.request

enum class GrantType(private val value: String) {
    PASSWORD("password"),
    REFRESH("refresh_token");

    fun value() = value
}
