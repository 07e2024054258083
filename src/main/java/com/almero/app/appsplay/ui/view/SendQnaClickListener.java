/*
 * Opens the question-to-developer screen for a GroupDetailView item at stack depth 11. It passes
 * the seller name, the content id, the value of getFileSize as the seller mno, a bracketed content
 * label and the value of getShareUrl as CONTENT_CP_ID.
 */
package com.almero.app.appsplay.ui.view;

import android.content.Intent;
import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.activity.QuestionToDeveloperActivity;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class SendQnaClickListener implements android.view.View.OnClickListener {

    final GroupDetailView owner;

    SendQnaClickListener(GroupDetailView groupdetailview) {
        owner = groupdetailview;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(owner.activity,
                QuestionToDeveloperActivity.class);
        intent.putExtra("CONTENT_SELLER_NAME",
                owner.detailItem.getSellerName());
        intent.putExtra("CONTENT_ID", owner.detailItem.getContentId());
        intent.putExtra("CONTENT_SELLER_MNO",
                owner.detailItem.getFileSize());
        // Starts as the content name; when getAppName is non-empty and not the literal No Data,
        // both are merged through the localized version format. The result is always wrapped in
        // square brackets, so a name A with no version becomes [A].
        String contentNameVersion = owner.detailItem.getContentName();
        if (owner.detailItem.getAppName().length() > 0
                && !owner.detailItem.getAppName().equals(
                        "No Data")) {
            contentNameVersion = String.format(
                    owner.activity
                            .getString(R.string.detailappview_version),
                    contentNameVersion,
                    owner.detailItem.getAppName());
        }
        contentNameVersion = (new StringBuilder("[")).append(
                contentNameVersion).append("]").toString();
        intent.putExtra("CONTENT_INFO", contentNameVersion);
        intent.putExtra("CONTENT_CP_ID", owner.detailItem.getShareUrl());
        ActivityStackManager.getInstance().startActivityAtDepth(
                owner.activity, intent, 11);
    }
}
