package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.network.log.Logger;

/**
 * Only the exact text "kill" calls exitToHome. A null message or any other text does nothing.
 */
final class KillMessageRunnable implements Runnable {

    final CategorySubChannelAndroidHandler handler;
    final String msg;

    KillMessageRunnable(CategorySubChannelAndroidHandler handler, String msg) {
        this.handler = handler;
        this.msg = msg;
    }

    @Override
    public final void run() {
        String logMessage = "CategorySubChannelActivity, msg : " + msg;
        Logger.traceCall();
        if (msg != null && msg.equals("kill")) {
            handler.hostActivity.exitToHome();
        }
    }
}
