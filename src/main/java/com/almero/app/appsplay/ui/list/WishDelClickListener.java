/*
 * Bound to the icon shown for an unwished item, a tap adds the wish. The owner's shared
 * clickLocked flag drops every further wish tap until WishDelResetTask clears it 1000 ms later.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.util.AppsPlayUtil;

final class WishDelClickListener implements View.OnClickListener {

    final ListItemView owner;
    final ContentItem2 content;

    WishDelClickListener(ListItemView owner, ContentItem2 content) {
        this.owner = owner;
        this.content = content;
    }

    @Override
    public final void onClick(View v) {
    	if (!owner.clickLocked) {
    		owner.clickLocked = true;
    		// Icons flip at once only for logged-in users, but the add request is sent either way.
    		if (AppsPlayUtil.isLoggedIn()) {
    			owner.wishYesButton.setVisibility(View.VISIBLE);
    			owner.wishNoButton.setVisibility(View.GONE);
    		}
    		owner.addWish(this.content);
    			owner.handler.postDelayed(new WishDelResetTask(this), 1000);
    	}
    }
}
