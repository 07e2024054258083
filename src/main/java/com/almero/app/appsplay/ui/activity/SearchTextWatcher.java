/*
 * Reacts to each edit of the search box. With no tabs, it only stores the keyword and forces a
 * search. Otherwise, non-empty text of at most 60 bytes switches the current tab to list 1 and
 * restarts the hide timer. Empty text returns to list 0, restores the tab title and starts that
 * list's loader. An isEnterKey flag set before a programmatic setText makes the next change be
 * ignored once.
 */
package com.almero.app.appsplay.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.content.TabInfo;

final class SearchTextWatcher implements TextWatcher {

	final SearchInputActivity activity;
	
	SearchTextWatcher(SearchInputActivity searchinputactivity) {
        activity = searchinputactivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	@Override
	public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    	// SuggestionItemClickListener sets this flag just before its setText, so the change that
    	// call causes is skipped and the flag is cleared.
    	if(activity.isEnterKey) {
    		activity.isEnterKey = false;
    		return;
    	}
        ("m_oSearchInput onTextChanged=" + charsequence).toString();
        Logger.traceCall();
        if(SearchInputActivity.getTabCount() == 0) {
            // With no tabs, empty text leaves the keyword unchanged but a forced search still
            // runs.
            if(activity.searchInput.length() > 0)
                activity.keyword = activity.searchInput.getText().toString();
            SearchInputActivity.enableForcedSearch(activity);
        } else {
            if(activity.searchInput.length() > 0) {
                activity.str = activity.searchInput.getText().toString();
                // Length is counted in bytes of the default charset, not in characters: 61
                // single-byte characters pass the limit, and multibyte text passes it with fewer
                // characters. Going over only shows an alert and changes nothing else.
                activity.i = activity.str.getBytes().length;
                if(activity.i > 60) {
                    activity.showAlert(activity.getString(R.string.error_title_noti), activity.getString(R.string.search_max_length_message));
                } else {
                    activity.layoutText.setVisibility(View.VISIBLE);
                    // The color -1 is the int with all bits set, that is, opaque white.
                    activity.searchInput.setTextColor(-1);
                    activity.searchInput.setBackgroundResource(R.drawable.search_inputbox_active);
                    activity.currentListIndex = 1;
                    activity.backgroundLayout.setVisibility(View.GONE);
                    activity.smartFinderLayout.setVisibility(View.GONE);
                    activity.searchLayout.setVisibility(View.GONE);
                    activity.keyword = activity.searchInput.getText().toString();
                    SearchInputActivity.selectList(activity.currentTapIndex, activity.currentListIndex);
                    SearchInputActivity.restartHideTimer(activity);
                }
            } else {
                activity.currentListIndex = 0;
                activity.searchInput.setTextColor(-1);
                activity.searchInput.setBackgroundResource(R.drawable.search_inputbox_bg);
                TabInfo tabinfo = (TabInfo)SearchInputActivity.tabs.get(activity.currentTapIndex);
                activity.textSearchTitle.setText(activity.getString(tabinfo.getTitleRes()));
                activity.backgroundLayout.setVisibility(View.VISIBLE);
                activity.smartFinderLayout.setVisibility(View.VISIBLE);
                activity.searchLayout.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                bundle.putInt("TapIndex", activity.currentTapIndex);
                bundle.putInt("ListIndex", activity.currentListIndex);
                ContentDatabase cursorloader = tabinfo.getLoader(activity.currentListIndex);
                // With no loader for list 0, no reload starts, but the list is still selected.
                if(cursorloader != null)
                    cursorloader.startActionTask(0, bundle);
                SearchInputActivity.selectList(activity.currentTapIndex, activity.currentListIndex);
            }
            // Padding is set again in both branches after the background resource change, which
            // can replace the view's padding.
            activity.searchInput.setPadding(activity.searchInputleftPadding, 0, activity.searchInputRightPadding, 0);
        }
    }
}
