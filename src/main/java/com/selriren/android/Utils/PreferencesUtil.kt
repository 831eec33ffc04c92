/*
 * Reads and writes string settings by key, opening the file named after the package on each call.
 * Writes use apply, so they land in memory at once and on disk later.
 */
package com.selriren.android.Utils

import android.content.Context

/** String settings kept in the app's default SharedPreferences file. */
object PreferencesUtil {

    private fun prefs(context: Context) = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    fun setStringPreference(context: Context, key: String, value: String?) {
        prefs(context).edit().putString(key, value).apply()
    }

    fun getStringPreference(context: Context, key: String): String {
        // A missing key or a stored null both read back as the empty string.
        return prefs(context).getString(key, "") ?: ""
    }

    fun removePreference(context: Context, key: String) {
        prefs(context).edit().remove(key).apply()
    }
}
