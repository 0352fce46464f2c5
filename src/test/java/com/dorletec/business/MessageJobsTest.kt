/*
 * Logs in once per test through a lazily built MainActivity controller, opens the Messages tab and
 * from it the section lists and message details, each arriving as a DestinationActivity. Unread
 * state is read back straight from the message repository, so assertions can compare the screen
 * with the data. Tests that stop the backend server and need it again store the restarted one in
 * backend.server.
 */
package com.dorletec.business

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorletec.business.widgets.ErrorView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * J15-J17: the Messages tab, a message list and a message's detail, against the backend
 * replacement.
 */
@RunWith(RobolectricTestRunner::class)
class MessageJobsTest {

    @get:Rule
    val backend = AppHost.Backend()

    private val app get() = RuntimeEnvironment.getApplication() as App

    /**
     * Built on first use, so each test logs in once. The controller is kept so a test can pause
     * and resume the activity.
     */
    private val main by lazy { AppHost.loginToMainController("zhangsan", "123456", 0) }

    /**
     * Returns only after the tab's fragment shows a section title, paired with that fragment's
     * view.
     */
    private fun messagesTab(): Pair<MainActivity, View> {
        val main = main.get()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_message
        AppHost.waitFor { AppHost.texts(AppHost.shownFragment(main)!!.requireView()).contains("订单消息") }
        return main to AppHost.shownFragment(main)!!.requireView()
    }

    /** The list of one section, opened from its header on the Messages tab. */
    private fun openList(main: MainActivity, tab: View, section: String): DestinationActivity {
        (AppHost.find<TextView>(tab).first { it.text == section }.parent as View).performClick()
        // The section title's parent is the clickable header. The list comes back as the
        // DestinationActivity started from main.
        return AppHost.startedActivity(main, DestinationActivity::class.java)
    }

    private fun DestinationActivity.items() = findViewById<RecyclerView>(R.id.recycler_view)

    /**
     * Counts messages with state 0 in the first 50 of a type, which these tests treat as unread:
     * the 20 order messages drop to 19 once one is opened.
     */
    private fun unread(type: String) =
        runBlocking { app.provideAppComponent().messageRepository().queryMessageList(type, 1, 50) }
            .data!!.count { it.state == 0 }

    @Test
    fun sectionsShowTheirCountsAndLatestAndAreFreshAfterARead() {
        val (main, tab) = messagesTab()
        val texts = AppHost.texts(tab)
        // Each section shows its count beside its title, and the order section also shows its
        // latest message's title.
        assertTrue(texts.containsAll(listOf("系统消息", "3", "通知公告", "4", "订单消息", "20", "活动消息", "新订单 #240500")))

        // The latest message's title sits two levels below its clickable row.
        AppHost.find<TextView>(tab).first { it.text == "新订单 #240500" }.let { (it.parent.parent as View).performClick() }
        AppHost.startedActivity(main, DestinationActivity::class.java)
        AppHost.waitFor { unread("3") == 19 }
        // Pausing and resuming the activity must bring the tab's count to 19 without the tab being
        // reopened.
        this.main.pause().resume()
        AppHost.waitFor { AppHost.texts(AppHost.shownFragment(main)!!.requireView()).contains("19") }
    }

    @Test
    fun aListPagesRefreshesReadsAllAndShowsEmptyAndErrorViews() {
        val (main, tab) = messagesTab()
        val list = openList(main, tab, "订单消息")
        // Pages hold 20 items: the first load shows 20, one more load brings 25 in all, and a
        // further load leaves it at 25.
        AppHost.waitFor { list.items().adapter?.itemCount == 20 }
        val refresh = list.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        refresh.autoLoadMore()
        AppHost.waitFor { list.items().adapter?.itemCount == 25 }
        // Waiting for the None state lets each load finish before the next one starts.
        AppHost.waitFor { refresh.state == com.scwang.smart.refresh.layout.constant.RefreshState.None }
        refresh.autoLoadMore()
        AppHost.waitFor { refresh.state == com.scwang.smart.refresh.layout.constant.RefreshState.None }
        assertEquals(25, list.items().adapter!!.itemCount)
        // A refresh starts again from a first page of 20.
        refresh.autoRefresh()
        AppHost.waitFor { list.items().adapter?.itemCount == 20 }

        // with the server down, "read all" fails and says so
        backend.server.stop()
        list.findViewById<View>(R.id.tv_clean).performClick()
        AppHost.waitFor { true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_positive).performClick()
        AppHost.waitFor { ShadowToast.shownToastCount() == 1 }
        assertNotEquals("消息全部已读成功", (ShadowToast.getLatestToast().view as TextView).text)
        // The restarted server replaces the stopped one for the rest of the test.
        backend.server = backend.server.restart()

        list.findViewById<View>(R.id.tv_clean).performClick()
        AppHost.waitFor { true }
        val confirm = ShadowDialog.getLatestDialog()
        assertTrue(AppHost.texts(confirm.window!!.decorView).contains("确定将全部消息标记为已读吗？"))
        confirm.findViewById<View>(R.id.btn_positive).performClick()
        AppHost.waitFor { unread("3") == 0 }
        AppHost.waitFor { ShadowToast.shownToastCount() == 2 }
        assertEquals("消息全部已读成功", (ShadowToast.getLatestToast().view as TextView).text)
        // Once read, the first row's title loses its start drawable.
        AppHost.waitFor { list.items().getChildAt(0).findViewById<TextView>(R.id.tv_title).compoundDrawablesRelative[0] == null }

        // This section has no messages, so its list shows the error view with the no-data text.
        val empty = openList(main, tab, "活动消息")
        AppHost.waitFor { empty.findViewById<ErrorView>(R.id.error_view).isShown }
        assertTrue(AppHost.texts(empty.findViewById(R.id.error_view)).contains("暂无数据"))

        // The server stays stopped from here, so the system list fails and shows the load-failed
        // text.
        backend.server.stop()
        val down = openList(main, tab, "系统消息")
        AppHost.waitFor { down.findViewById<ErrorView>(R.id.error_view).isShown }
        assertTrue(AppHost.texts(down.findViewById(R.id.error_view)).contains("加载失败"))
    }

    @Test
    fun aMessageOpenedIsMarkedReadAndShown() {
        val (main, tab) = messagesTab()
        val list = openList(main, tab, "系统消息")
        AppHost.waitFor { (list.items().adapter?.itemCount ?: 0) > 0 }
        val first = list.items().getChildAt(0)
        first.performClick()
        val detail = AppHost.startedActivity(list, DestinationActivity::class.java)
        AppHost.waitFor { detail.findViewById<TextView>(R.id.tv_content_title).text == "账号安全提醒" }
        assertEquals("2024-05-28 09:00:00", detail.findViewById<TextView>(R.id.tv_time).text)
        val html = org.robolectric.Shadows.shadowOf(detail.findViewById<android.webkit.WebView>(R.id.web_view_content)).lastLoadDataWithBaseURL.data
        assertTrue(html.contains("账号安全提醒"))
        // Opening the first system message reads it, so the 3 unread shown on the tab become 2.
        assertEquals(2, unread("1"))
        AppHost.waitFor { first.findViewById<TextView>(R.id.tv_title).compoundDrawablesRelative[0] == null }
    }
}
