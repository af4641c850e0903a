package it.melvaro.product.mappers

import com.google.gson.Gson
import com.google.gson.JsonElement

/**
 * Turns application beans into the JSON the API takes, and its answers back into beans.
 */
class NetworkMapper {
    private val gson = Gson()

    fun map(applicationBean: Any): JsonElement = gson.toJsonTree(applicationBean)

    fun <T> map(json: String?, beanClass: Class<T>): T = gson.fromJson(if (json.isNullOrBlank()) "{}" else json, beanClass)
}
