/*
 * Bridges load events for the mileage list to the screen. A load start runs the list controller's
 * default index task with 0, and a finished load posts the cursor to uiHandler so the list is
 * updated on that handler's thread.
 */
package com.almero.app.appsplay.ui.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;

import com.almero.app.appsplay.ui.content.LoadCallback;

final class MileageLoaderCallbacks implements LoadCallback {
	final OptionMileageActivity activity;

	MileageLoaderCallbacks(OptionMileageActivity optionmileageactivity) {
		activity = optionmileageactivity;
	}

	@Override
	public final void onLoadStarted(int i, Bundle bundle) {
		activity.listController.startDefaultIndexTask(0);
	}

	@Override
	public final void onLoadComplete(int i, Bundle bundle) {
	}

	@Override
	public final void onLoadError(int i, Bundle bundle) {
	}

	@Override
	public final void onLoadFinished(int i, Cursor obj, Bundle bundle) {
		// arg1 carries the load id and obj the cursor; what stays 0.
		Message message = new Message();
		message.arg1 = i;
		message.obj = obj;
		activity.uiHandler.sendMessage(message);
	}
}
