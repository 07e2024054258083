/*
 * Click handler for the recommend screen's event button. When the registration event is not shown,
 * it opens the special promotion link. Otherwise it opens the sign-up link for users without an
 * auth token. Users with a token get an API_VIRTUAL_LOGIN request, and the activity's response
 * handler receives the reply.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.manager.SkyAccountManager;

final class RecommendLoginClickListener implements View.OnClickListener {
	private final RecommendActivity activity;
	
	RecommendLoginClickListener(RecommendActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		if (activity.showRegisteEvent == false)
		{
			Logger.traceCall();
			activity.doPromotionLink(RecommendActivity.specialLinkUrl);			
			
			return;
		}
		else
		{
			Logger.traceCall();
		}

		SkyAccountManager manager = SkyAccountManager.getInstance();
		// Without a token the sign-up link opens and no request is sent.
		if (manager.getAuthToken() == null) {
			activity.doPromotionLink(RecommendActivity.registeLinkUrl);
		} else {
			// A single-part request: the record's state names the API, and its handler gets the
			// result after RequestDirector dispatches the part list.
			TransferRecord record = new TransferRecord();
			
			record.info.state = ApiEndpoint.API_VIRTUAL_LOGIN;
			record.info.handler = activity.getResponseHandler();
			
			PartList parts = new PartList();
			parts.addPart(record);
			RequestDirector.dispatch(parts);
		}
	}
}
