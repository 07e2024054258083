/*
 * Click handler linking two checkboxes. When a click leaves the first box unchecked, the second is
 * unchecked too. Checking the first box leaves the second as it was.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.widget.CheckBox;

final class AgreeAllCheckListener
	implements android.view.View.OnClickListener
{
	final MembershipSkyTnCAcvitity activity;
	final CheckBox firstCheckBox;
	final CheckBox secondCheckBox;

	AgreeAllCheckListener(MembershipSkyTnCAcvitity membershipskytncacvitity, CheckBox checkbox, CheckBox checkbox1)
	{
		activity = membershipskytncacvitity;
		firstCheckBox = checkbox;
		secondCheckBox = checkbox1;
	}

	public final void onClick(View view)
	{
		if(!firstCheckBox.isChecked())
			secondCheckBox.setChecked(false);
	}
}
