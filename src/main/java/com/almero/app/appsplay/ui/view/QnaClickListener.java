/*
 * Click handler that opens QuestionToDeveloperActivity for the item's seller: it fills Intent
 * extras from the seller view's detailItem and starts the activity at depth 11 through
 * ActivityStackManager.
 */
package com.almero.app.appsplay.ui.view;

import android.content.Intent;
import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.activity.QuestionToDeveloperActivity;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

/** <strong>QnA Click Listener</strong>. */
final class QnaClickListener implements View.OnClickListener {

	final SellerInfoView sellerInfo;
	
	/** <strong>Constructor</strong> */
	QnaClickListener(SellerInfoView sellerInfoView) {
		sellerInfo = sellerInfoView;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(sellerInfo.activity, QuestionToDeveloperActivity.class);

		intent.putExtra("CONTENT_SELLER_NAME", sellerInfo.detailItem.getSellerName());
		intent.putExtra("CONTENT_ID", sellerInfo.detailItem.getContentId());
		// The seller number extra comes from getFileSize, the same value
		// SellerDeveloperPageClickListener checks and sends.
		intent.putExtra("CONTENT_SELLER_MNO", sellerInfo.detailItem.getFileSize());

		String name = sellerInfo.detailItem.getContentName();
		// The version is appended only when getAppName is non-empty and not the literal "No Data";
		// for example, name "Foo" with "No Data" yields CONTENT_INFO "[Foo]", while other values
		// go through the detailappview_version format first.
		if (sellerInfo.detailItem.getAppName().length() > 0 && !sellerInfo.detailItem.getAppName().equals("No Data")) {
			name = String.format(sellerInfo.activity.getString(R.string.detailappview_version),
					name, sellerInfo.detailItem.getAppName());
		}
		intent.putExtra("CONTENT_INFO", "[" + name + "]");
		intent.putExtra("CONTENT_CP_ID", sellerInfo.detailItem.getShareUrl());

		ActivityStackManager.getInstance().startActivityAtDepth(sellerInfo.activity,
				intent, 11);
	}
}
