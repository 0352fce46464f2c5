/*
 * Downloads a remote file in the background with WorkManager and can check it against an expected
 * MD5 hex digest. The builder collects the URL, an optional hash and an optional file name into
 * one input Data, then wraps it in a one-time request for DownloadWorker. The worker reads those
 * keys back, streams the URL into the app's external Downloads directory, verifies the hash only
 * when one was supplied, and reports the saved absolute path under KEY_DOWNLOADED_FILE_PATH. Every
 * failure is returned as a failed Result, and most of them carry a "reason" string.
 */
package com.dorletec.business.util

import android.content.Context
import android.os.Environment
import android.util.Log

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.math.BigInteger
import java.net.URL
import java.security.MessageDigest

/**
 * Builder for build download request
 */
class DownloadRequestBuilder {

    /**
     * Shared by every setter and by build(), so a later call with the same key overwrites the
     * earlier value, and each build() snapshots whatever has been set so far.
     */
    private val paramDataBuilder = Data.Builder()

    fun resourceUrl(url: String): DownloadRequestBuilder {
        paramDataBuilder.putString(KEY_RESOURCE_URL, url)
        return this
    }

    /**
     * A null sign is stored as null and read back as null by the worker, which turns hash
     * verification off.
     */
    fun hashSign(sign: String?): DownloadRequestBuilder {
        paramDataBuilder.putString(KEY_HASH_SIGN, sign)
        return this
    }

    /**
     * With null, the worker derives the name from the last path segment of the URL.
     */
    fun fileName(fName: String?): DownloadRequestBuilder {
        paramDataBuilder.putString(KEY_FILE_NAME, fName)
        return this
    }

    /**
     * The request has no constraints, so WorkManager may start it as soon as it is enqueued.
     */
    fun build(): WorkRequest {
        val builder = OneTimeWorkRequest.Builder(DownloadWorker::class.java)
        builder.setInputData(paramDataBuilder.build())
        return builder.build()
    }

    /**
     * WorkManager calls doWork() on a background thread, so the blocking network and file I/O
     * below does not run on the main thread.
     */
    class DownloadWorker(private val context: Context, params: WorkerParameters) : Worker(context, params) {

        override fun doWork(): Result {
            Log.d(TAG, "Input data: $inputData")

            val resUrl = inputData.getString(KEY_RESOURCE_URL) ?: return failure("Null resource path")

            val fileName = inputData.getString(KEY_FILE_NAME) ?: run {
                val index = resUrl.lastIndexOf("/")
                if (index < 0) {
                    Log.d(TAG, "Invalid resource path: $resUrl")
                    return Result.failure()
                }
                resUrl.substring(index + 1)
            }

            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null
            try {
                // FileOutputStream truncates any existing file with the same name, so a repeated
                // download replaces the earlier copy.
                val localFile = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName)
                val fOutStream: OutputStream = FileOutputStream(localFile)
                outputStream = fOutStream

                val url: URL? = URL(resUrl)
                inputStream = url?.openStream()
                val buff = ByteArray(4096)
                var len: Int
                // read() returns -1 at end of stream, which ends the loop. Each pass writes only
                // the len bytes actually read.
                while ((inputStream?.read(buff) ?: 0).also { len = it } >= 0) {
                    fOutStream.write(buff, 0, len)
                }
                fOutStream.flush()

                val hashSign = inputData.getString(KEY_HASH_SIGN)
                // The file is only verified when an expected hash was supplied
                val actualHash = hashSign?.let {
                    calculateHash(localFile)
                }

                Log.d(TAG, "File hash[${calculateHash(localFile)}]")
                // When no hash was supplied, both sides are null and the check passes. Otherwise
                // the match is case-sensitive against the lowercase hex from calculateHash().
                if (hashSign != actualHash) {
                    return failure("Hash validate failed, expected[$hashSign] actual[$actualHash]")
                }

                val outData = Data.Builder()
                outData.putString(KEY_DOWNLOADED_FILE_PATH, localFile.absolutePath)
                return Result.success(outData.build())
            } catch (e: Exception) {
                return failure(e.toString())
            } finally {
                // The finally block runs even after the returns above, so both streams are closed
                // on success, on hash mismatch and on exception.
                inputStream?.close()
                outputStream?.let {
                    it.flush()
                    it.close()
                }
            }
        }

        /**
         * The reason is stored under the plain key "reason" in the failed Result's output data.
         */
        private fun failure(reason: String): Result {
            return Result.failure(
                    Data.Builder().putString("reason", reason).build()
            )
        }

        /**
         * Reads the whole file through MD5 in 1 KB chunks and returns the digest as lowercase hex.
         */
        private fun calculateHash(file: File): String {
            val digest = MessageDigest.getInstance("MD5")
            var len: Int
            val buffer = ByteArray(1024)
            val fis = FileInputStream(file)
            while (fis.read(buffer).also { len = it } >= 0) {
                digest.update(buffer, 0, len)
            }
            fis.close()
            val hash = digest.digest()
            // The signum 1 keeps the value non-negative. "%032x" left-pads with zeros, so a digest
            // that starts with a zero byte still yields 32 hex characters.
            val bd = BigInteger(1, hash)
            return "%032x".format(bd)
        }

    }

    companion object {
        /**
         * These keys are the contract with callers, and UniAppUpdateHelper reads
         * KEY_DOWNLOADED_FILE_PATH from the worker's output.
         */
        const val KEY_RESOURCE_URL = "com.dorletec:resourceUrl"

        const val KEY_HASH_SIGN = "com.dorletec:hashSign"

        const val KEY_FILE_NAME = "com.dorletec:fileName"

        const val KEY_DOWNLOADED_FILE_PATH = "com.dorletec:downloadedFilePath"

        private val TAG = DownloadRequestBuilder::class.java.simpleName
    }

}
