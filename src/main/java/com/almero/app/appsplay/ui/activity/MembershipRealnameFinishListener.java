/*
 * Dialog button handler that ends MembershipRealnameActivity with RESULT_OK, whichever button was
 * pressed.
 */
package com.almero.app.appsplay.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;

final class MembershipRealnameFinishListener implements DialogInterface.OnClickListener {
	final MembershipRealnameActivity activity;
	MembershipRealnameFinishListener(MembershipRealnameActivity object) {
		activity = object;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The result must be set before finish for the caller to receive RESULT_OK.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
