/*
 * Gson-mapped response envelope holding session metadata, a signature and ciphertext. Because code
 * defaults to 200, a body without a code field counts as successful.
 */
package com.vallevel.webservice

import com.google.gson.annotations.SerializedName

/**
 * Gson maps token, ts and encryptedData to the JSON keys log_token, timestamp and ciphertext.
 */
data class ResponseData(
    var system: String? = null,
    var version: String? = null,
    var session: String? = null,
    var deviceId: String? = null,
    @SerializedName(value = "log_token")
    var token: String? = null,
    @SerializedName(value = "timestamp")
    var ts: Long = 0,
    var sign: String? = null,
    @SerializedName(value = "ciphertext")
    var encryptedData: String = "",
    var code: Int = STATUS_CODE_SUCCESS,
    var message: String = ""
) {
    companion object {
        private const val STATUS_CODE_SUCCESS = 200
    }

    fun isSuccessful(): Boolean {
        return this.code == STATUS_CODE_SUCCESS
    }
}
