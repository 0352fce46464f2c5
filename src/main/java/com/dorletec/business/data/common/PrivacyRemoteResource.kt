/*
 * Wraps two calls on the "protocol" endpoints through the shared RemoteDataSource base: one
 * fetches a PrivacyAgreement by id, the other marks an agreement as read. Both send the id as
 * their only parameter. On a failed response, both print its message and code to standard output
 * rather than throwing.
 */
package com.dorletec.business.data.common

import com.vallevel.webservice.RestfulApi
import com.dorletec.datasource.remote.RemoteDataSource
import com.dorletec.datasource.remote.SessionManager
import com.dorletec.privacy.PrivacyAgreement
import javax.inject.Inject
import javax.inject.Named

class PrivacyRemoteResource @Inject constructor(webservice: RestfulApi,
                                                sessionManager: SessionManager,
                                                @Named("device-id") deviceId: String,
                                                @Named("app-version-name") versionName: String
) : RemoteDataSource(webservice, sessionManager, deviceId, versionName) {

    /**
     * Returns respObj.data even when the response failed, so the caller gets no failure signal
     * apart from what data holds, possibly null.
     */
    suspend fun getPrivacy(lastId:Int): PrivacyAgreement? {
        val parameterMap = HashMap<String, Any>()
        parameterMap["id"] = lastId
        val respObj = requestObjectData("protocol/detail", parameterMap, PrivacyAgreement::class.java)
        if (!respObj.isSuccessful()) {
            println("query update info failed: ${respObj.message}[${respObj.code}]")
        }
        return respObj.data
    }

    /**
     * Returns nothing, so a failed response is only printed and the caller cannot learn the
     * outcome.
     */
    suspend fun saveAgreement(id: Int) {
        val parameterMap = HashMap<String, Any>()
        parameterMap["id"] = id
        val respObj = requestObjectData("protocol/read", parameterMap, Any::class.java)
        if (!respObj.isSuccessful()) {
            println("query update info failed: ${respObj.message}[${respObj.code}]")
        }
    }
}
