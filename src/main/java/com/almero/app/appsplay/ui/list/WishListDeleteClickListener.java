/*
 * Delete button of a wish-list row. It shows a confirm dialog whose OK button runs
 * WishDeleteConfirmListener, which reads this listener's item through its parent field. The cancel
 * button gets no listener.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.activity.OptionWishListActivity;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.ui.content.ContentItem2;

import java.util.ArrayList;

final class WishListDeleteClickListener implements View.OnClickListener {
    final WishListRowView owner;
    final ContentItem2 item;

    WishListDeleteClickListener(WishListRowView owner, ContentItem2 item) {
        this.owner = owner;
        this.item = item;
    }

    public final void onClick(View paramView) {
        // The row's context must be an OptionWishListActivity, or this cast throws. The dialog is
        // built with that activity's dialogList rather than the row's own list.
        OptionWishListActivity wishListActivity = (OptionWishListActivity)this.owner.context;
        ArrayList dialogList = wishListActivity.dialogList;
        ConfirmDialog wishDeleteDialog = new ConfirmDialog(this.owner.context, dialogList);
        wishDeleteDialog.setTitle(this.owner.context.getString(R.string.wishlist_del_dlg_title));
        wishDeleteDialog.setMessage(this.owner.context.getString(R.string.wishlist_del_dlg_desc));
        wishDeleteDialog.setPositiveButton(this.owner.context.getString(R.string.common_button_ok), new WishDeleteConfirmListener(this));
        wishDeleteDialog.setNegativeButton(this.owner.context.getString(R.string.common_button_cancel), null);
        wishDeleteDialog.showDialog();
    }
}
