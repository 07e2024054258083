/*
 * Dialog key listener that consumes only the search key, by returning true for it; every other key
 * gets false and is handled as usual.
 */
package com.almero.app.appsplay.iabl.billingservice;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyListener implements DialogInterface.OnKeyListener {
    final ExBillingWebView webView;

    DialogKeyListener(ExBillingWebView v) {
        webView = v;
    }

    @Override
    public final boolean onKey(DialogInterface v, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
