/*
 * Wraps subclass content in a shared bottom-sheet layout with a close button. onCreateView
 * inflates that layout and adds the view from onCreateContentView to its content container at full
 * width and height; onViewCreated then wires the close button to dismiss().
 */
package com.vallevel.common.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.vallevel.common.R
import com.vallevel.common.databinding.BottomInfoDialogFragmentBinding

/**
 * 统一管理底部对话框行为和关闭按钮的基类
 */
abstract class BottomInfoDialogFragment : SkipCollapseBottomSheetFragment() {

    /**
     * Final, so subclasses supply content only through onCreateContentView; the view returned by
     * super is discarded.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.bottom_info_dialog_fragment, container, false).also {
            it.findViewById<FrameLayout>(R.id.content_container).run {
                val lp = FrameLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                addView(onCreateContentView(inflater, savedInstanceState), lp)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BottomInfoDialogFragmentBinding.bind(view).apply {
            btnClose.setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * Called from onCreateView, which runs after onCreate, so state a subclass reads in onCreate
     * is ready here.
     */
    abstract fun onCreateContentView(inflater: LayoutInflater, savedInstanceState: Bundle?): View
}
