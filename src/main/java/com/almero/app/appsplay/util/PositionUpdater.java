/*
 * Runnable that re-enters StreamPlayer.reportPosition, which posts a new one while playback
 * continues.
 */
package com.almero.app.appsplay.util;

final class PositionUpdater implements Runnable {
    final StreamPlayer player;
    
    PositionUpdater(StreamPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.reportPosition();
    }
}
