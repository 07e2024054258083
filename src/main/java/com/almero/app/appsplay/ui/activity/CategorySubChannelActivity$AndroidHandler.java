package com.almero.app.appsplay.ui.activity;

import android.webkit.JavascriptInterface;

public class CategorySubChannelActivity$AndroidHandler
{

    final CategorySubChannelActivity hostActivity;

    public CategorySubChannelActivity$AndroidHandler(CategorySubChannelActivity categorysubchannelactivity)
    {
        hostActivity = categorysubchannelactivity;
    }

    @JavascriptInterface
    public void setMessage(String json)
    {
        hostActivity.mainHandler.post(new KillMessageRunnable(this, json));
    }
}
