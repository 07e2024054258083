/*
 * Chrome client for the membership WebView that handles window requests from page scripts, routes
 * console messages to Logger by level and records load progress. For a user-initiated request, a
 * dialog window goes into the owning view's sub WebView after openSubWindow, and any other window
 * goes into a new WebView with JavaScript enabled. Requests without a user gesture fall back to
 * the superclass. getProgress exposes the last progress value for polling code.
 */
package com.almero.app.appsplay.ui.view;

import android.os.Message;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import com.almero.app.appsplay.network.log.Logger;

final class MembershipRealnameChromeClient extends WebChromeClient {

    final MembershipRealnameWebView webView;

    /**
     * Last value passed to onProgressChanged, from 0 to 100; it stays 0 until the first call.
     */
    private int progress;

    MembershipRealnameChromeClient(MembershipRealnameWebView webView) {
        this.webView = webView;
    }

    @Override
    public final boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture,
            Message resultMsg) {
        String message = "onCreateWindow() dialog: " + dialog + " userGesture: " + userGesture +
            " resultMsg: " + resultMsg;
        Logger.traceCall();
        // True for every user-gesture request, claiming the window; non-gesture requests return
        // the superclass answer instead.
        boolean result = true;
        if (userGesture) {
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            if (dialog) {
                // openSubWindow runs before subWebView is read, so the transport receives whatever
                // view that call prepares.
                this.webView.openSubWindow();
                transport.setWebView(this.webView.subWebView);
            }
            else {
                WebView nativeView = new WebView(this.webView.activity);
                nativeView.getSettings().setJavaScriptEnabled(true);
                transport.setWebView(nativeView);
            }
            // Sending the message returns the chosen WebView to the page that asked; without it
            // the new window is never connected.
            resultMsg.sendToTarget();
        }
        else {
            result = super.onCreateWindow(view, dialog, userGesture, resultMsg);
        }
        return result;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        ConsoleMessage.MessageLevel level = consoleMessage.messageLevel();
        // Every branch builds the same line, source and message text; DEBUG, TIP and unknown
        // levels call traceCall, ERROR calls traceMark, LOG calls traceStart and WARNING calls
        // traceStop.
        switch (level) {
            case DEBUG:
            case TIP: {
                String message = "line : " + consoleMessage.lineNumber() +
                    ", src : " + consoleMessage.sourceId() + ", msg : " + consoleMessage.message();
                Logger.traceCall();
                break;
            }
            case ERROR: {
                String message = "line : " + consoleMessage.lineNumber() +
                    ", src : " + consoleMessage.sourceId() + ", msg : " + consoleMessage.message();
                Logger.traceMark();
                break;
            }
            case LOG: {
                String message = "line : " + consoleMessage.lineNumber() +
                    ", src : " + consoleMessage.sourceId() + ", msg : " + consoleMessage.message();
                Logger.traceStart();
                break;
            }
            case WARNING: {
                String message = "line : " + consoleMessage.lineNumber() +
                    ", src : " + consoleMessage.sourceId() + ", msg : " + consoleMessage.message();
                Logger.traceStop();
                break;
            }
            default: {
                String message = "line:" + consoleMessage.lineNumber() +
                    ", src : " + consoleMessage.sourceId() + ", msg : " + consoleMessage.message();
                Logger.traceCall();
                break;
            }
        }
        // Returning true marks every console message as handled.
        return true;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        this.progress = newProgress;
    }

    public final int getProgress() {
        return progress;
    }

}
