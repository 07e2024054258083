/*
 * Opens the developer page for the item in a DetailItemView, passing the value of getFileSize as
 * the CONTENT_SELLER_MNO extra. If that value is empty, a seller-id error toast is shown instead.
 */
package com.almero.app.appsplay.ui.view;

import android.content.Intent;
import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.activity.DeveloperPageActivity;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.util.ToastType;

final class DeveloperPageClickListener implements android.view.View.OnClickListener {

    final DetailItemView owner;

    DeveloperPageClickListener(DetailItemView detailitemview) {
        owner = detailitemview;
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
            // Pushed through ActivityStackManager at depth 11, the same depth the question screen
            // uses in SendQnaClickListener.
            ActivityStackManager.getInstance().startActivityAtDepth(
                    owner.activity, intent, 11);
        }
    }
}
