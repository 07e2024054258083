/*
 * Handles the cancel button on the coupon registration screen by finishing the activity, so
 * nothing is submitted.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

final class CouponRegisterCancelListener implements View.OnClickListener 
{
	final OptionCouponRegisterActivity activity;
	
	CouponRegisterCancelListener(OptionCouponRegisterActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
    public final void onClick(View v) 
    {
        activity.finish();
    }
}
