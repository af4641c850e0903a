package it.melvaro.product.config

object AppSettings {
    /** The API server; on this machine the stand-in in stubs/api listens here. */
    const val API_URL = "http://127.0.0.1:8089/"

    fun isOtpEnabledByDefault() = true

    fun isSmartLockEnabled() = false
}
