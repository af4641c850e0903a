/*
 * Defines one Retrofit endpoint. It posts a raw body with per-call headers to a path given at call
 * time and returns the raw reply.
 */
package it.melvaro.product.retrofit

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface ApiService {

    enum class HttpMethod { POST }

    @POST
    fun post(@Url path: String, @HeaderMap headers: Map<String, String>, @Body body: RequestBody): Call<ResponseBody>
}
