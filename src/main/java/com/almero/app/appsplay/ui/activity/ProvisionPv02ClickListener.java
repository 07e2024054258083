/*
 * On click, posts a UI update, then finds the entry whose GUBUN is AP_PV02 in the activity's
 * PROVISIONS JSON array. It sends a new-provision request for that entry, with the response going
 * to the activity's handler. Any exception ends the click silently, with nothing dispatched.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;

import org.json.JSONArray;

final class ProvisionPv02ClickListener
	implements android.view.View.OnClickListener
{
	final MembershipSkyTnCAcvitity activity;

	ProvisionPv02ClickListener(MembershipSkyTnCAcvitity membershipskytncacvitity)
	{
		activity = membershipskytncacvitity;
	}

	public final void onClick(View view)
	{
		try
		{
			activity.postUiUpdate();
			
			JSONArray pvList = activity.provisionsJson.getJSONArray("PROVISIONS");
			int pvCount = pvList.length();
			
			// find the AP_PV02 provision entry
			int position = 0;
			// If no entry matches, position ends equal to the array length. For example, with 2
			// entries it is 2, so getJSONObject below throws and no request is sent.
			for(position = 0; position < pvCount; position++)
			{
				if(pvList.getJSONObject(position).getString("GUBUN").equals("AP_PV02"))
					break;
			}
			
			TransferRecord request = new TransferRecord();
			request.info.state = ApiEndpoint.API_GET_PROVISION_NEW;
			request.info.handler = activity.getResponseHandler();
			// The four parameters are copied from the matched entry, so the request names exactly
			// the service, type, version and language the list advertised.
			request.info.params.put("SERVICE_ID", pvList.getJSONObject(position).getString("SERVICE_ID"));
			request.info.params.put("GUBUN", pvList.getJSONObject(position).getString("GUBUN"));
			request.info.params.put("VERSION", pvList.getJSONObject(position).getString("VERSION"));
			request.info.params.put("LANGUAGE", pvList.getJSONObject(position).getString("LANGUAGE"));

			PartList requestPartList = new PartList();
			requestPartList.addPart(request);

			RequestDirector.dispatch(requestPartList);
		}
		catch(Exception e)
		{
			
		}
	}
}
