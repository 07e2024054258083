/*
 * Re-enables the layout of the ShareClickListener it was built with. That listener posts it one
 * second after disabling the layout.
 */
package com.almero.app.appsplay.ui.view;

final class EnableViewRunnable implements Runnable {

    final ShareClickListener listener;

    EnableViewRunnable(ShareClickListener shareClickListener) {
        listener = shareClickListener;
    }

    @Override
    public final void run() {
        listener.layout.setEnabled(true);
    }
}
