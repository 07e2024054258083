/*
 * Receives a cursor in a message, installs it in one of the activity's adapters, then signals the
 * main handler with the same what code and false. Code 0 targets the history adapter and code 1
 * the update adapter.
 */
package com.almero.app.appsplay.ui.activity;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

final class MyPlayCursorHandler extends Handler
{

	final MyPlayActivity activity;

	MyPlayCursorHandler(MyPlayActivity myplayactivity)
	{
		activity = myplayactivity;
	}

	public final void handleMessage(Message msg)
	{
		Cursor cursor = (Cursor)msg.obj;
		// A null cursor, or any other what code, leaves the adapters untouched and sends no
		// signal.
		if(cursor != null)
			switch(msg.what)
			{
			case 0:
				activity.historyAdapter.changeCursor(cursor);
				activity.mainHandler.sendMessage(activity.mainHandler.obtainMessage(0, Boolean.valueOf(false)));
				break;

			case 1:
				activity.updateAdapter.changeCursor(cursor);
				activity.mainHandler.sendMessage(activity.mainHandler.obtainMessage(1, Boolean.valueOf(false)));
				break;
			}
	}
}
