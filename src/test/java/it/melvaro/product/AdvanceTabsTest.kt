/*
 * Drives AdvanceActivity under Robolectric with a signed-in account's data. It checks the loaded
 * lists, each tab's header and motivation rows, the tooltip popup, notices that depend on the
 * account, the error state with its retry snackbar, and the refresh menu item. A tab counts as
 * loaded once the host's progress view is GONE, and the screen once user_request_rv has rows. The
 * last test checks the presenter's availability flags on beans parsed from JSON, with no activity.
 */
package it.melvaro.product

import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import it.melvaro.product.advance.prospectuses.AdvanceProspectusPresenter
import it.melvaro.product.bean.application.advance.prospectuses.AdvanceApplicationBean
import it.melvaro.product.bean.application.basebean.ApplicationBean
import it.melvaro.product.repositories.LoginRepository
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import it.melvaro.product.ui.advance.AdvanceActivity
import it.previnet.foncer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdvanceTabsTest {

    private fun launch() = Robolectric.buildActivity(AdvanceActivity::class.java).setup().get()

    private fun AdvanceActivity.selectTab(position: Int) {
        // The selection goes through the TabLayout, so AdvanceActivity's listener builds that
        // tab's fragment.
        findViewById<TabLayout>(R.id.advance_tabs).getTabAt(position)!!.select()
        waitFor { findViewById<View>(R.id.progress).visibility == View.GONE }
    }

    private fun AdvanceActivity.list(id: Int) = rows(findViewById<RecyclerView>(id))

    private fun AdvanceActivity.isShown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    private fun launchLoaded() = launch().also { activity -> waitFor { activity.list(R.id.user_request_rv).isNotEmpty() } }

    @Test
    fun tabsShowTheLoadedAdvance() {
        signIn("100001", "Password1")
        val activity = launch()
        waitFor { activity.list(R.id.user_request_rv).isNotEmpty() }
        assertEquals(listOf("Position amount 25.340,50 €", "First subscription 2008-03-01", "Last update 2026-11-30"),
            activity.list(R.id.user_request_rv))
        val expected = listOf(
            "Advance for medical expenses" to listOf("Maximum share 75%", "Years required 0"),
            "Advance for buying the first home" to listOf("Maximum share 75% Purchase 75% Building 75%", "Years required 8"),
            "Advance for renovating the first home" to listOf("Maximum share 75%", "Years required 8"),
            "Advance for other needs" to listOf("Maximum share 30%", "Years required 8"))
        // Positions follow AdvanceActivity's tab order, so index 0 is medical and 3 is other. Each
        // pair holds a header and its motivation rows.
        expected.forEachIndexed { position, (header, motivation) ->
            activity.selectTab(position)
            assertEquals(header, activity.findViewById<TextView>(R.id.header_text).text.toString())
            assertEquals(motivation, activity.list(R.id.motivation_rv))
        }
    }

    @Test
    fun tooltipShowsItsTextBesideTheIcon() {
        signIn("100001", "Password1")
        val list = launchLoaded().findViewById<RecyclerView>(R.id.motivation_rv)
        // This is the first motivation row's tooltip icon; the row must already be laid out for
        // its view holder to exist.
        val icon = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tooltip)
        icon.performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        // The cast holds because showTooltip makes a TextView the popup's content;
        // latestPopupWindow is the last popup shown.
        assertEquals("Share of the position you can anticipate", (popup.contentView as TextView).text)
    }

    @Test
    fun noticesFollowTheData() {
        signIn("100002", "Password2")
        var activity = launchLoaded()
        // This account's incomplete-demand notice shows, while section_no_available stays hidden
        // on the first tab and appears on the home tab.
        assertTrue(activity.isShown(R.id.num_incomplete_advance_demand))
        assertFalse(activity.isShown(R.id.section_no_available))
        activity.selectTab(1)
        assertTrue(activity.isShown(R.id.section_no_available))

        signIn("100001", "Password1")
        activity = launchLoaded()
        // A fresh launch after switching back to the first account shows no incomplete-demand
        // notice.
        assertFalse(activity.isShown(R.id.num_incomplete_advance_demand))
    }

    @Test
    fun failedLoadShowsTheErrorPanelAndRetryReloads() {
        // With no credential the load fails, so the error panel shows and the tab content stays
        // hidden.
        LoginRepository().clearCredential()
        val activity = launch()
        waitFor { activity.isShown(R.id.advance_general_error) }
        assertFalse(activity.isShown(R.id.advance_tab))

        signIn("100001", "Password1")
        // Signing in first lets the retry succeed. The action belongs to the Snackbar that
        // AdvanceActivity shows for each retry the presenter publishes.
        waitFor { activity.findViewById<View>(com.google.android.material.R.id.snackbar_action) != null }
        activity.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        waitFor { activity.isShown(R.id.advance_tab) }
        assertFalse(activity.isShown(R.id.advance_general_error))
    }

    @Test
    fun refreshReloads() {
        signIn("100001", "Password1")
        val activity = launchLoaded()
        signIn("100002", "Password2")
        // The menu item reaches the shown fragment's refresh, which reloads for the newly
        // signed-in account, so the first row changes to that account's amount.
        shadowOf(activity).clickMenuItem(R.id.refresh)
        waitFor { activity.list(R.id.user_request_rv)[0] == "Position amount 8.120,00 €" }
    }

    @Test
    fun availabilityNeedsCanAnticipateAndNoPendingDemand() {
        val presenter = AdvanceProspectusPresenter(RuntimeEnvironment.getApplication())
        // Each source already holds a value, so observeForever delivers it at once and loadData
        // sets the bean before returning; the assertions right after see it.
        fun load(json: String) = presenter.loadData { MutableLiveData<ApplicationBean>(Gson().fromJson(json, AdvanceApplicationBean::class.java)) }

        load("""{"medicalMotivation": {"canAnticipate": true}, "homeMotivation": {"canAnticipate": false}}""")
        assertTrue(presenter.isMedicalAdvanceAvailable)
        assertFalse(presenter.isHomeAdvanceAvailable)
        // The other motivation has no entry in this JSON and counts as unavailable.
        assertFalse(presenter.isOtherAdvanceAvailable)

        load("""{"medicalMotivation": {"canAnticipate": true},
            "advancePending": {"barcode": "B1", "statoRichiestaUscita": "RICHIESTA_USCITA_IN_CORSO"}}""")
        // A pending demand makes medical unavailable even with canAnticipate true.
        assertFalse(presenter.isMedicalAdvanceAvailable)
    }
}
