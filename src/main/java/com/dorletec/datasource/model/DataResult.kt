package com.dorletec.datasource.model

/**
 * 数据源的抽象类，用于表明数据的来源
 */
abstract class DataResult<out T>(
    val type: DataSource,
    val data: T? = null,
    val cacheTime: Long = System.currentTimeMillis(),
    val success: Boolean = true,
    val dataDesc: String? = null,
    val errorCode: Int = 0
)
