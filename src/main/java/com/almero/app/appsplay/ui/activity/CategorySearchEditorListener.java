/*
 * Runs a keyword search when the user submits the category search box. It switches the activity to
 * tab 6, the tab used for searches here, and remembers the tab the user came from. It resets
 * paging and counts, hides the keyboard and header texts, shows progress, and starts tab 6's
 * loader with action 0.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.almero.app.appsplay.network.log.Logger;

final class CategorySearchEditorListener implements TextView.OnEditorActionListener 
{
	final CategoryResultActivity activity;
	
	CategorySearchEditorListener(final CategoryResultActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event)
	{
		try {
			String trace = "m_oSubCategoryInput=" + activity.searchInput.getText().toString();
			Logger.traceCall();
			
			// Searches only on key-down, or on an action with no key event, with non-empty text. Otherwise it returns true, which
			// consumes the action without searching.
			if(activity.searchInput.getText().toString().length() > 0 
					&& (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
				activity.emptyBg.setVisibility(View.GONE);
				// The emptiness check above uses the untrimmed text, so an entry of only spaces
				// still searches, with an empty keyword.
				activity.searchKeyword = activity.searchInput.getText().toString().trim();
				CategoryResultActivity.resetPageRequestCount(activity);
				CategoryResultActivity.resetItemCount(activity);
				// Paging for the search tab restarts at page 1.
				activity.pageNumbers[6] = 1;
				
				// previousTab keeps the last tab other than 6, so a repeated search made from tab
				// 6 does not overwrite it.
				if(activity.currentTab != 6) activity.previousTab = activity.currentTab;
				
				activity.currentTab = 6;
				InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
				activity.progressLayout.setVisibility(View.VISIBLE);
				activity.tabStates.get(6).adapter.startDefaultAction(0);
				Logger.traceCall();
				CategoryResultActivity.showTab(activity, activity.currentTab);
				activity.backgroundText.setVisibility(View.GONE);
				activity.searchTitleCount.setVisibility(View.GONE);
				activity.searchTitle.setVisibility(View.GONE);
				CategoryResultActivity.clearSearchClosing(activity);
				CategoryResultActivity.markSearchPending(activity);
			} else {
				return true;
			}
		} catch (Exception e) {
			// Exceptions are only traced, and the method then returns false.
			e.getMessage();
			Logger.traceMark();
		}
		
		// Returning false leaves the action unconsumed, so the editor still applies its default
		// handling.
		return false;
	}
}
