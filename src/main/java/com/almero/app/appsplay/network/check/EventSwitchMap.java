/*
 * Lookup tables that turn an upload or download status ordinal into a small case number for a
 * switch; any status not listed stays 0.
 */
package com.almero.app.appsplay.network.check;

import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.network.net.UploadStatus;

// Ordinal lookup tables for switches over the upload and download events
final class EventSwitchMap {
    static final int[] uploadEventMap = new int[UploadStatus.values().length];
    static final int[] downloadEventMap;

    static {
        // Each entry has its own try, so a status missing at run time leaves only that slot at 0
        // instead of stopping class setup.
        try {
            uploadEventMap[UploadStatus.UPLOAD_PROGRESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        downloadEventMap = new int[DownloadStatus.values().length];
        try {
            downloadEventMap[DownloadStatus.DOWNLOAD_PROGRESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            downloadEventMap[DownloadStatus.DOWNLOAD_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
