/*
 * Robolectric checks of the first screen after launch. The launcher intent must resolve to
 * LoginActivity. That activity then shows either the welcome pages or, when a stored privacy
 * agreement is not yet agreed, the privacy dialog instead. Each test installs the manifest's
 * providers before building the activity, then runs the main looper once so posted work settles.
 */
package com.dorletec.business

import androidx.fragment.app.FragmentActivity
import com.dorletec.login.LoginActivity
import com.dorletec.login.ui.PrivacyDialogFragment
import com.dorletec.privacy.PrivacyAgreement
import com.dorletec.utils.JsonUtil
import com.dorletec.utils.SharedPrefs
import com.dorletec.welcome.WelcomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * J1: the launcher opens LoginActivity in App; the privacy agreement, then the welcome pages.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun launch(): FragmentActivity {
        AppHost.installProviders()
        // Resolved from the manifest, so the test fails if the launcher entry names another
        // activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(LoginActivity::class.java.name, launch.component!!.className)
        return Robolectric.buildActivity(LoginActivity::class.java, launch).setup().get()
            .also { AppHost.waitFor { true } }
    }

    /**
     * The classes of the activity's top-level fragments, enough to tell which of the two screens
     * is up.
     */
    private fun FragmentActivity.shown(): List<Class<*>> = supportFragmentManager.fragments.map { it.javaClass }

    @Test
    fun firstRunShowsTheWelcomePagesInApp() {
        val activity = launch()
        assertTrue(activity.application is App)
        assertTrue(WelcomeFragment::class.java in activity.shown())
        assertTrue(PrivacyDialogFragment::class.java !in activity.shown())
    }

    @Test
    fun aStoredAgreementNotYetAgreedShowsFirst() {
        // Seeded before launch, so the stored agreement is already in preferences when the
        // activity first starts.
        SharedPrefs(app).putString(
            "com.dorletec.business:privacyInfo",
            JsonUtil.encode(PrivacyAgreement(id = 116, contentBrief = "<p>brief</p>", updated = 1))
        )
        // With the agreement pending, the dialog is expected in place of the welcome pages.
        val activity = launch()
        assertTrue(PrivacyDialogFragment::class.java in activity.shown())
        assertTrue(WelcomeFragment::class.java !in activity.shown())
    }
}
