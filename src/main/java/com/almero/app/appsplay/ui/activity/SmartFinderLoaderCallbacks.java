/*
 * Relays one tab's loader events. Start, error and completion each start a default index task on
 * that tab's loader, with 0, 1 and 2 in that order. Finished loads are posted to smartFindHandler
 * as messages that carry the tab index in arg1 and the cursor in obj, so the UI work runs on that
 * handler's thread.
 */
package com.almero.app.appsplay.ui.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;

import com.almero.app.appsplay.ui.content.LoadCallback;

final class SmartFinderLoaderCallbacks implements LoadCallback {
	
	final SmartFinderActivity activity;
	final int tabIndex;
	
	SmartFinderLoaderCallbacks(SmartFinderActivity activity, int index) {
		this.activity = activity;
		tabIndex = index;
	}
	
	@Override
	public final void onLoadStarted(int action, Bundle bundle) {
		((SmartFinderTabState) activity.tabs.get(tabIndex)).loader.startDefaultIndexTask(0);
	}
	
	@Override
	public final void onLoadError(int action, Bundle bundle) {
		// The tab's adapter is released before the error index task starts.
		SmartFinderActivity.releaseTabAdapter(activity, tabIndex);
		((SmartFinderTabState) activity.tabs.get(tabIndex)).loader.startDefaultIndexTask(1);
	}
	
	@Override
	public final void onLoadFinished(int action, Cursor cursor, Bundle bundle) {
		// 메시지 종류: 0 새 어댑터, 1 커서 교체, 2 재조회, 3 추가 데이터
		if (action == 0) {
			// For action 0, message 0 is sent when the tab has no adapter yet and message 1 when
			// one exists, so a second load reuses the existing adapter.
			if (((SmartFinderTabState) activity.tabs.get(tabIndex)).listAdapter == null) {
				Message message = Message.obtain(activity.smartFindHandler, 0, tabIndex, 0, cursor);
				activity.smartFindHandler.sendMessage(message);
			}
			else {
				Message message = Message.obtain(activity.smartFindHandler, 1, tabIndex, 0, cursor);
				activity.smartFindHandler.sendMessage(message);
			}
		}
		else if (action == 1) {
			Message message = Message.obtain(activity.smartFindHandler, 2, tabIndex, 0, cursor);
			activity.smartFindHandler.sendMessage(message);
		}
		else if (action == 2) {
			// Any action other than 0, 1 or 2 posts nothing.
			Message message = Message.obtain(activity.smartFindHandler, 3, tabIndex, 0, cursor);
			activity.smartFindHandler.sendMessage(message);
		}
	}
	
	@Override
	public final void onLoadComplete(int action, Bundle bundle) {
		((SmartFinderTabState) activity.tabs.get(tabIndex)).loader.startDefaultIndexTask(2);
	}
	
}
