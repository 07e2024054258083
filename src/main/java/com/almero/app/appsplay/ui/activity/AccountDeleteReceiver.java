/*
 * Listens for broadcasts and, when the action equals the account-delete action string, sets the
 * owning CategoryMainActivity's isLoading flag to true; any other action only produces the trace
 * call.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.almero.app.appsplay.network.log.Logger;

/** 계정이 삭제되는 것을 감지하는 역할을 한다. */
final class AccountDeleteReceiver extends BroadcastReceiver {
    
    final CategoryMainActivity activity;
    
    AccountDeleteReceiver( CategoryMainActivity activity ) {
        this.activity = activity;
    }

    @Override
    public final void onReceive( Context a_oContext, Intent a_oIntent ) {
        String sLog = "onReceive a_oIntent : "+a_oIntent;
        Logger.traceCall();
        String sActionName = a_oIntent.getAction();
        if( "com.almero.app.appsplay.APPSPLAY_ACCOUNTS_DELETE".equals( sActionName ) ) {
            // This receiver only ever sets the flag and never clears it.
            activity.isLoading = true;
        }
    }

}
