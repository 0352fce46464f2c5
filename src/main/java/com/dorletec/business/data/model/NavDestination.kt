/*
 * Holds a navigation target that Gson reads from the annotated JSON keys.
 */
package com.dorletec.business.data.model

import com.google.gson.annotations.SerializedName

/**
 * Gson bypasses Kotlin non-null checks, and params takes whatever JSON shape arrives.
 */
data class NavDestination(
        @SerializedName("businessType") var businessType: String, //业务类型
        @SerializedName("params") var params: Any,    //携带参数
        @SerializedName("nav_type") var navType: Int  //页面类型
)
