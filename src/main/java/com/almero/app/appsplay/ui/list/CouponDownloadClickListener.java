/*
 * Sends a coupon download request for one list item when its coupon button is tapped. onClick
 * builds a single transfer record carrying the content id and the member number, points its
 * replies at the hosting activity's response handler, and dispatches it as a one-part list through
 * RequestDirector.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.activity.TVEachDownloadActivity;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.util.MemberPrefs;

final class CouponDownloadClickListener implements View.OnClickListener {
	final TveachDownloadItemView owner;
	final ContentItem2 item;

	CouponDownloadClickListener(TveachDownloadItemView owner, ContentItem2 item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		TransferRecord transferRecord = new TransferRecord();
		transferRecord.info.state = ApiEndpoint.API_OPTION_COUPONDOWN;
		transferRecord.info.params.put("cid", item.getContentId());
		transferRecord.info.params.put("mno", MemberPrefs.getInstance().getMno());
		// The owner's context must be a TVEachDownloadActivity, or this cast throws
		// ClassCastException before anything is dispatched.
		transferRecord.info.handler = ((TVEachDownloadActivity)owner.context).getResponseHandler();

		PartList pList = new PartList();
		pList.addPart(transferRecord);
		RequestDirector.dispatch(pList);
	}

}
