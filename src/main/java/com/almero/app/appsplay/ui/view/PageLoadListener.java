/*
 * Receives FontPreviewWebView load events for a DetailItemView and writes the results into its
 * package-private fields. onPageStarted stamps the start time and clears pageLoaded.
 * onPageFinished logs the elapsed time, swaps the progress layout for the content, focuses the web
 * view, sets pageLoaded and posts a FocusRunnable after 300 ms. Both error callbacks hide the
 * preview and show a short network-error toast.
 */
package com.almero.app.appsplay.ui.view;

import android.view.View;
import android.widget.Toast;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

final class PageLoadListener implements FontPreviewListener {

    final DetailItemView owner;

    PageLoadListener(DetailItemView detailitemview) {
        owner = detailitemview;
    }

    @Override
    public final void onPageStarted() {
        final Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = dateFormat.format(date);
        long date1 = date.getTime();
        owner.pageLoadStartTime = date1;
        String logMessage = "onPageLoadStarted : date = [" + dateStr + "]";
        Logger.traceEntry();
        owner.pageLoaded = false;
    }

    @Override
    public final void onPageFinished() {
        final Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = dateFormat.format(date);
        long date1 = date.getTime();
        String logMessage = "";
        logMessage = "onPageLoadFinished : date = [" + dateStr + "]";
        Logger.traceEntry();
        String timeInterval = "";
        // Integer division on milliseconds: a start at 1000 and a finish at 3900 give 2900 / 1000
        // = 2 seconds.
        timeInterval = (new StringBuilder("date \uB85C\uB529\uC2DC\uAC04 : "))
                .append((date1 - owner.pageLoadStartTime) / 1000L).append("\uCD08").toString();
        Logger.traceEntry();

        if (owner.progressLayout != null)
            owner.progressLayout.setVisibility(View.GONE);

        if (owner.mainLayout != null)
            owner.mainLayout.setVisibility(View.VISIBLE);

        owner.fontWebView.setFocusable(true);
        owner.fontWebView.requestFocus();
        // Set before the runnable is posted, so setFontPreviewVisible(true) can schedule its
        // scroll-focus from here on.
        owner.pageLoaded = true;
        owner.handler.postDelayed(new FocusRunnable(this), 300L);
    }

    @Override
    public final void onReceivedError() {
        owner.setFontPreviewVisible(false);
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(owner.activity, R.string.error_network, 0).show();
    }

    @Override
    public final void onReceivedSslError() {
        owner.setFontPreviewVisible(false);
        Toast.makeText(owner.activity, R.string.error_network, 0).show();
    }
}
