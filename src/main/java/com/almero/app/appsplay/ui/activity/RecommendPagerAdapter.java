/*
 * Pager adapter for the two recommend pages that also drives the sliding title strip during a
 * drag. Pages come from the activity's pageViews list, which createPageViews builds on demand.
 * onPageScrolled keeps startPage, endPage and scrollDirection between calls and shares the
 * activity's pageReady flag with the page-change listener. On the first callback for a new page
 * pair it sets the title and resets the scroll group for the drag direction, B forward and A
 * backward. On the next callback it pads the titles and shows one group. After that it shifts that
 * group's two layers by half the drag offset, within limits.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import com.almero.app.appsplay.ui.comp.AppsPlayPagerAdapter;

final class RecommendPagerAdapter extends AppsPlayPagerAdapter {

	private final RecommendActivity activity;
	
    RecommendPagerAdapter(RecommendActivity act) {
		activity = act;
	}


	@Override
	public final int getCount() {
    	// Exactly two pages; the title click handler likewise bounds page indices to 0 and 1.
    	return 2;
    }


    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
    	return getPageView(position);
    }


    @Override
    public final View getPageView(int aiPosition) {
    	
    	// The check uses > rather than >=, so a position equal to the size does not create views;
    	// the clamp below maps it to the last view instead.
    	if( aiPosition > activity.pageViews.size() ) {
    		activity.createPageViews();
    	}
    	
    	// Positions are clamped to 0..size-1: with two views, -1 maps to 0, and 2 or 5 map to 1.
    	int iSize = activity.pageViews.size() - 1;
    	int iPosition = 0;
    	
    	if( aiPosition < 0 ) {
    		iPosition = 0;
    	} else if( aiPosition > iSize ) {
    		iPosition = iSize;
    	} else {
    		iPosition = aiPosition;
    	}
    		
    	return (View) activity.pageViews.get(iPosition);
    }
    
 
    @Override
    public final Object getItem(int aiPosition) {
    	// Pages are served through getPageView, so item lookups return null and ids return 0.
    	return null;
    }

    
    @Override
    public final long getItemId(int index) {
    	return 0;
    }
    
    
    /**
     * Drag direction being tracked: 1 forward, -1 backward, 0 before the first drag.
     */
    private int scrollDirection;
    /**
     * Page pair of the drag being tracked; a new pair triggers the title setup again.
     */
    private int startPage;
    private int endPage;
    
    @Override
    public final void onPageScrolled(int aiPageA, int aiPageB, int aiOffset) {
        // iWidth is the first A group's width minus the first B group's horizontal padding, and
        // iStart is one and a half times that; width 480 with padding 20 and 20 gives iWidth 440,
        // iStart 660 and iStart - iWidth 220.
        int iWidth = activity.scrollGroupA[0].getWidth() - activity.scrollGroupB[0].getPaddingLeft() - activity.scrollGroupB[0].getPaddingRight();
        int iStart = iWidth + iWidth/2;
 	
        if( activity.pageReady ) {

        	// A different page pair clears pageReady, so the setup block below runs again within
        	// this same call.
        	if( startPage != aiPageA || endPage != aiPageB ) {
        		activity.pageReady = false;
        	} else if( activity.getTitleCenterVisibility() == 0 ) {
    			activity.setTitleVisibility(View.INVISIBLE);
        		if( scrollDirection > 0 ) {
        			// Pads the B titles by the gaps between title views: right title's right edge
        			// minus the center's or the left title's right edge, and half the left title's
        			// width as left padding.
        			activity.scrollTitlesB[1].setPadding(0, 0, activity.titleRightView.getRight() - activity.titleCenterView.getRight(), 0);
        			activity.scrollTitlesB[2].setPadding(0, 0, activity.titleRightView.getRight() - activity.titleLeftView.getRight(), 0);
        			activity.scrollTitlesB[3].setPadding(activity.titleLeftView.getWidth()/2, 0, 0, 0);
        			
        			activity.setScrollGroupVisibility(2, 0);
        			activity.setScrollGroupVisibility(1, 4);
        		} else if( scrollDirection < 0 ) {
        			// Mirror of the forward case for the A titles, using left-edge gaps from the
        			// left title and half the right title's width as right padding.
        			activity.scrollTitlesA[1].setPadding(activity.titleCenterView.getLeft() - activity.titleLeftView.getLeft(), 0, 0, 0);
        			activity.scrollTitlesA[2].setPadding(activity.titleRightView.getLeft() - activity.titleLeftView.getLeft(), 0, 0, 0);
        			activity.scrollTitlesA[3].setPadding(0, 0, activity.titleRightView.getWidth()/2, 0);
        			
        			// Backward shows group 1 and hides group 2; forward does the reverse (0 is
        			// VISIBLE, 4 is INVISIBLE).
        			activity.setScrollGroupVisibility(2, 4);
        			activity.setScrollGroupVisibility(1, 0);
        		}
        	}
        }
        
        if( !activity.pageReady ) {
        	activity.pageReady = true;
	    	
        	// Setup runs only for a page pair different from the stored one; dragging the same
        	// pair again after pageReady was cleared keeps the earlier layout.
        	if( ( startPage != aiPageA ) || ( endPage != aiPageB ) ) {
        		startPage = aiPageA;
        		endPage = aiPageB;
        		// A positive offset counts as forward; zero or negative counts as backward.
        		scrollDirection = aiOffset > 0 ? 1 : -1;

	        	if( scrollDirection > 0 ) {
	        		activity.setPageTitle(aiPageB);
	        		activity.setTitleVisibility(View.VISIBLE);
		        	
	        		activity.setScrollTitlesB(aiPageB);

		        	// Both B layers start at iStart - iWidth, half a width in (220 in the example
		        	// above); A layers start at 0.
		        	activity.scrollGroupB[0].scrollTo(iStart - iWidth, 0);
			        activity.scrollGroupB[1].scrollTo(iStart - iWidth, 0);
			        activity.setScrollGroupVisibility(2, 4);
			        activity.setScrollGroupVisibility(1, 4);
	        	} else if( scrollDirection < 0 ) {
	        		activity.setPageTitle(aiPageA);
	        		activity.setTitleVisibility(View.VISIBLE);

	        		activity.setScrollTitlesA(aiPageA);
	        		
	        		activity.scrollGroupA[0].scrollTo(0, 0);
	        		activity.scrollGroupA[1].scrollTo(0, 0);
	        		
	        		activity.setScrollGroupVisibility(2, 4);
	        		activity.setScrollGroupVisibility(1, 4);
	        	}
	        }
        }
            
    	
        // Titles move at half the finger's offset: 100 becomes 50, and the arithmetic shift turns
        // -101 into -51.
        aiOffset >>= 1;
        if( scrollDirection > 0 ) {
            int iTempX, iLimitX;
            
    		// Forward: each B layer's scrollX drops by the halved offset but not below its limit;
    		// the first layer stops at iStart - iWidth minus its second title's right padding.
    		iTempX = activity.scrollGroupB[0].getScrollX() - aiOffset;
    		iLimitX = iStart - iWidth - activity.scrollTitlesB[1].getPaddingRight();
            if( iLimitX < iTempX ) {
            	activity.scrollGroupB[0].scrollTo(iTempX, 0);
            } else {
            	activity.scrollGroupB[0].scrollTo(iLimitX, 0);
            }
            
    		iTempX = activity.scrollGroupB[1].getScrollX() - aiOffset;
    		// The second B layer stops half of (iWidth - left title width) below the start; iWidth
    		// 440 and a 140 wide title give 150, so the limit is 220 - 150 = 70.
    		iLimitX = iStart - iWidth - ( iWidth - activity.titleLeftView.getWidth() )/2;
    		if( iLimitX < iTempX ) {
    			activity.scrollGroupB[1].scrollTo(iTempX, 0);
            } else {
            	activity.scrollGroupB[1].scrollTo(iLimitX, 0);
            }
        } else if( scrollDirection < 0 ) {
	        int iTempX, iLimitX;
            
    		// Backward: the offset is negative, so A layers' scrollX grows and is capped from
    		// above; the first layer at its second title's left padding.
    		iTempX = activity.scrollGroupA[0].getScrollX() - aiOffset;
    		if( activity.scrollTitlesA[1].getPaddingLeft() > iTempX ) {
    			activity.scrollGroupA[0].scrollTo(iTempX, 0);
    		} else {
    			activity.scrollGroupA[0].scrollTo(activity.scrollTitlesA[1].getPaddingLeft(), 0);
    		}
    		
    		iTempX = activity.scrollGroupA[1].getScrollX() - aiOffset;
    		// The second A layer is capped at half of (iWidth - right title width); iWidth 440 and
    		// a 140 wide title give 150.
    		iLimitX = ( iWidth - activity.titleRightView.getWidth() )/2;
    		if( iLimitX > iTempX ) {
    			activity.scrollGroupA[1].scrollTo(iTempX, 0);
            } else {
            	activity.scrollGroupA[1].scrollTo(iLimitX, 0);
            }
    	}
    }

}
