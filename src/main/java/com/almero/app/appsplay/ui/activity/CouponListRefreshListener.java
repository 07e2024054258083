/*
 * Answers the list's request for more by calling loadPage for whichever tab is current at the
 * moment of the request.
 */
package com.almero.app.appsplay.ui.activity;

final class CouponListRefreshListener implements com.almero.app.appsplay.ui.list.ListCallback
{
	final OptionCouponListActivity a_oActivity;
	
	CouponListRefreshListener(OptionCouponListActivity a_oActivity)
	{
		this.a_oActivity = a_oActivity;
	}
	
    @Override
    public final void onRequest()
    {
    	a_oActivity.loadPage(a_oActivity.currentTab);
    }
 
}
