package com.almero.app.appsplay.util;

import android.os.Environment;
import android.os.StatFs;

import com.almero.app.appsplay.network.log.Logger;

import java.io.File;
import java.lang.reflect.Method;

/**
 * 외장 microSDCard 에 관련된 동작을 정의한다.
 */
public final class StorageUtils {

    /**
     * 외부 SDCARD 마운트 여부
     */
    public static Boolean isSecondaryStorageMounted() {
        Boolean mounted = false;

        try {
            // get2ndExternalStorageState is not part of the standard Environment API, so it is
            // looked up by reflection. Where it is absent, getMethod throws and the method reports
            // false.
            Method method = Environment.class.getMethod("get2ndExternalStorageState");
            if (method != null) {
                // The method is static, so the receiver argument is ignored.
                String result = (String) method.invoke(Environment.class);
                // Both read-write and read-only mounts count as mounted.
                if ("mounted".equals(result) || "mounted_ro".equals(result)) {
                    mounted = true;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.exception();
        }
        return mounted;
    }

    /**
     * 외부 SDCARD 경로
     * @return 2ndSDCARD 경로, 지원하지 않으면 null
     */
    public static File getSecondaryStorageDirectory() {
        File root = null;

        try {
            // null is returned whenever this method is absent or its call fails.
            Method method = Environment.class.getMethod("get2ndExternalStorageDirectory");
            if (method != null) {
                root = (File) method.invoke(Environment.class);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return root;
    }

    /**
     * 2nd SDCard 남은공간을 리턴한다.
     * @return long 남은공간, 사용할 수 없으면 -1
     */
    public static long getSecondaryStorageAvailableBytes() {

        if (isSecondaryStorageMounted() && getSecondaryStorageDirectory() != null) {
            return getAvailableBytesAt(getSecondaryStorageDirectory().toString());
        }

        return -1;
    }

    /**
     * 외부 sdcard 남은공간에서 10MB 여유를 뺀 값이 주어진 크기보다 큰지 확인한다.
     *
     * @return 주어진 크기보다 크면 true
     */
    public static boolean hasSpaceFor(final long fSize) {

        long available = getSecondaryStorageAvailableBytes();

        // 10485760 is 10 × 1024 × 1024 bytes, reserved from the free space. When space is
        // unknown (-1), no file passes.
        if (available < 0) {
            return false;
        }
        return (available - 10485760L) > fSize;
    }

    /**
     * 지정된 경로에 대한 남은공간을 리턴한다.
     * @param path
     * @return 남은공간, 구할 수 없으면 -1
     */
    private static long getAvailableBytesAt(final String path) {

        long return_value = -1;
        // Gated on the primary external storage being mounted, even when path is on the secondary
        // card.
        if (com.almero.app.appsplay.network.check.StorageUtils.isExternalStorageMounted()) {
            try {
                Environment.getExternalStorageDirectory();
                final StatFs stat = new StatFs(path);
                final long bSize = stat.getBlockSize();
                final long avaCount = stat.getAvailableBlocks();
                // Both factors are long, so the product is computed in long. For example,
                // 4096-byte blocks × 1000 free blocks = 4096000 bytes.
                return_value = bSize * avaCount;
            } catch (Exception e) {
                e.getMessage();
                Logger.exception();
                Logger.exception();
            }
        }
        return return_value;
    }

    /**
     * 주어진 파일 사이즈를 읽기 쉽게 포맷해준다.
     * @param fSize 파일 사이즈
     * @return 포맷된 파일 사이즈
     */
    public static String formatFileSize(final long fSize) {
        return com.almero.app.appsplay.network.check.StorageUtils.formatSize(fSize);
    }
}
