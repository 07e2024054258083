/*
 * List row for one category entry. initViews inflates the category row layout into this frame and
 * caches its child views. bindItem then fills those views from a ContentItem2: the icon, the event
 * ribbon, a name line, a title image for two fixed category ids, and a thumbnail click listener
 * that opens the banner link. initViews must run before bindItem, because bindItem uses the cached
 * views.
 */
package com.almero.app.appsplay.ui.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.comp.ExImageView;
import com.almero.app.appsplay.ui.content.ContentItem2;

import java.util.HashMap;

/**
 * 카테고리 리스트 row view
 */
public final class CategoryRowView extends ListRowView
{

	private LayoutInflater inflater;
	
	private RelativeLayout thumbBackground; // thumb_depth_bg

	private ExImageView thumbnail;
	private ImageView eventRibbon;

	private ImageView thumbIcon;
	private ImageView categoryImage;
	private TextView categoryName;
	
	Context context;

	private int layoutId;

	public CategoryRowView(Context context)
	{
		super(context);
		layoutId = R.layout.common_listrow_categorylist;

		this.context = context; 
	}

	public final void initViews()
	{

		if(inflater == null)
		{
			inflater = ((Activity)context).getLayoutInflater();
		}

		// The layout is inflated with attachToRoot true, so its views become children of this row;
		// calling initViews a second time would add them again.
		LayoutInflater.from(context).inflate(layoutId, this, true);

		thumbBackground = (RelativeLayout)findViewById(R.id.thumbDepthBg);
		
		thumbIcon = (ImageView)findViewById(R.id.listThumbIcon);
		categoryImage = (ImageView)findViewById(R.id.categoryTitleImg);
		categoryName = (TextView)findViewById(R.id.listCategory);
		
		thumbIcon.setVisibility(View.VISIBLE);
		
		thumbnail = (ExImageView)findViewById(R.id.listThumb);
		eventRibbon = (ImageView)findViewById(R.id.eventBannerRibbon);
		
	}

	@Override
	public final void bindItem(ContentItem2 item, HashMap map)
	{
		// An icon id of 0 means no icon, and the previous background is then left as it was.
		if (item.getCategoryIcon() != 0) {
			thumbIcon.setBackgroundResource(item.getCategoryIcon());
		}
		
		// 리본 이미지
		String eventBannerLink = item.getEventBannerLink(); 
		// The ribbon is shown only when the item has a non-empty banner link and its ribbon flag
		// is set; in every other case it is hidden.
		if (eventBannerLink == null || eventBannerLink.equals("")) { 
			eventRibbon.setVisibility(GONE);
		} else {
			if (item.isEventBannerRibbon()) {
				eventRibbon.setVisibility(VISIBLE);				
			} else {
				eventRibbon.setVisibility(GONE);
			}
		}
		
		// MUSIC items show the singer and all other items the full category name; getKindType must
		// not return null.
		if (item.getKindType().equals("MUSIC")) {
			categoryName.setText(item.getSinger()); // 가수 이름
		} else {
			categoryName.setText(item.getCategoryFullName()); // 카테고리 이름
		}

		// The category title image appears only for category ids 70000000 and 80000000.
		if (item.getCategoryId().equals("70000000") || item.getCategoryId().equals("80000000")) {
			categoryImage.setVisibility(VISIBLE);
		} else {
			categoryImage.setVisibility(GONE);
		}

		// A new listener is set on every bind, so a recycled row opens the link of the item it
		// currently shows.
		thumbnail.setOnClickListener(new CategoryBannerClickListener(this, item));
	}
}
