/*
 * Handles the agree button of the push-consent dialog: it turns on real-time notifications and
 * push registration, saves pendingFlag as the push-agree-popup setting, closes the dialog and then
 * continues the billing flow.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

import com.almero.app.appsplay.util.AppSettings;

/**
 * 동의 후 설정을 저장하고, 상세 정보 요청 또는 결제 웹뷰 로드를 진행하는 리스너이다.
 */
final class ConfirmAgreeDialogListener implements DialogInterface.OnClickListener {
    
    final BillingActivity activity;
    final boolean i_oFirst;
    
    ConfirmAgreeDialogListener( BillingActivity activity, boolean i_oFirst ) {
        this.activity = activity;
        this.i_oFirst = i_oFirst;
    }

    @Override
    public final void onClick( DialogInterface dialog, int i_oIgnored ) {
        AppSettings.getInstance().setRealtimeNotiSetting( true );
        activity.regPush(true);
        AppSettings.getInstance().setNormalMemberPushAgreePopup( activity.pendingFlag );
        dialog.dismiss();
        // When i_oFirst is false, content detail is requested; when true, the billing WebView
        // loads, and any exception from that shows an error dialog with 0.
        if( !i_oFirst ) {
            activity.requestContentDetail();
        } else {
            try {
                activity.loadBillingWebView();
            } catch (Exception e) {
                activity.showErrorDialog( e, 0 );
            }
        }
    }
}
