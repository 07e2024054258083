/*
 * Copies a tapped suggestion into the search box and runs the search. The clicked row's content
 * name becomes the keyword, and the text is set with the cursor placed at its end. List 2 is then
 * selected and the text is applied.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.content.TabInfo;
import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;

/* package */final class SuggestionItemClickListener implements AdapterView.OnItemClickListener {

    final int m_nTabIndex;
	final SearchInputActivity activity;
    final int m_nListIndex;

    SuggestionItemClickListener(SearchInputActivity searchinputactivity, int i, int j)
    {
        activity = searchinputactivity;
        m_nTabIndex = i;
        m_nListIndex = j;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        TabInfo tabinfo = (TabInfo)SearchInputActivity.tabs.get(m_nTabIndex);
        BaseCursorListAdapter cursoradapter = tabinfo.getListPage(m_nListIndex);
        if(cursoradapter != null)
        {
            ContentItem2 appinfo = ContentDatabase.readItemAt(cursoradapter.getCursor(), i);
            activity.keyword = appinfo.getContentName();
        }
        // Set before setText so that SearchTextWatcher ignores the change setText triggers instead
        // of switching to list 1.
        activity.isEnterKey = true;
        activity.searchInput.setText(activity.keyword);
        int j = activity.searchInput.length();
        // The selection is moved only when there is text to place it after.
        if(j > 0)
            activity.searchInput.setSelection(j);
        activity.backgroundLayout.setVisibility(View.VISIBLE);
        activity.smartFinderLayout.setVisibility(View.VISIBLE);
        activity.currentListIndex = 2;
        SearchInputActivity.applySearchText(activity, activity.keyword);
    }
}
