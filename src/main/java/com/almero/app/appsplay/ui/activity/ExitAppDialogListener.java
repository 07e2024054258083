/*
 * Dialog button version of BackToHomeClickListener. It dismisses the dialog, finishes this
 * activity with result 0 and pops and finishes the next one. It pops one more when the new top is
 * an OptionMyPageActivity with user type 4.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

import com.almero.app.appsplay.ui.content.ActivityRef;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

import java.util.Stack;

final class ExitAppDialogListener
	implements android.content.DialogInterface.OnClickListener
{
	final MembershipSkyTnCAcvitity activity;

	ExitAppDialogListener(MembershipSkyTnCAcvitity membershipskytncacvitity)
	{
		activity = membershipskytncacvitity;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
		activity.setResult(0);
		activity.finish();
		ActivityStackManager.getInstance().popActivity().activity.finish();

		try{
		// A failed cast, thrown when the top is not an OptionMyPageActivity, is swallowed, so only
		// the extra pop is skipped.
		OptionMyPageActivity optionmypageactivity = (OptionMyPageActivity)ActivityStackManager.getInstance().peekActivity().activity;
		if(optionmypageactivity.userType == 4){
			ActivityStackManager.getInstance().popActivity().activity.finish();
			}
		}catch(Exception e){}

		// From here, if the top has index 1, non-root activities are finished. Index 0 entries
		// then show the recommend tab, and RecommendActivity entries at index 1 refresh their
		// pager.
		if(ActivityStackManager.getInstance().peekActivity().index == 1){
			ActivityStackManager.getInstance().finishNonRootActivities();
			Stack stack = ActivityStackManager.getInstance().getActivityStack();
			int j = stack.size();
			// Reuses the button-index parameter as the loop counter. Its earlier value is not read
			// again.
			for(i = 0; i < j; i++){
				if(((ActivityRef)stack.get(i)).index == 0)
					((MainActivity)((ActivityRef)stack.get(i)).activity).showRecommendTab();

				if(((ActivityRef)stack.get(i)).index == 1){
					if(((ActivityRef)stack.get(i)).activity.getClass().toString().equals("class com.almero.app.appsplay.ui.activity.RecommendActivity"))
						((RecommendActivity)((ActivityRef)stack.get(i)).activity).refreshPager();
					}
				}
			}
	}
}
