/*
 * Handles the run (state 8) button by launching the item's package through
 * NetworkHelper.launchApp. When that returns false, a default-type toast shows the
 * msg_toast_runningfail string, read through the owner's context.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.util.ToastType;

final class RunClickListener implements View.OnClickListener {

    final ListItemView owner;
    final ContentItem2 content;

    RunClickListener(ListItemView owner, ContentItem2 content) {
        this.owner = owner;
        this.content = content;
    }

    @Override
    public final void onClick(View v) {
    	if (!NetworkHelper.launchApp(content.getPackageName())) {
    		ToastType.showToast(ToastType.DEFAULT_TYPE,0, owner.context.getResources().getString(R.string.msg_toast_runningfail));
    	}
    }
}
