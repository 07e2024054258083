/*
 * Renders one wish-list row and drives its action button. initViews inflates the row layout and
 * caches its child views. bindItem then merges live download status from a per-content Bundle map,
 * sets progress, text, rating and icons, and calls updateButton, which maps the item's state to a
 * label and a click listener. Download clicks go through confirmDownload, which may ask first,
 * then executeAction, which opens the membership terms screen, starts a download or opens billing,
 * depending on state.
 */
package com.almero.app.appsplay.ui.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.activity.BaseActivity;
import com.almero.app.appsplay.ui.activity.BillingActivity;
import com.almero.app.appsplay.ui.activity.MembershipSkyTnCAcvitity;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.ui.manager.AppItemStateUpdater;
import com.almero.app.appsplay.ui.manager.SkyAccountManager;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.DesignHomeLauncher;
import com.almero.app.appsplay.util.MemberPrefs;

import java.util.ArrayList;
import java.util.HashMap;

public final class WishListRowView extends ListRowView {
	/**
	 * Item last bound by bindItem and returned by getData; bindItem writes the merged status,
	 * percent and owner flag into this same object.
	 */
	public ContentItem2 contentData;
	public ProgressBar progressBar;
	public LinearLayout progressBarLayout;
	public ProgressBar buttonProgressBar;
	private TextView titleView;
	private TextView categoryView;
	private TextView priceButton;
	private TextView updateButton;
	private TextView wishButton;
	private LinearLayout ratingLayout;
	private TextView downloadSizeView;
	private ImageView adultIcon;
	private LinearLayout buttonLayout;
	private ImageView eventIcon;

	private LayoutInflater inflater;
	/**
	 * Package-private so the listeners in this package can use it. initViews casts it to Activity,
	 * startDownload to BaseActivity and the delete button to OptionWishListActivity, so each of
	 * those paths needs a context of that type.
	 */
	Context context;
	private int layoutId = R.layout.common_listrow_wishlist;
	
	public int progressPercent = 0;

	public boolean selected = false;
	/**
	 * Passed to each ConfirmDialog that confirmDownload builds.
	 */
	public ArrayList dialogList = new ArrayList();

	public WishListRowView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Must run before bindItem, setLoading or updateButton, since they dereference the views found
	 * here. Inflating with attachToRoot true adds the layout's children to this frame, so
	 * findViewById searches them.
	 */
	@Override
	public final void initViews() {
		// Throws ClassCastException if the context is not an Activity.
		if (this.inflater == null)
			this.inflater = ((Activity) this.context).getLayoutInflater();
		LayoutInflater.from(this.context).inflate(this.layoutId, this, true);
		
        this.progressBar = (ProgressBar) findViewById(R.id.listProgressBar);
        this.progressBarLayout = (LinearLayout) findViewById(R.id.listProgressBarBg);
        this.buttonProgressBar = ((ProgressBar) findViewById(R.id.buttonProgressBar));
		this.ratingLayout = (LinearLayout) findViewById(R.id.rating_star_layout);
		this.downloadSizeView = ((TextView) findViewById(R.id.downloadSizeText));
		this.titleView = ((TextView) findViewById(R.id.listTitle));
		this.categoryView = ((TextView) findViewById(R.id.listCategory));
		this.buttonLayout = ((LinearLayout) findViewById(R.id.buttonTextLayout));
		this.priceButton = ((TextView) findViewById(R.id.listPriceButton));
		this.updateButton = ((TextView) findViewById(R.id.list_row_update_btn));
        this.wishButton = ((TextView) findViewById(R.id.wishButtonNo));
        this.adultIcon = ((ImageView) findViewById(R.id.adult_icon));
        this.eventIcon = ((ImageView) findViewById(R.id.wishListEventIcon));
	}
	


	/**
	 * appItems is keyed by content id; a missing entry leaves the item's own status untouched.
	 * Status and percent are merged first, the progress views follow the merged percent, and
	 * updateButton runs last, so its setDownloadingState call overrides setLoading in the states
	 * that call it.
	 */
	@Override
	public final void bindItem(ContentItem2 data, HashMap appItems) {
		this.contentData = data;
		
		Bundle bundle = (Bundle) appItems.get(this.contentData.getContentId());
		if (bundle != null) {
			String status = bundle.getString("BUNDLE_KEY_LIST_ACTION");
			if (status != null)
				this.contentData.setDownloadStatus(DownloadStatus
						.fromValue(status));
			// Bundle.getInt returns 0 for an absent key, so an entry without a percent resets the
			// item's percent to 0. Only a stored negative value keeps the old percent.
			int percent = bundle.getInt("BUNDLE_KEY_LIST_PERCENT");
			String percentMessage = "percent=" + percent;
			Logger.traceCall();
			if (percent >= 0) {
				this.contentData.setPercent(percent);
			}
			// A null or empty owner flag keeps the item's existing flag.
			String ownerFlag = bundle.getString("BUNDLE_KEY_LIST_OWNERFLAG");
			if ((ownerFlag != null) && (ownerFlag.length() > 0)) {
				this.contentData.setOwnerFlag(ownerFlag);
			}
		}
		String percentsMessage = "m_oData.getPercents()="
				+ this.contentData.getPercent();
		Logger.traceCall();
		
        // Example: percent 35 shows the bar at 35 with the rating hidden, while percent 0 hides
        // the bar and resets it to 0.
        if (this.contentData.getPercent() > 0) {
            setLoading(true);
            setProgress(this.contentData.getPercent());
        } else {
            setLoading(false);
            setProgress(0);
        }
		
		// Runs before updateButton, which switches on getState(), so any state set here is seen
		// there.
		AppItemStateUpdater.updateItemState(this.contentData);

		this.titleView.setText(this.contentData.getContentName());
		this.titleView.setSelected(true);

		if (data.getKindType().equals("MUSIC")) {
			this.categoryView.setText(data.getSinger());
		} else {
			this.categoryView.setText(data.getCategoryFullName());
		}
		AppsPlayUtil
				.setRatingImages(
						(LinearLayout) findViewById(R.id.rating_star_layout),
						this.contentData.getRating(),
						new int[] { R.drawable.list_icon_staron,
								R.drawable.list_icon_staroff,
								R.drawable.list_icon_staron });

		updateButton(this.contentData);
		if (this.contentData != null) {
			// The plus-one icon is shown exactly when the plus flag is set.
			ImageView imageView = (ImageView) findViewById(R.id.listPlusOneIcon);
			if (this.contentData.getPlusFlag()) {
				imageView.setVisibility(View.VISIBLE);
			} else {
				imageView.setVisibility(View.GONE);
			}
		}

		final ContentItem2 fContentItem = this.contentData;

		this.buttonLayout
				.setOnTouchListener(new TouchBackgroundListener(this));

		this.wishButton.setOnClickListener(new WishListDeleteClickListener(this,
				fContentItem));
		this.wishButton.setOnTouchListener(new WishTouchListener(this));

		if (this.contentData != null) {
			String wishPrice = this.contentData.getWishChangePriceFlag();

			// Both Y and N hide the update button; any other value leaves its visibility as it
			// was.
			if (wishPrice.equals("Y")) {
				this.updateButton.setVisibility(View.GONE);
				Logger.traceCall();
			} else if (wishPrice.equals("N")) {
				this.updateButton.setVisibility(View.GONE);
				Logger.traceCall();
			}
		}
		
		if (this.contentData != null) {
            boolean mobileState = false;
            // An exception from the grade check leaves mobileState false, so the adult icon is
            // hidden.
            try {
                mobileState = AppsPlayUtil.isAdult(this.contentData.getPermissionGrade(), true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mobileState) {
                this.adultIcon.setVisibility(View.VISIBLE);
                Logger.traceCall();
            } else {
                this.adultIcon.setVisibility(View.GONE);
                Logger.traceCall();
            }
        }
		
		if(this.contentData != null){
			// At most one event icon, in priority sale, plus, coupon. For example, an item both on
			// sale and with a coupon shows only the sale icon.
			if(this.contentData.isSaleYn()){
				this.eventIcon.setImageResource(R.drawable.common_salecoupon);
				this.eventIcon.setVisibility(View.VISIBLE);
			} else if(this.contentData.getPlusFlag()){
				this.eventIcon.setImageResource(R.drawable.common_pluscoupon);
				this.eventIcon.setVisibility(View.VISIBLE);
			} else if(this.contentData.isCouponYn()){
				this.eventIcon.setImageResource(R.drawable.common_coupon);
				this.eventIcon.setVisibility(View.VISIBLE);
			} else {
				this.eventIcon.setVisibility(View.GONE);
			}
			String plusMessage = "data.isPlusFlag() : "+this.contentData.getPlusFlag();
			Logger.traceCall();
			String couponMessage = "data.isCoupon_yn() : "+this.contentData.isCouponYn();
			Logger.traceCall();
			String saleMessage = "data.isSale_yn() : "+this.contentData.isSaleYn();
			Logger.traceCall();
		}
		
	}

	/**
	 * true shows the bar, its background and the size text and makes the rating INVISIBLE, which
	 * keeps its space. false resets progress to 0, hides those three views and shows the rating.
	 */
	public final void setLoading(boolean loading) {
		if (loading) {
			this.progressBar.setVisibility(View.VISIBLE);
			this.progressBarLayout.setVisibility(View.VISIBLE);
			this.ratingLayout.setVisibility(View.INVISIBLE);
			if (this.progressBarLayout.getVisibility() == View.VISIBLE) {
				this.downloadSizeView.setVisibility(View.VISIBLE);
			}
		} else {
			this.progressBar.setProgress(0);
			this.progressBar.setVisibility(View.GONE);
			this.progressBarLayout.setVisibility(View.GONE);
			this.ratingLayout.setVisibility(View.VISIBLE);
			this.downloadSizeView.setVisibility(View.GONE);
		}
	}

	public final void setProgress(int percent) {
		this.progressBar.setProgress(percent);
	}

    public final ContentItem2 getData() {
        return this.contentData;
    }
	
	/**
	 * Downloads run at once unless AppsPlayUtil.isMobileConnected() is true and the upper-cased
	 * kind is TV, VOD, APP or FILE; in that case a Yes/No dialog asks first. Example: kind "music"
	 * runs at once, while kind "vod" on a mobile connection shows the dialog.
	 */
	protected final void confirmDownload(ContentItem2 item) {
		Context context = this.context;

		if ((!(AppsPlayUtil.isMobileConnected()))
				|| ((!(item.getKindType().toUpperCase().equals("TV")))
						&& (!(item.getKindType().toUpperCase().equals("VOD")))
						&& (!(item.getKindType().toUpperCase().equals("APP"))) && (!(item
						.getKindType().toUpperCase().equals("FILE"))))) {
			executeAction(item);
			return;
		}

		ArrayList dialogList = this.dialogList;

		String title = context.getString(R.string.error_title_noti);
		String mess = context.getString(R.string.mobile_network_download_msg);
		ConfirmDialog confirm = new ConfirmDialog(context, dialogList);

		confirm.setTitle(title);
		confirm.setMessage(mess);
		// Yes runs executeAction for this item and dismisses the dialog; No only dismisses.
		confirm.setPositiveButton(context.getString(R.string.common_yes),
				new NetworkConfirmListener(this, item));
		confirm.setNegativeButton(context.getString(R.string.common_no),
				new WishListDialogDismissListener(this));
		confirm.showDialog();
	}

	/**
	 * States 4, 5, 6, 12 and 14 either open the membership terms screen or start a download.
	 * States 9 and 10 open billing, and any other state does nothing. Reached from
	 * confirmDownload, either directly or through NetworkConfirmListener.
	 */
	protected final void executeAction(ContentItem2 item) {
		switch (item.getState()) {
		case 4:
		case 5:
		case 6:
		case 12:
		case 14:
			// The terms screen opens only when the member state is 1 and the account name is
			// neither null nor empty; otherwise the download request goes out directly.
			if (AppSettings.getInstance().getMemberState() == 1
					&& SkyAccountManager.getInstance().getAccountName() != null
					&& !SkyAccountManager.getInstance().getAccountName().equals("")) {
			    
				// The member state extra is sent as a string, which is always "1" in this branch.
				Intent intent = new Intent(context, MembershipSkyTnCAcvitity.class);
	
				intent.putExtra("membershipUserId", SkyAccountManager.getInstance().getAccountName());
				intent.putExtra("membershipEmailAddr", MemberPrefs.getInstance().getEmailAddr());
				intent.putExtra("membershipAuthToken", SkyAccountManager.getInstance().getAuthToken());
				intent.putExtra("membershipState", String.valueOf(AppSettings.getInstance().getMemberState()));
	
				ActivityStackManager.getInstance().startActivityForResultAtDepth(context, intent, 20, 10001);

			} else {
				startDownload((ContentItem) item);
			}

			return;

		case 9:
		case 10: {
			// Paid or free content goes through the billing screen
			Intent intent = new Intent(context, BillingActivity.class);
			// The whole item travels as a Serializable extra, so the receiving screen must read it
			// under MAIN_CONTENT_DATA.
			Bundle bundle = new Bundle();
			bundle.putSerializable("MAIN_CONTENT_DATA", item);
			intent.putExtras(bundle);
			ActivityStackManager.getInstance().startActivityAtDepth(context, intent, 13);
			return;
		}

		default:
			return;
		}
	}

	/**
	 * Called only from updateButton, with true for states 1 and 2 and false for 4, 5, 6, 12 and
	 * 14. Unlike setLoading, it never shows the bar. true hides the rating and labels the size
	 * text; false hides the progress views and shows the rating.
	 */
	private void setDownloadingState(boolean step) {
		if (step) {
			Logger.traceCall();
			this.ratingLayout.setVisibility(View.INVISIBLE);
			if (this.progressBarLayout.getVisibility() == View.VISIBLE) {
				this.downloadSizeView.setVisibility(View.VISIBLE);
				// Example: progress 42 gives "42" followed by the myplay_download_size text.
				this.downloadSizeView.setText(this.progressBar.getProgress()
						+ this.context.getResources().getString(
								R.string.myplay_download_size));
			}
		} else {
			Logger.traceCall();
			Logger.traceCall();
			this.progressBar.setVisibility(View.GONE);
	        this.progressBarLayout.setVisibility(View.GONE);
			this.downloadSizeView.setVisibility(View.GONE);
			this.ratingLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Maps getState() to the button's label, click listener and spinner. States 0, 11 and 15, and
	 * state 3 for APP items, set no click listener. Any state not listed leaves the label,
	 * listener and spinner as they were.
	 */
	public final void updateButton(ContentItem2 item) {
		// Used as the label for non-APP items in state 3 and in states 4, 5, 6, 12 and 14.
		int title = R.string.common_download;
		String stateMessage = "NAME : " + item.getContentName()
				+ "a_oData.getState() : " + item.getState();
		Logger.traceEntry();

		switch (item.getState()) {
		default:
			break;

		// State 0: ready label, spinner shown, no click listener.
		case 0:
			this.priceButton.setText(R.string.common_button_ready);
			this.buttonLayout.setOnClickListener(null);
			this.buttonProgressBar.setVisibility(View.VISIBLE);
			break;
		// States 1 and 2: pause label, with the size text shown beside the bar.
		case 1:
		case 2:
			this.priceButton.setText(R.string.common_button_pause);
			this.buttonLayout
					.setOnClickListener(new WishListPauseClickListener(this, item));
			this.buttonProgressBar.setVisibility(View.GONE);
			setDownloadingState(true);
			break;
		// State 3: APP items get the install label and no listener; other kinds get the download
		// label and an install listener.
		case 3:
			this.priceButton.setText((item.getKindType().equals("APP" )) ? R.string.common_install : title);
			if (item.getKindType().equals("APP" )) {
				this.buttonLayout.setOnClickListener(null);
			} else {
				this.buttonLayout.setOnClickListener(new WishListInstallClickListener(this, item));
			}
			this.buttonProgressBar.setVisibility(View.GONE);
			break;
		// These clicks reach executeAction through confirmDownload. The progress views are hidden
		// here even if bindItem showed them.
		case 4:
		case 5:
		case 6:
		case 12:
		case 14:
			this.priceButton.setText((item.getKindType().equals("APP" )) ? R.string.common_install : title);
			this.buttonLayout.setOnClickListener(new WishListDownloadClickListener(this, item));
			this.buttonProgressBar.setVisibility(View.GONE);
			setDownloadingState(false);
			break;
		case 7:
			this.priceButton.setText(R.string.common_button_update);
			this.buttonLayout.setOnClickListener(new WishListUpdateClickListener(this, item));
			this.buttonProgressBar.setVisibility(View.GONE);
			break;
		case 8:
			this.priceButton.setText(R.string.common_button_run);
			this.buttonLayout.setOnClickListener(new RunCheckClickListener(this, item));
			this.buttonProgressBar.setVisibility(View.GONE);
			break;
		// States 9 and 10 both lead to the billing branch of executeAction.
		case 9:
			this.priceButton.setText(R.string.common_button_free);
			this.buttonLayout.setOnClickListener(new WishListDownloadClickListener(this, item));
			this.buttonProgressBar.setVisibility(View.GONE);
			break; 
		// The common_button_won format string is filled with getSalePrice().
		case 10:
			this.priceButton.setText(String.format(this.context
					.getString(R.string.common_button_won), item.getSalePrice()));
			this.buttonLayout.setOnClickListener(new WishListDownloadClickListener(this, item));
			this.buttonProgressBar.setVisibility(View.GONE);
			break;
		case 11:
		case 15:
			this.priceButton.setText(R.string.common_button_install);
			this.buttonLayout.setOnClickListener(null);
			this.buttonProgressBar.setVisibility(View.VISIBLE);
			break;
		case 17:
			this.priceButton.setText(DesignHomeLauncher.getActionLabel(item));
			this.buttonLayout.setOnClickListener(new ContentActionListener(
					this, item));
			this.buttonProgressBar.setVisibility(View.GONE);
		}

		// Plus-flagged items keep the button's space but hide it with INVISIBLE.
		if (!(item.getPlusFlag()))
			this.buttonLayout.setVisibility(View.VISIBLE);
		else
			this.buttonLayout.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Queues one cancellable download request keyed by content id; WishListPauseClickListener pauses by
	 * the same key. The context must be a BaseActivity to supply the auth token.
	 */
	void startDownload(ContentItem contentItem) {
		TransferRecord task = new TransferRecord();
		task.info.state = ApiEndpoint.API_DOWNLOAD_REQUEST;
		task.info.params.put("cid", contentItem.getContentId());
		// Throws ClassCastException when the row's context is not a BaseActivity.
		task.info.handler = ((BaseActivity)this.context).getResponseHandler();
		task.info.result = contentItem;

		PartList taskList = new PartList();
		taskList.addPart(task);
		taskList.singlePart = true;
		taskList.cancellable = true;
		taskList.key = contentItem.getContentId();
		
		RequestDirector.dispatch(taskList);
	}
}
