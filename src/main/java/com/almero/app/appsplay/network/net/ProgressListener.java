/*
 * Receives the cumulative number of bytes written so far, not the size of each write.
 */
package com.almero.app.appsplay.network.net;

public interface ProgressListener {
    void onProgress(long totalWritten);
}
