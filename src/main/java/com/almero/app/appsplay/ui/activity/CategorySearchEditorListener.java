package com.almero.app.appsplay.ui.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.almero.app.appsplay.network.DebugLog;

/**
 * Starts a search from the keyboard action and switches the screen to the search category, 6.
 */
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
			DebugLog.traceCall();
			
			// Searches only on key-down with non-empty text. Otherwise it returns true, which
			// consumes the action without searching.
			if(activity.searchInput.getText().toString().length() > 0 
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				activity.searchBarLayout.setVisibility(View.GONE);
				activity.searchText = activity.searchInput.getText().toString().trim();
				activity.prepareSearch();
				activity.resetSearch();
				activity.tabDepths[6] = 1;
				
				// previousCategory is never set to 6, so repeated searches keep the last
				// non-search category.
				if(activity.currentCategory != 6) activity.previousCategory = activity.currentCategory;
				
				activity.currentCategory = 6;
				InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
				activity.progressView.setVisibility(View.VISIBLE);
				activity.categoryStates.get(6).adapter.startDefaultAction(0);
				DebugLog.traceCall();
				activity.loadCategory(activity.currentCategory);
				activity.categoryLayout.setVisibility(View.GONE);
				activity.listLayout.setVisibility(View.GONE);
				activity.headerLayout.setVisibility(View.GONE);
				activity.showSearchResults();
				activity.hideSearchOverlay();
			} else {
				return true;
			}
		} catch (Exception e) {
			e.getMessage();
			DebugLog.traceMark();
		}
		
		// A search that completes returns false, so the editor's default handling still runs.
		return false;
	}
}
