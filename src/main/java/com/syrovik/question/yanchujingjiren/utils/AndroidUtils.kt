/*
 * Small helpers that convert dp to pixels and show short toasts.
 */
package com.syrovik.question.yanchujingjiren.utils

import android.content.Context
import android.content.res.Resources
import android.widget.Toast

object AndroidUtils {

    fun dp2px(dp: Float): Int {
        // Adding 0.5 makes truncation round: 10 dp at density 2.75 gives 27.5, plus 0.5 makes 28.
        return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }
}

fun Context.toast(msg: String?) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}
