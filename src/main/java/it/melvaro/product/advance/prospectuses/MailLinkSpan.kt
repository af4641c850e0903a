/*
 * Clickable span that opens an email to its address when tapped and draws underlined; a null
 * address is passed on as an empty string.
 */
package it.melvaro.product.advance.prospectuses

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import it.melvaro.product.utils.LinkOpener

class MailLinkSpan(private val email: String?) : ClickableSpan() {

    override fun onClick(widget: View) {
        LinkOpener.openEmail(email ?: "")
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
    }

}
