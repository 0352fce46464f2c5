/*
 * Calls the message-center endpoints through the inherited requestObjectData and turns each parsed
 * reply into a RemoteDataResult. Each public method builds a parameter map, names a private
 * wrapper type to parse into, then unwraps the list or model from it. The constructor only
 * forwards its injected values to RemoteDataSource.
 */
package com.dorletec.business.data.message

import com.google.gson.annotations.SerializedName
import com.vallevel.webservice.RestfulApi
import com.dorletec.datasource.model.RemoteDataResult
import com.dorletec.datasource.remote.RemoteDataSource
import com.dorletec.datasource.remote.SessionManager

import javax.inject.Inject
import javax.inject.Named

class MessageRemoteDataSource @Inject constructor(
    webservice: RestfulApi,
    sessionManager: SessionManager,
    @Named("device-id") deviceId: String,
    @Named("app-version-name") versionName: String
) : RemoteDataSource(webservice, sessionManager, deviceId, versionName) {

    /**
     * Fetches the message center's sections with an empty parameter map.
     */
    suspend fun queryMessageMain(): RemoteDataResult<List<MessageSection>> {
        val params = emptyMap<String, Any>()
        val result = requestObjectData(
            "message_center/info",
            params,
            ResponseSectionModel::class.java
        )
        // On success, a null body or null list becomes an empty list rather than null data, so
        // callers can tell an empty center from a failed call.
        return if (result.isSuccessful()) {
            val model = result.data
            RemoteDataResult(
                model?.list ?: emptyList(),
                result.isSuccessful(),
                result.message
            )
        } else {
            // On failure the data is null, and the reply's code is kept in errorCode alongside its
            // message.
            RemoteDataResult(
                data = null,
                success = false,
                dataDesc = result.message,
                errorCode = result.code
            )
        }
    }

    /**
     * Fetches one page of messages of the given type, passing the page index and size through
     * unchanged; the result is built the same way as in queryMessageMain.
     */
    suspend fun queryMessageList(
        type: String,
        pageIndex: Int,
        pageSize: Int
    ): RemoteDataResult<List<MessageItem>> {
        val params = mapOf(
            "pageIndex" to pageIndex,
            "pageSize" to pageSize,
            "type" to type
        )
        val result = requestObjectData("message_center/page_list", params, ResponseMessageListModel::class.java)
        return if (result.isSuccessful()) {
            val model = result.data
            RemoteDataResult(
                model?.list ?: emptyList(),
                result.isSuccessful(),
                result.message
            )
        } else {
            RemoteDataResult(
                data = null,
                success = false,
                dataDesc = result.message,
                errorCode = result.code
            )
        }
    }

    /**
     * @param messageId -1:一键已读 其他为单条消息已读
     */
    suspend fun sendMessageRead(
        type: String,
        messageId: String = "-1"
    ): RemoteDataResult<Boolean> {
        // The default "-1" means mark all as read: it sends operation_type 2 with no remind_id.
        // Any other id sends operation_type 1 plus remind_id, so "42" gives {type,
        // operation_type=1, remind_id=42}.
        val isSingleMsg = messageId != "-1"
        val params = mutableMapOf<String, Any>(
            "type" to type,
            "operation_type" to if (isSingleMsg) { 1 } else { 2 }
        )
        if (isSingleMsg) { params["remind_id"]=messageId }
        val result = requestObjectData(
            "message_center/edit_state",
            params,
            Any::class.java
        )
        // The body is parsed as Any and then ignored; the success flag alone fills both data and
        // success.
        return RemoteDataResult(
            data = result.isSuccessful(),
            success = result.isSuccessful(),
            dataDesc = result.message
        )
    }

    suspend fun queryMessageDetail(
        messageId: String,
    ): RemoteDataResult<MessageItem> {
        // The id goes under remind_id, the same key sendMessageRead uses for a single message.
        val params = mutableMapOf(
            "remind_id" to messageId
        )
        val result = requestObjectData(
            "message_center/detail",
            params,
            ResponseMessageDetail::class.java
        )
        // data is null whenever the body or its model key is missing, even when success is true.
        return RemoteDataResult(
            data = result.data?.dataModel,
            success = result.isSuccessful(),
            dataDesc = result.message
        )
    }


    /**
     * Private envelopes matching each endpoint's JSON: the two list endpoints wrap their items
     * under "list".
     */
    private data class ResponseSectionModel(
        @SerializedName("list")
        var list: List<MessageSection>? = null
    )

    private data class ResponseMessageListModel(
        @SerializedName("list")
        var list: List<MessageItem>? = null
    )

    /**
     * The detail endpoint wraps its single message under "model".
     */
    private data class ResponseMessageDetail(
        @SerializedName("model")
        var dataModel: MessageItem? = null
    )
}
