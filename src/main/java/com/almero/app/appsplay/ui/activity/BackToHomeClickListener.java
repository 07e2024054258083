/*
 * Closes this activity and unwinds the activity stack toward home. It dismisses the alert dialog,
 * finishes with result 0 and pops and finishes the next activity. If the stack top then has index
 * 1, it finishes all non-root activities and refreshes what remains.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.ui.content.ActivityRef;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

import java.util.Stack;

final class BackToHomeClickListener
	implements android.view.View.OnClickListener
{

	final MembershipSkyTnCAcvitity activity;

	BackToHomeClickListener(MembershipSkyTnCAcvitity membershipskytncacvitity)
	{
		activity = membershipskytncacvitity;
	}

	public final void onClick(View view)
	{
		MembershipSkyTnCAcvitity.dismissDialog(activity.alertDialog);
		activity.setResult(0);
		activity.finish();
		ActivityStackManager.getInstance().popActivity().activity.finish();

		try{
			// The cast throws when the top is not an OptionMyPageActivity, and the empty catch
			// turns that into skipping the extra pop for user type 4.
			OptionMyPageActivity optionmypageactivity = (OptionMyPageActivity)ActivityStackManager.getInstance().peekActivity().activity;
			if(optionmypageactivity.userType == 4){
				ActivityStackManager.getInstance().popActivity().activity.finish();
			}
		}catch(Exception e){

		}

		if(ActivityStackManager.getInstance().peekActivity().index == 1){
		ActivityStackManager.getInstance().finishNonRootActivities();
		Stack stack = ActivityStackManager.getInstance().getActivityStack();
		int j = stack.size();
		for(int i = 0; i < j; i++){
			// Index 0 entries are cast to MainActivity and switched to the recommend tab.
			if(((ActivityRef)stack.get(i)).index == 0)
				((MainActivity)((ActivityRef)stack.get(i)).activity).showRecommendTab();

			if(((ActivityRef)stack.get(i)).index == 1){
				// The runtime class is matched through its toString form, which is the word class
				// followed by the fully qualified name.
				if(((ActivityRef)stack.get(i)).activity.getClass().toString().equals("class com.almero.app.appsplay.ui.activity.RecommendActivity"))
				((RecommendActivity)((ActivityRef)stack.get(i)).activity).refreshPager();
				}
			}
		}
	}
}
