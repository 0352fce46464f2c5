/*
 * Shows the home screen by binding the fragment's view to an activity-scoped HomeViewModel and
 * rendering each of its LiveData streams into one area of a MotionLayout-based header and scroll
 * container. Pull-to-refresh, the error view's retry button and a merchant change all lead back to
 * the view model's refresh calls. The view model then reports completion through refreshState.
 * Scroll offset and header motion progress are pushed to the view model as they change and read
 * back in onViewCreated, so they survive view recreation. Every observer and listener reads
 * _viewBinding, so none may run before onViewCreated assigns it.
 */
package com.dorletec.business.ui.home

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.dorletec.business.R
import com.dorletec.business.common.LoadingDialog
import com.dorletec.business.data.message.MessageItem
import com.dorletec.business.data.model.ErrorResult
import com.dorletec.business.databinding.FragmentHomeBinding
import com.dorletec.business.ui.BaseFragment
import com.dorletec.business.ui.adapter.MerchantListAdapter
import com.dorletec.business.util.BubbleHelper
import com.dorletec.login.data.model.LoggedInUser
import com.dorletec.login.data.model.MerchantInfo
import com.dorletec.utils.DisplayUtil
import com.vallevel.common.utils.ImageLoader
import com.dorletec.utils.StatusBarUtil
import com.xujiaji.happybubble.BubbleDialog

class HomeFragment : BaseFragment(R.layout.fragment_home) {

    private lateinit var _viewBinding: FragmentHomeBinding

    /**
     * Scoped to the activity rather than the fragment, so the same instance, with its saved scroll
     * and motion state, outlives this fragment's view.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
    }

    /**
     * Keeps the most recently shown merchant bubble so the adapter's click callback can dismiss
     * it; it is replaced on each showChooseMerchantBubble call.
     */
    private var showedBubble: BubbleDialog? = null

    private val transitionListener = object : SimpleTransitionListener() {
        override fun onTransitionChange(
            motionLayout: MotionLayout?,
            startId: Int,
            endId: Int,
            progress: Float
        ) {
            // Pull-to-refresh is enabled only while the header sits at its start state (progress
            // 0); once collapsing begins, a downward drag drives the MotionLayout instead of the
            // refresh header.
            refreshLayout.setEnableRefresh(progress <= 0)
            // Saved so onViewCreated can put the header back at the same progress after the view
            // is recreated.
            viewModel.updateMotionProgress(progress)

            // The title drops from 16sp to 14sp only past 90% collapse: progress 0.95 gives 14sp,
            // while exactly 0.9 still gives 16sp.
            val textSize = when {
                progress > 0.9f -> 14f
                else -> 16f
            }
            _viewBinding.motionLayout.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        }
    }

    private val moduleDataSetObserver = Observer<ModuleDataSet?> {
        val motionLayout = _viewBinding.motionLayout
        val area = motionLayout.moduleArea

        // Unlike the other area observers, this one also hides its area when the data set exists
        // but its success flag is not true.
        if (it?.success != true) {
            area.root.isVisible = false
            return@Observer
        }

        area.root.isVisible = true

        // The view holder is cached in the area root's tag, so later emissions rebind the same
        // holder instead of inflating logic again; _scrollMessageListObserver reads and fills the
        // same tag.
        var moduleViewHolder = area.root.tag as? ModuleViewHolder
        if (moduleViewHolder == null) {
            moduleViewHolder = ModuleViewHolder(area)
        }
        moduleViewHolder.bindData(it)
        area.root.tag = moduleViewHolder
    }

    private val assistantDataSetObserver = Observer<AssistantDataSet?> { dataSet ->

        val motionLayout = _viewBinding.motionLayout
        val area = motionLayout.assistantArea

        // Same tag-cached holder pattern as the module area, but here only a null data set hides
        // the area.
        if (dataSet == null) {
            area.root.isVisible = false
            return@Observer
        }

        area.root.isVisible = true

        var assistantViewHolder = area.root.tag as? AssistantViewHolder
        if (assistantViewHolder == null) {
            assistantViewHolder = AssistantViewHolder(area)
        }
        assistantViewHolder.bindData(dataSet)
        area.root.tag = assistantViewHolder
    }

    private val galleryDataSetObserver = Observer<GalleryDataSet?> { dataSet ->
        val motionLayout = _viewBinding.motionLayout
        val area = motionLayout.galleryArea

        if (dataSet == null) {
            area.root.isVisible = false
            return@Observer
        }

        area.root.isVisible = true

        var bannerViewHolder = area.root.tag as? BannerViewHolder
        if (bannerViewHolder == null) {
            bannerViewHolder = BannerViewHolder(area)
        }
        bannerViewHolder.bindData(dataSet)
        area.root.tag = bannerViewHolder
    }

    private val businessDataLoadingObserver = Observer<Boolean> { visibleToUser ->
        if (visibleToUser == true) {
            // Each true value calls show on the one lazily created LoadingDialog instance.
            loadingDialog.show(childFragmentManager, null)
        } else {
            // Any exception from dismiss, such as when the dialog is not currently shown, is
            // printed and swallowed so a false value never crashes the screen.
            try {
                loadingDialog.dismiss()
            } catch (e: Exception) {
                println(e.toString())
            }
        }
    }

    private val businessDataSetObserver = Observer<BusinessDataSet?> { dataSet ->
        val motionLayout = _viewBinding.motionLayout
        val area = motionLayout.businessDataArea

        if (dataSet == null) {
            area.root.isVisible = false
            return@Observer
        }

        area.root.isVisible = true

        var businessDataViewHolder = area.root.tag as? BusinessViewHolder
        if (businessDataViewHolder == null) {
            businessDataViewHolder = BusinessViewHolder(area)
        }
        businessDataViewHolder.bindData(dataSet)
        area.root.tag = businessDataViewHolder
    }

    private val capitalCenterDataSetObserver = Observer<CapitalCenterDataSet?> { dataSet ->
        val motionLayout = _viewBinding.motionLayout
        val area = motionLayout.capitalCenterDataArea

        if (dataSet == null) {
            area.root.isVisible = false
            return@Observer
        }

        area.root.isVisible = true

        var capitalCenterDataViewHolder = area.root.tag as? CapitalCenterDataViewHolder
        if (capitalCenterDataViewHolder == null) {
            capitalCenterDataViewHolder = CapitalCenterDataViewHolder(area)
        }
        capitalCenterDataViewHolder.bindData(dataSet)
        area.root.tag = capitalCenterDataViewHolder
    }

    private val stockDataSetObserver = Observer<StockTrendsDataSet?> { dataSet ->
        val motionLayout = _viewBinding.motionLayout
        val area = motionLayout.stockDataArea

        if (dataSet == null) {
            area.root.isVisible = false
            return@Observer
        }

        area.root.isVisible = true

        var stockDataViewHolder = area.root.tag as? StockDataViewHolder
        if (stockDataViewHolder == null) {
            stockDataViewHolder = StockDataViewHolder(area)
        }
        stockDataViewHolder.bindData(dataSet)
        area.root.tag = stockDataViewHolder

    }

    private val refreshStateObserver = Observer<Boolean> {
        // Only a non-true value ends the refresh animation; a true value leaves the refresh header
        // as it is.
        if (it != true) refreshLayout.finishRefresh()
    }

    /**
     * Avatar size in pixels, computed once from 44dp the first time a user is bound; -1 marks it
     * as not yet computed.
     */
    private var iconSize = -1

    private val loggedInUserObserver = Observer<LoggedInUser?> { loggedInUser ->
        if (loggedInUser == null) return@Observer
        val motionLayout = _viewBinding.motionLayout
        motionLayout.tvTitle.text = loggedInUser.mainCompanyName

        motionLayout.tvSubTitle.text = loggedInUser.username
        //0主账户,1子账户
        if (loggedInUser.accountType == 1) {
            motionLayout.tvSubTitleLabel.setText(R.string.text_sub_account)
        } else {
            motionLayout.tvSubTitleLabel.setText(R.string.text_main_account)
        }

        if (iconSize <= 0) {
            iconSize = DisplayUtil.getDpValue(requireContext(), 44f).toInt()
        }
        val headUrl = loggedInUser.headUrl
        // Loads the avatar at iconSize by iconSize, with ic_default_head passed for both drawable
        // slots.
        ImageLoader.loadImage(
            headUrl,
            _viewBinding.motionLayout.ivHead,
            iconSize,
            iconSize,
            null,
            R.drawable.ic_default_head,
            R.drawable.ic_default_head
        )
    }

    private val merchantInfoObserver = Observer<MerchantInfo?> {
        // Null values are ignored; a merchant change relabels the picker button and reloads the
        // home data.
        if (it == null) return@Observer
        _viewBinding.motionLayout.btnChooseMerchant.text = it.merchantName
        viewModel.refresh()
    }

    private val loadingDialog by lazy { LoadingDialog() }

    /**
     * A getter that reads the binding on each access, so it is only usable after onViewCreated.
     */
    private val refreshLayout: SmartRefreshLayout get() = _viewBinding.refreshLayout

    private val scrollListener = NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
        viewModel.updateScrollY(scrollY)
    }

    private val _scrollMessageListObserver = Observer<List<MessageItem>?> {
        val area = _viewBinding.motionLayout.moduleArea
        // A null list is bound as empty, which clears the notifications; this observer never
        // changes the area's visibility.
        val result = it ?: emptyList()

        var moduleViewHolder = area.root.tag as? ModuleViewHolder
        // If messages arrive before the module data set, the holder is created and cached here so
        // moduleDataSetObserver later reuses it.
        if (moduleViewHolder == null) {
            moduleViewHolder = ModuleViewHolder(area)
            area.root.tag = moduleViewHolder
        }
        moduleViewHolder.bindNotification(result)
    }

    private val _systemAlertMessageObserver = Observer<String?> {
        // Null or empty hides the update banner. The close button also hides it without clearing
        // the LiveData, so the banner returns whenever the latest value is redelivered, for
        // example after view recreation.
        if (it.isNullOrEmpty()) {
            toggleUpdateVersionAlert(View.GONE)
        } else {
            _viewBinding.motionLayout.tvNewVersion.text = it
            toggleUpdateVersionAlert(View.VISIBLE)
        }
    }

    private val _resultErrorObserver = Observer<ErrorResult?> {
        // A null error hides the main error view; otherwise it shows the result's icon, message
        // and retry text.
        if (it == null) {
            _viewBinding.motionLayout.errorViewMain.hide()
        } else {
            _viewBinding.motionLayout.errorViewMain.showWith(it.icon, it.message, it.retryText)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come first, because every observer, listener and the refreshLayout getter reads
        // _viewBinding.
        _viewBinding = FragmentHomeBinding.bind(view)
        StatusBarUtil.setPaddingSmart(requireContext(), _viewBinding.vStatusBarBackground)

        val motionLayout = _viewBinding.motionLayout

        motionLayout.motionLayout.setTransitionListener(transitionListener)
        refreshLayout.setOnRefreshListener {
            // A manual pull forces a reload and resets the business data date tabs to the first
            // tab.
            viewModel.refresh(true)
            _viewBinding.motionLayout.businessDataArea.tabDate.getTabAt(0)?.select()

        }

        motionLayout.btnChooseMerchant.setOnClickListener {
            showChooseMerchantBubble()
        }

        //还原View的状态
        _viewBinding.motionLayout.container.scrollTo(0, viewModel.getLastScrollPositionY())
        // Attached after the restoring scrollTo, so the restore itself is not reported back to the
        // view model.
        _viewBinding.motionLayout.container.setOnScrollChangeListener(scrollListener)
        _viewBinding.motionLayout.motionLayout.progress = viewModel.getLastMotionProgress()

        _viewBinding.motionLayout.btnCloseUpdateMessage.setOnClickListener {
            toggleUpdateVersionAlert(View.GONE)
        }

        _viewBinding.motionLayout.errorViewMain.setOnRetryListener {
            // Retry goes through autoRefresh, which shows the refresh header and triggers the same
            // onRefresh listener as a manual pull.
            refreshLayout.autoRefresh()
        }

        // Bound to viewLifecycleOwner, so observers stop when the view is destroyed and, on
        // recreation, receive each stream's latest value into the fresh binding.
        viewModel.moduleDataSet.observe(viewLifecycleOwner, moduleDataSetObserver)
        viewModel.assistantDataSet.observe(viewLifecycleOwner, assistantDataSetObserver)
        viewModel.galleryDataSet.observe(viewLifecycleOwner, galleryDataSetObserver)
        viewModel.businessDataSet.observe(viewLifecycleOwner, businessDataSetObserver)
        viewModel.capitalCenterDataSet.observe(viewLifecycleOwner, capitalCenterDataSetObserver)
        viewModel.stockDataSet.observe(viewLifecycleOwner, stockDataSetObserver)
        viewModel.showLoading.observe(viewLifecycleOwner, businessDataLoadingObserver)
        viewModel.refreshState.observe(viewLifecycleOwner, refreshStateObserver)
        viewModel.getLoggedInUserLiveData().observe(viewLifecycleOwner, loggedInUserObserver)
        viewModel.getMerchantLiveData().observe(viewLifecycleOwner, merchantInfoObserver)
        viewModel.scrollMessageListLiveData.observe(viewLifecycleOwner, _scrollMessageListObserver)
        viewModel.systemAlertMessage.observe(viewLifecycleOwner, _systemAlertMessageObserver)
        viewModel.errorResult.observe(viewLifecycleOwner, _resultErrorObserver)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from other screens; the view model decides
        // whether business data needs reloading.
        viewModel.updateBusinessDataIfNeeded()
    }

    /**
     * Expects a View visibility constant such as View.GONE or View.VISIBLE.
     */
    private fun toggleUpdateVersionAlert(visible: Int) {
        _viewBinding.motionLayout.updateArea.visibility = visible
    }

    private fun showChooseMerchantBubble() {
        // Reads the current user snapshot instead of observing it; with no user or an empty
        // merchant list the tap does nothing.
        val list = viewModel.getLoggedInUserLiveData().value?.merchantList ?: emptyList()
        if (list.isEmpty()) return

        val merchantListView = RecyclerView(requireContext())
        merchantListView.layoutManager = LinearLayoutManager(requireContext())
        // Choosing a merchant hands it to the view model and closes the bubble through
        // showedBubble, which holds this dialog by the time the list can be clicked.
        merchantListView.adapter = MerchantListAdapter(list) { merchantInfo ->
            viewModel.updateUserMerchant(merchantInfo)
            showedBubble?.dismiss()
        }

        val bubbleLayout = BubbleHelper(requireContext()).createBubbleLayout()
        // Anchored below the merchant button and shifted by 12 on X and -12 on Y, in whatever unit
        // BubbleDialog's offsets use, with a bubble layout built by BubbleHelper.
        val dialog = BubbleDialog(requireContext())
            .setTransParentBackground()
            .setBubbleContentView(merchantListView)
            .setClickedView(_viewBinding.motionLayout.btnChooseMerchant)
            .setPosition(BubbleDialog.Position.BOTTOM)
            .setOffsetX(12)
            .setBubbleLayout(bubbleLayout)
            .setOffsetY(-12)

        showedBubble = dialog
        dialog.show()
    }

    /**
     * Gives no-op bodies for all four TransitionListener callbacks, so transitionListener only
     * needs to override onTransitionChange.
     */
    private abstract class SimpleTransitionListener : MotionLayout.TransitionListener {
        override fun onTransitionTrigger(
            motionLayout: MotionLayout?,
            triggerId: Int,
            positive: Boolean,
            progress: Float
        ) = Unit

        override fun onTransitionChange(
            motionLayout: MotionLayout?,
            startId: Int,
            endId: Int,
            progress: Float
        ) = Unit

        override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) = Unit

        override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) =
            Unit
    }

}
