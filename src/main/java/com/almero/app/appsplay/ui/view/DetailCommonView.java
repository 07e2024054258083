/*
 * Builds the shared body of an item detail screen as an abstract LinearLayout. The constructor
 * inflates one layout and fills it in a fixed order: category title bar, then the top bar with
 * thumbnail, subtexts and action button, then an optional event bar, ratings, reviews, related and
 * purchased items, and the bottom gift, wish and share buttons. It continues with the group-items
 * link, the preview gallery, the subclass's setupLayout, the description and the publisher info
 * rows. The item's getState picks the action button's label and listener, while getState2 picks
 * the subtexts, how downloads fan out and which group list goes into the detail bundle. Download
 * and like requests are wrapped as a TransferRecord inside a PartList, handed to RequestDirector,
 * and answered through the activity's response handler. The public setters push later data such as
 * thumbnails, counts, progress and wish state into views the constructor already created, so they
 * assume construction has finished.
 */
package com.almero.app.appsplay.ui.view;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.facebook.FacebookHelper;
import com.almero.app.appsplay.facebook.FacebookSessionHelper;
import com.almero.app.appsplay.facebook.FacebookSession;
import com.almero.app.appsplay.network.check.TextFilters;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.activity.BillingActivity;
import com.almero.app.appsplay.ui.activity.DetailViewActivity;
import com.almero.app.appsplay.ui.activity.MembershipSkyTnCAcvitity;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.ui.comp.ExEllipsizingTextView;
import com.almero.app.appsplay.ui.comp.GalleryAdapter;
import com.almero.app.appsplay.ui.comp.ResolutionDialog;
import com.almero.app.appsplay.ui.content.AppDetail;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.ui.manager.SkyAccountManager;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.DesignHomeLauncher;
import com.almero.app.appsplay.util.DisplayUtils;
import com.almero.app.appsplay.util.MemberPrefs;
import com.almero.app.appsplay.util.ToastType;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Subclasses supply setupLayout, which the superclass constructor calls. An override therefore
 * runs before the subclass's own field initialisers and constructor body, and must not rely on
 * them.
 */
public abstract class DetailCommonView extends LinearLayout {

	////////////////////////////////////////////////////////////////////////////////
	//// Non-static nested classes
	////////////////////////////////////////////////////////////////////////////////


	////////////////////////////////////////////////////////////////////////////////
	//// Fields
	////////////////////////////////////////////////////////////////////////////////

	protected DetailViewActivity activity;
	/**
	 * Every section reads from this item. updateButtonState switches on its parameter's state, but
	 * takes the VOD/TV and APP checks from this field.
	 */
	protected AppDetail detailItem;
	
	float rating = 0;

	AlertDialog alertDialog;
	/**
	 * Passed to every ResolutionDialog and ConfirmDialog this view opens. It is public so the
	 * activity can reach the same list.
	 */
	public ArrayList popupList = new ArrayList();

	GalleryAdapter imageAdapter;
	Gallery previewGallery;
	/**
	 * Holds one placeholder bitmap per entry of getPermissions, decoded in setupPreviewGallery.
	 * The preview adapter is built over this same list, and setPreviewBitmap replaces entries by
	 * index.
	 */
	ArrayList previewBitmaps = new ArrayList();

	/**
	 * Exposed through isPending and clearPending. This class itself only reads it and resets it to
	 * false.
	 */
	boolean pending = false;
	/**
	 * Holds the publisher info rows that have text, in display order. setMcpInfoExpanded shows
	 * either the first three or all of them.
	 */
	ArrayList mcpInfoViews;

	private LinearLayout fontPreviewLayout;

	private DetailTopView topBar;
	/**
	 * Created only when getPlusFlag is true, which is why setEventBarIcon checks it for null.
	 */
	private DetailTopView eventBar;
	private RelativeLayout giftButton;
	private RelativeLayout wishButton;
	/**
	 * Adapter over previewBitmaps. setPreviewBitmap refreshes it after swapping a bitmap.
	 */
	private GalleryAdapter previewAdapter;

	/**
	 * The activity serves both as the Context for the superclass and as the source of the response
	 * handler and progress layout used by the request methods.
	 */
	protected DetailCommonView(DetailViewActivity activity, AppDetail detailItem) {
		super(activity);

		this.activity = activity;
		this.detailItem = detailItem;

		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching the inflated layout to this view lets every later findViewById call find its
		// ids, so this must stay ahead of all lookups.
		inflater.inflate(R.layout.detailcommonview_main, this, true);

		// This is the gallery from the inflated layout; setupPreviewGallery builds and adds a
		// separate one.
		previewGallery = (Gallery) findViewById(R.id.preview_click_layout);
		fontPreviewLayout = (LinearLayout) findViewById(R.id.font_preview_layout);
		
		//// Top bar (thumbnail, title, subtexts, coupon button, action button)
		/* Titlebar (e.g. 게임 > 레이싱) */

		LinearLayout topLayout = (LinearLayout) findViewById(R.id.top_layout);

		// The category path is cut at each '>' into crumbs, so "A>B" gives "A" and "B". split does
		// not trim, so spaces beside the separator stay in the crumbs.
		ArrayList<String> titleString = new ArrayList<String>();
		String[] split = detailItem.getCategoryFullName().split(">");
		for (String s : split) {
			titleString.add(s);
		}

		// The title bar is added to the top container at full width and content height.
		topLayout.addView(new TitleBarView(activity, titleString), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		/* Thumbnail / title / subtext */
		this.topBar = new DetailTopView(this.activity);
		// The thumbnail starts empty, with the expand flag true only for kind types VOD and TV.
		// setTopBarIcon later supplies the bitmap, and updateButtonState passes the same VOD/TV
		// test to every button it sets.
		this.topBar.setThumbnail(null, detailItem.getKindType().equals("VOD") || detailItem.getKindType().equals("TV") ? true : false);
		this.topBar.setTitle(detailItem.getContentName());

		// getState2 chooses the subtexts. The options are the seller name; category plus support
		// url with the age grade; category with the age grade; or the singer. Any unlisted value
		// leaves all subtexts unset.
		switch (detailItem.getState2()) {
		case 0:
		case 6:
		case 9:
		case 10:
			this.topBar.setSubtext1(detailItem.getSellerName());
			break;

		case 1:
		case 7:
			this.topBar.setSubtext1(detailItem.getCategoryFullName() + "/" + detailItem.getSupportUrl());
			this.topBar.setSubtext2(AppsPlayUtil.getAgeGradeText(detailItem.getPermissionGrade(), detailItem.getState2()));
			break;

		case 2:
		case 3:
		case 8:
			this.topBar.setSubtext1(detailItem.getCategoryFullName());
			this.topBar.setSubtext2(AppsPlayUtil.getAgeGradeText(detailItem.getPermissionGrade(), detailItem.getState2()));
			break;

		case 4:
		case 5:
			this.topBar.setSubtext1(detailItem.getSinger());
			break;
		}

		// The original-price line appears only when the two price strings differ. equals compares
		// text, so identical amounts written differently still count as different.
		if (!detailItem.getOriginalPrice().equals(detailItem.getSalePrice())) {
			this.topBar.setSubtext3(String.format(activity.getString(R.string.detailcommonview_original_price), detailItem.getOriginalPrice()));
		}

		/* Button */
		if (detailItem.isUpdateAvailable() && !detailItem.getContentType() && !detailItem.getPlusFlag()) {
			// The coupon button is shown only when an update is available and both getContentType
			// and getPlusFlag are false. A failure to find or set the button is logged, and the
			// constructor carries on.
			String couponText = activity.getString(R.string.detailcommonview_main_getcoupon);
			CouponClickListener couponListener = new CouponClickListener(this);
			try {
				Button couponButton = (Button) this.topBar.findViewById(R.id.top_button);
				couponButton.setText(couponText);
				couponButton.setOnClickListener(couponListener);
				couponButton.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				String message = "Exception : " + e.getLocalizedMessage();
				Logger.traceCall();
			}
		}

		// Runs before topBar is added to the layout. It only needs the topBar object created
		// above, not its attachment.
		updateButtonState(detailItem);

		((LinearLayout) findViewById(R.id.topLayout)).addView(topBar);

		/* Event banner */
		if (detailItem.getPlusFlag()) {
			// The event bar reuses DetailTopView with its own background. getCategory goes into
			// the event title, getAuthorEmail into the title, and getAuthorUrl into the first
			// subtext.
			eventBar = new DetailTopView(activity);

			String eventTitle = detailItem.getCategory();
			try {
				TextView eventTitleView = (TextView) eventBar.findViewById(R.id.event_title);
				eventTitleView.setText(eventTitle);
				eventTitleView.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				String message = "Exception : " + e.getLocalizedMessage();
				Logger.traceCall();
			}
			eventBar.setTitle(detailItem.getAuthorEmail());
			eventBar.setSubtext1(detailItem.getAuthorUrl());
			eventBar.findViewById(R.id.back_layout).setBackgroundResource(R.drawable.detail_title_eventbg);

			((LinearLayout) findViewById(R.id.topLayout)).addView(eventBar);
		}

		//// Rate / Download count

		LinearLayout proRating = (LinearLayout) findViewById(R.id.pro_rating_layout);
		LinearLayout itemCountInfo = (LinearLayout) findViewById(R.id.item_count_info_layout);

		// Item type 2 shows wish and download counts in place of the pro rating. Otherwise the pro
		// rating from getDescription2 is shown unless it is null, empty, "0" or contains "0.0":
		// "4.5" shows, while "0.0" hides.
		if (DesignHomeLauncher.getItemType(detailItem) == 2) {
			proRating.setVisibility(View.INVISIBLE);
			itemCountInfo.setVisibility(View.VISIBLE);

			String zzimText = String.format(activity.getString(R.string.common_wish), detailItem.getWishCount());
			String downNum = String.format(activity.getString(R.string.common_count), detailItem.getDownloadCount());

			((TextView)findViewById(R.id.zzimNum)).setText(zzimText);
			((TextView)findViewById(R.id.downNum)).setText(downNum);
		} else {
			String proRatingText = detailItem.getDescription2();
			if (proRatingText == null || proRatingText.equals("") || proRatingText.equals("0") || proRatingText.contains("0.0")) {
				proRating.setVisibility(View.INVISIBLE);
			} else {
				proRating.setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.rating_pro_value)).setText(detailItem.getDescription2());
			}
		}

		// Fills the rated-people label from getPackageName2. The activity can call setRatedCount
		// again later to update it.
		setRatedCount(detailItem.getPackageName2());

		// Stars for getRating are drawn with the detail-size drawables. bindInvolvedItem uses the
		// same helper with list-size drawables.
		AppsPlayUtil.setRatingImages(
				(LinearLayout) findViewById(R.id.rating_star_layout),
				detailItem.getRating(),
				new int[] {
					R.drawable.detail_grade_staron,
					R.drawable.detail_grade_staroff,
					R.drawable.detail_grade_staron
				});

		// Passes the owner flag. setRateButtonVisible also requires a login or a positive member
		// state before the button appears.
		setRateButtonVisible((detailItem.isOwnerFlag() ? true : false));

		findViewById(R.id.rating_set_rate).setOnClickListener(new RateClickListener(this));

		//// Review

		setupReviews();

		//// Involved / purchased items

		bindInvolvedItems();

		//// Bottom bar

		/* Gift button */
		giftButton = (RelativeLayout) findViewById(R.id.bottom_button_gift);
		// The listener receives this view, so it can call back into the request and setter methods
		// here.
		giftButton.setOnClickListener(new PresentContactClickListener(this));

		/* Wish button */
		wishButton = (RelativeLayout) findViewById(R.id.bottom_button_wish);
		// The tag holds the current wish state as a Boolean. setWishChecked and setWishUnchecked
		// keep this tag and the label text in step.
		wishButton.setTag(detailItem.isWishFlag());

		TextView wishText = (TextView) wishButton.findViewById(R.id.wish_text);
		wishText.setText(detailItem.isWishFlag() ? activity.getResources().getString(R.string.detailcommonview_wish_delete)
				: activity.getResources().getString(R.string.detailcommonview_wish_add));

		wishButton.setOnClickListener(new WishToggleClickListener(this));

		/* Share button */
		RelativeLayout shareButton = (RelativeLayout) findViewById(R.id.bottom_button_share);
		// The share listener also receives the share button itself.
		shareButton.setOnClickListener(new ShareClickListener(this, shareButton));
		
		/* Groupitems */
		final String lastUpdate = detailItem.getLastUpdate();
		// The group-items link is added only when getLastUpdate is non-null and not "0". Its text
		// is the format string filled with that value, and a 12dp grey spacer goes above it.
		if (lastUpdate != null && !lastUpdate.equals("0")) {
			LayoutInflater inflater1 = LayoutInflater.from(activity);
			LinearLayout groupItemButton = (LinearLayout) inflater1.inflate(R.layout.detailview_groupitems, null);

			TextView itemCount = (TextView) groupItemButton.findViewById(R.id.groupitems_text);
			itemCount.setText(String.format(activity.getString(R.string.detailview_groupitems_text), lastUpdate));

			groupItemButton.setOnClickListener(new GroupItemsClickListener(this));

			LinearLayout groupItemLayout = (LinearLayout) findViewById(R.id.groupItemLayout);

			View blank = new View(activity);
			blank.setBackgroundResource(R.color.color_d7d7d7);
			// The spacer height is 12dp converted to pixels for the current screen density.
			groupItemLayout.addView(blank, LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(activity, 12.0F));
			groupItemLayout.addView(groupItemButton);
		}

		//// Preview images

		setupPreviewGallery();
		// The subclass hook runs here: after the gallery exists, before the description and
		// publisher info are added.
		setupLayout();

		//// Detail description

		setupDescription();

		//// MCP INFO

		setupMcpInfo();
	}

	////////////////////////////////////////////////////////////////////////////////
	//// Dispatch
	////////////////////////////////////////////////////////////////////////////////

	private void requestDownloads() {
		ContentItem item;

		// getState2 decides what gets downloaded. States 0–4 and 9 download the item itself, 5
		// downloads each related app, and 6, 7, 8 and 10 download each preview-list entry. Any
		// other value sends nothing.
		switch (detailItem.getState2()) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 9:
			downloadItem((ContentItem) detailItem);
			break;

		case 5:
			// Each related app goes through downloadItem, which tests detailItem, not the related
			// app, for VOD or TV. For such an item one resolution dialog is created per related
			// app.
			for (int i = 0; i < detailItem.getRelatedApps().size(); i++) {
				item = (ContentItem) detailItem.getRelatedApps().get(i);
				downloadItem(item);
			}
			break;

		case 6:
		case 7:
		case 8:
		case 10:
		{
			ArrayList<ContentItem> previewList = detailItem.getPreviewList();

			// An empty preview list sends nothing. For VOD or TV a single resolution dialog covers
			// the whole list; otherwise each entry is requested with no size.
			if (previewList.size() > 0) {
				if (ResolutionDialog.isVodOrTv(detailItem) == true) {
					ResolutionDialog dialog = new ResolutionDialog(activity, popupList, detailItem);
					dialog.setIcon(R.drawable.popup_icon02);
					dialog.setTitle(getResources().getString(R.string.vod_resolution_popup_title));

					dialog.setSelectionListener(new ResolutionListListener(this, previewList));

					dialog.showDialog();

				} else {
					for (ContentItem i : previewList) {
						requestDownload(i, null);
					}
				}
			}
		}
		break;

		default:
		}
	}

	void requestDownload(ContentItem item, String filesize) {
		// Sends one download request for the item's content id, adding vod_size only when a size
		// was chosen. The item is stored as the record's result for the activity's response
		// handler.
		String message = "requestDownload() vod: " + filesize;
		Logger.traceCall();

		TransferRecord record = new TransferRecord();

		record.info.state = ApiEndpoint.API_DOWNLOAD_REQUEST;
		if (filesize != null)
			record.info.params.put("vod_size", filesize);
		record.info.params.put("cid", item.getContentId());

		record.info.handler = activity.getResponseHandler();
		record.info.result = item;

		PartList plist = new PartList();	

		plist.addPart(record);
		// The request list is single-part and cancellable, and keyed by the content id so it can
		// be told apart from other downloads.
		plist.singlePart = true;
		plist.cancellable = true;
		plist.key = item.getContentId();

		RequestDirector.dispatch(plist);
	}

	void requestFacebookLike(String postId, String accessToken) {
		// Shows the activity's progress layout when it has one, then sends a like request with the
		// post id as the record tag and the access token as a parameter.
		LinearLayout loadingLayout = activity.getProgressLayout();
		if (loadingLayout != null)
			loadingLayout.setVisibility(View.VISIBLE);

		TransferRecord record = new TransferRecord();

		record.info.state = ApiEndpoint.FACEBOOK_LIKES_POST;
		record.info.handler = activity.getResponseHandler();
		record.info.tag = postId;
		record.info.params.put("access_token", accessToken);

		PartList plist = new PartList();

		plist.addPart(record);

		RequestDirector.dispatch(plist);
	}

	private void downloadItem(ContentItem item) {
		// VOD or TV items first ask for a resolution, and DetailResolutionListener is given the
		// item to download. Every other kind goes straight to requestDownload with a null size.
		if (ResolutionDialog.isVodOrTv(detailItem)) {
			ResolutionDialog dialog = new ResolutionDialog(activity, popupList, detailItem);
			dialog.setIcon(R.drawable.popup_icon02);
			dialog.setTitle(getResources().getString(R.string.vod_resolution_popup_title));

			dialog.setSelectionListener(new DetailResolutionListener(this, item));

			dialog.showDialog();
		} else
			requestDownload(item, null);
	}

	////////////////////////////////////////////////////////////////////////////////
	//// UI Helpers
	////////////////////////////////////////////////////////////////////////////////

	public final Gallery getPreviewGallery() {
		return previewGallery;
	}

	public final void hideStreamingPlay() {
		// The streaming play control lives inside topBar, so these three methods need the
		// constructor to have created topBar.
		topBar.findViewById(R.id.streaming_play_layout).setVisibility(View.GONE);
	}

	public final boolean isStreamingPlayVisible() {
		return (topBar.findViewById(R.id.streaming_play_layout).getVisibility() == View.VISIBLE);
	}

	public final void showStreamingPlay(String url) {
		topBar.findViewById(R.id.streaming_play_layout).setVisibility(View.VISIBLE);
		// Each call installs a fresh listener bound to the given url, replacing any earlier one.
		topBar.findViewById(R.id.streaming_play_layout).setOnClickListener(new VideoPlayClickListener(this, url));
	}
	////////////////////////////////////////////////////////////////////////////////
	//// Details
	////////////////////////////////////////////////////////////////////////////////

	static Bundle buildDetailBundle(AppDetail detailItem) {
		// The item always goes under MAIN_CONTENT_DATA. GROUP_ITEM_ARRAY is added as a two-element
		// list for plus items (checked first), the preview list for state2 6, 7, 8 or 10, and the
		// related apps for state2 5. Otherwise it is left out.
		Bundle bundle = new Bundle();
		bundle.putSerializable("MAIN_CONTENT_DATA", detailItem);

		if (detailItem.getPlusFlag()) { 
			ArrayList<ContentItem> items = new ArrayList<ContentItem>();

			items.add(detailItem);
			// The second entry is a bare ContentItem that carries getSubCategory as its content id
			// and getAuthor as its content type.
			ContentItem triple = new ContentItem();
			triple.setContentId(detailItem.getSubCategory());
			triple.setContentType(detailItem.getAuthor());
			items.add(triple);

			bundle.putSerializable("GROUP_ITEM_ARRAY", items);
		}

		else if (detailItem.getState2() == 6 || detailItem.getState2() == 7 || detailItem.getState2() == 8 || detailItem.getState2() == 10)
			bundle.putSerializable("GROUP_ITEM_ARRAY", detailItem.getPreviewList());
		else if (detailItem.getState2() == 5)
			bundle.putSerializable("GROUP_ITEM_ARRAY", detailItem.getRelatedApps());

		String message = "a_oData=" + detailItem.getContentId();
		Logger.traceCall();
		return bundle;
	}

	/**
	 * On a mobile connection, kind types TV, VOD, APP and FILE first open a yes/no dialog. The
	 * kind is upper-cased, so "vod" matches too, and the yes listener receives the item. Every
	 * other case calls handleButtonAction at once.
	 */
	protected final void checkMobileNetworkAndStart(final AppDetail detailItem) {
		if (AppsPlayUtil.isMobileConnected()
						&& (detailItem.getKindType().toUpperCase().equals("TV")
								|| detailItem.getKindType().toUpperCase().equals("VOD")
								|| detailItem.getKindType().toUpperCase().equals("APP")
								|| detailItem.getKindType().toUpperCase().equals("FILE"))) {
			ConfirmDialog dialog = new ConfirmDialog(getContext(), popupList);
			dialog.setTitle(getContext().getString(R.string.error_title_noti));
			dialog.setMessage(getContext().getString(R.string.mobile_network_download_msg));
			dialog.setPositiveButton(getContext().getString(R.string.common_yes), new ConfirmDialogListener(this, detailItem));
			dialog.setNegativeButton(getContext().getString(R.string.common_no), new DialogDismissListener(this));
			dialog.showDialog();
		} else
			handleButtonAction(detailItem);
	}

	protected final void handleButtonAction(AppDetail detailItem) {
		// States 4, 5, 6, 12 and 14 lead to downloads. States 9 and 10 open BillingActivity at
		// stack depth 13. Other states do nothing.
		switch (detailItem.getState()) {
		case 4:
		case 12:
		case 14:
		case 6:
		case 5:
			// A member-state-1 user with a non-empty account name is first sent to
			// MembershipSkyTnCAcvitity for a result, with request code 10001 at depth 20. A null
			// or empty name goes straight to requestDownloads.
			if (AppSettings.getInstance().getMemberState() == 1
					&& SkyAccountManager.getInstance().getAccountName() != null 
					&& !SkyAccountManager.getInstance().getAccountName().equals("")) {
				Intent intent = new Intent(activity, MembershipSkyTnCAcvitity.class);
				intent.putExtra("membershipUserId", SkyAccountManager.getInstance().getAccountName());
				intent.putExtra("membershipEmailAddr", MemberPrefs.getInstance().getEmailAddr());
				intent.putExtra("membershipAuthToken", SkyAccountManager.getInstance().getAuthToken());
				intent.putExtra("membershipState", String.valueOf(AppSettings.getInstance().getMemberState()));
				ActivityStackManager.getInstance().startActivityForResultAtDepth(activity, intent, 20, 10001);
			} else {
				requestDownloads();
			}
			break;

		case 9:
			Logger.traceCall();

			// State 9 passes only the item to billing, while state 10 passes the full
			// buildDetailBundle including any group list.
			Intent intent = new Intent(getContext(), BillingActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("MAIN_CONTENT_DATA", detailItem);
			intent.putExtras(bundle);
			ActivityStackManager.getInstance().startActivityAtDepth(getContext(), intent, 13);
			break;

		case 10:
			// intent is declared in case 9 but reused here, because switch cases share one scope.
			// Case 10 assigns it fresh, since case 9's code has not run on this path.
			intent = new Intent(activity, BillingActivity.class);
			intent.putExtras(buildDetailBundle(detailItem));
			ActivityStackManager.getInstance().startActivityAtDepth(activity, intent, 13);
			break;
			
		default:
		}
	}

	public final void updateButtonState(AppDetail detailItem) {
		// The label and listener follow the parameter's getState. States 0, 11 and 15 use
		// setBottomButtonWithOptions with a null listener and a trailing true, and state 3 passes
		// a null listener for APP items. States not listed leave the button as it was.
		switch (detailItem.getState()) {
		case 0:
			topBar.setBottomButtonWithOptions(activity.getString(R.string.common_button_ready), null, (this.detailItem.getKindType().equals("VOD") || this.detailItem.getKindType().equals("TV")) ? true : false, true);
			break;

		case 1:
		case 2:
			topBar.setBottomButton(activity.getString(R.string.common_button_pause), new ContentIdClickListener(this),
					(this.detailItem.getKindType().equals("VOD") || this.detailItem.getKindType().equals("TV")) ? true : false);
			break;

		case 3:
			if (!this.detailItem.getKindType().equals("APP"))
				topBar.setBottomButton(activity.getString(R.string.common_download), new RetryClickListener(this),
						(this.detailItem.getKindType().equals("VOD") || this.detailItem.getKindType().equals("TV")) ? true : false);
			else
				topBar.setBottomButton(activity.getString(R.string.common_download), null,
						(this.detailItem.getKindType().equals("VOD") || this.detailItem.getKindType().equals("TV")) ? true : false);
			break;

		case 4:
		case 6:
		case 12:
		case 14:
			// APP items get install wording and every other kind gets download wording; all of
			// them use the same ItemClickListener.
			topBar.setBottomButton(activity.getString(this.detailItem.getKindType().equals("APP") ? R.string.common_install : R.string.common_download), new ItemClickListener(this, detailItem),
					(this.detailItem.getKindType().equals("VOD") || this.detailItem.getKindType().equals("TV")) ? true : false);
			break;

		case 7:
			topBar.setBottomButton(activity.getString(R.string.common_button_update), new RefreshClickListener(this),
					(this.detailItem.getKindType().equals("VOD") || this.detailItem.getKindType().equals("TV")) ? true : false);
			break;

		case 8:
			// state2 6 gets the install-complete label, and any other state2 gets the run label
			// with RunFailToastListener.
			if (this.detailItem.getState2() == 6) {
				topBar.setBottomButton(activity.getString(R.string.common_button_install_complete), new InstalledToastListener(this),
						(this.detailItem.getKindType().equals("VOD") || this.detailItem.getKindType().equals("TV")) ? true : false);
			} else {
				topBar.setBottomButton(activity.getString(R.string.common_button_run), new RunFailToastListener(this, detailItem),
						(this.detailItem.getKindType().equals("VOD") || this.detailItem.getKindType().equals("TV")) ? true : false);
			}
			break;

		case 9:
			topBar.setBottomButton(activity.getString(R.string.common_button_free), new ItemActionClickListener(this, detailItem),
					(this.detailItem.getKindType().equals("VOD") || this.detailItem.getKindType().equals("TV")) ? true : false);
			break;

		case 10:
			// The label is the format string filled with the parameter's sale price.
			topBar.setBottomButton(String.format(activity.getString(R.string.common_button_won), detailItem.getSalePrice()), new AppActionClickListener(this, detailItem),
					(this.detailItem.getKindType().equals("VOD") || this.detailItem.getKindType().equals("TV")) ? true : false);
			break;

		case 11:
		case 15:
			topBar.setBottomButtonWithOptions(activity.getString(R.string.common_button_install), null, (this.detailItem.getKindType().equals("VOD") || this.detailItem.getKindType().equals("TV")) ? true : false, true);
			break;

		case 17:
			topBar.setBottomButton(DesignHomeLauncher.getActionLabel(detailItem), new ActionClickListener(this, detailItem),
					(this.detailItem.getKindType().equals("VOD") || this.detailItem.getKindType().equals("TV")) ? true : false);
			break;
		}

		// Design-file items end with a disabled button whatever the switch chose. This check runs
		// after the switch so that it takes precedence.
		if (DesignHomeLauncher.isDesignFileType(detailItem))
			topBar.getBottomButton().setEnabled(false);
	}

	public final Button getTopButton() {
		// Returns null before topBar exists, so callers must check the result.
		if (topBar == null)
			return null;
		else
			return (Button) topBar.findViewById(R.id.top_button);
	}

	public final void setDownloadProgress(int progress) {
		// Makes the progress area visible on every call before setting the value, and does nothing
		// before topBar exists.
		if (topBar != null) {
			topBar.setDownloadProgressVisible(true);
			((ProgressBar) topBar.findViewById(R.id.download_progress)).setProgress(progress);
		}
	}

	public final void setTopBarVisible(boolean visible) {
		// Toggles only the top bar's download progress area, never the whole top bar.
		if (topBar != null)
			topBar.setDownloadProgressVisible(visible);
	}

	public final void setTopBarIcon(Bitmap b, boolean expand) {
		if (topBar != null)
			topBar.setThumbnail(b, expand);
	}

	public final void setEventBarIcon(Bitmap b) {
		if (eventBar != null)
			eventBar.setThumbnail(b, false);
	}

	/**
	 * Fills the rated-people label from its format string.
	 */
	public final void setRatedCount(String ratedCount) {
		((TextView) findViewById(R.id.rating_peoplecount)).setText(String.format(activity.getString(R.string.detailcommonview_main_ratedcount), ratedCount));
	}

	/**
	 * The button is visible only when show is true and the user is logged in or has a positive
	 * member state. For example, show true with member state 0 while logged out hides it. Lookup
	 * failures are logged and ignored.
	 */
	public final void setRateButtonVisible(boolean show) {
		try {
			RelativeLayout setRatelayout = (RelativeLayout) findViewById(R.id.rating_set_rate);

			if ((AppsPlayUtil.isLoggedIn() || AppSettings.getInstance().getMemberState() > 0) && show)
				setRatelayout.setVisibility(View.VISIBLE);
			else
				setRatelayout.setVisibility(View.GONE);
		} catch (Exception e) {
			String message = "Exception : " + e.getLocalizedMessage();
			Logger.traceCall();
		}
	}

	public final void setWishCount(String wishCount) {
		// Uses the same format string as the wish count set in the constructor, so the constructor
		// text and later updates read alike.
		String wishText = String.format(activity.getString(R.string.common_wish), wishCount);
		((TextView) findViewById(R.id.zzimNum)).setText(wishText);
	}

	public final void setTopBarText(String text) {
		topBar.setTitle(text);
	}

	/**
	 * font 미리보기 화면 표시 제어
	 */
	public void setFontPreviewVisible(boolean show) {
		// Does nothing when the layout lacks the font preview view.
		if (fontPreviewLayout != null) {
			if (show)
				fontPreviewLayout.setVisibility(View.VISIBLE);
			else
				fontPreviewLayout.setVisibility(View.GONE);
		}
	}

	public final void setDescription(String text) {
		// Rebuilds the description block. setupDescription appends, but this clears the container
		// first, so repeated calls leave exactly one block.
		LayoutInflater inflater = LayoutInflater.from(activity);
		LinearLayout desc = (LinearLayout) inflater.inflate(R.layout.detailview_description, null);

		((TextView) desc.findViewById(R.id.description_title)).setText(activity.getString(R.string.detailcommonview_main_description));

		ExEllipsizingTextView descText = (ExEllipsizingTextView) desc.findViewById(R.id.description);
		descText.setText(text);
		// Text is cut to six lines; ExpandTextClickListener gets the text view to expand it.
		descText.setMaxLines(6);

		ImageView more = (ImageView) desc.findViewById(R.id.description_more);
		// The more icon starts invisible; ImageVisibilityCallback receives it so ellipsizing can
		// decide whether it appears.
		more.setVisibility(View.INVISIBLE);

		more.setOnClickListener(new ExpandTextClickListener(this, descText));

		descText.setEllipsizeListener(new ImageVisibilityCallback(this, more));

		LinearLayout layout = (LinearLayout) findViewById(R.id.description);
		layout.removeAllViews();
		layout.addView(desc);
	}

	public final void setDownCount(String downCount) {
		String downText = String.format(activity.getString(R.string.common_count), downCount);
		((TextView)findViewById(R.id.downNum)).setText(downText);
	}

	public final void setReviewCount(String category, String reviewCount) {
		try {
			int id = 0;
			// APP items use the app review string and every other category the movie review
			// string. A null category throws inside the try and is only logged.
			if (category.equals("APP"))
				id = R.string.detailcommonview_main_review;
			else
				id = R.string.detailmovieview_main_review;

			((TextView) findViewById(R.id.reviewCount)).setText(String.format(activity.getString(id), reviewCount));
		} catch (Exception e) {
			String message = "Exception : " + e.getLocalizedMessage();
			Logger.traceCall();
		}
	}
	
	public final void setReviewWriteVisible(Boolean visible) {
		try {
			ImageView writeButton = (ImageView) findViewById(R.id.reviewWrite);
			// Always hidden when isGroup80Item is true. Otherwise it needs visible to be true plus
			// a login or a positive member state. A null Boolean fails on unboxing inside the try
			// and is logged.
			if (AppsPlayUtil.isGroup80Item(detailItem))
				writeButton.setVisibility(View.GONE);
			else if ((AppsPlayUtil.isLoggedIn() || AppSettings.getInstance().getMemberState() > 0) && visible)
				writeButton.setVisibility(View.VISIBLE);
			else
				writeButton.setVisibility(View.GONE);
		} catch (Exception e) {
			String message = "Exception : " + e.getLocalizedMessage();
			Logger.traceCall();
		}	
	}

	public final void setSocialReviewCount(String socialReviewCount) {
		((TextView) findViewById(R.id.socialReviewCount)).setText(String.format(activity.getString(R.string.detailcommonview_main_socialreview), socialReviewCount));
	}

	public final void setSocialCount(String socialCount) {
		((TextView)findViewById(R.id.social_count)).setText(socialCount);
	}

	PendingTag queryFacebookToken(Context context) {
		// The PendingTag's tag is filled only when the accounts query returns rows; otherwise it
		// keeps whatever PendingTag's constructor set.
		PendingTag pt = new PendingTag(this, (byte) 0);
		// The query selects rows with type=1. Only the first row's token is used.
		Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.almero.sns.social.plus.messages/accounts"), null, "type=1", null, " limit all");
		if ((cursor != null) && cursor.getCount() > 0) {
			try {
				cursor.moveToFirst();

				// A missing token column throws; the finally block still closes the cursor before
				// the exception propagates.
				int tokenCol = cursor.getColumnIndexOrThrow("token");

				pt.tag = cursor.getString(tokenCol);
			} finally {
				cursor.close();
			}
		} else {
			// With no rows the cursor is still closed, then an add-account activity is launched.
			// If nothing handles that action, an error toast is shown.
			if (cursor != null)
				cursor.close();

			try {
				Intent intent = new Intent("com.almero.sns.action.ADD.ACCOUNT.FACEBOOK");
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				String message = "Exception : " + e.getLocalizedMessage();
				Logger.traceCall();
				ToastType.showToast(ToastType.DEFAULT_TYPE, 0, getResources().getString(R.string.socialreviewlistactivity_account_error));
			}
		}
		return pt;
	}

	protected void setupReviews() {
		// The review count label is chosen by kind type through setReviewCount, and the count row
		// opens the review list listener.
		setReviewCount(detailItem.getKindType(), detailItem.getCommentCount());

		LinearLayout reviewCountLayout = (LinearLayout) findViewById(R.id.reviewCountLayout);
		reviewCountLayout.setOnClickListener(new ReviewListClickListener(this));

		if (AppsPlayUtil.isGroup80Item(detailItem))
			((TextView) findViewById(R.id.reviewVegaApp)).setVisibility(View.VISIBLE);
		else
			((TextView) findViewById(R.id.reviewVegaApp)).setVisibility(View.GONE);
			
		// Write access follows the owner flag combined with the login checks in
		// setReviewWriteVisible.
		setReviewWriteVisible(detailItem.isOwnerFlag());
		findViewById(R.id.reviewWrite).setOnClickListener(new ReviewWriteClickListener(this));

		/* Social */
		RelativeLayout socialLikeLayout = (RelativeLayout) findViewById(R.id.socialLikeLayout);

		// An empty post id hides the whole social block. getFacebookPostId must not return null,
		// since length is called on it directly.
		if (detailItem.getFacebookPostId().length() == 0)
			socialLikeLayout.setVisibility(View.GONE);
		else {
			// Without a stored account, a session is created and restored and a login callback is
			// registered. unregisterFacebook removes that callback later.
			if (!AppsPlayUtil.hasFacebookAccount()) {
				facebookHelper = new FacebookSession("YOUR_FACEBOOK_APP_ID");
				facebookListener = new FacebookLoginCallback(this);

				FacebookHelper.addAuthListener(facebookListener);
				FacebookSessionHelper.restoreSession(facebookHelper, activity);
			}

			socialLikeLayout.setVisibility(View.VISIBLE);

			setSocialReviewCount(detailItem.getRatingCount());
			((TextView) findViewById(R.id.socialReviewCount)).setOnClickListener(new SocialReviewClickListener(this));
			
			setSocialCount(detailItem.getLikeCount());
			((ImageView) findViewById(R.id.social_like_button)).setOnClickListener(new FacebookShareClickListener(this));
		}

		// getPriority counts the filled app-star blocks. 0 hides them all, 1 shows the first, 2
		// adds the second, and 3 or more also enables the more button when getMinSdk holds a url.
		if (detailItem.getPriority() == 0)
			((LinearLayout) findViewById(R.id.appstar_review_layout)).setVisibility(View.GONE);
		else {
			/* App URL #1 */
			((TextView) findViewById(R.id.appstar_review_text1)).setText(detailItem.getIconPath());

			TextView url = (TextView) findViewById(R.id.appstar_review_url01);
			// Links are made clickable through linkify plus LinkMovementMethod. A null or empty
			// path hides the url line.
			if (detailItem.getApkPath() != null && detailItem.getApkPath().length() != 0) {
				url.setText(TextFilters.linkify(detailItem.getApkPath()));
				url.setMovementMethod(LinkMovementMethod.getInstance());
			} else
				url.setVisibility(View.GONE);

			if (detailItem.getPriority() < 2)
				((LinearLayout) findViewById(R.id.appstar_review_layout2)).setVisibility(View.GONE);
			else {
				/* App URL #2 */
				((TextView) findViewById(R.id.appstar_review_text2)).setText(detailItem.getCachePath());

				url = (TextView) findViewById(R.id.appstar_review_url02);
				String downloadPath = detailItem.getDownloadPath();
				if (downloadPath != null && downloadPath.length() != 0) {
					url.setText(TextFilters.linkify(downloadPath));
					url.setMovementMethod(LinkMovementMethod.getInstance());
				} else 
					url.setVisibility(View.GONE);

				/* More */
				ImageView moreButton = (ImageView) findViewById(R.id.pro_review_more);

				if (detailItem.getPriority() < 3)
					moreButton.setVisibility(View.GONE);
				else {
					String mUrlString = detailItem.getMinSdk();
					if (mUrlString != null && mUrlString.length() != 0)
						moreButton.setOnClickListener(new UrlOpenClickListener(this, mUrlString));
					else
						moreButton.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Set only in setupReviews when no account exists, so it stays null otherwise.
	 */
	FacebookSession facebookHelper;
	private FacebookLoginCallback facebookListener;

	/**
	 * Safe to call when setupReviews registered nothing, because of the null check.
	 */
	public final void unregisterFacebook() {
		if (facebookListener != null)
			FacebookHelper.removeAuthListener(facebookListener);
	}

	//// Involved items

	private void bindInvolvedItem(RelativeLayout layout, ContentItem item) {
		((TextView) layout.findViewById(R.id.involved_title)).setText(item.getContentName());
		// List-size star drawables are used, and the row's click is bound to
		// DetailViewClickListener with this item.
		AppsPlayUtil.setRatingImages((LinearLayout) layout.findViewById(R.id.ratingLayout), item.getRating(),
				new int[] {R.drawable.list_icon_staron, R.drawable.list_icon_staroff, R.drawable.list_icon_staron});

		layout.setOnClickListener(new DetailViewClickListener(this, item));
	}

	/**
	 * Indexes 0–3 address the four involved slots and 4–7 the four purchased slots, in the order
	 * bindInvolvedItems fills them. For example, index 5 means purchasedItem02. Any other index is
	 * ignored.
	 */
	public final void setInvolvedThumbnail(int index, Bitmap bitmap) {
		ImageView thumbnail = null;
		switch (index) {
		case 0:
			thumbnail = (ImageView) ((RelativeLayout) findViewById(R.id.involvedItem01)).findViewById(R.id.involved_thumbnail);
			break;
		case 1:
			thumbnail = (ImageView) ((RelativeLayout) findViewById(R.id.involvedItem02)).findViewById(R.id.involved_thumbnail);
			break;
		case 2:
			thumbnail = (ImageView) ((RelativeLayout) findViewById(R.id.involvedItem03)).findViewById(R.id.involved_thumbnail);
			break;
		case 3:
			thumbnail = (ImageView) ((RelativeLayout) findViewById(R.id.involvedItem04)).findViewById(R.id.involved_thumbnail);
			break;

		case 4:
			thumbnail = (ImageView) ((RelativeLayout) findViewById(R.id.purchasedItem01)).findViewById(R.id.involved_thumbnail);
			break;
		case 5:
			thumbnail = (ImageView) ((RelativeLayout) findViewById(R.id.purchasedItem02)).findViewById(R.id.involved_thumbnail);
			break;
		case 6:
			thumbnail = (ImageView) ((RelativeLayout) findViewById(R.id.purchasedItem03)).findViewById(R.id.involved_thumbnail);
			break;
		case 7:
			thumbnail = (ImageView) ((RelativeLayout) findViewById(R.id.purchasedItem04)).findViewById(R.id.involved_thumbnail);
			break;
		}

		if (thumbnail != null)
			thumbnail.setBackgroundDrawable(new BitmapDrawable(bitmap));
	}

	/**
	 * Fills at most four slots from each of getShotList and getTagList. With a shot list of two,
	 * only involvedItem01 and 02 are bound. A null list stops the remaining binding and is only
	 * logged.
	 */
	protected void bindInvolvedItems() {
		try {
			if (detailItem.getShotList().size() > 0)
				bindInvolvedItem((RelativeLayout)findViewById(R.id.involvedItem01), (ContentItem)detailItem.getShotList().get(0));
			if (detailItem.getShotList().size() > 1)
				bindInvolvedItem((RelativeLayout)findViewById(R.id.involvedItem02), (ContentItem)detailItem.getShotList().get(1));
			if (detailItem.getShotList().size() > 2)
				bindInvolvedItem((RelativeLayout)findViewById(R.id.involvedItem03), (ContentItem)detailItem.getShotList().get(2));
			if (detailItem.getShotList().size() > 3)
				bindInvolvedItem((RelativeLayout)findViewById(R.id.involvedItem04), (ContentItem)detailItem.getShotList().get(3));

			if (detailItem.getTagList().size() > 0)
				bindInvolvedItem((RelativeLayout)findViewById(R.id.purchasedItem01), (ContentItem)detailItem.getTagList().get(0));
			if (detailItem.getTagList().size() > 1)
				bindInvolvedItem((RelativeLayout)findViewById(R.id.purchasedItem02), (ContentItem)detailItem.getTagList().get(1));
			if (detailItem.getTagList().size() > 2)
				bindInvolvedItem((RelativeLayout)findViewById(R.id.purchasedItem03), (ContentItem)detailItem.getTagList().get(2));
			if (detailItem.getTagList().size() > 3)
				bindInvolvedItem((RelativeLayout)findViewById(R.id.purchasedItem04), (ContentItem)detailItem.getTagList().get(3));
		} catch (NullPointerException npe) {
			npe.toString();
			Logger.traceCall();
		}
	}

	public final void hideGiftButton() {
		// Assumes the constructor has already looked up giftButton.
		giftButton.setVisibility(View.GONE);
	}

	public final void hideWishButton() {
		try {
			wishButton.setVisibility(View.GONE);
		} catch (Exception e) {
			e.toString();
			Logger.traceCall();
		}
	}

	/**
	 * Keeps the Boolean tag and the label in step, mirroring the constructor's initial setup.
	 * setWishUnchecked does the reverse.
	 */
	public final void setWishChecked() {
		try {
			wishButton.setTag(true);
			TextView wishText = (TextView) wishButton.findViewById(R.id.wish_text);
			wishText.setText(R.string.detailcommonview_wish_delete);
		} catch (Exception e) {
			e.toString();
			Logger.traceCall();
		}
	}

	public final void setWishUnchecked() {
		try {
			wishButton.setTag(false);
			TextView wishText = (TextView) wishButton.findViewById(R.id.wish_text);
			wishText.setText(R.string.detailcommonview_wish_add);
		} catch (Exception e) {
			e.toString();
			Logger.traceCall();
		}
	}

	public final void setPreviewBitmap(int index, Bitmap bitmap) {
		// Replaces a placeholder in place. An index at or past the list size changes nothing, but
		// the adapter is still refreshed.
		if (previewBitmaps != null) {
			if (index < previewBitmaps.size())
				previewBitmaps.set(index, bitmap);
			previewAdapter.notifyDataSetChanged();
		}
	}

	public final boolean isPending() {
		return pending;
	}

	public final void clearPending() {
		pending = false;
	}

	protected void setupPreviewGallery() {
		// This local Gallery shadows the field. getPreviewGallery returns the layout's gallery,
		// not the one built here.
		Gallery previewGallery = new Gallery(activity);
		previewGallery.setSpacing(20);

		BitmapFactory.Options opt;
		float width = 0;
		int resId = 0;

		// VOD and TV use the wider snapshot width and the video default image; every other kind
		// uses the app ones.
		if (detailItem.getKindType().equals("VOD") || detailItem.getKindType().equals("TV")) {
			width = activity.getResources().getDimension(R.dimen.detailcommonview_snapshot_width_tv);
			resId = R.drawable.defaultimg_screen_video;
		} else {
			width = activity.getResources().getDimension(R.dimen.detailcommonview_snapshot_width);
			resId = R.drawable.defaultimg_screen_app;
		}

		// One default image is decoded per entry of getPermissions, so five entries give five
		// placeholders for setPreviewBitmap to replace. When decoding runs out of memory, that
		// entry gets no placeholder and the list ends up shorter.
		for (int i = 0; i < detailItem.getPermissions().size(); i++) {
			try {
				opt = new BitmapFactory.Options();
				// Decoding options are set anew for each bitmap, so every placeholder uses the
				// same flags.
				opt.inPurgeable = true;
				opt.inDither = true;

				previewBitmaps.add(BitmapFactory.decodeResource(getResources(), resId, opt));
			} catch (OutOfMemoryError oom) {
				try {
					// Memory figures are converted to megabytes with three decimals, so 16777216
					// bytes formats as 16.000.
					DecimalFormat ds = new DecimalFormat("##0.000");
					/*
					 * NativeHeap:                               Heap Size    Bytes that are allocated by native code(C/C++ code)
					 * NativeHeapAllocated:             Allocated bytes for Size
					 * NativeHeapFree:                        Free bytes is reserved memory (ready to use) of Heap
					 */
					String s = "TotalVM:" + ds.format((Runtime.getRuntime().totalMemory() / (1024 * 1024.0)))
							+ "    FreeVM:" + ds.format((Runtime.getRuntime().freeMemory() / (1024 * 1024.0)))
							+ "    NativeHeap:" + ds.format((Debug.getNativeHeapSize() / (1024 * 1024.0)))
							+ "    NativeHeapAllocated:" + ds.format((Debug.getNativeHeapAllocatedSize() / (1024 * 1024.0)))
							+ "    NativeHeapFree:" + ds.format((Debug.getNativeHeapFreeSize() / (1024 * 1024.0)));
					Logger.traceMark();

					s = "LocalObject:" + Debug.getBinderLocalObjectCount()
							+ "   DeathObject:" + Debug.getBinderDeathObjectCount() 
							+ "   GlobalAllocCount:" + Debug.getGlobalAllocCount()
							+ "  Debug.NativeHeap:" + Debug.getNativeHeapAllocatedSize();
					Logger.traceMark();
				} catch(Exception e1) {
				}
			}
		}

		boolean showImage = false;

		// Preview images are shown only for state2 9 items whose item type is 0.
		if ((detailItem.getState2() == 9) && DesignHomeLauncher.getItemType(detailItem) == 0)
			showImage = true;

		// The adapter is told whether the item has a non-empty title, whether to show images, and
		// the snapshot width in pixels.
		previewAdapter = new GalleryAdapter(activity, previewBitmaps, detailItem.getTitle().length() > 0 ? true : false, showImage, width);

		previewGallery.setAdapter(previewAdapter);
		previewGallery.setOnItemClickListener(new PreviewClickListener(this, showImage));
		((LinearLayout) findViewById(R.id.previewLayout)).addView(previewGallery);
	}

	protected void setupDescription() {
		LayoutInflater inflater1 = LayoutInflater.from(activity);
		LinearLayout desc = (LinearLayout) inflater1.inflate(R.layout.detailview_description, null);

		((TextView) desc.findViewById(R.id.description_title)).setText(activity.getString(R.string.detailcommonview_main_description));

		ExEllipsizingTextView descText = (ExEllipsizingTextView) desc.findViewById(R.id.description);
		// Appends the block once during construction; setDescription later clears and replaces it.
		descText.setText(detailItem.getDescription());
		descText.setMaxLines(6);

		ImageView more = (ImageView) desc.findViewById(R.id.description_more);
		more.setVisibility(View.INVISIBLE);

		more.setOnClickListener(new ExpandTextClickListener(this, descText));

		descText.setEllipsizeListener(new ImageVisibilityCallback(this, more));

		((LinearLayout) findViewById(R.id.description)).addView(desc);
	}

	/**
	 * font 미리보기 화면 표시 여부
	 */
	public final boolean isFontPreviewVisible() {
		// Reports false when the layout lacks the font preview view.
		if (fontPreviewLayout != null) {
			if (fontPreviewLayout.getVisibility() == View.VISIBLE)
				return true;
		}
		return false;
	}

	protected void setupMcpInfo() {
		LayoutInflater inflater = LayoutInflater.from(activity);
		// Each of the seven rows is added only when its getter returns non-empty text, in a fixed
		// order. None of these getters may return null, since isEmpty is called directly.
		LinearLayout mcpInfo = (LinearLayout) inflater.inflate(R.layout.detailcommonview_mcpinfo, null);
		mcpInfoViews = new ArrayList();

		if (!detailItem.getHeaderUrl().isEmpty()) {
			((TextView) mcpInfo.findViewById(R.id.mcpNameText)).setText(detailItem.getHeaderUrl());
			mcpInfoViews.add((LinearLayout) mcpInfo.findViewById(R.id.mcpNameLayout));
		}

		if (!detailItem.getThumbnailUrl2().isEmpty()) {
			((TextView) mcpInfo.findViewById(R.id.mcpCeoText)).setText(detailItem.getThumbnailUrl2());
			mcpInfoViews.add((LinearLayout) mcpInfo.findViewById(R.id.mcpCeoLayout));
		}

		if (!detailItem.getDetailUrl().isEmpty()) {
			((TextView) mcpInfo.findViewById(R.id.mcpEmailText)).setText(detailItem.getDetailUrl());
			mcpInfoViews.add((LinearLayout) mcpInfo.findViewById(R.id.mcpEmailLayout));
		}

		if (!detailItem.getSummary2().isEmpty()) {
			((TextView) mcpInfo.findViewById(R.id.mcpAddressText)).setText(detailItem.getSummary2());
			mcpInfoViews.add((LinearLayout) mcpInfo.findViewById(R.id.mcpAddressLayout));
		}

		if (!detailItem.getContactEmail().isEmpty()) {
			((TextView) mcpInfo.findViewById(R.id.mcpPhoneText)).setText(detailItem.getContactEmail());
			mcpInfoViews.add((LinearLayout) mcpInfo.findViewById(R.id.mcpPhoneLayout));
		}

		if (!detailItem.getContactUrl().isEmpty()) {
			((TextView) mcpInfo.findViewById(R.id.mcpInfo1Text)).setText(detailItem.getContactUrl());
			mcpInfoViews.add((LinearLayout) mcpInfo.findViewById(R.id.mcpInfo1Layout));
		}

		if (!detailItem.getContactPhone().isEmpty()) {
			((TextView) mcpInfo.findViewById(R.id.mcpInfo2Text)).setText(detailItem.getContactPhone());
			mcpInfoViews.add((LinearLayout) mcpInfo.findViewById(R.id.mcpInfo2Layout));
		}

		ImageView more = (ImageView) mcpInfo.findViewById(R.id.description_more);
		// Three or fewer rows hide the more icon and stay fully shown. With five rows, only the
		// first three show until expanded.
		if (mcpInfoViews.size() <= 3)
			more.setVisibility(View.GONE);
		else {
			more.setVisibility(View.VISIBLE);
			setMcpInfoExpanded(false);
			// The tag records the expanded state as a Boolean starting at false. With three or
			// fewer rows it is never set.
			mcpInfo.setTag(false);
		}

		mcpInfo.setOnClickListener(new ExpandToggleClickListener(this, more));

		((LinearLayout) findViewById(R.id.mcpInfoLayout)).addView(mcpInfo);
	}

	/**
	 * Needs setupMcpInfo to have built the list first. With five rows and expand false, rows 0–2
	 * show and rows 3–4 hide; expand true shows all five. An empty list changes nothing.
	 */
	public final void setMcpInfoExpanded(boolean expand) {
		int count = 3;

		if (expand)
			count = mcpInfoViews.size();
		for (int i = 0; i < mcpInfoViews.size(); i++) {
			if (i < count)
				((LinearLayout) mcpInfoViews.get(i)).setVisibility(View.VISIBLE);
			else
				((LinearLayout) mcpInfoViews.get(i)).setVisibility(View.GONE);
		}
	}

	/**
	 * Called once from the constructor between the preview gallery and the description.
	 */
	protected abstract void setupLayout();
}
