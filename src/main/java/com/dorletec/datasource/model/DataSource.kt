/*
 * Tags each DataResult as served from local cache or from the server.
 */
package com.dorletec.datasource.model

enum class DataSource {

    /**
     * 数据来源于缓存，例如：[CachedDataResult]
     */
    CACHED,

    /**
     * 数据来源于远程数据，例如：[RemoteDataResult]
     */
    REMOTE
}
