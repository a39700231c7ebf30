// Stand-in for the "common" utility module (com.edison.common.utils).
package com.edison.common.utils

import android.app.ActivityThread
import android.app.Application

/** The running Application, read from the framework each time. */
object AppGlobals {

    fun get(): Application? = ActivityThread.currentApplication()
}
