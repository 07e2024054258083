/*
 * Renders one row of a mileage history list. initViews inflates the layout and caches its views,
 * bindItem writes the content name, category and the two won amounts, and bindCursor groups rows
 * by date. It shows a section header on the first row and on each row whose mileage date differs
 * from the row before. setTitle is the single place that shows or hides that header, and a null or
 * empty title hides it.
 */
package com.almero.app.appsplay.ui.list;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almero.app.appsplay.AppsPlayApplication;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.util.AppsPlayUtil;

import java.util.HashMap;

public final class MileageRowView extends ListRowView {
    private int layoutId = R.layout.common_listrow_mileagelist;
    private Context context;
    
    private ImageView thumbnail;
    private TextView titleText;
    private TextView categoryText;
    private TextView priceText;
    private TextView usedPointText;
    private LinearLayout sectionHeader;
    private TextView sectionHeaderText;
    
    private LayoutInflater inflater;
    
    public MileageRowView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public final void bindItem(ContentItem2 item, HashMap options) {
        titleText.setText(item.getContentName());
        categoryText.setText(item.getCategoryFullName());
        // Original price and mileage used go through two different won format strings,
        // common_list_won and common_button_won. Each format must accept the type returned by its
        // getter.
        priceText.setText(String.format(getResources().getString(R.string.common_list_won), item.getOriginalPrice()));
        usedPointText.setText(String.format(getResources().getString(R.string.common_button_won), item.getMileageUsed()));
    }
    
    @Override
    public final void setTitle(String title) {
        // Hiding on an empty title is what clears the header on rows that continue a section. The
        // null checks let setTitle be called before initViews.
        if (TextUtils.isEmpty(title)) {
            if (sectionHeader != null)
                sectionHeader.setVisibility(View.GONE);
        } else {
            if (sectionHeader != null && sectionHeaderText != null) {
                sectionHeaderText.setText(title);
                sectionHeader.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void initViews() {
        if (inflater == null) {
            // The context must be an Activity, or this cast throws ClassCastException.
            inflater = ((Activity) context).getLayoutInflater();
        }

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(layoutId, this, true);
        
        sectionHeader = (LinearLayout)findViewById(R.id.listSectionHeader);
        // The header text is looked up inside the header view, so listSectionHeader must exist in
        // the layout.
        sectionHeaderText = (TextView)sectionHeader.findViewById(R.id.listSectionHeaderText);

        thumbnail = (ImageView) findViewById(R.id.thumbnail);
        titleText = (TextView) findViewById(R.id.mileage_title_text);
        categoryText = (TextView) findViewById(R.id.mileage_category_text);
        priceText = (TextView) findViewById(R.id.mileage_price_text);
        usedPointText = (TextView) findViewById(R.id.mileage_used_point_text);
    }
    
    // A section header is shown for the first row and wherever the date differs from the previous row.
    @Override
    public final void bindCursor(Cursor cursor, ContentItem2 item, int position) {
        String mCurId = null;
        boolean needHeader = false;
        if (position == 0) {
            mCurId = item.getMileageDate();
            needHeader = true;
        } else {
            String prevId = null;
            if (cursor.moveToPosition(position)) {
                // The current date comes from item. The cursor move only gates whether it is read.
                mCurId = item.getMileageDate();
            }
            if (cursor.moveToPosition(position - 1)) {
                // The previous row is rebuilt from the cursor at position - 1 to read its mileage
                // date.
                ContentItem2 prevSub = ContentDatabase.readItemAt(cursor, position - 1);
                prevId = prevSub.getMileageDate();
            }
            // If both dates are known and differ, this row starts a new section. For example,
            // dates D1, D1, D2 give headers on rows 0 and 2 only. A null on either side means no
            // header.
            if (prevId != null && mCurId != null && !prevId.equals(mCurId)) {
                needHeader = true;
            }
        }
        if (needHeader) {
            setTitle(AppsPlayUtil.formatDate(AppsPlayApplication.getContext(), mCurId));
        } else {
            setTitle(null);
        }
    }
}
