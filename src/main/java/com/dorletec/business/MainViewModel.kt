package com.dorletec.business

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorletec.business.data.model.UniUpdateInfo
import com.dorletec.business.ui.BusinessViewModel
import com.dorletec.login.data.model.LoggedInUser
import com.dorletec.login.data.model.MerchantInfo
import com.vallevel.common.lifecycle.LiveDataOnceDeliver
import com.vallevel.common.model.UpdateInfo
import kotlinx.coroutines.launch

/**
 * The main screen: who is logged in, for which merchant, the message badge, and the app and
 * mini-app update checks.
 */
class MainViewModel(application: Application) : BusinessViewModel(application) {

    private val loggedInUserManager by lazy { loginComponent.loggedUserManager() }
    private val commonRepository by lazy { appComponent.commonRepository() }
    private val messageRepository by lazy { appComponent.messageRepository() }

    val loggedInUser: LiveData<LoggedInUser?>
        get() = loggedInUserManager.loggedInUserLiveData

    val merchantLiveData: LiveData<MerchantInfo?>
        get() = loggedInUserManager.currentMerchantLiveData

    private val _updateInfo = MutableLiveData<LiveDataOnceDeliver<UpdateInfo>>()
    val updateInfo: LiveData<LiveDataOnceDeliver<UpdateInfo>> = _updateInfo

    private val _uniUpdateInfo = MutableLiveData<LiveDataOnceDeliver<UniUpdateInfo>>()
    val uniUpdateInfo: LiveData<LiveDataOnceDeliver<UniUpdateInfo>> = _uniUpdateInfo

    private val _messageBadge = MutableLiveData<Int?>()

    /**
     * The unread messages of all sections.
     */
    val messageBadgeLiveData: LiveData<Int?> = _messageBadge

    /**
     * True once, on the first run: the bundled mini-app is to be installed.
     */
    val needInstallUniapp: Boolean
        get() = sharedPrefs.getBoolean(KEY_UNIAPP_INSTALLED).not().also { need ->
            if (need) sharedPrefs.putBoolean(KEY_UNIAPP_INSTALLED, true)
        }

    fun checkLogin(): Boolean = loggedInUserManager.isLoggedIn

    fun queryBadgeNumber() {
        viewModelScope.launch {
            val result = messageRepository.queryMessageMain()
            if (result.success) {
                _messageBadge.postValue(result.data.orEmpty().sumOf { it.unreadCount })
            }
        }
    }

    /**
     * Asks the server about a newer app for the current merchant; none is asked without one.
     */
    fun checkUpdate() {
        val merchantId = loggedInUserManager.currentMerchant?.id ?: return
        viewModelScope.launch {
            commonRepository.checkUpdate(merchantId.toString(), appComponent.versionName())
                ?.let { _updateInfo.postValue(LiveDataOnceDeliver(it)) }
        }
    }

    fun checkUniUpdate() {
        viewModelScope.launch {
            commonRepository.checkUniappUpdate(appComponent.versionName())
                ?.let { _uniUpdateInfo.postValue(LiveDataOnceDeliver(it)) }
        }
    }

    /**
     * The update dialog's Ignore stores its flag under the bare version name.
     */
    fun shouldIgnoreVersion(versionName: String?): Boolean =
        sharedPrefs.getBoolean(versionName ?: "", false)

    companion object {
        private const val KEY_UNIAPP_INSTALLED = "com.dorletec.business:uniappInstalled"
    }
}
