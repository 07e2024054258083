/*
 * Follows the same flow as ConfirmAgreeDialogListener but does not enable notifications or push:
 * it stores pendingFlag as the push-agree-popup setting, dismisses the dialog and continues the
 * billing flow.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

import com.almero.app.appsplay.util.AppSettings;

/**
 * 푸시 동의 팝업 설정만 저장하고, 상세 정보 요청 또는 결제 웹뷰 로드를 진행하는 리스너이다.
 */
final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    
    final BillingActivity activity;
    final boolean first;
    
    ConfirmDialogListener( BillingActivity activity, boolean first ) {
        this.activity = activity;
        this.first = first;
    }

    @Override
    public final void onClick( DialogInterface i_oDialogInterface, int i_oIgnored ) {
        AppSettings.getInstance().setNormalMemberPushAgreePopup( activity.pendingFlag );
        i_oDialogInterface.dismiss();
        // first picks the next step: false requests content detail, and true loads the billing
        // WebView and reports any thrown exception through showErrorDialog with 0.
        if( !first ) {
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
