/*
 * Routes load events for the present screen, with each id used as a tab index. A start launches
 * that tab's index task. An error requests the same gift page again. A finished load posts the
 * cursor to the activity's handler. Completion is ignored.
 */
package com.almero.app.appsplay.ui.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import com.almero.app.appsplay.ui.content.LoadCallback;

final class OptionPresentCallback implements LoadCallback
{
    final OptionPresentActivity activity;


    OptionPresentCallback( final OptionPresentActivity a_oActivity )
    {
        this.activity = a_oActivity;
    }

    @Override
    public void onLoadStarted( final int pageIndex, final Bundle a_oOriginData )
    {
        activity.tabs.get(pageIndex).appInfoList.startDefaultIndexTask(pageIndex);
    }

    @Override
    public void onLoadError( final int pageIndex, final Bundle a_oOriginData )
    {
        activity.requestGiftPage( pageIndex );
    }

    @Override
    public void onLoadFinished( final int pageIndex, final Cursor a_oCursor, final Bundle a_oOriginData )
    {
        // The page index becomes what, which OptionPresentHandler uses to pick the tab. arg1 and
        // arg2 are 0, and the cursor travels in obj.
        Message message = Message.obtain(activity.handler, pageIndex, 0, 0, a_oCursor);
        activity.handler.sendMessage(message);
    }

    @Override
    public void onLoadComplete(int id, Bundle a_oOriginData) {
    }
}
