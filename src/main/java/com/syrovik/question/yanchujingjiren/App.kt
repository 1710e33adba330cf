/*
 * Creates the app-wide preferences holder once, when the application process starts.
 */
package com.syrovik.question.yanchujingjiren

import android.app.Application
import com.syrovik.question.yanchujingjiren.utils.PreferenceUtils

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        PreferenceUtils.init(this)
    }
}
