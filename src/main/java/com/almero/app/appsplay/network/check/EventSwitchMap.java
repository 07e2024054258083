package com.almero.app.appsplay.network.check;

import com.almero.app.appsplay.network.net.DownloadEvent;
import com.almero.app.appsplay.network.net.UploadEvent;

// Ordinal lookup tables for switches over the upload and download events
final class EventSwitchMap {
    /**
     * Each slot holds the case number for that enum ordinal; zero means the constant falls to the
     * default branch.
     */
    static final int[] uploadEventMap = new int[UploadEvent.values().length];
    static final int[] downloadEventMap;

    static {
        // A missing constant raises NoSuchFieldError, which is caught so its slot stays zero and
        // class initialization still succeeds.
        try {
            uploadEventMap[UploadEvent.UPLOAD_PROGRESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        downloadEventMap = new int[DownloadEvent.values().length];
        try {
            downloadEventMap[DownloadEvent.DOWNLOAD_PROGRESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            downloadEventMap[DownloadEvent.DOWNLOAD_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
