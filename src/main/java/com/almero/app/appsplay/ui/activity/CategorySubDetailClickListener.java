/*
 * Opens the detail screen for a row clicked in tab 1 (index 1 of fragmentList). It reads the item
 * at that position from the tab's adapter cursor, passes its content ID as CONTENT_ID, and starts
 * DetailViewActivity at depth 10 through ActivityStackManager.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class CategorySubDetailClickListener implements AdapterView.OnItemClickListener {

    final CategorySubActivity activity;

    CategorySubDetailClickListener(CategorySubActivity categorysubactivity) {
        activity = categorysubactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> a_oAdapter, View a_oView, int a_iPosition, long a_lID) {
        // An empty cursor, or a position at or past the count (for example position 5 when the
        // count is 5), opens nothing. Both branches leave the current tab at 1.
        if (activity.fragmentList.get(1).adapter.getCursor().getCount() <= 0
                || a_iPosition >= activity.fragmentList.get(1).adapter.getCursor().getCount()) {
            activity.currentTab = 1;
            return;
        } else {
            Intent oIntent = new Intent(activity, DetailViewActivity.class);
            ContentItem2 oContent = ContentDatabase.readItemAt(activity.fragmentList.get(1).adapter.getCursor(), a_iPosition);
            oIntent.putExtra("CONTENT_ID", oContent.getContentId());
            ActivityStackManager.getInstance().startActivityAtDepth(activity, oIntent, 10);
            activity.currentTab = 1;
            return;
        }
    }
}
