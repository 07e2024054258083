/*
 * Animation listener that hides the activity's right arrow with INVISIBLE once the attached
 * animation ends, keeping its layout space; start and repeat events do nothing.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.view.animation.Animation;

final class ViewHideAnimationListener implements Animation.AnimationListener {
	private final RankingMainActivity activity;
	
	ViewHideAnimationListener(RankingMainActivity act) {
		activity = act;
	}

	@Override
	public final void onAnimationEnd(Animation aoAnimation) {
		activity.arrowRight.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation aoAnimation) {
		
	}

	@Override
	public final void onAnimationStart(Animation aoAnimation) {
		
	}
}
