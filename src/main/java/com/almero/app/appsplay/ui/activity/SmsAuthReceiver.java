/*
 * Handles two broadcasts for BillingActivity. The account-delete action clears the activity's
 * cookies. An incoming SMS is decoded, and the verification number that
 * AppsPlayUtil.extractBracketNumber pulls from its body is filled into the billing WebView's
 * authentication field. Other actions produce only the trace call.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.util.AppsPlayUtil;

/** 계정 삭제와 인증번호 SMS 수신을 감지하는 역할을 한다. */
final class SmsAuthReceiver extends BroadcastReceiver {
    
    final BillingActivity activity;
    
    SmsAuthReceiver( BillingActivity activity ) {
        this.activity = activity;
    }

    @Override
    public final void onReceive( Context a_oContext, Intent a_oIntent ) {
        String sLog = "onReceive a_oIntent : "+a_oIntent;
        Logger.traceCall();
        String sActionName = a_oIntent.getAction();
        if( "com.almero.app.appsplay.APPSPLAY_ACCOUNTS_DELETE".equals( sActionName ) ) {
            activity.clearCookieForAccountDelete();
        } else if( "android.provider.Telephony.SMS_RECEIVED".equals( sActionName ) ){
            Bundle oBundle = a_oIntent.getExtras();
            // Null extras, or a pdus entry that is absent or empty, end handling without any
            // effect.
            if (oBundle != null) {
                Object[] aoPdus = (Object[]) oBundle.get("pdus");
                if(aoPdus != null && aoPdus.length > 0 ) {
                    // Only the first PDU is decoded, so a message split across several parts is
                    // read from its first part alone.
                    byte[] abSmsData = (byte[])aoPdus[0];
                    SmsMessage oSmsMsg = SmsMessage.createFromPdu( abSmsData );
                    String sText = oSmsMsg.getMessageBody();
                    String sAuthenticationNumber = AppsPlayUtil.extractBracketNumber( sText );
                    String sAuthLog = "인증번호 : "+sAuthenticationNumber;
                    Logger.traceCall();
                    // An empty extraction result or a null WebView leaves the field untouched.
                    if(!sAuthenticationNumber.isEmpty() && activity.billingWebView != null ) {
                        activity.billingWebView.setAuthenticationTextField( sAuthenticationNumber );
                    }
                }
            }
        }
    }
    
}
