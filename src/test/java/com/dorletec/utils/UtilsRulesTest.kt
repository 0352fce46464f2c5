/*
 * Checks the shared utilities. JsonUtil round-trips objects and arrays and rejects malformed
 * input. Encrypt round-trips text and gives MD5 hex digests. The OSS helpers add an x-oss-process
 * parameter only to bare urls.
 */
package com.dorletec.utils

import com.dorletec.privacy.PrivacyAgreement
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.vallevel.common.utils.OSSUtils as CommonOSSUtils

@RunWith(RobolectricTestRunner::class)
class UtilsRulesTest {

    @Test
    fun jsonDecodesObjectsArraysAndRefusesBadInput() {
        val agreement = PrivacyAgreement(id = 3, contentBrief = "brief")
        assertEquals(agreement, JsonUtil.decodeObject(JsonUtil.encode(agreement), PrivacyAgreement::class.java))
        // Without a class, decodeObject returns a JSON object that is read by key.
        assertEquals(3, JsonUtil.decodeObject("""{"id":3,"name":"n"}""").getInt("id"))
        assertArrayEquals(
            arrayOf(PrivacyAgreement(id = 1), PrivacyAgreement(id = 2)),
            JsonUtil.decodeArray("""[{"id":1},{"id":2}]""", PrivacyAgreement::class.java)
        )

        // null input gives null, as does an empty string below; only malformed text throws.
        assertNull(JsonUtil.decodeObject(null, PrivacyAgreement::class.java))
        assertNull(JsonUtil.decodeArray("", PrivacyAgreement::class.java))
        assertThrows(Exception::class.java) { JsonUtil.decodeObject("{id:", PrivacyAgreement::class.java) }
        assertThrows(Exception::class.java) { JsonUtil.decodeObject("not json") }
    }

    @Test
    fun encryptRoundTripsAndHashes() {
        val text = """{"user":"张三","pwd":"x"}"""
        val cipherText = Encrypt.encrypt(text)
        // decrypt takes the bytes of the cipher string, and the non-ASCII text survives the round
        // trip.
        assertEquals(text, Encrypt.decrypt(cipherText.toByteArray()))
        // The digest is 32 lowercase hex digits.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Encrypt.encrypt2Md5String("123456"))
    }

    @Test
    fun ossUrlsGetTheirParametersOnce() {
        val url = "https://img.example/a.jpg"
        // The two-sided resize fills (m_fill) to w by h on a background colour at quality 80.
        assertEquals(
            "$url?x-oss-process=image/auto-orient,1/resize,m_fill,w_200,h_100,color_f5f5f5/quality,q_80",
            CommonOSSUtils.resizeImage(url, 200, 100)
        )
        // The width-only resize uses the quality it is given, here 60.
        assertEquals(
            "$url?x-oss-process=image/auto-orient,1/resize,w_200,color_f5f5f5/quality,q_60",
            OSSUtils.resizeImageByWidth(url, 200, 60)
        )
        assertEquals("$url?x-oss-process=image/auto-orient,1/rounded-corners,r_8", OSSUtils.roundImage(url, 8))
        // already processed, or nothing to process: passed through
        assertEquals("$url?v=1", OSSUtils.resizeImage("$url?v=1", 10, 10))
        // A url that already has an "@" suffix is returned unchanged.
        assertEquals("$url@1x", CommonOSSUtils.resizeImageByMaxSize("$url@1x", 300))
        // A null url gives an empty string, not null.
        assertEquals("", CommonOSSUtils.resizeImageByHeight(null, 10))
    }
}
