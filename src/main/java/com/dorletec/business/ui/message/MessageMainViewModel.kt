package com.dorletec.business.ui.message

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorletec.business.data.message.MessageSection
import com.dorletec.datasource.model.DataResult
import kotlinx.coroutines.launch

/**
 * The Messages tab: its sections, and whether a read elsewhere has made them stale.
 */
class MessageMainViewModel(application: Application) : MessageManageViewModel(application) {

    private val _sections = MutableLiveData<DataResult<List<MessageSection>>>()
    val sections: LiveData<DataResult<List<MessageSection>>> = _sections

    /**
     * Set when a message was read since the sections were loaded; MessageListViewModel sets it
     * too after "read all".
     */
    val needRefresh: Boolean
        get() = sharedPrefs.getBoolean(KEY_NEED_REFRESH_MESSAGE)

    fun refresh() {
        viewModelScope.launch {
            sharedPrefs.putBoolean(KEY_NEED_REFRESH_MESSAGE, false)
            _sections.postValue(_repository.queryMessageMain())
        }
    }

    fun markNeedRefresh() {
        sharedPrefs.putBoolean(KEY_NEED_REFRESH_MESSAGE, true)
    }

    companion object {
        const val KEY_NEED_REFRESH_MESSAGE = "com.dorletec.business:needRefreshMessage"
    }
}
