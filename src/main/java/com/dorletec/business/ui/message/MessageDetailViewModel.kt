/*
 * Loads one message's details for the detail screen, using the _repository inherited from
 * MessageManageViewModel. A null id posts a failed result at once, so observers still get a
 * result. Otherwise a viewModelScope coroutine marks the message read and then posts the
 * repository's detail result.
 */
package com.dorletec.business.ui.message

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorletec.business.data.message.MessageItem
import com.dorletec.datasource.model.DataResult
import com.dorletec.datasource.model.RemoteDataResult
import kotlinx.coroutines.launch

class MessageDetailViewModel(application: Application) : MessageManageViewModel(application) {
    private val _messageDetail = MutableLiveData<DataResult<MessageItem>>()
    val messageDetail: LiveData<DataResult<MessageItem>> = _messageDetail

    fun queryMessageDetail(messageId: String?, type: String) {
        if (null == messageId) {
            _messageDetail.postValue(
                RemoteDataResult(
                    null,
                    false,
                    "查询错误"
                )
            )
            return
        }

        // The detail query starts only after readMessage returns. Leaving viewModelScope cancels
        // the work when the view model is cleared.
        viewModelScope.launch {
            // Mark the message as read before loading its details
            _repository.readMessage(type, messageId)
            // postValue lets the result be set from any thread.
            _messageDetail.postValue(_repository.queryMessageDetail(messageId))
        }
    }
}
