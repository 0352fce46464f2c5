/*
 * Builds a JSON request body. The caller's params are JSON-encoded and encrypted into a single
 * ciphertext field, and the init block adds the timestamp, platform, a random log token and device
 * details. Setting the ciphertext or the timestamp recomputes an MD5 sign from both values plus a
 * salt, so the sign tracks the latest values. Device id, app version and session must be set by
 * the caller before build, which serialises the whole map as application/json.
 */
package com.vallevel.webservice

import android.os.Build

import com.dorletec.utils.Encrypt
import com.dorletec.utils.JsonUtil

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Builder to request body
 */
class RequestBodyBuilder(params: Map<String, Any?> = emptyMap()) {

    companion object {
        /**
         * These strings are the JSON field names on the wire; renaming one changes what the server
         * receives.
         */
        private const val KEY_ENCRYPTED_DATA = "ciphertext"
        private const val KEY_DEVICE_ID = "deviceId"
        private const val KEY_ALIYUN_DEVICE_ID = "aliyun_deviceId"
        private const val KEY_TIMESTAMPS = "timestamp"
        private const val KEY_SESSION = "session"
        private const val KEY_VERSION_NAME = "verson"
        private const val KEY_SIGN = "sign"
        private const val KEY_SYSTEM = "system"
        private const val KEY_DEVICE = "source_device"
        private const val KEY_MODEL = "source_device_version"
        private const val KEY_SYSTEM_VERSION = "system_version"
        private const val KEY_USER_STATE = "security_user_state"
        private const val KEY_LOG_TOKEN = "log_token"

        private const val BODY_MEDIA_TYPE = "application/json"
        /**
         * Salt appended after the ciphertext and timestamp when the sign is computed.
         */
        private const val MD5_SIGN = "MD5_SIGN_SALT_PLACEHOLDER"

    }

    /**
     * ConcurrentHashMap rejects null values, which is why every setter takes non-null arguments
     * and the model falls back to "".
     */
    private val bodyParamsMap: ConcurrentHashMap<String, Any> = ConcurrentHashMap()

    /**
     * Returns the live map itself, typed read-only, rather than a copy.
     */
    val bodyParams: Map<String, Any>
        get() = bodyParamsMap

    /**
     * A fresh UUID per builder, so every request body gets its own log token.
     */
    private val token: String = UUID.randomUUID().toString()


    init {

        // When the ciphertext is set first, the timestamp is still absent, so the interim sign
        // embeds "null". setTimestamp on the next line recomputes the sign with both values.
        setEncryptedData(Encrypt.encrypt(JsonUtil.encode(params)))
        setTimestamp(System.currentTimeMillis())
        setSystem("android")
        setLogToken(token)
        setDeviceManufacturer(Build.MANUFACTURER)
        // Trims the model and strips all whitespace, e.g. " Pixel 7 " becomes "Pixel7"; a null
        // model gives "".
        setModel(Build.MODEL?.trim { it <= ' ' }?.replace("\\s*".toRegex(), "") ?: "")
        setSystemVersion(Build.VERSION.RELEASE)
    }

    /**
     * The sign is the lowercase MD5 hex of the ciphertext, then the timestamp, then the salt, read
     * from the map at call time. Only setEncryptedData and setTimestamp call this.
     */
    private fun calculateSign() {
        val originSignString = "${bodyParamsMap[KEY_ENCRYPTED_DATA]}${bodyParamsMap[KEY_TIMESTAMPS]}${MD5_SIGN}"
        //{ciphertext}{timestamp}{salt}

        setSign(Encrypt.encrypt2Md5String(originSignString).lowercase())

    }

    fun setEncryptedData(data: String): RequestBodyBuilder {
        bodyParamsMap[KEY_ENCRYPTED_DATA] = data
        calculateSign()
        return this
    }

    fun setDeviceId(deviceId: String): RequestBodyBuilder {
        bodyParamsMap[KEY_DEVICE_ID] = deviceId
        return this
    }

    fun setTimestamp(ts: Long): RequestBodyBuilder {
        bodyParamsMap[KEY_TIMESTAMPS] = ts
        calculateSign()
        return this
    }

    fun setSession(session: String): RequestBodyBuilder {
        bodyParamsMap[KEY_SESSION] = session
        return this
    }

    fun setAppVersionName(versionName: String): RequestBodyBuilder {
        bodyParamsMap[KEY_VERSION_NAME] = versionName
        return this
    }

    fun setSystem(system: String): RequestBodyBuilder {
        bodyParamsMap[KEY_SYSTEM] = system
        return this
    }

    /**
     * A sign set here is overwritten by any later setEncryptedData or setTimestamp call.
     */
    fun setSign(sign: String): RequestBodyBuilder {
        bodyParamsMap[KEY_SIGN] = sign
        return this
    }

    fun setLogToken(token: String): RequestBodyBuilder {
        bodyParamsMap[KEY_LOG_TOKEN] = token
        return this
    }

    fun setDeviceManufacturer(manufacturer: String): RequestBodyBuilder {
        bodyParamsMap[KEY_DEVICE] = manufacturer
        return this
    }

    fun setSystemVersion(version: String): RequestBodyBuilder {
        bodyParamsMap[KEY_SYSTEM_VERSION] = version
        return this
    }

    fun setModel(model: String): RequestBodyBuilder {
        bodyParamsMap[KEY_MODEL] = model
        return this
    }

    fun setAliyunDeviceId(deviceId: String): RequestBodyBuilder {
        bodyParamsMap[KEY_ALIYUN_DEVICE_ID] = deviceId
        return this
    }

    fun setUserState(state: String): RequestBodyBuilder {
        bodyParamsMap[KEY_USER_STATE] = state
        return this
    }

    /**
     * Build request body form builder
     */
    fun build(): RequestBody {
        // The checks run in order, so only the first missing field is reported.
        if (!bodyParamsMap.containsKey(KEY_DEVICE_ID)) {
            throw IllegalArgumentException("Device id not set")
        } else if (!bodyParamsMap.containsKey(KEY_VERSION_NAME)) {
            throw IllegalArgumentException("App version not set")
        } else if (!bodyParamsMap.containsKey(KEY_SESSION)) {
            throw IllegalArgumentException("Session not set")
        }

        // Encodes every field, including the sign; the caller's original params appear only inside
        // the ciphertext.
        val realBody = JsonUtil.encode(bodyParamsMap)
        return RequestBody.create(MediaType.parse(BODY_MEDIA_TYPE), realBody)
    }


    /**
     * Prints every field, session included, as the same JSON that build sends.
     */
    override fun toString(): String {
        return "Params: ${JsonUtil.encode(bodyParamsMap)}"
    }

}
