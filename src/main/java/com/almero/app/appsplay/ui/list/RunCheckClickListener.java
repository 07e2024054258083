/*
 * Run button for state 8 wish-list rows. It asks NetworkHelper.launchApp to open the item's
 * package. When that returns false, it shows the running-failed toast, using the row's context for
 * resources.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.util.ToastType;

final class RunCheckClickListener implements View.OnClickListener {
    final WishListRowView owner;
    final ContentItem2 item;

    RunCheckClickListener(WishListRowView owner, ContentItem2 item) {
        this.owner = owner;
        this.item = item;
    }

    public final void onClick(View paramView) {
        if (!NetworkHelper.launchApp(this.item.getPackageName())) {
            ToastType.showToast(ToastType.DEFAULT_TYPE, 0, this.owner.context
                    .getResources().getString(R.string.msg_toast_runningfail));
        }
    }
}
