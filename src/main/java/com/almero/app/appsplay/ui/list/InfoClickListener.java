/*
 * Handles the state 17 row button, whose label also comes from DesignHomeLauncher, by passing the
 * item to DesignHomeLauncher.openItemSettings.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.util.DesignHomeLauncher;

final class InfoClickListener implements View.OnClickListener {

    final ListItemView owner;
    final ContentItem content;

    InfoClickListener(ListItemView owner, ContentItem content) {
        this.owner = owner;
        this.content = content;
    }

    @Override
    public final void onClick(View v) {
    	DesignHomeLauncher.openItemSettings(content);
    }
}
