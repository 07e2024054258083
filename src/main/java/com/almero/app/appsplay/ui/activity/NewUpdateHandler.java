/*
 * Receives loaded cursors for the update screen. A non-null cursor with what 0 replaces the list
 * adapter's cursor and then sends a what-0 message carrying false to mainHandler. Null cursors and
 * other what codes are dropped.
 */
package com.almero.app.appsplay.ui.activity;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

final class NewUpdateHandler extends Handler {
    final OptionNewUpdateActivity activity;

    NewUpdateHandler(OptionNewUpdateActivity updateActivity) {
        super();
        activity = updateActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        Cursor cursor = (Cursor)message.obj;

        if (cursor != null) {
            switch(message.what) {
            case 0:
                activity.listAdapter.changeCursor(cursor);
                // obtainMessage(0, false) autoboxes false into the message's obj.
                Message newMessage = activity.mainHandler.obtainMessage(0, false);
                activity.mainHandler.sendMessage(newMessage);
                break;
            }
        }
    }
}
