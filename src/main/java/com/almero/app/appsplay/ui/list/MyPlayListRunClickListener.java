/*
 * Run-button click for a MyPlayListRow. It tries to start the installed app named by the captured
 * item's package name and reports a failure with a toast.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.util.ToastType;

final class MyPlayListRunClickListener implements android.view.View.OnClickListener {
	final ContentItem2 item;
	final MyPlayListRow row;

	MyPlayListRunClickListener(MyPlayListRow row, ContentItem2 item) {
		this.row = row;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		// Launches by package name. When launchApp returns false, a runningfail toast is shown
		// instead.
		if(!NetworkHelper.launchApp(item.getPackageName()))
			ToastType.showToast(ToastType.DEFAULT_TYPE, 0, row.context.getResources().getString(R.string.msg_toast_runningfail));
	}
}
