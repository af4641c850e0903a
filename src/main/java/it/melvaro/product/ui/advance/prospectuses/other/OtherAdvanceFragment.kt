/*
 * Shows the "other" advance prospectus and lets the user start a new advance demand. After
 * attaching, it loads the current year's advance. A loaded AdvanceApplicationBean is bound, and if
 * other advances are available a FAB opens the demand flow; DefaultBean.NULL switches the screen
 * to the empty layout instead. When the demand activity returns RESULT_OK with a created demand,
 * the fragment shows loading and binds the pending demand by its barcode. baseActivity must be set
 * in onAttach before onViewCreated and the observer use it.
 */
package it.melvaro.product.ui.advance.prospectuses.other

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import it.melvaro.product.ViewIds
import it.melvaro.product.bean.DefaultBean
import it.melvaro.product.bean.application.advance.claim.summary.AdvanceDemandCreateAnticipazioneApplicationBean
import it.melvaro.product.bean.application.advance.prospectuses.AdvanceApplicationBean
import it.melvaro.product.navigation.RequestCodes
import it.melvaro.product.advance.prospectuses.AdvanceProspectusPresenter
import it.melvaro.product.ui.base.AdvanceFragmentContract
import it.melvaro.product.ui.base.BaseActivity
import it.melvaro.product.ui.base.BaseFragment
import it.melvaro.product.ui.base.BaseViewModel
import it.previnet.foncer.R

class OtherAdvanceFragment : BaseFragment<AdvanceProspectusPresenter>(), AdvanceFragmentContract {
    override val layoutId = R.layout.fragment_advance
    override val title: String by lazy {
        getString(R.string.advance_header_title)
    }
    private lateinit var baseActivity: BaseActivity<*>
    /**
     * A lambda, evaluated again on each call, so claim state follows the view model's current
     * availability.
     */
    override val claimEnabled = { getViewModel().isOtherAdvanceAvailable }
    override var headerText: String? = null
    override val subtitle: String? = null
    override val iconRes = R.drawable.ic_add
    override val textRes = R.string.fab_advance_claim_text

    override fun createViewModel() = BaseViewModel.obtain(activity as AppCompatActivity, AdvanceProspectusPresenter::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getViewModel().bindView(baseActivity, view, R.drawable.ic_advance_other)
    }

    override fun refresh() {
        super<AdvanceFragmentContract>.refresh()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        baseActivity = (activity as? BaseActivity<*>)!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        headerText = getString(R.string.advance_otheradvance_header_dataleft)
        getViewModel().loadAdvance(currentYearAdvanceRequest)
            .observe(this) {
                // Results delivered after the fragment is detached are dropped.
                if(!isAdded) return@observe
                when (it) {
                    is AdvanceApplicationBean -> {
                        view?.let { view ->
                            getViewModel().bindAdvanceView(baseActivity, view, OtherAdvanceFragment::class.simpleName)
                            if (getViewModel().isOtherAdvanceAvailable) {
                                // The FAB is added only if availability is true at bind time; when
                                // it is false, no FAB is shown from here.
                                showFab(iconRes, textRes, false, 0L) {
                                    showCreateDemandAnticipazioneSummaryActivity()
                                }
                            }
                        }
                    }
                    // Any other value matches neither branch and leaves the view unchanged.
                    DefaultBean.NULL -> {
                        view?.let { view ->
                            view.findViewById<LinearLayout>(ViewIds.contentLayout).visibility = View.GONE
                            view.findViewById<LinearLayout>(ViewIds.detailLayout).visibility = View.GONE
                            view.findViewById<LinearLayout>(ViewIds.emptyLayout).visibility = View.VISIBLE
                        }
                    }
                }
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val requests = RequestCodes.activityRequests
        when (requestCode) {
            requests.advanceDemandRequestCode() -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A cancelled result, another request code or a missing extra all fall through
                    // with no change.
                    val createdDemandData = data?.extras?.getParcelable<AdvanceDemandCreateAnticipazioneApplicationBean>(requests.createdDemandExtraKey())
                    createdDemandData?.let { data ->
                        showLoading()
                        view?.let { view ->
                            getViewModel().bindPendingDemand(baseActivity, view, data.barcode)
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        // Unlike the medical and renovation fragments, this one shows no no-eligible dialog on
        // resume.
        super.onResume()
    }

    override fun showCreateDemandAnticipazioneSummaryActivity() {
        super.showCreateDemandAnticipazioneSummaryActivity()

        // The request is built after the inherited behaviour runs, then started with this fragment
        // passed as the caller.
        val request = getViewModel().advanceDemandRequest()
        getViewModel().startActivityRequest(this, request)
    }
}
