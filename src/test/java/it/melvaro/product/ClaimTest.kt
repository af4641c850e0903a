/*
 * Follows a claim on the other tab from start to finish. The FAB starts the demand-acceptance
 * screen for a result, and its confirm or cancel is handed back to the tab. A created demand shows
 * the pending card, hides the FAB and accepts a signed PDF picked through BaseActivity's document
 * picker. Each AdvanceActivity built here has its own presenter, so a screen opened earlier keeps
 * its old data until refreshed. The last test checks that a failed upload still ends the progress.
 */
package it.melvaro.product

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.android.material.tabs.TabLayout
import it.melvaro.product.advance.prospectuses.AdvanceProspectusPresenter
import it.melvaro.product.bean.application.DocumentItemApplicationBean
import it.melvaro.product.bean.application.advance.claim.summary.AdvanceDemandCreateAnticipazioneApplicationBean
import it.melvaro.product.ui.advance.AdvanceActivity
import it.melvaro.product.ui.advance.demand.AdvanceDemandAcceptanceActivity
import it.melvaro.product.ui.base.BaseViewModel
import it.previnet.foncer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ClaimTest {

    private fun View.isShown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    private fun otherTab(): AdvanceActivity {
        val activity = Robolectric.buildActivity(AdvanceActivity::class.java).setup().get()
        activity.findViewById<TabLayout>(R.id.advance_tabs).getTabAt(3)!!.select()
        // Index 3 is the other tab. The screen is ready once its presenter has stopped loading and
        // holds a bean.
        waitFor { activity.getViewModel().getLoadingLiveData().value == false && activity.getViewModel().getBeanLiveData().value != null }
        return activity
    }

    /**
     * The presenter is scoped to the activity, so this is the same instance its tab fragments use.
     */
    private fun AdvanceActivity.getViewModel() = BaseViewModel.obtain(this, AdvanceProspectusPresenter::class.java)

    private fun AdvanceActivity.content() = findViewById<View>(R.id.tab_container)

    /** Picks a PDF in the system picker that the activity opened last. */
    private fun AdvanceActivity.pickPdf() {
        val picker = shadowOf(this).nextStartedActivityForResult
        // pickDocument wraps its ACTION_OPEN_DOCUMENT intent in a chooser, which is why the action
        // here is the chooser action.
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.action)
        // The content is 15 bytes, which the claim test later finds as the document's size.
        val pdf = File.createTempFile("demand", ".pdf").apply { writeText("%PDF-1.4 signed") }
        // Feeds RESULT_OK back with the picker's request code, so BaseActivity.onActivityResult
        // hands the file URI to the stored callback. addDocument then Base64-encodes the bytes, 15
        // of them into 20 characters, and uploads them.
        shadowOf(this).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(pdf)))
    }

    /** Taps the claim FAB and opens the demand-acceptance screen it asked for. */
    private fun AdvanceActivity.claim(): Pair<ShadowActivity.IntentForResult, AdvanceDemandAcceptanceActivity> {
        // BaseActivity.showFab makes the FAB visible only after its delay, which is why the code
        // waits here.
        waitFor { findViewById<View>(R.id.fab).visibility == View.VISIBLE }
        findViewById<View>(R.id.fab).performClick()
        val request = shadowOf(this).nextStartedActivityForResult
        // Built from the very intent the tab started, so the acceptance screen gets the args bean.
        return request to Robolectric.buildActivity(AdvanceDemandAcceptanceActivity::class.java, request.intent).setup().get()
    }

    @Test
    fun claimShowsThePendingCardAndItsDocumentUploads() {
        signIn("100003", "Password3")
        // Opened first and never given the result, so it keeps the pre-claim state until its
        // refresh.
        val openBeforeTheClaim = otherTab()
        val activity = otherTab()
        val (request, acceptance) = activity.claim()
        assertEquals(listOf("Position amount: 14.000,00 €", "First subscription: 2012-01-01", "Motivation: Other needs",
            "Last update: 2026-11-30", "Confirm demand"), texts(acceptance.findViewById<View>(R.id.demand_confirm_button).parent as View))

        acceptance.findViewById<View>(R.id.demand_confirm_button).performClick()
        waitFor { acceptance.isFinishing }
        val result = shadowOf(acceptance)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The created demand comes back under "createdDemand"; its barcode names the uploaded
        // document.
        val barcode = result.resultIntent.getParcelableExtra<AdvanceDemandCreateAnticipazioneApplicationBean>("createdDemand")!!.barcode
        // Delivering the result to the tab's activity shows the pending card and removes the FAB.
        shadowOf(activity).receiveResult(request.intent, result.resultCode, result.resultIntent)
        assertTrue(activity.content().isShown(R.id.is_demand_pending_mcv))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.fab).visibility)

        assertEquals(View.VISIBLE, openBeforeTheClaim.findViewById<View>(R.id.fab).visibility)
        shadowOf(openBeforeTheClaim).clickMenuItem(R.id.refresh)
        waitFor { openBeforeTheClaim.content().isShown(R.id.is_demand_pending_mcv) }
        assertEquals(View.GONE, openBeforeTheClaim.findViewById<View>(R.id.fab).visibility)

        activity.findViewById<View>(R.id.is_demand_pending_barcode_text_tv).performClick()
        activity.pickPdf()
        waitFor { standIn("documents/$barcode") != null && activity.getViewModel().getLoadingLiveData().value == false }
        assertTrue(standIn("documents/$barcode")!!.contains(""""mimeType": "application/pdf", "date": """))
        assertTrue(standIn("documents/$barcode")!!.contains(""""description": "Signed advance demand", "size": 15"""))

        val reopened = otherTab()
        // A freshly opened tab loads the pending demand itself, so the card shows and the FAB
        // stays hidden.
        assertTrue(reopened.content().isShown(R.id.is_demand_pending_mcv))
        assertEquals(View.GONE, reopened.findViewById<View>(R.id.fab).visibility)
    }

    @Test
    fun cancelledClaimLeavesTheTabUnchanged() {
        signIn("100001", "Password1")
        val activity = otherTab()
        val (request, acceptance) = activity.claim()
        // Back leaves the RESULT_CANCELED that AdvanceDemandAcceptanceActivity set in onCreate.
        acceptance.onBackPressedDispatcher.onBackPressed()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(acceptance).resultCode)

        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        assertEquals(View.GONE, activity.content().findViewById<View>(R.id.is_demand_pending_mcv).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.fab).visibility)
    }

    @Test
    fun failedUploadHidesTheProgress() {
        signIn("100001", "Password1")
        val activity = otherTab()
        val presenter = activity.getViewModel()
        val loading = mutableListOf<Boolean>()
        // Every value is recorded. The flag starts false, so the list begins with false, and the
        // wait also needs a true to show that an upload ran.
        presenter.getLoadingLiveData().observeForever { loading += it }
        val document = DocumentItemApplicationBean().apply {
            // This barcode has no pending demand behind it.
            barcode = "NOT-PENDING"
            mimeType = "application/pdf"
        }
        presenter.addDocument(document, activity, { presenter.showProgress() }, { presenter.hideProgress() })
        activity.pickPdf()
        waitFor { loading.last() == false && loading.contains(true) }
        assertNull(standIn("documents/NOT-PENDING"))
        // The host's progress view follows the flag through AdvanceActivity's observer, so it is
        // GONE again.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress).visibility)
    }
}
