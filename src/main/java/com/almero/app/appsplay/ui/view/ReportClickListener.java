/*
 * Opens DesignhomeReportActivity for the item in the detail view. It passes only the content id as
 * the CONTENT_ID extra and starts the activity through ActivityStackManager at depth 11, the same
 * depth the question screen uses.
 */
package com.almero.app.appsplay.ui.view;

import android.content.Intent;
import android.view.View;

import com.almero.app.appsplay.ui.activity.DesignhomeReportActivity;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class ReportClickListener implements View.OnClickListener {
    final DetailItemView detailView;

    ReportClickListener(final DetailItemView detailItemView) {
        this.detailView = detailItemView;
    }

    @Override
    public final void onClick(final View v) {
        Intent intent = new Intent(this.detailView.activity,
                    DesignhomeReportActivity.class);
        intent.putExtra(
                    "CONTENT_ID",
                    this.detailView.detailItem.getContentId());
        ActivityStackManager.getInstance().startActivityAtDepth(
                this.detailView.activity, intent,
                11);
    }
}
