/*
 * On a confirm click, a checked checkbox turns on the realtime notification setting and registers
 * for push with true. In every case it then asks SkyAccountManager to start login on the activity.
 */
package com.almero.app.appsplay.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.almero.app.appsplay.ui.manager.SkyAccountManager;
import com.almero.app.appsplay.util.AppSettings;

/**
 * OnClickListener for Realtime Notification dialog
 *
 */
final class ConfirmClickListener implements View.OnClickListener
{
	final BaseActivity activity;
	final CheckBox checkBox;
	
	ConfirmClickListener(BaseActivity activity, CheckBox checkBox)
	{
		this.activity = activity;
		this.checkBox = checkBox;
	}
	
	@Override
    public final void onClick(View v)
	{
		if (checkBox.isChecked()) {
			AppSettings.getInstance().setRealtimeNotiSetting(true);
			activity.regPush(true);
		}
		
		// Runs whether or not the box was checked. The activity's appContext must hold an Activity
		// instance for the cast to succeed.
		SkyAccountManager.getInstance().requestLogin((Activity)activity.appContext, activity.activityListener, false);
	}
}
