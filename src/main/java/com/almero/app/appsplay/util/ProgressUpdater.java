/*
 * Runnable that calls StreamPlayer.updateProgress, which posts a new one each second while
 * playing.
 */
package com.almero.app.appsplay.util;

final class ProgressUpdater implements Runnable {
    final StreamPlayer player;

    ProgressUpdater(StreamPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.updateProgress();
    }
}
