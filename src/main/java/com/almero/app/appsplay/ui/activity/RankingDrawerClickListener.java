/*
 * Handles the previous and next arrows of the two-page ranking pager in AppStoryActivity, taking
 * the direction from the clicked view's tag.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.network.log.Logger;

/**
 * 랭킹 페이지의 이전 및 다음 탭 이동을 위한 리스너이다.
 */
final class RankingDrawerClickListener implements View.OnClickListener {
    
    final AppStoryActivity activity;
    
    RankingDrawerClickListener(AppStoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick( View a_oView ) {
        try {
            // The tag must parse as an integer: 0 moves back, 2 moves forward and other values do
            // nothing, while a missing or non-numeric tag is caught and only traced.
            int nTag = Integer.parseInt( a_oView.getTag().toString() );
            switch( nTag ) {
	            case 0:
	                // On page 1, tag 0 selects the left title and moves to page 0; on page 0
	                // nothing happens.
	                if( activity.currentPage > 0 ) {
	                    activity.titleLeft.setSelected( true );
	                    activity.viewPager.setCurrentItem( activity.currentPage-1 );
	                }
	                break;
	            case 2:
	                // 페이지는 두 개뿐이다.
	                if( activity.currentPage+1 < 2 ) {
	                    activity.titleRight.setSelected( true );
	                    activity.viewPager.setCurrentItem( activity.currentPage+1 );
	                }
	                break;
            }
        } catch( Exception e ) {
            String sLog = "[Ranking] m_oDrawerClickListener Exception : "+e;
            Logger.traceMark();
        }
    }
    
}
