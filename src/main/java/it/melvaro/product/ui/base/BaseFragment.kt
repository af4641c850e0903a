package it.melvaro.product.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import it.melvaro.product.advance.prospectuses.AdvanceProspectusPresenter

abstract class BaseFragment<VM : ViewModel> : Fragment() {

    abstract val layoutId: Int
    abstract val title: String

    private var viewModel: VM? = null

    abstract fun createViewModel(): VM

    fun getViewModel(): VM = viewModel ?: createViewModel().also { viewModel = it }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId, container, false)

    open fun refresh() {}

    fun showFab(iconRes: Int, textRes: Int, shrink: Boolean, delay: Long, onClick: () -> Unit) =
        (activity as BaseActivity<*>).showFab(iconRes, textRes, shrink, delay, onClick)

    /**
     * The shown data is about to change: the FAB goes and the tab reloads, with the host's
     * progress shown while it loads.
     */
    fun showLoading() {
        (activity as BaseActivity<*>).hideFab()
        refresh()
    }

    /**
     * Prepares the demand-acceptance page's arguments; a tab that offers the claim opens it.
     */
    open fun showCreateDemandAnticipazioneSummaryActivity() {
        (getViewModel() as? AdvanceProspectusPresenter)?.prepareAdvanceDemandIntent()
    }
}
