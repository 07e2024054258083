/*
 * Opens the detail page for a tapped My Play row, reading the item from the row view itself and
 * passing its content id at stack depth 10.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.list.MyPlayRowView;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class MyPlayItemClickListener implements AdapterView.OnItemClickListener
{
	final MyPlayActivity a_oActivity;
	
	MyPlayItemClickListener(MyPlayActivity a_oActivity)
	{
		this.a_oActivity = a_oActivity;
	}

    @Override
    public final void onItemClick(AdapterView a_oParent, View a_oView, int a_nPostion, long id)
    {
        try
        {
            ContentItem2 oItem = ((MyPlayRowView) a_oView).getItem();
            Intent oIntent = new Intent(a_oActivity, DetailViewActivity.class);
            oIntent.putExtra("CONTENT_ID", oItem.getContentId());
            ActivityStackManager.getInstance().startActivityAtDepth(a_oActivity, oIntent, 10);
        }
        catch (Exception e)
        {
            // Any failure is logged and the tap is ignored, for example a view that is not a
            // MyPlayRowView or a row with no item.
            String strLog = "[My Play] onItemClick Exception : " + e;
            Log.e("MyPlayItemClickListener", strLog, e);
            Logger.traceMark();
        }    
    }
}
