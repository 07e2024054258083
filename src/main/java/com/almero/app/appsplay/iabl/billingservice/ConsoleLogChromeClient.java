/*
 * Sends JavaScript console messages from the billing WebView to Logger, with a different Logger
 * call for each message level. It returns true so the WebView treats each message as handled.
 */
package com.almero.app.appsplay.iabl.billingservice;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.almero.app.appsplay.network.log.Logger;

final class ConsoleLogChromeClient extends WebChromeClient {
    final ExBillingWebView webView;

    ConsoleLogChromeClient(ExBillingWebView v) {
        webView = v;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage cm) {

        ConsoleMessage.MessageLevel messageLevel = cm.messageLevel();

        // TIP and DEBUG go to traceCall, ERROR to traceMark, LOG to traceStart, WARNING to
        // traceStop, and any other level to traceCall. Each case builds the same
        // line/source/message text.
        switch (messageLevel) {

        case TIP:
        case DEBUG: {
            String log = ("line : " + cm.lineNumber() + ", src : "
                    + cm.sourceId() + ", msg : " + cm.message());
            Logger.traceCall();
            break;
        }

        case ERROR: {
            String log = ("line : " + cm.lineNumber() + ", src : "
                    + cm.sourceId() + ", msg : " + cm.message());
            Logger.traceMark();
            break;
        }

        case LOG: {
            String log = ("line : " + cm.lineNumber() + ", src : "
                    + cm.sourceId() + ", msg : " + cm.message());
            Logger.traceStart();
            break;
        }

        case WARNING: {
            String log = ("line : " + cm.lineNumber() + ", src : "
                    + cm.sourceId() + ", msg : " + cm.message());
            Logger.traceStop();
            break;
        }

        default: {
            String log = ("line:" + cm.lineNumber() + ", src : "
                    + cm.sourceId() + ", msg : " + cm.message());
            Logger.traceCall();
            break;
        }
        }

        // Returned for every level, including the default case.
        return true;
    }

}
