package com.dorletec.business

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.startup.InitializationProvider
import com.dorletec.login.LoginActivity
import com.dorletec.server.BackendServer
import java.io.File
import java.net.URL
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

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
     * As a phone does before the first activity: androidx.startup's provider runs its initializers.
     * A phone starts each run in a new process, so the ViewModel factory that lifecycle keeps
     * statically for an earlier run's application is dropped first.
     */
    fun installProviders() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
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
     * The fragment a NavHostFragment shows.
     */
    fun shownFragment(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            ?.childFragmentManager?.primaryNavigationFragment

    /**
     * Runs the main looper until [condition] holds, while network and database work go on in
     * their own threads.
     */
    fun waitFor(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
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

    fun screenshot(view: View, file: File) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
