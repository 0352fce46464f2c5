/*
 * Shows a privacy agreement's HTML in a web view. onCreate inflates the binding, wires the
 * toolbar's back arrow, subscribes to the view model's agreement LiveData and then asks the view
 * model to load, cache first. Each non-null agreement the view model publishes replaces the web
 * view's content.
 */
package com.dorletec.business.privacy

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dorletec.business.AppActivity
import com.dorletec.business.databinding.PrivacyDetailFragmentBinding
import com.dorletec.privacy.PrivacyAgreement

class PrivacyDetailActivity : AppActivity() {

    companion object {
        private const val KEY_PRIVACY_DATA = "com.dorletec.business:privacyData"
    }

    /**
     * Assigned in onCreate before anything else reads it; the observer and the toolbar wiring both
     * depend on it.
     */
    private lateinit var _viewBinding: PrivacyDetailFragmentBinding

    private val privacyViewModel by lazy {
        ViewModelProvider(this)[PrivacyDetailViewModel::class.java]
    }

    /**
     * A null agreement is ignored, so the web view keeps the last content it loaded; the content
     * is loaded as UTF-8 HTML text with no base URL.
     */
    private val privacyObserver = Observer<PrivacyAgreement?> {
        it?.let {
            _viewBinding.webContent.loadDataWithBaseURL(null, it.content, "text/html", "utf-8", null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _viewBinding = PrivacyDetailFragmentBinding.inflate(layoutInflater)
        setContentView(_viewBinding.root)
        // Must run after setContentView, because it wires the toolbar from the same binding.
        onViewCreated(_viewBinding.root, savedInstanceState)
    }

    private fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.apply {
            _viewBinding.toolbar.setNavigationOnClickListener { onBackPressed() }
        }
        // Bound to the activity's lifecycle, so values, including later remote results, arrive
        // only while the activity is started.
        privacyViewModel.privacyAgreement.observe(this, privacyObserver)
        privacyViewModel.loadPrivacyLocal()
    }
}
