/*
 * Shares the detail item as plain text through the system chooser. The subject is the item name,
 * and the body is a formatted message that ends with a link to the item. The layout is disabled on
 * each click, and an EnableViewRunnable turns it back on one second later, so a quick second tap
 * is ignored.
 */
package com.almero.app.appsplay.ui.view;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.R;

final class ShareClickListener implements View.OnClickListener {

    final DetailCommonView detailView;
    final RelativeLayout layout;

    ShareClickListener(DetailCommonView view, RelativeLayout relativeLayout) {
        detailView = view;
        layout = relativeLayout;
    }

    @Override
    public final void onClick(View view) {
        layout.setEnabled(false);
        // A Handler built with no arguments uses the current thread's looper. The re-enable
        // therefore runs on that same thread about 1000 ms later.
        new Handler().postDelayed(new EnableViewRunnable(this), 1000);
        Intent l_Intent = new Intent(Intent.ACTION_SEND);
        l_Intent.setType("text/plain");

        l_Intent.putExtra(Intent.EXTRA_SUBJECT, "[AppsPlay] " + detailView.detailItem.getContentName());

        StringBuilder sb = new StringBuilder();
        ApiEndpoint shareUrl = ApiEndpoint.API_CONTENTS_SHARE_URL;
        sb.append(shareUrl.getProtocol().toString().toLowerCase()).append("://");
        sb.append(shareUrl.getBoundary()).append(shareUrl.getDomain()).append(shareUrl.getPath());
        sb.append("?cmd=detail&cid=").append(detailView.detailItem.getContentId());
        // The format string receives, in this order, the item name, the category full name, the
        // sale price and the link.
        l_Intent.putExtra(Intent.EXTRA_TEXT, String.format(detailView.activity.getString(R.string.detailcommonview_main_share_msg),
                detailView.detailItem.getContentName(), detailView.detailItem.getCategoryFullName(),
                detailView.detailItem.getSalePrice(), sb.toString()));

        detailView.activity.startActivity(Intent.createChooser(l_Intent,
                (detailView.activity.getString(R.string.detailcommonview_share_select))));
    }
}
