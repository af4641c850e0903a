/*
 * Encrypts and decrypts strings for SharedPreferenceManager. Both directions use one key, loaded
 * or created when the singleton is built. Each output is Base64 of the IV, the ciphertext and the
 * GCM tag together.
 */
package it.melvaro.product.crypto

import android.content.Context
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject
import javax.inject.Singleton

/**
 * AES-GCM with a key the app makes once and keeps in its own private preferences file. The
 * initialization vector leads each encrypted value.
 */
@Singleton
class Cryptor @Inject constructor(context: Context) {

    /**
     * A missing key is generated as 256-bit AES and saved, so later runs decode the same key; if
     * the file is lost, a new key is made and values written before then fail to decrypt.
     */
    private val key: SecretKey = context.getSharedPreferences("cryptor", Context.MODE_PRIVATE).let { preferences ->
        preferences.getString("key", null)?.let { SecretKeySpec(Base64.getDecoder().decode(it), "AES") }
            ?: KeyGenerator.getInstance("AES").apply { init(256) }.generateKey().also {
                preferences.edit().putString("key", Base64.getEncoder().encodeToString(it.encoded)).apply()
            }
    }

    fun encrypt(plainText: String): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key)
        // Example: "hello" gives 12 IV bytes, 5 ciphertext bytes and a 16-byte tag, 33 bytes in
        // all or 44 Base64 characters.
        return Base64.getEncoder().encodeToString(cipher.iv + cipher.doFinal(plainText.toByteArray()))
    }

    fun decrypt(encrypted: String): String {
        val bytes = Base64.getDecoder().decode(encrypted)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // Takes the first IV_LENGTH bytes as the IV and expects a 128-bit tag; a different key or
        // altered data makes doFinal throw.
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, bytes, 0, IV_LENGTH))
        return String(cipher.doFinal(bytes, IV_LENGTH, bytes.size - IV_LENGTH))
    }

    companion object {
        private const val TRANSFORMATION = "AES/GCM/NoPadding"
        private const val IV_LENGTH = 12
    }
}
