package com.dorletec.utils

import com.google.gson.Gson
import org.json.JSONObject

/**
 * JSON through Gson for classes and org.json for plain objects. Null or blank text decodes to null;
 * malformed text throws.
 */
object JsonUtil {

    private val gson = Gson()

    fun encode(data: Any?): String = gson.toJson(data)

    fun decodeObject(json: String): JSONObject = JSONObject(json)

    fun <T> decodeObject(json: String?, classOfT: Class<T>): T? {
        if (json.isNullOrBlank()) return null
        return gson.fromJson(json, classOfT)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> decodeArray(json: String?, classOfT: Class<T>): Array<T>? {
        if (json.isNullOrBlank()) return null
        val arrayClass = java.lang.reflect.Array.newInstance(classOfT, 0).javaClass as Class<Array<T>>
        return gson.fromJson(json, arrayClass)
    }
}
