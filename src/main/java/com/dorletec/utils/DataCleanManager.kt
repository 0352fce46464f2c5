/*
 * Measures and empties the app's internal and external cache folders. Both public methods walk the
 * same list from cacheDirs, so an absent external cache is left out. Sizes are summed recursively
 * in bytes and shown by formatSize in steps of 1024.
 */
package com.dorletec.utils

import android.content.Context
import java.io.File
import java.math.BigDecimal

/**
 * The app's cache: its internal and external cache folders.
 */
object DataCleanManager {

    fun getTotalCacheSize(context: Context): String {
        // Sums file lengths in bytes over both folders; a folder whose listing fails counts as 0.
        val size = cacheDirs(context).sumOf { folderSize(it) }
        return formatSize(size.toDouble())
    }

    fun clearAllCache(context: Context) {
        // Deletes each folder's children but keeps the folders; failed deletions are ignored.
        cacheDirs(context).forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
    }

    private fun cacheDirs(context: Context): List<File> =
        listOfNotNull(context.cacheDir, context.externalCacheDir)

    private fun folderSize(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { folderSize(it) } ?: 0L else file.length()

    /**
     * e.g. 0 gives "0K", 1536 gives "1.50KB", 3 MiB gives "3.00MB".
     */
    private fun formatSize(size: Double): String {
        val units = arrayOf("KB", "MB", "GB", "TB")
        // Works in KB from the start, so under 1024 bytes the result is "0K".
        var value = size / 1024
        if (value < 1) return "0K"
        var unit = 0
        // Stops at TB, so 2048 TB in bytes gives "2048.00TB" rather than running past the array.
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit]
    }
}
