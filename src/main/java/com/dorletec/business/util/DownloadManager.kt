/*
 * Enqueues one download job with WorkManager and returns LiveData that follows that job's state.
 * DownloadRequestBuilder builds the request from the resource path, an optional file name and an
 * optional hash.
 */
package com.dorletec.business.util

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkRequest

class DownloadManager {
    fun download(context: Context, resourcePath: String, fileName: String? = null, hashSign: String? = null): LiveData<WorkInfo> {
        val workManager = WorkManager.getInstance(context)
        val downloadRequest: WorkRequest = DownloadRequestBuilder()
                .resourceUrl(resourcePath)
                .hashSign(hashSign)
                .fileName(fileName)
                .build()
        workManager.enqueue(downloadRequest)
        // The LiveData is looked up by the id of the request just enqueued, so it reports only
        // this download.
        return  workManager.getWorkInfoByIdLiveData(downloadRequest.id)
    }

    companion object {
        const val KEY_DOWNLOADED_FILE_PATH = "com.dorletec:downloadedFilePath"
    }
}
