/*
 * Formats a distance in meters as a one-decimal label in meters or kilometers, or as unknown.
 */
package cn.selvator.lawservices.utils

object DistanceConvertUtil {

    fun getRealDistance(distance: Double): String {
        // For example, 1500 gives 1.5 km, while 100000 or more, and NaN, fall through to the
        // unknown label.
        return if (distance < 1000) {
            "${String.format("%.1f", distance)}米"
        } else if (distance >= 1000 && distance < 100000) {
            "${String.format("%.1f", distance / 1000.0)}公里"
        } else {
            "未知"
        }
    }
}
