/*
 * Supplies rows for the notice list from a list of ProductInfo items. The list is kept by
 * reference from the constructor, so count, item and view lookups always read the caller's current
 * list. Each row is a NotificationListItemView that is created and laid out once, then reused and
 * refilled with the item at its position.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.content.ProductInfo;
import com.almero.app.appsplay.ui.list.NotificationListItemView;

import java.util.ArrayList;

final class NoticeListAdapter extends BaseAdapter {
    final OptionNoticeListActivity activity;
    private Context context;
    private boolean enabled;
    /**
     * Stored without a copy; getItem and getView cast its elements to ProductInfo, so it must hold
     * only ProductInfo objects.
     */
    private ArrayList items;

    public NoticeListAdapter(OptionNoticeListActivity optionnoticelistactivity, Context context1, ArrayList arraylist)
    {
        super();
        this.context = null;
        this.enabled = false;
        this.activity = optionnoticelistactivity;
        this.context = context1;
        this.items = arraylist;
    }

    @Override
    public final int getCount()
    {
        return this.items.size();
    }

    @Override
    public final Object getItem(int i)
    {
        return this.items.get(i);
    }

    @Override
    public final long getItemId(int i)
    {
        // The id is simply the position, so ids change if items are inserted or removed.
        return (long)i;
    }

    @Override
    public final View getView(int position, View old, ViewGroup parent) {
        NotificationListItemView row;
        // initLayout runs only for new rows; a recycled view is assumed to be a
        // NotificationListItemView that was already laid out.
        if (old == null) {
            row = new NotificationListItemView(context);
            row.initLayout();
        } else {
            row = (NotificationListItemView) old;
        }
        row.setData((ProductInfo)items.get(position));
        String s = (new StringBuilder()).
            append("Position : ").append(position).
            append(", seq : ").
            append(((ProductInfo)items.get(position)).getTitle()).toString();
        Logger.traceCall();
        return row;
    }
}
