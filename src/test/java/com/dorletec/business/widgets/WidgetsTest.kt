/*
 * Exercises shared dialogs, views and helpers inside one plain AppCompatActivity, built lazily and
 * reused by every call within a test. `show` replaces the activity's content with a FrameLayout
 * holding the view at a given size. `drawn` renders a view into a bitmap so pixel colours can be
 * checked, which native graphics mode makes real. Each test drives a widget through its public
 * calls, then checks the views, texts, drawables or system-service shadows it leaves behind.
 */
package com.dorletec.business.widgets

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import java.lang.reflect.Proxy
import com.dorletec.business.AppHost
import com.dorletec.business.R
import com.dorletec.business.common.LoadingDialog
import com.dorletec.business.util.BadgeDrawableHelper
import com.dorletec.business.util.BottomNavigationViewHelper
import com.dorletec.coordinatorlayout.AppCoordinatorLayout
import com.dorletec.utils.OverlayViewWrapper
import com.dorletec.utils.SoftInputHelper
import com.dorletec.utils.ToastUtil
import com.dorletec.utils.ViewConfig
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.vallevel.common.fragment.AlertDialogFragment
import com.vallevel.common.fragment.BottomImageViewFragment
import com.vallevel.common.fragment.BottomWebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * J21 and J22: the dialogs, widgets and helpers offered to callers, each shown in an activity as
 * a caller would use it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WidgetsTest {

    /**
     * Created on first access, so a test that never needs an activity builds none.
     */
    private val activity: AppCompatActivity by lazy {
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    /**
     * setContentView replaces whatever an earlier show put there, so only the latest view is on
     * screen. Width and height default to 200 pixels.
     */
    private fun <T : View> show(view: T, width: Int = 200, height: Int = 200): T {
        activity.setContentView(FrameLayout(activity).apply { addView(view, width, height) })
        AppHost.waitFor { true }
        return view
    }

    /**
     * The first draw and the wait come before the bitmap is cleared to transparent and drawn
     * again, so only the second pass's pixels are checked.
     */
    private fun drawn(view: View): Bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        .also { view.draw(Canvas(it)); AppHost.waitFor { true }; it.eraseColor(Color.TRANSPARENT); view.draw(Canvas(it)) }

    /**
     * A solid red bitmap of 200 by 200, the same size show gives a view by default.
     */
    private fun redSquare() = BitmapDrawable(activity.resources,
        Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) })

    @Test
    fun dialogsShowWhatTheirCallersGiveAndClose() {
        var declined = false
        val alert = AlertDialogFragment.Builder(activity).setTitle("提示").setMessage("确定吗？")
            .setPositiveButtonTitle("确定").setNegativeButtonTitle("取消").build()
        // The negative button must run this listener and dismiss the fragment.
        alert.setNegativeClickListener { declined = true }
        alert.show(activity.supportFragmentManager, null)
        AppHost.waitFor { alert.dialog?.isShowing == true }
        assertTrue(AppHost.texts(alert.dialog!!.window!!.decorView).containsAll(listOf("提示", "确定吗？", "确定", "取消")))
        alert.dialog!!.findViewById<View>(R.id.btn_negative).performClick()
        AppHost.waitFor { !alert.isAdded }
        assertTrue(declined)
        // The theme given to the builder must be the one the fragment reports.
        val themed = AlertDialogFragment.Builder(activity).setTheme(R.style.AppUpdateDialogTheme).build()
        assertEquals(R.style.AppUpdateDialogTheme, themed.theme)

        val web = BottomWebViewFragment.Builder().setTitle("服务协议").setData("<p>协议</p>").build()
        web.show(activity.supportFragmentManager, null)
        AppHost.waitFor { web.view != null }
        assertEquals("服务协议", web.requireView().findViewById<TextView>(R.id.tv_title).text)
        val webView = web.requireView().findViewById<WebView>(R.id.web_content)
        assertEquals("<p>协议</p>", shadowOf(webView).lastLoadDataWithBaseURL.data)
        // The client's callbacks are called directly through the shadow. A page start must show
        // the progress view.
        shadowOf(webView).webViewClient.onPageStarted(webView, "about:blank", null)
        assertEquals(View.VISIBLE, web.requireView().findViewById<View>(R.id.load_progress).visibility)
        // The dynamic proxy implements WebResourceRequest with every method answering false, so
        // isForMainFrame is false. An error for such a request must still show the error view.
        val subResource = Proxy.newProxyInstance(WebResourceRequest::class.java.classLoader,
            arrayOf(WebResourceRequest::class.java)) { _, _, _ -> false } as WebResourceRequest
        shadowOf(webView).webViewClient.onReceivedError(webView, subResource, null)
        assertEquals(View.VISIBLE, web.requireView().findViewById<View>(R.id.error_view).visibility)
        web.requireView().findViewById<View>(R.id.btn_close).performClick()
        AppHost.waitFor { !web.isAdded }

        val image = BottomImageViewFragment.Builder().setImageUri("https://img.example/a.png").build()
        image.show(activity.supportFragmentManager, null)
        AppHost.waitFor { image.view != null }
        // The image fragment puts exactly one ImageView in its container, and it must hold a
        // drawable once shown.
        assertTrue(AppHost.find<ImageView>(image.requireView().findViewById(R.id.content_container)).single().drawable != null)
        image.requireView().findViewById<View>(R.id.btn_close).performClick()
        AppHost.waitFor { !image.isAdded }

        val loading = LoadingDialog()
        loading.show(activity.supportFragmentManager, null)
        AppHost.waitFor { loading.dialog?.isShowing == true }
        // The dialog stays showing after back, so back cannot dismiss the loading dialog.
        loading.dialog!!.onBackPressed()
        assertTrue(loading.dialog!!.isShowing)
    }

    @Test
    fun errorViewShowsWhatItIsGivenAndRetries() {
        // Shown at full size so its children have room. Clicking retry must run the listener.
        val error = show(ErrorView(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        var retried = false
        error.setOnRetryListener { retried = true }
        error.showWith(R.drawable.ic_load_failed, R.string.text_load_failed, R.string.text_refresh)
        assertEquals(listOf("加载失败", "刷新"), AppHost.texts(error))
        AppHost.find<View>(error).single { it.id == R.id.btn_retry }.performClick()
        assertTrue(retried)
        // Zero for icon, text and button hides the whole view as GONE.
        error.showWith(0, 0, 0)
        assertEquals(View.GONE, error.visibility)
    }

    @Test
    fun roundImageViewsDrawTheirShapes() {
        val circle = show(CircleImageView(activity).apply { setImageDrawable(redSquare()) })
        // The circle's radius is 100 around (100,100). (100,3) is 97 from the centre, so it is
        // inside; the corner point (5,5) is about 134 away, so it is outside.
        drawn(circle).let {
            assertEquals(Color.RED, it.getPixel(100, 100))
            assertEquals(Color.TRANSPARENT, it.getPixel(5, 5))
            assertEquals(Color.RED, it.getPixel(100, 3))
        }
        val round = show(RoundImageView(activity).apply { setRadius(40f); setImageDrawable(redSquare()) })
        // With radius 40 the corner arc centres on (40,40). (2,2) is about 54 from it, so it is
        // outside; (30,30) is about 14 away, so it is inside; (100,1) lies on the straight top
        // edge.
        drawn(round).let {
            assertEquals(Color.TRANSPARENT, it.getPixel(2, 2))
            assertEquals(Color.RED, it.getPixel(30, 30))
            assertEquals(Color.RED, it.getPixel(100, 1))
        }
    }

    @Test
    fun marqueeTextScrollsUnfocused() {
        // The long text repeated three times overflows 200 pixels. A marquee only scrolls while
        // its view is selected, so the view must select and focus itself.
        val text = show(MarqueeTextView(activity).apply { text = "系统将于本周日升级维护，届时部分功能暂停使用。".repeat(3) })
        assertEquals(TextUtils.TruncateAt.MARQUEE, text.ellipsize)
        assertTrue(text.isSelected && text.isFocused)
        assertEquals(1, text.maxLines)
    }

    @Test
    fun coordinatorLayoutPadsByTheInsets() {
        val layout = AppCoordinatorLayout(activity)
        val child = View(activity)
        layout.addView(child, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        show(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The top inset is 24 and the bottom 48. The child takes the top as padding, the layout
        // takes the bottom, and the status bar height equals the top inset.
        val insets = WindowInsetsCompat.Builder().setSystemWindowInsets(Insets.of(0, 24, 0, 48)).build()
        ViewCompat.dispatchApplyWindowInsets(layout, insets)
        // A second dispatch leaves the same values, so the padding is set rather than added: 24,
        // not 48.
        ViewCompat.dispatchApplyWindowInsets(layout, insets)
        assertEquals(24, child.paddingTop)
        assertEquals(48, layout.paddingBottom)
        assertEquals(24, layout.getStatusBarHeight())
    }

    @Test
    fun overlayCoversAViewInAConstraintLayoutAndInAnotherParent() {
        val inConstraint = View(activity)
        val constraint = ConstraintLayout(activity).apply { addView(inConstraint, 100, 100) }
        show(constraint)
        // For a view in a ConstraintLayout the overlay is added to that layout under error_view_id
        // and shows the config's message. Wrapping with false removes it.
        OverlayViewWrapper.wrapIfNeeded(inConstraint, true, ViewConfig(message = R.string.text_load_failed))
        val overlay = constraint.findViewById<ViewGroup>(R.id.error_view_id)
        assertEquals(listOf("加载失败"), AppHost.texts(overlay))
        OverlayViewWrapper.wrapIfNeeded(inConstraint, false)
        assertEquals(null, constraint.findViewById(R.id.error_view_id))

        // each view in the layout has its own overlay, over it; one without a config shows no text
        val second = TextView(activity).apply { text = "内容" }
        // A left margin of 100 from the parent's edge puts the second view at x 100, so its
        // overlay must sit at 100 and the first view's at 0.
        constraint.addView(second, ConstraintLayout.LayoutParams(100, 100).apply { leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID; leftMargin = 100 })
        OverlayViewWrapper.wrapIfNeeded(inConstraint, true, ViewConfig(message = R.string.text_load_failed))
        OverlayViewWrapper.wrapIfNeeded(second, true)
        AppHost.waitFor { true }
        val overlays = (0 until constraint.childCount).map { constraint.getChildAt(it) }.filter { it.id == R.id.error_view_id }
        assertEquals(listOf(0, 100), overlays.map { it.left })
        assertEquals(listOf("加载失败", "内容"), AppHost.texts(constraint))
        OverlayViewWrapper.wrapIfNeeded(second, false)
        // Unwrapping the second view leaves the first view's overlay in place.
        assertEquals(1, (0 until constraint.childCount).count { constraint.getChildAt(it).id == R.id.error_view_id })

        val inFrame = View(activity)
        val frame = FrameLayout(activity).apply { addView(inFrame, 100, 100) }
        show(frame)
        // Outside a ConstraintLayout the view is moved into a new parent inside the frame, and the
        // overlay text shows there.
        OverlayViewWrapper.wrapIfNeeded(inFrame, true, ViewConfig(message = R.string.text_refresh))
        assertTrue(inFrame.parent.parent === frame)
        assertEquals(listOf("刷新"), AppHost.texts(frame))
        OverlayViewWrapper.wrapIfNeeded(inFrame, false)
        assertEquals(emptyList<String>(), AppHost.texts(frame))
        // After unwrapping, the view's parent carries no background.
        assertEquals(null, (inFrame.parent as View).background)
    }

    @Test
    fun badgeHelperMovesAndSizesTheBadge() {
        val anchor = show(View(activity), 100, 100)
        val badge = BadgeDrawable.create(activity)
        BadgeUtils.attachBadgeDrawable(badge, anchor, null)
        val helper = BadgeDrawableHelper(badge)
        helper.setNumber(8)
        // Lists the rows of a 200 by 200 bitmap that hold a pixel of the badge's background
        // colour, which gives the badge's vertical extent.
        fun redRows() = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).also { badge.draw(Canvas(it)) }
            .let { bitmap -> (0 until 200).filter { y -> (0 until 200).any { bitmap.getPixel(it, y) == badge.backgroundColor } } }
        val before = redRows()
        helper.setOffset(0, 12)
        // Offsetting by 12 vertically must move the lowest such row down by exactly 12, and a
        // larger text size must change how many rows the badge covers.
        assertEquals(before.last() + 12, redRows().last())
        helper.updateBadgeTextSize(activity, 20f)
        assertNotEquals(before.size, redRows().size)
    }

    @Test
    fun bottomNavigationTabsNoLongerShiftOrScale() {
        // 600 by 150 gives every menu item room. After closeAnimation each item's large and small
        // labels share one text size, so selecting an item does not scale its label.
        val nav = show(BottomNavigationView(activity).apply { inflateMenu(R.menu.bottom_nav_menu) }, 600, 150)
        BottomNavigationViewHelper(nav).closeAnimation()
        AppHost.find<View>(nav).filter { it.javaClass.simpleName == "BottomNavigationItemView" }.forEach { item ->
            val large = item.findViewById<TextView>(R.id.largeLabel)
            val small = item.findViewById<TextView>(R.id.smallLabel)
            assertEquals(small.textSize, large.textSize, 0f)
        }
    }

    @Test
    fun toastsAndTheSoftKeyboard() {
        // The toast shows the given text, centred.
        ToastUtil.showToast(activity, "已保存")
        assertEquals("已保存", (ShadowToast.getLatestToast().view as TextView).text)
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().gravity)

        val field = show(EditText(activity))
        field.requestFocus()
        shadowOf(activity).setCurrentFocus(field) // Robolectric's activity reports the focus it is told
        val softInput = SoftInputHelper(activity)
        val keyboard = shadowOf(activity.getSystemService(InputMethodManager::class.java))
        // With the field focused the helper shows the keyboard. Hiding the keyboard also clears
        // the field's focus.
        softInput.showSoftInputIfNeeded()
        assertTrue(keyboard.isSoftInputVisible)
        softInput.hideSoftInputIfNeeded()
        assertFalse(keyboard.isSoftInputVisible)
        assertFalse(field.isFocused)
    }
}
