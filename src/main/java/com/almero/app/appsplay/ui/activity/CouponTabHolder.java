/*
 * Holds the state of one coupon tab: its title, header indicator, list, empty and loading views,
 * adapter, data helper, click listener and counters. The constructor only resets every field to
 * null, zero or false, so callers must fill them in after creating the holder.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.almero.app.appsplay.ui.comp.TabIndicator;
import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;
import com.almero.app.appsplay.ui.list.ExList;

final class CouponTabHolder 
{
	final OptionCouponListActivity activity;
	
	public String tabTitle;
	public TabIndicator header;
	
	public LinearLayout listContainer;
	public LinearLayout emptyContainer;
	public RelativeLayout loadingLayout;
	public ExList listView;
	public BaseCursorListAdapter adapter;
	
	public ContentDatabase contentHelper;
	
	public View.OnClickListener clickListener;
	
	public int index;
	public int count;
	public int state;
	
	/**
	 * Starts false, and nothing in this class changes it.
	 */
	public boolean loaded;
	
	CouponTabHolder(OptionCouponListActivity activity)
	{
		this.activity = activity;
    	tabTitle = null;
    	header = null;
    	listContainer = null;
    	emptyContainer = null;
    	loadingLayout = null;
    	listView = null;
    	adapter = null;
    	contentHelper = null;
    	clickListener = null;
    	index = 0;
    	count = 0;
    	state = 0;
    	loaded = false;
	}
}
