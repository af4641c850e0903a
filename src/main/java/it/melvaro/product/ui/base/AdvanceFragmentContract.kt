package it.melvaro.product.ui.base

import it.melvaro.product.advance.prospectuses.AdvanceProspectusPresenter

interface AdvanceFragmentContract {
    val claimEnabled: () -> Boolean
    var headerText: String?
    val subtitle: String?
    val iconRes: Int
    val textRes: Int

    /** Whether opening the tab reloads the data rather than showing what is already loaded. */
    val currentYearAdvanceRequest: Boolean
        get() = false

    fun getViewModel(): AdvanceProspectusPresenter

    fun refresh() {
        getViewModel().loadAdvance(true)
    }
}
