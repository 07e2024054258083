/*
 * Handles the submit button for coupon registration. The typed serial is trimmed and checked, then
 * either sent for registration or answered with an alert dialog asking for input.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;

final class CouponRegisterSubmitListener implements View.OnClickListener 
{
	final OptionCouponRegisterActivity activity;
	
	CouponRegisterSubmitListener(OptionCouponRegisterActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) 
    {
		String strSerialNumber = this.activity.couponInput.getText().toString();
		// Trimming first means a serial of only spaces is checked as empty, and surrounding spaces
		// are never sent.
		String strTrim = strSerialNumber.trim();
		
		if ( OptionCouponRegisterActivity.isValidInput(strTrim) )
		{
			this.activity.requestRegister(strTrim);
		}
		else
		{
			ConfirmDialog oConfirmDialog;
			oConfirmDialog = new ConfirmDialog(this.activity, this.activity.dialogList);
			oConfirmDialog.setTitle(this.activity.getResources().getString(R.string.couponregisteractivity_dlg_title));
			oConfirmDialog.setMessage(this.activity.getResources().getString(R.string.couponregisteractivity_dlg_input_null_msg));
			// A null listener is passed for OK, so no extra action is attached to that button.
			oConfirmDialog.setPositiveButton(this.activity.getResources().getString(R.string.common_button_ok), null);
			oConfirmDialog.showDialog();
		}
    }
}
