/*
 * Shows a non-cancellable privacy consent dialog whose title, button labels, HTML body and theme
 * come from the fragment arguments. The nested Builder collects those values, and build() writes
 * them into an arguments Bundle under the companion keys. createContentView() and getTheme() read
 * them back when the dialog is created. Click listeners are plain fields set after building, so
 * they are not part of the arguments and are not restored when the system re-creates the fragment.
 * Each of the two buttons runs its listener, if one is set, and then dismisses the dialog.
 */
package com.dorletec.login.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dorletec.login.R

class PrivacyDialogFragment : DialogFragment() {

    /**
     * Builder.build() writes under these Bundle keys, and createContentView() and getTheme() read
     * them, so both sides must use the same constants.
     */
    companion object {
        private const val KEY_POSITIVE_TITLE = "com.vallevel:positiveTitle"
        private const val KEY_NEGATIVE_TITLE = "com.vallevel:negativeTitle"
        private const val KEY_THEME = "com.vallevel:theme"
        private const val KEY_HTML_DATA = "com.vallevel:message"
        private const val KEY_ICON = "com.vallevel:icon"
        private const val KEY_TITLE = "com.vallevel:title"
        private const val DETAIL_FRAGMENT_NAME = "com.dorletec.business.privacy.PrivacyDetailFragment"
    }

    /**
     * Held only in memory; a null listener means the button just dismisses.
     */
    private var onPositiveClickListener: View.OnClickListener? = null
    private var onNegativeClickListener: View.OnClickListener? = null

    fun setPositiveClickListener(listener: View.OnClickListener?) {
        onPositiveClickListener = listener
    }

    fun setNegativeClickListener(listener: View.OnClickListener?) {
        onNegativeClickListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The fragment and the dialog are both made non-cancellable, so the back key does not
        // close it; in the shown code only the two buttons call dismiss().
        isCancelable = false
        // The theme comes from getTheme(), so a missing KEY_THEME gives 0 and leaves the context's
        // default alert dialog theme.
        return AlertDialog.Builder(requireContext(), theme)
            .setView(createContentView())
            .setCancelable(false)
            .create()
    }

    /**
     * Inflated with a null parent because the AlertDialog supplies the container through setView.
     */
    @SuppressLint("InflateParams")
    private fun createContentView(): View {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.privacy_dialog_fragment, null)
        val titleView = view.findViewById<TextView>(R.id.tv_title)
        val btnPositive: Button = view.findViewById(R.id.btn_positive)
        val btnNegative: Button = view.findViewById(R.id.btn_negative)
        // Nullable, so a layout without web_content still works and the HTML message is simply not
        // shown.
        val webContent: WebView? = view.findViewById(R.id.web_content)
        val btnViewPrivacyDetail = view.findViewById<Button>(R.id.btn_view_privacy_detail)

        // Missing arguments or missing keys give null, which leaves the matching views with empty
        // text.
        val titleText = arguments?.getString(KEY_TITLE)

        val positiveTitle = arguments?.getString(KEY_POSITIVE_TITLE)
        val negativeTitle = arguments?.getString(KEY_NEGATIVE_TITLE)
        val message = arguments?.getString(KEY_HTML_DATA)
        // The caller's listener runs before dismiss(), while the dialog is still showing.
        btnPositive.setOnClickListener {
            onPositiveClickListener?.onClick(it)
            dismiss()
        }
        btnNegative.setOnClickListener {
            onNegativeClickListener?.onClick(it)
            dismiss()
        }
        btnPositive.text = positiveTitle
        btnNegative.text = negativeTitle
        titleView.text = titleText
        // A null base URL with explicit UTF-8 renders the HTML string as given, including
        // non-ASCII text.
        webContent?.loadDataWithBaseURL(null, message, "text/html", "utf-8", null)
        btnViewPrivacyDetail.setOnClickListener {
            // Targets the detail activity by class name inside the app's own package. CLEAR_TOP
            // clears any activities above an existing instance in the task instead of stacking
            // another; the dialog itself stays open.
            val intent = Intent().apply {
                component = ComponentName(
                    requireContext().packageName,
                    "com.dorletec.business.privacy.PrivacyDetailActivity"
                )
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            startActivity(intent)
        }

        return view
    }

    override fun getTheme(): Int {
        // getInt returns 0 for an absent key and the elvis covers a missing Bundle, so both cases
        // give 0.
        return arguments?.getInt(KEY_THEME) ?: 0
    }

    /**
     * A fluent builder in which each setter returns the same Builder. The Int overloads resolve
     * string resources through the given context at the moment they are called.
     */
    class Builder(private val context: Context) {
        private var positiveButtonTitle: String? = null
        private var negativeButtonTitle: String? = null
        private var htmlData: String? = null
        private var theme: Int = 0
        private var title: String? = null

        fun setTheme(theme: Int) = this.apply { this.theme = theme }

        fun setNegativeButtonTitle(title: Int) = setNegativeButtonTitle(context.getString(title))

        fun setPositiveButtonTitle(title: Int) = setPositiveButtonTitle(context.getString(title))

        fun setNegativeButtonTitle(title: String) = this.apply { this.negativeButtonTitle = title }

        fun setPositiveButtonTitle(title: String) = this.apply { this.positiveButtonTitle = title }

        fun setTitle(title: Int) = setTitle(context.getString(title))

        fun setTitle(title: String) = this.apply { this.title = title }

        fun setHtmlData(htmlData: String?) = this.apply { this.htmlData = htmlData }

        /**
         * Creates a fresh fragment on every call and copies the current values; unset strings are
         * stored as null and theme stays 0.
         */
        fun build(): PrivacyDialogFragment {
            return PrivacyDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_POSITIVE_TITLE, positiveButtonTitle)
                    putString(KEY_NEGATIVE_TITLE, negativeButtonTitle)
                    putString(KEY_HTML_DATA, htmlData)
                    // this@Builder is required because inside PrivacyDialogFragment().apply an
                    // unqualified theme would resolve to the fragment's own theme property.
                    putInt(KEY_THEME, this@Builder.theme)
                    putString(KEY_TITLE, title)
                }
            }
        }

    }

}
