/*
 * Handles a click on the coupon list by opening the coupon registration screen through the
 * activity stack manager.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.view.View;

import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class CouponRegisterOpenListener implements View.OnClickListener 
{												  
	final OptionCouponListActivity a_oActivity;
	
	CouponRegisterOpenListener(OptionCouponListActivity a_oActivity)
	{
		this.a_oActivity = a_oActivity;
	}
	
    @Override
    public final void onClick(View v) 
    {
        Intent i = new Intent(a_oActivity, OptionCouponRegisterActivity.class);
        ActivityStackManager oInstance = ActivityStackManager.getInstance();
        // Depth 8 is passed here, while detail pages opened from the lists use 10.
        oInstance.startActivityAtDepth(a_oActivity, i, 8);
    }
}
