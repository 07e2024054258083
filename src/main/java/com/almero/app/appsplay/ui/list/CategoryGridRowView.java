/*
 * Renders one row of a category grid list. initViews inflates the row layout into this view and
 * caches its child views, and bindItem then fills them from a ContentItem2. initViews must run
 * before bindItem, because bindItem uses the cached fields directly. A row whose category id is
 * null or empty becomes an inert filler cell. Otherwise the row gets its icon, its title image and
 * its title text, and the title image is chosen by category id and by the device language.
 */
package com.almero.app.appsplay.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.content.ContentItem2;

import java.util.HashMap;

public final class CategoryGridRowView extends ListRowView {
    private int count = 0;

    private ImageView catalogTitleImage;
    private ImageView appTitleImage;
    private TextView categoryTitle;
    private ImageView categoryIcon;
    private ImageView nextArrow;
    private FrameLayout iconLayout;
    private LinearLayout categoryList;
    private Context context;
    /**
     * The layout that initViews inflates. Its children must carry the ids looked up there, or the
     * cached fields stay null and bindItem throws on them.
     */
    private int layoutId = R.layout.common_gridlistrow_categorylist;
    
    public CategoryGridRowView(Context context) {
        super(context);
    
        this.context = context;
    }

    @Override
    public final void setItemCount(int count) {
        String countLog = "setCount count:" + count;
        Logger.traceCall();
        this.count = count;
    }

    @Override
    public final void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is true, so the inflated layout becomes a child of this row instead of
        // being returned detached, and findViewById on this view can then reach its children.
        layoutInflater.inflate(layoutId, this, true);
        
        categoryList = (LinearLayout)findViewById(R.id.category_list);
        iconLayout = (FrameLayout) findViewById(R.id.icon_layout);
        categoryIcon = (ImageView) findViewById(R.id.category_icon);
        appTitleImage = (ImageView) findViewById(R.id.vega_app_title_img);
        catalogTitleImage = (ImageView) findViewById(R.id.vega_catalog_title_img);
        categoryTitle = (TextView) findViewById(R.id.category_title);
        nextArrow = (ImageView) findViewById(R.id.next);
    }

    @Override
    public final void bindItem(ContentItem2 item, HashMap options) {
        String idLog = "setListData getCategoryId:" + item.getCategoryId();
        Logger.traceCall();
        String nameLog = "setListData getCategoryFullName:" + item.getCategoryFullName();
        Logger.traceCall();
        // A null or empty id marks a filler cell. The row is made unclickable, disabled and
        // unfocusable, and its icon, title and arrow are set to GONE so they take no space.
        if (item.getCategoryId() == null || item.getCategoryId().equals("")) {
            categoryList.setClickable(false);
            categoryList.setEnabled(false);
            categoryList.setFocusable(false);
            iconLayout.setVisibility(View.GONE);
            categoryTitle.setVisibility(View.GONE);
            nextArrow.setVisibility(View.GONE);
        } else {
            // A resource id of 0 means the item has no icon, so the icon background is set only
            // for a nonzero id.
            if(item.getCategoryIcon() != 0)
                categoryIcon.setBackgroundResource(item.getCategoryIcon());
            
            // The language code is upper-cased so that "en" also matches "EN". In a non-English
            // locale each of the two ids shows its own image: 70000000 shows the catalog image and
            // 80000000 shows the app image. In English, both ids show the catalog image.
            if(!context.getResources().getConfiguration().locale.getLanguage().toUpperCase().equals("EN")){
                if (item.getCategoryId().equals("70000000")) {
                    catalogTitleImage.setVisibility(View.VISIBLE);
                } else if (item.getCategoryId().equals("80000000")) {
                    appTitleImage.setVisibility(View.VISIBLE);
                }
            }else {
                if(item.getCategoryId().equals("70000000") || item.getCategoryId().equals("80000000")){
                    catalogTitleImage.setVisibility(View.VISIBLE);
                }
            }
            // getKindType must not be null here, because equals is called on its result. MUSIC
            // items are titled with the singer, and all other items with the full category name.
            if (item.getKindType().equals("MUSIC")) {
                categoryTitle.setText(item.getSinger());
            } else {
                categoryTitle.setText(item.getCategoryFullName());
            }
        }
    }
}
