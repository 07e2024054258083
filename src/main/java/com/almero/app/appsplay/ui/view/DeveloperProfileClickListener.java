/*
 * Same navigation as DeveloperPageClickListener, but bound to a GroupDetailView. The value of
 * getFileSize becomes CONTENT_SELLER_MNO, and an empty value shows a seller-id error toast instead
 * of opening DeveloperPageActivity.
 */
package com.almero.app.appsplay.ui.view;

import android.content.Intent;
import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.activity.DeveloperPageActivity;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.util.ToastType;

final class DeveloperProfileClickListener implements android.view.View.OnClickListener {

    final GroupDetailView owner;

    DeveloperProfileClickListener(GroupDetailView groupdetailview) {
        owner = groupdetailview;
    }

    @Override
    public final void onClick(View view) {
        if (owner.detailItem.getFileSize().length() == 0) {
            ToastType.showToast(
                    ToastType.DEFAULT_TYPE,
                    0,
                    owner.activity
                            .getString(R.string.detailappview_seller_id_error));
        } else {
            Intent intent = new Intent(owner.activity,
                    DeveloperPageActivity.class);
            intent.putExtra("CONTENT_SELLER_MNO",
                    owner.detailItem.getFileSize());
            // Depth 11 matches the developer page opened from DetailItemView.
            ActivityStackManager.getInstance().startActivityAtDepth(
                    owner.activity, intent, 11);
        }
    }
}
