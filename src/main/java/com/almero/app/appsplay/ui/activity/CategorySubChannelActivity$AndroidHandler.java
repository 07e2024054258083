package com.almero.app.appsplay.ui.activity;

public class CategorySubChannelActivity$AndroidHandler
{

    final CategorySubChannelActivity hostActivity;

    public CategorySubChannelActivity$AndroidHandler(CategorySubChannelActivity categorysubchannelactivity)
    {
        hostActivity = categorysubchannelactivity;
    }

    public void setMessage(String json)
    {
        hostActivity.mainHandler.post(new KillMessageRunnable(this, json));
    }
}
