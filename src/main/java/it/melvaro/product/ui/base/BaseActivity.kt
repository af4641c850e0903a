/*
 * Base for the app's screens, with helpers for the layout's FAB and progress views and a document
 * picker whose answer comes back through onActivityResult. pickDocument must run first, because it
 * stores the callback that the matching result then receives.
 */
package it.melvaro.product.ui.base

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import it.previnet.foncer.R

abstract class BaseActivity<VM : ViewModel> : AppCompatActivity() {

    /**
     * Holds only the latest callback: a second pickDocument before the first result replaces it,
     * and it is never cleared.
     */
    private var onDocumentPicked: ((Uri) -> Unit)? = null

    /**
     * Shows the screen's FAB after delay milliseconds, shrunk to its icon or with its text.
     */
    fun showFab(iconRes: Int, textRes: Int, shrink: Boolean, delay: Long, onClick: () -> Unit) {
        // If the layout has no FAB, this does nothing.
        val fab = findViewById<ExtendedFloatingActionButton>(R.id.fab) ?: return
        fab.setIconResource(iconRes)
        fab.setText(textRes)
        fab.setOnClickListener { onClick() }
        if (shrink) fab.shrink() else fab.extend()
        // Icon, text, listener and shape apply at once; only becoming visible waits for delay.
        fab.postDelayed({ fab.visibility = View.VISIBLE }, delay)
    }

    fun hideFab() {
        findViewById<View>(R.id.fab)?.visibility = View.GONE
    }

    fun showLoading(show: Boolean) {
        findViewById<View>(R.id.progress)?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Lets the user pick a document of the given type with the system picker.
     */
    fun pickDocument(mimeType: String, title: String, onPicked: (Uri) -> Unit) {
        onDocumentPicked = onPicked
        val pick = Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType(mimeType)
        startActivityForResult(Intent.createChooser(pick, title), PICK_DOCUMENT_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, another request's result or a result without a URI calls nothing.
        if (requestCode == PICK_DOCUMENT_REQUEST && resultCode == RESULT_OK) {
            data?.data?.let { onDocumentPicked?.invoke(it) }
        }
    }

    companion object {
        const val PICK_DOCUMENT_REQUEST = 2001
    }
}
