/*
 * Console handler for EventWebView. It sends each JavaScript console message to a Logger trace
 * method chosen by the message level and reports the message as handled.
 */
package com.almero.app.appsplay.ui.view;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.almero.app.appsplay.network.log.Logger;

final class EventWebChromeClient extends WebChromeClient {
    final EventWebView webView;

    EventWebChromeClient(final EventWebView eventWebView) {
        super();
        this.webView = eventWebView;
    }

    @Override
    public final boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
        // TIP and DEBUG share traceCall, LOG goes to traceStart, ERROR to traceMark, WARNING to
        // traceStop, and any other level to traceCall.
        switch (consoleMessage.messageLevel()) {
        case TIP:
        case DEBUG:
            // Each branch builds a text from the line number, the source id and the message, in
            // that order.
            String debug = "line : " + consoleMessage.lineNumber()
                    + ", src : " + consoleMessage.sourceId() + ", msg : "
                    + consoleMessage.message();
            Logger.traceCall();
            break;
        case LOG:
            String verbose = "line : " + consoleMessage.lineNumber()
                    + ", src : " + consoleMessage.sourceId() + ", msg : "
                    + consoleMessage.message();
            Logger.traceStart();
            break;
        case ERROR:
            String error = "line : " + consoleMessage.lineNumber()
                    + ", src : " + consoleMessage.sourceId() + ", msg : "
                    + consoleMessage.message();
            Logger.traceMark();
            break;
        case WARNING:
            String warning = "line : " + consoleMessage.lineNumber()
                    + ", src : " + consoleMessage.sourceId() + ", msg : "
                    + consoleMessage.message();
            Logger.traceStop();
            break;
        default:
            String callLog = "line:" + consoleMessage.lineNumber() + ", src : "
                    + consoleMessage.sourceId() + ", msg : "
                    + consoleMessage.message();
            Logger.traceCall();
            break;
        }
        // Returning true for every level tells the WebView the message was handled, so it does not
        // print its own console output.
        return true;
    }
}
