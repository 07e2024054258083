/*
 * Reloads the current My Play tab from page 1 when clicked. For either tab the history adapter is
 * reset first. The tab's loader is then started with action 20 for tab 0 or 21 for tab 1, or the
 * loading view alone is shown when that loader is missing. Any other tab value does nothing.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

final class MyPlayTabClickListener implements View.OnClickListener
{
	final MyPlayActivity a_oActivity;
	
	MyPlayTabClickListener(MyPlayActivity a_oActivity)
	{
		this.a_oActivity = a_oActivity;
	}
	
    @Override
    public final void onClick(View a_oView)
    {
        if ( a_oActivity.currentTab == 0 )
        {
            MyPlayActivity.resetHistoryAdapter(a_oActivity);
            a_oActivity.currentPages[0] = 1;
            // Actions 20 and 21 are the indexes that MyPlayDataListener.onLoadError handles for
            // tabs 0 and 1.
            if ( a_oActivity.tabLoaders[0] != null )
                a_oActivity.tabLoaders[0].startDefaultAction(20);
            else                
                MyPlayActivity.showLoading(a_oActivity);
        }
        else if ( a_oActivity.currentTab == 1 )
        {
            // Tab 1 resets the history adapter too, the same call that tab 0 makes.
            MyPlayActivity.resetHistoryAdapter(a_oActivity);
            a_oActivity.currentPages[1] = 1;
            if ( a_oActivity.tabLoaders[1] != null )
                a_oActivity.tabLoaders[1].startDefaultAction(21);
            else                
                MyPlayActivity.showLoading(a_oActivity);
        }
    }
}
