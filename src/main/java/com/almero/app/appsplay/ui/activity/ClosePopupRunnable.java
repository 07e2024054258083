/*
 * Delays showing a prepared ConfirmDialog until this runnable runs, for example from a handler
 * post; run uses only popup and not the stored activity.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.comp.ConfirmDialog;

/**
 * 핸들러를 통해 대기 중이던 다이얼로그를 보여준다.
 */
final class ClosePopupRunnable implements Runnable {
    
    final BillingActivity activity;
    final ConfirmDialog popup;

    
    ClosePopupRunnable( BillingActivity activity, ConfirmDialog popup ) {
        this.activity = activity;
        this.popup = popup;
    }
    
    @Override
    public final void run() {
        popup.showDialog();
    }
    
}
