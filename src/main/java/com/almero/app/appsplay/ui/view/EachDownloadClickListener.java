/*
 * Opens the per-episode download screen when the row built by TvEachDownloadView is clicked,
 * passing the content id of that view's detail item as the CONTENT_ID extra.
 */
package com.almero.app.appsplay.ui.view;

import android.content.Intent;
import android.view.View;

import com.almero.app.appsplay.ui.activity.TVEachDownloadActivity;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class EachDownloadClickListener
    implements View.OnClickListener
{
    final TvEachDownloadView owner;

    EachDownloadClickListener(TvEachDownloadView paramTvEachDownloadView)
    {
        this.owner = paramTvEachDownloadView;
    }

    @Override
    public final void onClick(View paramView)
    {
        Intent localIntent = new Intent(this.owner.activity, TVEachDownloadActivity.class);
        localIntent.putExtra("CONTENT_ID", this.owner.detailItem.getContentId());
        // The launch goes through ActivityStackManager with the fixed depth argument 11, not
        // through a direct startActivity call.
        ActivityStackManager.getInstance().startActivityAtDepth(this.owner.activity, localIntent, 11);
    }
}
