/*
 * Logs in as a given user, switches to the Mine tab and opens Settings as a DestinationActivity
 * built from the intent MainActivity started. From there the tests cover the header and merchant
 * switch, password change through the mini-app SDK, privacy, cache cleaning, and the update offer
 * surviving a recreate. They also cover logout clearing the session, and the notifications screen
 * reached through NavHelper.
 */
package com.dorletec.business

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorletec.business.privacy.PrivacyDetailActivity
import com.dorletec.business.ui.notifications.NotificationsFragment
import com.dorletec.business.util.NavHelper
import com.dorletec.login.LoginActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.vallevel.common.fragment.UpdateDialogFragment
import com.xujiaji.happybubble.BubbleDialog
import io.dcloud.feature.sdk.DCUniMPSDK
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * J18-J20: Mine, Settings and the notifications screen, against the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class MineJobsTest {

    @get:Rule
    val backend = AppHost.Backend()

    private val app get() = RuntimeEnvironment.getApplication() as App

    /**
     * The tab counts as shown once the settings action exists among the activity's views.
     */
    private fun mineTab(username: String = "zhangsan", password: String = "123456"): MainActivity {
        val main = AppHost.loginToMain(username, password)
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_mine
        AppHost.waitFor { main.findViewById<View>(R.id.action_settings) != null }
        return main
    }

    /**
     * The click only records an intent, so the activity is built from nextStartedActivity. The
     * controller is returned so a test can recreate the screen.
     */
    private fun settingsController(main: MainActivity): ActivityController<DestinationActivity> {
        main.findViewById<View>(R.id.action_settings).performClick()
        return Robolectric.buildActivity(DestinationActivity::class.java, shadowOf(main).nextStartedActivity).setup()
            .also { AppHost.waitFor { true } }
    }

    private fun settings(main: MainActivity): DestinationActivity = settingsController(main).get()

    @Test
    fun mineShowsTheHeaderSwitchesMerchantAndOpensSettings() {
        val main = mineTab()
        val mine = AppHost.shownFragment(main)!!.requireView()
        assertTrue(AppHost.texts(mine).containsAll(listOf("多乐商贸有限公司", "zhangsan", "主账号", "多乐便利店（人民路店）")))

        mine.findViewById<View>(R.id.btn_choose_merchant).performClick()
        // The merchant picker is a BubbleDialog holding a single RecyclerView. Picking its second
        // row must change the header button's text.
        val merchants = AppHost.find<RecyclerView>((ShadowDialog.getLatestDialog() as BubbleDialog).window!!.decorView).single()
        AppHost.waitFor { merchants.childCount == 2 }
        merchants.getChildAt(1).performClick()
        AppHost.waitFor { mine.findViewById<TextView>(R.id.btn_choose_merchant).text == "多乐便利店（滨江店）" }

        assertTrue(AppHost.texts(settings(main).window.decorView).containsAll(listOf("设置", "1.0.0", "退出登录")))
    }

    @Test
    fun settingsChangesPasswordCleansTheCacheShowsPrivacyAndTheUpdate() {
        val main = mineTab()
        // A 4096-byte file in the cache directory makes the shown size end in KB. Cleaning must
        // show 0K.
        File(app.cacheDir, "cached").writeBytes(ByteArray(4096))
        val controller = settingsController(main)
        val settings = controller.get()
        settings.findViewById<View>(R.id.action_change_password).performClick()
        // Password change opens a mini-app page through DCUniMPSDK and passes the user's phone
        // number as an argument.
        val started = DCUniMPSDK.getInstance().startedApps.last()
        assertEquals("pages/change_password/step_01", started.pagePath)
        assertEquals("13800138001", started.arguments.getString("phoneNumber"))

        settings.findViewById<View>(R.id.action_privacy).performClick()
        assertEquals(PrivacyDetailActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        val cacheSize = settings.findViewById<TextView>(R.id.tv_cache_size)
        assertTrue(cacheSize.text.endsWith("KB"))
        settings.findViewById<View>(R.id.action_clean_cache).performClick()
        assertEquals("0K", cacheSize.text)

        val update = settings.findViewById<TextView>(R.id.tv_no_new_version)
        AppHost.waitFor { update.text.toString() == "发现新版本，点击更新" }
        // the screen recreated (a rotation) still offers the update
        val recreated = controller.recreate().get()
        AppHost.waitFor { true }
        assertEquals("发现新版本，点击更新", recreated.findViewById<TextView>(R.id.tv_no_new_version).text.toString())
        recreated.findViewById<View>(R.id.action_version_update).performClick()
        AppHost.waitFor { true }
        // The update dialog is a child of one of Settings' fragments, so the check looks one level
        // down.
        val shownOnSettings = recreated.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        assertTrue(shownOnSettings.any { it is UpdateDialogFragment })
    }

    @Test
    fun aUserWithoutAPhoneIsToldAndLogOutReturnsToLoginClearingTheSession() {
        // wangwu has no phone number, so password change only toasts instead of opening the
        // mini-app.
        val main = mineTab("wangwu", "654321")
        val settings = settings(main)
        settings.findViewById<View>(R.id.action_change_password).performClick()
        assertEquals("当前账号未绑定手机号", (ShadowToast.getLatestToast().view as TextView).text)

        settings.findViewById<View>(R.id.btn_exit).performClick()
        // The login screen is started from main, not from Settings. peekNextStartedActivity leaves
        // the intent queued.
        AppHost.waitFor { shadowOf(main).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
        val users = app.provideLoginComponent().loggedUserManager()
        assertNull(users.loggedInUser)
        assertNull(users.currentMerchant)
        assertTrue(app.provideAppComponent().sessionManager().sessionId.startsWith("Invalid-"))
    }

    @Test
    fun theNotificationsScreenShowsItsText() {
        // Built the way the app opens destinations: an intent for NotificationsFragment from
        // NavHelper, with null as its last argument.
        val intent = NavHelper.buildDestinationIntent(app, NotificationsFragment::class.java, null)
        val screen = Robolectric.buildActivity(DestinationActivity::class.java, intent).setup().get()
        AppHost.waitFor { true }
        assertEquals("This is notifications Fragment", screen.findViewById<TextView>(R.id.text_notifications).text)
    }
}
