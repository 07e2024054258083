/*
 * Runnable that shows MembershipRealnameWebActivity's progressLayout and sets its webView to GONE;
 * because it touches views, it must run on the UI thread.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

final class MembershipRealnameWebShowContentRunnable implements Runnable {
	final MembershipRealnameWebActivity activity;
	MembershipRealnameWebShowContentRunnable(MembershipRealnameWebActivity object) {
		activity = object;
	}
	@Override
	public final void run() {
		activity.progressLayout.setVisibility(View.VISIBLE);
		activity.webView.setVisibility(View.GONE);
	}
}
