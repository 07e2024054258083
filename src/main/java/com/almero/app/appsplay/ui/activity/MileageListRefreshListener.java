/*
 * Handles the mileage list's request for more entries.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.list.ListCallback;

final class MileageListRefreshListener implements ListCallback
{
	final OptionMileageActivity a_oActivity;
	
	MileageListRefreshListener(OptionMileageActivity a_oActivity)
	{
		this.a_oActivity = a_oActivity;
	}

    @Override
    public final void onRequest()
    {
    	// The page number is advanced before loadMileage runs, and the more-button is set from
    	// hasMore as it stands before that load.
    	a_oActivity.currentPage++;
    	a_oActivity.listView.setShowMoreButton(a_oActivity.hasMore, true);
    	
    	a_oActivity.loadMileage();
    }
}
