/*
 * Manages the login session: it sends sign-in, token refresh, logout, OTP, password and
 * subscription number recovery and chatbot requests, and keeps the credentials, tokens and flags
 * they need in the shared preference store. Local profile and configuration data come from the
 * default Realm, which each method opens and closes within one call. Every request method except
 * the chatbot one first logs an analytics event. It then looks up the endpoint's ModelAssociation
 * by RequestType and passes onStart, completion and a mapper to postRequest or
 * postRetrieveChatbotUrl2. The mapper is where a response becomes stored state, such as saved
 * credentials after sign-in or refresh, or a saved chatbot URL.
 */
package it.melvaro.product.repositories

import android.util.Log

import com.google.gson.Gson

import io.realm.Realm

import it.melvaro.product.ProductAppApplication
import it.melvaro.product.bean.ModelAssociation
import it.melvaro.product.bean.application.ABOtpEditUserInfoSecondBean
import it.melvaro.product.bean.application.SignInApplicationBean
import it.melvaro.product.bean.application.SignInFormApplicationBean
import it.melvaro.product.bean.application.basebean.ApplicationBean
import it.melvaro.product.bean.application.request.ABPasswordRecoverySecondRequest
import it.melvaro.product.bean.application.request.OtpEditUserInfoFirstRequestApplicationBean
import it.melvaro.product.bean.application.request.OtpRegistrationRequestApplicationBean
import it.melvaro.product.bean.application.request.PasswordRecoveryFirstRequestApplicationBean
import it.melvaro.product.bean.application.request.chatbot.ChatbotRequestBean
import it.melvaro.product.bean.application.request.chatbot.ChatbotResponseBean
import it.melvaro.product.bean.db.ConfigurationRealmBean
import it.melvaro.product.bean.db.ProfileRealmBean
import it.melvaro.product.config.AppSettings
import it.melvaro.product.crypto.Cryptor
import it.melvaro.product.enums.request.GrantType
import it.melvaro.product.enums.request.RequestType
import it.melvaro.product.helpers.RealmUtils
import it.melvaro.product.managers.AnalyticsUtils.Events.AnalyticsEvent
import it.melvaro.product.managers.SharedPreferenceManager
import it.melvaro.product.repositories.interfaces.ILoginRepository
import it.melvaro.product.retrofit.ApiService
import it.melvaro.product.utils.SessionUtils

import javax.inject.Inject

import okhttp3.Credentials

class LoginRepository : BaseRepository(), ILoginRepository {

    /**
     * Set by inject(); any member that reads or writes preferences throws
     * UninitializedPropertyAccessException if inject() has not run first.
     */
    @Inject
    override lateinit var sharedPreferenceManager: SharedPreferenceManager

    @Inject
    override lateinit var cryptor: Cryptor

    /**
     * Each preference getter here passes true as the second argument, which isPasswordExipred
     * names needsEncrypt, and returns null when the key was never stored or was cleared.
     */
    val otpChannel: String?
        get() = sharedPreferenceManager.get("otpChannel", true)

    val password: String?
        get() = sharedPreferenceManager.get("password", true)

    /**
     * Builds "name surname" from the first stored profile; a missing profile or missing part
     * becomes an empty string, so name "Anna" with no surname gives "Anna " and no profile at all
     * gives a single space, never null.
     */
    val user: String
        get() {
            val realm = Realm.getDefaultInstance()
            val profileRealmBean = realm.where(ProfileRealmBean::class.java).findFirst()
            var user = ""
            user += (profileRealmBean?.personalInfo?.name ?: "") + " "
            user += profileRealmBean?.personalInfo?.surname ?: ""
            realm.close()
            return user
        }

    val tokenJWT: String?
        get() = sharedPreferenceManager.get("tokenJWT", true)

    val token: String?
        get() = sharedPreferenceManager.get("token", true)

    val refreshTokenJWT: String?
        get() = sharedPreferenceManager.get("refreshTokenJWT", true)

    val refreshToken: String?
        get() = sharedPreferenceManager.get("refreshToken", true)


    override fun inject() {
        ProductAppApplication.appComponent()
            .repositoryComponent()
            .inject(this)
    }

    /**
     * Drops only the plain token, refresh token and expiry. The JWT pair, password and user stay,
     * unlike clearCredential.
     */
    fun clearOldToken() {
        sharedPreferenceManager.put("token", null)
        sharedPreferenceManager.put("refreshToken", null)
        sharedPreferenceManager.put("expireIn", null)
    }

    fun clearPassword() {
        sharedPreferenceManager.put("password", null)
    }

    /**
     * Resets password, tokens, expiry and the expired flag. The "user", "otpChannel" and
     * "chatbotUrl" keys are not touched, so storeCredentialForLogin can still compare the next
     * login against the previous user.
     */
    fun clearCredential() {
        sharedPreferenceManager.put("password", null)
        sharedPreferenceManager.put("token", null)
        sharedPreferenceManager.put("expireIn", null)
        sharedPreferenceManager.put("tokenJWT", null)
        sharedPreferenceManager.put("refreshToken", null)
        sharedPreferenceManager.put("refreshTokenJWT", null)
        sharedPreferenceManager.put("refreshTokenJWT", null)
        sharedPreferenceManager.put("passwordExpired", null)
    }

    /**
     * Reads the OTP switch from the first stored configuration. If there is no configuration or
     * any link in the chain is null, the app default from AppSettings decides.
     */
    fun isOtpEnabled(): Boolean {
        val realm = Realm.getDefaultInstance()

        val isOptEnabledInConfiguration = realm.where(ConfigurationRealmBean::class.java)
            .findFirst()?.serviceDescriptorsMap?.registration?.otp

        // falls back to the app default when the configuration does not say
        val isOtpEnabled = isOptEnabledInConfiguration ?: AppSettings.isOtpEnabledByDefault()


        realm.close()

        return isOtpEnabled
    }

    fun isSmartLockEnabled(): Boolean {
        return AppSettings.isSmartLockEnabled()
    }

    /**
     * Sends the logout request with no network bean. Whatever the server answers, a non-null
     * response reaches completion marked SUCCESS.
     */
    fun postLogout(
        onStart: () -> Unit = {},
        completion: (Any) -> Unit = {}
    ){

        analyticsManager.logEvent(AnalyticsEvent.LOGOUT_EVENT)

        // The !! throws a NullPointerException if no association is registered for LOGOUT, before
        // any request is sent; the other request methods behave the same way for their types.
        val modelAssociation = ModelAssociation.modelAssociationMap[RequestType.LOGOUT]

        postRequest(
            onStart = onStart,
            completion = { completion(it) },
            modelAssociation = modelAssociation!!,
            mapper = { applicationBean ->
                if (applicationBean != null) {
                    Log.e("postLogout", "onSuccess")

                } else
                {
                    Log.e("postLogout", "onError")

                }

                applicationBean?.apply {
                    // apply returns the same bean, so the mapper yields the bean with its status
                    // overwritten, or null when there was no bean.
                    status = ApplicationBean.AppResponseStatusEnum.SUCCESS
                }
            }
        )
    }

    /**
     * Second OTP step for editing user info: maps the application bean to a network bean and POSTs
     * it under DO_USER_OTP_REG, passing the response through unchanged.
     */
    fun postOtpEditUserInfoSecond(
        onStart: () -> Unit = {},
        otpEditUserInfoSecond: ABOtpEditUserInfoSecondBean,
        completion: (Any) -> Unit)
    {
        analyticsManager.logEvent(AnalyticsEvent.OTP_EDIT_USER_INFO_SECOND_EVENT)

        val networkBean = networkMapper.map(otpEditUserInfoSecond)
        val httpMethod = ApiService.HttpMethod.POST
        val modelAssociation = ModelAssociation.modelAssociationMap[RequestType.DO_USER_OTP_REG]!!

        postRequest(
            networkBean =  networkBean,
            onStart = onStart,
            completion = completion,
            httpMethod = httpMethod,
            modelAssociation = modelAssociation,
            mapper = { applicationBean -> applicationBean }
        )
    }

    /**
     * Starts OTP registration. The chosen channel is saved before the request goes out, so it
     * persists even if the request fails; a null channel leaves any earlier value in place.
     */
    fun postOtpRegistration(
        onStart: () -> Unit = {},
        otpRegistrationRequestApplicationBean: OtpRegistrationRequestApplicationBean,
        completion: (Any) -> Unit) {

        analyticsManager.logEvent(AnalyticsEvent.OTP_REGISTRATION)

        val networkBean = networkMapper.map(otpRegistrationRequestApplicationBean)

        otpRegistrationRequestApplicationBean.otpChannel?.let {
            storeOtpChannel(channel = it)
        }

        val httpMethod = ApiService.HttpMethod.POST
        val modelAssociation = ModelAssociation.modelAssociationMap[RequestType.OTP_REGISTRATION]!!

        postRequest(
            networkBean = networkBean,
            onStart = onStart,
            completion = completion,
            httpMethod = httpMethod,
            modelAssociation = modelAssociation,
            mapper = { applicationBean -> applicationBean })
    }

    /**
     * First password recovery step. postPasswordRecoveryFirstOtp takes the same bean type and
     * analytics event and differs only in the RequestType, which selects the endpoint.
     */
    fun postPasswordRecoveryFirst(onStart: () -> Unit = {},
                                  passwordRecoveryFirstRequestApplicationBean: PasswordRecoveryFirstRequestApplicationBean,
                                  completion: (Any) -> Unit) {
        analyticsManager.logEvent(AnalyticsEvent.RECOVER_PASSWORD_EVENT)

        val networkBean = networkMapper.map(passwordRecoveryFirstRequestApplicationBean)
        val httpMethod = ApiService.HttpMethod.POST
        val modelAssociation = ModelAssociation.modelAssociationMap[RequestType.PASSWORD_RECOVERY_FIRST]!!

        postRequest(
            networkBean = networkBean,
            onStart = onStart,
            completion = completion,
            httpMethod = httpMethod,
            modelAssociation = modelAssociation,
            mapper = { applicationBean -> applicationBean })
    }

    fun postPasswordRecoveryFirstOtp(onStart: () -> Unit = {},
                                     passwordRecoveryFirstRequestApplicationBean: PasswordRecoveryFirstRequestApplicationBean,
                                     completion: (Any) -> Unit) {
        analyticsManager.logEvent(AnalyticsEvent.RECOVER_PASSWORD_EVENT)

        val networkBean = networkMapper.map(passwordRecoveryFirstRequestApplicationBean)
        val httpMethod = ApiService.HttpMethod.POST
        val modelAssociation = ModelAssociation.modelAssociationMap[RequestType.PASSWORD_RECOVERY_FIRST_OTP]!!

        postRequest(
            networkBean = networkBean,
            onStart = onStart,
            completion = completion,
            httpMethod = httpMethod,
            modelAssociation = modelAssociation,
            mapper = { applicationBean -> applicationBean })
    }

    /**
     * Confirm step of password recovery, logged with its own confirm event; the response is passed
     * through unchanged.
     */
    fun postPasswordRecoverySecond(onStart: () -> Unit = {},
                                   request: ABPasswordRecoverySecondRequest,
                                   completion: (Any) -> Unit) {
        analyticsManager.logEvent(AnalyticsEvent.RECOVER_PASSWORD_CONFIRM_EVENT)

        val networkBean = networkMapper.map(request)
        val httpMethod = ApiService.HttpMethod.POST
        val modelAssociation = ModelAssociation.modelAssociationMap[RequestType.PASSWORD_RECOVERY_SECOND]!!

        postRequest(
            networkBean = networkBean,
            onStart = onStart,
            completion = completion,
            httpMethod = httpMethod,
            modelAssociation = modelAssociation,
            mapper = { applicationBean -> applicationBean })
    }

    /**
     * First OTP step of user info editing, sent under RECUPERO_USER_OTP_REG;
     * postOtpEditUserInfoSecond is the matching second step.
     */
    fun postRecuperoUserOtpReg(
        onStart: () -> Unit = {},
        otpEditUserInfoFirstRequestApplicationBean: OtpEditUserInfoFirstRequestApplicationBean,
        completion: (Any) -> Unit) {

        analyticsManager.logEvent(AnalyticsEvent.OTP_EDIT_USER_INFO_FIRST_EVENT)

        val networkBean = networkMapper.map(otpEditUserInfoFirstRequestApplicationBean)
        val httpMethod = ApiService.HttpMethod.POST
        val modelAssociation = ModelAssociation.modelAssociationMap[RequestType.RECUPERO_USER_OTP_REG]!!

        postRequest(
            networkBean = networkBean,
            onStart = onStart,
            completion = completion,
            httpMethod = httpMethod,
            modelAssociation = modelAssociation,
            mapper = { applicationBean -> applicationBean })
    }

    /**
     * Refreshes the session through the same SIGNIN association as postSignIn. The only
     * differences are the analytics event and the grant type, so both store credentials the same
     * way on success.
     */
    fun postRefreshToken(onStart: () -> Unit = {},
                         completion: (Any) -> Unit)
    {
        analyticsManager.logEvent(AnalyticsEvent.REFRESH_TOKEN_EVENT)

        val  headerGrantType = GrantType.REFRESH

        // Builds a form-style string such as "grant_type=" followed by the enum's value, passed as
        // headerParams rather than as a body.
        val headerParams = "grant_type=${headerGrantType.value()}"
        val modelAssociation = ModelAssociation.modelAssociationMap[RequestType.SIGNIN]!!

        postRequest(
            onStart = onStart,
            completion = { completion(it) },
            modelAssociation = modelAssociation,
            headerParams = headerParams,
            mapper = { applicationBean ->
                val signInApplicationBean =  applicationBean as? SignInApplicationBean
                signInApplicationBean?.let {
                    storeCredentialAfterLogin(it)
                }
                applicationBean
            }
        )
    }

    /**
     * Requests the chatbot URL using the login form's credentials as HTTP Basic auth and the
     * request bean serialized by Gson as the body. A returned ChatbotResponseBean has its URL
     * saved for retrieveChatbotUrl.
     */
    fun postRetrieveChatbotUrl(
        signInFormApplicationBean: SignInFormApplicationBean,
        chatbotRequestBean: ChatbotRequestBean,
        onStart: () -> Unit = {},
        completion: (Any) -> Unit)
    {
        // OkHttp's Credentials.basic yields "Basic " followed by the Base64 of "user:password" in
        // UTF-8. The !! operators throw if either form field is null, before anything is sent.
        val headerAuth = Credentials.basic(signInFormApplicationBean.user!!, signInFormApplicationBean.password!!, Charsets.UTF_8)
        val headerBody = Gson().toJson(chatbotRequestBean)

        val networkBean = networkMapper.map(chatbotRequestBean)

        val modelAssociation = ModelAssociation.modelAssociationMap[RequestType.CHATBOT]!!

        postRetrieveChatbotUrl2(
            headerAuth = headerAuth,
            body = headerBody,
            onStart = onStart,
            modelAssociation = modelAssociation,
            completion = { completion(it) },
            mapper = {
                if (it is ChatbotResponseBean) {
                    storeChatbotUrl(chatbotResponseBean = it)
                }
            }
        )
    }

    /**
     * Password-grant login. It sends no credentials in its own arguments, so user and password
     * come from wherever postRequest builds them; the success mapper then persists the returned
     * tokens.
     */
    fun postSignIn(onStart: () -> Unit = {},
                   completion: (Any) -> Unit)
    {
        analyticsManager.logEvent(AnalyticsEvent.LOGIN_EVENT)

        val  headerGrantType = GrantType.PASSWORD

        val headerParams = "grant_type=${headerGrantType.value()}"

        val modelAssociation = ModelAssociation.modelAssociationMap[RequestType.SIGNIN]!!

        postRequest(
            onStart = onStart,
            completion = { completion(it) },
            modelAssociation = modelAssociation,
            headerParams = headerParams,
            mapper = { applicationBean ->
                val signInApplicationBean =  applicationBean as? SignInApplicationBean
                signInApplicationBean?.let {
                    storeCredentialAfterLogin(it)
                }
                applicationBean
            }
        )
    }
    /**
     * Reuses the password recovery request bean for the subscription number flow, which differs
     * only in analytics event and RequestType.
     */
    fun postSubscrptionNumberRecoveryFirst(
        onStart: () -> Unit = {},
        passwordRecoveryFirstRequestApplicationBean: PasswordRecoveryFirstRequestApplicationBean,
        completion: (Any) -> Unit) {
        analyticsManager.logEvent(AnalyticsEvent.RECOVER_SUBSCRIPTION_NUMBER_EVENT)

        val networkBean = networkMapper.map(passwordRecoveryFirstRequestApplicationBean)
        val httpMethod = ApiService.HttpMethod.POST
        val modelAssociation = ModelAssociation.modelAssociationMap[RequestType.SUBSCRIPTION_NUMBER_RECOVERY_FIRST]!!

        postRequest(
            networkBean = networkBean,
            onStart = onStart,
            completion = completion,
            httpMethod = httpMethod,
            modelAssociation = modelAssociation,
            mapper = { applicationBean -> applicationBean })
    }

    /**
     * Stores the flag as the text "true" or "false", which isPasswordExipred parses back.
     */
    fun setPasswordExpired(isExpired: Boolean) {
        sharedPreferenceManager.put("passwordExpired", isExpired.toString())
    }

    /**
     * A response without a URL keeps the previously saved one instead of erasing it.
     */
    fun storeChatbotUrl(chatbotResponseBean: ChatbotResponseBean) {

        chatbotResponseBean.url?.let {
            sharedPreferenceManager.put("chatbotUrl", it)
        }
    }

    fun retrieveChatbotUrl(): String? {

        return sharedPreferenceManager.get("chatbotUrl", true)
    }

    /**
     * Saves the login form's user and password before sign-in. A null user skips both the
     * comparison and the wipe, and a null password keeps the old stored one. For example, stored
     * "alice" then form user "bob" clears Realm and session before saving "bob", while form user
     * "alice" keeps everything.
     */
    fun storeCredentialForLogin(signinApplicationBean: SignInFormApplicationBean) {
        signinApplicationBean.user?.let {
            val currentUser = getUsername()
            // a different user logs in: wipe the local data of the previous one
            if(currentUser != it) {
                val realm = Realm.getDefaultInstance()
                // Inside this lambda it is the transaction's Realm, not the user name; the outer
                // it is back in scope after the block, when the new user is stored.
                realm.executeTransaction {
                    RealmUtils.clearRealm(it)
                }
                realm.close()
                // The session is cleared after the Realm wipe and before the new user name is
                // written, so the next login by the same user finds a match and keeps its data.
                SessionUtils.clearSession()
            }
            sharedPreferenceManager.put(
            "user",
            it
        ) }

        signinApplicationBean.password?.let {
            sharedPreferenceManager.put(
            "password",
            it
        ) }
    }

    fun storeOtpChannel(
        channel: String
    ) {
        sharedPreferenceManager.put(
            "otpChannel",
            channel
        )
    }

    /**
     * A missing key gives false. Otherwise String.toBoolean gives true only for "true" in any
     * letter case, so a stored "false" or any other text also gives false.
     */
    fun isPasswordExipred(): Boolean {
             sharedPreferenceManager.get(
            key = "passwordExpired",
            needsEncrypt = true
        )?.let {
            return it.toBoolean()
        }

        return false
    }

    companion object {
        /**
         * Login states as integers ordered from GUEST at 0 to LOGGED_IN at 4, with the background,
         * auth-required and two-factor states in between.
         */
        enum class LoginStatusEnum(val status: Int) {
            GUEST(0),
            LOGGED_IN_BACKGROUND(1),
            LOGGED_IN_AUTH_REQUIRED(2),
            LOGGED_IN_2FA_AUTH_REQUIRED(3),
            LOGGED_IN(4)
        }
    }
}
