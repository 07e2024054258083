/*
 * Builds the intent for MembershipSkyTnCAcvitity when the dialog button is pressed. It carries the
 * user id and email captured at construction, plus the auth token and member state read at click
 * time, and starts the activity for a result through ActivityStackManager.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.ui.manager.SkyAccountManager;

final class MembershipDialogClickListener implements DialogInterface.OnClickListener {
	
	final BaseActivityHandler parent;
	final String userId;
	final String emailAddress;
	
	MembershipDialogClickListener(BaseActivityHandler parent, String userId, String emailAddress) {
		this.parent = parent;
		this.userId = userId;
		this.emailAddress = emailAddress;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		String authToken = SkyAccountManager.getInstance().getAuthToken();
		
		Intent intent = new Intent(this.parent.activity.appContext, MembershipSkyTnCAcvitity.class);
		intent.putExtra("membershipUserId", this.userId);
		intent.putExtra("membershipEmailAddr", this.emailAddress);
		intent.putExtra("membershipAuthToken", authToken);
		// Member state is put as a String, so the receiving side must read it with getStringExtra
		// rather than as a number.
		intent.putExtra("membershipState", String.valueOf(AppSettings.getInstance().getMemberState()));
		
		ActivityStackManager.getInstance().startActivityForResultAtDepth(this.parent.activity.appContext, intent, 20, 10001);
		
	}
	
}
