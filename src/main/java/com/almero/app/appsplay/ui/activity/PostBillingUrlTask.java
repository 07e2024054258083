/*
 * Prepares the billing web view, then POSTs the activity's postData as UTF-8 bytes to billingUrl.
 */
package com.almero.app.appsplay.ui.activity;

import java.io.UnsupportedEncodingException;

final class PostBillingUrlTask implements Runnable {
	
	final BillingActivity activity;

	PostBillingUrlTask(BillingActivity activity) {
		this.activity = activity;
	}

	@Override
	final public void run() {
		activity.prepareBillingWebView();
		try {
			activity.billingWebView.postUrl(activity.billingUrl, activity.postData.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
