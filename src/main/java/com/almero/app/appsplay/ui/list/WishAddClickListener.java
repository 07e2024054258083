/*
 * Bound to the icon shown for a wished item, a tap removes the wish. The owner's shared
 * clickLocked flag drops every further wish tap until WishAddResetTask clears it 1000 ms later.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.util.AppsPlayUtil;

final class WishAddClickListener implements View.OnClickListener {

    final ListItemView owner;
    final ContentItem2 content;

    WishAddClickListener(ListItemView owner, ContentItem2 content) {
        this.owner = owner;
        this.content = content;
    }

    @Override
    public final void onClick(View v) {
    	if (!owner.clickLocked) {
    		owner.clickLocked = true;
    		// Icons flip at once only for logged-in users, but the removal request is sent either
    		// way.
    		if (AppsPlayUtil.isLoggedIn()) {
    			owner.wishYesButton.setVisibility(View.GONE);
    			owner.wishNoButton.setVisibility(View.VISIBLE);
    		}
    		owner.removeWish(this.content);
    			owner.handler.postDelayed(new WishAddResetTask(this), 1000);
    	}
    }
}
