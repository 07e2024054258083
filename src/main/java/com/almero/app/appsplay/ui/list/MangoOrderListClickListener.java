/*
 * Click handler for MyPlayRowView rows that opens the order list page through
 * AppsPlayUtil.openCategory, using the owner's context. Only items whose category id equals
 * 71000000 react; for any other category the click is ignored.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.util.AppsPlayUtil;

final class MangoOrderListClickListener implements View.OnClickListener {
    final MyPlayRowView owner;
    final ContentItem2 item;

    MangoOrderListClickListener(MyPlayRowView owner, ContentItem2 item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        String logMessage = "LisItemMyPlay, categoryId : " + item.getCategoryId();
        Logger.traceCall();
        // Only this category has an order list page
        if (item.getCategoryId().equals("71000000")) {
            // The category id is passed again together with the order-list page address.
            AppsPlayUtil.openCategory(
                owner.context,
                "71000000",
                "http://www.store.example/mobile/order_list.html"
            );
        }
    }
}
