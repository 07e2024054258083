/*
 * Runs the pager's scroll animation one frame at a time. Each run advances the Scroller, moves the
 * pager to its current x and reposts itself after 16 ms. Once the scroller is finished, it
 * completes the scroll on the pager's target item.
 */
package com.almero.app.appsplay.ui.comp;

import android.widget.Scroller;

final class PagerScrollTask implements Runnable {

	final ExViewPager pager;

	PagerScrollTask(ExViewPager pager)
	{
		this.pager = pager;
	}

	public final void run()
	{
		Scroller scroller = pager.scroller;
		if(!scroller.isFinished()) {
			scroller.computeScrollOffset();
			pager.scrollToOffset(scroller.getCurrX());
			pager.animationHandler.postDelayed(this, 16L);
		} else {
			pager.completeScroll(pager.targetItem);
		}
	}
}
