/*
 * Dismisses the clicked dialog first and then finishes BillingActivity, so one button both hides
 * the popup and leaves the screen.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

/**
 * 팝업을 닫고 액티비티도 종료하는 리스너이다.
 */
final class FinishDialogListener implements DialogInterface.OnClickListener {
    
    final BillingActivity activity;
    
    FinishDialogListener(BillingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick( DialogInterface dialog, int a_nSuchThatNobodyCares ) {
        dialog.dismiss();
        activity.finish();
    }
}
