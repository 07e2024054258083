/*
 * Animation listener that hides the activity's left arrow with INVISIBLE once the attached
 * animation ends, so the arrow keeps its layout space; start and repeat events do nothing.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.view.animation.Animation;

final class IndicatorHideAnimationListener implements Animation.AnimationListener {
	private final RankingMainActivity activity;
	
	IndicatorHideAnimationListener(RankingMainActivity act) {
		activity = act;
	}

	@Override
	public final void onAnimationEnd(Animation aoAnimation) {
		activity.arrowLeft.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation aoAnimation) {
		
	}

	@Override
	public final void onAnimationStart(Animation aoAnimation) {
		
	}
}
