/*
 * Receives SkyAccountManager login results for BillingActivity. A ready account closes any showing
 * agreement dialog and requests user info for the returned SID. A failure, or any status other
 * than RESULT-0006, wipes stored member info and sets the backup mno to an empty string.
 * RESULT-0006 instead shows the manager's confirm popup and leaves member data alone. The updated,
 * error and info callbacks do nothing.
 */
package com.almero.app.appsplay.ui.activity;

import android.app.Activity;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.manager.ResultListener;
import com.almero.app.appsplay.ui.manager.SkyAccountManager;
import com.almero.app.appsplay.util.MemberPrefs;

/**
 * 계정 관리 결과를 받아 계정 처리, 회원 정보 초기화 또는 확인 팝업 노출을 수행하는 콜백이다.
 */
final class BillingAccountCallback implements ResultListener {
    
    final BillingActivity activity;
    
    BillingAccountCallback( BillingActivity activity ) {
        this.activity = activity;
    }
    
    @Override
    public final void onAccountReady( String m_sSID ) {
        String sLog = "AppsPlayAccountManager ::onAddAccount " + "a_sAccountName=" + m_sSID;
        Logger.traceCall();
        // The null check lets this run even when no agreement dialog was ever created for the
        // activity.
        if( activity.agreeDialog != null && activity.agreeDialog.isShowing() ) {
            activity.agreeDialog.dismiss();
        }
        activity.requestUserInfo( m_sSID, false, false, false );
    }
    
    @Override
    public final void onFailure() {
        MemberPrefs.getInstance().clearMemberInfo();
        MemberPrefs.getInstance().setUserBackupMno( "" );
        Logger.traceCall();
    }
    
    @Override
    public final void onStatus( String m_sErrorCd ) {
        if( m_sErrorCd.equals( "RESULT-0006" ) ) {
            // The popup gets the activity's resultListener, so its outcome goes to that listener
            // rather than to this object directly.
            SkyAccountManager.getInstance().showConfirmPopup( (Activity) activity.context, activity.resultListener );
        } else {
            MemberPrefs.getInstance().clearMemberInfo();
            MemberPrefs.getInstance().setUserBackupMno( "" );
            Logger.traceCall();
        }
    }
    
    @Override
    public final void onUpdated( String m_sSID ) {
    }
    
    @Override
    public final void onError( String m_sErrorCd ) {
    }
    
    @Override
    public final void onInfo( String m_sErrorCd ) {
    }
    
}
