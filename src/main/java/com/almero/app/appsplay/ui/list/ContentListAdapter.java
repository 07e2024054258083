/*
 * Adapts a list of ProductCard items to a ListView, building each row as a ContentListItemView
 * subclass chosen by viewType. A new row is created and initialised once. Every getView call then
 * binds the item at that position, so recycled rows are only rebound.
 */
package com.almero.app.appsplay.ui.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.almero.app.appsplay.ui.content.ProductCard;

import java.util.ArrayList;

public final class ContentListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Raw list; every element must be a ProductCard, or the cast in getView throws.
     */
    private ArrayList items;
    /**
     * Holds whichever view the latest getView call returned.
     */
    private ContentListItemView itemView;
    private int viewType;

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        return this.items.get(position);
    }

    public final long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ProductCard item = (ProductCard) getItem(position);

        if (convertView == null) {
            // viewType 11 builds a ReviewItemView and viewType 16 a SocialReviewItemView.
            switch (this.viewType) {
            case 11:
                this.itemView = new ReviewItemView(context);
                break;
            case 16:
                this.itemView = new SocialReviewItemView(context);
            }
            this.itemView = this.itemView;
            this.itemView.initView();
        } else {
            // A recycled view must be a ContentListItemView. It is rebound but not re-initialised.
            this.itemView = ((ContentListItemView) convertView);
        }
        this.itemView.bindItem(item);

        return this.itemView;
    }

    public ContentListAdapter(Context context, int viewType, ArrayList items) {
        this.context = context;
        this.viewType = viewType;
        this.items = items;
    }
}
