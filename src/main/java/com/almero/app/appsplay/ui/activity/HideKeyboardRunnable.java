/*
 * Hides the soft keyboard by asking the InputMethodManager to hide input for the billing WebView's
 * window token, with flags 0.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 웹뷰에 열려 있을 수도 있는 키보드를 숨긴다.
 */
final class HideKeyboardRunnable implements Runnable {

    final BillingActivity activity;

    HideKeyboardRunnable(BillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        InputMethodManager oInputMethodManager = (InputMethodManager) activity.getSystemService( Context.INPUT_METHOD_SERVICE );
        // billingWebView must be non-null here, and if no keyboard is showing the call has no
        // effect.
        oInputMethodManager.hideSoftInputFromWindow( activity.billingWebView.getWindowToken(), 0 );
    }
    
}
