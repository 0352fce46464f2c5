/*
 * Sends requests through RestfulApi, stamping every body with the device id, the current session
 * id, a fresh log token and the app version. After a call whose code is neither -1 nor the
 * network-error code, the session id from the response goes to SessionManager, so the next request
 * carries it. Subclasses can log failed responses.
 */
package com.dorletec.datasource.remote

import com.vallevel.webservice.ErrorMessage
import com.vallevel.webservice.RequestBodyBuilder
import com.vallevel.webservice.Response
import com.vallevel.webservice.RestfulApi
import java.util.UUID

abstract class RemoteDataSource(
    private val restfulApi: RestfulApi,
    private val sessionManager: SessionManager,
    private val deviceId: String,
    private val versionName: String,
) {

    suspend fun <T : Any> requestListData(
        url: String, params: Map<String, Any?>?, dataType: Class<T>
    ): Response<List<T>> {

        val bodyBuilder = buildBodyBuilder(params)
        val response = restfulApi.requestListData(url, bodyBuilder.build(), dataType)

        // Responses coded -1 or as network errors skip the session update, so the stored id is
        // kept.
        if (response.code != -1 && response.code != ErrorMessage.Code.NETWORK_ERROR.value) {
            sessionManager.updateSession(response.sessionId)
        }
        return response
    }

    suspend fun <T : Any> requestObjectData(
        url: String, params: Map<String, Any?>?, dataType: Class<T>
    ): Response<T> {

        val bodyBuilder = buildBodyBuilder(params)
        val response = restfulApi.requestObjectData(url, bodyBuilder.build(), dataType)

        if (response.code != -1 && response.code != ErrorMessage.Code.NETWORK_ERROR.value) {
            sessionManager.updateSession(response.sessionId)
        }
        return response
    }

    protected fun printRequestResultIfFailed(methodName: String, response: Response<*>) {
        if (!response.isSuccessful()) {
            val message = "Request [$methodName] failed: ${response.message}[${response.code}]"
            println(message)
        }
    }

    /**
     * A null params map becomes an empty one, and each request gets a new random UUID as its log
     * token.
     */
    private fun buildBodyBuilder(params: Map<String, Any?>?) = RequestBodyBuilder(params ?: emptyMap())
        .setDeviceId(deviceId)
        .setSession(sessionManager.sessionId)
        .setLogToken(UUID.randomUUID().toString())
        .setAppVersionName(versionName)
}
