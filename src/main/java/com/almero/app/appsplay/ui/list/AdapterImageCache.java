/*
 * Bitmap cache owned by a ListItemAdapter, created with that adapter's loadLimit of 10.
 */
package com.almero.app.appsplay.ui.list;

import com.almero.app.appsplay.util.ReferenceCache;

final class AdapterImageCache extends ReferenceCache {
	AdapterImageCache(ListItemAdapter adapter) {
		super(adapter.loadLimit);
		this.adapter = adapter;
	}
	final ListItemAdapter adapter;
}
