/*
 * Maps each request type to the relative API path it posts to and the bean class its answer is
 * read into; BaseRepository takes both from one entry. The paths are relative, so Retrofit
 * resolves them against the base URL set in AppModule; e.g. RequestType.ADVANCE_DEMAND_CREATE
 * posts to that base plus "advance/demand".
 */
package it.melvaro.product.bean

import it.melvaro.product.bean.application.ABOtpEditUserInfoSecondBean
import it.melvaro.product.bean.application.SignInApplicationBean
import it.melvaro.product.bean.application.advance.claim.summary.AdvanceDemandCreateAnticipazioneApplicationBean
import it.melvaro.product.bean.application.advance.prospectuses.AdvanceApplicationBean
import it.melvaro.product.bean.application.basebean.ApplicationBean
import it.melvaro.product.bean.application.request.chatbot.ChatbotResponseBean
import it.melvaro.product.enums.request.RequestType

/**
 * The API path of a request and the bean its answer is read into.
 */
class ModelAssociation(val path: String, val responseClass: Class<out ApplicationBean>) {
    companion object {
        /**
         * Callers look entries up with !!, so a RequestType missing from this map throws at
         * lookup. Entries whose answer class is plain ApplicationBean keep only status and message
         * from the reply, since Gson ignores fields the class lacks.
         */
        val modelAssociationMap = mapOf(
            RequestType.SIGNIN to ModelAssociation("auth/token", SignInApplicationBean::class.java),
            RequestType.LOGOUT to ModelAssociation("auth/logout", ApplicationBean::class.java),
            RequestType.OTP_REGISTRATION to ModelAssociation("otp/registration", ApplicationBean::class.java),
            RequestType.RECUPERO_USER_OTP_REG to ModelAssociation("otp/user-info/first", ApplicationBean::class.java),
            RequestType.DO_USER_OTP_REG to ModelAssociation("otp/user-info/second", ABOtpEditUserInfoSecondBean::class.java),
            RequestType.PASSWORD_RECOVERY_FIRST to ModelAssociation("password/recovery/first", ApplicationBean::class.java),
            RequestType.PASSWORD_RECOVERY_FIRST_OTP to ModelAssociation("password/recovery/first-otp", ApplicationBean::class.java),
            RequestType.PASSWORD_RECOVERY_SECOND to ModelAssociation("password/recovery/second", ApplicationBean::class.java),
            RequestType.SUBSCRIPTION_NUMBER_RECOVERY_FIRST to ModelAssociation("subscription-number/recovery", ApplicationBean::class.java),
            RequestType.CHATBOT to ModelAssociation("chatbot", ChatbotResponseBean::class.java),
            RequestType.ADVANCE to ModelAssociation("advance", AdvanceApplicationBean::class.java),
            RequestType.ADVANCE_DEMAND_CREATE to ModelAssociation("advance/demand", AdvanceDemandCreateAnticipazioneApplicationBean::class.java),
            RequestType.DOCUMENT_UPLOAD to ModelAssociation("documents", ApplicationBean::class.java)
        )
    }
}
