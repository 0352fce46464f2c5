/*
 * Wraps one private SharedPreferences file, named "app-prefs" unless the caller gives a name. Each
 * put opens its own editor, writes one key and applies it. Each get returns the caller's default,
 * or a zero, false or null default, when the key is absent. Change observers are passed straight
 * through to the underlying preferences.
 */
package com.dorletec.utils

import android.content.Context
import android.content.SharedPreferences

class SharedPrefs(context: Context, prefName: String) {

    constructor(context: Context) : this(context, "app-prefs")

    private val sharedPreferences: SharedPreferences =
            context.getSharedPreferences(prefName, Context.MODE_PRIVATE)

    fun putInt(key: String, value: Int) {
        // apply() updates memory at once and writes to disk asynchronously; since each put is a
        // separate edit, several puts are not applied together as one unit.
        sharedPreferences.edit().putInt(key, value).apply()
    }

    fun putLong(key: String, value: Long) {
        sharedPreferences.edit().putLong(key, value).apply()
    }

    fun putFloat(key: String, value: Float) {
        sharedPreferences.edit().putFloat(key, value).apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    fun putString(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    fun putStringSet(key: String, value: Set<String>) {
        sharedPreferences.edit().putStringSet(key, value).apply()
    }

    /**
     * Reading a key that was stored with a different type throws ClassCastException instead of
     * returning the default.
     */
    fun getInt(key: String, defaultValue: Int = 0): Int {
        return sharedPreferences.getInt(key, defaultValue)
    }

    fun getLong(key: String, defaultValue: Long = 0L): Long {
        return sharedPreferences.getLong(key, defaultValue)
    }

    fun getFloat(key: String, defaultValue: Float = 0f): Float {
        return sharedPreferences.getFloat(key, defaultValue)
    }

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return sharedPreferences.getBoolean(key, defaultValue)
    }

    fun getString(key: String, defaultValue: String? = null): String? {
        return sharedPreferences.getString(key, defaultValue)
    }

    fun getStringSet(key: String, defaultValue: Set<String>? = null): Set<String>? {
        return sharedPreferences.getStringSet(key, defaultValue)
    }

    fun removeData(key: String) {
        // Removing an absent key leaves the file unchanged.
        sharedPreferences.edit().remove(key).apply()
    }

    fun registerObserver(observer: SharedPreferences.OnSharedPreferenceChangeListener) {
        // SharedPreferences keeps listeners only weakly, so the caller must hold its own reference
        // to the observer for it to keep firing.
        sharedPreferences.registerOnSharedPreferenceChangeListener(observer)
    }

    fun unregisterObserver(observer: SharedPreferences.OnSharedPreferenceChangeListener) {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(observer)
    }

}
