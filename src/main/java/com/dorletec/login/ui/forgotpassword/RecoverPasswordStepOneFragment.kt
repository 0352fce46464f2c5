/*
 * First step of the three-screen password recovery flow: once the view is created it is bound, and
 * a tap on the next button follows the navigation action to the second step without passing any
 * arguments.
 */
package com.dorletec.login.ui.forgotpassword

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.dorletec.login.R
import com.dorletec.login.databinding.FragmentRecoverPasswordStepOneBinding

class RecoverPasswordStepOneFragment : Fragment(R.layout.fragment_recover_password_step_one) {
    /**
     * Assigned only in onViewCreated; because it is lateinit, reading it before then throws.
     */
    private lateinit var mViewBinding: FragmentRecoverPasswordStepOneBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentRecoverPasswordStepOneBinding.bind(view)
        mViewBinding = binding
        binding.btnNext.setOnClickListener {
            findNavController().navigate(R.id.actionRecoverPasswordStepOneToRecoverPasswordStepTwoFragment)
        }
    }
}
