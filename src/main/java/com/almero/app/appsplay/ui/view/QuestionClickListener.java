/*
 * Opens the question-to-developer screen for the current item. Seller name, content id, two more
 * item fields and a bracketed display label go into extras, and the screen starts at depth 11
 * through the stack manager.
 */
package com.almero.app.appsplay.ui.view;

import android.content.Intent;
import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.activity.QuestionToDeveloperActivity;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class QuestionClickListener
	implements View.OnClickListener
{
    final DeveloperInfoView parentView;

    QuestionClickListener(DeveloperInfoView view)
    {
        parentView = view;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(parentView.activity, QuestionToDeveloperActivity.class);
        intent.putExtra("CONTENT_SELLER_NAME", parentView.detailItem.getSellerName());
        intent.putExtra("CONTENT_ID", parentView.detailItem.getContentId());
        // The value under this key comes from getFileSize, and CONTENT_CP_ID below comes from
        // getShareUrl; receivers read them by these keys.
        intent.putExtra("CONTENT_SELLER_MNO", parentView.detailItem.getFileSize());
        String contents = parentView.detailItem.getContentName();
        String appName = parentView.detailItem.getAppName();
        // An empty appName or the literal No Data keeps the bare content name; otherwise both
        // values pass through the detailappview_version format. For example, content Foo with
        // appName No Data becomes [Foo] after the next line.
        contents = appName.length() <= 0 || appName.equals("No Data") ? contents : String.format(parentView.activity.getString(R.string.detailappview_version), contents, appName);
        contents = (new StringBuilder()).append("[").append(contents).append("]").toString();
        intent.putExtra("CONTENT_INFO", contents);
        intent.putExtra("CONTENT_CP_ID", parentView.detailItem.getShareUrl());
        ActivityStackManager.getInstance().startActivityAtDepth(parentView.activity, intent, 11);
    }
}
