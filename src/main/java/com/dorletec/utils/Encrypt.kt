package com.dorletec.utils

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The request protocol's cipher: AES (CBC, PKCS5 padding) with Base64 text, and MD5 as lower-case
 * hex. The app and its server share the key and IV below.
 */
object Encrypt {

    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
    private const val KEY = "dorletec-busines"
    private const val IV = "vallevel-webserv"

    /**
     * Plain text to Base64 cipher text.
     */
    fun encrypt(data: String): String {
        val bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(data.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    /**
     * The bytes of a Base64 cipher text to the plain text.
     */
    fun decrypt(data: ByteArray): String {
        val bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(data, Base64.DEFAULT))
        return String(bytes, Charsets.UTF_8)
    }

    fun encrypt2Md5String(data: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(data.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }

    private fun cipher(mode: Int): Cipher = Cipher.getInstance(TRANSFORMATION).apply {
        init(
            mode,
            SecretKeySpec(KEY.toByteArray(Charsets.UTF_8), "AES"),
            IvParameterSpec(IV.toByteArray(Charsets.UTF_8))
        )
    }
}
