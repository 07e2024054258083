/*
 * Supplies the rows of a genre list in SmartFinderSelectGenreActivity from an ArrayList of
 * NameValueItem entries, one GenreSelectItemView per position. The list reference is stored as
 * given, so getCount, getItem and getView all read the same list and follow any change made to it.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.almero.app.appsplay.ui.content.NameValueItem;
import com.almero.app.appsplay.ui.list.GenreSelectItemView;

import java.util.ArrayList;

final class GenreAdapter extends BaseAdapter
{
    final SmartFinderSelectGenreActivity activity;

    public GenreAdapter(SmartFinderSelectGenreActivity smartfindergenre, Context context1, ArrayList arraylist)
    {
        activity = smartfindergenre;
        context = null;
        context = context1;
        items = arraylist;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        GenreSelectItemView genreselectitemview;
        // A recycled row is only rebound, while a new row gets initViews once, before its first
        // bindData.
        if (view == null) {
            genreselectitemview = new GenreSelectItemView(context);
            genreselectitemview.initViews();
        } else {
            genreselectitemview = (GenreSelectItemView) view;
        }
        NameValueItem namevalueitem = (NameValueItem)items.get(i);
        genreselectitemview.bindData(namevalueitem);
        return genreselectitemview;
    }
    private Context context;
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
        // Ids are positions, so an entry's id shifts when entries before it are added or removed.
        return (long)i;
    }

    private ArrayList items;
}
