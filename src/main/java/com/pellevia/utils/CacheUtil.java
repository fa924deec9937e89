/*
 * Measures and empties the app's internal and external cache directories. getTotalCacheSize adds
 * both trees up through sizeOf and turns the byte total into a short text with a unit, while
 * clearAllCache walks the same two trees through deleteContents. A null directory, such as a
 * missing external cache, counts as zero bytes and is skipped when clearing.
 */
package com.pellevia.utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size and clearing of the app's cache folders: the internal cache dir and the external one.
 */
public class CacheUtil {

    public static String getTotalCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        // Under 1024 bytes the result is "0KB" and not a byte count: 900 bytes gives kb 0.88,
        // which returns early.
        double kb = size / 1024.0;
        if (kb < 1) {
            return "0KB";
        }
        String[] units = {"KB", "MB", "GB"};
        int i = 0;
        // Divides by 1024 while the value is at least 1024 and a larger unit remains, so GB is the
        // cap: 3,145,728 bytes is 3072 KB, then 3 MB.
        while (kb >= 1024 && i < units.length - 1) {
            kb /= 1024;
            i++;
        }
        // At most two decimals with trailing zeros dropped, so 1.50 MB prints as "1.5MB".
        return new DecimalFormat("0.##").format(kb) + units[i];
    }

    /**
     * Deletes what the cache folders hold and keeps the folders themselves.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null) {
            return 0;
        }
        // listFiles gives null for a plain file or an unreadable directory, and that entry counts
        // its own length.
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete fails on a non-empty directory; a
            // failed delete leaves the entry in place without notice.
            deleteContents(child);
            child.delete();
        }
    }
}
