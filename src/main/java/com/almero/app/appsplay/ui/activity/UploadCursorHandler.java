/*
 * Hands a loaded cursor to the upload history list and then posts a non-forced message to the
 * activity's retry handler.
 */
package com.almero.app.appsplay.ui.activity;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

final class UploadCursorHandler extends Handler {
	final OptionUploadHistoryActivity activity;
	
	UploadCursorHandler(OptionUploadHistoryActivity oActivity){
		this.activity = oActivity;
	}
	
    @Override
    public final void handleMessage(final Message msg) {
        // Messages without a cursor are dropped; obj must be a Cursor or the cast throws.
        Cursor cursor = (Cursor)msg.obj;
        if (cursor != null) {
            int nType = msg.what;

            switch (nType) {
                // Only type 0 is acted on; other types leave the list cursor untouched.
                case 0:
                    activity.listAdapter.changeCursor(cursor);
                    // The follow-up message carries what 0 and Boolean false.
                    activity.retryHandler.sendMessage(activity.retryHandler.obtainMessage(0, Boolean.valueOf(false)));
                    break;
                default:
                    break;
            }
        }
    }
}
