/*
 * Tells the billing page that packageName was installed by calling ackPackageInstall through a
 * javascript: URL, with the name placed inside single quotes.
 */
package com.almero.app.appsplay.ui.activity;

/**
 * 패키지가 설치된 것을 웹 페이지에 알려준다.
 */
final class PackageInstallAckRunnable implements Runnable {

    final BillingActivity activity;
    final String packageName;
    

    PackageInstallAckRunnable(BillingActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
      activity.billingWebView.loadUrl("javascript:ackPackageInstall('"+packageName+"')");
    }
    
}
