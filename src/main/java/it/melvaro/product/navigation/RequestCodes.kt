package it.melvaro.product.navigation

object RequestCodes {

    enum class NavigationPage { ADVANCE_DEMAND_ACCEPTANCE }

    val activityRequests = ActivityRequests

    object ActivityRequests {
        fun advanceDemandRequestCode() = 1001

        fun createdDemandExtraKey() = "createdDemand"
    }

    /** A page to open and the request code its result comes back with. */
    class ActivityRequest(val page: NavigationPage, val requestCode: Int)
}
