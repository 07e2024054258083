/*
 * Copies each checked-state change into BillingActivity.pendingFlag, which
 * ConfirmAgreeDialogListener and ConfirmDialogListener later save through
 * setNormalMemberPushAgreePopup.
 */
package com.almero.app.appsplay.ui.activity;

import android.widget.CompoundButton;

/**
 * 체크 상태를 액티비티에 저장해 둔다.
 */
final class AutoLoginCheckListener implements CompoundButton.OnCheckedChangeListener {
    
    final BillingActivity activity;
    
    AutoLoginCheckListener(BillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged( CompoundButton i_oButtonView, boolean i_oIsChecked ) {
        activity.pendingFlag = i_oIsChecked;
    }
    
}
