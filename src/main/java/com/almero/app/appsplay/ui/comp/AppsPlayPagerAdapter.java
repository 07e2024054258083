package com.almero.app.appsplay.ui.comp;

import android.view.View;
import android.widget.BaseAdapter;

/**
 * Adapter of an ExViewPager: it hands out the page views and is told how far the pages are
 * scrolled.
 */
public abstract class AppsPlayPagerAdapter extends BaseAdapter {

	/**
	 * The view of page position.
	 */
	public abstract View getPageView(int position);

	/**
	 * Called while the pager scrolls, and once more when it settles: position is the page at the
	 * left edge, targetPosition the page the scroll goes to, offsetPixels how far the left page
	 * is scrolled out.
	 */
	public abstract void onPageScrolled(int position, int targetPosition, int offsetPixels);
}
