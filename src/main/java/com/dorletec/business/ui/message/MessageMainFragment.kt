/*
 * The Messages tab: once its view exists, it watches the activity-scoped sections and merchant
 * data and then starts a pull-to-refresh, which reloads both the sections and the badge count.
 * Each sections result ends the refresh. A successful result rebuilds the container from scratch,
 * with one header plus message rows per section. On each resume the fragment shows the
 * notification prompt when notifications are off, and refreshes again if the view model reports it
 * stale. _viewBinding is assigned only in onViewCreated, and the observers and onResume depend on
 * it.
 */
package com.dorletec.business.ui.message

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dorletec.business.MainViewModel
import com.dorletec.business.R
import com.dorletec.business.data.message.MessageSection
import com.dorletec.business.databinding.FragmentMessageMainBinding
import com.dorletec.business.ui.BaseFragment
import com.dorletec.business.util.NavHelper
import com.dorletec.datasource.model.DataResult
import com.dorletec.login.data.model.MerchantInfo
import com.dorletec.utils.DisplayUtil
import com.dorletec.utils.ToastUtil
import com.vallevel.common.utils.ImageLoader

/**
 * The Messages tab: each section with its unread count and latest messages; a section opens its
 * list.
 */
class MessageMainFragment : BaseFragment(R.layout.fragment_message_main) {

    private lateinit var _viewBinding: FragmentMessageMainBinding

    /**
     * Scoped to the activity, where MessageItemViewHolder marks it stale after a read.
     */
    private val _viewModel by lazy {
        ViewModelProvider(requireActivity())[MessageMainViewModel::class.java]
    }

    /**
     * Activity-scoped, so it outlives this fragment's view and is the same instance for everything
     * in that activity.
     */
    private val _mainViewModel by lazy {
        ViewModelProvider(requireActivity())[MainViewModel::class.java]
    }

    private val _sectionsObserver = Observer<DataResult<List<MessageSection>>> { result ->
        _viewBinding.refreshLayout.finishRefresh(result.success)
        if (!result.success) {
            // On failure the previous sections stay on screen, and the generic text is used when
            // the result has no description.
            ToastUtil.showToast(requireContext(), result.dataDesc ?: getString(R.string.text_load_failed))
            return@Observer
        }
        // Clearing first keeps a repeated result from stacking duplicate sections; null data
        // leaves the tab empty.
        _viewBinding.container.removeAllViews()
        result.data.orEmpty().forEach { addSection(it) }
    }

    private val _merchantObserver = Observer<MerchantInfo?> {
        // A null merchant blanks the button text.
        _viewBinding.btnChooseMerchant.text = it?.merchantName
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _viewBinding = FragmentMessageMainBinding.bind(view)
        _viewBinding.refreshLayout.setOnRefreshListener {
            _viewModel.refresh()
            _mainViewModel.queryBadgeNumber()
        }
        _viewBinding.btnTurnOnNotification.setOnClickListener {
            startActivity(
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
            )
        }
        // Tied to viewLifecycleOwner, so a recreated view gets the last value again and rebuilds
        // the list without a new request.
        _viewModel.sections.observe(viewLifecycleOwner, _sectionsObserver)
        _mainViewModel.merchantLiveData.observe(viewLifecycleOwner, _merchantObserver)
        // Goes through the refresh listener, so the first load takes the same path as a pull.
        _viewBinding.refreshLayout.autoRefresh()
    }

    override fun onResume() {
        super.onResume()
        // Rechecked on every resume, since the user may change the setting in the screen
        // btnTurnOnNotification opens.
        _viewBinding.notificationArea.isVisible =
            !NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        // The flag lives in shared preferences, and refresh() clears it before loading.
        if (_viewModel.needRefresh) {
            _viewBinding.refreshLayout.autoRefresh()
        }
    }

    /**
     * A header (icon, title, unread count) that opens the section's list, then its latest messages.
     */
    private fun addSection(section: MessageSection) {
        val context = requireContext()
        // 12dp in pixels, used for the header's padding and the gap before the title.
        val padding = DisplayUtil.getDpValue(context, 12f).toInt()
        val header = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, padding, padding, padding)
            val iconSize = DisplayUtil.getDpValue(context, 24f).toInt()
            addView(
                ImageView(context).also { ImageLoader.loadImage(section.icon, it, iconSize) },
                LinearLayout.LayoutParams(iconSize, iconSize)
            )
            addView(
                TextView(context).apply { text = section.title; setPadding(padding, 0, 0, 0) },
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            )
            addView(TextView(context).apply {
                text = section.unreadCount.toString()
                // A count of 0 hides the badge instead of showing "0".
                isVisible = section.unreadCount > 0
            })
            setOnClickListener {
                NavHelper.navigateToDestination(
                    it.context,
                    MessageListFragment::class.java,
                    MessageListFragment.buildArguments(section.type, section.title ?: "", section.icon ?: "")
                )
            }
        }
        _viewBinding.container.addView(header)
        val messages = section.messages.orEmpty()
        messages.forEachIndexed { index, message ->
            message.sectionTitle = section.title
            val holder = MessageItemViewHolder(_viewBinding.container)
            // True for every message but the last, e.g. three messages give true, true, false.
            holder.bindData(message, index < messages.size - 1)
            _viewBinding.container.addView(holder.itemView)
        }
    }
}
