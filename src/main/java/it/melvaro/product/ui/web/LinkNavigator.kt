/*
 * Opens url in whichever app handles ACTION_VIEW for it, started from the given activity.
 */
package it.melvaro.product.ui.web

import android.content.Intent
import android.net.Uri
import it.melvaro.product.ui.base.BaseActivity

object LinkNavigator {
    fun openLink(url: String, activity: BaseActivity<*>) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
