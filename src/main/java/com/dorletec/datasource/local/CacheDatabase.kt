/*
 * Room database holding a single key-value table of JSON-encoded cache entries. init builds one
 * instance from the application context, and get hands it out, sleeping until init has run.
 * cacheData encodes a value with JsonUtil and stores it with the current time, replacing any entry
 * under the same key. findCacheData reads it back once through LiveData and drops entries older
 * than the allowed age.
 */
package com.dorletec.datasource.local

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.dorletec.utils.JsonUtil
import java.util.concurrent.atomic.AtomicBoolean

@Database(
    entities = [DataCache::class],
    version = 1
)
abstract class CacheDatabase : RoomDatabase() {

    abstract fun getDataCacheDao(): DataCacheDao

    fun cacheData(key: String, data: Any?): Long {
        val dataValue = if (data == null) null else JsonUtil.encode(data)
        val cache = DataCache(key, dataValue, System.currentTimeMillis())
        return getDataCacheDao().cacheData(cache)
    }

    fun <T> findCacheData(
        key: String,
        classOfT: Class<T>,
        validTimeMillis: Long = System.currentTimeMillis()
    ): LiveData<T?> {
        @Suppress("LocalVariableName")
        val _data = MediatorLiveData<T?>()
        val source = getDataCacheDao().findCacheData(key)
        // Removes the source on its first emission, so the result delivers one lookup rather than
        // following later writes.
        _data.addSource(source) {
            _data.removeSource(source)
            _data.postValue(
                if (it.isNotEmpty()) {
                    val cache = it[0]
                    // Data is kept only while cacheTime + validTimeMillis lies in the future:
                    // cached at 1000 with 500 valid, a read at 1400 keeps it, while at 1600 null
                    // is passed on.
                    val data = if (cache.cacheTime + validTimeMillis > System.currentTimeMillis()) {
                        cache.data
                    } else {
                        null
                    }
                    // Decode failures are logged and yield null instead of propagating.
                    try {
                        JsonUtil.decodeObject(data, classOfT)
                    } catch (e: Exception) {
                        Log.i(TAG, e.toString())
                        null
                    }
                } else {
                    null
                }
            )
        }
        return _data
    }

    fun deleteCache(key: String): Int {
        return getDataCacheDao().deleteCache(key)
    }

    companion object {
        internal val TAG = CacheDatabase::class.java.simpleName

        private const val sCacheDatabaseName: String = "_data_cache.db"

        @Volatile
        private var sInstance: CacheDatabase? = null
        private val sInitialized = AtomicBoolean(false)

        fun init(context: Context) {
            // getAndSet lets only the first call build the database, and later calls return at
            // once.
            if (sInitialized.getAndSet(true)) {
                return
            }

            sInstance = roomInstance(context.applicationContext)
        }

        private val WAIT_MILLIS = 20L
        fun get(): CacheDatabase {
            // Polls every 20 ms until init has stored the instance, blocking the calling thread
            // meanwhile.
            while (sInstance == null) {
                Thread.sleep(WAIT_MILLIS)
            }

            return sInstance!!
        }

        private fun roomInstance(context: Context): CacheDatabase {
            val builder = Room.databaseBuilder(context, CacheDatabase::class.java, sCacheDatabaseName)
            return builder.build()
        }
    }
}
