/*
 * Keeps app values in one private preferences file and routes them through the Cryptor. get
 * returns null for an absent key without calling the cryptor, and needsEncrypt decides whether the
 * stored text is decrypted.
 */
package it.melvaro.product.managers

import android.content.Context
import it.melvaro.product.crypto.Cryptor
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Values are stored encrypted; a null value removes the key.
 */
@Singleton
class SharedPreferenceManager @Inject constructor(context: Context, private val cryptor: Cryptor) {

    private val preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun get(key: String, needsEncrypt: Boolean): String? =
        preferences.getString(key, null)?.let { if (needsEncrypt) cryptor.decrypt(it) else it }

    fun put(key: String, value: String?) {
        preferences.edit().apply {
            // apply() writes to disk in the background, but a following get already sees the
            // change.
            if (value == null) remove(key) else putString(key, cryptor.encrypt(value))
        }.apply()
    }

    companion object {
        const val FILE_NAME = "product_preferences"
    }
}
