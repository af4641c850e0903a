package it.melvaro.product.bean.application

import it.melvaro.product.bean.application.basebean.ApplicationBean

class SignInFormApplicationBean(var user: String? = null, var password: String? = null)

class SignInApplicationBean : ApplicationBean() {
    var token: String? = null
    var refreshToken: String? = null
    var expireIn: Long? = null
    var tokenJWT: String? = null
    var refreshTokenJWT: String? = null
}

/**
 * The code that confirms the contact change asked for by the first step.
 */
class ABOtpEditUserInfoSecondBean(var otp: String? = null) : ApplicationBean()

class DocumentItemApplicationBean {
    var barcode: String? = null
    var docSection: String? = null
    var type: String? = null
    var mimeType: String? = null
    var date: Long? = null
    var description: String? = null
    /** The file itself, Base64. */
    var content: String? = null
}
