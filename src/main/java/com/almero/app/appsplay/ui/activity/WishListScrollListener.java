/*
 * Loads the next wish-list page when the list asks for more.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.list.ListCallback;

final class WishListScrollListener implements ListCallback{
	final OptionWishListActivity activity;
	
	WishListScrollListener(OptionWishListActivity oActivity){
		this.activity = oActivity;
	}
	
    @Override
    public final void onRequest()
    {
       // currentPage moves up by one before the request, so the request uses the new page: from
       // page 1 it asks for page 2.
       activity.currentPage  = activity.currentPage+1;
       activity.requestWishList();
    }
}
