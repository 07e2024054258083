/*
 * Handles pager adapter data changes by setting the same adapter again, then restoring the page
 * index saved beforehand and scrolling back to that page's offset.
 */
package com.almero.app.appsplay.ui.comp;

import android.database.DataSetObserver;

final class PagerDataObserver extends DataSetObserver
{
	final ExViewPager pager;
	
	PagerDataObserver(ExViewPager pager)
	{
		super();
		this.pager = pager;
	}

	public final void onChanged()
	{
		int i = pager.currentItem;
		pager.setPagerAdapter(pager.adapter);
		pager.currentItem = i;
		pager.scrollToOffset(pager.getPageOffset(i));
	}

	public final void onInvalidated()
	{
	}
}
