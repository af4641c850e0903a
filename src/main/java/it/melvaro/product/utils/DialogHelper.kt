/*
 * Builds two kinds of popup. One is a tooltip whose content is a padded TextView, white text on
 * the colorPrimaryDark background, in a focusable PopupWindow beside an anchor. The other is an
 * AdvanceNotEligibleDialog shown through a fragment manager with the given positive-button
 * listener.
 */
package it.melvaro.product.utils

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import h.a.a.a.a.h_2.e_2
import it.melvaro.product.advance.prospectuses.AdvanceNotEligibleDialog
import it.melvaro.product.bean.application.basebean.SimpleSpannableText
import it.melvaro.product.ui.base.BaseActivity
import it.previnet.foncer.R

object DialogHelper {

    /**
     * Shows text in a popup beside anchor, on the side gravity names; a tap outside closes it.
     */
    fun showTooltip(context: Context, text: String?, anchor: View, gravity: e_2): PopupWindow {
        val textView = TextView(context).apply {
            this.text = text
            setTextColor(Color.WHITE)
            setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
            // These padding values are in pixels.
            setPadding(24, 12, 24, 12)
        }
        val popup = PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        when (gravity) {
            // The offsets move the popup from its default spot below the anchor's left edge. For a
            // 100x40 anchor, x 100 and y -40 put the popup's top-left at the anchor's top-right
            // corner.
            e_2.RIGHT -> popup.showAsDropDown(anchor, anchor.width, -anchor.height)
        }
        // The popup is returned so callers can dismiss it themselves.
        return popup
    }

    fun showSpannableDialog(
        activity: BaseActivity<*>,
        fragmentManager: FragmentManager,
        spannableText: SimpleSpannableText,
        listener: DialogInterface.OnClickListener
    ) {
        val dialog = AdvanceNotEligibleDialog(activity, null, spannableText, ContextCompat.getColor(activity, R.color.colorPrimary))
        dialog.setPositiveButtonListener(listener)
        dialog.show(fragmentManager, AdvanceNotEligibleDialog::class.java.simpleName)
    }
}
