/*
 * Notification row that fills title, type text and new/next icons from a ProductInfo. initLayout
 * has to run before setData, because it inflates the layout and caches the views. setData puts the
 * subtitle into the title, the icon URL field into the type text, and reads the detail URL field
 * as a flag.
 */
package com.almero.app.appsplay.ui.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.content.ProductInfo;

public final class NotificationListItemView extends ListItemFrame {
    private Context context;
    private LayoutInflater inflater;
    private int layoutResId;
    private ImageView nextIcon;
    private ImageView newIcon;
    private TextView titleText;
    private TextView typeText;

    public NotificationListItemView(Context context) {
        super(context);
        layoutResId = R.layout.common_listrow_notification;
        this.context = context;
    }

    public final void initLayout() {
        inflater = inflater == null ? ((Activity)context).getLayoutInflater() : inflater;
        LayoutInflater.from(context).inflate(layoutResId, this, true);
        titleText = (TextView) findViewById(R.id.notificationTitleText);
        typeText = (TextView) findViewById(R.id.notificationTypeText);
        nextIcon = (ImageView)findViewById(R.id.notice_next);
        newIcon = (ImageView)findViewById(R.id.notice_new);
    }

    public final void setData(ProductInfo product) {
        titleText.setText(product.getSubtitle());
        typeText.setText(product.getIconUrl());
        String newFlag = product.getDetailUrl();
        // Y shows the new badge and hides the arrow, and N does the reverse. Any other value
        // leaves both icons as an earlier call set them, and a null flag throws on equals.
        if(newFlag.equals("Y")){
        	newIcon.setVisibility(ImageView.VISIBLE);
        	nextIcon.setVisibility(ImageView.GONE);
        }else if(newFlag.equals("N")){
        	newIcon.setVisibility(ImageView.GONE);
        	nextIcon.setVisibility(ImageView.VISIBLE);
        }
    }
}
