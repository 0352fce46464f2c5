/*
 * Downloads an APK through the system DownloadManager and reports its progress. startDownload
 * enqueues the request, stores the id in mIdentifier and starts a timer task. That task polls the
 * download row every DELAY_TIME ms, updates the byte counters and posts percent progress and
 * status. getDownloadedFile queries the same mIdentifier, so it only finds a file after
 * startDownload. onCleared cancels the single Timer, which stops all polling.
 */
package com.vallevel.common.lifecycle

import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import android.os.Environment
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import java.io.File
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.RejectedExecutionException

class DownloadManagerViewModel(application: Application) : AndroidViewModel(application) {
    private val mProgress = MutableLiveData<Float>()
    val progressLiveData: LiveData<Float> = mProgress

    private val mStatus = MutableLiveData<Int>()
    val statusLiveData: LiveData<Int> = mStatus

    /**
     * Kept so that a new download can cancel the previous poller before scheduling its own.
     */
    private var mLastObserverTask: TimerTask? = null

    private var mIdentifier: Long = -1

    /**
     * 获取任务id
     */
    val identifier: Long
        get() = mIdentifier

    /**
     * Both counters are written from the Timer thread, and only while the status is running.
     */
    val totalBytes: Int
        get() = mTotalBytes
    val downloadedBytes: Int
        get() = mDownloadedBytes

    private var mTotalBytes = 0
    private var mDownloadedBytes = 0
    private val mTimer = Timer()

    fun startDownload(url: String): Long {
        if (url.isEmpty()) {
            Log.d(TAG, "Download failed: empty url[$url]")
            return -1L
        }
        val mgr = getApplication<Application>().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The file name carries the current millis, so each call writes a new file in the public
        // Downloads directory.
        val request = DownloadManager.Request(Uri.parse(url))
            .setVisibleInDownloadsUi(false)
            .setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS, "tk-" + System.currentTimeMillis() + ".apk"
            )
            .setMimeType("application/vnd.android.package-archive")
        val id = mgr.enqueue(request)
        mIdentifier = id
        startDownloadStatusObserverTimer()
        return id
    }

    private fun startDownloadStatusObserverTimer() {
        // Cancelling first means only the latest download is polled; the shared Timer itself keeps
        // running.
        mLastObserverTask?.cancel()
        val task = buildDownloadStatusObserverTask()
        mLastObserverTask = task
        mTimer.schedule(task, 0L, DELAY_TIME)
    }

    /**
     * 定时查询下载状态
     */
    private fun buildDownloadStatusObserverTask(): TimerTask {
        val mgr =
            getApplication<Application>().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The query captures the current mIdentifier, so a later download gets a new task with its
        // own id.
        val query = DownloadManager.Query().setFilterById(mIdentifier)
        return object : TimerTask() {
            override fun run() {
                val cursor = mgr.query(query)
                try {
                    cursor.moveToFirst()
                    val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                    if (status == DownloadManager.STATUS_RUNNING) {
                        val total =
                            cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                        mTotalBytes = total
                        val progress =
                            cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                        mDownloadedBytes = progress
                        Log.i(TAG, "On progress[$progress/$total]")
                        // Progress is a percent from 0 to 100; for example, 2500 of 10000 bytes
                        // posts 25.0. The guard skips an unknown size and avoids dividing by zero.
                        if (total > 0) mProgress.postValue(progress.toFloat() * 100 / total)
                    }
                    Log.d(TAG, "queryDownloadStatus[$status]")
                    // Every poll posts the status, so observers also see pending and paused
                    // states.
                    mStatus.postValue(status)

                    // 任务完成，可以结束
                    if (status == DownloadManager.STATUS_FAILED || status == DownloadManager.STATUS_SUCCESSFUL) {
                        // This stops only this task; the Timer thread stays alive for later
                        // downloads.
                        cancel()
                    }
                } catch (e: Exception) {
                    // If the query finds no row, getInt throws; the error is logged and polling
                    // retries on the next tick.
                    Log.w(TAG, "Some thing wrong: " + e.message)
                }
                cursor.close()
            }
        }
    }


    /**
     * 文件操作放子线程
     */
    fun getDownloadedFile(): LiveData<File?> {
        val data = MutableLiveData<File?>()
        try {
            AsyncTask.THREAD_POOL_EXECUTOR.execute {
                val context = getApplication<Application>()
                val query = DownloadManager.Query().apply {
                    setFilterById(mIdentifier)
                }
                val downloadManager =
                    context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                val cursor = downloadManager.query(query)
                val uriString = if (cursor.moveToFirst()) {
                    cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                } else null
                cursor.close()
                // Posts the path part of COLUMN_LOCAL_URI as a File, or null when there is no row
                // or no local uri.
                data.postValue(uriString?.let { Uri.parse(it).path }?.let { File(it) })
            }
        } catch (e: RejectedExecutionException) {
            // If the pool refuses the job, observers get null instead of never receiving a value.
            data.postValue(null)
        }
        return data
    }

    override fun onCleared() {
        mTimer.cancel()
        super.onCleared()
    }

    companion object {
        private const val DELAY_TIME = 1000L
        private val TAG = DownloadManagerViewModel::class.java.simpleName
    }
}
