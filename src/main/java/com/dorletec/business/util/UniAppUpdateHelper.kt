/*
 * Updates the embedded uni mini-program: it downloads a bundle, waits for the WorkManager result,
 * and installs the file through the uni SDK. Progress is observed on the process lifecycle, and
 * the observer detaches itself once the work finishes. Exactly one of the two Callback methods is
 * meant to report the outcome, either on a failed download or from the SDK's install callback.
 */
package com.dorletec.business.util

import android.content.Context
import android.os.Environment
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.WorkInfo

import com.dorletec.business.constants.Constants

import io.dcloud.common.DHInterface.ICallBack
import io.dcloud.feature.sdk.DCUniMPSDK

import java.io.File

class UniAppUpdateHelper(private val context: Context, private val callback: Callback) {

    interface Callback {
        fun onUpdateSuccess()
        fun onUpdateFailed()
    }

    fun updateUniApp(bundlePath: String, hash: String?) {
        // The file name is passed as null, so the download keeps the URL's last path segment as
        // its name.
        val downloadLive: LiveData<WorkInfo> = DownloadManager().download(context, bundlePath, null, hash)
        // ProcessLifecycleOwner stays active for the whole process, so the observer is never
        // removed automatically and must be removed by hand.
        downloadLive.observe(ProcessLifecycleOwner.get(),
                object : Observer<WorkInfo?> {
                    override fun onChanged(info: WorkInfo?) {
                        if (info == null) {
                            return
                        }
                        val state = info.state
                        Log.d(TAG, "Work state changed: $state, out data: ${info.outputData}")
                        // The observer detaches on the first finished state, so SUCCEEDED, FAILED
                        // or CANCELLED is handled only once.
                        if (state.isFinished) {
                            downloadLive.removeObserver(this)
                        }

                        if (state == WorkInfo.State.SUCCEEDED) {
                            Log.d(TAG, "Download success: ${info.outputData}")
                            // A successful work result with no path in its output data is reported
                            // as a failure.
                            info.outputData.getString(DownloadRequestBuilder.KEY_DOWNLOADED_FILE_PATH)?.let {
                                install(it)
                            } ?: callback.onUpdateFailed()
                        } else if (state.isFinished) {
                            callback.onUpdateFailed()
                        }

                    }

                })
    }

    private fun install(filePath: String) {
        val wgtFile: File = checkBundleName(File(filePath))
        DCUniMPSDK.getInstance().releaseWgtToRunPathFromePath(wgtFile.absolutePath,
                ICallBack { code, args ->
                    Log.d(TAG, "install result: callback(code: $code, args: $args)")
                    // Only result code 1 is treated as success. Any other code reports failure.
                    if (code.toInt() == 1) {
                        callback.onUpdateSuccess()
                    } else {
                        callback.onUpdateFailed()
                    }
                    // ICallBack must return an object, and the lambda returns Unit to satisfy
                    // that.
                    Unit
                })
    }

    /**
     * Gives the bundle the file name "<UNI_APP_ID>.wgt" in the Downloads directory before
     * installing, and returns the original file when it already has that name.
     */
    private fun checkBundleName(file: File): File {
        Log.d(TAG, "Downloaded file[${file.name}], uni app file[${Constants.UNI_APP_ID}.wgt]")
        if (file.name == "${Constants.UNI_APP_ID}.wgt") {
            return file
        }
        val newFile = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                "${Constants.UNI_APP_ID}.wgt")
        file.renameTo(newFile)
        return newFile
    }


    companion object {
        private val TAG = UniAppUpdateHelper::class.java.simpleName
    }
}
