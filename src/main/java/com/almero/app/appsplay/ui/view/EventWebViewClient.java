/*
 * Routes links opened in EventWebView to outside apps by URL scheme or file extension, and lets
 * the WebView load everything else itself. Scheme prefixes are checked before extensions, so a
 * market: link ending in .mp3 still opens as a market link. The page and error callbacks only call
 * Logger trace methods, and an SSL error cancels the load.
 */
package com.almero.app.appsplay.ui.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.provider.Browser;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.almero.app.appsplay.network.log.Logger;

final class EventWebViewClient extends WebViewClient {
    final EventWebView webView;

    EventWebViewClient(final EventWebView eventWebView) {
        super();
        this.webView = eventWebView;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("sms:")) {
            // sms:
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, this.webView.context
                    .getPackageName());
            // ACTION_SENDTO with the sms: URI opens a messaging app for that recipient without
            // sending anything.
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
            this.webView.context.startActivity(smsIntent);
        } else if (url.startsWith("tel:")) {
            // tel:
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, this.webView.context
                    .getPackageName());
            // ACTION_DIAL only fills in the dialer, so no call is placed and no call permission is
            // needed.
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            this.webView.context.startActivity(dialIntent);
        } else if (url.startsWith("mailto:")) {
            // mailto:
            String mailUrl = url.replace("mailto:", "");
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("plain/text");
            intent.putExtra(android.content.Intent.EXTRA_EMAIL,
                    new String[] { mailUrl });
            // createChooser always shows a picker instead of going straight to a default mail app.
            this.webView.context.startActivity(Intent.createChooser(intent,
                    "이메일 전송"));
        } else if (url.startsWith("market:")
                || url.startsWith("https://play.google.com/store/apps/details?")) {
            Intent intentMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            this.webView.context.startActivity(intentMarket);
        } else if (url.startsWith("browser:")) {
            Intent intentBrowser = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url.substring(8)));
            this.webView.context.startActivity(intentBrowser);
        } else if (url.endsWith(".mp3")) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse(url), "audio/*");
            // Media intents start from the WebView's own context rather than from the owning
            // view's context field.
            view.getContext().startActivity(i);
        } else if (url.endsWith(".mp4") || url.endsWith(".3gp")) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse(url), "video/*");
            view.getContext().startActivity(i);
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
        return true;
    }

    @Override
    public final void onPageStarted(final WebView view, final String url,
            final Bitmap favicon) {
        String message = "[EventWebView] called__onPageStarted - url=["
                + url + "]";
        Logger.traceCall();
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {
        String message = "[EventWebView] called__onPageFinished - url=["
                + url + "]";
        Logger.traceCall();
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onReceivedError(final WebView view,
            final int errorCode, final String description,
            final String failingUrl) {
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
    public final void onReceivedSslError(final WebView view,
            final SslErrorHandler handler, final SslError error) {
    	Logger.traceCall();
    	Logger.traceCall();
    	String urlLog = "URL = " + view.getUrl();
    	Logger.traceCall();
    	String errorLog = "ERROR INFO = " + error.toString();
    	Logger.traceCall();
    	Logger.traceCall();
        // cancel() stops the load for every SSL error, so a page with a certificate problem is
        // never shown.
        handler.cancel();
    }
}
