/*
 * Describes one module tree node that Gson fills from JSON, mapping snake_case keys onto Kotlin
 * properties and optionally nesting a navigation target.
 */
package com.dorletec.business.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and keys missing from the
 * JSON keep -1, empty strings, null or 0.
 */
data class ModuleItem (
        @SerializedName("id") var id: Long = -1,
        @SerializedName("parent_id") var parentId: Long = -1,
        @SerializedName("key_name") var key: String = "",
        @SerializedName("node_name") var name: String = "",
        @SerializedName("node_type") var nodeType: String? = null,
        @SerializedName("icon") var iconPath: String? = null,
        @SerializedName("checked") var checked: Int? = 0,
        @SerializedName("navigation") var navigation: NavDestination? = null
)
