/*
 * Holds state for the code-verification step of password recovery as LiveData for the screen to
 * observe. The web service API is resolved lazily, so the cast of the application to
 * WebserviceComponentProvider happens on first use and throws there if the application does not
 * implement it. A single Timer is owned here and cancelled when the ViewModel is cleared.
 */
package com.dorletec.login.ui.forgotpassword

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.vallevel.common.lifecycle.AppViewModel
import com.vallevel.common.lifecycle.LiveDataOnceDeliver
import com.vallevel.webservice.Response
import com.vallevel.webservice.RestfulApi
import com.vallevel.webservice.WebserviceComponentProvider
import com.dorletec.login.data.model.LoggedInUser
import com.dorletec.login.ui.VerifyCodeState
import java.util.Timer
import java.util.TimerTask

class RecoverPasswordViewModel(application: Application) : AppViewModel(application) {
    private val restfulApi: RestfulApi by lazy {
        (application as WebserviceComponentProvider)
            .provideWebserviceComponent()
            .webservice()
    }

    private val _verifyCodeState = MutableLiveData<VerifyCodeState>()
    val verifyCodeState: LiveData<VerifyCodeState> = _verifyCodeState

    private val _resendRemainSeconds = MutableLiveData<Int>()
    private var remainSeconds: Int = 60
    val resendRemainSeconds: LiveData<Int> = _resendRemainSeconds

    private val resendTimer = Timer()
    private var resendTimerTask: TimerTask? = null

    private val _validateResult = MutableLiveData<LiveDataOnceDeliver<Response<LoggedInUser>>>()
    val validateResult: LiveData<LiveDataOnceDeliver<Response<LoggedInUser>>> = _validateResult

    /**
     * Any non-empty string counts as entered, even a single space, and only an empty string
     * reports false. Call this on the main thread, since it sets value directly.
     */
    fun verifyCodeChanged(code: String) {
        _verifyCodeState.value = VerifyCodeState(code.isNotEmpty())
    }

    fun getValidateMessage(username: String) {
        //TODO: 发送手机端的验证码
    }

    fun validateTextCode(username: String, code: String) {
        //TODO: 请求服务端验证码
    }

    override fun onCleared() {
        // Discards any scheduled tasks; a cancelled Timer cannot schedule new ones.
        resendTimer.cancel()
        super.onCleared()
    }
}
