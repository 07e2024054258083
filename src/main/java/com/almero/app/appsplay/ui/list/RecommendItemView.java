/*
 * Renders one event item of the recommend list in one of three layouts chosen by the item's type:
 * one wide banner image (type 0), two banners side by side (type 1), or a list row with thumbnail,
 * title and date range (type 2). initViews must run before bindData, because bindData finds its
 * child views by id inside the inflated layout. Each image is taken from the adapter's loadBitmap
 * when it returns a bitmap, and otherwise the view and URL are passed to loadImage. Every
 * clickable view carries a tag, either a link URL or the EventItem itself, which
 * RecommendItemClickListener reads to decide what a click does.
 */
package com.almero.app.appsplay.ui.list;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.content.EventItem;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.DisplayUtils;

/**
 * @Class Name : RecommendItemView.java
 * @Description : apps play 추천탭의 이벤트 아이템을 위한 뷰 클래스
 *
 */
public final class RecommendItemView extends RecommendListItemView {
	private int layoutRes = R.layout.recommendactivity_view_item;
	private EventItem item;
	private LayoutInflater inflater;
	android.content.Context context;
	
	/**
	 * One listener serves every clickable child of this view and tells them apart only by their
	 * tags.
	 */
	private OnClickListener clickListener = new RecommendItemClickListener(this);

	
	/**
	 * 생성자
	 * @param context
	 */
	public RecommendItemView(android.content.Context context) {
		super(context);
		this.context = context;
	}
	
	
	// 초기 뷰 생성
	@Override
	public void initViews() {
		if (inflater == null) {
			// The context must be an Activity, or this cast throws ClassCastException.
			inflater = ((Activity) context).getLayoutInflater();
		}
		final LayoutInflater inflaterHome = LayoutInflater.from(context);
		// Passing true attaches the inflated layout as children of this view, which is what lets
		// bindData find view_item, local_item and list_item.
		inflaterHome.inflate(layoutRes, this, true);

	}

	/**
	 * 데이터바인딩
	 * @param data
	 * @param adapter
	 */
	@Override
	public void bindData(Object data, ListItemAdapter adapter) {
		LinearLayout view_item = (LinearLayout) findViewById(R.id.view_item);
		Bitmap bitmap = null;
		item = (EventItem) data;
		RelativeLayout localLayout = (RelativeLayout) view_item.findViewById(R.id.local_item);
		RelativeLayout listLayout = (RelativeLayout) view_item.findViewById(R.id.list_item);
		// The 7 dp gap is converted to pixels, and the int cast drops any fraction.
		int imgMargin = (int)DisplayUtils.dpToPx((Activity)context, 7);/* setting widget gap */
		// There is no default case, so a type other than 0, 1 or 2 leaves both layouts with
		// whatever visibility and content an earlier bind gave them.
		switch (item.type) {
			case 0:
				listLayout.setVisibility(View.GONE);
				localLayout.setVisibility(View.VISIBLE);
				// Clearing first keeps a second bind of the same view from stacking a new banner
				// on top of the earlier one.
				localLayout.removeAllViews();
				ImageView imageView = new ImageView(context);
				LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int)DisplayUtils.dpToPx((Activity) context, 127));
				linearParam.weight = 1;
				imageView.setLayoutParams(linearParam);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setPadding(imgMargin, imgMargin, imgMargin, 0);
				bitmap = adapter.loadBitmap(item.imageUrl, false);
				if(bitmap != null) imageView.setImageBitmap(bitmap);
				else adapter.loadImage(imageView, item.imageUrl);
				// The listener opens this URL only if it starts with http:, https: or detail:, and
				// ignores any other string.
				imageView.setTag(item.linkUrl);
				imageView.setOnClickListener(clickListener);
				localLayout.addView(imageView);
				break;
			case 1:
				listLayout.setVisibility(View.GONE);
				localLayout.setVisibility(View.VISIBLE);
				localLayout.removeAllViews();
				LinearLayout linearLayout = new LinearLayout(context);
				
				// The row is 72 dp tall, and its two weight-1 images split the width equally
				// around a 1 px divider.
				linearParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int)DisplayUtils.dpToPx((Activity) context, 72));
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				linearLayout.setLayoutParams(linearParam);
				
				imageView = new ImageView(context);	// left
				linearParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int)DisplayUtils.dpToPx((Activity) context, 72));
				linearParam.weight = 1;
				imageView.setLayoutParams(linearParam);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// The left image is padded on its left and bottom, and the right image on its
				// right and bottom, so the gap lines the outer edges but not the seam.
				imageView.setPadding(imgMargin, 0, 0, imgMargin);
				bitmap = adapter.loadBitmap(item.imageUrl, false);
				if(bitmap != null) imageView.setImageBitmap(bitmap);
				else adapter.loadImage(imageView, item.imageUrl);
				imageView.setTag(item.linkUrl);
				imageView.setOnClickListener(clickListener);
				linearLayout.addView(imageView);
				
				View line = new View(context);
				// The divider is a fixed 1 px wide and is not scaled by density.
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(1, (int)DisplayUtils.dpToPx((Activity) context, 72));
				line.setLayoutParams(param);
				linearLayout.addView(line);
				
				
				imageView = new ImageView(context);// right
				linearParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int)DisplayUtils.dpToPx((Activity) context, 72));
				linearParam.weight = 1;
				imageView.setLayoutParams(linearParam);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setPadding(0, 0, imgMargin, imgMargin);
				bitmap = adapter.loadBitmap(item.imageUrl2,false);
				if(bitmap != null) imageView.setImageBitmap(bitmap);
				else adapter.loadImage(imageView, item.imageUrl2);
				imageView.setTag(item.linkUrl2);
				imageView.setOnClickListener(clickListener);
				linearLayout.addView(imageView);
				
				localLayout.addView(linearLayout);
				break;

			case 2:
				localLayout.setVisibility(View.GONE);
				listLayout.setVisibility(View.VISIBLE);
				// prizewinner and newYn must be non-null here, since equals is called on them. A
				// "Y" tags the row with the EventItem, so the listener opens PrizewinnerActivity;
				// any other value tags it with the link URL.
				if(item.prizewinner.equals("Y")) listLayout.setTag(item);
				else listLayout.setTag(item.linkUrl);
				
				listLayout.setOnClickListener(clickListener);

				ImageView listThumb = (ImageView) listLayout.findViewById(R.id.listThumb);
				bitmap = adapter.loadBitmap(item.imageUrl,false);
				if(bitmap != null) listThumb.setImageBitmap(bitmap);
				else adapter.loadImage(listThumb, item.imageUrl);

				ImageView listNewIcon = (ImageView) listLayout.findViewById(R.id.new_icon);
				if(item.newYn.equals("Y")) listNewIcon.setVisibility(View.VISIBLE);
				else listNewIcon.setVisibility(View.GONE);
				
				TextView listTitle = (TextView) findViewById(R.id.listTitle);
				
				//타이틀 특정부분 색 변환 적용
				String strTitle = item.title;
				// For a title "[Event] Win", indexOf("]")+1 is 7, so the colour span covers
				// "[Event]" and the rest keeps the default colour.
				if (strTitle.startsWith("[", 0)) {
					SpannableString ss3 = new SpannableString(strTitle);
					ForegroundColorSpan fcs3 = new ForegroundColorSpan(getResources().getColor(R.color.color_388cc7));
					ss3.setSpan(fcs3, 0,strTitle.indexOf("]")+1, 0);
					listTitle.setText(ss3,TextView.BufferType.SPANNABLE);
				}else{
					listTitle.setText(strTitle);
				}
				

				TextView listContents = (TextView) findViewById(R.id.listContent);
				// This builds the date label string followed by "start ~ end", with both dates
				// formatted by AppsPlayUtil.formatDate.
				listContents.setText(this.context.getString(R.string.recommend_event_list_date)+AppsPlayUtil.formatDate(this.context, item.startDate) +" ~ "+AppsPlayUtil.formatDate(this.context, item.endDate));


	    		break;
		}
	}

	
}
