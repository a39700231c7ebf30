// Stand-in for the "common" utility module (com.edison.common.utils).
package com.edison.common.utils

import android.app.Application

/** The running Application, read from the framework each time. */
object AppGlobals {

    fun get(): Application? =
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application?
}
