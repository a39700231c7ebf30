// Stand-in for Tencent location (the device's position is a host): reports the position set by the Java system
// properties lawservices.lat / lawservices.lng (lawservices.city / lawservices.address), Beijing by default.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {
    private static TencentLocationManager sInstance;
    private final Map<TencentLocationListener, Handler> pending = new HashMap<>();

    private TencentLocationManager() {
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TencentLocationManager();
        }
        return sInstance;
    }

    /** Delivers one fix to the listener on the looper's thread; returns 0 (request accepted). */
    public synchronized int requestSingleFreshLocation(TencentLocationRequest request, final TencentLocationListener listener, Looper looper) {
        final TencentLocation location = new TencentLocation(
                Double.parseDouble(System.getProperty("lawservices.lat", "39.9042")),
                Double.parseDouble(System.getProperty("lawservices.lng", "116.4074")),
                System.getProperty("lawservices.city", "北京市"),
                System.getProperty("lawservices.address", "北京市东城区"));
        Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        pending.put(listener, handler);
        handler.postAtTime(() -> {
            synchronized (TencentLocationManager.this) {
                pending.remove(listener);
            }
            listener.onLocationChanged(location, TencentLocation.ERROR_OK, "OK");
        }, listener, SystemClock.uptimeMillis());
        return 0;
    }

    /** Cancels a fix not yet delivered to the listener. */
    public synchronized void removeUpdates(TencentLocationListener listener) {
        Handler handler = pending.remove(listener);
        if (handler != null) {
            handler.removeCallbacksAndMessages(listener);
        }
    }
}
