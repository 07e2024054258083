/*
 * Bridge registered as "KCPPayApp" whose launchMISP posts an InstallAppRunnable carrying the given
 * URL to the web view's mainHandler.
 */
package com.almero.app.appsplay.iabl.billingservice;

public class ExBillingWebView$KCPPayBridge {
		final ExBillingWebView webView;
		public ExBillingWebView$KCPPayBridge(ExBillingWebView view) {
			webView = view;
		}

		public void launchMISP(final String a_sUrl) {
			webView.mainHandler.post(new InstallAppRunnable(this, a_sUrl));
		}
}
