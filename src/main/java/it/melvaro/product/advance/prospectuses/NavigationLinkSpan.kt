/*
 * Clickable span that opens its URL through LinkNavigator with the activity given at construction
 * and draws the text underlined. The span keeps a reference to that activity.
 */
package it.melvaro.product.advance.prospectuses

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import it.melvaro.product.ui.base.BaseActivity
import it.melvaro.product.ui.web.LinkNavigator

class NavigationLinkSpan(private val url: String, private val activity: BaseActivity<*>) :
    ClickableSpan() {

    override fun onClick(widget: View) {
        LinkNavigator.openLink(
            url, activity
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
    }

}
