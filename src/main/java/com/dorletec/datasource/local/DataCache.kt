/*
 * Row of the cache table: a key, optional JSON text and the epoch-millisecond time it was stored.
 */
package com.dorletec.datasource.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "DataCache")
data class DataCache (
    @ColumnInfo(name = "key")
    @PrimaryKey
    val key: String,
    @ColumnInfo(name = "data")
    val data: String? = null,
    @ColumnInfo(name = "cache_time")
    val cacheTime: Long,
)
