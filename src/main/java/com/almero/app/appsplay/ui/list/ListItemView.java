/*
 * Draws one content row from a ContentItem2 and turns taps on its action button and wish icons
 * into app actions. initViews fills the view fields and must run before bindItem or any helper
 * that uses them. bindItem applies live progress overrides, then picks a layout, badges and,
 * through updateButtonByState, a button label and listener keyed on the item's numeric state.
 * Those listeners call back into checkNetworkAndDownload, onStateAction,
 * checkResolutionAndDownload and the wish methods, which dispatch TransferRecord requests through
 * RequestDirector or start activities via ActivityStackManager. The context is cast to both
 * Activity and BaseActivity.
 */
package com.almero.app.appsplay.ui.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.almero.app.appsplay.ui.comp.ResolutionDialog;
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

public final class ListItemView extends ListRowView {
	/**
	 * Row layout inflated into this view by initViews; every id looked up there must exist in it.
	 */
	private int rowLayoutRes = R.layout.common_listrow_searchtotalresultlist;
	public boolean ready = false;

	public TextView titleText;
	public TextView categoryText;
	public TextView buttonText;
	public ProgressBar listProgress;
	public LinearLayout listProgressBg;
	public ProgressBar buttonProgress;
	public int percent = 0;
	public ImageView wishYesButton;
	public ImageView wishNoButton;
	/**
	 * Mirror of the item's wish flag, set only when the item supports wishes.
	 */
	public boolean wished;
	/**
	 * Shared by both wish listeners: a tap sets it, their reset tasks clear it 1000 ms later, and
	 * any wish tap in between is ignored.
	 */
	public boolean clickLocked = false;
	public ImageView plusOneIcon;
	public ImageView adultIcon;
	public View button;
	public View divider;
	/**
	 * Cast to Activity for the inflater and to BaseActivity for request response handlers, so rows
	 * must be built with such an activity.
	 */
	Context context;
	public RelativeLayout thumbnailLayout;
	/**
	 * Handed to every ConfirmDialog and ResolutionDialog this row opens.
	 */
	public ArrayList popupItems = new ArrayList();
	/**
	 * Created in the constructor, so it posts to the looper of the thread that builds the row; the
	 * wish listeners use it for their delayed unlock.
	 */
	public Handler handler;

    private LinearLayout ratingStarLayout;
	private LayoutInflater inflater;

	private TextView downloadSizeText;

	public ListItemView(Context context) {
		super(context);
		this.context = context;
		handler = new Handler();
	}

	@Override
	public final void initViews() {
		// Only the first call looks the inflater up; the cast throws ClassCastException if context
		// is not an Activity.
		if( inflater == null ) {
			inflater = ((Activity) context).getLayoutInflater();
		}
        /* 리스트 뷰 레이아웃 지정*/
        LayoutInflater.from(context).inflate(rowLayoutRes, this, true);
        // The layout was inflated with attachToRoot true, so these lookups find its children
        // directly on this row.
        listProgress = (ProgressBar) findViewById(R.id.listProgressBar);
		listProgressBg =  (LinearLayout) findViewById(R.id.listProgressBarBg);
        downloadSizeText = (TextView) findViewById(R.id.downloadSizeText);
        RelativeLayout buttonLayout = (RelativeLayout) findViewById(R.id.buttonLayout);
        // The label, button and spinner are searched for inside buttonLayout only.
        buttonText = (TextView) buttonLayout.findViewById(R.id.buttonText);
        button = (View) buttonLayout.findViewById(R.id.button);
		// The touch listener only swaps backgrounds and returns false, so the click listener set
		// later by updateButtonByState still receives the tap.
		button.setOnTouchListener(new ButtonTouchListener(this));
		buttonProgress = (ProgressBar) buttonLayout.findViewById(R.id.buttonProgressBar);

		// The button spinner starts hidden; only states 0, 11 and 15 show it.
		setButtonProgressVisible(false);
		titleText = (TextView) findViewById(R.id.listTitle);

		ratingStarLayout =  (LinearLayout) findViewById(R.id.rating_star_layout);

		categoryText = (TextView) findViewById(R.id.listCategory);
		wishYesButton = (ImageView) findViewById(R.id.wishButtonYes);
		wishNoButton = (ImageView) findViewById(R.id.wishButtonNo);
		// A freshly initialised row starts with wish taps unlocked.
		clickLocked = false;
		plusOneIcon = (ImageView) findViewById(R.id.listPlusOneIcon);
		adultIcon = (ImageView) findViewById(R.id.listAdulticon);
		 divider = (View) findViewById(R.id.divider);
         this.thumbnailLayout = (RelativeLayout) findViewById(R.id.thumbnailouter);
	}

	/**
	 * Returns null until bindItem has run once.
	 */
	public final ContentItem2 getContentData() {
		return this.data;
	}

	/**
	 * Item most recently bound; each listener keeps its own item reference taken at bind time.
	 */
	public ContentItem2 data;
	/**
	 * Content id copied from data during bindItem.
	 */
	public String contentId;

	/**
	 * Applies any live overrides for this item from listProgressMap, then redraws the row from the
	 * item. The map is keyed by content id with a Bundle per entry; the map itself must not be
	 * null, but a missing entry just skips the overrides. Overrides are written into the item
	 * object itself.
	 */
	@Override
	public final void bindItem(ContentItem2 item, HashMap listProgressMap) {
		this.data = item;

		Bundle extras = (Bundle) listProgressMap.get(data.getContentId());
		if( extras != null ) {
			String state = extras.getString("BUNDLE_KEY_LIST_ACTION");
			if( state != null ) {
				// DownloadStatus.fromValue converts the stored action string; a missing key leaves
				// the status as it was.
				data.setDownloadStatus(DownloadStatus.fromValue(state));
			}

			// Bundle.getInt gives 0 for a missing key, and 0 passes the >= 0 test: an entry with
			// no percent key resets the item to 0 percent, and only a negative value is skipped.
			int percent = extras.getInt("BUNDLE_KEY_LIST_PERCENT");
			if( percent >= 0 ) {
				data.setPercent(percent);
			}

			String owner = extras.getString("BUNDLE_KEY_LIST_OWNERFLAG");
			// Empty owner or wish strings count as missing and keep the item's current flag.
			if( owner != null && owner.length() > 0 ) {
				data.setOwnerFlag(owner);
			}

			String wish = extras.getString("BUNDLE_KEY_LIST_WISHFLAG");
			if( wish != null && wish.length() > 0 ) {
				data.setWishFlag(wish);
			}
		}

		setProgressVisible(false);
		// The bar shows only for a percent strictly between 0 and 100: 37 shows it at 37, while 0
		// or 100 hides it and resets it to 0.
		if( data.getPercent() > 0 && data.getPercent() < 100 ) {
			setProgressVisible(true);
			setProgress(data.getPercent());
		}
		else {
			setProgressVisible(false);
			setProgress(0);
		}

        // Runs before the title, badges and button code below read the item.
        AppItemStateUpdater.updateItemState(data);
		contentId = data.getContentId();
			titleText.setText(data.getContentName());
			titleText.setSelected(true);
		// Music rows show the singer in the category line; every other kind shows the full
		// category name.
		if( data.getKindType().equals("MUSIC") ) {
			categoryText.setText(data.getSinger());
		}
		else {
			   categoryText.setText(data.getCategoryFullName());
		}

		AppsPlayUtil.setRatingImages((LinearLayout) findViewById(R.id.rating_star_layout), data.getRating(), new int[]{R.drawable.list_icon_staron, R.drawable.list_icon_staroff, R.drawable.list_icon_staron});
		if( data.isDeveloperPage() ) {
			divider.setVisibility(View.VISIBLE);
		}

		ContentItem2 item0 = data;
		// The adult icon is set in both branches, so a rebound row never keeps the previous item's
		// icon state.
		if( AppsPlayUtil.isAdult(item0.getPermissionGrade(), true) ) {
			adultIcon.setVisibility(View.VISIBLE);
		}
		else {
			adultIcon.setVisibility(View.GONE);
		}

		// Three layouts: plus items show only the badge, items with a true content type show the
		// thumbnail without button or wish icons, and the rest get the action button and wish
		// icons from the two update calls.
		if (item0.getPlusFlag()) {
			wishYesButton.setVisibility(View.GONE);
			wishNoButton.setVisibility(View.GONE);
			buttonText.setVisibility(View.GONE);
			button.setVisibility(View.GONE);
			buttonProgress.setVisibility(View.GONE);
			thumbnailLayout.setVisibility(View.GONE);
			plusOneIcon.setVisibility(View.VISIBLE);
		} else if (item0.getContentType()) {
			wishYesButton.setVisibility(View.GONE);
			wishNoButton.setVisibility(View.GONE);
			buttonText.setVisibility(View.GONE);
			button.setVisibility(View.GONE);
			buttonProgress.setVisibility(View.GONE);
			plusOneIcon.setVisibility(View.GONE);
			thumbnailLayout.setVisibility(View.VISIBLE);
		} else {
            plusOneIcon.setVisibility(View.GONE);
            thumbnailLayout.setVisibility(View.GONE);
			buttonText.setVisibility(View.VISIBLE);
			button.setVisibility(View.VISIBLE);
			updateWishButtons(item0);
			updateButtonByState(item0);
		}
		// Runs after the layout branch, so it decides plusOneIcon last; sale wins over plus and
		// plus over coupon, so an item with sale and plus flags gets the sale image, and one with
		// none of the three hides the icon.
		if (item0.isSaleYn()) {
			plusOneIcon.setImageResource(R.drawable.common_salecoupon);
			plusOneIcon.setVisibility(View.VISIBLE);
		} else if (item0.getPlusFlag()) {
			plusOneIcon.setImageResource(R.drawable.common_pluscoupon);
			plusOneIcon.setVisibility(View.VISIBLE);
		} else if (item0.isCouponYn()) {
			plusOneIcon.setImageResource(R.drawable.common_coupon);
			plusOneIcon.setVisibility(View.VISIBLE);
		} else {
			plusOneIcon.setVisibility(View.GONE);
		}

		String plusLog = "data.isPlusFlag() : " + item0.getPlusFlag();
		Logger.traceCall();
		String couponLog = "data.isCoupon_yn() : " + item0.isCouponYn();
		Logger.traceCall();
		String saleLog = "data.isSale_yn() : " + item0.isSaleYn();
		Logger.traceCall();
	}

	/**
	 * update fav icon.
	 *
	 * @param orgData
	 *            item to display
	 */
	public final void updateWishButtons(ContentItem2 orgData) {
		// Without wish support both icons hide. Otherwise exactly one shows: when wished, the yes
		// icon shows and its listener removes the wish; when not, the no icon shows and its
		// listener adds it.
		if (!orgData.isSupportWish()) {
			wishYesButton.setVisibility(View.GONE);
			wishNoButton.setVisibility(View.GONE);
		}
		else{
			wished = orgData.isWishFlag();
			if (wished) {
				wishYesButton.setVisibility(View.VISIBLE);
				wishNoButton.setVisibility(View.GONE);
				wishYesButton.setOnClickListener(new WishAddClickListener(this, orgData));
			}
			else {
				wishYesButton.setVisibility(View.GONE);
				wishNoButton.setVisibility(View.VISIBLE);
				wishNoButton.setOnClickListener(new WishDelClickListener(this, orgData));
			}
		}
	}

	/**
	 * Showing swaps the rating stars for the bar; INVISIBLE keeps the stars' space so the row does
	 * not shift. Hiding also resets the bar to 0 and brings the stars back.
	 */
	public final void setProgressVisible(boolean visible) {
		if( visible ) {
			listProgress.setVisibility(View.VISIBLE);
			listProgressBg.setVisibility(View.VISIBLE);
			ratingStarLayout.setVisibility(View.INVISIBLE);
			if( listProgressBg.getVisibility() == View.VISIBLE ){
				downloadSizeText.setVisibility(View.VISIBLE);
			}
		}
		else {
			listProgress.setProgress(0);
			listProgress.setVisibility(View.GONE);
			listProgressBg.setVisibility(View.GONE);
			ratingStarLayout.setVisibility(View.VISIBLE);
			downloadSizeText.setVisibility(View.GONE);

		}
	}

	public final void setProgress(int progress) {
		listProgress.setProgress(progress);
	}

	/**
	 * Sends a wish-add request only when the item has a non-empty content id; otherwise the
	 * TransferRecord is built and dropped. The id minus its first character must parse as an int,
	 * e.g. "A123" gives firstId 123; anything else throws NumberFormatException. The response goes
	 * to the hosting BaseActivity's handler.
	 */
	public final void addWish(ContentItem2 item) {
		/* 즐겨찾기 추가 */
		TransferRecord transReq = new TransferRecord();
		transReq.info.state=ApiEndpoint.API_CONTENTS_WISH_ADD;
		 /* API CODE = CONTENTS_WISH_ADD */
		if (item.getContentId() != null && item.getContentId().length() > 0) {

			transReq.info.firstId = Integer.parseInt(item.getContentId().substring(1));
			transReq.info.handler = ((BaseActivity)this.context).getResponseHandler();
			transReq.info.params.put("cid", item.getContentId());
			transReq.info.params.put("mno", MemberPrefs.getInstance().getMno());
			// Only the add request carries the sale price.
			transReq.info.params.put("price", item.getSalePrice());
			transReq.info.params.put("device_id", AppsPlayUtil.getDeviceId());

			// Each wish call dispatches its own one-part PartList.
			PartList partList = new PartList();
			partList.addPart(transReq);
			RequestDirector.dispatch(partList);
		}
	}

	/**
	 * Same request shape and id rules as addWish, with the delete API code and no price.
	 */
	public final void removeWish(ContentItem2 item) {
		/* 즐겨찾기 삭제 */
		TransferRecord transReq = new TransferRecord();
		transReq.info.state=ApiEndpoint.API_CONTENTS_WISH_DEL;
		/* API CODE = CONTENTS_WISH_DEL */
		if (item.getContentId() != null && item.getContentId().length() > 0) {

			transReq.info.firstId = Integer.parseInt(item.getContentId().substring(1));
			transReq.info.handler = ((BaseActivity)this.context).getResponseHandler();
			transReq.info.params.put("cid", item.getContentId());
			transReq.info.params.put("mno", MemberPrefs.getInstance().getMno());
			transReq.info.params.put("device_id", AppsPlayUtil.getDeviceId());

			PartList partList = new PartList();
			partList.addPart(transReq);
			RequestDirector.dispatch(partList);
		}
	}



	/**
	 * Asks for confirmation only when the device is on mobile data and the kind, compared
	 * case-insensitively, is TV, VOD, APP or FILE; Yes runs onStateAction through
	 * DownloadConfirmListener and No just dismisses. Any other case runs onStateAction at once,
	 * e.g. a MUSIC item on mobile data or a VOD item off it.
	 */
	protected final void checkNetworkAndDownload(ContentItem2 item) {
		boolean mobileConnected = AppsPlayUtil.isMobileConnected();
		if( mobileConnected &&
    (item.getKindType().toUpperCase().equals("TV")
        || item.getKindType().toUpperCase().equals("VOD")
        || item.getKindType().toUpperCase().equals("APP")
        ||  item.getKindType().toUpperCase().equals("FILE"))  ) {
			ConfirmDialog dialog = new ConfirmDialog(this.context, popupItems);
			dialog.setTitle(this.context.getString(R.string.error_title_noti));
			dialog.setMessage(this.context.getString(R.string.mobile_network_download_msg));
			dialog.setPositiveButton(this.context.getString(R.string.common_yes), new DownloadConfirmListener(this, item));
			dialog.setNegativeButton(this.context.getString(R.string.common_no), new DownloadCancelListener(this));
			dialog.showDialog();
		}
		else {
			onStateAction(item);
		}
	}

	/**
	 * Acts on the item's state at call time. The retry states 4, 5, 6, 12 and 14 open the
	 * membership terms screen when the member state is 1 and an account name is set, and otherwise
	 * go to checkResolutionAndDownload. States 9 and 10 open BillingActivity with the item under
	 * MAIN_CONTENT_DATA. Any other state does nothing.
	 */
	protected final void onStateAction(ContentItem2 item) {
		switch( item.getState() ) {
		case 4:
		case 5:
		case 6:
		case 12:
		case 14: {
				// An empty account name counts the same as none.
				if (AppSettings.getInstance().getMemberState() == 1 &&
						SkyAccountManager.getInstance().getAccountName() != null &&
						!SkyAccountManager.getInstance().getAccountName().equals("")) {
					// The terms screen gets the account name, email address, auth token and member
					// state as a string, and is started for a result through ActivityStackManager.
					Intent intent = new Intent(context, MembershipSkyTnCAcvitity.class);
					intent.putExtra("membershipUserId", SkyAccountManager.getInstance().getAccountName());
					intent.putExtra("membershipEmailAddr", MemberPrefs.getInstance().getEmailAddr());
					intent.putExtra("membershipAuthToken", SkyAccountManager.getInstance().getAuthToken());
					intent.putExtra("membershipState", String.valueOf(AppSettings.getInstance().getMemberState()));
					ActivityStackManager.getInstance().startActivityForResultAtDepth(context, intent, 20, 10001);
				}
				else {
					checkResolutionAndDownload(item);
				}

			}

			break;
		case 9: {
			Logger.traceCall();
				// States 9 and 10 build the same billing intent; only the trace call differs.
				Intent i = new Intent(this.context, BillingActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("MAIN_CONTENT_DATA", item);
				i.putExtras(bundle);
				ActivityStackManager.getInstance().startActivityAtDepth(this.context, i, 13);
		}
			break;
		case 10: {
			Intent i = new Intent(this.context, BillingActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("MAIN_CONTENT_DATA", item);
			i.putExtras(bundle);
			ActivityStackManager.getInstance().startActivityAtDepth(this.context, i, 13);
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Unlike setProgressVisible, showing does not make the bar visible: it hides the stars and,
	 * only if the bar background is already visible, shows the current progress number followed by
	 * the myplay_download_size string, e.g. 42 and that suffix. Hiding removes the bar, background
	 * and size text and restores the stars, but leaves the progress value as is.
	 */
	private void setDownloadProgressVisible(boolean visible) {
		if (visible) {
			Logger.traceCall();
			ratingStarLayout.setVisibility(View.INVISIBLE);
			if(listProgressBg.getVisibility() == View.VISIBLE) {
				downloadSizeText.setVisibility(View.VISIBLE);
				downloadSizeText.setText(String.valueOf(listProgress.getProgress()) + this.context.getResources().getString(R.string.myplay_download_size));
			}

		} else {
			Logger.traceCall();
			Logger.traceCall();
			listProgress.setVisibility(View.GONE);
			listProgressBg.setVisibility(View.GONE);
			downloadSizeText.setVisibility(View.GONE);
			ratingStarLayout.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Binding a Button Listener and change a text of Button according a state.
	 * 리스트의 상태값을 갱신하는 함수
	 * @param orgData
	 *            item to display
	 */
	public final void updateButtonByState(ContentItem2 orgData) {
		String stateMsg = "NAME : " + orgData.getContentName() + "a_oData.getState() : " + orgData.getState();
		Logger.traceEntry();

		// Each case sets the label, replaces the button's click listener and sets the spinner; a
		// state with no case changes none of them, so the previous binding's label and listener
		// stay.
		switch( orgData.getState() ) {
		// No listener is set, so taps do nothing until a later bind assigns one.
		case 0:
			buttonText.setText(R.string.common_button_ready);
			button.setOnClickListener(null);
			setButtonProgressVisible(true);
			break;
			// Also shows the download size text, which appears only if the list progress
			// background is already visible.
			case 1:
			case 2:
				buttonText.setText(R.string.common_button_pause);
				button.setOnClickListener(new ItemOpenClickListener(this, orgData));
				setButtonProgressVisible(false);
				setDownloadProgressVisible(true);
				break;
			// APP items get the install label but no click listener; other kinds download through
			// DownloadClickListener.
			case 3:
				buttonText.setText(orgData.getKindType().equals("APP") ? R.string.common_install : R.string.common_download);
				if (orgData.getKindType().equals("APP")) {
					button.setOnClickListener(null);
				} else {
					button.setOnClickListener(new DownloadClickListener(this, orgData));
				}
				setButtonProgressVisible(false);
				break;
							// RetryClickListener goes through the mobile-data check into
							// onStateAction, whose branch for these same states handles the retry;
							// the list progress is hidden here.
							case 4:
							case 5:
							case 6:
							case 12:
							case 14:
				buttonText.setText(orgData.getKindType().equals("APP") ? R.string.common_install : R.string.common_download);
				button.setOnClickListener(new RetryClickListener(this, orgData));
				setButtonProgressVisible(false);
				setDownloadProgressVisible(false);
				break;
			// UpdateClickListener skips the mobile-data check and goes straight to
			// checkResolutionAndDownload.
			case 7:
				buttonText.setText(R.string.common_button_update);
				button.setOnClickListener(new UpdateClickListener(this, orgData));
				setButtonProgressVisible(false);
				break;
		// RunClickListener launches the item's package and shows a toast if that fails.
		case 8:
			buttonText.setText(R.string.common_button_run);
			button.setOnClickListener(new RunClickListener(this, orgData));
			setButtonProgressVisible(false);
			break;
			// Free items still go through the mobile-data check, after which onStateAction opens
			// BillingActivity.
			case 9:
				buttonText.setText(R.string.common_button_free);
				button.setOnClickListener(new PurchaseClickListener(this, orgData));
				setButtonProgressVisible(false);
				break;
			case 10:
				// The sale price is formatted into the common_button_won string.
				buttonText.setText(String.format(this.context.getString(R.string.common_button_won), orgData.getSalePrice()));
				button.setOnClickListener(new BuyClickListener(this, orgData));
				setButtonProgressVisible(false);
				break;
			// As in state 0, the spinner shows and no listener is set.
			case 11:
			case 15:
				buttonText.setText(R.string.common_button_install);
				button.setOnClickListener(null);
				setButtonProgressVisible(true);

				break;
			case 17: {
				// The label comes from DesignHomeLauncher for this item, and the tap goes to
				// InfoClickListener.
				buttonText.setText(DesignHomeLauncher.getActionLabel(orgData));
				button.setOnClickListener(new InfoClickListener(this, orgData));
				setButtonProgressVisible(false);
			}
				break;
			default:
				break;
		}
	}

	private void setButtonProgressVisible(boolean visible) {
		// Skips the change when the spinner view was not found in the layout.
		if( buttonProgress != null ) {
			if (visible) {
				buttonProgress.setVisibility(View.VISIBLE);
			} else {
				buttonProgress.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Builds one download request whose PartList is keyed by content id; the item itself is
	 * attached as the request's result for the response handler.
	 */
	void requestDownload(ContentItem item, String vodSize) {
		String logMsg = "requestDownload() vod: " + vodSize;
		Logger.traceCall();

		TransferRecord request = new TransferRecord();
		request.info.state = ApiEndpoint.API_DOWNLOAD_REQUEST;
		// vod_size is sent only when a resolution was picked; non-VOD downloads pass null and omit
		// it.
		if (vodSize != null) {
			request.info.params.put("vod_size", vodSize);
		}
		request.info.params.put("cid", item.getContentId());
		request.info.handler = ((BaseActivity)this.context).getResponseHandler();
		request.info.result = item;

		PartList list = new PartList();
		list.addPart(request);
		list.singlePart = true;
		list.cancellable = true;
		list.key = item.getContentId();
		RequestDirector.dispatch(list);
	}

	/**
	 * VOD and TV items first ask for a resolution, and ResolutionPickListener passes the choice on
	 * to requestDownload. Other items download at once.
	 */
	void checkResolutionAndDownload(ContentItem item) {
		if (ResolutionDialog.isVodOrTv(item)) {
			ResolutionDialog dialog = new ResolutionDialog(this.context, popupItems,item);
			dialog.setIcon(R.drawable.popup_icon02);
			dialog.setTitle(getResources().getString(R.string.vod_resolution_popup_title));
			dialog.setSelectionListener(new ResolutionPickListener(this, item));
			dialog.showDialog();
		}
		else {
			requestDownload(item, null);
		}
	}

}
