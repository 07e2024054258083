/*
 * Starts the player once PrepareTask signals a successful prepare; a start in the wrong player
 * state is caught and only traced.
 */
package com.almero.app.appsplay.util;

import android.os.Handler;
import android.os.Message;

import com.almero.app.appsplay.network.log.Logger;

final class StartHandler extends Handler {
    final StreamPlayer player;

    StartHandler(StreamPlayer player) {
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        // isPlaying returns the player's own flag, not the native playback state.
        if (!player.mediaPlayer.isPlaying()) {
            try {
                player.mediaPlayer.start();
            } catch (IllegalStateException e) {
                e.getMessage();
                Logger.traceEntry();
            }
        }
    }
}
