/*
 * Sums and deletes the internal and external cache directories recursively, and formats the byte
 * total for display.
 */
package cn.selvator.lawservices.helper;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's internal and external cache folders.
 */
public final class CacheDataManager {

    public static String getTotalCacheSize(Context context) {
        // A missing external cache directory counts as zero bytes.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static boolean deleteDir(File dir) {
        if (dir == null) {
            return true;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!deleteDir(child)) {
                    return false;
                }
            }
        }
        // Also deletes the cache directory itself, not only its contents; the first failed
        // deletion stops the walk.
        return dir.delete();
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles returns null for plain files, so file lengths are added here.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // Divides by 1024 while the size is at least 1024 and below GB; for example, 1536000 bytes
        // becomes 1500, then 1.46484375, shown as 1.46MB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Sizes below 1024 stay in bytes with no decimals, such as 512B.
        if (unit == 0) {
            return (long) size + units[0];
        }
        return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
