/*
 * Runnable that hides MembershipRealnameWebActivity's progressLayout (GONE) and shows its webView;
 * because it touches views, it must run on the UI thread.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

final class MembershipRealnameWebShowLoadingRunnable implements Runnable {
	final MembershipRealnameWebActivity activity;
	MembershipRealnameWebShowLoadingRunnable(MembershipRealnameWebActivity object) {
		activity = object;
	}
	@Override
	public final void run() {
		activity.progressLayout.setVisibility(View.GONE);
		activity.webView.setVisibility(View.VISIBLE);
	}
}
