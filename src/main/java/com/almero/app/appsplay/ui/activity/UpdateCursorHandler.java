/*
 * Takes cursors for the update list: a message with what 0 and a non-null Cursor in obj swaps that
 * cursor into listAdapter, then posts a what-0 message carrying false to uiHandler. Null cursors
 * and other what codes are ignored.
 */
package com.almero.app.appsplay.ui.activity;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

final class UpdateCursorHandler extends Handler {
    final OptionUpdateActivity updateActivity;

    UpdateCursorHandler(OptionUpdateActivity a_oUpdateActivity) {
        updateActivity = a_oUpdateActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // An obj that is not a Cursor throws ClassCastException here.
        Cursor l_oCursor = (Cursor) msg.obj;

        if (l_oCursor == null) {
            return;
        }

        switch (msg.what) {
        case 0:
            updateActivity.listAdapter.changeCursor(l_oCursor);
            // The follow-up is sent only after the cursor is in place.
            updateActivity.uiHandler.sendMessage(updateActivity.uiHandler.obtainMessage(0, false));
            break;
        }
    }

}
