/*
 * List row for a combined-download package: initViews inflates the row layout into this view and
 * caches four child views, and bindItem fills them from a ContentItem2. initViews has to run
 * first, since bindItem writes straight to those cached views.
 */
package com.almero.app.appsplay.ui.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.content.ContentItem2;

import java.util.HashMap;

/**
 * 결합 다운로드 상품 뷰
 */
public final class GroupItemDownloadView extends ListRowView {
    private TextView titleView;
    private TextView infoView;
    private TextView priceView;
    private ImageView thumbnailView;
    
    private LayoutInflater inflater;
    
    private Context context;
    
    private int layoutResId = R.layout.common_listrow_groupitemdownload;

    public GroupItemDownloadView(Context context) {
        super(context);
        
        this.context = context;
    }

    @Override
    public final void initViews() {
        if (inflater == null) {
            inflater = ((Activity)context).getLayoutInflater();
        }
        
        // Inflated with attachToRoot true, so the views looked up next live inside this row.
        LayoutInflater.from(context).inflate(layoutResId, this, true);
        
        titleView = (TextView) findViewById(R.id.title);
        infoView = (TextView) findViewById(R.id.info);
        priceView = (TextView) findViewById(R.id.price);
        thumbnailView = (ImageView) findViewById(R.id.thumbnail);
    }

    @Override
    public final void bindItem(ContentItem2 item, HashMap saveData) {
        titleView.setText(item.getContentName());
        // The package's total item count and its sale price are each substituted into a format
        // string resource, so the wording and units come from resources.
        infoView.setText(String.format(context.getString(R.string.detailview_groupitems_count), item.getPackageTotalCount()));
        priceView.setText(String.format(context.getString(R.string.common_button_won), item.getSalePrice()));
        
        // With no thumbnail the image view is cleared, so it does not keep whatever bitmap it
        // showed before.
        if (item.getThumbnail() != null) {
            thumbnailView.setImageBitmap(item.getThumbnail());
        } else {
            thumbnailView.setImageDrawable(null);
        }
    }

}
