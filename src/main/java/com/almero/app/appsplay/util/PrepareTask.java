package com.almero.app.appsplay.util;

import com.almero.app.appsplay.network.log.Logger;

/**
 * prepare() blocks, so it runs off the main thread.
 */
final class PrepareTask implements Runnable {
    final StreamPlayer player;
    
    PrepareTask(StreamPlayer player) {
        this.player = player;
    }

    /**
     * 스트림 URL 업데이트된 이후 준비 작업
     */
    @Override
    public void run() {
        try {
            player.mediaPlayer.reset();
            player.mediaPlayer.setDataSource(player.streamUrl);
            player.mediaPlayer.prepare();
        }
        catch (Exception e) {
            e.getMessage();
            Logger.traceEntry();
        }
        // Sent even when preparation failed. StartHandler logs the failed start.
        player.startHandler.sendEmptyMessage(0);
    }
}
