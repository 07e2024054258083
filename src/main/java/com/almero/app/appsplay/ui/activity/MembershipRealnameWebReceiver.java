/*
 * Broadcast receiver for MembershipRealnameWebActivity that handles two actions. An
 * accounts-delete broadcast calls onClose on the activity straight away. An incoming SMS is
 * decoded from its first PDU, a number is taken from the body with extractFirstBracketNumber, and
 * a non-empty result is written into the webView through setAuthenticationTextField.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.util.AppsPlayUtil;

final class MembershipRealnameWebReceiver extends BroadcastReceiver {
	final MembershipRealnameWebActivity activity;
	MembershipRealnameWebReceiver(MembershipRealnameWebActivity object) {
		activity = object;
	}
	@Override
	public final void onReceive(final Context a_oContext, final Intent a_oIntent) {
		final String a_oMessage = new StringBuilder("onReceive a_oIntent : ").append(a_oIntent).toString();
		Logger.traceCall();
		final String a_oAction = a_oIntent.getAction();
		if ("com.almero.app.appsplay.APPSPLAY_ACCOUNTS_DELETE".equals(a_oAction)) {
			activity.onClose();
		} else if ("android.provider.Telephony.SMS_RECEIVED".equals(a_oAction)) {
			final Bundle bundle = a_oIntent.getExtras();
            if (bundle != null)
            {
                // The "pdus" extra holds raw PDU byte arrays; only index 0 is decoded here.
                final Object[] pdus = (Object[]) bundle.get("pdus");
                if (pdus != null && pdus.length > 0)
                {
                	final SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdus[0]);
                    final String a_oSms = sms.getMessageBody();
                    final String auth = AppsPlayUtil.extractFirstBracketNumber(a_oSms);
                    final String a_oAuthMessage = "\uc778\uc99d\ubc88\ud638 : " + auth;
                    Logger.traceCall();
                    // An empty extraction or a webView that is not yet set leaves the page
                    // unchanged.
                    if (!auth.isEmpty() && activity.webView != null)
                    	activity.webView.setAuthenticationTextField(auth);
                }
            }
		}
	}
}
