package it.melvaro.product.managers

import android.util.Log

class AnalyticsUtils {
    class Events {
        enum class AnalyticsEvent {
            LOGIN_EVENT,
            REFRESH_TOKEN_EVENT,
            LOGOUT_EVENT,
            OTP_REGISTRATION,
            OTP_EDIT_USER_INFO_FIRST_EVENT,
            OTP_EDIT_USER_INFO_SECOND_EVENT,
            RECOVER_PASSWORD_EVENT,
            RECOVER_PASSWORD_CONFIRM_EVENT,
            RECOVER_SUBSCRIPTION_NUMBER_EVENT
        }
    }
}

/**
 * The analytics service is outside the app: events are written to the log under this tag.
 */
class AnalyticsManager {
    fun logEvent(event: AnalyticsUtils.Events.AnalyticsEvent) {
        Log.i(TAG, event.name)
    }

    companion object {
        const val TAG = "Analytics"
    }
}
