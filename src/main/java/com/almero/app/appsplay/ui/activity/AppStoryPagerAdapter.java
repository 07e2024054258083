/*
 * Serves two pages from the activity's page view list and, while the pager is dragged, moves two
 * sets of title strips at half the drag speed. Each onPageScrolled call first checks for a pending
 * round on the activity. If the position and offset repeat the last pair and the center titles are
 * visible (value 0), the round ends: titles are hidden, paddings are set and the strip set for the
 * direction is shown. Any other pair ends the round. A new round then records the pair, takes the
 * direction from the sign of the pixel offset and resets the matching strips, and the drag moves
 * them with clamps.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import com.almero.app.appsplay.ui.comp.AppsPlayPagerAdapter;

final class AppStoryPagerAdapter extends AppsPlayPagerAdapter {

	/**
	 * Pair recorded when a round starts; a later call that repeats both values is treated as the
	 * scroll coming to rest.
	 */
	int lastPosition;
	int lastOffset;
	/**
	 * 1 forward, -1 backward, 0 until a round has set it; the drag block at the end does nothing
	 * while it is 0. Because fields start at 0, a first call at position 0 and offset 0 opens a
	 * round but sets no direction.
	 */
	int scrollDirection;

	final AppStoryActivity activity;
	
	AppStoryPagerAdapter(AppStoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return 2;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}
	
	@Override
	public final View getPageView(int position) {
		// A position equal to the list size does not rebuild the pages; it is clamped to the last
		// page below.
		if(position > activity.pageViews.size()) {
			activity.createPageViews();
		}
		
		int max = activity.pageViews.size() - 1;
    	// Clamps into 0..size-1, so with three pages a position of 5 returns page 2 and -1 returns
    	// page 0.
    	position = 0 > position ? 0 : position;
    	position = position > max ? max : position;

		return (View) activity.pageViews.get(position);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		return getPageView(position);
	}
	
	@Override
	public final void onPageScrolled(int position, int positionOffset, int positionOffsetPixels) {
		// Example: width 340 with 20 padding on each side gives 300, so pageWidthOffset is 450 and
		// pageWidthOffset - viewWidth is 150.
		int viewWidth = activity.firstScrollViews[0].getWidth()
				- activity.secondScrollViews[0].getPaddingLeft()
				- activity.secondScrollViews[0].getPaddingRight();

    	// One and a half view widths
    	int pageWidthOffset = viewWidth + (viewWidth / 2);

    	// hasPendingRequest marks a scroll round that has already been set up
    	if (activity.hasPendingRequest) {
    		
    		// Same position and offset as the last call: finalize the pages
    		if (lastPosition == position && lastOffset == positionOffset) {
    			
    			// Finalize positions when the scroll state is 0
    			if (AppStoryActivity.getCenterTitleVisibility(activity) == 0) {
    				// The paddings set below are read back by the drag clamps of the next round.
    				activity.setTitleVisibility(View.INVISIBLE);

    				// Scrolling the pages to forward?
    				if (scrollDirection > 0) {
    					
    					activity.secondTitleViews[1].setPadding(0, 0, activity.titleRight.getRight() - activity.titleCenter.getRight(), 0);
    					activity.secondTitleViews[2].setPadding(0, 0, activity.titleRight.getRight() - activity.titleLeft.getRight(), 0);
    					activity.secondTitleViews[3].setPadding(activity.titleLeft.getWidth() / 2, 0, 0, 0);
    					
    					// Make the second scroll/title views visible, first scroll/title views invisible
    					AppStoryActivity.setScrollViewVisibility(activity, 2, View.VISIBLE);
    					AppStoryActivity.setScrollViewVisibility(activity, 1, View.INVISIBLE);
    				// Scrolling the pages backwards?	
    				} else if (scrollDirection < 0) {

    					activity.firstTitleViews[1].setPadding(activity.titleCenter.getLeft() - activity.titleLeft.getLeft(), 0, 0, 0);
    					activity.firstTitleViews[2].setPadding(activity.titleRight.getLeft() - activity.titleLeft.getLeft(), 0, 0, 0);
    					activity.firstTitleViews[3].setPadding(0, 0, activity.titleRight.getWidth() / 2, 0);
    					
    					// Make the first scroll/title views visible, second scroll/title views invisible
    					AppStoryActivity.setScrollViewVisibility(activity, 2, View.INVISIBLE);
    					AppStoryActivity.setScrollViewVisibility(activity, 1, View.VISIBLE);
    				}
    			}
    		// If not in sync, reset the pending flag
    		} else {
    			// The block below runs in this same call, so a changed pair ends one round and
    			// opens the next at once.
    			activity.hasPendingRequest = false;
    		}
    	}        

    	// If we don't have a pending request then initialize a new round
    	if (!activity.hasPendingRequest) {
    		activity.hasPendingRequest = true;

    		// A repeat of the recorded pair opens the round without touching direction or strip
    		// positions.
    		if (lastPosition != position || lastOffset != positionOffset) {
    			lastPosition = position;
    			lastOffset = positionOffset;

    			// A pixel offset of 0 counts as backward.
    			scrollDirection = positionOffsetPixels > 0 ? 1 : -1;

    			// Scrolling forward?
    			if (scrollDirection > 0) {
    				// Forward passes the offset to the title updates and starts both second strips
    				// at half a view width (150 for 300); both sets stay invisible until the round
    				// ends.
    				activity.updateTitles(positionOffset);

    				activity.setTitleVisibility(View.VISIBLE);
    					
    				AppStoryActivity.updateSecondScrollTitles(activity, positionOffset);
    					
    				activity.secondScrollViews[0].scrollTo(pageWidthOffset - viewWidth, 0);
    				activity.secondScrollViews[1].scrollTo(pageWidthOffset - viewWidth, 0);
    					
    				AppStoryActivity.setScrollViewVisibility(activity, 2, View.INVISIBLE);
    				AppStoryActivity.setScrollViewVisibility(activity, 1, View.INVISIBLE);

    			// Scrolling backward?	
    			} else if (scrollDirection < 0) {
    				activity.updateTitles(position);

    				activity.setTitleVisibility(View.VISIBLE);
    				
    				AppStoryActivity.updateFirstScrollTitles(activity, position);
    					
    				activity.firstScrollViews[0].scrollTo(0, 0);
    				activity.firstScrollViews[1].scrollTo(0, 0);
    					
    				AppStoryActivity.setScrollViewVisibility(activity, 2, View.INVISIBLE);
    				AppStoryActivity.setScrollViewVisibility(activity, 1, View.INVISIBLE);
    			}
    		}
    	}
    	
    	// Half the drag; the shift rounds toward negative infinity, so 101 gives 50 and -101 gives
    	// -51.
    	int dragOffset = positionOffsetPixels >> 1;

    	// Scrolling forward?
    	if (scrollDirection > 0) {
    		int scrollValue = activity.secondScrollViews[0].getScrollX() - dragOffset;
    		// Floor for the strip. Example: viewWidth 300 and title 1 right padding 40 give 110;
    		// from scrollX 150 an offset of 20 gives 140, kept, while 100 gives 100, raised to
    		// 110.
    		int maxViewWidth = pageWidthOffset - viewWidth - activity.secondTitleViews[1].getPaddingRight();

    		if (maxViewWidth < scrollValue) {
    			activity.secondScrollViews[0].scrollTo(scrollValue, 0);
    		} else {
    			activity.secondScrollViews[0].scrollTo(maxViewWidth, 0);
    		}
    		
    		scrollValue = activity.secondScrollViews[1].getScrollX() - dragOffset;
    		// titleLeft width 100 with viewWidth 300 gives a floor of 150 - 100 = 50.
    		maxViewWidth = pageWidthOffset - viewWidth - ((viewWidth - activity.titleLeft.getWidth()) / 2);

    		if (maxViewWidth < scrollValue) {
    			activity.secondScrollViews[1].scrollTo(scrollValue, 0);
    		} else {
    			activity.secondScrollViews[1].scrollTo(maxViewWidth, 0);
    		}
    	// Scrolling backward?
    	} else if (scrollDirection < 0) {
    		int scrollValue = activity.firstScrollViews[0].getScrollX() - dragOffset;
    		
    		// Backward uses ceilings instead, the first one taken from the left padding set when
    		// the last backward round ended.
    		if (activity.firstTitleViews[1].getPaddingLeft() > scrollValue) {
    			activity.firstScrollViews[0].scrollTo(scrollValue, 0);
    		} else {
    			activity.firstScrollViews[0].scrollTo(activity.firstTitleViews[1].getPaddingLeft(), 0);
    		}

    		scrollValue = activity.firstScrollViews[1].getScrollX() - dragOffset;
    		
    		// Example: viewWidth 300 and titleRight width 100 give a ceiling of 100.
    		int maxViewWidth = (viewWidth - activity.titleRight.getWidth()) / 2;

    		if (maxViewWidth > scrollValue) {
    			activity.firstScrollViews[1].scrollTo(scrollValue, 0);
    		} else {
    			activity.firstScrollViews[1].scrollTo(maxViewWidth, 0);
    		}
    	}
	}
}
