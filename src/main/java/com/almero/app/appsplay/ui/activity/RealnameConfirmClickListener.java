/*
 * When the real-name dialog is confirmed, queues a content-detail request for the current content
 * and member number and then opens the real-name verification web screen for a result.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.util.MemberPrefs;

/**
 * 컨텐츠 상세 요청을 대기열에 넣고 실명인증 페이지를 여는 리스너이다.
 */
final class RealnameConfirmClickListener implements DialogInterface.OnClickListener {
    
    final BillingActivity activity;
    
    RealnameConfirmClickListener( BillingActivity activity ) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick( DialogInterface i_oIgnored, int i_oAlsoIgnored ) {
        TransferRecord oTransferRecord = new TransferRecord();
        oTransferRecord.info.state = ApiEndpoint.API_CONTENTS_DETAIL;
        oTransferRecord.info.params.put( "cid", activity.mainContent.getContentId() );
        oTransferRecord.info.params.put( "mno", MemberPrefs.getInstance().getMno() );
        oTransferRecord.info.handler = activity.getResponseHandler();
        // The request is only added to pendingRequests here and is not sent; sending it is left to
        // whatever later drains that list.
        activity.pendingRequests.add( oTransferRecord );
        
        Intent oIntent = new Intent( activity, MembershipRealnameWebActivity.class );
        // Starts MembershipRealnameWebActivity through ActivityStackManager, with 21 and 10001
        // passed as given.
        ActivityStackManager.getInstance().startActivityForResultAtDepth( activity, oIntent, 21, 10001 );
    }
    
}
