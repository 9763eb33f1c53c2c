/*
 * Measures and empties the app's internal and external cache folders by walking their file trees
 * recursively.
 */
package com.lanrivik.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of the app's cache folders (internal and external).
 */
public class FileCacheUtils {

    /** The cache's size, e.g. "0.0Byte", "12.5KB", "3.21MB". */
    public static String getCacheSize(Context context) {
        // getExternalCacheDir may return null; folderSize counts that as 0.
        double size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        String[] units = {"KB", "MB", "GB", "TB"};
        // Sizes under 1024 bytes are printed raw: for example, 512 gives "512.0Byte".
        if (size < 1024) {
            return size + "Byte";
        }
        // Starting at -1 lets the first division select KB. Example: 3,370,000 bytes / 1024 =
        // 3291.0 (KB), and / 1024 again = 3.21 (MB), shown as "3.21MB". The loop never goes past
        // TB.
        int unit = -1;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return new BigDecimal(size).setScale(2, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }

    /** Deletes everything in the cache folders. */
    public static void cleanApplicationData(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles returns null for a plain file, so the file's own length is counted.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += folderSize(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied before they are deleted, because File.delete fails on non-empty
            // folders. The cache folders themselves are kept, and failed deletes are ignored.
            deleteContents(child);
            child.delete();
        }
    }
}
