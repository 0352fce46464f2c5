/*
 * Adapts LoginDataSource for callers. logout reduces the response to its success flag, and
 * sendTextMessage passes the response through unchanged. login and validateTextMessage rebuild the
 * Response, copying every field except data, which becomes the inner LoggedInUser.
 */
package com.dorletec.login.data

import com.vallevel.webservice.Response
import com.dorletec.login.data.model.LoggedInUser
import javax.inject.Inject

class LoginRepository @Inject constructor(private val dataSource: LoginDataSource) {

    suspend fun logout(username: String): Boolean {
        val result = dataSource.logout(username)
        return result.isSuccessful()
    }

    suspend fun login(username: String, password: String): Response<LoggedInUser> {
        val result = dataSource.login(username, password)
        val data = result.data
        // data?.model is null both when the response has no data and when the LoginResult has no
        // model, so callers cannot tell these cases apart.
        return Response(result.code, result.message, data?.model, result.throwable, result.state, result.objString, result.sessionId)
    }

    suspend fun sendTextMessage(username: String): Response<String> {
        return dataSource.sendTextMessage(username)
    }

    suspend fun validateTextMessage(username: String, code: String): Response<LoggedInUser> {
        val result = dataSource.validateTextCode(username, code)
        val data = result.data
        return Response(result.code, result.message, data?.model, result.throwable, result.state, result.objString, result.sessionId)
    }
}
