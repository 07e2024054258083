/*
 * Turns each message into a list refresh on the upload history activity, using what as the refresh
 * type and obj as the forced flag.
 */
package com.almero.app.appsplay.ui.activity;

import android.os.Handler;
import android.os.Message;

final class UploadHandler extends Handler{
	final OptionUploadHistoryActivity activity;
    UploadHandler(OptionUploadHistoryActivity oActivity){
    	activity = oActivity;
    }
    @Override
    public final void handleMessage(final Message msg) {
        int nType = msg.what;
     
        // obj must be a Boolean or absent; an absent flag is treated as forced, true.
        Boolean forced = (Boolean) msg.obj;    
        if (forced != null) {
        	activity.refreshList(nType, forced);
        } else {
        	activity.refreshList(nType, Boolean.valueOf(true));
        }
    }
}
