/*
 * Drives the login screens from LoginActivity, launched through AppHost against the backend rule,
 * as a user would. The flows covered are the welcome pages, form checks and password login, SMS
 * verification, choosing a merchant, password recovery and the privacy agreement dialog. setUp
 * turns the welcome pages off, so most tests start at the login form, and the tests that need the
 * pages change the flag again. The helpers fill the form and click, poll until a given fragment is
 * shown, or pick out one dialog fragment. Results are checked through the App's logged-user
 * manager, its session manager and SharedPrefs.
 */
package com.dorletec.login

import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dorletec.business.App
import com.dorletec.business.AppHost
import com.dorletec.business.MainActivity
import com.dorletec.business.privacy.PrivacyDetailActivity
import com.dorletec.login.ui.ChooseMerchantFragment
import com.dorletec.login.ui.LoginFragment
import com.dorletec.login.ui.PrivacyDialogFragment
import com.dorletec.login.ui.ValidateTextMessageFragment
import com.dorletec.privacy.PrivacyAgreement
import com.dorletec.utils.JsonUtil
import com.dorletec.utils.SharedPrefs
import com.dorletec.welcome.WelcomeFragment
import com.google.android.material.textfield.TextInputLayout
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * J2-J7, run from the app's start against the backend replacement, as a user would.
 */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {

    @get:Rule
    val backend = AppHost.Backend()

    /**
     * These are getters, so each access reads the application that Robolectric creates for the
     * current test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App
    private val users get() = app.provideLoginComponent().loggedUserManager()

    @Before
    fun setUp() {
        // With this flag false, launching login shows no welcome dialog; the welcome and privacy
        // tests remove it or set it to true.
        SharedPrefs(app).putBoolean("com.dorletec:showWelcome", false)
    }

    private fun LoginActivity.view(id: Int): View = findViewById(id)

    private fun LoginActivity.logIn(username: String, password: String) {
        (view(R.id.edit_username) as EditText).setText(username)
        (view(R.id.edit_password) as EditText).setText(password)
        // logIn is also used with invalid input, only to update the form so the button's enabled
        // state can be checked.
        view(R.id.btn_login).performClick()
    }

    private inline fun <reified T> LoginActivity.waitForScreen(): T {
        // reified T lets the is-check test the real fragment type while polling; the cast that
        // follows then matches.
        AppHost.waitFor { AppHost.shownFragment(this) is T }
        return AppHost.shownFragment(this) as T
    }

    /**
     * single throws if no matching fragment is found, or if more than one is.
     */
    private fun LoginActivity.dialog(type: Class<*>) =
        supportFragmentManager.fragments.single { type.isInstance(it) } as androidx.fragment.app.DialogFragment

    @Test
    fun welcomePagesSwallowBackCloseOnTheLastAndDoNotComeBack() {
        // Removing the key, rather than setting it to true, also brings the welcome pages back, so
        // a missing flag means show them.
        SharedPrefs(app).removeData("com.dorletec:showWelcome")
        val welcome = AppHost.launchLogin().dialog(WelcomeFragment::class.java)
        val pager = welcome.requireView().findViewById<ViewPager2>(R.id.view_pager)
        assertEquals(4, pager.adapter!!.itemCount)

        // The back key is swallowed, and the dialog is still showing afterwards.
        welcome.dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(welcome.dialog!!.isShowing)

        // Jump to the last of the four pages (index 3) with no animation.
        pager.setCurrentItem(3, false)
        // ViewPager2's first child is its inner RecyclerView; wait until page 3 is bound before
        // clicking its view.
        AppHost.waitFor { (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(3) != null }
        (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        AppHost.waitFor { !welcome.isAdded }

        // A second launch shows no welcome dialog, because closing the last page recorded that it
        // had been seen.
        val next = AppHost.launchLogin()
        assertTrue(next.supportFragmentManager.fragments.none { it is WelcomeFragment })
    }

    @Test
    fun passwordLoginEnablesOnAValidFormAndOpensChooseMerchant() {
        // The empty form keeps the button disabled.
        val activity = AppHost.launchLogin()
        val login = activity.view(R.id.btn_login)
        assertFalse(login.isEnabled)
        // "bad@address" fails the username rule.
        activity.logIn("bad@address", "123456")
        assertFalse(login.isEnabled)
        // A five-character password is still too short.
        activity.logIn("zhangsan", "12345")
        assertFalse(login.isEnabled)

        // This form is valid, but the server rejects the password.
        activity.logIn("zhangsan", "wrong-password")
        AppHost.waitFor { ShadowToast.getLatestToast() != null }
        // The toast shows the server's message, the same text RequestProtocolTest reads with code
        // 404.
        assertEquals("用户名或密码错误", (ShadowToast.getLatestToast().view as TextView).text)
        assertTrue(activity.waitForScreen<LoginFragment>() is LoginFragment)

        activity.logIn("zhangsan", "123456")
        activity.waitForScreen<ChooseMerchantFragment>()
        assertEquals("zhangsan", users.loggedInUser!!.username)
        // A successful login replaces the "Invalid-" placeholder id with the session the server
        // gave.
        assertFalse(app.provideAppComponent().sessionManager().sessionId.startsWith("Invalid-"))
        // "zhangsan" has two merchants (1001 and 1002), so none is chosen until the user picks
        // one.
        assertNull(users.currentMerchant)
    }

    @Test
    fun smsCheckCountsDownAndLogsInWithTheRightCode() {
        val console = ByteArrayOutputStream()
        val out = System.out
        // The backend prints the SMS code to standard out, so the output is captured (autoflush
        // on) and the code is read back later.
        System.setOut(PrintStream(console, true))
        try {
            val activity = AppHost.launchLogin()
            activity.logIn("lisi", "112233")
            activity.waitForScreen<ValidateTextMessageFragment>()
            // The "lisi" account is sent to SMS checking, and its phone number is shown.
            assertEquals("13900139003", (activity.view(R.id.tv_phone_number) as TextView).text)
            val resend = activity.view(R.id.btn_resend) as Button
            // Resend is disabled while the countdown runs; "59" shows after the first tick down
            // from 60.
            AppHost.waitFor { !resend.isEnabled && resend.text.contains("59") }

            (activity.view(R.id.edit_verify_code) as EditText).setText("000000")
            activity.view(R.id.btn_validate).performClick()
            val codeLayout = activity.view(R.id.text_layout_text_message) as TextInputLayout
            // A wrong code leaves the user on this screen and shows the error on the input layout.
            AppHost.waitFor { codeLayout.error != null }
            assertEquals("验证码错误", codeLayout.error)

            // The last printed six-digit code for "lisi" is the one in force; earlier lines may
            // hold older codes.
            val code = Regex("SMS code for lisi \\(.*\\): (\\d{6})").findAll(console.toString()).last().groupValues[1]
            (activity.view(R.id.edit_verify_code) as EditText).setText(code)
            activity.view(R.id.btn_validate).performClick()
            activity.waitForScreen<ChooseMerchantFragment>()
            assertEquals("lisi", users.loggedInUser!!.username)
        } finally {
            // Standard out is restored even if an assertion fails, so later tests print normally.
            System.setOut(out)
        }
    }

    @Test
    fun choosingAMerchantSavesItAndOpensMain() {
        val activity = AppHost.launchLogin()
        activity.logIn("zhangsan", "123456")
        val list = activity.waitForScreen<ChooseMerchantFragment>().requireView()
            .findViewById<RecyclerView>(R.id.rv_merchant)
        // Wait until both merchant rows are bound before reading them.
        AppHost.waitFor { list.childCount == 2 }
        val names = (0 until 2).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_vendor_name).text }
        assertEquals(listOf("多乐便利店（人民路店）", "多乐便利店（滨江店）"), names)
        assertTrue(list.getChildAt(0).findViewById<android.widget.ImageView>(R.id.image).drawable != null)

        // Clicking the second row saves merchant 1002 as current, starts MainActivity and finishes
        // this activity.
        list.getChildAt(1).performClick()
        assertEquals(1002L, users.currentMerchant!!.id)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun recoverPasswordStepsReturnToLogin() {
        val activity = AppHost.launchLogin()
        for (button in listOf(R.id.btn_forgot_password, R.id.btn_next, R.id.btn_next, R.id.btn_complete)) {
            // Each button sits on the next step's fragment, so wait until it exists before
            // clicking it.
            AppHost.waitFor { activity.findViewById<View>(button) != null }
            activity.view(button).performClick()
        }
        activity.waitForScreen<LoginFragment>()
    }

    @Test
    fun aStoredAgreementIsAgreedDeclinedOrReadInFull() {
        // The last argument, 1, is checked against the server's "updated" value of 0 after
        // agreeing.
        val agreement = PrivacyAgreement(116, "privacy", "隐私政策", "<p>full text</p>", "<p>brief</p>", 1)
        // An agreement stored under this key makes the login screen show the privacy dialog before
        // the welcome pages.
        SharedPrefs(app).putString("com.dorletec.business:privacyInfo", JsonUtil.encode(agreement))
        SharedPrefs(app).putBoolean("com.dorletec:showWelcome", true)

        val activity = AppHost.launchLogin()
        val dialog = activity.dialog(PrivacyDialogFragment::class.java).dialog!!
        // The dialog loads the brief content, while the detail screen loads the full text.
        assertEquals("<p>brief</p>", shadowOf(dialog.findViewById<android.webkit.WebView>(R.id.web_content)).lastLoadDataWithBaseURL.data)

        dialog.findViewById<View>(R.id.btn_view_privacy_detail).performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(PrivacyDetailActivity::class.java.name, detail.component!!.className)
        // The detail activity is built from the intent that was started, so it receives the same
        // agreement.
        val detailActivity = Robolectric.buildActivity(PrivacyDetailActivity::class.java, detail).setup().get()
        assertEquals(
            "<p>full text</p>",
            shadowOf(detailActivity.findViewById<android.webkit.WebView>(R.id.web_content)).lastLoadDataWithBaseURL.data
        )

        // Agreeing closes the dialog, lets the welcome pages open and sends the acceptance to the
        // server for agreement 116.
        dialog.findViewById<View>(R.id.btn_positive).performClick()
        AppHost.waitFor { activity.supportFragmentManager.fragments.any { it is WelcomeFragment } }
        val onServer = app.provideAppComponent().privacyRepository().getPrivacy(116)
        AppHost.waitFor { onServer.value != null }
        assertEquals(0, onServer.value!!.updated)

        // The stored agreement is still in prefs, so a new launch asks again; declining finishes
        // the activity.
        val again = AppHost.launchLogin()
        again.dialog(PrivacyDialogFragment::class.java).dialog!!.findViewById<View>(R.id.btn_negative).performClick()
        assertTrue(again.isFinishing)
    }
}
