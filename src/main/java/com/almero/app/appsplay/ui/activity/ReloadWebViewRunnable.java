/*
 * Reloads the billing WebView's current page when run and does nothing if billingWebView is null,
 * so posting it while no WebView exists is harmless.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.network.log.Logger;

/**
 * 웹뷰가 있으면 현재 페이지를 다시 로드한다.
 */
final class ReloadWebViewRunnable implements Runnable {
 
    final BillingActivity activity;
    
    ReloadWebViewRunnable(BillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if( activity.billingWebView != null ) {
            activity.billingWebView.reload();
            Logger.traceCall();
        }
    }
    
}
