/*
 * Retrofit endpoints that POST a prepared body to a full URL given on each call. One returns
 * untyped output and the other a parsed ResponseData.
 */
package com.vallevel.webservice

import java.io.IOException

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface WebService {

    @POST
    @Throws(IOException::class)
    suspend fun requestOriginal(@Url url: String, @Body requestBody: RequestBody): Any?

    @POST
    @Throws(IOException::class)
    suspend fun post(@Url url: String, @Body requestBody: RequestBody): ResponseData?
}
