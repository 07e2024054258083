/*
 * Click handler for the customer-center counseling entry: it copies the seller view's item fields
 * into Intent extras and starts CustomerCounselingActivity through ActivityStackManager, with the
 * seller view's activity as the origin.
 */
package com.almero.app.appsplay.ui.view;

import android.content.Intent;
import android.view.View;

import com.almero.app.appsplay.ui.activity.CustomerCounselingActivity;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

/** <strong>Customer Counseling Button Click Listener</strong>. */
final class CustomerCounselingClickListener implements View.OnClickListener {

	final SellerInfoView sellerInfo;
	
	/** <strong>Constructor</strong> */
	CustomerCounselingClickListener(SellerInfoView sellerInfoView) {
		sellerInfo = sellerInfoView;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(sellerInfo.activity, CustomerCounselingActivity.class);

		// Each extra is read from detailItem at click time, so the values reflect the item held at
		// that moment.
		intent.putExtra("CONTENT_ID", sellerInfo.detailItem.getContentId());
		intent.putExtra("CONTENT_NAME", sellerInfo.detailItem.getContentName());
		intent.putExtra("CONTENT_SELLER_NAME", sellerInfo.detailItem.getSellerName());
		intent.putExtra("CONTENT_USER_RATING", sellerInfo.detailItem.getRating());
		intent.putExtra("CONTENT_THUMBNAIL_URL", sellerInfo.detailItem.getThumbnailUrl());
		intent.putExtra("CONTENT_KIND_TYPE", sellerInfo.detailItem.getKindType());
		intent.putExtra("CONTENT_VERSION_CODE", sellerInfo.detailItem.getVersionCode());
		// CONTENT_VERSION_NAME is filled from getAppName, the same getter SellerInfoView shows in
		// its version row.
		intent.putExtra("CONTENT_VERSION_NAME", sellerInfo.detailItem.getAppName());
		intent.putExtra("PACKAGENAME", sellerInfo.detailItem.getPackageName());

		// Started at depth 12, while the QnA and developer-page screens use 11.
		ActivityStackManager.getInstance().startActivityAtDepth(sellerInfo.activity, intent, 12);
	}
}
