/*
 * Receives the option chosen in the resolution dialog and forwards it, with the stored item, to
 * MyPlayRowView.requestDownload, where a non-null choice becomes the vod_size parameter.
 */
package com.almero.app.appsplay.ui.list;

import android.content.DialogInterface;

import com.almero.app.appsplay.ui.comp.DialogSelectionListener;
import com.almero.app.appsplay.ui.content.ContentItem;

final class ResolutionSelectListener implements DialogSelectionListener {
    private final MyPlayRowView owner;
    private final ContentItem item;

    ResolutionSelectListener(MyPlayRowView owner, ContentItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onSelected(DialogInterface dialog, String which) {
        owner.requestDownload(item, which);
    }
}
