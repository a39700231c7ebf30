// Stand-in for the EasyHttp library (com.hjq.http).
package com.hjq.http;

import android.util.Log;

public final class EasyLog {

    public static void print(String log) {
        print("EasyHttp", log);
    }

    public static void print(String tag, String log) {
        Log.d(tag, String.valueOf(log));
    }
}
