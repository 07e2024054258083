/*
 * Broadcast receiver held by InAppBillingActivity that watches incoming SMS. When
 * AppsPlayUtil.extractBracketNumber finds a number in the message body, it is entered into the web
 * view's authentication field. Other broadcast actions are ignored, and nothing happens when the
 * extras or the PDU array are missing.
 */
package com.almero.app.appsplay.iabl.billingservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.util.AppsPlayUtil;

final class SmsReceiver extends BroadcastReceiver {
    final InAppBillingActivity activity;

    SmsReceiver(InAppBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String log = "onReceive a_oIntent : " + intent;
        Logger.traceCall();

        if ("android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction())) {
            SmsMessage msg = null;

            Bundle bundle = intent.getExtras();

            if (bundle != null) {
                // Raw PDUs arrive as byte arrays under the standard "pdus" extra.
                Object[] pduObjs = (Object[]) bundle.get("pdus");

                // only the first PDU is read
                if (pduObjs != null) {
                    for (int i = 0; i < pduObjs.length; i++) {
                        msg = SmsMessage.createFromPdu(((byte[]) pduObjs[i]));
                        String tsmReceivedMessage = msg.getMessageBody();
                        String tsmIndetyNumber = AppsPlayUtil
                                .extractBracketNumber(tsmReceivedMessage);

                        String a_oLog = "인증번호 : " + tsmIndetyNumber;
                        Logger.traceCall();
                        // An empty result means no number was found, and the field is left as it
                        // was.
                        if (!tsmIndetyNumber.isEmpty()) {
                            activity.webView
                                    .setAuthenticationTextField(tsmIndetyNumber);
                        }
                        // So a message split across several PDUs is matched only against the body
                        // of its first part.
                        break;
                    }
                }

            }
        }
    }
}
