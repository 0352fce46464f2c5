package com.dorletec.datasource.model

/**
 * 缓存数据源
 * 来自于本地数据源的数据，这些数据已经缓存了一段时间。
 */
class CachedDataResult<out T>(
    data: T? = null,
    cacheTime: Long = System.currentTimeMillis(),
    success: Boolean = true,
    dataDesc: String? = null,
    errorCode: Int = 0
) : DataResult<T>(DataSource.CACHED, data, cacheTime, success, dataDesc, errorCode)
