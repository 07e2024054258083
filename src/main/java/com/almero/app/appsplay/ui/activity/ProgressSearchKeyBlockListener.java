package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 다이얼로그에서 검색 키 입력을 소비한다.
 */
final class ProgressSearchKeyBlockListener implements DialogInterface.OnKeyListener {
    
    final BillingActivity activity;
    
    ProgressSearchKeyBlockListener(BillingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onKey( DialogInterface i_oIgnored, int keyCode, KeyEvent event ) {
        // Same rule as SearchKeyBlockListener: only the search key is consumed, so back still
        // reaches the dialog.
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
    
}
