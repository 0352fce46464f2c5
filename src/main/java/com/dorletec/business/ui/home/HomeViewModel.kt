/*
 * Backs the merchant home screen: each section (modules, business figures, stock, capital,
 * banners, assistants, scrolling messages, system alert) has a private MutableLiveData written
 * here and a read-only LiveData exposed to observers. refresh is the entry point; it checks that a
 * user and merchant are logged in, then starts every loader. Each loader reads the current
 * merchant id from LoggedInUserManager at call time and queries HomeRepository in viewModelScope.
 * Loaders publish with postValue, so results reach the main thread in whatever order the requests
 * finish. The last business date range and the scroll and motion state are kept in fields so later
 * calls can reuse them.
 */
package com.dorletec.business.ui.home

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorletec.business.App
import com.dorletec.business.R
import com.dorletec.business.data.home.HomeRepository
import com.dorletec.business.data.message.MessageItem
import com.dorletec.business.data.model.BusinessData
import com.dorletec.business.data.model.ErrorCode
import com.dorletec.business.data.model.ErrorResult
import com.dorletec.business.ui.BusinessViewModel
import com.dorletec.business.ui.manage.ManageDataConfigFragment
import com.dorletec.login.LoggedInUserManager
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModel(application: Application) : BusinessViewModel(application) {

    /**
     * Resolved on first use from the App component, so the Application passed in must be an App
     * instance.
     */
    internal val repository: HomeRepository by lazy {
        (application as App).provideAppComponent().homeRepository()
    }

    /**
     * Source of the current user and merchant; every loader reads the merchant id from it when it
     * runs, not once at construction.
     */
    private val loggedInUserManager: LoggedInUserManager by lazy {
        loginComponent.loggedUserManager()
    }

    private val _moduleDataSet: MutableLiveData<ModuleDataSet> = MutableLiveData()
    val moduleDataSet: LiveData<ModuleDataSet> = _moduleDataSet

    /**
     * Internal rather than private so the fetchAssistantDataSet extension can post to it.
     */
    internal val _assistantDataSet: MutableLiveData<AssistantDataSet> = MutableLiveData()
    val assistantDataSet: LiveData<AssistantDataSet> = _assistantDataSet

    private val _galleryDataSet: MutableLiveData<GalleryDataSet> = MutableLiveData()
    val galleryDataSet: LiveData<GalleryDataSet> = _galleryDataSet

    private val _businessDataSet: MutableLiveData<BusinessDataSet> = MutableLiveData()
    val businessDataSet: LiveData<BusinessDataSet> = _businessDataSet

    private val _capitalCenterDataSet: MutableLiveData<CapitalCenterDataSet> = MutableLiveData()
    val capitalCenterDataSet: LiveData<CapitalCenterDataSet> = _capitalCenterDataSet

    private val _stockDataSet: MutableLiveData<StockTrendsDataSet> = MutableLiveData()
    val stockDataSet: LiveData<StockTrendsDataSet> = _stockDataSet

    private val _refreshState = MutableLiveData<Boolean>()
    val refreshState: LiveData<Boolean> = _refreshState

    private val _businessDataDayType = MutableLiveData<@BusinessDataDayType Int>()
    val businessDataDayType: LiveData<Int> = _businessDataDayType

    private var _scrollMessageListLiveData: MutableLiveData<List<MessageItem>?> = MutableLiveData()
    val scrollMessageListLiveData: LiveData<List<MessageItem>?> = _scrollMessageListLiveData

    private val _showLoading: MutableLiveData<Boolean> = MutableLiveData()
    val showLoading: LiveData<Boolean> = _showLoading

    private val _errorResult: MutableLiveData<ErrorResult?> = MutableLiveData()
    val errorResult: LiveData<ErrorResult?> = _errorResult

    /**
     * Start and end of the last business-data request; used both to skip repeated requests and to
     * re-run the same range after a config change.
     */
    private var lastStartDate: Date? = null
    private var lastEndDate: Date? = null

    /**
     * Scroll offset and motion progress are only stored and returned here, so the screen can
     * restore its position.
     */
    private var _lastScrollPositionY: Int = 0
    private var _lastMotionProgress: Float = 0f
    /**
     * -1 means no refresh has loaded anything yet, so the first valid merchant always differs and
     * triggers a full load.
     */
    private var _lastMerchantId: Long = -1

    private fun getLoggedInUser() = loggedInUserManager.loggedInUser

    fun getLoggedInUserLiveData() = loggedInUserManager.loggedInUserLiveData

    fun getMerchantLiveData() = loggedInUserManager.currentMerchantLiveData

    fun getLastScrollPositionY(): Int {
        return _lastScrollPositionY
    }

    fun getLastMotionProgress(): Float {
        return _lastMotionProgress
    }

    /**
     * Re-runs the last business range, or today if none, when the data config flag is set; the
     * forced getBusinessDataSet call clears that flag again.
     */
    fun updateBusinessDataIfNeeded() {
        val hasConfigChanged = sharedPrefs.getBoolean(ManageDataConfigFragment.KEY_CONFIG_CHANGED)
        if (hasConfigChanged) {
            getBusinessDataSet(
                lastStartDate ?: Date(),
                lastEndDate ?: Date(),
                true
            )
        }
    }

    fun updateScrollY(scrollY: Int) {
        _lastScrollPositionY = scrollY
    }

    fun updateMotionProgress(progress: Float) {
        _lastMotionProgress = progress
    }

    /**
     * Writes refreshState through value rather than postValue, so it must be called on the main
     * thread.
     */
    fun refresh(force: Boolean = false) {
        val merchant = loggedInUserManager.currentMerchant
        val user = getLoggedInUser()
        val userId: Long = user?.userId ?: -1
        val merchantId: Long = merchant?.id ?: -1

        // Without a user or a merchant nothing loads and the refresh indicator is turned off.
        if (merchantId == -1L || userId == -1L) {
            _refreshState.value = false
            return
        }

        // Loads every section when nothing has loaded yet, when forced, or when the merchant
        // changed; switching from merchant 7 to merchant 9 reloads even without force.
        if (null == moduleDataSet.value || force || merchantId != _lastMerchantId) {
            _lastMerchantId = merchantId
            _refreshState.value = true
            getModuleDataSet()
            getBusinessDataSet()
            getBannerDataSet()
            getAssistantDataSet()
            getScrollMessageList()
            getSystemAlertMessage()
        } else {
            _refreshState.value = false
        }
    }

    fun getModuleDataSet() {
        // Clears any earlier error before the new request so the error view does not linger while
        // loading.
        _errorResult.postValue(null)
        val merchant = loggedInUserManager.currentMerchant
        val user = getLoggedInUser()
        val userId: Long = user?.userId ?: -1
        val merchantId: Long = merchant?.id ?: -1

        if (merchantId == -1L || userId == -1L) {
            return
        }

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val result = repository.getModuleDataSet(merchantId.toString(), "2")
                if (result.success) {
                    _moduleDataSet.postValue(result.data)
                } else {
                    // On failure an empty, unflagged set is posted so observers still receive a
                    // value; a missing network gets the default ErrorResult, any other error gets
                    // the load-failed image and texts.
                    _moduleDataSet.postValue(ModuleDataSet(emptyList(), false))
                    val errorResult = if (result.errorCode == ErrorCode.NETWORK_UNAVAILABLE) {
                        ErrorResult()
                    } else {
                        ErrorResult(
                            R.drawable.ic_load_failed,
                            R.string.text_load_failed,
                            R.string.text_refresh
                        )
                    }
                    _errorResult.postValue(errorResult)
                }
                // Clears the refresh indicator whether the request succeeded or not.
                _refreshState.postValue(false)
            }
        }
    }

    fun getBusinessDataSet(startDate: Date = Date(), endDate: Date = Date(), force: Boolean = false) {
        // Unless forced, a request whose start time divided by 3600 equals the last one is
        // skipped: Date.time is in milliseconds, so starts at 7,200 ms and 10,799 ms both give 2
        // and the second call returns early. A new start with an earlier one recorded shows
        // loading; the very first call does not.
        if (!force) {
            if (null != lastStartDate && startDate.time / 3600
                == lastStartDate!!.time / 3600) return
            if (null != lastStartDate) _showLoading.postValue(true)
        }
        lastStartDate = startDate
        lastEndDate = endDate

        // Any request that reaches this point counts as applying the latest config, so the change
        // flag is reset here.
        sharedPrefs.putBoolean(ManageDataConfigFragment.KEY_CONFIG_CHANGED, false)
        val merchant = loggedInUserManager.currentMerchant
        val merchantId: Long = merchant?.id ?: -1
        // With no merchant, all three business sections and both indicators are cleared and no
        // request is made.
        if (merchantId <= 0) {
            _businessDataSet.postValue(null)
            _stockDataSet.postValue(null)
            _capitalCenterDataSet.postValue(null)
            _refreshState.postValue(false)
            _showLoading.postValue(false)
            return
        }

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val result = repository.getBusinessDataSets(
                    startDate,
                    endDate,
                    merchantId.toString()
                )
                // A failed request posts empty, unflagged sets instead of null.
                if (!result.success) {
                    _businessDataSet.postValue(BusinessDataSet(emptyList(), false))
                    _stockDataSet.postValue(StockTrendsDataSet(emptyList(), false))
                    _capitalCenterDataSet.postValue(CapitalCenterDataSet(emptyList(), false))
                } else {
                    val data = result.data
                    val rawBusinessData: List<BusinessData>? = data?.businessData
                    // Missing business data posts null, and empty stock or capital lists also post
                    // null rather than an empty set.
                    if (null == rawBusinessData) {
                        _businessDataSet.postValue(null)
                    } else {
                        val businessDataSet = BusinessDataSet(rawBusinessData, true)
                        _businessDataSet.postValue(businessDataSet)
                    }

                    val rawStockData = data?.stockData ?: emptyList()
                    val stockDataSet: StockTrendsDataSet? =
                        if (rawStockData.isEmpty()) null else StockTrendsDataSet(
                            rawStockData,
                            true
                        )
                    _stockDataSet.postValue(stockDataSet)

                    val rawCapitalData = data?.capitalData ?: emptyList()
                    val capitalCenterDataSet: CapitalCenterDataSet? =
                        if (rawCapitalData.isEmpty()) null else CapitalCenterDataSet(
                            rawCapitalData,
                            true
                        )
                    _capitalCenterDataSet.postValue(capitalCenterDataSet)

                    _refreshState.postValue(false)
                }

                // Both indicators are cleared on every path through the request.
                _refreshState.postValue(false)
                _showLoading.postValue(false)
            }
        }
    }

    fun getBannerDataSet() {
        // This and the later loaders treat any id of zero or below as no merchant.
        val merchantId: Long = getMerchantId()

        if (merchantId <= 0) {
            _galleryDataSet.postValue(null)
            return
        }

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val result = repository.queryBannerList(merchantId.toString())
                if (result.success) {
                    val data = result.data ?: emptyList()
                    if (data.isEmpty()) {
                        _galleryDataSet.postValue(null)
                    } else {
                        val galleryDataSet = GalleryDataSet(data)
                        _galleryDataSet.postValue(galleryDataSet)
                    }
                }
            }
        }
    }

    fun getAssistantDataSet() {
        // No merchant check here; the Long id is narrowed with toInt, so a missing merchant passes
        // -1 to the fetch.
        viewModelScope.launch { fetchAssistantDataSet(getMerchantId().toInt()) }
    }

    private fun getScrollMessageList() {
        val merchantId: Long = getMerchantId()

        // With no merchant the message ticker gets an empty list, not null.
        if (merchantId <= 0) {
            _scrollMessageListLiveData.postValue(emptyList())
            return
        }

        viewModelScope.launch {
            // Runs on viewModelScope's main dispatcher without switching to IO.
            val result = repository.queryMessageList(merchantId.toString())

            // A failed query leaves the previous list. The equality check below reads value, which
            // may not yet show a postValue that is still pending.
            if (result.success) {
                val data = result.data ?: emptyList()
                // An unchanged list is not posted again.
                if (scrollMessageListLiveData.value == data) {
                    return@launch
                }

                _scrollMessageListLiveData.postValue(data)
            }
        }
    }

    /**
     * Holds whatever string the repository returns, and null when there is no merchant.
     */
    private val _systemAlertMessage = MutableLiveData<String>()
    val systemAlertMessage : LiveData<String> = _systemAlertMessage

    private fun getSystemAlertMessage() {
        val merchantId: Long = getMerchantId()

        if (merchantId <= 0) {
            _systemAlertMessage.postValue(null)
            return
        }

        viewModelScope.launch {
            // The query carries the app version name along with the merchant id.
            val version = getAppVersionName()
            val message = repository.querySystemAlertMessage(merchantId.toString(), version)
            _systemAlertMessage.postValue(message)
        }
    }

    /**
     * Returns -1 when no merchant is selected; callers test for values of zero or below.
     */
    private fun getMerchantId(): Long {
        val merchant = loggedInUserManager.currentMerchant
        val merchantId: Long = merchant?.id ?: -1
        return merchantId
    }
}
