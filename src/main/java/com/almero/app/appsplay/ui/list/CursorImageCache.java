/*
 * Bitmap cache owned by a BaseCursorListAdapter, created with that adapter's defaultCacheSize of
 * 20.
 */
package com.almero.app.appsplay.ui.list;

import com.almero.app.appsplay.util.ReferenceCache;

final class CursorImageCache extends ReferenceCache {
	CursorImageCache(BaseCursorListAdapter adapter){
		super(adapter.defaultCacheSize);
		this.adapter = adapter;
	}
	final BaseCursorListAdapter adapter;
}
