/*
 * Switches search tabs when a tab button is clicked. It marks the clicked button selected and the
 * others unselected. When the tab changed, it resets that tab's page to 1. It then either applies
 * the stored keyword on list 2 or, with an empty box, loads list 0 and restores the tab title. Any
 * exception is traced and swallowed.
 */
package com.almero.app.appsplay.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.content.TabInfo;

/* package */final class TabClickListener implements View.OnClickListener {

	final SearchInputActivity activity;

    TabClickListener(SearchInputActivity searchinputactivity)
    {
        activity = searchinputactivity;
    }

    @Override
    public final void onClick(View view) {
        try {
            android.os.Bundle bundle = new Bundle();
            int i = activity.currentTapIndex;
            int j = 0;
            // Walks every button; a view that is not one of them leaves currentTapIndex unchanged
            // but deselects every button.
            do {
                if(j >= activity.buttons.length)
                    break;
                if(view == activity.buttons[j])
                {
                    activity.currentTapIndex = j;
                    activity.buttons[j].setSelected(true);
                } else
                {
                    activity.buttons[j].setSelected(false);
                }
                j++;
                } while(true);
                TabInfo tabinfo = (TabInfo)SearchInputActivity.tabs.get(activity.currentTapIndex);
                // Clicking the tab that is already current only reselects its button and does
                // nothing more.
                if(i != activity.currentTapIndex)
                {
                tabinfo.setCurrentPage(1);
                activity.emptyBg.setVisibility(View.GONE);
                activity.title = activity.getString(tabinfo.getTitleRes());
                activity.layoutText.setVisibility(View.VISIBLE);
                if(activity.searchInput.length() > 0)
                {
                    activity.currentListIndex = 2;
                    // The stored keyword is searched, not the box text, which differ only if the
                    // box changed without updating keyword.
                    SearchInputActivity.applySearchText(activity, activity.keyword);
                } else
                {
                    activity.currentListIndex = 0;
                    activity.searchLayout.setVisibility(View.GONE);
                    activity.textSearchTitle.setText(activity.getString(tabinfo.getTitleRes()));
                    bundle.putInt("TapIndex", activity.currentTapIndex);
                    bundle.putInt("ListIndex", activity.currentListIndex);
                    ContentDatabase cursorloader = tabinfo.getLoader(activity.currentListIndex);
                    if(cursorloader != null)
                        cursorloader.startActionTask(0, bundle);
                    SearchInputActivity.selectList(activity.currentTapIndex, activity.currentListIndex);
                }
            }
        } catch(Exception _ex)
        {
	        _ex.toString();
	   	 	Logger.traceCall();
        	return;
        }
        return;
    }
}
