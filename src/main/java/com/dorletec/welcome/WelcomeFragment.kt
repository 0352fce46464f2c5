/*
 * Shows a full-window dialog that pages through a fixed list of welcome images and cannot be left
 * with the back key. The dialog is a themed HandleBackPressDialog that swallows back key events.
 * The host activity's back dispatcher also gets a callback tied to this fragment's lifecycle.
 * onViewCreated binds the inflated layout and gives the view pager an adapter whose holders report
 * clicks by position. Clicking the last image stores false under the show-welcome key in
 * SharedPrefs and dismisses the dialog, while clicks on other images do nothing.
 */
package com.dorletec.welcome

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.dorletec.utils.SharedPrefs
import com.dorletec.welcome.databinding.FragmentWelcomeBinding

private class HandleBackPressDialog(c: Context, theme: Int) : Dialog(c, theme) {
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Back key presses are consumed by the dialog
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }

        // Every other key keeps Dialog's normal dispatch.
        return super.dispatchKeyEvent(event)
    }
}

class WelcomeFragment : DialogFragment() {
    companion object {
        internal val TAG = WelcomeFragment::class.java.simpleName
        /**
         * Read by the screens that show the welcome pages, which show them while it is true.
         */
        private const val KEY_SHOW_WELCOME = "com.dorletec:showWelcome"
        /**
         * List order is page order, and both the adapter's item count and the last-page check in
         * onViewCreated derive from this list's size.
         */
        private val sWelcomeImages = listOf(
            R.drawable.ic_welcome_01,
            R.drawable.ic_welcome_02,
            R.drawable.ic_welcome_03,
            R.drawable.ic_welcome_04,
        )
    }

    private class WelcomeImageViewHolder(
        parent: ViewGroup,
        onItemClick: (position: Int) -> Unit
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.welcom_image, parent, false)
    ) {
        private val imageView: ImageView = itemView as ImageView

        init {
            imageView.setOnClickListener {
                // adapterPosition is RecyclerView.NO_POSITION (-1) for an unbound holder, which
                // never matches the last-index check.
                onItemClick(adapterPosition)
            }
        }

        fun bindData(resourceId: Int) {
            imageView.setImageResource(resourceId)
        }
    }

    private class WelcomeImageAdapter(private val onItemClick: (position: Int) -> Unit) :
        RecyclerView.Adapter<WelcomeImageViewHolder>() {

        override fun getItemCount() = sWelcomeImages.size

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): WelcomeImageViewHolder {
            return WelcomeImageViewHolder(parent, onItemClick)
        }

        override fun onBindViewHolder(holder: WelcomeImageViewHolder, position: Int) {
            holder.bindData(sWelcomeImages[position])
        }
    }

    override fun getTheme(): Int {
        return R.style.WelcomeWindowTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Passes the value from getTheme, so the dialog uses WelcomeWindowTheme.
        return HandleBackPressDialog(requireContext(), theme)
    }

    private lateinit var _viewBinding: FragmentWelcomeBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_welcome, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewBinding = FragmentWelcomeBinding.bind(view)
        _viewBinding = viewBinding

        val viewPager = viewBinding.viewPager
        viewPager.adapter = WelcomeImageAdapter { position ->
            if (position == sWelcomeImages.size - 1) {
                SharedPrefs(requireContext()).putBoolean(KEY_SHOW_WELCOME, false)
                dismiss()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity = requireActivity()
        // The fragment is passed as lifecycle owner, so the dispatcher removes this callback when
        // the fragment is destroyed.
        activity.onBackPressedDispatcher.addCallback(this, WelcomeBackPressCallback(true))
    }
}
