/*
 * Shows a paged list of messages of one type with pull-to-refresh, load-more, a mark-all-read
 * dialog and an error or empty-state view. The type, title and icon come from the Bundle built by
 * buildArguments; the type goes into an activity-scoped MessageListViewModel, and the title is
 * passed with every refresh and load-more request. The adapter reads the view model's messageList
 * and is redrawn only when dataSetChangedEvent fires. Observers are bound to the view lifecycle,
 * and the first autoRefresh in onViewCreated starts loading.
 */
package com.dorletec.business.ui.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.common.fragment.AlertDialogFragment
import com.vallevel.common.lifecycle.LiveDataOnceDeliver
import com.dorletec.business.R
import com.dorletec.business.data.message.MessageItem
import com.dorletec.business.data.model.ErrorResult
import com.dorletec.business.databinding.MessageItemBinding
import com.dorletec.business.databinding.MessageListFragmentBinding
import com.dorletec.business.util.NavHelper
import com.vallevel.common.utils.ImageLoader
import com.dorletec.utils.ToastUtil

class MessageListFragment : Fragment(R.layout.message_list_fragment) {

    /**
     * Scoped to the activity, so fragments in one activity share a single model; each new fragment
     * sets its own type on first access, which happens in onViewCreated. A missing type becomes 0
     * and is sent as "0".
     */
    private val _viewModel by lazy {
        val model = ViewModelProvider(requireActivity()).get(MessageListViewModel::class.java)
        model.setMessageType((arguments?.getInt(KEY_TYPE) ?: 0).toString())
        model
    }

    private lateinit var _viewBinding: MessageListFragmentBinding

    /**
     * A missing title becomes an empty string, which is also what the view model receives with
     * each load.
     */
    private val _title by lazy { arguments?.getString(KEY_TITLE) ?: "" }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _viewBinding = MessageListFragmentBinding.bind(view)
        _viewBinding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        _viewBinding.tvTitle.text = _title
        ImageLoader.loadImage(
            arguments?.getString(KEY_TITLE_ICON),
            _viewBinding.ivIcon
        )
        _viewBinding.refreshLayout.setOnRefreshListener { _viewModel.refresh(_title, true) }
        _viewBinding.refreshLayout.setEnableLoadMore(true)
        _viewBinding.refreshLayout.setOnLoadMoreListener { _viewModel.loadMoreData(_title) }
        _viewBinding.tvClean.setOnClickListener { alertReadAllMessage() }
        // Retry reuses the normal refresh path and hides the error view so the list shows while
        // loading.
        _viewBinding.errorView.setOnRetryListener {
            _viewBinding.refreshLayout.autoRefresh()
            _viewBinding.errorView.hide()
        }
        _viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The adapter keeps the list it gets here and reads it on each bind, so the view model's
        // changes appear only after notifyDataSetChanged.
        _viewBinding.recyclerView.adapter = MessageListAdapter(_viewModel.messageList)

        // The observer fields already exist when this runs, but they touch _viewBinding only after
        // it is assigned above. Binding them to viewLifecycleOwner drops them when the view is
        // destroyed.
        val owner = viewLifecycleOwner
        _viewModel.apply {
            dataSetChangedEvent.observe(owner, _dataSetObserver)
            loadingStatus.observe(owner, _refreshStateObserver)
            readAllMessageResult.observe(owner, _readMessageObserver)
            errorResult.observe(owner, _errorResultObserver)
        }
        _viewBinding.refreshLayout.autoRefresh()
    }

    /**
     * A null result clears the error view; any other result fills it with its icon, message and
     * retry text.
     */
    private val _errorResultObserver = Observer<ErrorResult?> {
        if (it == null) {
            _viewBinding.errorView.hide()
        } else {
            _viewBinding.errorView.showWith(it.icon, it.message, it.retryText)
        }
    }

    /**
     * The toast shows only on the first delivery of a non-null result: the success text, or the
     * server's message when the request failed.
     */
    private val _readMessageObserver = Observer<LiveDataOnceDeliver<ReadMessageResult?>?> {
        val result = it?.ifNotHandled ?: return@Observer
        if (result.success) {
            ToastUtil.showToast(requireContext(), "消息全部已读成功")
        } else if (!result.message.isNullOrEmpty()) {
            ToastUtil.showToast(requireContext(), result.message)
        }
    }

    /**
     * Confirming calls readAllMessage, and the outcome comes back through readAllMessageResult to
     * _readMessageObserver.
     */
    private fun alertReadAllMessage() = AlertDialogFragment.Builder(requireContext())
        .setTitle(R.string.title_system_message)
        .setMessage(R.string.message_read_all)
        .setNegativeButtonTitle(R.string.text_cancel)
        .setPositiveButtonTitle(R.string.text_confirm)
        .build()
        .also { alert ->
            alert.setPositiveClickListener { _viewModel.readAllMessage() }
        }.show(childFragmentManager, null)

    /**
     * Only a true value not yet handled starts the refresh animation. False or an already handled
     * event, such as a re-delivery after the view is recreated, ends both refresh and load-more
     * instead.
     */
    private val _refreshStateObserver = Observer<LiveDataOnceDeliver<Boolean>> { deliver ->
        if (deliver.ifNotHandled == true) {
            _viewBinding.refreshLayout.autoRefresh()
        } else {
            _viewBinding.refreshLayout.finishRefresh(true)
            _viewBinding.refreshLayout.finishLoadMore()
        }
    }

    /**
     * Only an unhandled event redraws the list. A count of 0 shows the empty-data view; a nonzero
     * count does not hide a view already shown.
     */
    private val _dataSetObserver = Observer<LiveDataOnceDeliver<Int>> { deliver ->
        if (!deliver.isHandled) {
            _viewBinding.recyclerView.adapter?.notifyDataSetChanged()
            val count = deliver.data()
            if (count == 0) {
                _viewBinding.errorView.showWith(
                    R.drawable.ic_empty_dataset,
                    R.string.text_empty_data_set,
                    0
                )
            }
        }
    }

    private class MessageListAdapter(private val dataList: List<MessageItem>) :
        RecyclerView.Adapter<MessageItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageItemViewHolder {
            return MessageItemViewHolder(parent)
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: MessageItemViewHolder, position: Int) {
            holder.bindData(dataList[position])
        }
    }

    private class MessageItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.message_item, parent, false)
    ) {
        private val _viewBinding = MessageItemBinding.bind(itemView)

        fun bindData(message: MessageItem) {
            _viewBinding.tvTitle.text = message.title
            _viewBinding.tvTime.text = message.createDate
            _viewBinding.tvContent.text = message.content

            updateBadge(message)

            _viewBinding.root.setOnClickListener {
                NavHelper.navigateToDestination(
                    it.context,
                    MessageDetailFragment::class.java,
                    MessageDetailFragment.buildArguments(
                        message.id.toString(),
                        message.sectionTitle ?: "",
                        message.type.toString()
                    )
                )
                // Marks the item read locally with state 1 and redraws its badge at once, without
                // waiting for a reload.
                message.state = 1
                updateBadge(message)
            }
        }

        /**
         * State 0 shows the red dot; any other state passes 0, which clears the start drawable.
         */
        private fun updateBadge(message: MessageItem) {
            _viewBinding.tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (message.state == 0) R.drawable.badge_dot_red else 0, 0, 0, 0
            )
        }

    }

    companion object {
        private const val KEY_TYPE = "com.dorletec.business:type"
        private const val KEY_TITLE = "com.dorletec.business:title"
        private const val KEY_TITLE_ICON = "com.dorletec.business:titleIcon"

        /**
         * These keys are the ones read by _viewModel, _title and onViewCreated; the type is stored
         * as an Int and read back with getInt.
         */
        fun buildArguments(type: Int, title: String, titleIcon: String) = Bundle().also { args ->
            args.putInt(KEY_TYPE, type)
            args.putString(KEY_TITLE, title)
            args.putString(KEY_TITLE_ICON, titleIcon)
        }
    }

}
