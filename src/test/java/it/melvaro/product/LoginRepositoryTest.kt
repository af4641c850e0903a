/*
 * Drives LoginRepository against the local server on port 8089 through the signIn and await
 * helpers. Each test checks the status that a call hands to its completion, then what the
 * repository keeps afterwards: tokens, OTP channel, password-expired flag and chatbot URL. OTP
 * codes are read back from the server's outbox for the user with lastSent and fed into the next
 * request, so the steps inside a test must run in the order written. Realm is emptied before each
 * test, so profile and configuration objects exist only where a test adds them.
 */
package it.melvaro.product

import android.content.Context
import io.realm.Realm
import it.melvaro.product.bean.application.ABOtpEditUserInfoSecondBean
import it.melvaro.product.bean.application.SignInFormApplicationBean
import it.melvaro.product.bean.application.basebean.ApplicationBean
import it.melvaro.product.bean.application.basebean.ApplicationBean.AppResponseStatusEnum
import it.melvaro.product.bean.application.request.ABPasswordRecoverySecondRequest
import it.melvaro.product.bean.application.request.OtpEditUserInfoFirstRequestApplicationBean
import it.melvaro.product.bean.application.request.OtpRegistrationRequestApplicationBean
import it.melvaro.product.bean.application.request.PasswordRecoveryFirstRequestApplicationBean
import it.melvaro.product.bean.application.request.chatbot.ChatbotRequestBean
import it.melvaro.product.bean.db.ConfigurationRealmBean
import it.melvaro.product.bean.db.ProfileRealmBean
import it.melvaro.product.managers.AnalyticsManager
import it.melvaro.product.managers.SharedPreferenceManager
import it.melvaro.product.repositories.AdvanceRepository
import it.melvaro.product.repositories.LoginRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LoginRepositoryTest {

    private lateinit var repository: LoginRepository

    @Before
    fun setUp() {
        // Clears the Realm store that every instance shares, so objects copied in one test cannot
        // change user or isOtpEnabled in the next.
        Realm.getDefaultInstance().deleteAll()
        repository = LoginRepository()
    }

    /**
     * Each completion result is expected to be an ApplicationBean; any other type ends the test
     * with a ClassCastException.
     */
    private fun status(result: Any) = (result as ApplicationBean).status

    /** The last code the stand-in sent to user, and over which channel. */
    private fun lastSent(user: String) = Regex(""""channel": "(\w+)", "text": "(\w+)"""").findAll(standIn("outbox/$user")!!).last().groupValues

    /**
     * await ends with whichever comes first: the value given to getAdvance's last lambda, or a
     * SUCCESS value from the observable it returns. Any other status the observable emits is
     * ignored.
     */
    private fun loadAdvance() = await<ApplicationBean> { done -> AdvanceRepository().getAdvance({}, {}) { done(it) } .observeForever { if (it.status == AppResponseStatusEnum.SUCCESS) done(it) } }

    @Test
    fun signInRefreshAndLogout() {
        assertEquals(AppResponseStatusEnum.SUCCESS, status(signIn("100001", "Password1")))
        val token = repository.token!!
        // A JWT has three dot-separated parts: header, payload and signature.
        assertEquals(3, repository.tokenJWT!!.split(".").size)
        assertEquals(AppResponseStatusEnum.SUCCESS, status(await { repository.postRefreshToken(completion = it) }))
        // A refresh has to replace the stored token, not merely report success.
        assertNotEquals(token, repository.token)
        assertEquals(AppResponseStatusEnum.SUCCESS, loadAdvance().status)

        assertEquals(AppResponseStatusEnum.SUCCESS, status(await { repository.postLogout(completion = it) }))
        // Once logged out, the advance call can no longer succeed.
        assertEquals(AppResponseStatusEnum.ERROR, loadAdvance().status)
        // The analytics tag must hold exactly these three events in call order, and no others.
        assertEquals(listOf("LOGIN_EVENT", "REFRESH_TOKEN_EVENT", "LOGOUT_EVENT"), ShadowLog.getLogsForTag(AnalyticsManager.TAG).map { it.msg })
    }

    @Test
    fun otpRegistrationKeepsTheChannelAndEditingUserInfoChecksTheCode() {
        signIn("100002", "Password2")
        val registration = await<Any> { repository.postOtpRegistration(otpRegistrationRequestApplicationBean = OtpRegistrationRequestApplicationBean("EMAIL"), completion = it) }
        assertEquals(AppResponseStatusEnum.SUCCESS, status(registration))
        // Registration keeps the channel it was asked for.
        assertEquals("EMAIL", repository.otpChannel)

        val first = await<Any> { repository.postRecuperoUserOtpReg(otpEditUserInfoFirstRequestApplicationBean = OtpEditUserInfoFirstRequestApplicationBean(phone = "3339998887"), completion = it) }
        assertEquals(AppResponseStatusEnum.SUCCESS, status(first))
        // Element 0 of groupValues is the whole match, so the destructuring skips it and takes the
        // channel and the code. The code goes by EMAIL, the registered channel, although this
        // request carried a phone number.
        val (_, channel, code) = lastSent("100002")
        assertEquals("EMAIL", channel)
        // Prefixing x gives a code that cannot match, so the server must answer ERROR.
        val wrong = await<Any> { repository.postOtpEditUserInfoSecond(otpEditUserInfoSecond = ABOtpEditUserInfoSecondBean("x$code"), completion = it) }
        assertEquals(AppResponseStatusEnum.ERROR, status(wrong))
        val second = await<Any> { repository.postOtpEditUserInfoSecond(otpEditUserInfoSecond = ABOtpEditUserInfoSecondBean(code), completion = it) }
        assertEquals(AppResponseStatusEnum.SUCCESS, status(second))
    }

    @Test
    fun passwordAndSubscriptionNumberRecovery() {
        val request = PasswordRecoveryFirstRequestApplicationBean("100004", "NRBDKN37U13U417K", "anna.neri@example.org")
        assertEquals(AppResponseStatusEnum.SUCCESS, status(await { repository.postPasswordRecoveryFirst(passwordRecoveryFirstRequestApplicationBean = request, completion = it) }))
        assertEquals("EMAIL", lastSent("100004")[1])
        // The first recovery step sends by EMAIL; this OTP step sends by SMS, and that SMS code is
        // the one the second step needs.
        assertEquals(AppResponseStatusEnum.SUCCESS, status(await { repository.postPasswordRecoveryFirstOtp(passwordRecoveryFirstRequestApplicationBean = request, completion = it) }))
        val (_, channel, code) = lastSent("100004")
        assertEquals("SMS", channel)
        val second = ABPasswordRecoverySecondRequest("100004", code, "NewPassword4")
        assertEquals(AppResponseStatusEnum.SUCCESS, status(await { repository.postPasswordRecoverySecond(request = second, completion = it) }))
        // Signing in with the new password proves that the second step changed it.
        assertEquals(AppResponseStatusEnum.SUCCESS, status(signIn("100004", "NewPassword4")))

        // No subscription number is given here; the fiscal code and email find the user, and the
        // text sent back is the number 100004 itself.
        val byFiscalCode = PasswordRecoveryFirstRequestApplicationBean(fiscalCode = "NRBDKN37U13U417K", email = "anna.neri@example.org")
        assertEquals(AppResponseStatusEnum.SUCCESS, status(await { repository.postSubscrptionNumberRecoveryFirst(passwordRecoveryFirstRequestApplicationBean = byFiscalCode, completion = it) }))
        assertEquals("100004", lastSent("100004")[2])
    }

    @Test
    fun chatbotUrlIsStoredAndReadBack() {
        val result = await<Any> { repository.postRetrieveChatbotUrl(SignInFormApplicationBean("100001", "Password1"), ChatbotRequestBean("en"), completion = it) }
        assertEquals(AppResponseStatusEnum.SUCCESS, status(result))
        // The URL is passed as the failure message, so a mismatch shows what was stored.
        assertTrue(repository.retrieveChatbotUrl(), repository.retrieveChatbotUrl()!!.startsWith("http://127.0.0.1:8089/chat/100001?lang=en&session="))

        val refused = await<Any> { repository.postRetrieveChatbotUrl(SignInFormApplicationBean("100001", "wrong"), ChatbotRequestBean("en"), completion = it) }
        assertEquals(AppResponseStatusEnum.ERROR, status(refused))
    }

    /**
     * Storing credentials for the user who is already stored keeps the profile, the OTP channel
     * and the token. Storing another user's credentials clears all three but keeps the new
     * username and password.
     */
    @Test
    fun onlyADifferentUserWipesRealmAndTheSession() {
        signIn("100001", "Password1")
        repository.storeOtpChannel("SMS")
        Realm.getDefaultInstance().executeTransaction { it.copyToRealm(ProfileRealmBean(ProfileRealmBean.PersonalInfo("Mario", "Rossi"))) }
        repository.storeCredentialForLogin(SignInFormApplicationBean("100001", "Password1"))
        assertEquals("Mario Rossi", repository.user)
        assertEquals("SMS", repository.otpChannel)
        assertNotNull(repository.token)

        repository.storeCredentialForLogin(SignInFormApplicationBean("100002", "Password2"))
        // With the profile gone, the test expects user to be a lone space where the two names
        // were.
        assertEquals(" ", repository.user)
        assertNull(repository.otpChannel)
        assertNull(repository.token)
        assertEquals("100002", repository.getUsername())
        assertEquals("Password2", repository.password)
    }

    @Test
    fun wrongPasswordEndsAsAnErrorAndStoresNoToken() {
        // clearCredential first makes the null checks below depend only on this failed sign-in.
        repository.clearCredential()
        assertEquals(AppResponseStatusEnum.ERROR, status(signIn("100001", "wrong")))
        assertNull(repository.token)
        assertNull(repository.tokenJWT)
    }

    @Test
    fun credentialHousekeeping() {
        signIn("100001", "Password1")
        repository.storeOtpChannel("SMS")
        // Fetches a chatbot URL here so the end of the test can show that clearCredential leaves
        // it in place.
        await<Any> { repository.postRetrieveChatbotUrl(SignInFormApplicationBean("100001", "Password1"), ChatbotRequestBean(), completion = it) }
        assertFalse(repository.isPasswordExipred())
        repository.setPasswordExpired(true)
        assertTrue(repository.isPasswordExipred())
        repository.setPasswordExpired(false)
        assertFalse(repository.isPasswordExipred())

        // clearOldToken drops only the plain token and refresh token; the JWT and the password
        // stay.
        repository.clearOldToken()
        assertNull(repository.token)
        assertNull(repository.refreshToken)
        assertNotNull(repository.tokenJWT)
        assertNotNull(repository.password)
        repository.clearPassword()
        assertNull(repository.password)

        repository.setPasswordExpired(true)
        // clearCredential drops the JWTs and resets the expired flag, but keeps the username, the
        // OTP channel and the chatbot URL.
        repository.clearCredential()
        assertNull(repository.tokenJWT)
        assertNull(repository.refreshTokenJWT)
        assertFalse(repository.isPasswordExipred())
        assertEquals("100001", repository.getUsername())
        assertEquals("SMS", repository.otpChannel)
        assertTrue(repository.retrieveChatbotUrl()!!.startsWith("http://127.0.0.1:8089/chat/100001"))
    }

    @Test
    fun otpEnabledComesFromTheConfigurationElseTheDefault() {
        // With no configuration object stored, OTP defaults to enabled.
        assertTrue(repository.isOtpEnabled())
        // A registration descriptor built with false turns OTP off, and with this configuration
        // smart lock is expected off as well.
        val configuration = ConfigurationRealmBean(ConfigurationRealmBean.ServiceDescriptorsMap(ConfigurationRealmBean.RegistrationDescriptor(false)))
        Realm.getDefaultInstance().executeTransaction { it.copyToRealm(configuration) }
        assertFalse(repository.isOtpEnabled())
        assertFalse(repository.isSmartLockEnabled())
    }

    @Test
    fun storedValuesAreNotPlainText() {
        signIn("100001", "Password1")
        val stored = RuntimeEnvironment.getApplication().getSharedPreferences(SharedPreferenceManager.FILE_NAME, Context.MODE_PRIVATE).all
        // After a sign-in, exactly these seven keys are stored, and no value may contain the
        // username, the password or the token as readable text.
        assertEquals(setOf("user", "password", "token", "refreshToken", "expireIn", "tokenJWT", "refreshTokenJWT"), stored.keys)
        val token = repository.token!!
        stored.values.forEach { value ->
            listOf("100001", "Password1", token).forEach { assertFalse(value.toString().contains(it)) }
        }
    }
}
