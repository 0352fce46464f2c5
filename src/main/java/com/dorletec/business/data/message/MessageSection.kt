package com.dorletec.business.data.message

import com.google.gson.annotations.SerializedName

/**
 * 消息主页模块
 */

data class MessageSection(
    @SerializedName("title") var title: String? = null,
    @SerializedName("type") var type: Int = 0,
    @SerializedName("unread_count") var unreadCount: Int = 0,
    @SerializedName("icon") var icon: String? = null,
    @SerializedName("message_list") var messages: List<MessageItem>? = null,
    @SerializedName("empty_icon") var emptyIcon: String? = null
)
