/*
 * Bottom sheet that shows a title and either inline HTML or a URL in a WebView. Builder puts
 * title, URL and HTML into arguments; onCreate copies them into fields; onViewCreated binds the
 * layout, sizes the sheet, starts loading and attaches the web clients. The WebViewClient toggles
 * the progress bar and reveals the error view, while the WebChromeClient feeds load progress into
 * the same bar. All view access goes through the nullable binding, which onDestroyView clears.
 */
package com.vallevel.common.fragment

import android.app.Dialog
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vallevel.common.R
import com.vallevel.common.databinding.BottomWebviewFragmentBinding

class BottomWebViewFragment : BottomSheetDialogFragment() {

    /**
     * Non-null only between onViewCreated and onDestroyView; every use goes through ?. so
     * callbacks arriving outside that span do nothing.
     */
    private var mViewBinding: BottomWebviewFragmentBinding? = null

    private lateinit var mTitle: String
    private var mContentUrl: String? = null
    private var mData: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing title becomes an empty string, while URL and data stay null when absent.
        mTitle = arguments?.getString(KEY_CONTENT_TITLE) ?: ""
        mContentUrl = arguments?.getString(KEY_CONTENT_URL)
        mData = arguments?.getString(KEY_CONTENT_DATA)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.bottom_webview_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mViewBinding = BottomWebviewFragmentBinding.bind(view)

        val displayMetrics = requireContext().resources.displayMetrics
        val height = displayMetrics.heightPixels

        val layoutParams = view.layoutParams ?: ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // The sheet is 0.618 of the screen height; for example, a 2000 px screen gives (2000 *
        // 0.618).toInt() = 1236 px.
        layoutParams.height = (height * 0.618).toInt()
        view.layoutParams = layoutParams

        // Inline data takes precedence: when both data and URL are set, only the data is loaded,
        // and when neither is set, nothing is loaded.
        when {
            mData != null -> loadContentData(mData!!)
            mContentUrl != null -> loadContentUrl(mContentUrl!!)
        }
        mViewBinding?.webContent?.webViewClient = mWebViewClient
        mViewBinding?.webContent?.webChromeClient = mChromeClient
        mViewBinding?.tvTitle?.text = mTitle
        mViewBinding?.btnClose?.setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
        mViewBinding = null
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: BottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val behavior = dialog.behavior
        // Opens fully expanded, and skipCollapsed makes a downward drag hide the sheet instead of
        // stopping at the collapsed state.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
        return dialog

    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialog
    }

    private val mWebViewClient: WebViewClient = object : WebViewClient() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            toggleProgressVisibility(View.VISIBLE)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            toggleProgressVisibility(View.GONE)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            // Any reported load error makes the error view visible.
            showErrorView()
        }
    }

    private fun showErrorView() {
        mViewBinding?.errorView?.visibility = View.VISIBLE
    }


    private val mChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // Resolves to the fragment's one-argument onProgressChanged, not back to this
            // override, since the override takes two parameters.
            onProgressChanged(newProgress)
        }
    }


    private fun toggleProgressVisibility(visibility: Int) {
        mViewBinding?.loadProgress?.visibility = visibility
    }

    private fun onProgressChanged(progress: Int) {
        mViewBinding?.loadProgress?.progress = progress
    }

    private fun loadContentData(data: String) {
        // Loads the string as HTML with UTF-8 encoding and no base URL or history URL.
        mViewBinding?.webContent?.loadDataWithBaseURL(null, data, "text/html", "utf-8", null)
    }

    private fun loadContentUrl(url: String) {
        mViewBinding?.webContent?.loadUrl(url)
    }

    class Builder {
        /**
         * title is lateinit, so setTitle must be called before build() or reading it throws; URL
         * and data may stay unset.
         */
        private lateinit var title: String
        private var mUrl: String? = null
        private var mData: String? = null

        fun setContentUrl(url: String) = apply { this.mUrl = url }

        fun setTitle(title: String) = apply { this.title = title }

        fun setData(data: String) = apply { this.mData = data }

        fun build() = BottomWebViewFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_CONTENT_TITLE, title)
                putString(KEY_CONTENT_URL, mUrl)
                putString(KEY_CONTENT_DATA, this@Builder.mData)
            }
        }

    }

    companion object {
        private const val KEY_CONTENT_TITLE: String = "com.vallevel:contentTitle"
        private const val KEY_CONTENT_URL: String = "com.vallevel:contentUrl"
        private const val KEY_CONTENT_DATA: String = "com.vallevel:contentData"
    }
}
