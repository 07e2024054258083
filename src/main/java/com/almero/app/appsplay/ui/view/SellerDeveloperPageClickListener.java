/*
 * Click handler for the developer entry: it opens DeveloperPageActivity for the seller, or shows a
 * short error toast when the item carries no seller number.
 */
package com.almero.app.appsplay.ui.view;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.activity.DeveloperPageActivity;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.util.ToastType;

/** <strong>Developerpage click listener</strong>. */
final class SellerDeveloperPageClickListener implements View.OnClickListener {

	final SellerInfoView sellerInfo;
	
	/** <strong>Constructor</strong> */
	SellerDeveloperPageClickListener(SellerInfoView sellerInfoView) {
		sellerInfo = sellerInfoView;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		// An empty getFileSize value is the no-seller case; otherwise that value becomes the
		// CONTENT_SELLER_MNO extra, as in QnaClickListener.
		if (sellerInfo.detailItem.getFileSize().length() == 0) {
			ToastType.showToast(ToastType.DEFAULT_TYPE,
					Toast.LENGTH_SHORT,
					sellerInfo.activity.getString(R.string.detailappview_seller_id_error));
		} else {
			Intent intent = new Intent(sellerInfo.activity,
					DeveloperPageActivity.class);
			intent.putExtra("CONTENT_SELLER_MNO",
					sellerInfo.detailItem.getFileSize());
			// Depth 11 matches the QnA screen.
			ActivityStackManager.getInstance().startActivityAtDepth(sellerInfo.activity,
					intent, 11);
		}
	}
}
