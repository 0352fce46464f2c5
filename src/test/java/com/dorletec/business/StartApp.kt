package com.dorletec.business

import android.app.Activity
import android.content.Intent
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (not part of the test run): starts the backend replacement, then the
 * manifest's launcher activity as a phone would, saves a PNG of each window under target/ and
 * prints the texts on it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartApp {

    @get:Rule
    val backend = AppHost.Backend()

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        AppHost.installProviders()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(launcher, Intent(launch)).setup().get()
        AppHost.waitFor { true }
        println("Started ${activity.javaClass.name} in ${app.javaClass.name}")
        AppHost.windows(activity.window.decorView).forEachIndexed { index, window ->
            val file = File("target/start-$index.png")
            AppHost.screenshot(window, file)
            println("Window $index (${file.absolutePath}): ${AppHost.texts(window)}")
        }
    }
}
