/*
 * Renders one row of a coupon list. initViews inflates the layout and caches its views, and
 * bindItem fills the title, category, number, validity line, price and optional description from a
 * ContentItem2. bindCursor runs in the same binding pass and decides whether this row opens a new
 * date section, by comparing its used date with the previous cursor row's. It then shows or hides
 * the header through setTitle. A coupon with a used date is drawn greyed, with the content it was
 * used on. An unused coupon shows its expiry date instead.
 */
package com.almero.app.appsplay.ui.list;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almero.app.appsplay.AppsPlayApplication;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.comp.ExImageView;
import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.util.AppsPlayUtil;

import java.util.HashMap;

public final class CouponRowView extends ListRowView {
    private int layoutId = R.layout.common_listrow_couponlist;
    private Context context;
    
    private ExImageView thumbnail;
    private TextView titleText;
    private TextView categoryText;
    private TextView expiredDateText;
    private TextView eventText;
    private TextView numberText;
    private TextView originalPriceText;
    private TextView couponPriceText;
    private TextView descriptionText;
    private LinearLayout sectionHeader;
    private TextView sectionHeaderText;
    
    private LayoutInflater inflater;
    
    public CouponRowView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public final void bindItem(ContentItem2 item, HashMap options) {
        titleText.setText(item.getCouponTitle());
        // A TextView whose ellipsizing is set to marquee scrolls only while it is selected, so the
        // title is marked selected here.
        titleText.setSelected(true);
        categoryText.setText(item.getCategoryName());

        item.getSummary();
        String couponType = item.getCouponType(); // O:타게임쿠폰

        String numberFormat = context.getResources().getString(R.string.couponlistactivity_listitem_coupon_num_title);
        // The coupon sequence is inserted into a localized format string, so the format must have
        // a placeholder that accepts that value.
        numberText.setText(String.format(numberFormat, item.getCouponSeq()));

        String couponExpiredFormat = AppsPlayApplication.getContext().getResources().getString(R.string.couponlistactivity_listitem_coupon_expired_title);
        String couponExpiredDate = item.getCouponExpiredDate();
        String couponUsedDate = item.getCouponUsedDate();
        String couponUsedContentName = item.getContentName();

        // couponType must be non-null. Only type "O" shows the description line, which is filled
        // with the content name. Every other type hides it, so a recycled row does not keep a
        // stale description.
        if (couponType.equals("O")) {
            descriptionText.setVisibility(View.VISIBLE);
            String couponTypeFormat = context.getResources().getString(R.string.couponlistactivity_other_app_description);
            descriptionText.setText(String.format(couponTypeFormat, item.getContentName()));
            descriptionText.setSelected(true);
        } else {
            descriptionText.setVisibility(View.GONE);
        }

        // A used date counts only when it is non-null, non-empty and not "0". For example, a row
        // with usedDate "0" takes the unused branch and shows its expiry date.
        if (couponUsedDate != null && !couponUsedDate.equals("") && !couponUsedDate.equals("0")) {
            findViewById(R.id.thumbBg).setVisibility(View.VISIBLE);
            findViewById(R.id.possCouponThumb).setVisibility(View.GONE);
            // Used coupons swap the thumbnail for a background view and draw the price in grey.
            // The else branch restores the blue price and the thumbnail, so a recycled row never
            // keeps the used look.
            couponPriceText.setTextColor(Color.parseColor("#696969"));

            String couponUsedTitleFormat = AppsPlayApplication.getContext().getResources().getString(R.string.couponlistactivity_listitem_coupon_used_title);
            expiredDateText.setText(String.format(couponUsedTitleFormat, couponUsedContentName));
        } else {
            findViewById(R.id.thumbBg).setVisibility(View.GONE);
            findViewById(R.id.possCouponThumb).setVisibility(View.VISIBLE);
            couponPriceText.setTextColor(Color.parseColor("#388cc7"));
            expiredDateText.setText(String.format(couponExpiredFormat, AppsPlayUtil.formatDate(AppsPlayApplication.getContext(), couponExpiredDate)));
        }

        String couponSaleType = item.getSaleType();
        // The sale type is compared case-insensitively, so "p" also counts as a price coupon. "P"
        // shows a won amount and "R" shows a rate. Any other value leaves eventText and
        // couponPriceText as an earlier bind set them. getSaleType must not be null.
        if (couponSaleType.toUpperCase().equals("P")) {
            eventText.setText(R.string.couponlistactivity_listitem_coupon_sale_title);
            couponPriceText.setText(String.format(getResources().getString(R.string.common_button_won), item.getCouponPrice()));
        } else if (couponSaleType.toUpperCase().equals("R")) {
            eventText.setText(R.string.couponlistactivity_listitem_coupon_percent_title);
            String couponRatePatternFormat = getResources().getString(R.string.couponlistactivity_listitem_coupon_percent);
            couponPriceText.setText(String.format(couponRatePatternFormat, item.getCouponRate()));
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
        // the layout, or this line throws.
        sectionHeaderText = (TextView)sectionHeader.findViewById(R.id.listSectionHeaderText);
        thumbnail = (ExImageView) findViewById(R.id.listThumb);
        titleText = (TextView) findViewById(R.id.coupon_title_text);
        categoryText = (TextView) findViewById(R.id.coupon_category_text);
        expiredDateText = (TextView) findViewById(R.id.coupon_expired_date);
        numberText = (TextView) findViewById(R.id.coupon_number_text);
        eventText = (TextView) findViewById(R.id.event_text);
        originalPriceText = (TextView) findViewById(R.id.original_price_text);
        couponPriceText = (TextView) findViewById(R.id.coupon_price_text);
        descriptionText = (TextView) findViewById(R.id.coupon_description);
    }
    
    // A section header is shown for the first row and wherever the date differs from the previous row.
    @Override
    public final void bindCursor(Cursor cursor, ContentItem2 item, int position) {
        // mCurId holds this row's used date, which becomes the header title when a header is
        // needed.
        String mCurId = null;
        boolean needHeader = false;
        if (position == 0) {
            mCurId = item.getCouponUsedDate();
            needHeader = true;
        } else {
            String prevId = null;
            if (cursor.moveToPosition(position)) {
                // The current date comes from item, not from the cursor. The move only decides
                // whether it is read at all.
                mCurId = item.getCouponUsedDate();
            }
            if (cursor.moveToPosition(position - 1)) {
                // The previous row is rebuilt through ContentDatabase.readItemAt so that its used
                // date can be compared with this one.
                ContentItem2 prevSub = ContentDatabase.readItemAt(cursor, position - 1);
                prevId = prevSub.getCouponUsedDate();
            }
            // A header is shown only when both dates are known and differ. For example, dates A,
            // A, B give headers on rows 0 and 2, and row 1 passes null to setTitle, which hides
            // its header. If either date is null, no header is shown.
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
    
    @Override
    public final void setTitle(String title) {
        // Null or empty hides the header. The null checks let setTitle be called before initViews
        // without throwing.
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
}
