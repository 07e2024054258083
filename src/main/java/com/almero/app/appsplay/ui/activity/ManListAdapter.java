/*
 * Adapter for the lists of SmartFinderSelectManActivity that draws each DetailItem with one of
 * three row views, chosen by the mode fixed at construction. Mode 0 uses RecommendSearchItemView,
 * mode 1 uses ManSelectItemView and mode 2 uses SearchSelectItemView. A recycled convertView is
 * cast to the mode's class, which holds because one adapter instance produces rows of a single
 * type. Count, items and ids come straight from the shared ArrayList, with ids being positions.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.almero.app.appsplay.ui.content.DetailItem;
import com.almero.app.appsplay.ui.list.ListItemView;
import com.almero.app.appsplay.ui.list.ListRowView;
import com.almero.app.appsplay.ui.list.ManSelectItemView;
import com.almero.app.appsplay.ui.list.RecommendSearchItemView;
import com.almero.app.appsplay.ui.list.SearchSelectItemView;

import java.util.ArrayList;

final class ManListAdapter extends BaseAdapter
{
    final SmartFinderSelectManActivity activity;

    public ManListAdapter(SmartFinderSelectManActivity smartfinderman, Context context1, ArrayList arraylist, int i)
    {
        activity = smartfinderman;
        context = null;
        mode = 0;
        context = context1;
        items = arraylist;
        mode = i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        // Typed as the common ListRowView so that each case can assign its own subclass.
        ListRowView itemView;
        switch(mode)
        {
        case 1:
            // A null convertView means there is no row to recycle, so a new view is built and
            // initViews runs once before binding.
            if(view == null)
            {
                itemView = new ManSelectItemView(context);
                itemView.initViews();
            } else
            {
                itemView = (ManSelectItemView)view;
            }
            ((ManSelectItemView)itemView).bindData((DetailItem)items.get(i));
            break;

        case 2:
            if(view == null)
            {
                itemView = new SearchSelectItemView(context);
                itemView.initViews();
            } else
            {
                itemView = (SearchSelectItemView)view;
            }
            ((SearchSelectItemView)itemView).bind((DetailItem)items.get(i));
            break;

        case 0:
            if(view == null)
            {
                itemView = new RecommendSearchItemView(context);
                itemView.initViews();
            } else
            {
                itemView = (RecommendSearchItemView)view;
            }
            ((RecommendSearchItemView)itemView).bind((DetailItem)items.get(i));
            break;

        default:
            itemView = (ListItemView)view;
            break;
        }
        return itemView;
    }

    private Context context;
    private ArrayList items;
    /**
     * Set once in the constructor; it picks the row view type in getView.
     */
    private int mode;
    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int i)
    {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i)
    {
        return (long)i;
    }

}
