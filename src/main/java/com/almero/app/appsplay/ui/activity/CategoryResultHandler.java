/*
 * Applies tab load results to the category screen. Each message carries a result type in what, a
 * tab index in arg1 and a cursor in obj, and the tab's isLoaded flag is cleared first. Types 0 to
 * 2 install or swap the tab's cursor adapter and then hide the progress layout. Type 3 re-requests
 * the tab from page 1 and shows the current tab again. For index 6, the tab served by
 * requestSearch, types 0 and 1 also add itemCount to pageRequestCount and show the search total.
 */
package com.almero.app.appsplay.ui.activity;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;

final class CategoryResultHandler extends Handler {

	final CategoryResultActivity activity;
	
	CategoryResultHandler(CategoryResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		int type = msg.what;
		int index = msg.arg1;
		activity.tabStates.get(index).isLoaded = false;
		Cursor cursor = (Cursor)msg.obj;
		
		String debugString = "type=" + type + ";index=" + index + ";m_nPrevContentCount=" + activity.pageRequestCount + ";m_nContetnCount=" + activity.itemCount;
        Logger.traceCall();
        
        switch(type) {
        // Display a loaded page
	    case 0:
	    	
	    	// The adapter is bound only if creation returned one.
	    	activity.tabStates.get(index).cursorAdapter = CategoryResultActivity.createListAdapter(activity, cursor);
	    	if(activity.tabStates.get(index).cursorAdapter != null) {
	    		CategoryResultActivity.bindListAdapter(activity, activity.tabStates.get(index).cursorAdapter, index);
	    	}
	    	
	    	if (index == 6) {
				if (!activity.searchClosing) {
					// Type 0 adds before testing the sign: pageRequestCount -1 with itemCount 5
					// becomes 4 and is shown.
					activity.pageRequestCount += activity.itemCount;
					if (activity.pageRequestCount >= 0) {
						activity.backgroundText.setVisibility(View.VISIBLE);
						activity.searchTitleCount.setVisibility(View.VISIBLE);
						activity.searchTitle.setVisibility(View.VISIBLE);
						
						activity.searchTitleCount.setText(String.valueOf(activity.pageRequestCount));
						activity.searchTitle.setText(activity.getString(R.string.search_smartfind_total));
						
						activity.buttonBackground.setVisibility(View.GONE);
					}
				}
			}
	    	break;
	    // Swap in a new cursor
	    case 1:
	    	
	    	// With no adapter to take the cursor, it is closed here so it is not left open.
	    	if(activity.tabStates.get(index).cursorAdapter != null) {
	    		activity.tabStates.get(index).cursorAdapter.changeCursor(cursor);
	    	} else if (cursor != null) {
	    		cursor.close();
	    	}
	    	
	    	if (index == 6) {
				if (!activity.searchClosing) {
					
					// Type 1 tests before adding, so -1 with itemCount 5 stays -1 and nothing is
					// shown.
					if(activity.pageRequestCount >= 0) {
						activity.pageRequestCount += activity.itemCount;
						activity.backgroundText.setVisibility(View.VISIBLE);
						activity.searchTitleCount.setVisibility(View.VISIBLE);
						activity.searchTitle.setVisibility(View.VISIBLE);
						
						activity.searchTitleCount.setText(String.valueOf(activity.pageRequestCount));
						activity.searchTitle.setText(activity.getString(R.string.search_smartfind_total));
					}
				}
			}
	    	break;
	    case 2:
	    	if(activity.tabStates.get(index).cursorAdapter == null) {
	    		activity.tabStates.get(index).cursorAdapter = CategoryResultActivity.createListAdapter(activity, cursor);
	    		CategoryResultActivity.bindListAdapter(activity, activity.tabStates.get(index).cursorAdapter, index);
	    	} else {
	    		activity.tabStates.get(index).cursorAdapter.changeCursor(cursor);
	    	}
	    	break;
	    case 3:
	    	switch(index) {
		    	case 0:
		    	case 1:
		    	case 2:
		    	case 3:
		    	case 4:
		    	case 5:
		    		// Tabs 0 to 5 restart from page 1; other indexes request nothing but still
		    		// show the current tab again.
		    		CategoryResultActivity.requestCategoryContents(activity, index, 1);
		    		break;
		    	case 6:
		    		CategoryResultActivity.requestSearch(activity);
		    		break;
		    	default:
		    		break;
	    	}
	    	CategoryResultActivity.showTab(activity, activity.currentTab);
	    	break;
	    }
	    
	    // Type 3 leaves the progress layout as it is.
	    switch(type) {
		    case 0:
		    case 1:
		    case 2:
		    	if(activity.progressLayout != null) {
		    		activity.progressLayout.setVisibility(View.GONE);
		    	}
		    	break;
	    }

	}

}
