package com.almero.app.appsplay.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.almero.app.appsplay.network.DebugLog;
import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.content.TabInfo;

/* package */final class TabClickListener implements View.OnClickListener {

	final SearchInputActivity activity;

    TabClickListener(SearchInputActivity searchinputactivity)
    {
        activity = searchinputactivity;
    }

    /**
     * Exceptions are logged and swallowed, so a failed tab switch leaves the partial state as it
     * is.
     */
    @Override
    public final void onClick(View view) {
        try {
            android.os.Bundle bundle = new Bundle();
            int i = activity.tabIndex;
            int j = 0;
            // Selects the clicked button and deselects the rest. A view matching no button leaves
            // tabIndex unchanged.
            do {
                if(j >= activity.tabButtons.length)
                    break;
                if(view == activity.tabButtons[j])
                {
                    activity.tabIndex = j;
                    activity.tabButtons[j].setSelected(true);
                } else
                {
                    activity.tabButtons[j].setSelected(false);
                }
                j++;
                } while(true);
                TabInfo tabinfo = (TabInfo)SearchInputActivity.tabList.get(activity.tabIndex);
                // Nothing reloads when the same tab is clicked again.
                if(i != activity.tabIndex)
                {
                // Switching tabs restarts paging at page 1.
                tabinfo.setCurrentPage(1);
                activity.emptyView.setVisibility(View.GONE);
                activity.title = activity.getString(tabinfo.getTitleRes());
                activity.listContainer.setVisibility(View.VISIBLE);
                // With text in the box, the new tab shows search results for the stored keyword.
                if(activity.searchInput.length() > 0)
                {
                    activity.listIndex = 2;
                    SearchInputActivity.access$2100(activity, activity.keyword);
                } else
                {
                    // With empty input, the tab's default list 0 is loaded under the tab title.
                    activity.listIndex = 0;
                    activity.footerView.setVisibility(8);
                    activity.listTitle.setText(activity.getString(tabinfo.getTitleRes()));
                    bundle.putInt("TapIndex", activity.tabIndex);
                    bundle.putInt("ListIndex", activity.listIndex);
                    ContentDatabase cursorloader = tabinfo.getLoader(activity.listIndex);
                    if(cursorloader != null)
                        cursorloader.startActionTask(0, bundle);
                    SearchInputActivity.access$1100(activity.tabIndex, activity.listIndex);
                }
            }
        } catch(Exception _ex)
        {
	        _ex.toString();
	   	 	DebugLog.traceCall();
        	return;
        }
        return;
    }
}
