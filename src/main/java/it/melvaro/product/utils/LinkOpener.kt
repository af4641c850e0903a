/*
 * Starts the mail app on a mailto address from the application context, which needs
 * FLAG_ACTIVITY_NEW_TASK.
 */
package it.melvaro.product.utils

import android.content.Intent
import android.net.Uri
import it.melvaro.product.ProductAppApplication

object LinkOpener {
    fun openEmail(email: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ProductAppApplication.getInstance().startActivity(intent)
    }
}
