/*
 * Injectable local message source that adds nothing to LocalDataSource.
 */
package com.dorletec.business.data.message

import com.dorletec.datasource.local.LocalDataSource

import javax.inject.Inject

class MessageLocalDataSource @Inject constructor() : LocalDataSource()
