/*
 * Shows one business figure as a title and a value, with an optional tip. When the entry has a
 * non-empty tip, a tap anywhere on the row opens a bubble dialog placed below the tip button.
 * Otherwise the button is hidden and the row takes no clicks.
 */
package com.dorletec.business.ui.home

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorletec.business.R
import com.dorletec.business.data.model.BusinessData
import com.dorletec.business.databinding.ManageDataShowItemBinding
import com.dorletec.business.util.BubbleHelper
import com.xujiaji.happybubble.BubbleDialog

internal class BusinessDataItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.manage_data_show_item, parent, false)) {

    private val viewBinding = ManageDataShowItemBinding.bind(itemView)

    fun bindData(data: BusinessData?) {
        viewBinding.tvTitle.text = data?.title
        viewBinding.tvData.text = data?.data
        val tip = data?.tip
        // A null tip and an empty tip both take the else branch.
        if (tip?.isNotEmpty() == true) {
            viewBinding.btnTip.visibility = View.VISIBLE
            viewBinding.root.setOnClickListener {
                showBubbleTip(viewBinding.btnTip, tip)
            }
        } else {
            viewBinding.btnTip.visibility = View.GONE
            // Cleared because holders are recycled, and a listener left from an earlier row would
            // show that row's tip.
            viewBinding.root.setOnClickListener(null)
        }
    }

    private fun showBubbleTip(anchorView: View, tips: String) {
        val ctx = anchorView.context
        // A new bubble layout and a new dialog are built on each tap.
        val bubbleLayout = BubbleHelper(ctx).createBubbleLayout()

        val tvPopTip = TextView(ctx).apply {
            text = tips
            setTextColor(Color.WHITE)
        }
        BubbleDialog(ctx).run {
            setTransParentBackground()
            setBubbleContentView(tvPopTip)
            setClickedView(anchorView)
            setPosition(BubbleDialog.Position.BOTTOM)
            setOffsetX(12)
            setBubbleLayout(bubbleLayout)
            show()
        }
    }
}
