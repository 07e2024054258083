/*
 * Opens QuestionToDeveloperActivity for the item shown in the detail view. It builds a display
 * name from the content name, adding the app name when one is present. That name goes into the
 * intent extras together with the seller name, the content id and other detail-item values. The
 * activity is then started through ActivityStackManager at depth 11.
 */
package com.almero.app.appsplay.ui.view;

import android.content.Intent;
import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.activity.QuestionToDeveloperActivity;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class DetailItemQuestionClickListener implements View.OnClickListener {

    final DetailItemView detailView;

    DetailItemQuestionClickListener(final DetailItemView detailview) {
        this.detailView = detailview;
    }

    @Override
    public final void onClick(final View v) {
        Intent intent = new Intent(this.detailView.activity,
                QuestionToDeveloperActivity.class);
        // 질문답변 페이지 필요정보 전달 시작
        String contentName = this.detailView.detailItem.getContentName();
        // An empty version name or the literal "No Data" keeps the plain content name. Any other one
        // is joined to the name through the version format string.
        if (this.detailView.detailItem.getAppName().length() > 0
                && !this.detailView.detailItem.getAppName()
                        .equals("No Data")) {
            // The format string comes from resources and receives the content name first and the
            // app name second.
            contentName = String.format(
                    this.detailView.activity
                            .getString(R.string.detailappview_version),
                    contentName,
                    this.detailView.detailItem.getAppName());
        }
        intent.putExtra(
                    "CONTENT_SELLER_NAME",
                    this.detailView.detailItem.getSellerName());
        intent.putExtra(
                    "CONTENT_ID",
                    this.detailView.detailItem.getContentId());
        intent.putExtra(
                    "CONTENT_SELLER_MNO",
                    this.detailView.detailItem.getFileSize());
        // The name is wrapped in square brackets, so a content name of Foo with app name No Data
        // is sent as [Foo].
        intent.putExtra(
                "CONTENT_INFO", "["
                        + contentName + "]");
        intent.putExtra(
                        "CONTENT_CP_ID",
                        this.detailView.detailItem.getShareUrl());
        ActivityStackManager.getInstance().startActivityAtDepth(
                this.detailView.activity, intent,
                11);
        // 질문답변 페이지 필요정보 전달 종료
    }
}
