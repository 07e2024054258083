/*
 * ReferenceCache built with 20 passed to its constructor and tied to a ThumbnailListAdapter.
 */
package com.almero.app.appsplay.ui.list;

import com.almero.app.appsplay.util.ReferenceCache;

final class ListPageLoader extends ReferenceCache {
    final ThumbnailListAdapter owner;

    ListPageLoader(ThumbnailListAdapter owner) {
        super(20);
        this.owner = owner;
    }
}
