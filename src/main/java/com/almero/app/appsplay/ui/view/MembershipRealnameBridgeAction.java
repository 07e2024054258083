package com.almero.app.appsplay.ui.view;

import com.almero.app.appsplay.network.log.Logger;

public class MembershipRealnameBridgeAction {

    final MembershipRealnameWebView webView;

    public MembershipRealnameBridgeAction(MembershipRealnameWebView webView) {
        this.webView = webView;
    }

    /**
     * Delivers the real-name verification result to the listener.
     */
    public void ackRealNameResult(String a_strUrl) {

        String l_sMsg = null;
        l_sMsg = "ackRealNameResult(): " + a_strUrl;
        Logger.traceCall();

        if (webView.resultListener != null) {
            webView.resultListener.onUrlReceived(a_strUrl);
        }
    }

    /**
     * Notifies the listener that the real-name view should stop.
     *
     */
    public void stopRealNameView() {
        Logger.traceCall();
        if (webView.resultListener != null) {
            webView.resultListener.onClose();
        }
    }
}
