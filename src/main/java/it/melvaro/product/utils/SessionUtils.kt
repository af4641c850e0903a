/*
 * Wipes the user's stored preferences file.
 */
package it.melvaro.product.utils

import android.content.Context
import it.melvaro.product.ProductAppApplication
import it.melvaro.product.managers.SharedPreferenceManager

object SessionUtils {
    /** Forgets everything stored for the signed-in user. */
    fun clearSession() {
        // apply empties the in-memory preferences at once and writes the file in the background.
        ProductAppApplication.getInstance().getSharedPreferences(SharedPreferenceManager.FILE_NAME, Context.MODE_PRIVATE)
            .edit().clear().apply()
    }
}
