/*
 * Console handler for FontPreviewWebView that works the same way as EventWebChromeClient. Each
 * JavaScript console message is routed to a Logger trace method by its level and then reported as
 * handled.
 */
package com.almero.app.appsplay.ui.view;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.almero.app.appsplay.network.log.Logger;

final class FontPreviewChromeClient extends WebChromeClient {

    final FontPreviewWebView webView;

    FontPreviewChromeClient(final FontPreviewWebView fontPreviewWebView) {
        super();
        this.webView = fontPreviewWebView;
    }

    @Override
    public final boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
        // Level mapping: TIP and DEBUG fall through to traceCall, LOG goes to traceStart, ERROR to
        // traceMark, WARNING to traceStop, and anything else to traceCall.
        switch (consoleMessage.messageLevel()) {
        case TIP:
        case DEBUG:
            // The text joins the line number, the source id and the message, in that order.
            String debug = "line : " + consoleMessage.lineNumber()
                    + ", src : " + consoleMessage.sourceId()
                    + ", msg : " + consoleMessage.message();
            Logger.traceCall();
            break;
        case LOG:
            String verbose = "line : " + consoleMessage.lineNumber()
                    + ", src : " + consoleMessage.sourceId()
                    + ", msg : " + consoleMessage.message();
            Logger.traceStart();
            break;
        case ERROR:
            String error = "line : " + consoleMessage.lineNumber()
                    + ", src : " + consoleMessage.sourceId()
                    + ", msg : " + consoleMessage.message();
            Logger.traceMark();
            break;
        case WARNING:
            String warning = "line : " + consoleMessage.lineNumber()
                    + ", src : " + consoleMessage.sourceId()
                    + ", msg : " + consoleMessage.message();
            Logger.traceStop();
            break;
        default:
            String callLog = "line:" + consoleMessage.lineNumber() + ", src : "
                    + consoleMessage.sourceId() + ", msg : "
                    + consoleMessage.message();
            Logger.traceCall();
            break;
        }
        // Returning true suppresses the WebView's default console output for all levels, including
        // unknown ones.
        return true;
    }
}
