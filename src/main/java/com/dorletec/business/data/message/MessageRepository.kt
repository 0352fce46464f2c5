/*
 * Serves message-home sections, paged message lists, message details and read marking by passing
 * each suspend call's arguments unchanged to the remote data source and returning its DataResult
 * as is.
 */
package com.dorletec.business.data.message

import com.dorletec.datasource.model.DataResult
import javax.inject.Inject

class MessageRepository @Inject constructor(
    private val remoteDataSource: MessageRemoteDataSource,
    private val localDataSource: MessageLocalDataSource
) {

    suspend fun queryMessageMain(): DataResult<List<MessageSection>> {
        return remoteDataSource.queryMessageMain()
    }

    suspend fun queryMessageList(
        type: String,
        pageIndex: Int,
        pageSize: Int
    ): DataResult<List<MessageItem>> {
        return remoteDataSource.queryMessageList(type, pageIndex, pageSize)
    }

    /**
     * When messageId is omitted, the string "-1" is sent to the remote read call together with the
     * type.
     */
    suspend fun readMessage(type: String, messageId: String = "-1"): DataResult<Boolean> {
        return remoteDataSource.sendMessageRead(type, messageId)
    }

    suspend fun queryMessageDetail(messageId: String): DataResult<MessageItem> {
        return remoteDataSource.queryMessageDetail(messageId)
    }
}
