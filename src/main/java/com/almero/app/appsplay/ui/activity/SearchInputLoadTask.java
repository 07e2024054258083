/*
 * Timer job that asks the current tab's list-1 loader to run action 0, passing the tab index and
 * list index in a Bundle. It runs on the Timer's thread, not the UI thread.
 */
package com.almero.app.appsplay.ui.activity;

import android.os.Bundle;

import com.almero.app.appsplay.ui.content.TabInfo;

import java.util.TimerTask;

final class SearchInputLoadTask extends TimerTask {
	
	final SearchInputActivity activity;
	
	SearchInputLoadTask(SearchInputActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		try {
			if (SearchInputActivity.tabs != null 
					&& SearchInputActivity.tabs.get(activity.currentTapIndex) != null
					&& ((TabInfo) SearchInputActivity.tabs.get(activity.currentTapIndex)).getLoader(1) != null) {
				Bundle bundle = new Bundle();
				bundle.putInt("TapIndex", activity.currentTapIndex);
				bundle.putInt("ListIndex", 1);
				((TabInfo) SearchInputActivity.tabs.get(activity.currentTapIndex)).getLoader(1).startActionTask(0, bundle);
			}
		}
		catch(Exception e) {
			// Caught so that no exception escapes run, because an escaping exception would end the
			// Timer's thread and its other tasks.
			e.printStackTrace();
		}
	}
	
}
