/*
 * On click, queues a content detail request for the activity's main content and the current member
 * number, then opens the real-name membership web screen through the activity stack manager.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.util.MemberPrefs;

final class PurchaseDetailClickListener implements DialogInterface.OnClickListener {
	
	final BillingActivity activity;

	PurchaseDetailClickListener(BillingActivity activity) {
		this.activity = activity;
	}

	@Override
	final public void onClick(DialogInterface dialog, int id) {
		final TransferRecord transferRecord = new TransferRecord();
		transferRecord.info.state = ApiEndpoint.API_CONTENTS_DETAIL;
		transferRecord.info.params.put("cid", activity.mainContent.getContentId());
		transferRecord.info.params.put("mno", MemberPrefs.getInstance().getMno());
		transferRecord.info.handler = activity.getResponseHandler();
		// Added to pendingRequests rather than dispatched, so this method sends nothing itself.
		activity.pendingRequests.add(transferRecord);

		Intent intent = new Intent(activity, MembershipRealnameWebActivity.class);
		ActivityStackManager.getInstance().startActivityForResultAtDepth(activity, intent, 21, 10001);
	}
}
