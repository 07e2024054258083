/*
 * Opens the detail screen for the tapped wish-list row, passing that row's content id and starting
 * the activity through the shared activity stack manager at depth 10.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class WishItemClickListener implements AdapterView.OnItemClickListener {
	final OptionWishListActivity activity;
	
	WishItemClickListener(OptionWishListActivity oActivity){
		activity = oActivity;
	}
	
    @Override
    public final void onItemClick(AdapterView a_oParent, View a_oView, int a_nPos, long ItemId) {
        Intent oIntent = new Intent(activity, DetailViewActivity.class);
        // The tap position is used as the cursor row index, so position 3 reads the fourth row;
        // the adapter and its cursor must be set when a tap arrives.
        oIntent.putExtra("CONTENT_ID", ContentDatabase.readItemAt(activity.adapter.getCursor(), a_nPos).getContentId());
        ActivityStackManager.getInstance().startActivityAtDepth(activity, oIntent, 10);
    }

}
