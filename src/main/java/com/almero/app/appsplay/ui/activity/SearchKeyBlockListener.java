/*
 * Consumes only the search key in a dialog by returning true for KEYCODE_SEARCH; every other key,
 * including back, returns false and goes on to the dialog's normal handling.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** 다이얼로그에서 검색 키 입력을 소비한다. */
final class SearchKeyBlockListener implements DialogInterface.OnKeyListener {
    
    final BillingActivity activity;
    
    SearchKeyBlockListener(BillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey( DialogInterface dialog, int keyCode, KeyEvent event ) {
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }

}
