/*
 * Builds, sends and decodes API calls for its subclasses: postRequest and postRetrieveChatbotUrl2
 * choose the body and Authorization header, call() turns them into a Retrofit call on the entry's
 * path, and send() queues it and reads the reply into the entry's bean class. Credentials are read
 * from SharedPreferenceManager, decrypted, and storeCredentialAfterLogin writes them. Subclasses
 * provide the preference manager and cryptor through inject(), which runs during construction.
 */
package it.melvaro.product.repositories

import it.melvaro.product.bean.DefaultBean
import it.melvaro.product.bean.ModelAssociation
import it.melvaro.product.bean.application.SignInApplicationBean
import it.melvaro.product.bean.application.basebean.ApplicationBean
import it.melvaro.product.bean.application.basebean.ApplicationBean.AppResponseStatusEnum
import it.melvaro.product.crypto.Cryptor
import it.melvaro.product.managers.AnalyticsManager
import it.melvaro.product.managers.SharedPreferenceManager
import it.melvaro.product.mappers.NetworkMapper
import it.melvaro.product.retrofit.ApiService
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.URLEncoder
import javax.inject.Inject

/**
 * Sends the API requests. Completion gets the mapped answer, or on a failure an ApplicationBean
 * whose status is ERROR and whose message says why.
 */
abstract class BaseRepository {

    /**
     * Abstract so each subclass can declare these as lateinit fields for Dagger to set through its
     * own inject method.
     */
    abstract var sharedPreferenceManager: SharedPreferenceManager
    abstract var cryptor: Cryptor

    @Inject
    lateinit var apiService: ApiService

    val networkMapper = NetworkMapper()
    val analyticsManager = AnalyticsManager()

    /**
     * Runs after networkMapper and analyticsManager above are initialized, and fills every
     * injected field before any request method can be called.
     */
    init {
        inject()
    }

    abstract fun inject()

    fun getUsername(): String? = sharedPreferenceManager.get("user", true)

    /**
     * Each field is encrypted under its own key; a null field removes its key, and expireIn is
     * stored as decimal text, e.g. 3600 becomes "3600".
     */
    fun storeCredentialAfterLogin(signInApplicationBean: SignInApplicationBean) {
        sharedPreferenceManager.put("token", signInApplicationBean.token)
        sharedPreferenceManager.put("refreshToken", signInApplicationBean.refreshToken)
        sharedPreferenceManager.put("expireIn", signInApplicationBean.expireIn?.toString())
        sharedPreferenceManager.put("tokenJWT", signInApplicationBean.tokenJWT)
        sharedPreferenceManager.put("refreshTokenJWT", signInApplicationBean.refreshTokenJWT)
    }

    /**
     * With headerParams (the grant) the body is a form carrying the stored credentials; otherwise
     * it is networkBean's JSON. The stored token, if any, authorizes the request.
     */
    fun postRequest(
        networkBean: JsonElement? = null,
        onStart: () -> Unit = {},
        completion: (Any) -> Unit,
        httpMethod: ApiService.HttpMethod = ApiService.HttpMethod.POST,
        modelAssociation: ModelAssociation,
        headerParams: String? = null,
        mapper: (ApplicationBean?) -> ApplicationBean?
    ) {
        // Form example: headerParams "grant_type=password", user "mario", password "a b" and no
        // refresh token give "grant_type=password&username=mario&password=a+b"; null credentials
        // are left out and values are URL-encoded. Without headerParams or networkBean, the JSON
        // body is "{}".
        val body = if (headerParams != null) {
            val credentials = listOf(
                "username" to getUsername(),
                "password" to sharedPreferenceManager.get("password", true),
                "refresh_token" to sharedPreferenceManager.get("refreshToken", true)
            )
            (headerParams + credentials.filter { it.second != null }
                .joinToString("") { "&${it.first}=${URLEncoder.encode(it.second, "UTF-8")}" })
                .toRequestBody(FORM)
        } else {
            (networkBean ?: JsonObject()).toString().toRequestBody(JSON)
        }
        // With a stored token, the header is "Bearer " plus the decrypted token; without one, no
        // Authorization header is sent.
        val headers = sharedPreferenceManager.get("token", true)?.let { mapOf("Authorization" to "Bearer $it") } ?: mapOf()
        send(onStart, call(httpMethod, modelAssociation, headers, body), modelAssociation, completion, mapper)
    }

    /**
     * Chatbot requests authorize with headerAuth instead of the token; body is JSON text.
     */
    fun postRetrieveChatbotUrl2(
        headerAuth: String,
        body: String,
        onStart: () -> Unit = {},
        modelAssociation: ModelAssociation,
        completion: (Any) -> Unit,
        mapper: (ApplicationBean?) -> Unit
    ) {
        // Skips the stored credentials: headerAuth is sent as given and body is sent as JSON text.
        val call = call(ApiService.HttpMethod.POST, modelAssociation, mapOf("Authorization" to headerAuth), body.toRequestBody(JSON))
        // The chatbot mapper returns nothing, so it is wrapped to call it and then pass the bean
        // on unchanged.
        send(onStart, call, modelAssociation, completion) { mapper(it); it }
    }

    /**
     * One branch per HttpMethod value; adding a value makes this when non-exhaustive, and the code
     * no longer compiles.
     */
    private fun call(httpMethod: ApiService.HttpMethod, modelAssociation: ModelAssociation, headers: Map<String, String>, body: RequestBody) =
        when (httpMethod) {
            ApiService.HttpMethod.POST -> apiService.post(modelAssociation.path, headers, body)
        }

    private fun send(
        onStart: () -> Unit,
        call: Call<ResponseBody>,
        modelAssociation: ModelAssociation,
        completion: (Any) -> Unit,
        mapper: (ApplicationBean?) -> ApplicationBean?
    ) {
        // onStart runs on the caller's thread before the call is queued; afterwards Retrofit calls
        // exactly one of onResponse or onFailure, and each of them calls completion.
        onStart()
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    // A null or blank body is read as "{}", giving an empty bean of the entry's
                    // class with status null.
                    val bean = networkMapper.map(response.body()?.string(), modelAssociation.responseClass)
                    // A mapper that returns null yields DefaultBean.NULL, so completion never
                    // receives null.
                    completion(mapper(bean) ?: DefaultBean.NULL)
                } else {
                    // Keeps the error body's message if it has one; status is forced to ERROR
                    // whatever the server sent.
                    val error = networkMapper.map(response.errorBody()?.string(), ApplicationBean::class.java)
                    completion(error.apply { status = AppResponseStatusEnum.ERROR })
                }
            }

            // Transport failures carry the exception's message, which may be null.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                completion(ApplicationBean().apply {
                    status = AppResponseStatusEnum.ERROR
                    message = t.message
                })
            }
        })
    }

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()
        private val FORM = "application/x-www-form-urlencoded".toMediaType()
    }
}
