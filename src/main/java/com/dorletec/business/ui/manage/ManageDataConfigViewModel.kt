/*
 * Keeps a merchant's module items in two lists, shown and other, which it fills once from the
 * repository and then lets the user rearrange. getConfigParams must run before the add and delete
 * methods, because those only edit the two private lists that the LiveData fields expose.
 * saveChanged sends the shown list to the repository only when an edit happened, and it reports
 * the outcome through saveResult.
 */
package com.dorletec.business.ui.manage

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.vallevel.common.lifecycle.LiveDataOnceDeliver
import com.dorletec.business.App
import com.dorletec.business.data.home.BusinessParamsManageRepository
import com.dorletec.business.data.model.ModuleItem
import com.dorletec.business.ui.BusinessViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ManageDataConfigViewModel(application: Application) : BusinessViewModel(application) {

    private val repository: BusinessParamsManageRepository by lazy {
        (application as App).provideAppComponent().manageDataConfigRepository()
    }
    /**
     * These lists are posted to observers as they are, not as copies, so later in-place edits
     * reach observers without any new post.
     */
    private val _showDataSet: ArrayList<ModuleItem> = ArrayList()
    private val _otherDataSet: ArrayList<ModuleItem> = ArrayList()
    private val _showDataSetLiveData: MutableLiveData<List<ModuleItem>> = MutableLiveData()
    private val _otherDataSetLiveData: MutableLiveData<List<ModuleItem>> = MutableLiveData()
    private val _saveResult: MutableLiveData<LiveDataOnceDeliver<Boolean>> = MutableLiveData()
    val showDataSetLiveData: LiveData<List<ModuleItem>> = _showDataSetLiveData
    val otherDataSetLiveData: LiveData<List<ModuleItem>> = _otherDataSetLiveData
    val saveResult: LiveData<LiveDataOnceDeliver<Boolean>> = _saveResult
    /**
     * Set by any accepted add or delete, even when the item was already in place. Nothing here
     * resets it.
     */
    private var changed: Boolean = false

    private fun getMerchantId(): String {
        val loggedUserManager = loginComponent.loggedUserManager()
        // With no current merchant the id is "-1".
        return (loggedUserManager.currentMerchant?.id ?: -1L).toString()
    }

    fun getConfigParams() {
        // Loading is skipped once the other list holds items. If every item is shown, the other
        // list stays empty and each call loads again.
        if (_otherDataSet.isEmpty()) {
            val merchantId = getMerchantId()
            viewModelScope.launch {
                val list = repository.getAvailableConfigParams(merchantId)
                val showDataList = ArrayList<ModuleItem>()
                val otherDataList = ArrayList<ModuleItem>()
                // Only items explicitly unchecked (0) go to the other list
                list.forEach {
                    // For example, checked values of null, 1 or 2 all land in the shown list.
                    if (it.checked == null || it.checked != 0) {
                        showDataList.add(it)
                    } else {
                        otherDataList.add(it)
                    }
                }
                _otherDataSet.clear()
                _otherDataSet.addAll(otherDataList)
                _otherDataSetLiveData.postValue(_otherDataSet)
                _showDataSet.clear()
                _showDataSet.addAll(showDataList)
                _showDataSetLiveData.postValue(_showDataSet)
            }
        }
    }

    fun addShowItem(item: ModuleItem): Boolean {
        // Caps the shown list at 6 items. A seventh add returns false and changes nothing.
        if (_showDataSet.size >= 6) {
            return false
        }
        addItemIfNeeded(item, _showDataSet)
        removeItemIfNeeded(item, _otherDataSet)
        changed = true
        return true
    }

    private fun removeItemIfNeeded(item: ModuleItem, dataSet: ArrayList<ModuleItem>) {
        for (it in dataSet) {
            if (it.id == item.id) {
                // Breaking right after the removal stops the for-each iterator from advancing over
                // a list that was just modified.
                dataSet.remove(it)
                break
            }
        }
    }

    private fun addItemIfNeeded(item: ModuleItem, dataSet: ArrayList<ModuleItem>) {
        for (it in dataSet) {
            if (it.id == item.id) {
                return
            }
        }
        dataSet.add(item)
    }

    fun deleteShowItem(item: ModuleItem): Boolean {
        // Keeps at least one item shown. Only a size of exactly 1 blocks the delete.
        if (_showDataSet.size == 1) {
            return false
        }
        removeItemIfNeeded(item, _showDataSet)
        addItemIfNeeded(item, _otherDataSet)
        changed = true
        return true
    }

    fun saveChanged() {
        if (changed) {
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    // The toList snapshot is taken when the coroutine runs on the IO dispatcher,
                    // not when saveChanged is called.
                    _saveResult.postValue(LiveDataOnceDeliver(repository.saveConfig(getMerchantId(), _showDataSet.toList())))
                }
            }
            // This flag is written at once, before the save finishes, and whatever the save
            // returns.
            sharedPrefs.putBoolean(
                ManageDataConfigFragment.KEY_CONFIG_CHANGED,
                true
            )
        } else {
            // Without edits there is no repository call, and success is reported directly.
            _saveResult.postValue(LiveDataOnceDeliver(true))
        }

    }
}
