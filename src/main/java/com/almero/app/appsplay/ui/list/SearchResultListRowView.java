/*
 * Search result row that shows a content item's name and, under it, the singer for MUSIC items or
 * the full category name for other kinds. initViews inflates common_listrow_searchresultlist into
 * this view and caches both text views, so it has to run before bindItem.
 */
package com.almero.app.appsplay.ui.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.content.ContentItem2;

import java.util.HashMap;

public final class SearchResultListRowView extends ListRowView {
    private TextView titleText;
    private TextView categoryText;
    private int layoutResId = R.layout.common_listrow_searchresultlist;
    private Context context;
    private LayoutInflater inflater;

    public SearchResultListRowView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public final void initViews() {
        // The context must be an Activity for this cast. The fetched inflater is kept, while the
        // layout itself is inflated through LayoutInflater.from.
        inflater = inflater == null ? ((Activity)context).getLayoutInflater() : inflater;
        LayoutInflater.from(context).inflate(layoutResId, this, true);
        titleText = (TextView) findViewById(R.id.listTitle);
        categoryText = (TextView) findViewById(R.id.listCategory);
        categoryText.setVisibility(View.VISIBLE);
    }

    @Override
    public final void bindItem(ContentItem2 item, HashMap map) {
    	titleText.setText(item.getContentName());
        if(item.getKindType().equals("MUSIC")) {
        	categoryText.setText(item.getSinger());
        }else{
        	categoryText.setText(item.getCategoryFullName());
        }
    }
}
