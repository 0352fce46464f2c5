/*
 * Checks the request body rules and the error texts. RequestBodyBuilder requires a device id, app
 * version and session, checked in that order. It encrypts its params into ciphertext and signs the
 * ciphertext, timestamp and salt with MD5. ErrorMessage maps known codes to fixed texts and falls
 * back to a throwable's message.
 */
package com.vallevel.webservice

import com.dorletec.utils.Encrypt
import com.dorletec.utils.JsonUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WebserviceRulesTest {

    @Test
    fun bodyNeedsDeviceVersionAndSessionInThatOrder() {
        fun messageOf(builder: RequestBodyBuilder) =
            assertThrows(IllegalArgumentException::class.java) { builder.build() }.message

        // The device id is checked first, so it is reported even though a session is set.
        assertEquals("Device id not set", messageOf(RequestBodyBuilder().setSession("s")))
        assertEquals("App version not set", messageOf(RequestBodyBuilder().setDeviceId("d")))
        assertEquals("Session not set", messageOf(RequestBodyBuilder().setDeviceId("d").setAppVersionName("1.0")))
        // With all three set, build completes without throwing.
        RequestBodyBuilder().setDeviceId("d").setAppVersionName("1.0").setSession("s").build()
    }

    @Test
    fun signCoversCipherTextAndTimestamp() {
        val builder = RequestBodyBuilder(mapOf("page" to 2)).setTimestamp(42)
        val cipherText = builder.bodyParams["ciphertext"] as String
        // The ciphertext decrypts back to the params as JSON.
        assertEquals("""{"page":2}""", Encrypt.decrypt(cipherText.toByteArray()))
        assertEquals(
            Encrypt.encrypt2Md5String("${cipherText}42MD5_SIGN_SALT_PLACEHOLDER"),
            builder.bodyParams["sign"]
        )
        // toString computes the sign again from the current timestamp, so the forged sign is
        // replaced by the one for 43.
        builder.setSign("forged").setTimestamp(43)
        assertEquals(
            Encrypt.encrypt2Md5String("${cipherText}43MD5_SIGN_SALT_PLACEHOLDER"),
            JsonUtil.decodeObject(builder.toString().removePrefix("Params: ")).getString("sign")
        )
    }

    @Test
    fun errorCodesHaveTheirTexts() {
        assertEquals("未登录", ErrorMessage(403).codeMessage())
        // A known code gives its fixed text, and the message passed in is ignored.
        assertEquals("网络连接错误", ErrorMessage(1002, "ignored").codeMessage())
        // An unknown code with a throwable gives the throwable's message.
        assertEquals("boom", ErrorMessage(10086, throwable = RuntimeException("boom")).codeMessage())
        // An unknown code with no throwable gives null.
        assertNull(ErrorMessage(999, "not a known code").codeMessage())
    }
}
