/*
 * Shows the arguments of a demand about to be created, read from the intent's serializable extra,
 * as four labelled lines, and on confirm asks AdvanceRepository to create it. A created-demand
 * bean becomes the RESULT_OK result under createdDemandExtraKey() and closes the screen; any other
 * result leaves it open with a snackbar.
 */
package it.melvaro.product.ui.advance.demand

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import it.melvaro.product.advance.prospectuses.AdvanceProspectusPresenter
import it.melvaro.product.bean.application.advance.claim.summary.AdvanceDemandCreateAnticipazioneApplicationBean
import it.melvaro.product.bean.application.advance.prospectuses.AdvanceProspectusToDemandArgsBean
import it.melvaro.product.mappers.advance.MotivationMapper
import it.melvaro.product.navigation.NavigationManager
import it.melvaro.product.navigation.RequestCodes
import it.melvaro.product.repositories.AdvanceRepository
import it.melvaro.product.ui.base.BaseActivity
import it.previnet.foncer.R

/**
 * Shows the demand's arguments; confirming creates the demand and hands it back as the result.
 * Leaving without confirming gives RESULT_CANCELED.
 */
class AdvanceDemandAcceptanceActivity : BaseActivity<AdvanceProspectusPresenter>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.advance_demand_acceptance_fragment)
        // Set before anything can fail, so only a successful confirm replaces it.
        setResult(RESULT_CANCELED)
        @Suppress("DEPRECATION")
        val args = intent.getSerializableExtra(NavigationManager.extraArgsKey) as AdvanceProspectusToDemandArgsBean
        show(R.id.demand_position_amount_tv, R.string.advance_position_amount, MotivationMapper.formatAmount(args.posizioneAmount))
        show(R.id.demand_first_subscription_tv, R.string.advance_first_subscription_date, args.firstSubscriptionDate)
        // With no advanceItem the value is empty, giving "Motivation: ".
        show(R.id.demand_motivation_tv, R.string.advance_demand_motivation, args.advanceItem?.description ?: "")
        show(R.id.demand_last_update_tv, R.string.advance_last_update, args.lastUpdate)
        findViewById<View>(R.id.demand_confirm_button).setOnClickListener { confirm(it, args) }
    }

    private fun show(viewId: Int, labelRes: Int, value: String) {
        // For example, the label Motivation and the value Other needs give "Motivation: Other
        // needs".
        findViewById<TextView>(viewId).text = getString(labelRes) + ": " + value
    }

    private fun confirm(button: View, args: AdvanceProspectusToDemandArgsBean) {
        val progress = findViewById<View>(R.id.demand_progress)
        AdvanceRepository().createDemand(args, {
            // The first callback disables the button and shows the progress, and the second
            // restores both; while disabled, the button takes no taps.
            button.isEnabled = false
            progress.visibility = View.VISIBLE
        }, {
            button.isEnabled = true
            progress.visibility = View.GONE
        }) { result ->
            if (result is AdvanceDemandCreateAnticipazioneApplicationBean) {
                setResult(RESULT_OK, Intent().putExtra(RequestCodes.activityRequests.createdDemandExtraKey(), result))
                finish()
            } else {
                // The screen stays open so the user can confirm again; a null message shows an
                // empty snackbar.
                Snackbar.make(button, result.message ?: "", Snackbar.LENGTH_LONG).show()
            }
        }
    }
}
