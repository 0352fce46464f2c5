/*
 * Runs the login screen. It binds the layout, sends every edit of the username or password field
 * to the activity-scoped LoginViewModel for checking, and starts a login when the button is tapped
 * or the keyboard's done action fires. Observers registered in onActivityCreated react to the view
 * model. Form state enables the button, and a login result opens the merchant chooser or the
 * text-message check, or shows a toast. viewBinding is set in onViewCreated and must exist before
 * any listener, getter or observer reads it.
 */
package com.dorletec.login.ui

import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.vallevel.common.lifecycle.LiveDataOnceDeliver
import com.vallevel.webservice.ErrorMessage
import com.vallevel.webservice.Response
import com.dorletec.login.R
import com.dorletec.login.SimpleTextWatcher
import com.dorletec.login.data.model.LoggedInUser
import com.dorletec.login.databinding.FragmentLoginBinding
import com.dorletec.utils.SoftInputHelper
import com.dorletec.utils.ToastUtil

class LoginFragment : Fragment(R.layout.fragment_login) {

    companion object {
        private val TAG = LoginFragment::class.java.simpleName
    }

    private lateinit var viewBinding: FragmentLoginBinding
    /**
     * Lazy, so the view model is fetched on first use, once the fragment is attached. It is keyed
     * to the host activity, so the same instance outlives this fragment's view.
     */
    private val viewModel : LoginViewModel by lazy {
        ViewModelProvider(requireActivity(), LoginViewModelFactory(requireActivity().application))[LoginViewModel::class.java]
    }
    private val loginStateObserver = object : Observer<LoginFormState> {
        override fun onChanged(formState: LoginFormState) {
            // Field errors are only cleared here, when the form becomes valid. An invalid state
            // just disables the button.
            viewBinding.btnLogin.isEnabled = formState.isDataValid
            if (formState.isDataValid) {
                viewBinding.textLayoutUsername.error = null
                viewBinding.textLayoutPassword.error = null
            }
        }
    }
    private val loginResultObserver = object : Observer<LiveDataOnceDeliver<Response<LoggedInUser>>> {
        override fun onChanged(loginResult: LiveDataOnceDeliver<Response<LoggedInUser>>) {
            // Nothing happens when ifNotHandled is null.
            loginResult.ifNotHandled?.let { result ->
                if (result.isSuccessful()) {
                    //登陆成功，跳转到选择商家类型界面
                    val merchantList = result.data?.merchantList ?: emptyList()
                    // A success with no data or no merchant list still navigates, passing an empty
                    // list.
                    val args = ChooseMerchantFragment.buildArguments(merchantList)
                    findNavController().navigate(R.id.actionLoginFragmentToChooseShopTypeFragment, args)
                }
                else {
                    //登陆失败，判断是否需要短信验证码
                    if (result.code == ErrorMessage.Code.NEED_MESSAGE_VERITY.value) {
                        // A missing objString is passed as an empty string. username is read from
                        // the field now, not when login was requested.
                        val args = ValidateTextMessageFragment.buildArguments(result.objString ?: "", username)
                        findNavController().navigate(R.id.actionLoginFragmentToValidateTextMessageFragment, args)
                    }
                    else {
                        // Falls back to a generic error string when the server sends no message.
                        val msg = result.message ?: getString(R.string.error_unknown_server_error)
                        ToastUtil.showToast(requireContext(), msg, -1)
                    }
                }
            }
        }
    }

    /**
     * Each getter reads the current field text on every access, so callers always get live values.
     */
    private val username : String
    get() = viewBinding.editUsername.text.toString()

    private val password : String
        get() = viewBinding.editPassword.text.toString()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding = FragmentLoginBinding.bind(view)
        viewBinding.root.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // A new helper is built for each click.
                val softInputHelper = SoftInputHelper(requireActivity())
                softInputHelper.hideSoftInputIfNeeded()
            }
        })
        viewBinding.btnLogin.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val softInputHelper = SoftInputHelper(requireActivity())
                softInputHelper.hideSoftInputIfNeeded()
                // Hides the keyboard first, then logs in with whatever the fields hold at the
                // moment of the click.
                viewModel.login(username, password)
            }
        })
        viewBinding.btnForgotPassword.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                findNavController().navigate(R.id.actionLoginFragmentToRecoverPasswordFragment)
            }
        })
        val textWatcher = object: SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // One watcher serves both fields, so editing either one revalidates the pair.
                viewModel.loginDataChanged(username, password)
            }
        }
        viewBinding.editPassword.apply {
            addTextChangedListener(textWatcher)
            //处理点击虚拟键盘的回车按钮，点击后执行登录
            setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        // Starts a login whatever the current form state is, without checking
                        // whether btnLogin is enabled.
                        viewModel.login(username, password)
                    }
                    // Returning false leaves the action unconsumed, so the keyboard's default done
                    // handling still runs.
                    return false
                }
            })
        }
        viewBinding.editUsername.addTextChangedListener(textWatcher)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing with the view's lifecycle removes these observers when the view is destroyed.
        // Otherwise the activity-scoped LiveData could call them after viewBinding is stale.
        val owner = viewLifecycleOwner
        //监听登录录入表单的状态
        viewModel.loginFormState.observe(owner, loginStateObserver)
        //监听登录结果
        viewModel.loginResult.observe(owner, loginResultObserver)
    }
}
