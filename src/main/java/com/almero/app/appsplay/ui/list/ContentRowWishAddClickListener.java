/*
 * Click handler for wishAddButton, which shows while the item is wished. It takes the row's
 * clickLocked lock and, for a logged-in user, switches the visible button to wishDeleteButton. It
 * then calls removeWish and posts a runnable that clears the lock after one second.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.util.AppsPlayUtil;

final class ContentRowWishAddClickListener implements View.OnClickListener {

    final ContentRowView owner;
    final ContentItem2 item;

    ContentRowWishAddClickListener(ContentRowView ref, ContentItem2 newData) {
        owner = ref;
        item = newData;
    }

    @Override
    public final void onClick(View v) {

        // Taps while the lock is held are dropped, and that includes taps on the delete button.
        if (!owner.clickLocked) {
            owner.clickLocked = true;
            
            if (AppsPlayUtil.isLoggedIn()) {
                owner.wishAddButton.setVisibility(View.GONE);
                owner.wishDeleteButton.setVisibility(View.VISIBLE);                 
            }
            
            owner.removeWish(item);
            
            owner.handler.postDelayed(new ResetWishAddFlagRunnable(this), 1000L);

        }
        
    }
    
}
