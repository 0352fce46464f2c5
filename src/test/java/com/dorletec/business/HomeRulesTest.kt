/*
 * Checks the rules under the main screen directly on HomeViewModel, the download helper and the
 * version check, against a backend replacement started for each test. setUp logs in through the
 * login repository and records the user as logged in, so each test starts with a session but no
 * merchant chosen. deliveries collects every LiveData value, so a test can count loads.
 */
package com.dorletec.business

import androidx.lifecycle.LiveData
import androidx.work.WorkInfo
import com.dorletec.business.ui.home.HomeViewModel
import com.dorletec.business.util.DownloadManager
import com.dorletec.login.data.model.MerchantInfo
import com.dorletec.utils.Encrypt
import java.io.File
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The rules the main-side jobs rest on.
 */
@RunWith(RobolectricTestRunner::class)
class HomeRulesTest {

    @get:Rule
    val backend = AppHost.Backend()

    private val app get() = RuntimeEnvironment.getApplication() as App
    private val users get() = app.provideLoginComponent().loggedUserManager()

    @Before
    fun setUp() {
        AppHost.installProviders()
        // Runs the login on the test thread; data!! throws if the server refuses it.
        runBlocking { app.provideLoginComponent().loginRepository().login("zhangsan", "123456") }
            .also { users.loggedIn(it.data!!) }
    }

    /**
     * observeForever needs no lifecycle owner, and the list keeps every delivered value in order.
     */
    private fun <T> deliveries(liveData: LiveData<T>): MutableList<T> =
        mutableListOf<T>().also { seen -> liveData.observeForever { seen.add(it) } }

    @Test
    fun refreshNeedsAMerchantAndReloadsOnlyForANewOneOrWhenForced() {
        val model = HomeViewModel(app)
        // With no merchant chosen, refresh reports false and loads nothing.
        model.refresh()
        assertEquals(false, model.refreshState.value)
        assertNull(model.moduleDataSet.value)

        users.changeMerchant(MerchantInfo(1001))
        model.refresh()
        assertEquals(true, model.refreshState.value)
        AppHost.waitFor { model.moduleDataSet.value != null }
        // The same merchant again is not reloaded; force = true or a new merchant starts a load.
        model.refresh()
        assertEquals(false, model.refreshState.value)
        model.refresh(force = true)
        assertEquals(true, model.refreshState.value)
        AppHost.waitFor { model.refreshState.value == false }
        users.changeMerchant(MerchantInfo(1002))
        model.refresh()
        assertEquals(true, model.refreshState.value)

        // a notice read meanwhile: the next refresh shows the list of the same length anew
        AppHost.waitFor { model.scrollMessageListLiveData.value?.size == 5 }
        val notice = model.scrollMessageListLiveData.value!!.first()
        // Marks the first notice read on the server. A forced refresh must then show it with state
        // 1 while the list still holds five entries.
        runBlocking { app.provideAppComponent().messageRepository().readMessage("2", notice.id.toString()) }
        model.refresh(force = true)
        AppHost.waitFor { model.scrollMessageListLiveData.value!!.first().state == 1 }
    }

    @Test
    fun businessDataForAStartInTheSameBucketIsNotAskedAgainUnlessForced() {
        users.changeMerchant(MerchantInfo(1001))
        val model = HomeViewModel(app)
        val loaded = deliveries(model.businessDataSet)
        // The dates are in milliseconds. By the expected counts, 7200 and 10799 share a bucket and
        // 10800 starts the next, which fits buckets of 3600 ms starting at multiples of 3600.
        model.getBusinessDataSet(Date(7_200), Date(7_200))
        AppHost.waitFor { loaded.size == 1 }

        model.getBusinessDataSet(Date(10_799), Date(10_799))
        // Waits so that any request that did go out would have delivered before the count is
        // checked.
        Thread.sleep(500)
        AppHost.waitFor { true }
        assertEquals(1, loaded.size)

        model.getBusinessDataSet(Date(10_799), Date(10_799), force = true)
        AppHost.waitFor { loaded.size == 2 }
        model.getBusinessDataSet(Date(10_800), Date(10_800))
        AppHost.waitFor { loaded.size == 3 }
    }

    @Test
    fun aDownloadIsCheckedAgainstItsWholeHash() {
        val url = "http://localhost:${backend.server.port()}/files/__UNI__C0B07E1.wgt"
        // A hash that cannot match the file makes the work fail, with a reason naming the hash
        // check.
        val work = deliveries(DownloadManager().download(app, url, null, "0123456789abcdef"))
        AppHost.waitFor { work.lastOrNull()?.state?.isFinished == true }
        assertEquals(WorkInfo.State.FAILED, work.last().state)
        assertTrue(work.last().outputData.getString("reason")!!.startsWith("Hash validate failed"))

        // a file whose MD5 begins with a zero keeps all 32 digits
        val content = generateSequence(0) { it + 1 }.map { "package $it" }.first { Encrypt.encrypt2Md5String(it).startsWith("0") }
        val file = File(app.cacheDir, "zero.wgt").apply { writeText(content) }
        // A file URI, so no server is involved; the expected hash is the content's own.
        val checked = deliveries(DownloadManager().download(app, file.toURI().toString(), "zero-copy.wgt", Encrypt.encrypt2Md5String(content)))
        AppHost.waitFor { checked.lastOrNull()?.state?.isFinished == true }
        assertEquals(WorkInfo.State.SUCCEEDED, checked.last().state)
    }

    @Test
    fun anUpToDateAppGetsNoUpdateDialog() {
        // With the installed version set to 1.1.0, the test expects no update dialog after login.
        org.robolectric.Shadows.shadowOf(app.packageManager)
            .getInternalMutablePackageInfo(app.packageName).versionName = "1.1.0"
        val main = AppHost.loginToMain()
        // Gives the background version check time to answer before the looper runs.
        Thread.sleep(1_000)
        AppHost.waitFor { true }
        assertFalse(main.supportFragmentManager.fragments.any { it is com.vallevel.common.fragment.UpdateDialogFragment })
    }
}
