/*
 * Shows one message as a list row and opens its detail screen when tapped. bindData sets the
 * title, an optional subtitle, the time, the separator and an unread dot, where state 0 means
 * unread. The click listener navigates through NavHelper with
 * MessageDetailFragment.buildArguments. It then sets the item's state to 1 in memory and asks the
 * activity-scoped MessageMainViewModel to refresh. Rows are recycled, so each bind sets every
 * view's visibility explicitly.
 */
package com.dorletec.business.ui.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.dorletec.business.R
import com.dorletec.business.data.message.MessageItem
import com.dorletec.business.databinding.NotificationItemBinding
import com.dorletec.business.util.NavHelper

class MessageItemViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.notification_item, parent, false)) {

    private val _viewBinding = NotificationItemBinding.bind(itemView)

    fun bindData(notification: MessageItem, showSeparator: Boolean = false) {
        _viewBinding.tvTitle.text = notification.title
        // A null content is treated as empty, which hides the subtitle.
        val content = notification.content ?: ""
        if (content.isNotEmpty()) {
            _viewBinding.tvSubTitle.text = content
            _viewBinding.tvSubTitle.visibility = View.VISIBLE
        } else {
            _viewBinding.tvSubTitle.visibility = View.GONE
        }

        _viewBinding.tvTime.text = notification.createDate
        _viewBinding.separator.visibility = if (showSeparator) View.VISIBLE else View.GONE
        // Only state 0 shows the dot; any other value clears it.
        updateReadDrawable(0 == notification.state)

        // Each bind replaces the listener, so a tap always acts on the item bound most recently.
        _viewBinding.root.setOnClickListener {
            NavHelper.navigateToDestination(
                it.context,
                MessageDetailFragment::class.java,
                MessageDetailFragment.buildArguments(
                    notification.id.toString(),
                    notification.sectionTitle ?: "通知公告",
                    notification.type.toString()
                )
            )
            // Only the in-memory item changes; this row's dot stays until the next bind.
            notification.state = 1
            // If the context is not a FragmentActivity, no refresh is requested.
            findMainViewModel(it.context)?.markNeedRefresh()
        }
    }

    private fun updateReadDrawable(unread: Boolean) {
        // A resource id of 0 removes the start drawable.
        val drawable = if (unread) R.drawable.badge_dot_red else 0
        _viewBinding.tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, 0, 0, 0)
    }

    private fun findMainViewModel(context: Context): MessageMainViewModel? {
        return if (context is FragmentActivity) {
            // Uses the activity as owner, so other users scoped to that activity get the same
            // instance.
            ViewModelProvider(context)[MessageMainViewModel::class.java]
        } else {
            null
        }
    }
}
