/*
 * Builds the seller section of an item detail screen on top of DetailCommonView. The constructor
 * picks one of two blocks. For items that AppsPlayUtil.isGroup80Item accepts, it inflates a
 * customer-center block with call and counseling actions and hides the developer area; otherwise
 * it inflates a developer block with developer-page and QnA actions and hides the customer-center
 * area. setupLayout fills the item information panel from detailItem, and updateQnaButton shows or
 * hides the QnA action. Each click listener keeps a reference to this view and reads its activity
 * and detailItem when tapped.
 */
package com.almero.app.appsplay.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.check.StorageUtils;
import com.almero.app.appsplay.ui.activity.DetailViewActivity;
import com.almero.app.appsplay.ui.content.AppDetail;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.DisplayUtils;

/** 
 * <strong>Seller Information View</strong>. 
 * 
 *
 */
public final class SellerInfoView extends DetailCommonView {

	/** <strong>Customer Center Layout</strong>. */
	private LinearLayout customerCenterLayout;
	/** <strong>Developer Information Layout</strong>. */
	private LinearLayout developerLayout;

	/** <strong>Constructor.</strong> */
	public SellerInfoView(DetailViewActivity activity,
			AppDetail appItem) {
		super(activity, appItem);

		// In this branch the developerLayout field is never assigned, because the later local of
		// that name shadows it, so updateQnaButton has no effect for these items.
		if (AppsPlayUtil.isGroup80Item(appItem)) {
			customerCenterLayout = (LinearLayout) LayoutInflater.from(
					this.activity).inflate(
							R.layout.detailappview_customercenter, null);

			RelativeLayout callLayout =
				(RelativeLayout) customerCenterLayout
				.findViewById(R.id.call_to_customer_center);
			callLayout.setOnClickListener(new CustomerCenterCallClickListener(this));

			RelativeLayout counselingLayout =
				(RelativeLayout) customerCenterLayout
				.findViewById(R.id.talk_to_customer_center);
			counselingLayout
			.setOnClickListener(new CustomerCounselingClickListener(this));

			LinearLayout infoLayout =
				(LinearLayout) findViewById(R.id.customerCenterLayout);

			View line = new View(this.activity);
			line.setBackgroundResource(R.color.color_d7d7d7);

			// The block is added at full width and 87dp tall, followed by a 12dp divider view.
			infoLayout.addView(customerCenterLayout, -1,
					DisplayUtils.dpToPx(this.activity, 87.0F));
			line = new View(this.activity);
			line.setBackgroundResource(R.color.color_d7d7d7);
			infoLayout.addView(line, -1, DisplayUtils.dpToPx(this.activity,
					12.0F));
			infoLayout.setVisibility(View.VISIBLE);

			// This local shadows the field of the same name and is used only to look up the
			// container and hide it.
			LinearLayout developerLayout =
				(LinearLayout) findViewById(R.id.developerInfoLayout);
			developerLayout.setVisibility(View.GONE);
		} else {
			// The field must be assigned before updateQnaButton runs below, because that method
			// does nothing while the field is null.
			developerLayout = (LinearLayout) LayoutInflater.from(
					this.activity).inflate(
							R.layout.detailappview_developer, null);

			TextView developerName =
				(TextView) developerLayout
				.findViewById(R.id.developer_viewprofile);
			developerName
			.setText(detailItem.getSellerName() + " "
					+ this.activity
					.getString(R.string.detailappview_developer_info));

			LinearLayout developerInfo =
				(LinearLayout) developerLayout
				.findViewById(R.id.developer_layout);
			developerInfo.setOnClickListener(new SellerDeveloperPageClickListener(this));

			RelativeLayout sendQna =
				(RelativeLayout) developerLayout
				.findViewById(R.id.developer_send_qna);
			sendQna.setOnClickListener(new QnaClickListener(this));
			// Initial QnA visibility combines the item's owner flag with the login state.
			updateQnaButton(detailItem.isOwnerFlag());

			LinearLayout developerInfoLayout =
				(LinearLayout) findViewById(R.id.developerInfoLayout);

			View line = new View(this.activity);
			line.setBackgroundResource(R.color.color_d7d7d7);
			// Stacks a 12dp divider, the 60dp developer block and another 12dp divider, in that
			// order.
			developerInfoLayout.addView(line, -1, DisplayUtils
					.dpToPx(this.activity, 12.0F));
			developerInfoLayout.addView(developerLayout, -1, DisplayUtils
					.dpToPx(this.activity, 60.0F));

			line = new View(this.activity);
			line.setBackgroundResource(R.color.color_d7d7d7);
			developerInfoLayout.addView(line, -1, DisplayUtils
					.dpToPx(this.activity, 12.0F));
			developerInfoLayout.setVisibility(View.VISIBLE);

			// This local shadows the customerCenterLayout field, which stays null in this branch.
			LinearLayout customerCenterLayout =
				(LinearLayout) findViewById(R.id.customerCenterLayout);
			customerCenterLayout.setVisibility(View.GONE);
		}
	}

	/* (non-Javadoc)
	 * @see com.almero.app.appsplay.ui.view.DetailCommonView#setupLayout()
	 */
	@Override
	protected final void setupLayout() {
		// Inflates the item info panel, hides both download-count views, fills each row from a
		// detailItem getter and appends the panel to itemInfoLayout. The rows map as follows:
		// register date from getIconUrl, grade from getPermissionGrade and getState2, version from
		// getAppName, size from getLabel, update date from getReleaseDate, resolution from
		// getVersion, supported OS from getDeveloper and supported model from getRating2.
		LinearLayout layout = (LinearLayout) LayoutInflater.from(activity)
				.inflate(R.layout.detailappview_iteminfo, null);
		TextView textView2 = (TextView) layout
				.findViewById(R.id.downloadCount);
		textView2.setVisibility(View.GONE);
		TextView textView1 = (TextView) layout
				.findViewById(R.id.downloadCount_text);
		textView1.setVisibility(View.GONE);

		String date = "";
		// A failed date format leaves the row empty instead of aborting the panel.
		try {
			date = AppsPlayUtil.formatDate(activity, detailItem.getIconUrl());
		} catch (Exception e) {
			date = "";
			e.toString();
			Logger.traceCall();
		}
		((TextView) layout.findViewById(R.id.registerDate)).setText(date);

		String grade =
			AppsPlayUtil.getAgeGradeText(detailItem.getPermissionGrade(),
					detailItem.getState2());
		((TextView) layout.findViewById(R.id.grade)).setText(grade);
		((TextView) layout.findViewById(R.id.version)).setText(detailItem.getAppName());

		long size = 0;
		// getLabel is parsed as a whole number, so "2048" passes 2048 to formatSize; a non-numeric
		// or null value falls back to 0.
		try {
			size = Long.parseLong(detailItem.getLabel());
		} catch (Exception e1) {
			String logLine = "Exception : " + e1;
			Logger.traceEntry();
			size = 0;
		}
		((TextView) layout.findViewById(R.id.dataSize))
		.setText(StorageUtils.formatSize(size));

		String updateDate = "";
		try {
			updateDate = AppsPlayUtil.formatDate(activity, detailItem.getReleaseDate());
		} catch (Exception e) {
			updateDate = "";
			e.toString();
			Logger.traceCall();
		}
		((TextView) layout.findViewById(R.id.updateDate)).setText(updateDate);
		((TextView) layout.findViewById(R.id.resolution)).setText(detailItem.getVersion());
		((TextView) layout.findViewById(R.id.supportOS)).setText(detailItem.getDeveloper());
		((TextView) layout.findViewById(R.id.supportModel)).setText(detailItem.getRating2());

		LinearLayout itemInfoLayout = (LinearLayout) findViewById(R.id.itemInfoLayout);
		itemInfoLayout.addView(layout);
	}

	/** <strong>Qna Button Setup.</strong>
	 * 
	 * @param flag
	 * <strong>Whether the QnA button may be shown</strong>
	 */
	public final void updateQnaButton(boolean flag) {
		// The QnA button and its divider are shown only when the user is logged in and flag is
		// true, and are hidden together otherwise. Nothing changes while developerLayout is null,
		// and any exception is logged and swallowed.
		try {
			if (developerLayout != null) {
				RelativeLayout sendQna =
					(RelativeLayout) developerLayout.findViewById(R.id.developer_send_qna);
				/** <strong>Divider beside the send button</strong> */
				ImageView sendSeparate =
					(ImageView) developerLayout.findViewById(R.id.divider_send_button);

				if (AppsPlayUtil.isLoggedIn() && flag) {
					sendSeparate.setVisibility(View.VISIBLE);
					sendQna.setVisibility(View.VISIBLE);
				} else {
					sendSeparate.setVisibility(View.GONE);
					sendQna.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			String logLine = "Exception : " + e.getLocalizedMessage();
			Logger.traceCall();
		}
	}
}
