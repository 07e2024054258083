/*
 * Runs a full search when an editor action fires with non-blank text. It stores the trimmed
 * keyword, shows the background and smart finder layouts, switches to list 2, forces a search and
 * applies the text.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

final class SearchInputEditorActionListener implements TextView.OnEditorActionListener {

	final SearchInputActivity activity;

    SearchInputEditorActionListener(SearchInputActivity searchinputactivity)
    {
        activity = searchinputactivity;
    }

    @Override
    public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
		try {
	        // Whitespace-only input does nothing. A null keyevent, as sent by a soft keyboard
	        // action, starts the search.
	        if(activity.searchInput.getText().toString().trim().length() > 0 && (keyevent == null || keyevent.getAction() == KeyEvent.ACTION_DOWN))
	        {
				activity.cancelHideTimer();
	        	activity.keyword = activity.searchInput.getText().toString().trim();
	        	activity.backgroundLayout.setVisibility(View.VISIBLE);
	        	activity.smartFinderLayout.setVisibility(View.VISIBLE);
	        	// List index 2 is the one each search path in these listeners selects before
	        	// calling applySearchText.
	        	activity.currentListIndex = 2;
	        	SearchInputActivity.enableForcedSearch(activity);
	        	SearchInputActivity.applySearchText(activity, activity.keyword);
	        	// After a search the event is left unconsumed. Blank text or a non-down key event
	        	// returns true, and any exception returns false.
	        	return false;
	        }
		} catch(Exception e) {
			return false;
		}
    	return true;
    }
}
