/*
 * Shows one message's title, time and HTML body, loaded through a MessageDetailViewModel scoped to
 * the hosting activity. Callers pass the message id, title prefix and type in the Bundle from
 * buildArguments. onViewCreated binds the views, ties pull-to-refresh to queryMessageDetail,
 * starts a refresh at once and observes messageDetail. Each result ends the refresh with its
 * success flag and, when successful, fills the views.
 */
package com.dorletec.business.ui.message

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dorletec.business.R
import com.dorletec.business.data.message.MessageItem
import com.dorletec.business.databinding.FragmentMessageDetailBinding
import com.dorletec.datasource.model.DataResult

class MessageDetailFragment : Fragment(R.layout.fragment_message_detail) {

    companion object {
        private const val KEY_MESSAGE_ID = "com.dorletec.business:messageId"
        private const val KEY_TITLE_PREFIX = "com.dorletec.business:titlePrefix"
        private const val KEY_TYPE = "com.dorletec.business:type"

        /**
         * The keys written here must match the ones read by the lazy properties and by
         * onViewCreated.
         */
        fun buildArguments(messageId: String, titlePrefix: String, type: String) =
            Bundle().apply {
                putString(KEY_MESSAGE_ID, messageId)
                putString(KEY_TITLE_PREFIX, titlePrefix)
                putString(KEY_TYPE, type)
            }
    }

    /**
     * Assigned in onViewCreated before the observer is registered, so the observer can always
     * reach it.
     */
    private lateinit var _viewBinding: FragmentMessageDetailBinding

    /**
     * Scoped to the activity, so every fragment in the same activity shares this instance and its
     * last result.
     */
    private val _viewModel: MessageDetailViewModel by lazy {
        ViewModelProvider(requireActivity()).get(MessageDetailViewModel::class.java)
    }

    /**
     * finishRefresh runs on failure too, so the indicator stops either way; a successful result
     * with null data leaves the views unchanged.
     */
    private val _messageDetailObserver = Observer<DataResult<MessageItem>> {
        if (it.success) {
            bindData(it.data)
        }
        _viewBinding.refreshLayout.finishRefresh(it.success)
    }

    /**
     * Missing arguments fall back to "-1", which is passed to the query unchanged.
     */
    private val _messageId by lazy { arguments?.getString(KEY_MESSAGE_ID) ?: "-1" }
    private val _type by lazy { arguments?.getString(KEY_TYPE) ?: "-1" }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _viewBinding = FragmentMessageDetailBinding.bind(view)

        // With no arguments the template prints "null" as the prefix, followed by the fixed
        // suffix.
        _viewBinding.tvTitle.text = "${arguments?.getString(KEY_TITLE_PREFIX)}详情"

        _viewBinding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        _viewBinding.refreshLayout.setOnRefreshListener {
            _viewModel.queryMessageDetail(_messageId, _type)
        }
        // The refresh listener above issues the first query, so the first load and a manual pull
        // take the same path.
        _viewBinding.refreshLayout.autoRefresh()

        // Tying the observer to viewLifecycleOwner stops updates once the view is destroyed.
        _viewModel.messageDetail.observe(viewLifecycleOwner, _messageDetailObserver)
    }

    private fun bindData(message: MessageItem?) {
        if (null == message) return

        _viewBinding.tvContentTitle.text = message.title
        _viewBinding.tvTime.text = message.createDate
        // The HTML is loaded as UTF-8 text/html with no base URL or history URL.
        _viewBinding.webViewContent.loadDataWithBaseURL(null, message.contentHtml, "text/html", "utf-8", null)
    }
}
