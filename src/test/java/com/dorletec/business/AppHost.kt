package com.dorletec.business

import android.app.Activity
import android.app.DownloadManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import com.dorletec.login.LoginActivity
import com.dorletec.server.BackendServer
import com.dorletec.utils.SharedPrefs
import java.io.File
import java.net.URL
import java.time.Duration
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment

/**
 * The host's part of running the app under Robolectric, for the start command and the tests: the
 * backend replacement on the address the app's setting names, the manifest's providers, waiting
 * for the app's background work, and what is on the screen.
 */
object AppHost {

    fun startServer(): BackendServer {
        val baseUrl = URL(RuntimeEnvironment.getApplication().getString(R.string.server_base_url))
        return BackendServer.start(baseUrl.port, BackendServer.defaultDataFile())
    }

    /**
     * The backend replacement for one test: started before it, stopped after it.
     */
    class Backend : ExternalResource() {
        lateinit var server: BackendServer

        override fun before() {
            server = startServer()
        }

        override fun after() {
            server.stop()
        }
    }

    /**
     * As a phone does before the first activity: androidx.startup's provider runs its initializers.
     * A phone starts each run in a new process, so the ViewModel factory that lifecycle keeps
     * statically for an earlier run's application is dropped first.
     */
    fun installProviders() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
        // As on a phone, the public folders (Download, ...) lie in the external storage.
        ShadowEnvironment.setExternalStorageDirectory(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).parentFile!!.toPath()
        )
        Robolectric.setupContentProvider(
            InitializationProvider::class.java, "com.dorletec.business.androidx-startup"
        )
    }

    /**
     * The launcher activity, started as a phone would after installing the providers.
     */
    fun launchLogin(): LoginActivity {
        installProviders()
        return Robolectric.buildActivity(LoginActivity::class.java).setup().get().also { waitFor { true } }
    }

    /**
     * Logs in through the login screens and picks a merchant, then opens the main screen the login
     * screen started; the welcome pages are taken as seen.
     */
    fun loginToMain(username: String = "zhangsan", password: String = "123456", merchant: Int = 0): MainActivity =
        loginToMainController(username, password, merchant).get()

    fun loginToMainController(username: String, password: String, merchant: Int): ActivityController<MainActivity> {
        SharedPrefs(RuntimeEnvironment.getApplication()).putBoolean("com.dorletec:showWelcome", false)
        val login = launchLogin()
        login.findViewById<EditText>(com.dorletec.login.R.id.edit_username).setText(username)
        login.findViewById<EditText>(com.dorletec.login.R.id.edit_password).setText(password)
        login.findViewById<View>(com.dorletec.login.R.id.btn_login).performClick()
        val merchants = { login.findViewById<RecyclerView>(com.dorletec.login.R.id.rv_merchant) }
        waitFor { (merchants()?.childCount ?: 0) > merchant }
        merchants().getChildAt(merchant).performClick()
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity)
            .setup().also { waitFor { true } }
    }

    /**
     * The activity the given one started, created and shown.
     */
    fun <T : Activity> startedActivity(from: Activity, type: Class<T>): T =
        Robolectric.buildActivity(type, shadowOf(from).nextStartedActivity).setup().get()
            .also { waitFor { true } }

    /**
     * The phone's download service: fetches what the app asked DownloadManager for into the
     * destination it named, reporting it running, then done.
     */
    fun completeDownload(id: Long) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(DownloadManager::class.java)
        val request = shadowOf(shadowOf(manager).getRequest(id))
        request.status = DownloadManager.STATUS_RUNNING
        val bytes = URL(request.uri.toString()).readBytes()
        File(request.destination.path!!).apply { parentFile?.mkdirs() }.writeBytes(bytes)
        request.totalSize = bytes.size.toLong()
        request.bytesSoFar = bytes.size.toLong()
        Thread.sleep(1_500)
        request.status = DownloadManager.STATUS_SUCCESSFUL
    }

    /**
     * The fragment a NavHostFragment shows.
     */
    fun shownFragment(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            ?.childFragmentManager?.primaryNavigationFragment

    /**
     * Runs the main looper, its clock going on as the waiting goes, until [condition] holds, while
     * network and database work go on in their own threads.
     */
    fun waitFor(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            check(System.currentTimeMillis() < deadline) { "timed out waiting" }
            Thread.sleep(20)
        }
    }

    /**
     * The activity's window and the dialogs shown over it, bottom first.
     */
    fun windows(activityWindow: View): List<View> =
        listOf(activityWindow) + ShadowDialog.getShownDialogs().filter { it.isShowing }
            .map { it.window!!.decorView }

    /**
     * The texts a user sees in a window: shown texts, and hints of empty fields.
     */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is EditText && view.text.isEmpty() -> listOfNotNull(view.hint?.toString())
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The views of a type in a window, in drawing order.
     */
    inline fun <reified T : View> find(view: View): List<T> = find(view, T::class.java)

    fun <T : View> find(view: View, type: Class<T>): List<T> =
        listOfNotNull(type.takeIf { it.isInstance(view) }?.cast(view)) + ((view as? ViewGroup)?.let { group ->
            (0 until group.childCount).flatMap { find(group.getChildAt(it), type) }
        } ?: emptyList())

    /**
     * Draws the window twice, as a screen does frame after frame: some views (the round image
     * views) only prepare their drawable in the first.
     */
    fun screenshot(view: View, file: File) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        waitFor { true }
        bitmap.eraseColor(Color.WHITE)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
