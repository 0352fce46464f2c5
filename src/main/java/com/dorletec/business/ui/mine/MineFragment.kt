/*
 * Shows the signed-in user's profile header and current merchant, lets the user switch merchant
 * from a popup list, and opens the settings screen. The view model hands over two LiveData
 * streams, and each is observed with the view's lifecycle. One observer fills in the title,
 * account label and avatar. The other puts the merchant name on the choose button. Both observers
 * write into the view binding, so the binding must be set before they are registered. A merchant
 * picked in the popup goes to the view model, and the popup is then dismissed.
 */
package com.dorletec.business.ui.mine

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorletec.business.R
import com.dorletec.business.databinding.FragmentMineBinding
import com.dorletec.business.ui.BaseFragment
import com.dorletec.business.ui.adapter.MerchantListAdapter
import com.dorletec.business.util.BubbleHelper
import com.dorletec.business.util.NavHelper
import com.dorletec.login.data.model.LoggedInUser
import com.dorletec.login.data.model.MerchantInfo
import com.dorletec.utils.DisplayUtil
import com.vallevel.common.utils.ImageLoader
import com.dorletec.utils.StatusBarUtil
import com.xujiaji.happybubble.BubbleDialog

class MineFragment : BaseFragment(R.layout.fragment_mine) {
    private lateinit var _viewBinding: FragmentMineBinding
    /**
     * Scoped to this fragment and created lazily on first access, which happens in onViewCreated.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(MineViewModel::class.java) }

    /**
     * -1 means not yet computed; the size is worked out once and reused for every later avatar
     * load.
     */
    private var iconSize = -1

    /**
     * Kept so the adapter's click callback can close the popup; each opening replaces it.
     */
    private var showedBubble: BubbleDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _viewBinding = FragmentMineBinding.bind(view)
        StatusBarUtil.setPaddingSmart(requireContext(), _viewBinding.vStatusBarBackground)
        _viewBinding.btnChooseMerchant.setOnClickListener {
            showChooseMerchantBubble()
        }
        _viewBinding.actionSettings.setOnClickListener {
            NavHelper.navigateToDestination(
                    requireContext(),
                    SettingsFragment::class.java,
                    null
            )
        }

        // Registered with viewLifecycleOwner, so no update reaches a destroyed view's binding.
        viewModel.loggedInUserLiveData.observe(viewLifecycleOwner, loggedInUserObserver)
        viewModel.merchantLiveData.observe(viewLifecycleOwner, merchantInfoObserver)
    }

    private fun showChooseMerchantBubble() {
        // Uses the current snapshot. A null user or null list becomes empty, and then no popup
        // opens.
        val merchantList = viewModel.loggedInUserLiveData.value?.merchantList ?: emptyList()
        if (merchantList.isEmpty()) {
            return
        }
        val recyclerView = RecyclerView(requireContext())
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Picking a row sends that merchant to the view model and then closes the popup that holds
        // the list.
        recyclerView.adapter = MerchantListAdapter(merchantList) {
            viewModel.updateUserMerchant(it)
            showedBubble?.dismiss()
        }
        val layout = BubbleHelper(requireContext()).createBubbleLayout()
        // The bubble is anchored to the choose button and opens below it, shifted by the fixed
        // offsets.
        showedBubble = BubbleDialog(requireContext())
                .setTransParentBackground()
                .setBubbleContentView(recyclerView)
                .setClickedView(_viewBinding.btnChooseMerchant)
                .setPosition(BubbleDialog.Position.BOTTOM)
                .setOffsetX(12)
                .setBubbleLayout(layout)
                .setOffsetY(-12)

        showedBubble?.show()
    }

    /**
     * A null user is ignored, so the header keeps whatever it last showed.
     */
    private val loggedInUserObserver = Observer<LoggedInUser?> {
        if (it != null) {
            // A null company name shows as empty text.
            _viewBinding.tvTitle.text = it.mainCompanyName ?: ""
            _viewBinding.tvSubTitle.text = it.username
            // Account type 1 marks a sub account
            if (it.accountType == 1) {
                _viewBinding.tvSubTitleLabel.setText(R.string.text_sub_account)
            } else {
                _viewBinding.tvSubTitleLabel.setText(R.string.text_main_account)
            }

            // Computed lazily on the first non-null user, from 44f through DisplayUtil.getDpValue.
            if (iconSize <= 0) {
                iconSize = DisplayUtil.getDpValue(requireContext(), 44f).toInt()
            }

            // The default head drawable is shown while loading and if the load fails.
            ImageLoader.loadImage(
                    it.headUrl,
                    _viewBinding.ivHead,
                    iconSize,
                    iconSize,
                    errorHolder = R.drawable.ic_default_head,
                    placeholder = R.drawable.ic_default_head
            )
        }
    }

    /**
     * A null merchant leaves the button's current text unchanged.
     */
    private val merchantInfoObserver = Observer<MerchantInfo?> {
        if (it != null) {
            _viewBinding.btnChooseMerchant.text = it.merchantName
        }
    }
}
