/*
 * Opens the detail screen for a tapped search result. The fixed tab and list indexes pick the
 * adapter, and the clicked position is read from its cursor. The item's content id is passed in
 * the CONTENT_ID extra.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.content.TabInfo;
import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class ResultItemClickListener implements AdapterView.OnItemClickListener
{

    /**
     * The tab and list indexes are fixed when the listener is created, not read from the activity
     * at click time.
     */
    final int m_nTabIndex;
	final SearchInputActivity activity;
    final int m_nListIndex;

    ResultItemClickListener(SearchInputActivity searchinputactivity, int i, int j)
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
        // When that list has no adapter, the click does nothing.
        if(cursoradapter != null)
        {
            ContentItem2 appinfo = ContentDatabase.readItemAt(cursoradapter.getCursor(), i);
            Intent intent = new Intent(activity, DetailViewActivity.class);
            intent.putExtra("CONTENT_ID", appinfo.getContentId());
            // The detail screen is started through ActivityStackManager at depth 10 rather than by
            // calling startActivity directly.
            ActivityStackManager.getInstance().startActivityAtDepth(activity, intent, 10);
        }
    }
}
