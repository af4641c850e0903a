/*
 * Signs in with the repository helper, then builds the advance activity and selects each tab in
 * turn. It waits for the loading indicator to hide, prints the texts of the visible views, and
 * saves a PNG of the whole window.
 */
package it.melvaro.product

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import it.melvaro.product.bean.application.basebean.ApplicationBean
import it.melvaro.product.ui.advance.AdvanceActivity
import it.previnet.foncer.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The README's start: signs in as -Dstart.user (100001 by default) against the API stand-in,
 * opens the advance screen and prints what each tab shows; screenshots go to target/screenshots.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val user = System.getProperty("start.user", "100001")
        // With no start.password set, the password is "Password" plus the user's last character,
        // so 100001 gives Password1 and 100004 gives Password4.
        println("Sign-in as $user: " + (signIn(user, System.getProperty("start.password", "Password" + user.last())) as ApplicationBean).status)
        val activity = Robolectric.buildActivity(AdvanceActivity::class.java).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.advance_tabs)
        val screenshots = File("target/screenshots").apply { mkdirs() }
        for (position in 0 until tabs.tabCount) {
            tabs.getTabAt(position)!!.select()
            // The tab counts as loaded once the progress view is gone; the wait runs the main
            // looper while the server answers on other threads.
            waitFor { activity.findViewById<View>(R.id.progress).visibility == View.GONE }
            // A further simulated second lets posted and delayed UI work finish before anything is
            // read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            println("\n== ${tabs.getTabAt(position)!!.text} tab: ${activity.title} / ${activity.findViewById<TextView>(R.id.header_text).text}")
            // texts skips any view that is not visible and expands lists row by row through their
            // adapter.
            texts(activity.findViewById(R.id.tab_container)).forEach { println("  $it") }
            val fab = activity.findViewById<TextView>(R.id.fab)
            if (fab.visibility == View.VISIBLE) println("  [button] ${fab.text}")
            val root = activity.window.decorView
            // The bitmap takes the decor view's measured size; NATIVE graphics mode is what lets
            // draw produce real pixels.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // PNG is lossless, so the quality value of 100 has no effect.
            File(screenshots, "tab-$position.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
