/*
 * Gives short names to view ids from the R class of another package; const val compiles only
 * because each R.id entry is a compile-time constant. Some names differ from their id, e.g.
 * contentLayout is advance_tab.
 */
package it.melvaro.product

import it.previnet.foncer.R

object ViewIds {
    const val advanceLabel = R.id.advance_label
    const val advanceValue = R.id.advance_value
    const val tooltip = R.id.tooltip
    const val advanceChildList = R.id.advance_child_list
    const val childLabel = R.id.child_label
    const val childValue = R.id.child_value
    const val dialogTitle = R.id.dialog_title
    const val dialogMessage = R.id.dialog_message
    const val dialogPositiveButton = R.id.dialog_positive_button
    const val contentLayout = R.id.advance_tab
    const val detailLayout = R.id.advance_request_details
    const val emptyLayout = R.id.advance_general_error
}
