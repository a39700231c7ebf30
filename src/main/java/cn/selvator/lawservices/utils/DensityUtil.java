/*
 * Converts dp to pixels through one shared instance.
 */
package cn.selvator.lawservices.utils;

import android.content.Context;

public final class DensityUtil {

    public static final DensityUtil INSTANCE = new DensityUtil();

    public int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive results: 10 dp at density 2.75 is 27.5,
        // giving 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
