/*
 * Shows the renovation advance prospectus using the shared fragment_advance layout. Setup follows
 * lifecycle order: onAttach stores the host as a BaseActivity, onCreate sets the header and starts
 * loading this year's advance, and onViewCreated binds the renovation icon. Each load result then
 * rebinds the advance view, but only if the view still exists.
 */
package it.melvaro.product.ui.advance.prospectuses.renovation

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import it.melvaro.product.advance.prospectuses.AdvanceProspectusPresenter
import it.melvaro.product.ui.base.AdvanceFragmentContract
import it.melvaro.product.ui.base.BaseActivity
import it.melvaro.product.ui.base.BaseFragment
import it.melvaro.product.ui.base.BaseViewModel
import it.previnet.foncer.R

class RenovationAdvanceFragment : BaseFragment<AdvanceProspectusPresenter>(), AdvanceFragmentContract {
    override val layoutId = R.layout.fragment_advance
    override val title: String by lazy {
        getString(R.string.advance_header_title)
    }

    private lateinit var baseActivity: BaseActivity<*>
    /**
     * A lambda rather than a Boolean, so the availability flag is read fresh each time
     * claimEnabled is invoked.
     */
    override val claimEnabled = { getViewModel().isRenovationAdvanceAvailable }
    override var headerText: String? = null
    override val subtitle: String? = null
    override val iconRes = R.drawable.ic_add
    override val textRes = R.string.fab_advance_claim_text

    /**
     * The host must be an AppCompatActivity, or this cast throws.
     */
    override fun createViewModel() = BaseViewModel.obtain(activity as AppCompatActivity, AdvanceProspectusPresenter::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getViewModel().bindView(activity as BaseActivity<*>, view, R.drawable.ic_advance_renovation)
    }

    override fun refresh() {
        super<AdvanceFragmentContract>.refresh()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a BaseActivity makes this throw at attach time.
        baseActivity = (activity as? BaseActivity<*>)!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        headerText = getString(R.string.advance_renovationadvance_header_dataleft)
        getViewModel().loadAdvance(currentYearAdvanceRequest)
            .observe(this) {
                // Skips results that arrive after the fragment is no longer added.
                if (!isAdded) return@observe
                view?.let { view ->
                    getViewModel().bindAdvanceView(baseActivity, view, RenovationAdvanceFragment::class.simpleName)
                }
            }
    }

    override fun onResume() {
        super.onResume()
        // Repeated on each resume, not only on the first display.
        getViewModel().showNoEligibleDialog(baseActivity, childFragmentManager)
    }
}
