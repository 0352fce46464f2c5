/*
 * Asks the server for native-app and uni-app update information through requestObjectData,
 * building each request from a map of string parameters. Each response body is parsed into a
 * private wrapper whose "model" field holds the result. That model is returned whether or not the
 * response succeeded, and failures are only printed to stdout.
 */
package com.dorletec.business.data.common

import com.google.gson.annotations.SerializedName
import com.vallevel.common.model.UpdateInfo
import com.vallevel.webservice.RestfulApi
import com.dorletec.business.data.model.UniUpdateInfo
import com.dorletec.datasource.remote.RemoteDataSource
import com.dorletec.datasource.remote.SessionManager
import javax.inject.Inject
import javax.inject.Named

class CheckUpdateRemoteDataSource @Inject constructor(
    webservice: RestfulApi,
    sessionManager: SessionManager,
    @Named("device-id") deviceId: String,
    @Named("app-version-name") versionName: String,
) : RemoteDataSource(webservice, sessionManager, deviceId, versionName) {
    /**
     * Gson maps the body's "model" key here; because every field has a default, a missing key
     * leaves a default instance rather than null.
     */
    private data class ResponseData(
        @SerializedName("model") var model: UpdateInfo = UpdateInfo()
    )

    private data class UniUpdateResData(
        @SerializedName("model") var model: UniUpdateInfo = UniUpdateInfo()
    )

    suspend fun checkUpdate(merchantsType: String, versionName: String): UpdateInfo? {
        /**
         * "system" is always sent as "android", alongside the version and merchant type.
         */
        val params = hashMapOf(PARAM_VERSION to versionName, PARAM_MERCHANT_TYPE to merchantsType,"system" to "android")
        val resp = requestObjectData("version", params, ResponseData::class.java)
        val rspModel = resp.data?.model
        /**
         * A failed request is only logged; rspModel is still returned and may be null, so callers
         * must handle null.
         */
        if (!resp.isSuccessful()) {
            println("query update info failed: ${resp.message}[${resp.code}]")
        }
        return rspModel
    }

    suspend fun checkUniappUpdate(nativeVersion: String, currentVersion: String?): UniUpdateInfo? {
        val params = hashMapOf<String, String>(PARAM_VERSION to nativeVersion,"system" to "android")
        // uni_app_version is added only when a current version is known, so a null currentVersion
        // omits the key entirely.
        if (currentVersion != null) {
            params[PARAM_UNI_APP_VERSION] = currentVersion
        }
        // Same handling as checkUpdate, but against the "uniapp/version" endpoint with its own
        // wrapper type.
        val resp = requestObjectData("uniapp/version", params, UniUpdateResData::class.java)
        val rspModel = resp.data?.model
        if (!resp.isSuccessful()) {
            println("query uniapp update info failed: ${resp.message}[${resp.code}]")
        }
        return rspModel
    }

    companion object {
        private const val PARAM_VERSION = "version"
        private const val PARAM_MERCHANT_TYPE = "merchants_type"
        private const val PARAM_UNI_APP_VERSION = "uni_app_version"
    }
}
