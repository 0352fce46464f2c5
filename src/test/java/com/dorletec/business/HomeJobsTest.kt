/*
 * End-to-end checks of the main screen under Robolectric. Each test logs in through the login
 * screens with AppHost, against a backend replacement that the rule starts and stops around every
 * test. It then drives views and runs the main looper until the expected figures appear. Helpers
 * read an area's figure texts and the fragment the nav host shows. holdServer stalls the server
 * with a half-sent request, so a loading state can be observed.
 */
package com.dorletec.business

import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dorletec.business.common.LoadingDialog
import com.dorletec.business.ui.home.HomeFragment
import com.dorletec.business.ui.manage.ManageDataAdapter
import com.dorletec.business.widgets.ErrorView
import com.google.android.material.tabs.TabLayout
import com.xujiaji.happybubble.BubbleDialog
import io.dcloud.feature.sdk.DCUniMPSDK
import java.net.Socket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * J12-J14: the home header, the home board and manage data, after logging in through the login
 * screens, against the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {

    /**
     * A fresh server for each test. A test may put a restarted server into backend.server, and
     * after() stops whichever one is set at the end.
     */
    @get:Rule
    val backend = AppHost.Backend()

    private val app get() = RuntimeEnvironment.getApplication() as App

    private fun MainActivity.area(id: Int): View = findViewById(id)

    /**
     * All visible texts under the area's data_list, labels and figures alike; callers look for one
     * figure among them.
     */
    private fun MainActivity.figures(areaId: Int): List<String> =
        AppHost.texts(area(areaId).findViewById(R.id.data_list))

    /**
     * The cast throws if the nav host shows any fragment other than HomeFragment.
     */
    private fun MainActivity.home() = AppHost.shownFragment(this) as HomeFragment

    /**
     * A client that sends a request's head and holds its body back: the server, answering one
     * request at a time, keeps the app's requests waiting meanwhile.
     */
    private fun holdServer(block: () -> Unit) {
        // The Content-Length promises 9 body bytes that are never sent. The server keeps reading
        // this connection until use closes the socket after block returns.
        Socket("localhost", backend.server.port()).use { socket ->
            socket.getOutputStream().write("POST /menu HTTP/1.1\r\nHost: localhost\r\nContent-Length: 9\r\n\r\n".toByteArray())
            // Gives the server time to accept this connection and start reading it before block
            // runs.
            Thread.sleep(200)
            block()
        }
    }

    @Test
    fun theHeaderShowsTheUserAndTheBubbleSwitchesMerchant() {
        val main = AppHost.loginToMain()
        // The first business figures showing marks that login and the first load are done, so the
        // header is filled.
        AppHost.waitFor { main.figures(R.id.business_data_area).isNotEmpty() }
        assertEquals("多乐商贸有限公司", main.findViewById<TextView>(R.id.tv_title).text)
        assertEquals("zhangsan", main.findViewById<TextView>(R.id.tv_sub_title).text)
        assertEquals("主账号", main.findViewById<TextView>(R.id.tv_sub_title_label).text)
        assertTrue(main.findViewById<android.widget.ImageView>(R.id.iv_head).drawable != null)
        assertTrue("3353.12" in main.figures(R.id.business_data_area))

        // a moment later, as a user takes: business data for the same start within 3.6 s is not
        // asked again (HomeViewModel's same-bucket rule)
        Thread.sleep(3_700)
        main.findViewById<View>(R.id.btn_choose_merchant).performClick()
        // The merchant picker is taken as the latest dialog shown.
        val bubble = ShadowDialog.getLatestDialog() as BubbleDialog
        val merchants = AppHost.find<RecyclerView>(bubble.window!!.decorView).single()
        // Two merchants are expected; tapping the second should switch the merchant, reload the
        // business area and close the bubble.
        AppHost.waitFor { merchants.childCount == 2 }
        merchants.getChildAt(1).performClick()
        AppHost.waitFor { "2123.00" in main.figures(R.id.business_data_area) }
        assertTrue(!bubble.isShowing)
        assertEquals("多乐便利店（滨江店）", main.findViewById<TextView>(R.id.btn_choose_merchant).text)
    }

    @Test
    fun theBoardShowsItsAreasAndTheirTapsOpenTheirPages() {
        val main = AppHost.loginToMain()
        // Five scrolling notices mark that the board's data has arrived.
        AppHost.waitFor { main.findViewById<ViewFlipper>(R.id.flip_system_message).childCount == 5 }
        assertEquals(1, main.findViewById<ViewPager>(R.id.vp_modules).adapter!!.count)
        assertEquals(2, main.findViewById<ViewPager>(R.id.vp_gallery).adapter!!.count)
        AppHost.waitFor { main.area(R.id.assistant_area).isShown }
        assertTrue(main.findViewById<TextView>(R.id.tv_new_version).text.isNotEmpty())
        // Closing the update message is expected to hide the whole update area.
        main.findViewById<View>(R.id.btn_close_update_message).performClick()
        AppHost.waitFor { true }
        assertEquals(View.GONE, main.findViewById<View>(R.id.update_area).visibility)
        // AppHost marks the welcome pages as seen, so none may show inside the home fragment.
        assertTrue(main.home().childFragmentManager.fragments.none { it is com.dorletec.welcome.WelcomeFragment })

        // A notice tap starts DestinationActivity. The two area taps open mini-program pages,
        // checked through the last path DCUniMPSDK started.
        main.findViewById<ViewFlipper>(R.id.flip_system_message).getChildAt(0).performClick()
        assertEquals(DestinationActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        main.area(R.id.stock_data_area).performClick()
        assertEquals("pages/storage-manage/main", DCUniMPSDK.getInstance().startedApps.last().pagePath)
        main.area(R.id.capital_center_data_area).performClick()
        assertEquals("pages/FinancialManagement/FinancialManagement", DCUniMPSDK.getInstance().startedApps.last().pagePath)

        // a slow server: the loading dialog shows while the yesterday tab's figures load
        holdServer {
            // The second tab asks for its figures while the server is held, so the loading dialog
            // stays up until block returns and the socket closes.
            main.findViewById<TabLayout>(R.id.tab_date).getTabAt(1)!!.select()
            AppHost.waitFor { main.home().childFragmentManager.fragments.any { it is LoadingDialog } }
        }
        // Once the held request is released, the dialog goes and the second tab's figures arrive.
        AppHost.waitFor { main.home().childFragmentManager.fragments.none { it is LoadingDialog } }
        AppHost.waitFor { "3464.46" in main.figures(R.id.business_data_area) }
    }

    @Test
    fun withTheServerDownTheErrorViewShowsAndItsRetryReloads() {
        val main = AppHost.loginToMain()
        AppHost.waitFor { main.figures(R.id.business_data_area).isNotEmpty() }
        // The home fragment's root is the pull-to-refresh layout; autoRefresh reloads with the
        // server stopped, which should show the error view.
        val refresh = main.home().requireView() as com.scwang.smartrefresh.layout.SmartRefreshLayout
        val error = main.findViewById<ErrorView>(R.id.error_view_main)
        backend.server.stop()
        refresh.autoRefresh()
        AppHost.waitFor { error.isShown }

        // restart returns a new server object, so it is stored back for the rule to stop after the
        // test.
        backend.server = backend.server.restart()
        Thread.sleep(3_700) // the user takes a moment (HomeViewModel's same-bucket rule)
        // Waits for the refresh layout to settle before retry is tapped.
        AppHost.waitFor { refresh.state == com.scwang.smart.refresh.layout.constant.RefreshState.None }
        // The retry button is searched for only inside the error view's own tree.
        AppHost.find<View>(error).single { it.id == R.id.btn_retry }.performClick()
        AppHost.waitFor { !error.isShown && "3353.12" in main.figures(R.id.business_data_area) }
    }

    @Test
    fun manageDataSavesTheShownFiguresAndTheBoardReloadsThem() {
        val controller = AppHost.loginToMainController("zhangsan", "123456", 0)
        val main = controller.get()
        AppHost.waitFor { main.figures(R.id.business_data_area).isNotEmpty() }
        main.findViewById<View>(R.id.btn_edit).performClick()
        val manage = AppHost.startedActivity(main, DestinationActivity::class.java)
        val shown = manage.findViewById<RecyclerView>(R.id.show_list)
        val others = manage.findViewById<RecyclerView>(R.id.other_list)
        // The lists start with four shown items and four others.
        AppHost.waitFor { shown.adapter?.itemCount == 4 && others.adapter?.itemCount == 4 }

        fun tapAction(list: RecyclerView, position: Int) {
            list.getChildAt(position).findViewById<View>(R.id.btn_action).performClick()
            AppHost.waitFor { true }
        }
        // Three taps on the first other item, then five on the first shown one, lead to the counts
        // asserted below.
        repeat(3) { tapAction(others, 0) }
        assertEquals(6, shown.adapter!!.itemCount)
        assertEquals(2, others.adapter!!.itemCount)
        repeat(5) { tapAction(shown, 0) }
        assertEquals(1, shown.adapter!!.itemCount)
        // A removal with one item left is refused; the list stays at one and a toast explains why.
        tapAction(shown, 0)
        assertEquals(1, shown.adapter!!.itemCount)
        assertEquals("至少保留一项显示数据", (ShadowToast.getLatestToast().view as TextView).text)

        // Moves one item back, swaps the first two, then records the shown labels except entries
        // starting with "+", as the order the board should take.
        tapAction(others, 0)
        (shown.adapter as ManageDataAdapter).onItemMove(0, 1)
        AppHost.waitFor { true }
        val saved = AppHost.texts(shown).filter { !it.startsWith("+") }
        manage.findViewById<View>(R.id.btn_complete).performClick()
        AppHost.waitFor { manage.isFinishing }

        // Pausing and resuming the main screen is expected to make the board pick up the saved
        // choice.
        controller.pause().resume()
        // Only texts with a letter are compared, which leaves out the plain numbers, so the
        // board's labels must match the saved order.
        AppHost.waitFor { main.figures(R.id.business_data_area).filter { it.any(Char::isLetter) } == saved }
    }
}
