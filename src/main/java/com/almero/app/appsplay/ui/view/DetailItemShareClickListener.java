/*
 * Builds a copy of the shown item and opens it through AppsPlayUtil.openDesignHomeCategory on the
 * detail view's activity. The copy carries the external download URL, id, name, category,
 * description, thumbnail URL and cell size.
 */
package com.almero.app.appsplay.ui.view;

import android.view.View;

import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.util.AppsPlayUtil;

final class DetailItemShareClickListener implements View.OnClickListener {
    final DetailItemView detailView;

    DetailItemShareClickListener(final DetailItemView detailItemView) {
        this.detailView = detailItemView;
    }

    @Override
    public final void onClick(final View v) {
        ContentItem2 content = new ContentItem2();
        content.setExternalDownUrl(this.detailView.detailItem
                .getExternalDownUrl());
        content.setContentId(this.detailView.detailItem.getContentId());
        content.setContentName(this.detailView.detailItem.getContentName());
        content.setCategoryId(this.detailView.detailItem.getCategoryId());
        content.setDescription(this.detailView.detailItem.getDescription());
        content.setThumbnailUrl(this.detailView.detailItem.getThumbnailUrl());
        content.setCellWidth(this.detailView.detailItem.getCellWidth());
        content.setCellHeight(this.detailView.detailItem.getCellHeight());
        // Only the eight fields set above are carried over; every other field keeps the value a
        // new ContentItem2 starts with.
        AppsPlayUtil.openDesignHomeCategory(this.detailView.activity,
                6, null, false,
                content);

    }
}
