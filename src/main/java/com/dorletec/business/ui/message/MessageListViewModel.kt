/*
 * Pages through the messages of one message type from the repository into one in-memory list and
 * reports each change with one-shot LiveData events. setMessageType should come first, because its
 * value goes into every list query and into the read-all request. refresh resets paging to page 1
 * and then either keeps the last accepted result or loads again, while loadMoreData fetches the
 * current page and moves the page index forward only when a result is accepted. readAllMessage
 * marks every item as read on the server and then locally.
 */
package com.dorletec.business.ui.message

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.vallevel.common.lifecycle.LiveDataOnceDeliver
import com.vallevel.webservice.ErrorMessage
import com.dorletec.business.R
import com.dorletec.business.data.message.MessageItem
import com.dorletec.business.data.model.ErrorResult
import com.dorletec.datasource.model.DataResult
import com.dorletec.datasource.model.DataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MessageListViewModel(application: Application) : MessageManageViewModel(application) {

    /**
     * Last accepted result: being non-null lets refresh skip loading, and its source decides
     * whether a later non-remote result may replace it.
     */
    private var _currentData: DataResult<List<MessageItem>>? = null
    private val _messageList = mutableListOf<MessageItem>()
    val messageList: List<MessageItem> = _messageList
    private val _dataSetChangedEvent = MutableLiveData<LiveDataOnceDeliver<Int>>()
    val dataSetChangedEvent: LiveData<LiveDataOnceDeliver<Int>> = _dataSetChangedEvent
    private val _readAllMessageResult = MediatorLiveData<LiveDataOnceDeliver<ReadMessageResult>>()
    val readAllMessageResult: LiveData<LiveDataOnceDeliver<ReadMessageResult>> = _readAllMessageResult
    /**
     * One-based index of the next page to fetch, raised by one after each accepted page.
     */
    private var _pageIndex = 1
    private val _pageSize = 20
    private var _messageType = ""
    private val _errorResult = MutableLiveData<ErrorResult>()
    val errorResult: LiveData<ErrorResult> = _errorResult


    fun setMessageType(messageType: String) {
        this._messageType = messageType
    }

    fun refresh(sectionTitle: String, forceRefresh: Boolean = false ) {
        _pageIndex = 1
        // The early return still leaves _pageIndex at 1, so a later loadMoreData fetches page 1
        // again and clears the list.
        if (!forceRefresh && this._currentData != null) {
            updateLoadStatus(false)
            return
        }
        loadMoreData(sectionTitle)
    }

    fun loadMoreData( sectionTitle: String) {
        viewModelScope.launch {
            // Captured before the suspending query, so the page-1 checks below use the page that
            // was actually requested.
            val pageIndex = _pageIndex
            val dataResult = _repository.queryMessageList(_messageType, pageIndex, _pageSize)
            if (dataResult.success) {
                val messageList = dataResult.data.orEmpty()
                // Non-remote data must not replace data already loaded from the server
                if (dataResult.type == DataSource.REMOTE || _currentData?.type != DataSource.REMOTE) {
                    _currentData = dataResult
                    // Page 1 replaces the list and later pages append; for example, accepting page
                    // 2 with 20 items on top of 20 posts a size of 40.
                    if (pageIndex == 1) {
                        _messageList.clear()
                    }
                    synchronized(_messageList) {
                        messageList.forEach {
                            it.sectionTitle = sectionTitle
                        }
                        _messageList.addAll(messageList)
                        _dataSetChangedEvent.postValue(LiveDataOnceDeliver(_messageList.size))
                    }
                    _pageIndex++
                }
            } else if (pageIndex == 1) {
                // Network errors keep ErrorResult's defaults, while every other failure gets the
                // load-failed icon, message and refresh retry text.
                val errorResult = if (dataResult.errorCode == ErrorMessage.Code.NETWORK_ERROR.value) {
                    ErrorResult()
                } else {
                    ErrorResult(
                        icon = R.drawable.ic_load_failed,
                        message = R.string.text_load_failed,
                        retryText = R.string.text_refresh
                    )
                }
                _messageList.clear()
                _dataSetChangedEvent.postValue(LiveDataOnceDeliver(_messageList.size))
                // Posted after the emptied list, whose observer shows the empty view, so the error
                // view is what stays.
                _errorResult.postValue(errorResult)
            }
            // Runs on every path, including a rejected non-remote result.
            updateLoadStatus(false)
        }
    }

    fun readAllMessage() {
        // Sends no request when no item has state 0, which is the state this method turns into 1.
        if (_messageList.none { it.state == 0 }) {
            return
        }
        viewModelScope.launch {
            val dataResult = _repository.readMessage(_messageType)
            val success = dataResult.success
            if (success) {
                withContext(Dispatchers.IO) {
                    _messageList.forEach {
                        it.state = 1
                    }
                    _dataSetChangedEvent.postValue(LiveDataOnceDeliver(_messageList.size))
                }
                // Stored only after the server reports success.
                sharedPrefs.putBoolean(MessageMainViewModel.KEY_NEED_REFRESH_MESSAGE, true)
            }
            // Posted on both success and failure, carrying the server's description.
            _readAllMessageResult.postValue(
                LiveDataOnceDeliver(
                    ReadMessageResult(success, dataResult.dataDesc)
                )
            )
        }
    }

}
