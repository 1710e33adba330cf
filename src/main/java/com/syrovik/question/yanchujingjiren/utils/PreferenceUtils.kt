/*
 * Wraps the private "config" SharedPreferences file behind typed properties for the user id and
 * the default exam category's code and name. init must run before getInstance, and App does this
 * in onCreate.
 */
package com.syrovik.question.yanchujingjiren.utils

import android.content.Context
import android.content.SharedPreferences

class PreferenceUtils private constructor(private val preferences: SharedPreferences) {

    val userId: String?
        get() = preferences.getString("userId", null)

    var defaultTypeCode: String?
        get() = preferences.getString("defaultTypeCode", null)
        set(value) = preferences.edit().putString("defaultTypeCode", value).apply()

    var defaultTypeName: String?
        get() = preferences.getString("defaultTypeName", null)
        set(value) = preferences.edit().putString("defaultTypeName", value).apply()

    companion object {
        // Reading it before init throws UninitializedPropertyAccessException.
        private lateinit var instance: PreferenceUtils

        fun init(context: Context) {
            instance = PreferenceUtils(context.getSharedPreferences("config", Context.MODE_PRIVATE))
        }

        fun getInstance() = instance
    }
}
