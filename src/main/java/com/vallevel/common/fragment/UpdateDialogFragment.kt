/*
 * Shows an app-update dialog built from an UpdateInfo passed in as JSON arguments, lists its
 * change log, and drives an APK download and install. Clicking the update button starts a download
 * through an activity-scoped DownloadManagerViewModel. Its progress and status LiveData feed
 * observers that switch buttons, move the progress bar and, on success, fetch the downloaded file
 * and hand it to the system installer. An updateType of 2 is treated as forced: the dialog cannot
 * be cancelled and offers exit instead of ignore. The Builder is the intended way to create it,
 * because it fills in the arguments that onCreate reads.
 */
package com.vallevel.common.fragment

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.vallevel.common.R
import com.vallevel.common.databinding.VersionUpdateDialogBinding
import com.vallevel.common.lifecycle.DownloadManagerViewModel
import com.vallevel.common.model.UpdateInfo
import com.dorletec.utils.JsonUtil
import com.dorletec.utils.SharedPrefs

import java.io.File
import kotlin.math.abs

class UpdateDialogFragment : DialogFragment() {
    private lateinit var _viewBinding: VersionUpdateDialogBinding

    /**
     * Scoped to the activity, so download state outlives a recreated dialog. Because it is lazy,
     * it must first be touched only after the fragment is attached.
     */
    private val downloadViewModel by lazy {
        ViewModelProvider(requireActivity()).get(DownloadManagerViewModel::class.java)
    }

    /**
     * The emitted Float is ignored; the byte counts are read from the view model instead, so the
     * text and the bar stay consistent with each other.
     */
    private val mDownloadProgressObserver = Observer<Float> {
        val total = downloadViewModel.totalBytes
        val downloaded = downloadViewModel.downloadedBytes
        updateProgress(downloaded.toLong(), total.toLong())
    }

    /**
     * Status codes are DownloadManager constants; any other value, including null, changes
     * nothing.
     */
    private val mDownloadStatusObserver = Observer<Int?> {
        when (it) {
            DownloadManager.STATUS_RUNNING -> {
                // 開始下載
                _viewBinding.btnUpdateNow.visibility = View.GONE
                _viewBinding.llInstall.visibility = View.VISIBLE
                _viewBinding.llInstall.isEnabled = false
            }
            DownloadManager.STATUS_SUCCESSFUL -> {
                // 下載成功.
                Thread.sleep(300)
                toggleButtonEnable(true)
                _viewBinding.llInstall.isEnabled = true

                _viewBinding.tvProgress.text =
                    getString(R.string.text_update_success)
                val total = downloadViewModel.totalBytes
                updateProgress(total.toLong(), total.toLong())
                // 下载成功, 就直接打开apk开始安装.
                downloadViewModel.getDownloadedFile()
                    .observe(viewLifecycleOwner, mDownloadedFileObserver)
            }
            DownloadManager.STATUS_FAILED -> {
                ToastUtils.showShort("下载失败，请检查您的网络")
                // The user may try again, or leave an update that is not forced.
                _viewBinding.btnUpdateNow.setText(R.string.text_update_now)
                _viewBinding.btnUpdateNow.visibility = View.VISIBLE
                _viewBinding.llInstall.visibility = View.GONE
                toggleButtonEnable(true)
                // Restores the cancelable state that startDownloadApp turned off, so a non-forced
                // update can be closed again.
                dialog?.setCancelable(isCancelable)
            }
        }
    }

    private val mDownloadedFileObserver = Observer<File?> {
        Log.d(TAG, "Install file: $it")
        installApp(it)
    }

    private var updateInfo: UpdateInfo = UpdateInfo()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppUpdateDialogTheme)
        // When decoding yields null, a default UpdateInfo is used so later reads do not need null
        // checks.
        updateInfo =
            JsonUtil.decodeObject(
                arguments?.getString(KEY_UPDATE_INFO),
                UpdateInfo::class.java
            ) ?: UpdateInfo()
        isCancelable = updateInfo.updateType != 2
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.version_update_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _viewBinding = VersionUpdateDialogBinding.bind(view)
        with(_viewBinding) {
            versionUpdateInfoList.apply {
                adapter = UpdateInfoItemAdapter(updateInfo.updateContent)
                layoutManager = LinearLayoutManager(requireContext())
            }
            tvVersionName.text = updateInfo.newVersionInfo?.versionName
            updateInfoArea.run {
                val param = layoutParams
                // Fixes the change-log area to a fifth of the screen height, e.g. 2000 px gives
                // 400 px.
                param.height = (resources.displayMetrics.heightPixels * 0.2).toInt()
                layoutParams = param
            }
            btnUpdateNow.setOnClickListener {
                startDownloadApp()
            }
            // 强制更新：
            if (updateInfo.updateType == 2) {
                btnIgnore.visibility = View.GONE
                vSeparator.visibility = View.VISIBLE
                btnExit.visibility = View.VISIBLE
            } else {
                // 非强制更新：
                vSeparator.visibility = View.GONE
                btnIgnore.visibility = View.VISIBLE
                btnExit.visibility = View.GONE
                btnIgnore.setOnClickListener {
                    // Records the ignored version under its name as the key, then closes the
                    // dialog.
                    SharedPrefs(requireContext())
                        .putBoolean(updateInfo.newVersionInfo?.versionName ?: "", true)
                    dismiss()
                }
            }
            btnExit.setOnClickListener {
                AlertDialog.Builder(requireContext())
                    .setMessage("本次必须强制更新APP。确定退出APP？")
                    .setTitle("提示")
                    .setNegativeButton("取消") { dialog, _ -> dialog?.dismiss() }
                    .setPositiveButton("退出app") { dialog, _ ->
                        dialog?.dismiss()
                        AppUtils.exitApp()
                    }
                    .show()
            }

            llInstall.setOnClickListener {
                // canRequestPackageInstalls exists only from Android O, so the SDK check must come
                // first and short-circuit.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !hasInstallAppPermissions()) {
                    startInstallPermissionSettingActivity()
                } else {
                    tryInstall()
                }
            }
        }
    }

    /**
     * Re-observes the downloaded file so a manual tap on install reaches installApp again.
     */
    private fun tryInstall() {
        downloadViewModel.getDownloadedFile()
            .observe(viewLifecycleOwner, mDownloadedFileObserver)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 注册下载进度和状态监听.
        with(downloadViewModel) {
            progressLiveData.observe(viewLifecycleOwner, mDownloadProgressObserver)
            statusLiveData.observe(viewLifecycleOwner, mDownloadStatusObserver)
        }
    }

    private fun startDownloadApp() {
        _viewBinding.btnUpdateNow.text = "正在下载"
        // Blocks dismissal while downloading; the failure branch of the status observer undoes
        // this.
        dialog?.setCancelable(false)
        val url = updateInfo.newVersionInfo?.apkPath
        if (url.isNullOrEmpty()) {
            Log.e(TAG, "Apk file url is empty")
            Toast.makeText(requireContext(), "版本更新发生未知错误", Toast.LENGTH_SHORT).show()
            dismiss()
            return
        }
        val downloadId = downloadViewModel.startDownload(url)
        // Buttons stay enabled only when the view model returned a positive download id; the first
        // progress update disables them again.
        toggleButtonEnable(downloadId > 0)
    }

    private fun toggleButtonEnable(enable: Boolean) {
        _viewBinding.btnUpdateNow.isEnabled = enable
        _viewBinding.btnIgnore.isEnabled = enable
    }

    /**
     * Derives a percentage and splits two weighted placeholders around the progress text. For
     * example, 5 MiB of 20 MiB gives 25.0, weights 25 and 75, and the text "5.00M/20.00M". Every
     * call also disables the buttons and hides ignore, so progress display implies an active
     * download.
     */
    private fun updateProgress(downloadedBytes: Long, totalBytes: Long) {
        toggleButtonEnable(false)
        _viewBinding.progressArea.visibility = View.VISIBLE
        _viewBinding.btnIgnore.visibility = View.GONE
        _viewBinding.vSeparator.visibility = View.VISIBLE

        val progress = downloadedBytes * 100F / totalBytes
        // A negative ratio skips the text and bar update, while the visibility changes above have
        // already been made.
        if (progress < 0) return
        val progressString = "%.1f%%".format(abs(progress))
        _viewBinding.tvProgress.text = progressString
        (_viewBinding.progressPlaceholder.layoutParams as? LinearLayout.LayoutParams)
            ?.let {
                it.weight = progress
                _viewBinding.progressPlaceholder.layoutParams = it
            }
        (_viewBinding.progressPlaceholderEnd.layoutParams as? LinearLayout.LayoutParams)
            ?.let {
                it.weight = 100F - progress
                _viewBinding.progressPlaceholderEnd.layoutParams = it
            }
        // 進度條
        _viewBinding.updateProgress.progress = progress.toInt()
        _viewBinding.tvDownloadProgress.text = "${wrapSize(downloadedBytes)}/${wrapSize(totalBytes)}"

    }

    /**
     * Float division by one mebibyte, e.g. 1572864 bytes becomes "1.50M".
     */
    private fun wrapSize(size: Long): String {
        return "%.2fM".format(size.toFloat() / M)
    }

    /**
     * Opens the system page for this package's unknown-sources permission. Any exception is only
     * printed, leaving the dialog as it was.
     */
    private fun startInstallPermissionSettingActivity() {
        try {
            val packageURI = Uri.parse("package:${requireContext().packageName}")
            val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivityForResult(intent, UPDATE_REQUEST_CODE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 是否有安裝未知來源應用的權限.
     */
    private fun hasInstallAppPermissions() = requireContext().packageManager.canRequestPackageInstalls()

    /**
     * A missing or absent file closes the dialog instead of trying to install.
     */
    private fun installApp(apkFile: File?) {
        if (apkFile == null || !apkFile.exists()) {
            dismiss()
            return
        }
        // Without permission on Android O and later, the user is sent to settings and install is
        // not attempted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !hasInstallAppPermissions()) {
            ToastUtils.showShort("请设置允许安装未知来源的app,然后重新更新下载")
            startInstallPermissionSettingActivity()
        } else {
            if (requireContext().installApk(apkFile)) {
                // Finishes the host activity once the installer has been launched.
                activity?.finish()
            } else {
                Toast.makeText(requireContext(), "安装发生未知错误", Toast.LENGTH_SHORT).show()
                dismiss()
            }
        }
    }

    /**
     * Returns true only when startActivity did not throw; failures show a toast and are logged.
     */
    private fun Context.installApk(apkFile: File): Boolean {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // The authority must match a FileProvider declared for this app, because file URIs
                // cannot be shared with other apps from Android N on.
                val apkUri = FileProvider.getUriForFile(this, "$packageName.provider", apkFile)
                // Lets the package installer read the content URI it is given.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)// 一定要
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
            } else {
                // Before Android N a plain file URI is passed to the installer.
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive")
            }
            startActivity(intent)
            return true
        } catch (e: Exception) {
            Toast.makeText(this, "安装发生未知错误", Toast.LENGTH_SHORT).show()
            Log.e("InstallApk", e.message ?: "")
        }

        return false
    }


    /**
     * 升级更新信息的Adapter
     */
    private class UpdateInfoItemAdapter(private val dataList: List<UpdateInfo.UpdateLog>) : RecyclerView.Adapter<InfoItemVH>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = InfoItemVH(parent)

        override fun getItemCount() = dataList.size

        override fun onBindViewHolder(holder: InfoItemVH, position: Int) {
            holder.bindData(dataList[position])
        }
    }

    private class InfoItemVH(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.version_update_info_item, parent, false)
    ) {
        private val tvVersionName = itemView.findViewById<TextView>(R.id.tv_version_name)
        private val tvUpdateInfo = itemView.findViewById<TextView>(R.id.tv_update_info)

        /**
         * Null fields, or a null entry, leave the text views empty.
         */
        fun bindData(data: UpdateInfo.UpdateLog?) {
            tvVersionName.text = data?.versionName
            tvUpdateInfo.text = data?.remark
        }
    }

    /**
     * [UpdateDialogFragment]的构造器.
     */
    class Builder {

        /**
         * Starts as an empty UpdateInfo, so build works even when setUpdateInfo is never called.
         */
        private var updateInfo: UpdateInfo = UpdateInfo()

        fun setUpdateInfo(updateInfo: UpdateInfo?): Builder {
            this.updateInfo = updateInfo ?: UpdateInfo()
            return this
        }

        /**
         * Serialises the info as JSON under KEY_UPDATE_INFO, the same key onCreate decodes from.
         */
        fun buildArguments(): Bundle {
            val bundle = Bundle()
            bundle.putString(KEY_UPDATE_INFO, JsonUtil.encode(updateInfo))
            return bundle
        }

        /**
         * Attaches the arguments before returning, so onCreate always finds the update info.
         */
        fun build(): UpdateDialogFragment = UpdateDialogFragment().also { it.arguments = buildArguments() }

    }

    companion object {
        private val TAG = UpdateDialogFragment::class.java.simpleName
        private const val KEY_UPDATE_INFO = "com.vallevel:updateInfo"
        /**
         * Bytes per mebibyte, used as the divisor in wrapSize.
         */
        private const val M = 1024 * 1024
        private const val KB = 1024
        private const val UPDATE_REQUEST_CODE = 20969
    }
}
