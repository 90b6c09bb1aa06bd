// Replacement for MMKV (served, but it loads a native library that can't load here): the same
// calls, kept in the host's SharedPreferences.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val prefs: SharedPreferences) {
    companion object {
        private const val NAME = "mmkv.default"

        @Volatile
        private var context: Context? = null

        /** Returns where the values are kept (the SharedPreferences file's name). */
        @JvmStatic
        fun initialize(context: Context): String {
            this.context = context.applicationContext ?: context
            // Unlike MMKV, which returns its root directory's path, this returns a bare name, not
            // a path.
            return NAME
        }

        @JvmStatic
        fun defaultMMKV(): MMKV {
            val ctx = checkNotNull(context) { "MMKV.initialize(context) was not called" }
            return MMKV(ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE))
        }
    }

    fun decodeString(key: String): String? = prefs.getString(key, null)

    fun decodeBool(key: String): Boolean = prefs.getBoolean(key, false)

    fun decodeLong(key: String): Long = prefs.getLong(key, 0L)

    fun encode(key: String, value: String?): Boolean = prefs.edit().putString(key, value).commit()

    fun encode(key: String, value: Boolean): Boolean = prefs.edit().putBoolean(key, value).commit()

    fun encode(key: String, value: Long): Boolean = prefs.edit().putLong(key, value).commit()

    fun encode(key: String, value: Int): Boolean = prefs.edit().putInt(key, value).commit()

    fun remove(key: String) {
        prefs.edit().remove(key).commit()
    }
}
