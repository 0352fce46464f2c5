/*
 * Turns posts made through the injected WebService into suspend calls that run on the IO
 * dispatcher and returns their results as Response objects. Typed results go through two layers:
 * the transport code, message and session are copied first, then, if the transport succeeded, the
 * encrypted payload is decrypted, parsed as JSON, and its business fields overwrite the transport
 * ones. The "obj" field is decoded into the result only when the response still reports success
 * after that overwrite. An unknown host maps to the network-error code, and any other exception
 * maps to -1.
 */
package com.vallevel.webservice

import com.dorletec.utils.Encrypt
import com.dorletec.utils.JsonUtil
import java.net.UnknownHostException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import org.json.JSONObject

@Singleton
class RestfulApi @Inject constructor(
    private val webservice: WebService,
) {

    /**
     * Keys read from the decrypted business JSON, where "obj" carries the payload for both the
     * object and list decoders.
     */
    companion object {
        private const val KEY_CODE = "code"
        private const val KEY_MESSAGE = "message"
        private const val KEY_DATA = "obj"
        private const val KEY_STATE = "state"
    }

    /**
     * 发送http请求
     * @param url
     * @param requestBody
     */
    internal suspend fun requestResponseData(url: String, requestBody: RequestBody): ResponseData {
        return withContext(Dispatchers.IO) {
            // If post returns null, this throws, and the typed callers turn that into a code -1
            // Response.
            webservice.post(url, requestBody)!!
        }
    }

    /**
     * 使用原始接口发送请求
     * @param url
     * @param body
     */
    internal suspend fun requestOriginal(url: String, body: RequestBody): Any? =
        withContext(Dispatchers.IO) {
            webservice.requestOriginal(url, body)
        }

    /**
     * 发送请求
     * @param url
     * @param body
     */
    suspend fun requestString(url: String, body: RequestBody): String {
        val response = withContext(Dispatchers.IO) {
            requestOriginal(url, body)
        }
        // Serialization runs on the Default dispatcher. Unlike the typed requests, this method has
        // no try/catch, so network and encoding failures reach the caller.
        return withContext(Dispatchers.Default) {
            JsonUtil.encode(response)
        }
    }

    /**
     * 发送请求 并解码返回对象
     * @param url
     * @param body
     * @param dataType 解码的类型
     */
    suspend fun <T : Any> requestObjectData(
        url: String,
        body: RequestBody,
        dataType: Class<T>,
    ): Response<T> {
        try {
            val responseData = withContext(Dispatchers.IO) {
                requestResponseData(url, body)
            }
            // Decoding happens inside the try, so decryption or JSON errors also become Response
            // values and are not thrown.
            return decodeResponseAsObject(responseData, dataType)
        } catch (ex: UnknownHostException) {
            return Response(ErrorMessage.Code.NETWORK_ERROR.value, ex.message, null, ex)
        } catch (th: Exception) {
            return Response(-1, th.message, null, th)
        }
    }

    suspend fun <T : Any> requestListData(
        url: String,
        body: RequestBody,
        dataType: Class<T>,
    ): Response<List<T>> {
        try {
            val responseData = withContext(Dispatchers.IO) {
                requestResponseData(url, body)
            }
            return decodeResponseAsList(responseData, dataType)
        } catch (ex: UnknownHostException) {
            return Response(ErrorMessage.Code.NETWORK_ERROR.value, ex.message, null, ex)
        } catch (th: Exception) {
            return Response(-1, th.message, null, th)
        }
    }

    /**
     * 解析业务json通用字段并赋值到model
     */
    private fun parseCommonFieldToResponse(
        resultJson: JSONObject,
        response: Response<*>,
    ) {
        // The business code replaces the transport code copied earlier, and it defaults to -1 when
        // the key is missing or not an int.
        response.code = resultJson.optInt(KEY_CODE, -1)
        response.message = resultJson.optString(KEY_MESSAGE)
        response.state = resultJson.optBoolean(KEY_STATE, false)
        response.objString = resultJson.optString(KEY_DATA)
        when (response.code) {
            // Each listed login or account code clears the session id that the decoders copied
            // from the transport response.
            ErrorMessage.Code.LOGIN_EXPIRED.value,
            ErrorMessage.Code.NOT_LOGGED.value,
            ErrorMessage.Code.ACCOUNT_KICKED_BY_OTHER.value,
            ErrorMessage.Code.ACCOUNT_FORBIDDEN.value,
            ErrorMessage.Code.ACCOUNT_EXPIRED.value,
            ErrorMessage.Code.ACCOUNT_PASSED.value,
            ErrorMessage.Code.ACCOUNT_TEMP_PASSED.value,
            -> {
                response.sessionId = null
            }
        }
    }

    /**
     * 解码并返回对象
     * @param T 返回类型
     * @return Response
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> decodeResponseAsObject(
        data: ResponseData,
        clazz: Class<T>,
    ): Response<T> {
        val response: Response<T> = Response()
        response.code = data.code
        response.message = data.message
        response.sessionId = data.session
        if (data.isSuccessful()) {
            val json: String = decryptOriginString(data.encryptedData)
            val resultJson = JsonUtil.decodeObject(json)

            // 业务json通用字段赋值
            parseCommonFieldToResponse(resultJson, response)

            // This check runs after parseCommonFieldToResponse, so it reflects the business fields
            // and not the transport ones.
            if (response.isSuccessful()) {
                val dataJsonStr = resultJson.optString(KEY_DATA)
                // When String is requested, the raw "obj" text is returned without JSON decoding.
                if (clazz == String::class.java) {
                    response.data = clazz.cast(dataJsonStr)
                } else {
                    response.data = JsonUtil.decodeObject(dataJsonStr, clazz)
                }
            }
        }
        return response
    }

    /* 解码并返回列表 */
    private fun <T : Any> decodeResponseAsList(
        data: ResponseData,
        clazz: Class<T>,
    ): Response<List<T>> {
        val response: Response<List<T>> = Response()
        response.code = data.code
        response.message = data.message
        response.sessionId = data.session
        if (data.isSuccessful()) {
            val json: String = decryptOriginString(data.encryptedData)
            val resultJson = JsonUtil.decodeObject(json)

            // 业务json通用字段赋值
            parseCommonFieldToResponse(resultJson, response)

            if (response.isSuccessful()) {
                val dataJsonStr = resultJson.optString(KEY_DATA) ?: "[]"
                // If decodeArray yields null, the data stays null while the code can still
                // indicate success.
                val list = JsonUtil.decodeArray(dataJsonStr, clazz)?.toList()
                response.data = list
            }
        }
        return response
    }

    private fun decryptOriginString(data: String?): String {
        // A null payload fails the cast and throws, which requestObjectData and requestListData
        // report as code -1. The string is converted to UTF-8 bytes before decryption.
        return Encrypt.decrypt((data as String).toByteArray())
    }
}
