/*
 * Handles taps on the lists of SmartFinderSelectManActivity in one of two ways, depending on the
 * activity's current tab. On tab 2 it works as a single-choice picker. The tapped DetailItem
 * becomes the selected one, the old row's icons are switched back if that row is on screen, and
 * the tapped title is stored as the chosen person. On any other tab the tap drills down. The
 * item's title, cut before any parenthesis, becomes the search name, its subtitle becomes the
 * person type, and tab 2 is fetched.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.content.DetailItem;
import com.almero.app.appsplay.ui.list.SearchSelectItemView;

final class ManListItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final SmartFinderSelectManActivity activity;

        ManListItemClickListener(SmartFinderSelectManActivity smartfinderman)
        {
        activity = smartfinderman;
        }

        @Override
        public final void onItemClick(AdapterView adapterview, View view, int i, long l)
        {
            if(activity.currentTab == 2)
            {
                // The visible range is needed because list children are indexed from the first
                // visible position, not from the adapter position.
                int j = ((ManTabHolder)activity.tabs.get(activity.currentTab)).listView.getFirstVisiblePosition();
                int k = ((ManTabHolder)activity.tabs.get(activity.currentTab)).listView.getLastVisiblePosition();
                SearchSelectItemView searchselectitemview = (SearchSelectItemView)view;
                if(searchselectitemview != null)
                {
                    String message = "m_nSelected_pos=" + activity.selectedIndex + "position=" + i + "listview_firstpos=" + j + "listview_lastpos=" + k;
                    Logger.traceCall();
                    // Tapping the row that is already selected changes nothing.
                    if(activity.selectedIndex != i)
                    {
                        // A negative selectedIndex means nothing is selected yet, so there is no
                        // old item to clear.
                        if(activity.selectedIndex >= 0)
                            ((com.almero.app.appsplay.ui.content.DetailItem)((ManTabHolder)activity.tabs.get(activity.currentTab)).items.get(activity.selectedIndex)).setSelected(false);
                        ((com.almero.app.appsplay.ui.content.DetailItem)((ManTabHolder)activity.tabs.get(activity.currentTab)).items.get(i)).setSelected(true);
                        // Example: with positions 10 to 20 visible, an old selection at 14 is
                        // child 4 and its icons flip here; at 25 it is off screen, so only its
                        // item's flag is cleared.
                        if(activity.selectedIndex >= 0 && activity.selectedIndex >= j && activity.selectedIndex <= k)
                        {
                            SearchSelectItemView searchselectitemview1 = (SearchSelectItemView)((ManTabHolder)activity.tabs.get(activity.currentTab)).listView.getChildAt(activity.selectedIndex - j);
                            if(searchselectitemview1 != null)
                            {
                                searchselectitemview1.checkedIcon.setVisibility(View.GONE);
                                searchselectitemview1.uncheckedIcon.setVisibility(View.VISIBLE);
                            }
                        }
                        activity.selectedIndex = i;
                        activity.people = searchselectitemview.titleView.getText().toString();
                        searchselectitemview.checkedIcon.setVisibility(View.VISIBLE);
                        searchselectitemview.uncheckedIcon.setVisibility(View.GONE);
                    }
                }
            } else
            {
                DetailItem detailitem = (DetailItem)((ManTabHolder)activity.tabs.get(activity.currentTab)).items.get(i);
                String s = detailitem.getTitle();
                // Example: the title "Ann (Actor)" gives the search name "Ann " with its trailing
                // space kept; a parenthesis at index 0, or none at all, keeps the whole title.
                int i1 = s.indexOf("(");
                if(i1 > 0)
                    activity.searchName = s.substring(0, i1);
                else
                    activity.searchName = s;
                activity.personType = detailitem.getSubtitle();
                activity.currentTab = 2;
                activity.fetchPeople(activity.currentTab);
            }
        }
}
