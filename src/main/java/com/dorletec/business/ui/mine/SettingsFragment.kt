/*
 * Settings screen for changing the password, showing and clearing the cache, opening the privacy
 * page, checking for updates and logging out. The view model belongs to the host activity, so
 * other fragments in that activity share it. An update check runs on every resume. Its result
 * arrives through the updateInfo observer, which changes the version label and stores any
 * available update. Tapping the version row opens the update dialog only if the stored update has
 * a positive updateType.
 */
package com.dorletec.business.ui.mine

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.vallevel.common.fragment.UpdateDialogFragment
import com.vallevel.common.lifecycle.LiveDataOnceDeliver
import com.vallevel.common.model.UpdateInfo
import com.dorletec.business.R
import com.dorletec.business.databinding.FragmentSettingsBinding
import com.dorletec.business.privacy.PrivacyDetailActivity
import com.dorletec.business.util.NavHelper
import com.dorletec.utils.DataCleanManager
import com.dorletec.utils.ToastUtil

class SettingsFragment : Fragment(R.layout.fragment_settings) {

    private lateinit var _viewBinding: FragmentSettingsBinding

    /**
     * Uses the activity as the owner, so the same instance outlives this fragment's view.
     */
    private val _viewModel by lazy {
        ViewModelProvider(requireActivity()).get(SettingsViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _viewBinding = FragmentSettingsBinding.bind(view)
        _viewBinding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        _viewBinding.actionChangePassword.setOnClickListener {
            val phoneNumber = _viewModel.loggedUserPhoneNumber()
            // A null or empty phone number only shows a toast. Otherwise the number goes to the
            // page under the key "phoneNumber".
            if (phoneNumber.isNullOrEmpty()) {
                ToastUtil.showToast(requireContext(), R.string.prompt_phone_not_bind)
            } else {
                NavHelper.navigateToUniAppPage(
                        requireContext(),
                        CHANGE_PASSWORD_PAGE,
                        mapOf("phoneNumber" to phoneNumber)
                )
            }
        }

        // The size is read at view creation and again after clearing, and at no other time.
        _viewBinding.tvCacheSize.text = DataCleanManager.getTotalCacheSize(requireContext())
        _viewBinding.actionCleanCache.setOnClickListener {
            cleanCache()
        }

        _viewBinding.actionPrivacy.setOnClickListener {
            val intent = Intent(requireContext(), PrivacyDetailActivity::class.java)
            startActivity(intent)
        }

        _viewBinding.tvVersionName.text = _viewModel.getAppVersionName()
        _viewBinding.btnExit.setOnClickListener {
            _viewModel.exitLogin()
        }
        _viewBinding.actionVersionUpdate.setOnClickListener {
            alertUpdateIfNeeded()
        }
        // The observer writes into the binding, so it is registered after the binding is set.
        _viewModel.updateInfo.observe(viewLifecycleOwner, _updateInfoObserver)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from another screen checks again.
        _viewModel.checkUpdate()
    }

    /**
     * Set only when an update is reported; a later result with no update does not reset it.
     */
    private var _newVersionInfo: UpdateInfo? = null
    private val _updateInfoObserver = Observer<LiveDataOnceDeliver<UpdateInfo>> {
        // The prompt is view state, so a value delivered again to a recreated view is shown again.
        val data = it.data()
        // A null result or updateType 0 shows the latest-version text and clears all four compound
        // drawables. Any other value, negative ones included, shows the new-version prompt.
        if (data != null && data.updateType != 0) {
            val spannable = SpannableString(getString(R.string.text_new_version_available))
            // Highlight the last four characters of the prompt
            spannable.setSpan (ForegroundColorSpan(Color.parseColor("#FF6900")), spannable.length - 4, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE )
            _viewBinding.tvNoNewVersion.text = spannable
            _newVersionInfo = data
        } else {
            _viewBinding.tvNoNewVersion.setText(R.string.text_latest_version)
            _viewBinding.tvNoNewVersion.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    private fun alertUpdateIfNeeded() {
        // A null stored update counts as 0, and no dialog opens; a negative type opens none
        // either.
        if ((_newVersionInfo?.updateType ?: 0) > 0) {
            UpdateDialogFragment.Builder()
                    .setUpdateInfo(_newVersionInfo)
                    .build()
                    .show(childFragmentManager, null)
        }

    }

    private fun cleanCache() {
        // A failure in clearing or in reading the size is only printed. If clearing fails, there
        // is no toast and the old size stays.
        try {
            DataCleanManager.clearAllCache(requireContext())
            ToastUtil.showToast(requireContext(), "清除缓存成功")
            _viewBinding.tvCacheSize.text = DataCleanManager.getTotalCacheSize(requireContext())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Route of the page that NavHelper.navigateToUniAppPage opens, with the phone number
         * passed as its parameter.
         */
        private const val CHANGE_PASSWORD_PAGE = "/pages/change_password/step_01"
    }
}
