/*
 * Launches an ACTION_VIEW intent for a URL from the ExBillingWebView$KCPPayBridge bridge. It sends
 * the user to a market details page instead when a fixed payment app package is not installed, or
 * when the bridge passed the literal "Install".
 */
package com.almero.app.appsplay.iabl.billingservice;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import kr.co.dratelix.util.InstalledAppFinder;

final class InstallAppRunnable implements Runnable {
    final ExBillingWebView$KCPPayBridge bridge;
    /**
     * Either a URL meant for the payment app or the marker "Install".
     */
    final String url;

    InstallAppRunnable(ExBillingWebView$KCPPayBridge bridge, String url) {
        this.bridge = bridge;
        this.url = url;
    }

    @Override
    public final void run() {
        InstalledAppFinder appFinder = new InstalledAppFinder(
                (Activity) bridge.webView.context);
        String appUrl = this.url;

        // fall back to the market page when the payment app is not installed
        if (!(this.url.equals("Install"))) {
            if (!appFinder.hasUserAppWithPackage("kvp.jjy.MispAndroid")) {
                appUrl = "Install";
            }
        }

        if (appUrl.equals("Install")) {
            appUrl = "market://details?id=kvp.jjy.MispAndroid320";
        }

        // The web view's context is cast to Activity, so the bridge needs an ExBillingWebView
        // created with an Activity context.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
        ((Activity) bridge.webView.context).startActivity(intent);
    }
}
