/*
 * Shows the home advance tab on the activity-scoped AdvanceProspectusPresenter. onAttach keeps the
 * host activity. onCreate starts the load and binds the advance data whenever the load's live data
 * gives a value. onViewCreated binds the base view, and onResume asks the presenter for its
 * not-eligible dialog.
 */
package it.melvaro.product.ui.advance.prospectuses.home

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

class HomeAdvanceFragment : BaseFragment<AdvanceProspectusPresenter>(), AdvanceFragmentContract {
    override val layoutId = R.layout.fragment_advance
    override val title: String by lazy {
        getString(R.string.advance_header_title)
    }

    private lateinit var baseActivity: BaseActivity<*>
    /**
     * A lambda, so the presenter's flag is read on each call rather than once.
     */
    override val claimEnabled = { getViewModel().isHomeAdvanceAvailable }
    override var headerText: String? = null
    override val subtitle: String? = null
    override val iconRes = R.drawable.ic_add
    override val textRes = R.string.fab_advance_claim_text

    override fun createViewModel() = BaseViewModel.obtain(activity as AppCompatActivity, AdvanceProspectusPresenter::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getViewModel().bindView(activity as BaseActivity<*>, view, R.drawable.ic_advance_home)
    }

    override fun refresh() {
        // Both supertypes define refresh, so this one is named explicitly. BaseFragment's refresh
        // does nothing, while the contract's reloads through loadAdvance(true).
        super<AdvanceFragmentContract>.refresh()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before onCreate and onResume, so baseActivity is set before they use it.
        // Any other host activity throws here.
        baseActivity = (activity as? BaseActivity<*>)!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        headerText = getString(R.string.advance_homeadvance_header_dataleft)
        getViewModel().loadAdvance(currentYearAdvanceRequest)
            .observe(this) {
                if (!isAdded) return@observe
                // The view is null when data arrives before onCreateView, and then binding is
                // skipped.
                view?.let { view ->
                    getViewModel().bindAdvanceView(baseActivity, view, HomeAdvanceFragment::class.simpleName)
                }
            }
    }

    override fun onResume() {
        super.onResume()
        getViewModel().showNoEligibleDialog(baseActivity, childFragmentManager)
    }
}
