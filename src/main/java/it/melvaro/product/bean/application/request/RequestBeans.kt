package it.melvaro.product.bean.application.request

class OtpRegistrationRequestApplicationBean(var otpChannel: String? = null)

/**
 * The new contacts; the server sends a code to confirm them.
 */
class OtpEditUserInfoFirstRequestApplicationBean(var email: String? = null, var phone: String? = null)

class PasswordRecoveryFirstRequestApplicationBean(
    var user: String? = null,
    var fiscalCode: String? = null,
    var email: String? = null
)

class ABPasswordRecoverySecondRequest(var user: String? = null, var code: String? = null, var newPassword: String? = null)
