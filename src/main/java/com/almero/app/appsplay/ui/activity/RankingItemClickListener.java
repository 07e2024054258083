/*
 * Opens the detail screen for a tapped ranking row. It takes the cursor of the activity's current
 * adapter, reads the row at the tapped position, and starts DetailViewActivity with that row's
 * content id under the CONTENT_ID extra. The activity stack manager starts it at depth 10.
 * Exceptions are caught and only logged.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.view.View;
import android.widget.AdapterView;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class RankingItemClickListener implements AdapterView.OnItemClickListener {
	private final RankingMainActivity activity;
	
	RankingItemClickListener(RankingMainActivity act) {
		activity = act;
	}

	@Override
	public final void onItemClick(AdapterView<?> aoAdatperView, View aoItemView,
			int aiPosition, long aliRowIndex) {		
		try {
			BaseCursorListAdapter adapter = activity.getCurrentAdapter();
			// With no current adapter there is no cursor to read, so the tap does nothing.
			if( adapter == null) {
				return;
			}
			
			Cursor cursor = adapter.getCursor();
			// The list position indexes the cursor directly; an out-of-range position is handled
			// by the CursorIndexOutOfBoundsException catch below.
			String appId = ContentDatabase.readItemAt(cursor, aiPosition).getContentId(); 
			// A row with a null or empty id opens nothing.
			if (appId == null || appId.length() <= 0)
				return;
					
			Intent intent = new Intent(activity, DetailViewActivity.class);
			intent.putExtra("CONTENT_ID", appId);			
			ActivityStackManager.getInstance().startActivityAtDepth(activity, intent, 10);
		} catch(CursorIndexOutOfBoundsException e) {
			String message = "[My Play] onItemClick CursorIndexOutOfBoundsException : " + e;
			Logger.traceMark();
		} catch(Exception e) {
			String message = "[My Play] onItemClick Exception : " + e;
			Logger.traceMark();
		}
	}
}
