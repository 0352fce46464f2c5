/*
 * Second step of the recovery flow. Callers can build its argument bundle with buildArguments,
 * which stores a username under a private key that getUsername reads back. The next button
 * navigates on to the third step.
 */
package com.dorletec.login.ui.forgotpassword

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.dorletec.login.R
import com.dorletec.login.databinding.FragmentRecoverPasswordStepTwoBinding

class RecoverPasswordStepTwoFragment : Fragment(R.layout.fragment_recover_password_step_two) {
    private lateinit var mViewBinding: FragmentRecoverPasswordStepTwoBinding

    companion object {
        private const val ARGUMENTS_USERNAME = "com.dorletec.login:username"

        /**
         * Set the returned bundle as this fragment's arguments; the key is private, so only this
         * class reads it back.
         */
        fun buildArguments(username: String): Bundle {
            val arguments = Bundle()
            arguments.putString(ARGUMENTS_USERNAME, username)
            return arguments
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentRecoverPasswordStepTwoBinding.bind(view)
        mViewBinding = binding
        binding.btnNext.setOnClickListener {
            findNavController().navigate(R.id.actionRecoverPasswordStepTwoToRecoverPasswordStepThreeFragment)
        }
    }

    private fun getUsername(): String {
        // Yields an empty string when no arguments were set or the key is absent.
        return arguments?.getString(ARGUMENTS_USERNAME) ?: ""
    }
}
