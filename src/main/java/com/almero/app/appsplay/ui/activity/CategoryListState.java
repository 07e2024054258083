/*
 * Holds one category tab's state for CategoryResultActivity: its ContentDatabase loader, its
 * cursor adapter, its list and grid views, and three load flags. The constructor leaves every
 * reference null and every flag false, so other code must fill them in before use.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;
import com.almero.app.appsplay.ui.list.ExGridList;
import com.almero.app.appsplay.ui.list.ExList;

final class CategoryListState 
{
	final CategoryResultActivity activity;
	
	ContentDatabase adapter;
	
	BaseCursorListAdapter cursorAdapter;
	
	ExList listView;
	
	ExGridList gridView;
	
	boolean isLoaded;
	
	boolean isLoading;
	
	boolean isDirty;
	
	CategoryListState(final CategoryResultActivity activity)
	{
		this.activity = activity;
		
		adapter = null;
		cursorAdapter = null;
		
		listView = null;
		gridView = null;
		
		isLoaded = false;
		isLoading = false;
		isDirty = false;
	}
	
}
