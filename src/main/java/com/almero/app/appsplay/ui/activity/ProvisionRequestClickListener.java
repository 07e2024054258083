/*
 * On click, builds one provision request from four string fields of a JSON object and sends it
 * through the request director, with its response routed to the activity's response handler.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;

import org.json.JSONObject;

final class ProvisionRequestClickListener implements View.OnClickListener {
	
	final BaseActivity activity;
	final JSONObject params;

	ProvisionRequestClickListener(BaseActivity activity, JSONObject object) {
		this.activity = activity;
		this.params = object;
	}

	@Override
	final public void onClick(View v) {
		try {
			// Runs before the request is built, so the UI update happens even if a later step
			// throws.
			activity.postUiUpdate();

			TransferRecord transferRecord = new TransferRecord();
			transferRecord.info.state = ApiEndpoint.API_GET_PROVISION_NEW;
			transferRecord.info.handler = activity.getResponseHandler();

			// getString throws JSONException when a key is missing; the catch below then drops the
			// request and nothing is dispatched.
			transferRecord.info.params.put("SERVICE_ID", params.getString("SERVICE_ID"));
			transferRecord.info.params.put("GUBUN", params.getString("GUBUN"));
			transferRecord.info.params.put("VERSION", params.getString("VERSION"));
			transferRecord.info.params.put("LANGUAGE", params.getString("LANGUAGE"));

			final PartList partList = new PartList();
			partList.addPart(transferRecord);

			RequestDirector.dispatch(partList);

		} catch (Exception e) {
		}
	}
}
