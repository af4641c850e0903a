/*
 * Shows the not-eligible dialog on a running AdvanceActivity and checks its title, message, single
 * link span and positive button. It then checks the intents that the two link span types start.
 * The dialog is looked up by its fragment tag after the main looper has idled, because the
 * fragment commit runs there. A null lookup afterwards means the dialog was dismissed.
 */
package it.melvaro.product

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import it.melvaro.product.advance.prospectuses.MailLinkSpan
import it.melvaro.product.advance.prospectuses.NavigationLinkSpan
import it.melvaro.product.bean.application.basebean.SimpleSpannableText
import it.melvaro.product.ui.advance.AdvanceActivity
import it.melvaro.product.utils.DialogHelper
import it.previnet.foncer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DialogsAndLinksTest {

    /**
     * setup drives the activity through create, start and resume, so its fragment manager can show
     * the dialog.
     */
    private val activity = Robolectric.buildActivity(AdvanceActivity::class.java).setup().get()

    /**
     * Collects each which value that the dialog's listener receives, in order.
     */
    private val clicked = mutableListOf<Int>()

    private fun showDialog(spanText: String = "Read the rules"): TextView {
        val text = SimpleSpannableText("You can't claim yet. Read the rules.", spanText, "http://127.0.0.1/rules")
        DialogHelper.showSpannableDialog(activity, activity.supportFragmentManager, text) { _, which -> clicked += which }
        // Runs the pending fragment transaction; before this the dialog has no view to search.
        shadowOf(Looper.getMainLooper()).idle()
        return dialog()!!.requireView().findViewById(R.id.dialog_message)
    }

    private fun dialog() = activity.supportFragmentManager.findFragmentByTag("AdvanceNotEligibleDialog")

    private fun assertOpened(intent: Intent, action: String, uri: String) {
        assertEquals(action, intent.action)
        assertEquals(Uri.parse(uri), intent.data)
    }

    @Test
    fun notEligibleDialogLinkOpensAndCloses() {
        val message = showDialog()
        assertEquals("Information", dialog()!!.requireView().findViewById<TextView>(R.id.dialog_title).text)
        assertEquals("You can't claim yet. Read the rules.", message.text.toString())
        val text = message.text as Spanned
        val link = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        // The span covers "Read the rules": "You can't claim yet. " is 21 characters long, and the
        // 14-character phrase ends at 35.
        assertEquals(21, text.getSpanStart(link))
        assertEquals(35, text.getSpanEnd(link))

        // One click on the link has to both start a view intent for the rule URL and close the
        // dialog.
        link.onClick(message)
        assertOpened(shadowOf(activity).nextStartedActivity, Intent.ACTION_VIEW, "http://127.0.0.1/rules")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(dialog())

        // A span text that the whole text does not hold leaves the message without a link.
        val plain = showDialog("read the rules").text as Spanned
        assertEquals("You can't claim yet. Read the rules.", plain.toString())
        assertEquals(0, plain.getSpans(0, plain.length, ClickableSpan::class.java).size)
    }

    @Test
    fun notEligibleDialogButtonCloses() {
        showDialog()
        dialog()!!.requireView().findViewById<TextView>(R.id.dialog_positive_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(dialog())
        // The button reports BUTTON_POSITIVE exactly once and starts no activity, unlike the link.
        assertEquals(listOf(DialogInterface.BUTTON_POSITIVE), clicked)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun linkSpansOpenTheirTarget() {
        val view = TextView(activity)
        NavigationLinkSpan("http://127.0.0.1/site", activity).onClick(view)
        assertOpened(shadowOf(activity).nextStartedActivity, Intent.ACTION_VIEW, "http://127.0.0.1/site")
        MailLinkSpan("help@example.org").onClick(view)
        // MailLinkSpan starts its intent from the application, not the activity, so the
        // application's shadow is read.
        assertOpened(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity, Intent.ACTION_SENDTO, "mailto:help@example.org")
    }
}
