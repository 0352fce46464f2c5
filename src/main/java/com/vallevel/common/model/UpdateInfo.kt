/*
 * Gson model of an update-check response. It holds top-level integer flags, the newest version
 * with its apk url and date, and a list of change notes for each version. Nested types hold the
 * version and the change notes.
 */
package com.vallevel.common.model

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, which gives Gson a no-arg constructor and fills in any field the
 * JSON leaves out.
 */
data class UpdateInfo(
    @SerializedName("update_type") var updateType: Int = 0,
    @SerializedName("function_state") var functionState: Int = -1,
    @SerializedName("enabled_rn") var rnEnabled: Int = 2,
    @SerializedName("update_version") var newVersionInfo: NewVersionInfo? = null,
    @SerializedName("update_content") var updateContent: List<UpdateLog> = emptyList()
) {
    data class NewVersionInfo(
        @SerializedName("version") var versionName: String = "",
        @SerializedName("app_url") var apkPath: String = "",
        @SerializedName("create_date") var createDate: String = ""
    )

    data class UpdateLog(
        @SerializedName("version") var versionName: String = "",
        @SerializedName("create_date") var createDate: String = "",
        @SerializedName("remark") var remark: String = ""
    )
}
