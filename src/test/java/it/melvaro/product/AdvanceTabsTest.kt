package it.melvaro.product

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import it.melvaro.product.ui.advance.AdvanceActivity
import it.previnet.foncer.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdvanceTabsTest {

    private fun launch() = Robolectric.buildActivity(AdvanceActivity::class.java).setup().get()

    private fun AdvanceActivity.selectTab(position: Int) {
        findViewById<TabLayout>(R.id.advance_tabs).getTabAt(position)!!.select()
        waitFor { findViewById<View>(R.id.progress).visibility == View.GONE }
    }

    private fun AdvanceActivity.list(id: Int) = rows(findViewById<RecyclerView>(id))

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
        expected.forEachIndexed { position, (header, motivation) ->
            activity.selectTab(position)
            assertEquals(header, activity.findViewById<TextView>(R.id.header_text).text.toString())
            assertEquals(motivation, activity.list(R.id.motivation_rv))
        }
    }
}
