/*
 * Turns advance beans into AdvanceItem rows for display: the motivation item trees and the three
 * position rows, with amounts formatted for the Italian locale.
 */
package it.melvaro.product.mappers.advance

import it.melvaro.product.ProductAppApplication
import it.melvaro.product.advance.prospectuses.AdvanceItemAdapter.AdvanceItem
import it.melvaro.product.advance.prospectuses.AdvanceProspectusPresenter
import it.melvaro.product.bean.application.advance.prospectuses.AdvanceApplicationBean
import it.melvaro.product.bean.application.advance.prospectuses.MotivationBean
import it.melvaro.product.bean.application.advance.prospectuses.MotivationItemBean
import it.previnet.foncer.R
import java.util.Locale

object MotivationMapper {

    /**
     * Null items give an empty list; each child list is mapped recursively, and null children stay
     * null.
     */
    fun mapMotivationItems(motivation: MotivationBean): List<AdvanceItem> = motivation.items.orEmpty().map(::mapItem)

    private fun mapItem(item: MotivationItemBean): AdvanceItem =
        AdvanceItem(item.label ?: "", item.value ?: "", item.tooltip, item.children?.map(::mapItem))

    /**
     * The position rows: amount, first subscription and last update.
     */
    fun mapAdvanceItems(presenter: AdvanceProspectusPresenter): List<AdvanceItem> {
        // An empty live data, or any other bean such as DefaultBean.NULL after a failed load,
        // yields no rows.
        val advance = presenter.getBeanLiveData().value as? AdvanceApplicationBean ?: return listOf()
        val context = ProductAppApplication.getInstance()
        return listOf(
            AdvanceItem(context.getString(R.string.advance_position_amount), formatAmount(advance.positionAmount)),
            AdvanceItem(context.getString(R.string.advance_first_subscription_date), advance.firstSubscriptionDate ?: ""),
            AdvanceItem(context.getString(R.string.advance_last_update), advance.lastUpdate ?: "")
        )
    }

    /**
     * Example: 1234567.5 gives "1.234.567,50 €", and null gives an empty string.
     */
    fun formatAmount(amount: Double?) = amount?.let { String.format(Locale.ITALY, "%,.2f €", it) } ?: ""
}
