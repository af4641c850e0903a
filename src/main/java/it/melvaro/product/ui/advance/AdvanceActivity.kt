/*
 * Hosts the advance tabs, building a fresh fragment into tab_container on each selection and
 * copying its title, subtitle and header into the screen. The presenter is scoped to this
 * activity, so tab fragments that obtain it the same way share the loading flag, bean and retry
 * observed here. The refresh menu item goes to whichever fragment is shown.
 */
package it.melvaro.product.ui.advance

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import it.melvaro.product.advance.prospectuses.AdvanceProspectusPresenter
import it.melvaro.product.ui.advance.prospectuses.home.HomeAdvanceFragment
import it.melvaro.product.ui.advance.prospectuses.medical.MedicalAdvanceFragment
import it.melvaro.product.ui.advance.prospectuses.other.OtherAdvanceFragment
import it.melvaro.product.ui.advance.prospectuses.renovation.RenovationAdvanceFragment
import it.melvaro.product.ui.base.AdvanceFragmentContract
import it.melvaro.product.ui.base.BaseActivity
import it.melvaro.product.ui.base.BaseFragment
import it.melvaro.product.ui.base.BaseViewModel
import it.previnet.foncer.R

/**
 * The advance screen: one tab per motivation, the shown tab's header, the loading progress, and a
 * refresh in the menu.
 */
class AdvanceActivity : BaseActivity<AdvanceProspectusPresenter>() {

    /**
     * Order sets the positions: 0 medical, 1 home, 2 renovation, 3 other. Each constructor runs
     * anew on every selection.
     */
    private val tabs: List<Pair<Int, () -> BaseFragment<AdvanceProspectusPresenter>>> = listOf(
        R.string.advance_tab_medical to ::MedicalAdvanceFragment,
        R.string.advance_tab_home to ::HomeAdvanceFragment,
        R.string.advance_tab_renovation to ::RenovationAdvanceFragment,
        R.string.advance_tab_other to ::OtherAdvanceFragment
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_advance)
        val presenter = BaseViewModel.obtain(this, AdvanceProspectusPresenter::class.java)
        presenter.getLoadingLiveData().observe(this) { showLoading(it) }
        presenter.getBeanLiveData().observe(this) {
            // No fragment, or one outside AdvanceFragmentContract, yields null, and null == false
            // is false, so the FAB is left alone; a new bean can only hide it.
            val shown = supportFragmentManager.findFragmentById(R.id.tab_container) as? AdvanceFragmentContract
            if (shown?.claimEnabled?.invoke() == false) hideFab()
        }
        presenter.retryLiveData.observe(this) { retry ->
            Snackbar.make(findViewById(R.id.tab_container), R.string.advance_general_error_text, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.retry) { retry() }
                .show()
        }
        val tabLayout = findViewById<TabLayout>(R.id.advance_tabs)
        // Tabs are added unselected, so the select of tab 0 below, made once the listener exists,
        // is what reaches showTab(0).
        tabs.forEach { tabLayout.addTab(tabLayout.newTab().setText(it.first), false) }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showTab(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        tabLayout.getTabAt(0)!!.select()
    }

    private fun showTab(position: Int) {
        hideFab()
        val fragment = tabs[position].second()
        // commitNow runs the fragment's attach and onCreate before returning, so the lazy title's
        // getString has a context and HomeAdvanceFragment's headerText, set in onCreate, is
        // already filled.
        supportFragmentManager.beginTransaction().replace(R.id.tab_container, fragment).commitNow()
        title = fragment.title
        // Every fragment in tabs must implement AdvanceFragmentContract, or this cast throws.
        val contract = fragment as AdvanceFragmentContract
        supportActionBar?.subtitle = contract.subtitle
        findViewById<TextView>(R.id.header_text).text = contract.headerText
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, R.id.refresh, Menu.NONE, R.string.refresh)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the refresh item is handled here: it calls the shown fragment's refresh, which
        // HomeAdvanceFragment routes to loadAdvance(true).
        if (item.itemId != R.id.refresh) return super.onOptionsItemSelected(item)
        (supportFragmentManager.findFragmentById(R.id.tab_container) as BaseFragment<*>).refresh()
        return true
    }
}
