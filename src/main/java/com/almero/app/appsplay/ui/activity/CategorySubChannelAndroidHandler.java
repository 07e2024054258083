/*
 * Receives messages from a web page's JavaScript bridge and passes each one, with this handler, to
 * the host screen as a KillMessageRunnable.
 */
package com.almero.app.appsplay.ui.activity;

import android.webkit.JavascriptInterface;

public class CategorySubChannelAndroidHandler
{

    final CategorySubChannelActivity hostActivity;

    public CategorySubChannelAndroidHandler(CategorySubChannelActivity categorysubchannelactivity)
    {
        hostActivity = categorysubchannelactivity;
    }

    @JavascriptInterface
    public void setMessage(String json)
    {
        // JavaScript bridge calls do not arrive on the UI thread, so the work is posted to the
        // screen's handler.
        hostActivity.mainHandler.post(new KillMessageRunnable(this, json));
    }
}
