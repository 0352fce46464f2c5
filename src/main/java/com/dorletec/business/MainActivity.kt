/*
 * Hosts the app's bottom-navigation screen and coordinates the startup work around it: login
 * checks, app and embedded mini-app updates, the privacy agreement, the welcome dialog and runtime
 * permissions. onCreate registers observers on MainViewModel LiveData, and each observer reacts to
 * one kind of result by navigating, updating the message badge or showing a dialog. onResume
 * checks the login again, then starts the app update check and the privacy load. The mini-app
 * package is copied from assets into app-specific storage and handed to DCUniMPSDK. The last
 * mini-app version that updated successfully is kept in shared preferences so the same version is
 * not applied twice.
 */
package com.dorletec.business

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.vallevel.common.fragment.UpdateDialogFragment
import com.vallevel.common.lifecycle.LiveDataOnceDeliver
import com.vallevel.common.model.UpdateInfo
import com.dorletec.business.data.model.UniUpdateInfo
import com.dorletec.business.databinding.ActivityMainBinding
import com.dorletec.business.privacy.PrivacyDetailViewModel
import com.dorletec.business.util.BadgeDrawableHelper
import com.dorletec.business.util.BottomNavigationViewHelper
import com.dorletec.business.util.NavHelper
import com.dorletec.business.util.UniAppUpdateHelper
import com.dorletec.login.data.model.LoggedInUser
import com.dorletec.login.data.model.MerchantInfo
import com.dorletec.login.ui.PrivacyDialogFragment
import com.dorletec.privacy.PrivacyAgreement
import com.dorletec.utils.DisplayUtil
import com.dorletec.utils.StatusBarUtil
import com.dorletec.welcome.WelcomeFragment
import io.dcloud.feature.sdk.DCUniMPSDK
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class MainActivity : AppActivity() {

    companion object {
        /**
         * Preferences key under which updateUniAppIfNeeded stores the version string of the last
         * successful mini-app update.
         */
        private const val KEY_LAST_UPDATED_UNIAPP_VERSION = "com.dorletec.business:lastUpdatedVersion"

        internal val TAG = MainActivity::class.java.simpleName
        /**
         * Permissions checked at startup; only those not yet granted are requested.
         */
        private val sPermissions = arrayListOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE
        )
    }

    private lateinit var _viewBinding: ActivityMainBinding

    private val viewModel: MainViewModel by lazy {
        ViewModelProvider(this).get(MainViewModel::class.java)
    }

    private val privacyViewModel: PrivacyDetailViewModel by lazy {
        ViewModelProvider(this).get(PrivacyDetailViewModel::class.java)
    }

    /**
     * A null user means the session is gone, so the user is sent to the login screen.
     */
    private val loggedInUserObserver = Observer<LoggedInUser?> {
        if (null == it) {
            NavHelper.navigateToLogin(this)
        }
    }
    /**
     * The badge count is queried only once merchant info is present.
     */
    private val _merchantObserver = Observer<MerchantInfo?> {
        if (null != it) {
            viewModel.queryBadgeNumber()
        }
    }
    /**
     * The event wrapper lets each update result be handled at most once, even if the observer gets
     * the same value again, for example after a configuration change.
     */
    private val _updateInfoObserver = Observer<LiveDataOnceDeliver<UpdateInfo>> { event ->
        event.ifNotHandled?.let { updateInfo ->
            alertUpdateIfNeeded(updateInfo)
        }
    }

    private val _uniUpdateInfoObserver = Observer<LiveDataOnceDeliver<UniUpdateInfo>> { event ->
        event.ifNotHandled?.let { updateInfo ->
            updateUniAppIfNeeded(updateInfo)
        }
    }

    /**
     * A null count is treated as 0, so both null and 0 remove the message badge. A positive count
     * shows a red badge with white text, moved down by 4dp.
     */
    private val _messageBadgeObserver = Observer<Int?> {
        val number = it ?: 0
        if (number > 0) {
            val badge = _viewBinding.navView.getOrCreateBadge(R.id.navigation_message)
            BadgeDrawableHelper(badge).run {
                updateBadgeTextSize(this@MainActivity, 10f)
                setNumber(number)
                setBackgroundColor(Color.RED)
                setBadgeTextColor(Color.WHITE)
                setOffset(0, DisplayUtil.getDpValue(this@MainActivity, 4f).toInt())
            }
        } else {
            _viewBinding.navView.removeBadge(R.id.navigation_message)
        }
    }

    /**
     * The agreement dialog shows when an agreement exists and its updated flag is null or nonzero.
     * For example, updated = 0 or a null agreement skips the dialog and goes to the welcome check
     * instead.
     */
    private val privacyObserver = Observer<PrivacyAgreement?> {
        if (null != it && (null == it.updated || 0 != it.updated)) {
            showPrivacy(it)
        } else {
            showWelcomeIfNeeded()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so that it applies when the views are
        // inflated.
        setTheme(R.style.AppTheme_NoActionBar_Main)
        super.onCreate(savedInstanceState)
        _viewBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(_viewBinding.root)
        StatusBarUtil.darkMode(this, false)
        // With a reselect listener set, tapping the current tab only calls this no-op and does not
        // trigger the selection handling, so the destination is not navigated to again.
        _viewBinding.navView.setOnNavigationItemReselectedListener {
            //do nothing
        }
        BottomNavigationViewHelper(_viewBinding.navView).closeAnimation()
        val navController = findNavController(R.id.nav_host_fragment)
        _viewBinding.navView.setupWithNavController(navController)
        installUniapp("__UNI__C0B07E1")

        viewModel.loggedInUser.observe(this, loggedInUserObserver)
        viewModel.merchantLiveData.observe(this, _merchantObserver)
        viewModel.updateInfo.observe(this, _updateInfoObserver)
        viewModel.uniUpdateInfo.observe(this, _uniUpdateInfoObserver)
        viewModel.messageBadgeLiveData.observe(this, _messageBadgeObserver)

        // Permissions are only asked for when a user is logged in; onResume handles the logged-out
        // case.
        if (viewModel.checkLogin()) {
            alertPermissionRequestIfNeeded()
        }
        viewModel.checkUniUpdate()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the screen, so a logout elsewhere closes this activity and
        // opens login.
        if (!viewModel.checkLogin()) {
            NavHelper.navigateToLogin(this)
            finish()
            return
        }
        viewModel.checkUpdate()
        showPrivacyIfNeeded()
    }

    private fun installUniapp(appid: String) {
        if (!viewModel.needInstallUniapp) {
            return
        }
        val sdkInstance = DCUniMPSDK.getInstance()
        val appFile = copyUniAppResources(appid)
        // If copying failed, copyUniAppResources returns null, so a null path is passed here; the
        // result is only logged.
        sdkInstance.releaseWgtToRunPathFromePath(appFile?.absolutePath) { code, args ->
            Log.d(TAG, "install uniapp[$appid] callback(code: $code, args: $args)")
        }
    }

    private fun updateUniAppIfNeeded(updateInfo: UniUpdateInfo) {
        // Only updateType 1 is applied here; any other type is ignored.
        if (updateInfo.updateType != 1) {
            return
        }
        val packageUrl = updateInfo.packageUrl ?: return
        val version = updateInfo.version
        val prefs = viewModel.sharedPrefs
        // Skips a version that was already applied successfully.
        if (prefs.getString(KEY_LAST_UPDATED_UNIAPP_VERSION) == version) {
            return
        }
        if (version.isNullOrEmpty()) {
            return
        }
        UniAppUpdateHelper(this, object : UniAppUpdateHelper.Callback {
            override fun onUpdateSuccess() {
                // The version is saved only on success, so after a failure the same version is
                // tried again the next time update info arrives.
                viewModel.sharedPrefs.putString(KEY_LAST_UPDATED_UNIAPP_VERSION, version)
            }

            override fun onUpdateFailed() {
            }
        }).updateUniApp(packageUrl, updateInfo.hash)
    }

    private fun showPrivacyIfNeeded() {
        privacyViewModel.loadPrivacy()
        // LiveData ignores a repeat registration of the same observer with the same owner, so
        // calling this on every resume reloads the data without adding observers.
        privacyViewModel.privacyAgreement.observe(this, privacyObserver)
    }

    private fun showPrivacy(privacy: PrivacyAgreement) {
        val fragment = PrivacyDialogFragment.Builder(this)
                .setHtmlData(privacy.contentBrief)
                .setTitle("隐私政策")
                .setNegativeButtonTitle("暂不使用")
                .setPositiveButtonTitle("同意")
                .build()
        // Declining the agreement closes the activity; accepting saves the agreement id and then
        // goes on to the welcome check.
        fragment.setNegativeClickListener(View.OnClickListener { finish() })
        fragment.setPositiveClickListener(View.OnClickListener {
            privacyViewModel.saveAgreement(privacy.id)
            showWelcomeIfNeeded()
        })
        fragment.show(supportFragmentManager, null)
    }

    private fun showWelcomeIfNeeded() {
        // The welcome dialog shows unless this flag was stored as false; it defaults to true.
        val show = (application as App).provideAppComponent().appSharedPrefsManager()
            .getBoolean("com.dorletec:showWelcome", true)
        if (show) {
            WelcomeFragment().show(supportFragmentManager, null)
        }
    }

    private fun copyUniAppResources(appid: String): File? {
        return try {
            val assetManager = resources.assets
            val inputStream = assetManager.open("apps/${appid}.wgt")
            val wgtFile =
                    File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "${appid}.wgt")
            val bufferedOutputStream = BufferedOutputStream(FileOutputStream(wgtFile))
            val buffer = ByteArray(4096)
            var read: Int
            // Copies in 4096-byte chunks until read returns 0 or less, which includes -1 at the
            // end of the stream.
            while (true) {
                read = inputStream.read(buffer)
                if (read > 0) {
                    bufferedOutputStream.write(buffer, 0, read)
                } else {
                    break
                }
            }
            inputStream.close()
            bufferedOutputStream.close()
            wgtFile
        } catch (e: IOException) {
            null
        }
    }

    private fun alertUpdateIfNeeded(updateInfo: UpdateInfo) {
        // Type 2 always alerts, type 1 alerts unless the user chose to ignore that version name,
        // and any other type never alerts.
        val shouldAlert = when {
            2 == updateInfo.updateType -> {
                true
            }
            1 == updateInfo.updateType -> {
                !viewModel.shouldIgnoreVersion(updateInfo.newVersionInfo?.versionName)
            }
            else                       -> {
                false
            }
        }
        if (shouldAlert) {
            UpdateDialogFragment.Builder()
                    .setUpdateInfo(updateInfo)
                    .build()
                    .show(supportFragmentManager, null)
        }
    }

    private fun alertPermissionRequestIfNeeded() {
        val request = ArrayList<String>()
        for (permission in sPermissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                request.add(permission)
            }
        }
        if (request.size > 0) {
            // Request code 1 is used. Nothing is requested when every permission is already
            // granted.
            ActivityCompat.requestPermissions(this, request.toTypedArray(), 1)
        }
    }
}
