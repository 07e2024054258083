package com.almero.app.appsplay.util;

// 스트리밍 위치 반환
public interface ProgressListener {
    /**
     * Positions are in milliseconds as returned by MediaPlayer, reported every 500 ms while
     * playing.
     */
    public void onProgress(int currentPosition, int totalPosition);
}
