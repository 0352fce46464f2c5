package com.dorletec.business.ui.message

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorletec.business.data.message.MessageRepository
import com.dorletec.business.ui.BusinessViewModel
import com.vallevel.common.lifecycle.LiveDataOnceDeliver

/**
 * Base of the message view models: the message repository and the loading state their screens'
 * refresh layouts follow.
 */
abstract class MessageManageViewModel(application: Application) : BusinessViewModel(application) {

    protected val _repository: MessageRepository by lazy { appComponent.messageRepository() }

    private val _loadingStatus = MutableLiveData<LiveDataOnceDeliver<Boolean>>()

    /**
     * true asks the screen to start refreshing, false tells it loading has ended.
     */
    val loadingStatus: LiveData<LiveDataOnceDeliver<Boolean>> = _loadingStatus

    fun updateLoadStatus(loading: Boolean) {
        _loadingStatus.postValue(LiveDataOnceDeliver(loading))
    }
}
