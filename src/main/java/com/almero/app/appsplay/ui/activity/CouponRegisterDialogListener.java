/*
 * Handles the dialog's button by dismissing the dialog first and then finishing the coupon
 * registration activity, so one press closes both.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class CouponRegisterDialogListener implements DialogInterface.OnClickListener 
{
	final OptionCouponRegisterActivity activity;
	
	CouponRegisterDialogListener(OptionCouponRegisterActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
    public final void onClick(DialogInterface dialog_in, int which) 
    {
    	dialog_in.dismiss();
        activity.finish();
    }	
}
