/*
 * Handles the text-message code step of login: it shows the phone number from the arguments, lets
 * the user request a new code and submit the typed one. It then reacts to results from the
 * activity-scoped LoginViewModel. Typed input flows into verifyCodeChanged() and
 * validateTextCode(), while four LiveData streams drive the resend countdown, a toast, the error
 * text and the validate button. Observers are registered in onActivityCreated(), after
 * onViewCreated() has bound viewBinding, which they all use. A successful validation navigates to
 * the merchant choice screen with the returned merchant list.
 */
package com.dorletec.login.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.vallevel.common.lifecycle.LiveDataOnceDeliver
import com.vallevel.webservice.Response
import com.dorletec.login.Constants.KEY_PHONE_NUMBER
import com.dorletec.login.Constants.KEY_USERNAME
import com.dorletec.login.R
import com.dorletec.login.SimpleTextWatcher
import com.dorletec.login.data.model.LoggedInUser
import com.dorletec.login.databinding.FragmentValidateTextMessageBinding

class ValidateTextMessageFragment : Fragment(R.layout.fragment_validate_text_message) {

    companion object {
        private val TAG = ValidateTextMessageFragment::class.java.simpleName
        /**
         * Builds the arguments that getPhoneNumber() and getUsername() read back.
         */
        fun buildArguments(phone: String, username: String): Bundle {
            return bundleOf(
                KEY_PHONE_NUMBER to phone,
                KEY_USERNAME to username
            )
        }
    }

    /**
     * Scoped to the activity, so any fragment that asks the activity's provider for LoginViewModel
     * shares this instance and its state.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity())[LoginViewModel::class.java]
    }

    /**
     * Assigned in onViewCreated(); every observer and getVerifyCode() need that to have run first.
     */
    private lateinit var viewBinding: FragmentValidateTextMessageBinding

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.viewBinding = FragmentValidateTextMessageBinding.bind(view)
        viewBinding.tvPhoneNumber.text = getPhoneNumber()
        viewBinding.btnResend.setOnClickListener {
            viewModel.getValidateMessage(getUsername())
        }
        viewBinding.btnValidate.setOnClickListener {
            viewModel.validateTextCode(getUsername(), getVerifyCode())
        }
        // Every edit sends the current code so the view model can recompute verifyCodeState, and
        // it clears a previous validation error.
        viewBinding.editVerifyCode.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                viewModel.verifyCodeChanged(getVerifyCode())
                viewBinding.textLayoutTextMessage.error = null
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // viewLifecycleOwner ties each subscription to the current view, so it ends when the view
        // is destroyed and no observer touches an old binding.
        viewModel.resendRemainSeconds.observe(viewLifecycleOwner, resendMessageRemainObserver)
        viewModel.sendTextMessageResult.observe(viewLifecycleOwner, resendTextMessageObserver)
        viewModel.validateResult.observe(viewLifecycleOwner, validateResultObserver)
        viewModel.verifyCodeState.observe(viewLifecycleOwner, verifyCodeStateObserver)
    }

    private fun getPhoneNumber(): String {
        // Falls back to an empty string when the argument is missing, so the text view and the
        // view model calls never receive null.
        return arguments?.getString(KEY_PHONE_NUMBER) ?: ""
    }

    private fun getUsername(): String {
        return arguments?.getString(KEY_USERNAME) ?: ""
    }

    private fun getVerifyCode(): String {
        return viewBinding.editVerifyCode.text.toString()
    }


    /**
     * 重发验证码结果监听
     */
    private val resendTextMessageObserver =
        Observer<LiveDataOnceDeliver<Response<String>>> { deliver ->
            val response = deliver.ifNotHandled
            // A null from ifNotHandled, or an unsuccessful response, shows no toast.
            if (response != null && response.isSuccessful()) {
                Toast.makeText(
                    requireContext(),
                    response.message,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    /**
     * 重发验证码倒计时观察
     */
    private val resendMessageRemainObserver = Observer<Int> {
        // Maps the countdown to the button. For example, 0 or a negative value enables it with the
        // plain resend label, while 45 disables it and formats 45 into text_resend_format.
        var buttonEnable: Boolean
        var buttonText: String
        if (it <= 0) {
            buttonEnable = true
            buttonText = getString(R.string.text_resend)
        } else {
            buttonEnable = false
            buttonText = getString(R.string.text_resend_format, it)
        }
        viewBinding.btnResend.apply {
            isEnabled = buttonEnable
            text = buttonText
        }
    }

    /**
     * 验证结果监听，
     * 根据验证结果返回界面状态
     */
    private val validateResultObserver =
        Observer<LiveDataOnceDeliver<Response<LoggedInUser>>> {
            val response = it.ifNotHandled
            Log.d(
                TAG,
                "validate text message result[$response]"
            )
            // On success the error is cleared, and navigation passes the returned merchant list,
            // or an empty list when the data or the list is null.
            if (response != null && response.isSuccessful()) {
                viewBinding.textLayoutTextMessage.error = null
                val merchantList = response.data?.merchantList ?: emptyList()
                findNavController().navigate(
                    R.id.actionValidateTextMessageFragmentToChooseShopTypeFragment,
                    ChooseMerchantFragment.buildArguments(merchantList)
                )
            } else {
                // A null response also lands here and clears the error, because its message is
                // null.
                viewBinding.textLayoutTextMessage.error = response?.message
            }
        }

    private val verifyCodeStateObserver =
        Observer<VerifyCodeState> {
            // A null state counts as invalid, so the button stays disabled until the view model
            // reports isDataValid as true.
            viewBinding.btnValidate.isEnabled = it != null && it.isDataValid
        }

}
