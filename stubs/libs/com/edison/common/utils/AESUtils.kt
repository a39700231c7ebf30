// Stand-in for the "common" utility module (com.edison.common.utils).
package com.edison.common.utils

import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES/CBC with zero padding (callers trim() the results) and Base64 text. The 16-character key
 * (also the IV) is the system property lawservices.aes.key, by default DEFAULT_KEY; the server
 * replacement uses this same class.
 */
object AESUtils {

    private const val DEFAULT_KEY = "lawservicesAES16"

    private fun cipher(mode: Int): Cipher {
        val key = System.getProperty("lawservices.aes.key", DEFAULT_KEY).toByteArray(Charsets.UTF_8)
        return Cipher.getInstance("AES/CBC/NoPadding").apply {
            init(mode, SecretKeySpec(key, "AES"), IvParameterSpec(key))
        }
    }

    @JvmStatic
    fun encrypt(data: String): String {
        val cipher = cipher(Cipher.ENCRYPT_MODE)
        val plain = data.toByteArray(Charsets.UTF_8)
        val block = cipher.blockSize
        val padded = plain.copyOf((plain.size + block - 1) / block * block)
        return Base64.getEncoder().encodeToString(cipher.doFinal(padded))
    }

    @JvmStatic
    fun desEncrypt(data: String): String =
        String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(data.trim())), Charsets.UTF_8)
}
