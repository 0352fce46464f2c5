/*
 * Builds an alert dialog fragment whose title, message, button labels, icon and theme all travel
 * in its arguments Bundle. Builder collects the values, resolving string resources through its
 * Context, and build() writes them under the companion keys. When the dialog is created,
 * onCreateDialog takes the theme from getTheme and createContentView fills the inflated layout
 * from the same keys. Click listeners are set on the instance and run before the dialog dismisses
 * itself.
 */
package com.vallevel.common.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.vallevel.common.R

class AlertDialogFragment : DialogFragment() {

    /**
     * Listeners are held only in these fields, not in arguments, so they are set on the instance
     * after build(); either may stay null.
     */
    private var onPositiveClickListener: View.OnClickListener? = null
    private var onNegativeClickListener: View.OnClickListener? = null

    fun setPositiveClickListener(listener: View.OnClickListener?) {
        this.onPositiveClickListener = listener
    }

    fun setNegativeClickListener(listener: View.OnClickListener?) {
        this.onNegativeClickListener = listener
    }

    /**
     * The theme comes from getTheme, which is the value stored by Builder.setTheme, or 0 when none
     * was given.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext(), theme)
            .setView(createContentView())
            .create()
    }

    private fun createContentView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.alert_dialog_fragment, null)
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        val tvMessage: TextView = view.findViewById(R.id.tv_message)
        val btnPositive: Button = view.findViewById(R.id.btn_positive)
        val btnNegative: Button = view.findViewById(R.id.btn_negative)

        val title = arguments?.getString(KEY_TITLE)
        val message = arguments?.getString(KEY_MESSAGE)
        val positiveTitle = arguments?.getString(KEY_POSITIVE_TITLE)
        val negativeTitle = arguments?.getString(KEY_NEGATIVE_TITLE)
        // Missing arguments and a missing key both give 0, which below means no icon.
        val icon = arguments?.getInt(KEY_ICON, 0) ?: 0

        // Each button calls its listener, if any, and then always dismisses, so a button with no
        // listener still closes the dialog.
        btnPositive.setOnClickListener {
            onPositiveClickListener?.onClick(it)
            this.dismiss()
        }
        btnNegative.setOnClickListener {
            onNegativeClickListener?.onClick(it)
            this.dismiss()
        }

        tvMessage.text = message
        btnPositive.text = positiveTitle
        btnNegative.text = negativeTitle
        tvTitle.text = title

        // The icon resource is drawn at the start of the title text at its intrinsic size.
        if (icon != 0) {
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
        }
        return view
    }

    override fun getTheme(): Int {
        return arguments?.getInt(KEY_THEME, 0) ?: 0
    }

    class Builder(private val context: Context) {

        private var theme: Int = 0
        private var icon: Int = 0
        private var message: String? = null
        private var positiveButtonTitle: String? = null
        private var negativeButtonTitle: String? = null
        private var title: String? = null


        fun setTheme(theme: Int) = apply { this.theme = theme }

        fun setIcon(icon: Int) = apply { this.icon = icon }

        /**
         * Resource-id overloads turn the id into text with context.getString and delegate to the
         * String overloads.
         */
        fun setMessage(message: Int) = setMessage(context.getString(message))

        fun setTitle(title: Int) = setTitle(context.getString(title))

        fun setNegativeButtonTitle(title: Int) = setNegativeButtonTitle(context.getString(title))

        fun setNegativeButtonTitle(title: String) = apply { this.negativeButtonTitle = title }

        fun setPositiveButtonTitle(title: Int) = setPositiveButtonTitle(context.getString(title))

        fun setPositiveButtonTitle(title: String) = apply { this.positiveButtonTitle = title }

        fun setMessage(message: String) = apply { this.message = message }

        fun setTitle(title: String) = apply { this.title = title }

        fun build(): AlertDialogFragment {
            return AlertDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_POSITIVE_TITLE, positiveButtonTitle)
                    putString(KEY_NEGATIVE_TITLE, negativeButtonTitle)
                    putString(KEY_MESSAGE, message)
                    putInt(KEY_ICON, icon)
                    // Qualified because inside the fragment's apply block an unqualified theme
                    // would resolve to the fragment's theme (its getTheme()) rather than this
                    // builder's field.
                    putInt(KEY_THEME, this@Builder.theme)
                    putString(KEY_TITLE, title)
                }
            }
        }
    }

    companion object {
        private const val KEY_THEME: String = "com.vallevel:theme"
        private const val KEY_ICON: String = "com.vallevel:icon"
        private const val KEY_TITLE: String = "com.vallevel:title"
        private const val KEY_MESSAGE: String = "com.vallevel:message"
        private const val KEY_POSITIVE_TITLE: String = "com.vallevel:positiveTitle"
        private const val KEY_NEGATIVE_TITLE: String = "com.vallevel:negativeTitle"
    }

}
