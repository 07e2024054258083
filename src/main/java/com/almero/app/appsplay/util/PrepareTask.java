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
            // A failed preparation goes to the error listener on the handler's thread, and no
            // start is tried.
            player.startHandler.post(() -> {
                if (null != player.errorListener) {
                    player.errorListener.onError(e.getMessage());
                }
            });
            return;
        }
        player.startHandler.sendEmptyMessage(0);
    }
}
