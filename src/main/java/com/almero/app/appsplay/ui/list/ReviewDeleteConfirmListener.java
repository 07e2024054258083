/*
 * On confirmation, builds a TransferRecord for the review-delete endpoint with the review's
 * sequence and the member number. It sends the record as a one-part PartList through
 * RequestDirector.dispatch, then shows the activity's progress view. The response goes to the
 * UserReviewListActivity's response handler, so the owning row's context must be that activity.
 */
package com.almero.app.appsplay.ui.list;

import android.content.DialogInterface;
import android.view.View;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.activity.UserReviewListActivity;
import com.almero.app.appsplay.util.MemberPrefs;

final class ReviewDeleteConfirmListener implements
		DialogInterface.OnClickListener {
	final ReviewDeleteClickListener owner;

	ReviewDeleteConfirmListener(ReviewDeleteClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface paramDialog, int paramNum) {
		TransferRecord record = new TransferRecord();
		record.info.state = ApiEndpoint.API_CONTENTS_ESTIMATE_DEL;
		// The review sequence comes from the card's name field.
		record.info.params.put("cestimate_seq", owner.review
				.getName());
		
		record.info.params.put("mno", MemberPrefs
				.getInstance().getMno());
		
		record.info.handler =
			((UserReviewListActivity) owner.owner.context).getResponseHandler();
				
		PartList parts = new PartList();
		parts.addPart(record);
		// The progress view is shown after dispatch.
		RequestDirector.dispatch(parts);
		((UserReviewListActivity) owner.owner.context)
				.getProgressLayout().setVisibility(View.VISIBLE);
	}
}
