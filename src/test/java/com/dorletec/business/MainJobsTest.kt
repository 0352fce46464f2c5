/*
 * Runs the app under Robolectric against AppHost's backend rule, mostly after logging in to
 * MainActivity. The tests cover tab switching, permission requests, the bundled mini-app's files,
 * the update dialog's ignore, download and forced paths, a newer mini-app install and the message
 * badge. An ignored update is remembered in a shared preference keyed by the offered version, so
 * tests clear or set that key before building MainActivity. The installed version is changed
 * through the shadow package manager before login.
 */
package com.dorletec.business

import android.Manifest
import android.app.DownloadManager
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.dorletec.business.data.message.MessageSection
import com.dorletec.login.LoginActivity
import com.dorletec.login.ui.PrivacyDialogFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.vallevel.common.fragment.UpdateDialogFragment
import com.vallevel.common.lifecycle.DownloadManagerViewModel
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * J8-J11: the main screen, app and mini-app updates and the message badge, after logging in
 * through the login screens, against the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class MainJobsTest {

    @get:Rule
    val backend = AppHost.Backend()

    /**
     * These are getters, so they are read afresh on each access and each test reaches the
     * application Robolectric built for it.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App
    private val prefs get() = app.provideAppComponent().appSharedPrefsManager()

    /**
     * Returns null when no update dialog is attached, and also when more than one is, because of
     * singleOrNull.
     */
    private fun MainActivity.updateDialog() =
        supportFragmentManager.fragments.filterIsInstance<UpdateDialogFragment>().singleOrNull()

    /**
     * Changes the version name the package manager reports for this app; the forced-update test
     * sets 0.9.0 before logging in.
     */
    private fun setAppVersion(versionName: String) {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = versionName
    }

    @Test
    fun tabsSwitchPermissionsAreAskedAndTheBundledMiniAppIsInstalled() {
        val main = AppHost.loginToMain()
        val nav = main.findViewById<BottomNavigationView>(R.id.nav_view)
        val controller = main.findNavController(R.id.nav_host_fragment)
        nav.selectedItemId = R.id.navigation_message
        AppHost.waitFor { controller.currentDestination?.id == R.id.navigation_message }
        nav.selectedItemId = R.id.navigation_mine
        AppHost.waitFor { controller.currentDestination?.id == R.id.navigation_mine }
        val mine = AppHost.shownFragment(main)
        // Selecting the tab that is already selected must keep the same fragment instance, not
        // build a new one.
        nav.selectedItemId = R.id.navigation_mine
        AppHost.waitFor { true }
        assertSame(mine, AppHost.shownFragment(main))

        // Only the last permission request is read, so both permissions must have been asked in
        // that one request.
        val asked = shadowOf(main).lastRequestedPermission.requestedPermissions.toList()
        assertTrue(asked.containsAll(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)))

        // The bundled mini-app must already be unpacked under the app's external downloads folder
        // once the main screen is up.
        val runFolder = File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "apps/__UNI__C0B07E1/www")
        assertTrue(File(runFolder, "manifest.json").exists())
    }

    @Test
    fun withoutALoggedInUserTheMainScreenReturnsToLogin() {
        // No login happens here, so MainActivity starts with no logged-in user.
        AppHost.installProviders()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppHost.waitFor { true }
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
    }

    @Test
    fun anOptionalUpdateCanBeIgnoredAndTheApkIsDownloadedAndHandedToTheInstaller() {
        var main = AppHost.loginToMain()
        AppHost.waitFor { main.updateDialog() != null }
        val dialog = main.updateDialog()!!.requireView()
        assertEquals("1.1.0", dialog.findViewById<TextView>(R.id.tv_version_name).text)
        assertTrue(AppHost.texts(dialog).any { it.contains("新增经营数据自定义") })
        dialog.findViewById<View>(R.id.btn_ignore).performClick()
        AppHost.waitFor { main.updateDialog() == null }
        // A new MainActivity with the same intent checks for updates again; the ignore made above
        // must keep the dialog away.
        main = Robolectric.buildActivity(MainActivity::class.java, main.intent).setup().get()
        // The sleep and the wait give the new activity's check time to run, so a null dialog means
        // the dialog was not shown rather than not shown yet.
        Thread.sleep(1_000)
        AppHost.waitFor { true }
        assertNull(main.updateDialog())

        // Removing the preference under the version name undoes the ignore, and allowing package
        // installs lets the app hand the APK on.
        prefs.removeData("1.1.0")
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        main = Robolectric.buildActivity(MainActivity::class.java, main.intent).setup().get()
        AppHost.waitFor { main.updateDialog() != null }
        val update = main.updateDialog()!!.requireView()
        val downloads = ViewModelProvider(main)[DownloadManagerViewModel::class.java]
        // Starts non-null so the wait can tell the observer's first value, null, apart from no
        // value having arrived.
        var noFile: File? = File("")
        downloads.getDownloadedFile().observeForever { noFile = it }
        AppHost.waitFor { noFile == null } // nothing downloaded yet

        // a download that fails can be started again
        val updateNow = update.findViewById<View>(R.id.btn_update_now)
        updateNow.performClick()
        val requests = shadowOf(app.getSystemService(DownloadManager::class.java))
        val failed = downloads.identifier
        // The shadowed DownloadManager keeps each enqueued request, and the test moves its status
        // by hand: RUNNING hides the button, FAILED brings it back enabled.
        shadowOf(requests.getRequest(failed)).status = DownloadManager.STATUS_RUNNING
        AppHost.waitFor { !updateNow.isShown }
        shadowOf(requests.getRequest(failed)).status = DownloadManager.STATUS_FAILED
        AppHost.waitFor { updateNow.isShown && updateNow.isEnabled }
        updateNow.performClick()
        // A retry enqueues a new request, so its id differs from the failed one.
        assertTrue(downloads.identifier != failed)
        AppHost.completeDownload(downloads.identifier)
        var install: Intent? = null
        AppHost.waitFor {
            // Each nextStartedActivity call removes one started intent, and null ends the
            // sequence, so the VIEW intent is found even behind others started earlier.
            install = generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
            install != null
        }
        // After completion the progress shows 100.0% and the bar 100, and the install intent
        // carries the APK MIME type.
        assertEquals("100.0%", update.findViewById<TextView>(R.id.tv_progress).text)
        assertEquals(100, update.findViewById<android.widget.ProgressBar>(R.id.update_progress).progress)
        assertEquals("application/vnd.android.package-archive", install!!.type)
        assertEquals("com.dorletec.business.provider", install!!.data!!.authority)
    }

    @Test
    fun aForcedUpdateOffersNoIgnoreAndExitAsksToConfirm() {
        setAppVersion("0.9.0")
        // The ignore test clears this key to get the dialog back. Even with it set, a 0.9.0
        // install is shown the dialog, and without an ignore button.
        prefs.putBoolean("1.1.0", true)
        val main = AppHost.loginToMain()
        AppHost.waitFor { main.updateDialog() != null }
        val dialog = main.updateDialog()!!.requireView()
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.btn_ignore).visibility)
        dialog.findViewById<View>(R.id.btn_exit).performClick()
        AppHost.waitFor { true }
        // The latest dialog is the confirmation opened by the exit button, told apart by its text.
        val confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertTrue(confirm.isShowing)
        assertTrue(AppHost.texts(confirm.window!!.decorView).contains("退出app"))
    }

    @Test
    fun aNewerMiniAppIsDownloadedCheckedInstalledAndRemembered() {
        val main = AppHost.loginToMain()
        // Waits until the preference records 1.0.1, then checks that the unpacked manifest of that
        // mini-app names the same version.
        AppHost.waitFor(20_000) { prefs.getString("com.dorletec.business:lastUpdatedVersion") == "1.0.1" }
        val runFolder = File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "apps/__UNI__0000000/www")
        assertTrue(File(runFolder, "manifest.json").readText().contains("1.0.1"))
    }

    @Test
    fun theBadgeCountsUnreadMessagesAndGoesAtZero() {
        val main = AppHost.loginToMain()
        val nav = main.findViewById<BottomNavigationView>(R.id.nav_view)
        // 27 matches 3 + 4 + 20, the section counts the Messages tab shows. readMessage with only
        // a type marks every message of that type read, so after types 1, 2 and 3 the badge must
        // be removed, not show 0.
        AppHost.waitFor { nav.getBadge(R.id.navigation_message)?.number == 27 }

        val messages = app.provideAppComponent().messageRepository()
        runBlocking { listOf("1", "2", "3").forEach { messages.readMessage(it) } }
        nav.selectedItemId = R.id.navigation_message
        AppHost.waitFor { nav.getBadge(R.id.navigation_message) == null }
    }
}
