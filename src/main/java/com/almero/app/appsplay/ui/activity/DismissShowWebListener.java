/*
 * Posts a ShowWebViewRunnable to the activity handler to make detailTopView visible and then
 * dismisses the dialog, so the visibility change happens later, when the handler runs it.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

/**
 * 다이얼로그를 닫고, 핸들러를 통해 상단 뷰를 다시 보이게 한다.
 */
final class DismissShowWebListener implements DialogInterface.OnClickListener {
    
    final BillingActivity activity;
    
    DismissShowWebListener(BillingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick( final DialogInterface a_oDialog, int a_nJustOne ) {
        activity.handler.post( new ShowWebViewRunnable(this) );
        a_oDialog.dismiss();
    }
    
}
