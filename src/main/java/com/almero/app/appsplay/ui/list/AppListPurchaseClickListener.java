/*
 * Click handler for state 17 rows. It passes the item to DesignHomeLauncher.openItemSettings,
 * which also supplied the button label in updateButton.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.util.DesignHomeLauncher;

final class AppListPurchaseClickListener implements View.OnClickListener {
    final AppListItemView owner;
    final ContentItem item;

    AppListPurchaseClickListener(AppListItemView owner, ContentItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
    	DesignHomeLauncher.openItemSettings(item);
    }
}
