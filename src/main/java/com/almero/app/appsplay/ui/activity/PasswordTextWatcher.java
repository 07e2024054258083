/*
 * Watches the password input: each text change stores the full text in activity.pendingText and
 * enables the password dialog's positive button only for lengths 4 through 12.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * 입력된 텍스트의 길이(4~12자)에 따라 다이얼로그의 확인 버튼을 enable 하거나 disable 처리를 한다.
 */
final class PasswordTextWatcher implements TextWatcher {

    final BillingActivity activity;
    
    PasswordTextWatcher(BillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged( CharSequence arg0, int arg1, int arg2, int i_nBefore) {
        activity.pendingText = arg0.toString();
        // Both bounds are inclusive, so 3 characters disable the button, 4 and 12 enable it, and
        // 13 disables it again.
        boolean oFlag = activity.pendingText.length()>=4 && activity.pendingText.length()<=12;
        if( oFlag ) {
            // The update is skipped while the dialog is null or its positive button has not been
            // created yet.
            if( activity.passwordDialog!=null && activity.passwordDialog.getButton( DialogInterface.BUTTON_POSITIVE )!=null ) {
                activity.passwordDialog.getButton( DialogInterface.BUTTON_POSITIVE ).setEnabled( true );
            }
        } else {
            if( activity.passwordDialog!=null && activity.passwordDialog.getButton( DialogInterface.BUTTON_POSITIVE )!=null ) {
                activity.passwordDialog.getButton( DialogInterface.BUTTON_POSITIVE ).setEnabled( false );
            }
        }
    }
    
    /**
     * Only onTextChanged does any work; the other two callbacks are empty.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) { }

    @Override
    public final void afterTextChanged(Editable s) { }
}
