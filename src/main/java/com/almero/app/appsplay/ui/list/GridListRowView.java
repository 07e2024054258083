/*
 * Grid-style list row that fills a title, rating stars, adult and coupon badges and three count
 * texts from a ContentItem2. initViews inflates the layout into this row and caches the child
 * views, so it must run before bindItem, which writes to them. Each bind refreshes the item's
 * state through AppItemStateUpdater before reading any field. The public view fields and itemKey
 * let other code reach the row's widgets and the bound item's content id.
 */
package com.almero.app.appsplay.ui.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.manager.AppItemStateUpdater;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.network.log.Logger;

import java.util.HashMap;

/**
 * 그리드형태 상품정보 뷰
 */
public final class GridListRowView extends ListRowView {
    public ContentItem2 item;
    public TextView titleView;
    public TextView reviewCountView;
    public TextView zzimCountView;
    public TextView downloadCountView;
    public ImageView plusOneIcon;
    public ImageView adultIcon;
    public RelativeLayout thumbnailLayout;
    
    public String itemKey;
    public int position = 0;
    
    private LayoutInflater inflater;
    
    private LinearLayout ratingStarLayout;
    
    private int layoutResId = R.layout.common_listrow_grid;
    
    private Context context;

    public GridListRowView(Context context) {
        super(context);

        this.context = context;
    }

    @Override
    public final void initViews() {
        if (inflater == null) {
            inflater = ((Activity)context).getLayoutInflater();
        }

        // Inflates with attachToRoot true, so the layout becomes this row's child and the
        // findViewById calls below search inside it.
        LayoutInflater.from(context).inflate(layoutResId, this, true);
        
        titleView = (TextView) findViewById(R.id.listTitle);
        ratingStarLayout = (LinearLayout) findViewById(R.id.rating_star_layout);
        reviewCountView = (TextView) findViewById(R.id.reviewNum);
        zzimCountView = (TextView) findViewById(R.id.zzimNum);
        downloadCountView = (TextView) findViewById(R.id.downNum);
        plusOneIcon = (ImageView) findViewById(R.id.listPlusOneIcon);
        adultIcon = (ImageView) findViewById(R.id.listAdulticon);
        thumbnailLayout = (RelativeLayout) findViewById(R.id.thumbnailouter);

    }

    @Override
    public final void bindItem(ContentItem2 item, HashMap saveData) {
        // The last bound item stays reachable through this public field after the bind.
        this.item = item;

        saveData.get(item.getContentId());
        
        // State is refreshed before any field is read, so the title, badges and counts below see
        // the updated item.
        AppItemStateUpdater.updateItemState(item);
        
        // itemKey always mirrors the content id of the most recently bound item.
        itemKey = item.getContentId();

        //title
        titleView.setText(item.getContentName());
        // Marking the title selected is what a TextView with marquee ellipsizing needs before it
        // scrolls a long name.
        titleView.setSelected(true);
        
        // AppsPlayUtil draws the stars from the item's rating, with the on-star drawable given
        // both first and third in the array.
        AppsPlayUtil.setRatingImages((LinearLayout) findViewById(R.id.rating_star_layout),
                item.getRating(), new int[]{R.drawable.list_icon_staron, R.drawable.list_icon_staroff, R.drawable.list_icon_staron});
        
        //adult icon
        if (AppsPlayUtil.isAdult(item.getPermissionGrade(), true)) {
            adultIcon.setVisibility(View.VISIBLE);
        } else {
            adultIcon.setVisibility(View.GONE);
        }
        
        // Plus items show the badge and hide the thumbnail frame, items whose getContentType is
        // true show the frame, and all others show neither.
        if(item.getPlusFlag()){
            thumbnailLayout.setVisibility(View.GONE);
            plusOneIcon.setVisibility(View.VISIBLE);
        } else if (item.getContentType()){
            plusOneIcon.setVisibility(View.GONE);
            thumbnailLayout.setVisibility(View.VISIBLE);
        } else {
            plusOneIcon.setVisibility(View.GONE);
            thumbnailLayout.setVisibility(View.GONE);
        }

        // This second pass sets the badge's final image and visibility, replacing the choice
        // above; only the thumbnail frame keeps it. Sale wins over plus and plus over coupon, so
        // an item both on sale and plus shows the sale coupon image, and an item with no flag
        // hides the badge.
        if(item.isSaleYn()){
            plusOneIcon.setImageResource(R.drawable.common_salecoupon);
            plusOneIcon.setVisibility(View.VISIBLE);
        } else if(item.getPlusFlag()) {
            plusOneIcon.setImageResource(R.drawable.common_pluscoupon);
            plusOneIcon.setVisibility(View.VISIBLE);
        } else if(item.isCouponYn()) {
            plusOneIcon.setImageResource(R.drawable.common_coupon);
            plusOneIcon.setVisibility(View.VISIBLE);
        } else {
            plusOneIcon.setVisibility(View.GONE);
        }
        
        String plusFlagLog = "data.getPlusFlag() : " + item.getPlusFlag();
        Logger.traceCall();
        String couponLog = "data.isCoupon_yn() : " + item.isCouponYn();
        Logger.traceCall();
        String saleLog = "data.isSale_yn() : " + item.isSaleYn();
        Logger.traceCall();
        
        reviewCountView.setText(item.getEstimateCount());
        zzimCountView.setText(item.getWishCount());
        downloadCountView.setText(item.getDownloadCount());
        
    }

}
