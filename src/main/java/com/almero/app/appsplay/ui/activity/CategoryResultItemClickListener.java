/*
 * Opens the detail screen for a tapped row in one category tab. position picks the tab in
 * activity.tabStates, and the click's pos picks the cursor row. The row's content id goes into a
 * DetailViewActivity intent, which ActivityStackManager starts without waiting for a result.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.util.CursorUtils;

final class CategoryResultItemClickListener implements AdapterView.OnItemClickListener 
{
final CategoryResultActivity activity;
	
	final int position;
	
	CategoryResultItemClickListener(final CategoryResultActivity activity,
			final int position)
	{
		this.activity = activity;
		
		this.position = position;
	}
	
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View v, final int pos, final long id)
	{
		try {
			// Taps are ignored until the tab has a cursor adapter. Exceptions show the activity's
			// error dialog.
			if(activity.tabStates.get(position).cursorAdapter != null) {
				Intent i = new Intent(activity, DetailViewActivity.class);
				i.putExtra("CONTENT_ID", CursorUtils.getContentId(activity.tabStates.get(position).cursorAdapter.getCursor(), pos));
				ActivityStackManager.getInstance().startActivityAtDepth(activity, i, 10);
			}
		} catch (Exception e) {
			activity.showErrorDialog(e, 0);
		}		
	}
}
