package com.almero.app.appsplay.ui.activity;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.DebugLog;

/**
 * Handles list load results. msg.what is the action, arg1 is the list index (0-5 for the tabs, 6
 * for the smart-find list), and obj is the Cursor.
 */
final class CategoryResultHandler extends Handler {

	final CategoryResultActivity activity;
	
	CategoryResultHandler(CategoryResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		int type = msg.what;
		int index = msg.arg1;
		// isLoaded is cleared for this index on every message, whatever its type.
		activity.listStates.get(index).isLoaded = false;
		Cursor cursor = (Cursor)msg.obj;
		
		String debugString = "type=" + type + ";index=" + index + ";m_nPrevContentCount=" + activity.prevContentCount + ";m_nContetnCount=" + activity.contentCount;
        DebugLog.traceCall();
        
        switch(type) {
        // Display a loaded page
	    case 0:
	    	
	    	activity.listStates.get(index).cursorAdapter = activity.setListAdapter(cursor);
	    	if(activity.listStates.get(index).cursorAdapter != null) {
	    		activity.setListViewData(activity.listStates.get(index).cursorAdapter, index);
	    	}
	    	
	    	// Only list 6 keeps a running total. Here contentCount is added before the
	    	// non-negative check. Example: 20 + 10 shows 30.
	    	if (index == 6) {
				if (!activity.totalCountHidden) {
					activity.prevContentCount += activity.contentCount;
					if (activity.prevContentCount >= 0) {
						activity.totalCountLayout.setVisibility(View.VISIBLE);
						activity.totalCountText.setVisibility(View.VISIBLE);
						activity.totalLabelText.setVisibility(View.VISIBLE);
						
						activity.totalCountText.setText(String.valueOf(activity.prevContentCount));
						activity.totalLabelText.setText(activity.getString(R.string.search_smartfind_total));
						
						activity.countPlaceholderView.setVisibility(View.GONE);
					}
				}
			}
	    	break;
	    // Swap in a new cursor
	    case 1:
	    	
	    	if(activity.listStates.get(index).cursorAdapter != null) {
	    		activity.listStates.get(index).cursorAdapter.changeCursor(cursor);
	    	}
	    	
	    	if (index == 6) {
				if (!activity.totalCountHidden) {
					
					// Unlike type 0, the count is added only when the total is already
					// non-negative.
					if(activity.prevContentCount >= 0) {
						activity.prevContentCount += activity.contentCount;
						activity.totalCountLayout.setVisibility(View.VISIBLE);
						activity.totalCountText.setVisibility(View.VISIBLE);
						activity.totalLabelText.setVisibility(View.VISIBLE);
						
						activity.totalCountText.setText(String.valueOf(activity.prevContentCount));
						activity.totalLabelText.setText(activity.getString(R.string.search_smartfind_total));
					}
				}
			}
	    	break;
	    case 2:
	    	// Type 2 creates the adapter on first use and only swaps the cursor after that.
	    	if(activity.listStates.get(index).cursorAdapter == null) {
	    		activity.listStates.get(index).cursorAdapter = activity.setListAdapter(cursor);
	    		activity.setListViewData(activity.listStates.get(index).cursorAdapter, index);
	    	} else {
	    		activity.listStates.get(index).cursorAdapter.changeCursor(cursor);
	    	}
	    	break;
	    case 3:
	    	// Type 3 reloads. Tabs 0-5 request page 1 again, and list 6 reloads smart-find items.
	    	switch(index) {
		    	case 0:
		    	case 1:
		    	case 2:
		    	case 3:
		    	case 4:
		    	case 5:
		    		activity.updateData(index, 1);
		    		break;
		    	case 6:
		    		activity.loadSmartFindItems();
		    		break;
		    	default:
		    		break;
	    	}
	    	activity.controlEmptyMessage(activity.currentListState);
	    	break;
	    }
	    
	    // Type 3 starts another load, so the progress view is hidden only for types 0-2.
	    switch(type) {
		    case 0:
		    case 1:
		    case 2:
		    	if(activity.progressView != null) {
		    		activity.progressView.setVisibility(View.GONE);
		    	}
		    	break;
	    }

	}

}
