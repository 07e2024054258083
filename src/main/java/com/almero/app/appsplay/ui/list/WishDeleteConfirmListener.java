/*
 * OK handler of the wish-list delete dialog. It sends one wish-delete request for the item held by
 * the WishListDeleteClickListener that built the dialog. The request carries the member number as
 * mno and the content id as cid.
 */
package com.almero.app.appsplay.ui.list;

import android.content.DialogInterface;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.activity.BaseActivity;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.util.MemberPrefs;

final class WishDeleteConfirmListener implements DialogInterface.OnClickListener {
    final WishListDeleteClickListener parent;

    WishDeleteConfirmListener(WishListDeleteClickListener paramWishDeleteClickListener2) {
        this.parent = paramWishDeleteClickListener2;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        ActivityStackManager manager = ActivityStackManager.getInstance();
        TransferRecord task = new TransferRecord();
        task.info.state = ApiEndpoint.API_CONTENTS_WISH_DEL;
        // The top activity's response handler is attached only when the stack holds an activity;
        // otherwise the request goes out with no handler.
        if ((manager != null) && (manager.peekActivity() != null) && (manager.peekActivity().activity != null)) {
            // The top activity must be a BaseActivity, or this cast throws ClassCastException.
            task.info.handler = ((BaseActivity)manager.peekActivity().activity).getResponseHandler();
        }
        task.info.params.put("mno", MemberPrefs.getInstance().getMno());
        task.info.params.put("cid", this.parent.item.getContentId());
         
        PartList taskList = new PartList();
        taskList.addPart(task);
        RequestDirector.dispatch(taskList);
    }
}
