/*
 * Run button handler for state 8 of AppListItemView. It starts the installed app by package name
 * through NetworkHelper.launchApp and shows the running-fail toast, with text from the owner's
 * context, only when that call returns false.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.util.ToastType;

final class RunFailClickListener implements View.OnClickListener {
    final AppListItemView owner;
    final ContentItem2 item;

    RunFailClickListener(AppListItemView owner, ContentItem2 item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (!NetworkHelper.launchApp(item.getPackageName())) {
            ToastType.showToast(
                ToastType.DEFAULT_TYPE,
                0,
                owner.context.getResources().getString(R.string.msg_toast_runningfail)
            );
        }
    }
}
