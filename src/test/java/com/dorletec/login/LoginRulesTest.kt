/*
 * Checks the rules under the login screens. LoginViewModel reports only the first form error and
 * picks the merchant itself when there is just one. Its resend countdown restarts on a new request
 * and stops at zero. LoggedInUserManager restores the user and merchant from prefs when it is
 * built, and logout clears them from memory, from prefs and from the session store.
 */
package com.dorletec.login

import com.dorletec.business.App
import com.dorletec.business.AppHost
import com.dorletec.login.data.model.LoggedInUser
import com.dorletec.login.data.model.MerchantInfo
import com.dorletec.login.ui.LoginViewModel
import com.dorletec.utils.JsonUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The rules the login jobs rest on.
 */
@RunWith(RobolectricTestRunner::class)
class LoginRulesTest {

    @get:Rule
    val backend = AppHost.Backend()

    private val app get() = RuntimeEnvironment.getApplication() as App

    @Test
    fun aBadUsernameHidesABadPassword() {
        val model = LoginViewModel(app)
        // With both fields bad, only the username error is set and the password error stays null.
        model.loginDataChanged("bad@", "123")
        assertEquals(R.string.invalid_username, model.loginFormState.value!!.usernameError)
        assertNull(model.loginFormState.value!!.passwordError)
        // An email-style username is accepted; "123" is too short for a password.
        model.loginDataChanged("name@example.com", "123")
        assertEquals(R.string.invalid_password, model.loginFormState.value!!.passwordError)
        model.loginDataChanged("name@example.com", "123456")
        assertTrue(model.loginFormState.value!!.isDataValid)
    }

    @Test
    fun theOnlyMerchantIsChosenAndTheResendCountdownRestarts() {
        val users = app.provideLoginComponent().loggedUserManager()
        val model = LoginViewModel(app)
        // "wangwu" has a single merchant, 1001, which login chooses without asking.
        model.login("wangwu", "654321")
        AppHost.waitFor { users.currentMerchant != null }
        assertEquals(1001L, users.currentMerchant!!.id)

        model.login("lisi", "112233")
        // "lisi" goes to SMS checking and starts the countdown; `?: 60` treats an unset value as
        // not yet started, and two ticks bring it to 58.
        AppHost.waitFor(5_000) { (model.resendRemainSeconds.value ?: 60) <= 58 }
        model.getValidateMessage("lisi")
        // Asking again restarts the countdown, so the next tick shows 59.
        AppHost.waitFor { model.resendRemainSeconds.value == 59 }

        // the countdown stops at zero (taken near its end, not waited for a whole minute)
        LoginViewModel::class.java.getDeclaredField("remainSeconds").apply { isAccessible = true }.setInt(model, 2)
        AppHost.waitFor(5_000) { model.resendRemainSeconds.value == 0 }
        // Waiting longer than a tick and then draining the looper shows the value stays at 0 and
        // does not go negative.
        Thread.sleep(1_500)
        AppHost.waitFor { true }
        assertEquals(0, model.resendRemainSeconds.value)
    }

    @Test
    fun theUserIsRestoredFromPrefsAndLogoutClearsUserMerchantAndSession() {
        val component = app.provideAppComponent()
        val prefs = component.appSharedPrefsManager()
        prefs.putString(Constants.KEY_LOGGED_IN_USER, JsonUtil.encode(LoggedInUser(userId = 7, username = "zhangsan")))
        prefs.putString(Constants.KEY_MERCHANT_INFO, JsonUtil.encode(MerchantInfo(1002, "滨江店")))
        component.sessionManager().updateSession("s-7")

        // A new manager built on the same prefs restores both the user and the merchant when it is
        // constructed.
        val restored = LoggedInUserManager(prefs, component.sessionManager())
        assertEquals("zhangsan", restored.loggedInUser!!.username)
        assertEquals(1002L, restored.currentMerchant!!.id)

        restored.logout()
        assertFalse(restored.isLoggedIn)
        assertNull(restored.currentMerchant)
        assertTrue(component.sessionManager().sessionId.startsWith("Invalid-"))
        // A manager built after logout finds nothing, so logout also removed the prefs entries.
        val again = LoggedInUserManager(prefs, component.sessionManager())
        assertNull(again.loggedInUser)
        assertNull(again.currentMerchant)
    }
}
