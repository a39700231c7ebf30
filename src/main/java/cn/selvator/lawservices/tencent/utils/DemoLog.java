/*
 * Thin static wrappers that pass a tag and message unchanged to Android's info and error logs.
 */
package cn.selvator.lawservices.tencent.utils;

import android.util.Log;

public final class DemoLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
