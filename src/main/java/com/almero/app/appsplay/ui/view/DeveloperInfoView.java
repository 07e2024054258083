/*
 * Detail view variant that lists a developer's other items and, unless getState2 is 7 or 8, a
 * developer contact block. The constructor first builds one row per preview item. It then inserts
 * the question block between two 12dp grey spacers, sets its visibility from login state and the
 * owner flag, and hides the gift and wish buttons in all cases. setupLayout overrides the base
 * info section. setGroupThumbnail and updateProgress let callers fill in a row's image by id and a
 * row's download bar by content id after construction.
 */
package com.almero.app.appsplay.ui.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.activity.DetailViewActivity;
import com.almero.app.appsplay.ui.content.AppDetail;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.ui.list.ListConfig;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.DisplayUtils;

import java.util.ArrayList;

public final class DeveloperInfoView extends DetailCommonView {

	public DeveloperInfoView(DetailViewActivity activity, AppDetail detailItem) {
		super(activity, detailItem);
		// Runs before the developer block is added, so progressBars is already filled by the time
		// the constructor finishes.
		requestDownloads();
		
		// States 7 and 8 get no developer block, and setupLayout hides their supported-OS row as
		// well.
		if (detailItem.getState2() != 8 && detailItem.getState2() != 7) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			LinearLayout layout = (LinearLayout) inflater.inflate(
					R.layout.detailgroupitemview_developer, null);
			// A tap anywhere in the block opens the question screen through QuestionClickListener.
			layout.setOnClickListener(new QuestionClickListener(this));

			LinearLayout developerInfoLayout = (LinearLayout) this
					.findViewById(R.id.developerInfoLayout);

			View v1 = new View(activity);
			v1.setBackgroundResource(R.color.color_d7d7d7);

			// -1 is MATCH_PARENT width; the spacer height is 12dp converted to pixels for this
			// device.
			developerInfoLayout.addView(v1, -1, DisplayUtils.dpToPx(activity,
					12f));
			// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
			developerInfoLayout.addView(layout, -1, -2);

			View v2 = new View(activity);
			v2.setBackgroundResource(R.color.color_d7d7d7);

			developerInfoLayout.addView(v2, -1, DisplayUtils
					.dpToPx(activity, 12f));
			// Adding the block does not make it visible; showDeveloperInfo decides that from login
			// state and the owner flag.
			showDeveloperInfo(detailItem.isOwnerFlag());

		}
		hideGiftButton();
		hideWishButton();
	}

	@Override
	protected final void setupLayout() {
		String registered_date;
		LayoutInflater inflater = LayoutInflater.from(activity);
		LinearLayout linearLayout = (LinearLayout) inflater.inflate(
				R.layout.detailgroupitemview_iteminfo, null);
		TextView downloadCount = (TextView) linearLayout
				.findViewById(R.id.downloadCount);
		// The download count and its label are both hidden in this variant.
		downloadCount.setVisibility(View.GONE);

		TextView downloadCountText = (TextView) linearLayout
				.findViewById(R.id.downloadCount_text);
		downloadCountText.setVisibility(View.GONE);

		// Any exception while formatting leaves the registration date blank rather than stopping
		// the layout.
		try {
			registered_date = AppsPlayUtil.formatDate(activity, detailItem
					.getIconUrl());
		} catch (Exception e) {
			e.toString();
			registered_date = "";
			Logger.traceCall();
		}

		TextView registeredDate = (TextView) linearLayout.findViewById(
				R.id.registerDate);
		registeredDate.setText(registered_date);

		TextView grade = (TextView) linearLayout.findViewById(R.id.grade);
		// The age grade text depends on both the permission grade and getState2.
		grade.setText(AppsPlayUtil.getAgeGradeText(detailItem
						.getPermissionGrade(), detailItem.getState2()));

		TextView versionPatch = (TextView) linearLayout
				.findViewById(R.id.resolution);
		versionPatch.setText(detailItem.getVersion());

		// States 8 and 7 hide both the title and the value of the supported-OS row; other states
		// fill the value from getDeveloper.
		if ((detailItem.getState2() == 8 || detailItem.getState2() == 7)) {
			TextView titleSupportOS = (TextView) linearLayout
					.findViewById(R.id.titleSupportOS);
			titleSupportOS.setVisibility(View.GONE);
			TextView supportOS = (TextView) linearLayout
					.findViewById(R.id.supportOS);
			supportOS.setVisibility(View.GONE);
		} else {
			TextView supportOS = (TextView) linearLayout
					.findViewById(R.id.supportOS);
			supportOS.setText(detailItem.getDeveloper());
		}

		LinearLayout itemInfoLayout = (LinearLayout) this
				.findViewById(R.id.itemInfoLayout);

		View v = new View(activity);
		v.setBackgroundResource(R.color.color_d7d7d7);

		// A 12dp grey spacer goes in before the inflated info block.
		itemInfoLayout.addView(v, -1, DisplayUtils.dpToPx(activity, 12f));
		itemInfoLayout.addView(linearLayout);
	}

	/**
	 * Adds a 25dp header, then one 75dp row per preview item, each followed by a 1px divider,
	 * wiring every row for clicks, ratings and download progress.
	 */
	private void requestDownloads() {
		LinearLayout groupItemLayout = (LinearLayout) this
				.findViewById(R.id.groupItemLayout);

		TextView groupitems = new TextView(activity);
		groupitems.setText(R.string.detailgroupitemview_groupitems);
		groupitems.setTextColor(activity.getResources().getColor(
				R.color.color_444444));
		groupitems.setBackgroundResource(R.drawable.list_title02_bg);
		groupitems.setPadding(DisplayUtils.dpToPx(activity, 12f), 0, DisplayUtils
				.dpToPx(activity, 12f), 0);
		groupitems.setGravity(Gravity.CENTER_VERTICAL);
		groupitems.setTextSize(1, 13f);

		groupItemLayout.addView(groupitems, -1, DisplayUtils.dpToPx(activity,
				25f));
		// Three drawables handed to setRatingImages together with each row's rating.
		int ids[] = { R.drawable.list_icon_staron, R.drawable.list_icon_staroff,
				R.drawable.list_icon_staron };

		for (int i = 0; i < detailItem.getPreviewList().size(); i++) {

			LayoutInflater inflater = LayoutInflater.from(activity);
			RelativeLayout groupView = (RelativeLayout) inflater.inflate(
					R.layout.detailgroupitemview_groupview, null);
			TextView groupTitle = (TextView) groupView.findViewById(
					R.id.title);
			groupTitle.setText(((ContentItem) detailItem.getPreviewList().get(i)).getContentName());

			TextView groupCategory = (TextView) groupView.findViewById(
					R.id.category);
			groupCategory.setText(((ContentItem) detailItem.getPreviewList().get(i)).getCategoryFullName());

			ImageView thumnailImage = (ImageView) groupView.findViewById(
					R.id.thumnail_image);
			// Replaces the thumbnail's id with position + 30, so setGroupThumbnail finds row 0 by
			// id 30 and row 2 by id 32; findViewById returns the first match, so these ids must
			// not clash with other children of groupItemLayout.
			thumnailImage.setId(i + 30);

			ProgressBar downloadProgressBar = (ProgressBar) groupView
					.findViewById(R.id.download_progress);
			// The content id is the tag that updateProgress matches; two rows with the same id
			// share a tag, and both bars update together.
			downloadProgressBar.setTag(((ContentItem) detailItem.getPreviewList().get(i)).getContentId());
			progressBars.add(downloadProgressBar);
			// Position tag read back by DeveloperClickListener to find the tapped item.
			groupView.setTag(Integer.valueOf(i));
			groupView.setBackgroundResource(R.color.myplaylist_bg_selector);
			// One listener per row; the row's own tag tells it which item was tapped.
			groupView.setOnClickListener(
                    new DeveloperClickListener(this));
			AppsPlayUtil.setRatingImages((LinearLayout) groupView
					.findViewById(R.id.ratingLayout), ((ContentItem) detailItem
					.getPreviewList().get(i)).getRating(), ids);

			groupItemLayout.addView(groupView, -1, DisplayUtils.dpToPx(activity,
					75f));

            View divider = new View(activity);
            divider.setBackgroundResource(R.color.color_d7d7d7);
            groupItemLayout.addView(divider, -1, 1);
        }
		
	}

	/**
	 * i is the id assigned in requestDownloads (position + 30), not the raw position. A null
	 * result from the resize leaves the image unchanged, and any exception, including having no
	 * view with that id, is logged and swallowed.
	 */
	public final void setGroupThumbnail(int i, Bitmap bitmap) {
		
		try {
			Bitmap bitmapImage = DisplayUtils.resizeBitmap(bitmap,
					ListConfig.pageSize, true);
			if (bitmapImage != null) {
				LinearLayout linearLayout = (LinearLayout) this
						.findViewById(R.id.groupItemLayout);
				ImageView imageView = (ImageView) linearLayout
						.findViewById(i);
				imageView.setBackgroundDrawable(new BitmapDrawable(
						(android.graphics.Bitmap) (bitmapImage)));
			}
		} catch (Exception e) {
			String s1 = "Exception : " + e.getLocalizedMessage();
			Logger.traceCall();
		}
	}

	/**
	 * Sets the progress of every bar whose tag equals the content id. A bar with a null tag
	 * is skipped.
	 */
	public final void updateProgress(String tag, int progress) {
		try {
			// The loop goes on after a match, so every bar sharing the id is set; an exception
			// ends the loop and is only logged.
			for (int i = 0; i < progressBars.size(); i++) {
				ProgressBar progressBar = (ProgressBar) progressBars.get(i);
				if (progressBar.getTag() != null && progressBar.getTag().equals(tag))
					progressBar.setProgress(progress);
			}
		} catch (Exception e) {
			String s1 = "Exception : " + e.getLocalizedMessage();
			Logger.traceCall();
		}
	}

	/**
	 * The block shows only when the user is logged in and flag is true; for example, a logged-out
	 * user with flag true still gets GONE.
	 */
	public final void showDeveloperInfo(boolean flag) {

		LinearLayout developerInfoLayout = (LinearLayout) this.findViewById(R.id.developerInfoLayout);
		if (AppsPlayUtil.isLoggedIn()) {
			if (flag) {
				developerInfoLayout.setVisibility(View.VISIBLE);
			} else {
				developerInfoLayout.setVisibility(View.GONE);
			}
		} else {
			developerInfoLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Field initialisers run after the superclass constructor returns, so this list exists before
	 * requestDownloads adds one bar per row, in row order.
	 */
	private ArrayList progressBars = new ArrayList();

}
