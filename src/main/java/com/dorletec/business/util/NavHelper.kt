/*
 * Groups the app's navigation entry points: starting activities, opening fragment destinations
 * through DestinationActivity, and launching the embedded uni mini-program with session and device
 * parameters. It also runs a privacy-consent flow: a dialog whose accept button saves the
 * agreement through a ViewModel and then may show a welcome dialog. The uni-app launch and the
 * welcome check both read from the component that App provides, so they depend on the application
 * object being App.
 */
package com.dorletec.business.util

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import com.dorletec.business.App
import com.dorletec.business.DestinationActivity
import com.dorletec.business.R
import com.dorletec.business.constants.Constants
import com.dorletec.business.privacy.PrivacyDetailViewModel
import com.dorletec.business.ui.manage.ManageDataConfigFragment
import com.dorletec.business.widgets.UniSplashView
import com.dorletec.login.LoginActivity
import com.dorletec.login.ui.PrivacyDialogFragment
import com.dorletec.privacy.PrivacyAgreement
import com.dorletec.welcome.WelcomeFragment

import io.dcloud.feature.sdk.DCUniMPSDK

import org.json.JSONObject

/**
 *  Toolkit for navigation
 */

object NavHelper {

    /**
     * Navigate to the login page.
     *
     * @param context A [Context] context for starting the page.
     */
    fun navigateToLogin(context: Context) {
        // NEW_TASK lets this be called with a non-activity context. SINGLE_TOP with CLEAR_TOP
        // reuses an existing LoginActivity and removes the activities above it.
        val intent = Intent(context, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
    }

    fun navigateToEditManageDataShow(context: Context) {
        context.startActivity(
            DestinationActivity.buildDestinationIntent(
                context, ManageDataConfigFragment::class.java, null
            )
        )
    }

    fun navigateToUniAppPage(context: Context, path: String, params: Map<String, Any?>): Boolean {
        // The cast on the next line throws ClassCastException if the application object is not
        // App.
        val appContext = context.applicationContext ?: return false
        val appComponent = (appContext as App).provideAppComponent()
        val uniAppParams = JSONObject(params)
        uniAppParams.put("deviceId", appComponent.deviceId())
        uniAppParams.put("session", appComponent.sessionManager().sessionId)
        uniAppParams.put("version", appComponent.versionName())
        uniAppParams.put("baseUrl", appContext.getString(R.string.server_base_url))

        // The merchantType entry is filled from the current merchant's id. When no merchant is
        // logged in it is null, and org.json's put with a null value leaves the key out.
        val merchant = appComponent.loginComponent().create().loggedUserManager().currentMerchant
        val type = merchant?.id

        uniAppParams.put("merchantType", type)

        // Strips one leading slash, so "/pages/index" becomes "pages/index". The same rootPage is
        // sent both as a parameter and as the start page.
        val rootPage = if (path.startsWith("/")) {
            path.substring(1)
        } else {
            path
        }
        uniAppParams.put("rootPage", rootPage)
        Log.d(TAG, "Navigate with params: $uniAppParams")

        DCUniMPSDK.getInstance()
            .startApp(context, Constants.UNI_APP_ID, UniSplashView::class.java, rootPage, uniAppParams)
        return true
    }

    fun buildDestinationIntent(
        context: Context,
        destinationFragment: Class<out Fragment>,
        arguments: Bundle?
    ): Intent {
        return DestinationActivity.buildDestinationIntent(context, destinationFragment, arguments)
    }

    @JvmOverloads
    fun navigateToDestination(
            context: Context?,
            destinationFragment: Class<out Fragment>,
            arguments: Bundle? = null
    ): Boolean {
        // Returns false without navigating when no context is given, and true once the activity
        // has been started.
        context?.let {
            it.startActivity(buildDestinationIntent(it, destinationFragment, arguments))
            return true
        }
        return false
    }

    fun navToMain(context: Context) {
        val intent = Intent()
        val packageName = context.packageName
        // MainActivity is addressed by class name within this app's own package, so renaming that
        // class breaks this call silently at compile time.
        val componentName = ComponentName(packageName, "com.dorletec.business.MainActivity")
        intent.component = componentName
        // Assigning flags replaces any existing flags, so only CLEAR_TOP is set. Unlike
        // navigateToLogin, there is no NEW_TASK here, so a non-activity context cannot start this.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        context.startActivity(intent)
    }

    /**
     * The title and button labels are fixed strings, and the body is the agreement's brief HTML
     * content.
     */
    fun showPrivacy(context: Context, fragmentManager: FragmentManager, privacy: PrivacyAgreement) {
        val fragment = PrivacyDialogFragment.Builder(context)
                .setHtmlData(privacy.contentBrief)
                .setTitle("隐私政策")
                .setNegativeButtonTitle("暂不使用")
                .setPositiveButtonTitle("同意")
                .build()
        // Declining finishes the host only when the context is an Activity. With any other context
        // the dialog's own dismissal is all that happens.
        fragment.setNegativeClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (context is Activity) {
                    context.finish()
                }
            }
        })
        fragment.setPositiveClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The agreement is saved only for a FragmentActivity, but the welcome check below
                // runs in every case.
                if (context is FragmentActivity) {
                    context.let {
                        val model = ViewModelProvider(it).get(PrivacyDetailViewModel::class.java)
                        model.saveAgreement(privacy.id)
                    }
                }
                showWelcomeIfNeeded(context, fragmentManager)
            }
        })
        fragment.show(fragmentManager, null)
    }

    private fun showWelcomeIfNeeded(context: Context, fragmentManager: FragmentManager) {
        val applicationContext = context.applicationContext
        if (applicationContext is App) {
            val shared = applicationContext.provideAppComponent().appSharedPrefsManager()
            // The flag defaults to true, so the welcome dialog appears until something stores
            // false under this key.
            val showWelcome = shared.getBoolean("com.dorletec:showWelcome", true)
            if (showWelcome) {
                WelcomeFragment().show(fragmentManager, null)
            }
        }
    }

    private val TAG = NavHelper::class.java.simpleName

}
