/*
 * Adds the detail item to the wish list on the server or removes it, depending on the clicked
 * view's tag. It shows the activity's progress layout, builds one TransferRecord with the content
 * id and member number, and dispatches it as a single-part request. Responses go to the activity's
 * response handler, and this listener never changes the tag itself.
 */
package com.almero.app.appsplay.ui.view;

import android.view.View;
import android.widget.LinearLayout;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.util.MemberPrefs;

final class WishToggleClickListener implements View.OnClickListener {

	final DetailCommonView detailView;

	WishToggleClickListener(DetailCommonView view) {
		detailView = view;
	}

	@Override
	public final void onClick(View v) {
        // If the activity has no progress layout, the request is still sent, only without showing
        // progress.
        LinearLayout progress = detailView.activity.getProgressLayout();
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
		
		TransferRecord tr = new TransferRecord();
		// The tag must not be null, because equals is called on it. Boolean TRUE selects removal,
		// and any other tag, including FALSE, selects adding.
		if (v.getTag().equals(Boolean.valueOf(true)) == true) {
	        tr.info.state = ApiEndpoint.API_CONTENTS_WISH_DEL;
			tr.info.params.put("cid", detailView.detailItem.getContentId());
			tr.info.params.put("mno", MemberPrefs.getInstance().getMno());
		} else {
            // Only adding sends the sale price, under "price", along with "cid" and "mno".
            tr.info.state = ApiEndpoint.API_CONTENTS_WISH_ADD;
			tr.info.params.put("cid", detailView.detailItem.getContentId());
			tr.info.params.put("mno", MemberPrefs.getInstance().getMno());
			tr.info.params.put("price", detailView.detailItem.getSalePrice());
		}
        tr.info.handler = detailView.activity.getResponseHandler();
        PartList parts = new PartList();
        parts.addPart(tr);
        RequestDirector.dispatch(parts);
	}
}
