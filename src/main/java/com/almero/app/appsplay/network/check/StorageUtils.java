/*
 * Reports free bytes on the data partition and on external storage as StatFs available blocks
 * times block size, decides whether a request fits on external storage while leaving a 10 MiB
 * margin, and formats byte counts for display.
 */
package com.almero.app.appsplay.network.check;

import android.os.Environment;
import android.os.StatFs;

import com.almero.app.appsplay.network.log.Logger;

import java.io.File;

public final class StorageUtils {
    public static boolean isExternalStorageMounted() {
        // Compares with the literal value of Environment.MEDIA_MOUNTED, so read-only media counts
        // as unmounted.
        return Environment.getExternalStorageState().equals("mounted");
    }
    
    public static long getDataAvailableBytes() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Both counts are held as long, so the product does not overflow int on large volumes.
        return availableBlocks * blockSize;
    }

    public static boolean hasEnoughSpace(long bytes) {
        long MINIMUM_REQUIRED_SIZE = 10485760;
        // An unmounted card yields -1, so no request passes. The margin stays free: for example,
        // with 20,485,760 bytes free, requests below 10,000,000 pass.
        return getExternalAvailableBytes() - MINIMUM_REQUIRED_SIZE > bytes;
    }

    public static long getExternalAvailableBytes() {
        long result;
        if (isExternalStorageMounted()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            String message = "path : " + path.getPath();
            Logger.traceEntry();
            message = "blockSize: " + blockSize;
            Logger.traceEntry();
            message = "availableBlocks count: " + availableBlocks;
            Logger.traceEntry();
            result = availableBlocks * blockSize;
        } else {
            result = -1;
        }
        return result;
    }

    public static String formatSize(long size) {
        String suffix = "Byte";
        // Integer division truncates at each step and stops at GB: 1,572,864 bytes gives 1536 KB,
        // then 1MB.
        if (size >= 1024) {
            suffix = "KB";
            size /= 1024;

            if (size >= 1024) {
                suffix = "MB";
                size /= 1024;
            }

            if (size >= 1024) {
                suffix = "GB";
                size /= 1024;
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

        // Inserts a comma every three digits from the right: 1023 bytes gives 1,023Byte.
        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
        	resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }

        resultBuffer.append(suffix);
        
        // Only an input of 0 can be 0 here, since dividing starts at 1024; it returns an empty
        // string rather than 0Byte.
        if(size == 0) {
        	resultBuffer.delete(0,  resultBuffer.length());
        }
        
        return resultBuffer.toString();
    }
}
