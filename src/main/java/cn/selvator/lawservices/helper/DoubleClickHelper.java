package cn.selvator.lawservices.helper;

import android.os.SystemClock;

public final class DoubleClickHelper {

    private static final long INTERVAL = 1500;
    private static long sLastClickTime;

    /**
     * True when called again within {@link #INTERVAL} ms of the previous call.
     */
    public static boolean isOnDoubleClick() {
        long now = SystemClock.uptimeMillis();
        boolean doubleClick = sLastClickTime != 0 && now - sLastClickTime < INTERVAL;
        sLastClickTime = doubleClick ? 0 : now;
        return doubleClick;
    }
}
