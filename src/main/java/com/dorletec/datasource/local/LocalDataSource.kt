/*
 * Base for local sources, whose construction blocks until the cache database exists.
 */
package com.dorletec.datasource.local

abstract class LocalDataSource {

    private val cacheDatabase = CacheDatabase.get()

}
