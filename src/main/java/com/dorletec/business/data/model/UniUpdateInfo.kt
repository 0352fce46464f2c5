/*
 * Carries update metadata that Gson parses: type, version, download URL, package hash and release
 * note.
 */
package com.dorletec.business.data.model

import com.google.gson.annotations.SerializedName

/**
 * The hash property is read from the JSON key authtoken, and absent keys leave the defaults null
 * or 0.
 */
data class UniUpdateInfo(
        @SerializedName("update_type") var updateType: Int? = 0, //更新类型
        @SerializedName("version") var version: String? = null,         //uni版本号
        @SerializedName("download_url") var packageUrl: String? = null, //下载地址
        @SerializedName("authtoken") var hash: String? = null,          //数据包hash
        @SerializedName("remark") var remark: String? = null            //版本更新说明
)
