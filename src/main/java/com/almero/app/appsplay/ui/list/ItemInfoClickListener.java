/*
 * Click listener that hands its stored item to DesignHomeLauncher.openItemSettings; MyPlayRowView
 * attaches it to the row button for state 17.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.util.DesignHomeLauncher;

final class ItemInfoClickListener implements View.OnClickListener {
    private final MyPlayRowView owner;
    private final ContentItem item;

    ItemInfoClickListener(MyPlayRowView owner, ContentItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
    	DesignHomeLauncher.openItemSettings(item);
    }
}
