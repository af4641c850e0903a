package it.melvaro.product.config

object FeatureRegistry {
    /** One slot per advance tab; the presenter's tab order says which slot a tab reads. */
    fun enabledAdvanceTabs() = booleanArrayOf(true, true, true, true)

    fun isAdvancePendingEnabled() = true

    fun isIncompleteAdvanceEnabled() = true
}
