/*
 * Static device lookups: whether one fixed package is installed, the Android ID from secure
 * settings, and the build brand joined with the model.
 */
package cn.selvator.lawservices.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

public final class RxDeviceTool {

    /**
     * The partner app that HomeFragment opens.
     */
    private static final String APP_PACKAGE = "com.dapp.chainlife";

    public static boolean isAPPExist(Context context) {
        try {
            // The package manager throws NameNotFoundException for an app that is not installed,
            // and that exception is the false answer.
            context.getPackageManager().getPackageInfo(APP_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getBuildBrandModel() {
        // Brand and model are joined by a single space.
        return Build.BRAND + " " + Build.MODEL;
    }
}
