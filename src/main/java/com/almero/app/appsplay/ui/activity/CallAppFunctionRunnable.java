/*
 * Runs the page's callAppFunction() in the billing WebView by loading a javascript: URL, so
 * billingWebView must be non-null when this runs.
 */
package com.almero.app.appsplay.ui.activity;

/**
 * 웹 페이지의 자바스크립트 함수 callAppFunction 을 호출한다.
 */
final class CallAppFunctionRunnable implements Runnable {

    final BillingActivity activity;
    

    CallAppFunctionRunnable(BillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.billingWebView.loadUrl("javascript:callAppFunction();");
        
    }
    
}
