/*
 * Click handler for wishDeleteButton, which shows while the item is not wished. It holds the row
 * lock, switches the visible button to wishAddButton for a logged-in user, calls addWish, and
 * posts a runnable that releases the lock one second later.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.util.AppsPlayUtil;

final class WishDeleteClickListener implements View.OnClickListener {

    final ContentRowView owner;
    final ContentItem2 item;

    WishDeleteClickListener(ContentRowView ref, ContentItem2 newData) {
        owner = ref;
        item = newData;
    }

    @Override
    public final void onClick(View v) {
        
        // Same one-second row lock as ContentRowWishAddClickListener, and it blocks both wish buttons.
        if (!owner.clickLocked) {
            owner.clickLocked = true;

            // The add request is sent even when no user is logged in; only the button swap depends
            // on being logged in.
            if (AppsPlayUtil.isLoggedIn()) {
                owner.wishAddButton.setVisibility(View.VISIBLE);
                owner.wishDeleteButton.setVisibility(View.GONE);    
            }

            owner.addWish(item);
            
            owner.handler.postDelayed(new ResetWishDeleteFlagRunnable(this), 1000L);

        }
        
    }

}
