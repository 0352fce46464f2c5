/*
 * Hosts the login navigation graph and, on creation, decides whether to show the privacy agreement
 * or the welcome dialog. It loads the agreement through PrivacyViewModel and observes it. On each
 * change it either hands the agreement to the Application, when that implements PrivacyCallback,
 * or falls back to the welcome dialog, which appears unless a stored flag is false.
 */
package com.dorletec.login

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.ui.NavigationUI

import com.dorletec.login.databinding.LoginActivityMainBinding
import com.dorletec.privacy.PrivacyAgreement
import com.dorletec.privacy.PrivacyCallback
import com.dorletec.privacy.PrivacyViewModel
import com.dorletec.utils.SharedPrefs
import com.dorletec.welcome.WelcomeFragment

class LoginActivity : AppCompatActivity() {

    private val privacyViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ViewModelProvider(this).get(PrivacyViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = LoginActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        val navController = findNavController(R.id.nav_host_fragment)
        NavigationUI.setupWithNavController(binding.toolbar, navController)
        showPrivacyIfNeeded()
    }


    private fun showPrivacyIfNeeded() {
        val sharedPrefs = SharedPrefs(this)
        privacyViewModel.loadPrivacyLocal(sharedPrefs)
        privacyViewModel.privacyAgreement.observe(this, privacyObserver)
    }

    private val privacyObserver = object : Observer<PrivacyAgreement?> {
        override fun onChanged(privacy: PrivacyAgreement?) {
            // The agreement is shown when it exists and its updated field is null or nonzero. A
            // null agreement, or updated equal to 0, goes to the welcome check instead.
            if (privacy != null && (privacy.updated == null || privacy.updated != 0)) {
                showPrivacy(privacy)
            } else {
                showWelcomeIfNeeded()
            }
        }
    }

    private fun showPrivacy(privacy: PrivacyAgreement) {
        val callback = application
        if (callback is PrivacyCallback) {
            callback.showPrivacy(this, supportFragmentManager, privacy)
        } else {
            showWelcomeIfNeeded()
        }
    }

    private fun showWelcomeIfNeeded() {
        val prefs = SharedPrefs(this)
        // The default is true, so the welcome dialog shows whenever the flag was never saved.
        val showWelcome = prefs.getBoolean("com.dorletec:showWelcome", true)
        if (showWelcome) {
            WelcomeFragment().show(supportFragmentManager, null)
        }
    }

}
