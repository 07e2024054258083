/*
 * On click, shows the progress indicator and sends one API_GET_PROVISION_NEW request, with its
 * response going to the activity's response handler. The request parameters are copied from info.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;

import org.json.JSONObject;

/**
 * 클릭 시 진행 표시를 띄우고, 약관 정보를 기준으로 약관 내용을 서버에 요청하는 리스너이다.
 */
final class ProvisionLoadClickListener implements View.OnClickListener {
    
    final BillingActivity activity;
    final JSONObject info;

    ProvisionLoadClickListener(BillingActivity activity, JSONObject info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public final void onClick( View i_oIgnored ) {
        try {
            activity.showProgress();
            TransferRecord oTransferRecord = new TransferRecord();
            oTransferRecord.info.state = ApiEndpoint.API_GET_PROVISION_NEW;
            oTransferRecord.info.handler = activity.getResponseHandler();
            // getString throws JSONException if SERVICE_ID, GUBUN, VERSION or LANGUAGE is missing.
            // The empty catch absorbs it, so nothing is sent, and nothing here hides the progress
            // indicator shown above.
            oTransferRecord.info.params.put( "SERVICE_ID", info.getString( "SERVICE_ID" ) );
            oTransferRecord.info.params.put( "GUBUN", info.getString( "GUBUN" ) );
            oTransferRecord.info.params.put( "VERSION", info.getString( "VERSION" ) );
            oTransferRecord.info.params.put( "LANGUAGE", info.getString( "LANGUAGE" ) );
            // The request is wrapped in a one-part PartList because RequestDirector.dispatch takes
            // a list.
            PartList parts = new PartList();
            parts.addPart( oTransferRecord );
            RequestDirector.dispatch( parts );
        } catch( Exception a_oException ) {
        }
    }

}
