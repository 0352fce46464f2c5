/*
 * Gson model of a privacy agreement, with each property mapped to the JSON key in its
 * SerializedName. Every property has a default, so Kotlin generates a no-argument constructor and
 * Gson keeps those defaults for keys missing from the JSON.
 */
package com.dorletec.privacy

import com.google.gson.annotations.SerializedName

data class PrivacyAgreement(
    @SerializedName("id")
    var id: Int = -1,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("content")
    var content: String? = null,

    @SerializedName("content_brief")
    var contentBrief: String? = null,

    @SerializedName("updated")
    var updated: Int? = 0,

    @SerializedName("update_date")
    var updateTime: String? = null
)
