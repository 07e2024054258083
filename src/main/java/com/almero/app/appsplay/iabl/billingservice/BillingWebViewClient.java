/*
 * WebViewClient for ExBillingWebView. It decides which URLs load in the WebView and which go to
 * openExternalUrl. When a page finishes, it fires the reload callback for the pay URL and sets up
 * the phone-number field, and it cancels any load with a certificate error. The remaining events
 * are only traced.
 */
package com.almero.app.appsplay.iabl.billingservice;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.almero.app.appsplay.ServerConfig;
import com.almero.app.appsplay.network.log.Logger;

final class BillingWebViewClient extends WebViewClient {
    /**
     * Owning view, which supplies openExternalUrl, resultListener and setPhoneNumberTextField.
     */
    final ExBillingWebView webView;

    BillingWebViewClient(ExBillingWebView v) {
        webView = v;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        String log = "[ExBillingWebView] called__shouldOverrideUrlLoading - url=["
                + url + "]";
        Logger.traceCall();

        boolean result = false;
        if (url == null) {
            return false;
        }

        String prefix = url.substring(0, Math.min(10, url.length()));
        if (prefix.contains("http:") || prefix.contains("https:")) {
            // Two fixed host paths, and any URL ending in ".apk", go outside the WebView even
            // though they are http(s).
            if (url.contains("http://market.android.com")
                    || url.contains("http://m.ahnlab.com/kr/site/download")
                    || url.endsWith(".apk")) {
                result = webView.openExternalUrl(url);
            } else {
                result = false;
                // Other http(s) URLs are loaded explicitly into this same view.
                view.loadUrl(url);
            }
        } else if (prefix.contains("mailto:") || prefix.contains("tel:")) {
            // mailto and tel return false, which leaves them to the WebView's default handling.
            return false;
        } else {
            // Any other scheme goes to openExternalUrl, and its boolean becomes the return value.
            result = webView.openExternalUrl(url);
        }

        return result;
    }

    @Override
    public final void onPageStarted(WebView v, String url, Bitmap favicon) {
        String log = "[ExBillingWebView] called__onPageStarted - url=[" + url
                + "]";
        Logger.traceCall();
    }

    @Override
    public final void onPageFinished(WebView v, String url) {
        // Any finished URL containing ServerConfig.payUrl fires onReload before the rest of the
        // handling.
        if(url.contains(ServerConfig.payUrl)) {
        	webView.resultListener.onReload();
        }
        	
        String log = "[ExBillingWebView] called__onPageFinished - url=[" + url + "]";
        Logger.traceCall();

        // URLs containing "ispmobile" skip the last-segment check; the branches inside only trace.
        if (url.indexOf("ispmobile") == -1) {
            String path = Uri.parse(url).getLastPathSegment();
            if (path != null) {
                if (path.equals("app_reciever.jsp")) {
                	Logger.traceCall();
                } else if (path.equals("order_batch.jsp")) {
                    
                }
            }
        }

        // Runs for every finished page, whatever its URL.
        webView.setPhoneNumberTextField();
    }
    
    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    	Logger.traceCall();
    	Logger.traceCall();
    	String urlLog = "URL = " + view.getUrl();
    	Logger.traceCall();
    	String failUrlLog = "FAIL URL = " + failingUrl;
    	Logger.traceCall();
    	String errorCodeLog = "ERROR CODE = " + errorCode;
    	Logger.traceCall();
    	String descriptionLog = "DESCRIPTION = " + description;
    	Logger.traceCall();
    	Logger.traceCall();
     }
    
    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    	Logger.traceCall();
    	Logger.traceCall();
    	String urlLog = "URL = " + view.getUrl();
    	Logger.traceCall();
    	String errorInfoLog = "ERROR INFO = " + error.toString();
    	Logger.traceCall();
    	Logger.traceCall();
    	// refuse pages whose certificate cannot be verified
    	handler.cancel();
    }
}
