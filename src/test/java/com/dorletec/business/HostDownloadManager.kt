/*
 * Replaces Robolectric's DownloadManager query so callers can read any returned column as int or
 * long. It copies each row ShadowDownloadManager finds into a MatrixCursor, whose getters convert
 * stored numbers either way.
 */
package com.dorletec.business

import android.app.DownloadManager
import android.database.Cursor
import android.database.MatrixCursor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDownloadManager

/**
 * The host's DownloadManager: Robolectric's, whose query answers every column a phone's does as
 * an int too (Robolectric's gives the sizes only as longs).
 */
@Implements(DownloadManager::class)
class HostDownloadManager : ShadowDownloadManager() {

    @Implementation
    override fun query(query: DownloadManager.Query): Cursor {
        val columns = arrayOf(
            DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_TOTAL_SIZE_BYTES,
            DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, DownloadManager.COLUMN_LOCAL_URI
        )
        val cursor = MatrixCursor(columns)
        // `use` closes Robolectric's cursor after its rows are copied. An empty result gives an
        // empty cursor that has only these five columns.
        super.query(query).use { found ->
            while (found.moveToNext()) {
                // Id and sizes go in as Long and status as Int. MatrixCursor turns a stored Number
                // into whichever type getInt or getLong asks for.
                cursor.addRow(arrayOf<Any?>(
                    found.getLong(found.getColumnIndex(columns[0])),
                    found.getInt(found.getColumnIndex(columns[1])),
                    found.getLong(found.getColumnIndex(columns[2])),
                    found.getLong(found.getColumnIndex(columns[3])),
                    found.getString(found.getColumnIndex(columns[4]))
                ))
            }
        }
        return cursor
    }
}
