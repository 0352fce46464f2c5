package com.dorletec.datasource.model

/**
 * 远程数据源，来自于服务器的数据
 */
class RemoteDataResult<out T>(
    data: T? = null,
    success: Boolean = true,
    dataDesc: String? = null,
    errorCode: Int = 0
) : DataResult<T>(DataSource.REMOTE, data, success = success, dataDesc = dataDesc, errorCode = errorCode)
