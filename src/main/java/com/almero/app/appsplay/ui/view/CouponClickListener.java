/*
 * Sends a coupon-download request for the content a DetailCommonView shows when its view is
 * clicked; the view's activity dispatches the request.
 */
package com.almero.app.appsplay.ui.view;

import android.view.View;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.util.MemberPrefs;

final class CouponClickListener implements View.OnClickListener {

	final DetailCommonView detailView;

	CouponClickListener(DetailCommonView view) {
		detailView = view;
	}

	/** The reply comes back to the detail activity, which shows the coupon toast. */
	@Override
	public final void onClick(View v) {
		TransferRecord record = new TransferRecord();
		record.info.state = ApiEndpoint.API_OPTION_COUPONDOWN;
		// The request names the content by its id as cid and the member by the MemberPrefs number
		// as mno.
		record.info.params.put("cid", detailView.detailItem.getContentId());
		record.info.params.put("mno", MemberPrefs.getInstance().getMno());
		detailView.activity.requestData(record);
	}
}
