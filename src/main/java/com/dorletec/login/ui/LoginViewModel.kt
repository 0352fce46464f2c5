/*
 * Drives a login screen: checks credentials as they are typed, runs login, text message sending
 * and code validation through the repository in viewModelScope coroutines, and posts each result
 * wrapped in LiveDataOnceDeliver. A login response with code 500, or a successful text message
 * send, starts a per-second countdown on the shared Timer, which is published through
 * resendRemainSeconds. A successful login or code validation records the user through the manager
 * and selects the merchant when exactly one is listed. The repository and manager come lazily from
 * the Application, so it must implement LoginComponentProvider, or the cast throws on first use.
 * The Timer is cancelled in onCleared.
 */
package com.dorletec.login.ui

import android.app.Application
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.vallevel.common.lifecycle.AppViewModel
import com.vallevel.common.lifecycle.LiveDataOnceDeliver
import com.vallevel.webservice.Response
import com.dorletec.login.LoggedInUserManager
import com.dorletec.login.LoginComponentProvider
import com.dorletec.login.R
import com.dorletec.login.data.LoginRepository
import com.dorletec.login.data.model.LoggedInUser
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginViewModel(application: Application) : AppViewModel(application) {
    companion object {
        private const val NEED_VERIFY_TEXT_MESSAGE_CODE = 500
        /**
         * Countdown length in ticks of the 1000 ms timer period, so 60 seconds.
         */
        private const val SEND_TEXT_MESSAGE_DURATION = 60
    }

    /**
     * The running countdown, kept so that starting a new one can cancel it first.
     */
    private var resendTimerTask: TimerTask? = null

    private val loginRepository: LoginRepository by lazy {
        (application as LoginComponentProvider).provideLoginComponent().loginRepository()
    }

    private val loggedUserManager: LoggedInUserManager by lazy {
        (application as LoginComponentProvider).provideLoginComponent().loggedUserManager()
    }

    private val _loginForm = MutableLiveData<LoginFormState>()
    val loginFormState: LiveData<LoginFormState> = _loginForm

    private val _loginResult = MutableLiveData<LiveDataOnceDeliver<Response<LoggedInUser>>>()
    val loginResult: LiveData<LiveDataOnceDeliver<Response<LoggedInUser>>> = _loginResult

    private val _sendTextMessageResult =
        MutableLiveData<LiveDataOnceDeliver<Response<String>>>()
    val sendTextMessageResult: LiveData<LiveDataOnceDeliver<Response<String>>> =
        _sendTextMessageResult

    private val _validateResult = MutableLiveData<LiveDataOnceDeliver<Response<LoggedInUser>>>()
    val validateResult: LiveData<LiveDataOnceDeliver<Response<LoggedInUser>>> = _validateResult

    private val _verifyCodeState = MutableLiveData<VerifyCodeState>()
    val verifyCodeState: LiveData<VerifyCodeState> = _verifyCodeState

    private val _resendRemainSeconds = MutableLiveData<Int>()
    /**
     * Decremented on the Timer thread inside a block synchronized on this view model, and reset to
     * the full duration each time a countdown starts.
     */
    private var remainSeconds = SEND_TEXT_MESSAGE_DURATION
    val resendRemainSeconds: LiveData<Int> = _resendRemainSeconds

    /**
     * One Timer thread serves every countdown this view model starts.
     */
    private val resendTimer = Timer()

    fun login(username: String, password: String) {
        // Marks the form invalid while the request runs; it stays that way until loginDataChanged
        // is called again.
        _loginForm.value = LoginFormState(isDataValid = false)
        viewModelScope.launch {
            val response = loginRepository.login(username, password)
            _loginResult.postValue(LiveDataOnceDeliver<Response<LoggedInUser>>(response))
            // The server asks for a text message verification: start the resend countdown
            if (response.code == NEED_VERIFY_TEXT_MESSAGE_CODE) {
                withContext(Dispatchers.Main) {
                    startSendTextTimerTask()
                }
            }
            // The user is recorded only after the result has been posted and after any countdown
            // has started.
            handleLoginResult(response)
        }
    }

    /**
     * Username is checked before password, so only the first failing field gets an error; a bad
     * username with a 3-character password reports only usernameError.
     */
    fun loginDataChanged(username: String, password: String) {
        if (!isUserNameValid(username)) {
            _loginForm.value = LoginFormState(usernameError = R.string.invalid_username)
        } else if (!isPasswordValid(password)) {
            _loginForm.value = LoginFormState(passwordError = R.string.invalid_password)
        } else {
            _loginForm.value = LoginFormState(isDataValid = true)
        }
    }

    private fun startSendTextTimerTask() {
        // Cancelling the previous task keeps two tasks from ticking the same counter.
        resendTimerTask?.cancel()
        remainSeconds = SEND_TEXT_MESSAGE_DURATION
        val task = object : TimerTask() {
            override fun run() {
                synchronized(this@LoginViewModel) {
                    // With delay 0 the first tick runs at once, so observers see 59 right away,
                    // then one less each second until 0.
                    remainSeconds--
                    _resendRemainSeconds.postValue(remainSeconds)
                    // The countdown ends at zero.
                    if (remainSeconds <= 0) cancel()
                }
            }
        }
        this.resendTimerTask = task
        resendTimer.schedule(task, 0, 1000)
    }

    override fun onCleared() {
        // Stops the timer thread, together with any scheduled countdown, when the view model is
        // destroyed.
        resendTimer.cancel()
        super.onCleared()
    }

    private fun isUserNameValid(username: String): Boolean {
        // An '@' switches to the email pattern check, so "a@b" fails while "alice" passes as
        // non-blank.
        return if (username.contains('@')) {
            Patterns.EMAIL_ADDRESS.matcher(username).matches()
        } else {
            username.isNotBlank()
        }
    }

    private fun isPasswordValid(password: String): Boolean {
        // Needs at least six characters: "12345" fails and "123456" passes.
        return password.length > 5
    }

    fun getValidateMessage(username: String) {
        viewModelScope.launch {
            val result = loginRepository.sendTextMessage(username)
            _sendTextMessageResult.postValue(LiveDataOnceDeliver<Response<String>>(result))
            // Only a successful send restarts the countdown.
            if (result.isSuccessful()) {
                withContext(Dispatchers.Main) {
                    startSendTextTimerTask()
                }
            }
        }
    }

    fun validateTextCode(username: String, code: String) {
        viewModelScope.launch {
            val result = loginRepository.validateTextMessage(username, code)
            _validateResult.postValue(LiveDataOnceDeliver<Response<LoggedInUser>>(result))
            // Unlike login, validation never starts a countdown; a successful result records the
            // user.
            handleLoginResult(result)
        }
    }

    fun verifyCodeChanged(code: String) {
        // Any non-empty code counts as ready, with no length check.
        _verifyCodeState.value = VerifyCodeState(code.isNotEmpty())
    }

    private fun handleLoginResult(result: Response<LoggedInUser>) {
        if (result.isSuccessful()) {
            val data = result.data
            // The user is recorded only when data is non-null; null data also skips the merchant
            // step.
            data?.let {
                loggedUserManager.loggedIn(it)
            }

            // A single merchant is selected automatically
            val merchants = data?.merchantList
            // Exactly one merchant is required; zero or several leave the merchant unchanged here.
            if (merchants?.isNotEmpty() == true && merchants.size == 1) {
                loggedUserManager.changeMerchant(merchants[0])
            }
        }
    }
}
