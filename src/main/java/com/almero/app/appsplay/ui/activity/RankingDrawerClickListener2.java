/*
 * Click handler for the recommend screen's title views that reads the clicked view's tag as a page
 * step: tag 0 moves the pager one page back, tag 2 one page forward, kept within the two pages.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.network.log.Logger;

final class RankingDrawerClickListener2 implements View.OnClickListener {
	private final RecommendActivity activity;
	
	RankingDrawerClickListener2(RecommendActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View aoView) {
		try {
			// The tag must parse as an int; a null tag or non-numeric text throws into the catch
			// below, so the click is ignored.
			switch(Integer.parseInt(aoView.getTag().toString()))
			{
				
				case 0:
					if( activity.currentPage > 0) {
						activity.titleLeftView.setSelected(true);
						activity.viewPager.setCurrentItem(activity.currentPage - 1);
					}
					break;
					
				case 2:
					// Only pages 0 and 1 exist, so from page 1 the forward step is skipped.
					if( activity.currentPage + 1 < 2 ) {
						activity.titleRightView.setSelected(true);
						activity.viewPager.setCurrentItem(activity.currentPage + 1);
					}
					break;

				default:
					break;
			}
		} catch(Exception e) {
			String message = "[Ranking] m_oDrawerClickListener Exception : " + e;
			Logger.traceMark();
		}
	}
}
