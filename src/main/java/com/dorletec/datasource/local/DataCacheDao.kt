/*
 * Room queries for the cache table, where inserts replace rows with the same key and lookups and
 * deletes match the key exactly.
 */
package com.dorletec.datasource.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface DataCacheDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun cacheData(dataCache: DataCache): Long

    @Query("SELECT * FROM DataCache WHERE `key`= :key")
    fun findCacheData(key: String): LiveData<Array<DataCache>>

    @Query("DELETE FROM DataCache WHERE `key`= :key")
    fun deleteCache(key: String): Int
}
