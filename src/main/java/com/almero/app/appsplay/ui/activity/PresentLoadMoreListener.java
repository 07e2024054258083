package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.list.ListCallback;

final class PresentLoadMoreListener implements ListCallback
{
    final OptionPresentActivity activity;
    final int index;


    PresentLoadMoreListener( final OptionPresentActivity a_oActivity, int aIndex )
    {
        this.activity = a_oActivity;
        this.index = aIndex;
    }

    /**
     * Asks for another gift page only while selectedIndex is below pageCount. Otherwise the
     * request is dropped.
     */
    @Override
    public final void onRequest()
    {
        if(activity.tabs.get(index).selectedIndex < activity.tabs.get(index).pageCount){
            activity.requestGiftPage(index);
        }
    }
}
