/*
 * Lists the merchants passed in as a JSON string argument. Tapping one stores it through the
 * activity-scoped view model, then opens the main screen and finishes the host activity.
 */
package com.dorletec.login.ui

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dorletec.login.Constants.KEY_DATA_LIST
import com.dorletec.login.R
import com.dorletec.login.adapter.MerchantAdapter
import com.dorletec.login.data.model.MerchantInfo
import com.dorletec.login.databinding.FragmentChooseMerchantBinding
import com.dorletec.utils.JsonUtil

class ChooseMerchantFragment : Fragment(R.layout.fragment_choose_merchant) {

    companion object {
        /**
         * Encodes under KEY_DATA_LIST; getMerchantList reads that same key, so both must change
         * together.
         */
        fun buildArguments(merchantList: List<MerchantInfo>): Bundle {
            return Bundle().apply {
                putString(KEY_DATA_LIST, JsonUtil.encode(merchantList))
            }
        }
    }

    private lateinit var viewBinding: FragmentChooseMerchantBinding

    /**
     * Scoped to the activity, so fragments in that activity share this instance.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(ChooseMerchantViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = FragmentChooseMerchantBinding.bind(view)
        viewBinding.rvMerchant.adapter = MerchantAdapter(getMerchantList()) { merchant ->
            viewModel.selectMerchant(merchant)
            navToMain()
        }
    }

    private fun navToMain() {
        val intent = Intent()
        // The target is given only as a class name string, so the app must contain that activity
        // or startActivity throws.
        intent.component = ComponentName(requireContext().packageName, "com.dorletec.business.MainActivity")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        requireActivity().finish()
    }

    private fun getMerchantList(): Array<MerchantInfo> {
        val merchantListData = arguments?.getString(KEY_DATA_LIST)
        // A null decode result falls back to an empty array, so the adapter shows no rows instead
        // of getting null.
        return JsonUtil.decodeArray(merchantListData, MerchantInfo::class.java) ?: emptyArray()
    }
}
