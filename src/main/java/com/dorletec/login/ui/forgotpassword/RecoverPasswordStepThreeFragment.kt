/*
 * Last step of the recovery flow: the complete button pops the back stack down to the login
 * destination. Because inclusive is false, the login screen stays and every recovery screen above
 * it is removed.
 */
package com.dorletec.login.ui.forgotpassword

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.dorletec.login.R
import com.dorletec.login.databinding.FragmentRecoverPasswordStepThreeBinding

class RecoverPasswordStepThreeFragment : Fragment(R.layout.fragment_recover_password_step_three) {
    private lateinit var mViewBinding: FragmentRecoverPasswordStepThreeBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentRecoverPasswordStepThreeBinding.bind(view)
        mViewBinding = binding
        binding.btnComplete.setOnClickListener {
            // If loginFragment is not on the back stack, popBackStack returns false and nothing is
            // popped.
            findNavController().popBackStack(R.id.loginFragment, false)
        }
    }
}
