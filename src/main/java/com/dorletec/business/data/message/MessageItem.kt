/*
 * Holds one message as parsed by Gson from message-center responses; the list entries and the
 * detail model both use this type, with JSON keys fixed by the annotations.
 */
package com.dorletec.business.data.message

import com.google.gson.annotations.SerializedName
import com.dorletec.business.data.model.NavDestination

data class MessageItem(
    @SerializedName("title")
    var title: String? = null,

    @SerializedName("create_date")
    var createDate: String? = null,

    @SerializedName("state")
    var state: Int = 0,

    @SerializedName("id")
    var id: Int = 0,

    @SerializedName("content")
    var content: String? = null,

    @SerializedName("content_html")
    var contentHtml: String? = null,

    @SerializedName("type")
    var type: Int = 0,

    //导航
    @SerializedName("navigation")
    var navigation: NavDestination? = null,

    //自定义
    var sectionTitle:String?=null
)
