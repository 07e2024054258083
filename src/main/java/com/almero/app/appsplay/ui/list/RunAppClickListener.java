/*
 * Click handler for the state-8 button. In the setup-wizard list (type 33) it only shows a toast
 * saying the content is installed. In every other list it launches the item's package through
 * NetworkHelper and shows a failure toast when launchApp returns false.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.util.ToastType;

final class RunAppClickListener implements View.OnClickListener {

    final ContentRowView owner;
    final ContentItem2 item;

    RunAppClickListener(ContentRowView ref, ContentItem2 newData) {
        owner = ref;
        item = newData;
    }

    @Override
    public final void onClick(View v) {

        if(owner.listType == 33) {
        	String checkExistsApp = owner.context.getResources().getString(R.string.billingactivity_installed_content);
        	ToastType.showToast(ToastType.DEFAULT_TYPE, 0, checkExistsApp);
        }
        else {
	        boolean launched = NetworkHelper.launchApp(item.getPackageName());
	        if (!launched) {
	        	String msg = owner.context.getResources().getString(R.string.msg_toast_runningfail);
	        	ToastType.showToast(ToastType.DEFAULT_TYPE, 0, msg);
	        }
        }
    }
    
}
