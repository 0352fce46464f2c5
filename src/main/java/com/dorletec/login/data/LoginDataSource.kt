/*
 * Wraps the login endpoints: each public function puts its arguments in a map, builds a body with
 * buildBodyBuilder and sends it to a fixed path through restfulApi.requestObjectData. login and
 * validateTextCode pass the returned sessionId to sessionManager only on a successful response, so
 * a failed attempt makes no session call. logout and sendTextMessage return the response without
 * touching the session, and only login writes to the log.
 */
package com.dorletec.login.data

import com.vallevel.webservice.RequestBodyBuilder
import com.vallevel.webservice.Response
import com.vallevel.webservice.RestfulApi
import com.dorletec.datasource.remote.RemoteDataSource
import com.dorletec.datasource.remote.SessionManager
import com.dorletec.login.data.model.LoggedInUser
import com.dorletec.utils.Encrypt
import com.dorletec.utils.LogUtil
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import javax.inject.Named

class LoginDataSource @Inject constructor(
        private val restfulApi: RestfulApi,
        private val sessionManager: SessionManager,
        @Named("device-id") private val deviceId: String,
        @Named("app-version-name") private val versionName: String
) : RemoteDataSource(restfulApi, sessionManager, deviceId, versionName) {
    /**
     * Carries the user model parsed from the response data; model defaults to null.
     */
    data class LoginResult(var model: LoggedInUser? = null)

    suspend fun login(username: String, password: String): Response<LoginResult> {
        val md5 = Encrypt.encrypt2Md5String(password)
        /**
         * The digest is lowercased with a fixed locale, so the hash sent does not depend on the
         * device's default locale.
         */
        val encrypted = md5.lowercase(Locale.CHINA)
        val params = mapOf("user_name" to username, "user_pwd" to encrypted)
        val body = buildBodyBuilder(params).build()
        val result = restfulApi.requestObjectData(url = "login", body = body, dataType = LoginResult::class.java)
        if (result.isSuccessful()) {
            sessionManager.updateSession(result.sessionId)
        }
        // The password hash is kept out of the log
        val log = "path[login]\nparams: ${params - "user_pwd"}\nresult: ${result.objString}"
        LogUtil.print(log)
        return result
    }

    suspend fun logout(username: String): Response<Any> {
        val params = mapOf<String, Any>("user_name" to username)
        val body = buildBodyBuilder(params).build()
        return restfulApi.requestObjectData("logout", body, Any::class.java)
    }

    suspend fun sendTextMessage(username: String): Response<String> {
        val params = mapOf<String, Any>("user_name" to username)
        val body = buildBodyBuilder(params).build()
        return restfulApi.requestObjectData("reset/verify", body, String::class.java)
    }

    suspend fun validateTextCode(username: String, code: String): Response<LoginResult> {
        val params = mapOf("user_name" to username, "verify_code" to code)
        val body = buildBodyBuilder(params).build()
        val result = restfulApi.requestObjectData("check/verify", body, LoginResult::class.java)
        if (result.isSuccessful()) {
            sessionManager.updateSession(result.sessionId)
        }
        return result
    }

    /**
     * Each call creates a new builder with a fresh random UUID as log token, so no two requests
     * share one. The session field is always an empty string here, whatever sessionManager
     * currently holds.
     */
    private fun buildBodyBuilder(params: Map<String, Any?>): RequestBodyBuilder {
        return RequestBodyBuilder(params)
                .setDeviceId(deviceId)
                .setSession("")
                .setLogToken(UUID.randomUUID().toString())
                .setAppVersionName(versionName)
    }
}
