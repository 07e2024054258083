/*
 * Opens the detail screen of one group member. The clicked row's Integer tag indexes the owner's
 * preview list, and that entry's content id is sent as CONTENT_ID at stack depth 10. A null or
 * empty id shows a toast instead.
 */
package com.almero.app.appsplay.ui.view;

import android.content.Intent;
import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.activity.DetailViewActivity;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.util.ToastType;

final class GroupItemClickListener implements android.view.View.OnClickListener {

    final GroupDetailView owner;

    GroupItemClickListener(GroupDetailView groupdetailview) {
        owner = groupdetailview;
    }

    @Override
    public final void onClick(View view) {
        // The tag must be the Integer set in requestDownloads; any other tag would fail this cast.
        int index = ((Integer) view.getTag()).intValue();
        String downloadUrl = ((ContentItem) owner.detailItem
                .getPreviewList().get(index)).getContentId();

        if (downloadUrl == null || downloadUrl.length() == 0) {
            ToastType.showToast(
                    ToastType.DEFAULT_TYPE,
                    0,
                    owner.activity
                            .getString(R.string.detailgroupitemview_text01));
        } else {
            Intent intent = new Intent(owner.activity,
                    DetailViewActivity.class);
            intent.putExtra("CONTENT_ID", downloadUrl);
            // Depth 10 is used here, while the developer and question screens use 11.
            ActivityStackManager.getInstance().startActivityAtDepth(
                    owner.activity, intent, 10);
        }
    }
}
