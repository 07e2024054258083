/*
 * Builds one row of a recommendation list from a RecommendData. bindData picks a row height from
 * data.type, clears the local_item container, hides list_item, and adds image views laid out for
 * that type. Types 0, 2 and 3 show one full-width image. Type 1 shows a left image beside a column
 * of two half-height images, and type 4 shows two images side by side. Each image uses the
 * adapter's loadBitmap result when it is non-null, otherwise adapter.loadImage fills it, and it
 * carries its link URL as a tag for the shared ItemClickListener. initViews must inflate the
 * layout before bindData looks up its containers.
 */
package com.almero.app.appsplay.ui.list;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.content.RecommendData;
import com.almero.app.appsplay.util.DisplayUtils;

public final class RecommendRowView extends RecommendListItemView {

	/**
	 * ItemClickListener reads this field to open URLs. It must be an Activity, because the dp
	 * conversions and initViews cast it.
	 */
	Context context;
	private RecommendData data;

	public RecommendRowView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public final void initViews() {
		if (this.inflater == null) {
			this.inflater = ((Activity) this.context).getLayoutInflater();
		}
		// The layout is inflated into this view as an attached root, so the later
		// findViewById(R.id.view_item) resolves inside this row.
		this.inflater.from(this.context).inflate(this.layoutId, this, true);
	}

	@Override
	public final void bindData(Object obj, ListItemAdapter adapter) {

		// viewHeight stays 0 for any type outside 0 to 4. The second switch adds no views for such
		// a type, so after removeAllViews the row is left empty.
		int viewHeight = 0;

		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.view_item);

		// obj must be a RecommendData, or this cast throws ClassCastException.
		this.data = (RecommendData) obj;
		String typeLog = new StringBuilder().append("m_oData.nType=").append(
				this.data.type).toString();
		Logger.debug();
		String imageUrlLog = new StringBuilder().append("m_oData.image_url_left=").append(
				this.data.imageUrl).toString();
		Logger.debug();
		String linkUrlLog = new StringBuilder().append("m_oData.link_url_left=").append(
				this.data.linkUrl).toString();
		Logger.debug();
		String imageUrlRightLog = new StringBuilder().append("m_oData.image_url_right=").append(
				this.data.imageUrlRight).toString();
		Logger.debug();
		String linkUrlRightLog = new StringBuilder().append("m_oData.link_url_right=").append(
				this.data.linkUrlRight).toString();
		Logger.debug();

		// height in dp for each layout type
		switch (this.data.type) {
		case 0:
			viewHeight = 127;
			break;
		case 1:
			// The type 1 layout splits this 226 dp between two stacked images on the right, 113 dp
			// each.
			viewHeight = 226;
			break;
		case 2:
			viewHeight = 120;
			break;
		case 3:
		case 4:
			viewHeight = 120;
			break;
		}

		RelativeLayout targetLayout = (RelativeLayout) mainLayout
				.findViewById(R.id.local_item);
		RelativeLayout sourceLayout = (RelativeLayout) mainLayout
				.findViewById(R.id.list_item);

		// Because the container is cleared first, a second bindData on the same row replaces the
		// earlier images instead of adding to them.
		targetLayout.removeAllViews();
		// Only local_item holds content; list_item stays hidden.
		sourceLayout.setVisibility(View.GONE);

		switch (this.data.type) {
		case 2:
		case 3:
		case 0:
			ImageView iView = new ImageView(this.context);

			// -1 is LayoutParams.MATCH_PARENT, so the image fills the width. The height is
			// viewHeight converted from dp to pixels.
			LinearLayout.LayoutParams iViewParams = new LinearLayout.LayoutParams(
					-1, DisplayUtils.dpToPx((Activity) this.context, viewHeight));
			iViewParams.weight = 1.0F;

			iView.setLayoutParams(iViewParams);
			// Type 0 gets 7 dp padding on the left, top and right, and 1 dp at the bottom. Types 2
			// and 3 get 1 dp on top, 7 dp on each side and none at the bottom.
			if (this.data.type == 0) {
				int padding = DisplayUtils.dpToPx(
						(Activity) this.context, 7.0F);
				
				iView.setPadding(padding, padding, padding, DisplayUtils.dpToPx(
						(Activity) context, 1.0F));
			} else if ((this.data.type == 2) || (this.data.type == 3)) {
				int padding = DisplayUtils.dpToPx(
						(Activity) this.context, 7.0F);
				iView.setPadding(padding, DisplayUtils.dpToPx(
						(Activity) context, 1.0F), padding, 0);
			}

			// For the last type 3 row in a page, this padding replaces the earlier one and adds 7
			// dp at the bottom.
			if ((this.data.type == 3) && (this.data.lastInPage)) {
				int padding = DisplayUtils.dpToPx(
						(Activity) this.context, 7.0F);
				iView.setPadding(padding, DisplayUtils.dpToPx(
						(Activity) context, 1.0F), padding, padding);
			}
			// FIT_XY stretches the bitmap to the padded bounds and ignores its aspect ratio.
			iView.setScaleType(ImageView.ScaleType.FIT_XY);

			// A non-null result from loadBitmap is shown at once. On null, the view is passed to
			// loadImage to be filled.
			Bitmap imageBitmap = adapter.loadBitmap(this.data.imageUrl, Boolean.valueOf(false));
			if (imageBitmap != null)
				iView.setImageBitmap(imageBitmap);
			else
				adapter.loadImage(iView, this.data.imageUrl);

			// ItemClickListener opens the link URL held in this tag; with a null link, a click
			// does nothing.
			iView.setTag(this.data.linkUrl);
			iView.setOnClickListener(itemClickListener);

			targetLayout.addView(iView);

			break;
		case 1:
			// Type 1 nests three levels. A horizontal row holds the left image, a 2 px spacer and
			// a vertical column. The column holds a top image and a bottom image of viewHeight / 2
			// each, which is 226 / 2 = 113 dp.
			LinearLayout hRecommendationLayout = new LinearLayout(this.context);

			LinearLayout.LayoutParams hRecommendationParams = new LinearLayout.LayoutParams(
					-1, DisplayUtils.dpToPx((Activity) this.context, viewHeight));
			hRecommendationLayout.removeAllViews();
			// Orientation 0 is LinearLayout.HORIZONTAL; the 1 used for the column below is
			// VERTICAL.
			hRecommendationLayout.setOrientation(0);
			hRecommendationLayout.setLayoutParams(hRecommendationParams);

			LinearLayout vRecommendationLayout = new LinearLayout(this.context);

			LinearLayout.LayoutParams vRecommendationParams = new LinearLayout.LayoutParams(
					-1, DisplayUtils.dpToPx((Activity) this.context, viewHeight));
			vRecommendationParams.weight = 2.0F;

			vRecommendationLayout.removeAllViews();
			vRecommendationLayout.setOrientation(1);
			vRecommendationLayout.setLayoutParams(vRecommendationParams);

			ImageView leftView = new ImageView(this.context);

			LinearLayout.LayoutParams leftViewParams = new LinearLayout.LayoutParams(
					-1, DisplayUtils.dpToPx((Activity) this.context, viewHeight));
			leftViewParams.weight = 1.0F;
			leftView.setLayoutParams(leftViewParams);

			// Padding is added only when the URL is longer than 10 characters. imageUrl must
			// not be null, or length() throws.
			if ((this.data.type == 1) && (this.data.imageUrl.length() > 10)) {
				leftView.setPadding(DisplayUtils.dpToPx((Activity) this.context, 7.0F),
						0, 0, 0);
			}
			leftView.setScaleType(ImageView.ScaleType.FIT_XY);

			Bitmap leftViewBitmap = adapter.loadBitmap(this.data.imageUrl, Boolean.valueOf(false));
			if (leftViewBitmap != null)
				leftView.setImageBitmap(leftViewBitmap);
			else
				adapter.loadImage(leftView, this.data.imageUrl);

			leftView.setTag(this.data.linkUrl);
			leftView.setOnClickListener(this.itemClickListener);

			hRecommendationLayout.addView(leftView);

			View rPadding = new View(this.context);

			// The spacer width of 2 is in pixels, not dp, so it does not scale with screen
			// density.
			LinearLayout.LayoutParams rPaddingParams = new LinearLayout.LayoutParams(
					2, DisplayUtils.dpToPx((Activity) this.context, viewHeight));

			rPadding.setLayoutParams(rPaddingParams);

			hRecommendationLayout.addView(rPadding);

			ImageView topView = new ImageView(this.context);

			LinearLayout.LayoutParams topViewParams = new LinearLayout.LayoutParams(
					-1, DisplayUtils.dpToPx((Activity) this.context, viewHeight / 2));

			topView.setLayoutParams(topViewParams);
			// Uses the same length test as the left image, here on imageUrlRight, and adds 7 dp of
			// right padding. imageUrlRight must not be null.
			if ((this.data.type == 1) && (this.data.imageUrlRight.length() > 10)) {
				topView.setPadding(0, 0, DisplayUtils.dpToPx(
						(Activity) this.context, 7.0F), 0);
			}
			topView.setScaleType(ImageView.ScaleType.FIT_XY);

			Bitmap topViewBitmap = adapter.loadBitmap(this.data.imageUrlRight, Boolean.valueOf(false));
			if (topViewBitmap != null)
				topView.setImageBitmap(topViewBitmap);
			else
				adapter.loadImage(topView, this.data.imageUrlRight);

			topView.setTag(this.data.linkUrlRight);
			topView.setOnClickListener(this.itemClickListener);

			vRecommendationLayout.addView(topView);

			ImageView bottomView = new ImageView(this.context);

			LinearLayout.LayoutParams bottomViewParams = new LinearLayout.LayoutParams(
					-1, DisplayUtils.dpToPx((Activity) this.context, viewHeight / 2));

			bottomView.setLayoutParams(bottomViewParams);
			// Only type 1 reads imageUrlBottom and linkUrlBottom, and both must be set
			// for this row.
			if ((this.data.type == 1) && (this.data.imageUrlBottom.length() > 10)) {
				// The bottom image gets 1 dp of top padding and 7 dp of right padding.
				int padding = DisplayUtils.dpToPx((Activity) this.context, 7.0F);
				bottomView.setPadding(0, DisplayUtils.dpToPx((Activity) this.context,
						1.0F), padding, 0);
			}
			bottomView.setScaleType(ImageView.ScaleType.FIT_XY);

			Bitmap bottomViewBitmap = adapter.loadBitmap(this.data.imageUrlBottom, Boolean.valueOf(false));
			if (bottomViewBitmap != null)
				bottomView.setImageBitmap(bottomViewBitmap);
			else
				adapter.loadImage(bottomView, this.data.imageUrlBottom);

			bottomView.setTag(this.data.linkUrlBottom);
			bottomView.setOnClickListener(this.itemClickListener);

			vRecommendationLayout.addView(bottomView);

			hRecommendationLayout.addView(vRecommendationLayout);

			targetLayout.addView(hRecommendationLayout);

			break;
		case 4:
			// Type 4 places two weight-1 images on either side of a 1 px spacer. The left image
			// always has 7 dp of left padding and the right image 7 dp of right padding, with no
			// URL-length test.
			LinearLayout hLeftRecommendationLayout = new LinearLayout(this.context);

			LinearLayout.LayoutParams hLeftRecommendationlayoutParams = new LinearLayout.LayoutParams(
					-1, DisplayUtils.dpToPx((Activity) this.context, viewHeight));
			hLeftRecommendationLayout.setOrientation(0);
			hLeftRecommendationLayout.setLayoutParams(hLeftRecommendationlayoutParams);


			ImageView lLeftView = new ImageView(this.context);

			LinearLayout.LayoutParams lLeftViewParams = new LinearLayout.LayoutParams(
					-1, DisplayUtils.dpToPx((Activity) this.context, viewHeight));
			lLeftViewParams.weight = 1.0F;
			lLeftView.setLayoutParams(lLeftViewParams);

			lLeftView.setPadding(DisplayUtils.dpToPx((Activity) this.context, 7.0F), 0,
					0, 0);

			lLeftView.setScaleType(ImageView.ScaleType.FIT_XY);

			Bitmap lLeftViewBitmap = adapter.loadBitmap(this.data.imageUrl, Boolean.valueOf(false));
			if (lLeftViewBitmap != null)
				lLeftView.setImageBitmap(lLeftViewBitmap);
			else
				adapter.loadImage(lLeftView, this.data.imageUrl);

			lLeftView.setTag(this.data.linkUrl);
			lLeftView.setOnClickListener(this.itemClickListener);

			hLeftRecommendationLayout.addView(lLeftView);

			View lPadding = new View(this.context);

			LinearLayout.LayoutParams lPadddingParams = new LinearLayout.LayoutParams(
					1, DisplayUtils.dpToPx((Activity) this.context, viewHeight));

			lPadding.setLayoutParams(lPadddingParams);

			hLeftRecommendationLayout.addView(lPadding);

			ImageView rLeftView = new ImageView(this.context);

			LinearLayout.LayoutParams rLeftViewParams = new LinearLayout.LayoutParams(
					-1, DisplayUtils.dpToPx((Activity) this.context, viewHeight));
			rLeftViewParams.weight = 1.0F;

			rLeftView.setLayoutParams(rLeftViewParams);

			rLeftView.setPadding(0, 0,
					DisplayUtils.dpToPx((Activity) this.context, 7.0F), 0);

			rLeftView.setScaleType(ImageView.ScaleType.FIT_XY);

			Bitmap rLeftViewBitmap = adapter.loadBitmap(this.data.imageUrlRight, Boolean.valueOf(false));
			if (rLeftViewBitmap != null)
				rLeftView.setImageBitmap(rLeftViewBitmap);
			else
				adapter.loadImage(rLeftView, this.data.imageUrlRight);

			rLeftView.setTag(this.data.linkUrlRight);
			rLeftView.setOnClickListener(this.itemClickListener);

			hLeftRecommendationLayout.addView(rLeftView);

			targetLayout.addView(hLeftRecommendationLayout);
			break;
		}
	}

	private LayoutInflater inflater;
	private int layoutId = R.layout.recommendactivity_view_item;
	/**
	 * Every image this row creates shares this one listener, because it reads the tag of each
	 * clicked view.
	 */
	private View.OnClickListener itemClickListener = new ItemClickListener(this);

}
