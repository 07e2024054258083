/*
 * Handles a tap on an order row. Items whose category starts with "71" and whose kind is "LINK"
 * open the order-list web page; any other item opens its detail screen at stack depth 10. Any
 * failure is logged and the tap is ignored.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.list.MyPlayRowView;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.util.AppsPlayUtil;

final class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final OptionOrderActivity activity;

    OrderItemClickListener(OptionOrderActivity optionorderactivity)
    {
        this.activity = optionorderactivity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        try {
            // The tapped view must be a MyPlayRowView; a different view type, or a null item or
            // field, throws into the catch below.
            ContentItem2 appitem2 = ((MyPlayRowView) view).getItem();
            if(appitem2.getCategoryId().startsWith("71") && appitem2.getKindType().equals("LINK")) {
                Logger.traceCall();
                // Link-type items open a fixed category and URL rather than anything taken from
                // the item.
                AppsPlayUtil.openCategory(activity.getApplicationContext(), "71000000", "http://orders.example/mobile/order_list.html");
            } else {
                Intent intent = new Intent(activity, DetailViewActivity.class);
                intent.putExtra("CONTENT_ID", appitem2.getContentId());
                // The detail screen is given only the content id and looks up the rest itself.
                ActivityStackManager.getInstance().startActivityAtDepth(activity, intent, 10);
            }
        } catch(Exception e) {
            String s = (new StringBuilder()).
                append("[My Play] onItemClick Exception : ").
                append(e).toString();
            Logger.traceMark();
        }
    }
}
