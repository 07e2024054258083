/*
 * Opens the phone dialer from a seller-info view; ACTION_DIAL only fills in the number, so the
 * user still places the call.
 */
package com.almero.app.appsplay.ui.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class CustomerCenterCallClickListener implements View.OnClickListener {

	final SellerInfoView sellerInfo;

	CustomerCenterCallClickListener(SellerInfoView sellerInfoView) {
		sellerInfo = sellerInfoView;
	}

	/** Opens the dialer with the seller's customer-centre number (mcp_phone) filled in. */
	@Override
	public final void onClick(View v) {
		// The number is the detail item's getContactEmail value, put after the tel: scheme.
		Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sellerInfo.detailItem.getContactEmail()));
		sellerInfo.activity.startActivity(dialIntent);
	}
}
