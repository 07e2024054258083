/*
 * Renders one row of a play list and turns taps on its action button into downloads, billing
 * screens or pauses. bindItem merges per-content status from a map of bundles into the item,
 * refreshes its state, fills the texts, icons and progress area, and calls updateButton only for
 * single, non-gift items. updateButton picks the label and click listener from the item's numeric
 * state, and those listeners call back into checkNetworkAndStart, requestDownload or
 * requestVodDownload. checkNetworkAndStart asks for confirmation on mobile data before
 * runActionByState starts an activity or a download request. initViews has to run before bindItem,
 * because the view fields are only assigned there.
 */
package com.almero.app.appsplay.ui.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.ApiEndpoint;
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

public final class MyPlayListRow extends ListRowView {
	private LayoutInflater inflater;
	/**
	 * Layout that initViews inflates into this row.
	 */
	private int layoutId = R.layout.common_listrow_myplay;
	private ImageView thumbBg;
	private ImageView thumbBundleBg;
	private TextView title;
	private TextView category;
	private TextView price;
	private LinearLayout sectionHeader;
	private TextView sectionHeaderText;
	private ProgressBar progressBar;
	private LinearLayout progressBarBg;
	private TextView downloadSizeText;
	private View button;
	private TextView buttonText;
	private ProgressBar buttonProgressBar;
	private RelativeLayout giftButton;
	private ImageView plusOneIcon;
	private ImageView adultIcon;
	/**
	 * Besides giving strings, it is cast to Activity in initViews and to BaseActivity when a
	 * request is built, so it must be such an activity.
	 */
	Context context;
	private ContentItem2 item;
	public boolean checked;
	/**
	 * Passed to every ConfirmDialog and ResolutionDialog this row opens.
	 */
	public ArrayList dialogStack;

	public MyPlayListRow(Context context) {
		super(context);
		checked = false;
		dialogStack = new ArrayList();
		this.context = context;
	}

	/**
	 * On a mobile connection, items whose upper-cased kind type is TV, VOD, APP or FILE first get
	 * a yes/no dialog: Yes runs runActionByState through ConfirmYesListener and No only dismisses.
	 * Everything else runs runActionByState at once. Example: kind "vod" on mobile becomes "VOD"
	 * and shows the dialog; the same item on another connection skips it.
	 */
	protected final void checkNetworkAndStart(final ContentItem2 item) {
		if(AppsPlayUtil.isMobileConnected() && (item.getKindType().toUpperCase().equals("TV") || item.getKindType().toUpperCase().equals("VOD") || item.getKindType().toUpperCase().equals("APP")|| item.getKindType().toUpperCase().equals("FILE"))) {
			final ConfirmDialog dialog = new ConfirmDialog(context, dialogStack);
			dialog.setTitle(context.getString(R.string.error_title_noti));
			dialog.setMessage(context.getString(R.string.mobile_network_download_msg));
            dialog.setPositiveButton(context.getString(R.string.common_yes), new ConfirmYesListener(this, item));
            dialog.setNegativeButton(context.getString(R.string.common_no), new CancelListener(this));
            dialog.showDialog();
		} else {
			runActionByState(item);
		}
	}

	/**
	 * The map is keyed by content id and holds a Bundle with the list action and percent for that
	 * content; a missing entry leaves the item's own values.
	 */
	@Override
	public final void bindItem(ContentItem2 item, HashMap hashmap) {
		boolean flag;
		this.item = item;
		Bundle bundle = (Bundle)hashmap.get(item.getContentId());
		if(bundle != null)
		{
			String s = bundle.getString("BUNDLE_KEY_LIST_ACTION");
			if(s != null)
				item.setDownloadStatus(DownloadStatus.fromValue(s));
			// Bundle.getInt gives 0 for a missing key, so a bundle without a percent still sets
			// the percent to 0. Negative values are ignored.
			int i = bundle.getInt("BUNDLE_KEY_LIST_PERCENT");
			if(i >= 0)
				item.setPercent(i);
		}
		// Runs after the bundle values are copied in, so it receives the item with them applied.
		AppItemStateUpdater.updateItemState(item);
		String s1 = item.getContentName();
		title.setText(s1);
		title.setSelected(true);
		// Exact, case-sensitive match: MUSIC rows show the singer, all other kinds the full
		// category name.
		if(item.getKindType().equals("MUSIC"))
			category.setText(item.getSinger());
		else
			category.setText(item.getCategoryFullName());
		// LINK items show no price, free items the free label, and the rest the sale price
		// formatted with the common_list_won string.
		if(item.getKindType().equals("LINK"))
			price.setText("");
		else
		if(item.isFree())
			price.setText(context.getString(R.string.common_button_free));
		else
			price.setText(String.format(context.getString(R.string.common_list_won), new Object[] {
				item.getSalePrice()
			}));
		// If the grade check throws, the exception is only logged and the adult icon keeps its
		// previous visibility.
		try
		{
			if(AppsPlayUtil.isAdult(item.getPermissionGrade(), true))
				adultIcon.setVisibility(View.VISIBLE);
			else
				adultIcon.setVisibility(View.GONE);
		}
		catch(Exception exception)
		{
			String s4 = (new StringBuilder()).append("Exception : ").append(exception).toString();
			Logger.traceMark();
		}
		// These lines reset the progress bar, its background and the size text to hidden and the
		// price to visible. The progress branch below then applies the percent. The action button
		// starts hidden.
		giftButton.setVisibility(View.GONE);
		setButtonVisible(false);		
		Logger.traceCall();
		progressBar.setVisibility(View.GONE );
		progressBarBg.setVisibility(View.GONE );
		price.setVisibility(View.VISIBLE );
		downloadSizeText.setVisibility(View.GONE);		
		
		// Example: percent 35 shows the bar and background with progress 35. Zero or a negative
		// percent hides the area and resets the bar to 0.
		if(item.getPercent() > 0)
		{
			setDownloadVisible(true);
			setProgress(item.getPercent());
		} else
		{
			setDownloadVisible(false);
			setProgress(0);
		}

		// the action button is only shown for single, non-gift items
		flag = false;
		
		String s2 = (new StringBuilder()).append("[My Play] getGiftType: ").append(item.getGiftType()).toString();
		Logger.traceCall();
		
		// 1+1 items get the plus-one icon and the plain thumbnail background. flag stays false, so
		// they get no action button.
		if(item.getPlusFlag())
		{
			String s3 = "[My Play] ROW " + s1 + " : 1+1";
			Logger.traceCall();
			plusOneIcon.setVisibility(View.VISIBLE);
			thumbBg.setVisibility(View.VISIBLE);
			thumbBundleBg.setVisibility(View.GONE);
		} else
		{
			Logger.traceCall();
			plusOneIcon.setVisibility(View.GONE);
			// A true content type takes the bundle thumbnail background and no button. Otherwise
			// the item is a single product and the only case that sets flag.
			if(item.getContentType())
			{
				String s5 = "[My Play] ROW " + s1 + " : 복합상품";
				Logger.traceCall();				
				thumbBg.setVisibility(View.GONE);
				thumbBundleBg.setVisibility(View.VISIBLE);
			} else
			{
				String s6 = "[My Play] ROW " + s1 + " : 단품";
				Logger.traceCall();				
				thumbBg.setVisibility(View.VISIBLE);
				thumbBundleBg.setVisibility(View.GONE);	
				flag = true;				
			}
		}
		// A gift type containing "S" shows the gift button and clears flag, so even a single
		// product then has no action button.
		if(item.getGiftType().contains("S"))
		{
			String s7 = "[My Play] ROW " + s1 + " : 선물";
			Logger.traceCall();					
			giftButton.setVisibility(View.VISIBLE);
			String s8 = item.getGiftReceiverName();
			// The receiver name is written only when it is non-empty. Otherwise the text view
			// is cleared.
			if(s8 != null && s8.length() > 0)
				((TextView)giftButton.findViewById(R.id.usernameText)).setText(item.getGiftReceiverName());
			else
				((TextView)giftButton.findViewById(R.id.usernameText)).setText("");
			flag = false;
		}
		if(flag)
			updateButton(item);

	}

	/**
	 * Returns the item from the last bindItem call, or null before the first one.
	 */
	public final ContentItem2 getItem() {
		return item;
	}

	@Override
	public final void initViews() {
		if(inflater == null)
			inflater = ((Activity)context).getLayoutInflater();

		// The true argument attaches the inflated layout as children of this row, so the
		// findViewById calls below search it.
		LayoutInflater.from(context).inflate(layoutId, this, true);
		title = (TextView)findViewById(R.id.listTitle);
        thumbBg = (ImageView)findViewById(R.id.listThumbBg); 
        thumbBundleBg = (ImageView)findViewById(R.id.listThumbBundleBg);
        category = (TextView)findViewById(R.id.listCategory);
        price = (TextView)findViewById(R.id.listPrice);
        progressBar = (ProgressBar)findViewById(R.id.listProgressBar);
        progressBarBg = (LinearLayout)findViewById(R.id.listProgressBarBg);
        downloadSizeText = (TextView)findViewById(R.id.downloadSizeText);
        giftButton = (RelativeLayout)findViewById(R.id.listButtonGift);
        // The button, its label and its spinner are looked up inside buttonLayout, not in the
        // whole row.
        RelativeLayout relativelayout = (RelativeLayout)findViewById(R.id.buttonLayout);
        buttonText = (TextView)relativelayout.findViewById(R.id.buttonText);
        button = relativelayout.findViewById(R.id.button);
        // The touch listener returns false, so the click listener that updateButton sets still
        // receives the tap.
        button.setOnTouchListener(new MyPlayListButtonTouchListener(this));
        buttonProgressBar = (ProgressBar)relativelayout.findViewById(R.id.buttonProgressBar);
        setButtonProgressVisible(false);
        plusOneIcon = (ImageView)findViewById(R.id.listPlusOneIcon);
        adultIcon = (ImageView)findViewById(R.id.listAdulticon);
        sectionHeader = (LinearLayout)findViewById(R.id.listSectionHeader);
        sectionHeaderText = (TextView)sectionHeader.findViewById(R.id.listSectionHeaderText);
	}

	/**
	 * States 4, 5, 6, 12 and 14 are the download states that updateButton labels install or
	 * download. States 9 and 10 both open BillingActivity with the item stored under
	 * MAIN_CONTENT_DATA, at depth 13. Any other state does nothing here.
	 */
	protected final void runActionByState(ContentItem2 item) {
		Intent intent;
		switch(item.getState()) {
		case 4:
		case 5:
		case 6:
		case 12:
		case 14:
			// The membership screen opens only for member state 1 with a non-empty account name.
			// It is opened at depth 20 with request code 10001 and receives the account name,
			// email, auth token and member state as a string. Otherwise the download starts
			// directly.
			if(AppSettings.getInstance().getMemberState() == 1 && SkyAccountManager.getInstance().getAccountName() != null && !SkyAccountManager.getInstance().getAccountName().equals("")) {
	            intent = new Intent(context, MembershipSkyTnCAcvitity.class);
	            intent.putExtra("membershipUserId", SkyAccountManager.getInstance().getAccountName());
	            intent.putExtra("membershipEmailAddr", MemberPrefs.getInstance().getEmailAddr());
	            intent.putExtra("membershipAuthToken", SkyAccountManager.getInstance().getAuthToken());
	            intent.putExtra("membershipState", String.valueOf(AppSettings.getInstance().getMemberState()));                                
	            ActivityStackManager.getInstance().startActivityForResultAtDepth(context, intent, 20, 10001);
	        } else {
	        	requestDownload((ContentItem)item); 
	        }	            
			break;

		case 9:
			intent = new Intent(context, BillingActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("MAIN_CONTENT_DATA", item);
			intent.putExtras(bundle);
			ActivityStackManager.getInstance().startActivityAtDepth(context, intent, 13);
			break;

		case 10:
			Intent intent2 = new Intent(context, BillingActivity.class);
			Bundle bundle2 = new Bundle();
			bundle2.putSerializable("MAIN_CONTENT_DATA", item);
			intent2.putExtras(bundle2);
			ActivityStackManager.getInstance().startActivityAtDepth(context, intent2, 13);
			break;
		}
	}

	/**
	 * true hides the price (INVISIBLE keeps its space) and, only while the progress background is
	 * visible, shows the bar's progress followed by the myplay_download_size string; progress 40
	 * gives "40" plus that text. false hides the bar, background and size text and shows the price
	 * again.
	 */
	private void setSizeTextVisible(boolean flag) {
		if(flag) {
			Logger.traceCall(); 
			price.setVisibility(View.INVISIBLE);
			if(progressBarBg.getVisibility() == View.VISIBLE) {
				downloadSizeText.setVisibility(View.VISIBLE);
				String s = String.valueOf(progressBar.getProgress())+context.getResources().getString(R.string.myplay_download_size);
				downloadSizeText.setText(s);
			}
		} else {
			Logger.traceCall();
			Logger.traceCall();
			progressBar.setVisibility(View.GONE);
			progressBarBg.setVisibility(View.GONE);
			downloadSizeText.setVisibility(View.GONE);
			price.setVisibility(View.VISIBLE);			
		}
	}

	/**
	 * true shows the bar and background, keeps the price's space while hiding it, and shows the
	 * size text without changing its content. false reverses all four.
	 */
	public final void setDownloadVisible(boolean flag) {
		if(flag) {
			Logger.traceCall();
			progressBar.setVisibility(View.VISIBLE);
			progressBarBg.setVisibility(View.VISIBLE);
			price.setVisibility(View.INVISIBLE);

			if(progressBarBg.getVisibility() == View.VISIBLE) {
				downloadSizeText.setVisibility(View.VISIBLE);
			}
		} else {
			Logger.traceCall();
			progressBar.setVisibility(View.GONE);
			progressBarBg.setVisibility(View.GONE);
			price.setVisibility(View.VISIBLE);
			downloadSizeText.setVisibility(View.GONE);
		}
	}

	/**
	 * ProgressBar.setProgress clamps the value to the bar's range.
	 */
	public final void setProgress(int i) {
		String s = "";
		s = (new StringBuilder()).append("jstest121101 a_nProgress = ").append(i).toString();
		Logger.traceCall();
		progressBar.setProgress(i);
	}

	/**
	 * A non-empty title is shown only when both header views were found.
	 */
	@Override
	public final void setTitle(String s) {
		// A null or empty title hides the section header.
		if(TextUtils.isEmpty(s)) {
			if(sectionHeader != null) 
				sectionHeader.setVisibility(View.GONE);
		} else if(sectionHeader != null && sectionHeaderText != null) {
				sectionHeaderText.setText(s);
				sectionHeader.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Makes the button visible first, then sets its label, listener and spinner by state. State 16
	 * and unknown states hide the button again.
	 */
	public final void updateButton(ContentItem2 item) {
		String s = (new StringBuilder("NAME : ")).append(item.getContentName()).append(", a_oData.getState() : ").append(item.getState()).toString();
		Logger.traceEntry();

		// setButtonVisible(true) also shows the spinner, so each case below sets the spinner
		// explicitly.
		setButtonVisible(true);        
		switch(item.getState()) {
		// Ready state: no click action, spinner shown.
		case 0: // '\0'
			buttonText.setText(R.string.common_button_ready);
			button.setOnClickListener(null);
			setButtonProgressVisible(true);
			return;

		// During a transfer the button pauses it by content id, and the price is replaced with the
		// size text.
		case 1: // '\001'
		case 2: // '\002'
			buttonText.setText(R.string.common_button_pause);
			button.setOnClickListener(new PauseClickListener(this, item));
			setButtonProgressVisible(false);
			setSizeTextVisible(true);
			return;

		// State 3 APP items show install with no click action. Other kinds download through
		// requestDownload without the network check.
		case 3: // '\003'
			// Example: an APP item shows common_install, any other kind common_download.
			int i = R.string.common_install;
			if(!item.getKindType().equals("APP"))
				i = R.string.common_download;
			buttonText.setText(i);
			if(item.getKindType().equals("APP"))
				button.setOnClickListener(null);
			else
				button.setOnClickListener(new VodRequestClickListener(this, item));
			setButtonProgressVisible(false);
			return;

		// The click goes through checkNetworkAndStart to runActionByState, which handles this same
		// set of states. The download area is hidden and the price shown again.
		case 4: // '\004'
		case 5: // '\005'
		case 6: // '\006'
		case 12: // '\f'
		case 14: // '\016'
			int j = R.string.common_install;
			if(!item.getKindType().equals("APP"))
				j = R.string.common_download;
			buttonText.setText(j);
			button.setOnClickListener(new MyPlayListDownloadClickListener(this, item));
			setButtonProgressVisible(false);
			setSizeTextVisible(false);
			return;

		// Update calls requestDownload directly, without the mobile-network prompt.
		case 7: // '\007'
			buttonText.setText(R.string.common_button_update);
			button.setOnClickListener(new MyPlayListUpdateClickListener(this, item));
			setButtonProgressVisible(false);
			return;

		case 8: // '\b'
			buttonText.setText(R.string.common_button_run);
			button.setOnClickListener(new MyPlayListRunClickListener(this, item));
			setButtonProgressVisible(false);
			return;

		// Free state: the click reaches runActionByState, whose state 9 branch opens billing.
		case 9: // '\t'
			buttonText.setText(R.string.common_button_free);
			button.setOnClickListener(new FreeClickListener(this, item));
			setButtonProgressVisible(false);
			return;

		// The label is the sale price in the common_button_won format, and the click leads to the
		// state 10 billing branch.
		case 10: // '\n'
			buttonText.setText(String.format(context.getString(R.string.common_button_won), new Object[] {
				item.getSalePrice()
			}));
			button.setOnClickListener(new WonClickListener(this, item));
			setButtonProgressVisible(false);
			return;

		// Install label with the spinner shown and no click action.
		case 11: // '\013'
		case 15: // '\017'
			buttonText.setText(R.string.common_button_install);
			button.setOnClickListener(null);
			setButtonProgressVisible(true);
			return;

		// State 16 and any unlisted state hide the button, text and spinner again.
		case 16: // '\020'
		default:
			setButtonVisible(false);
			return;

		// The label comes from DesignHomeLauncher.getActionLabel for the item.
		case 17: // '\021'
			buttonText.setText(DesignHomeLauncher.getActionLabel(item));
			button.setOnClickListener(new MyPlayListInfoClickListener(this, item));
			setButtonProgressVisible(false);
			return;
		}
	}

	/**
	 * Shows or hides label, button and spinner together. bindItem calls it with false so each bind
	 * starts with the button hidden.
	 */
	private void setButtonVisible(boolean flag) {
		if(flag) {
			buttonText.setVisibility(View.VISIBLE);
			button.setVisibility(View.VISIBLE);
		} else {
			buttonText.setVisibility(View.GONE);
			button.setVisibility(View.GONE);
		}
		setButtonProgressVisible(flag);
	}

	/**
	 * A missing spinner view is ignored.
	 */
	private void setButtonProgressVisible(boolean flag) {
		if(buttonProgressBar != null) {
			if(flag)
				buttonProgressBar.setVisibility(View.VISIBLE);
			else
				buttonProgressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * VOD or TV items first pick a resolution, which is passed on as vod_size. Items outside
	 * category id 80010000, or with the owner flag set, go straight to requestVodDownload with no
	 * size. The rest build their own request that adds the device id and mno.
	 */
	void requestDownload(ContentItem contentitem) {
		if(ResolutionDialog.isVodOrTv((ContentItem2)contentitem)) {
			ResolutionDialog resolutiondialog = new ResolutionDialog(context, dialogStack, (ContentItem2)contentitem);
            resolutiondialog.setIcon(R.drawable.popup_icon02);
            resolutiondialog.setTitle(getResources().getString(R.string.vod_resolution_popup_title));
            resolutiondialog.setSelectionListener(new MyPlayListResolutionSelectListener(this, contentitem));
            resolutiondialog.showDialog();
		} else if(!contentitem.getCategoryId().equals("80010000") || contentitem.isOwnerFlag()) {
			requestVodDownload(contentitem, null);
		} else {
			Logger.traceCall();
			TransferRecord transferrecord = new TransferRecord();
			transferrecord.info.state = ApiEndpoint.API_DOWNLOAD_REQUEST;
			transferrecord.info.params.put("cid", contentitem.getContentId());
			transferrecord.info.params.put("device_id", AppsPlayUtil.getDeviceId());
			transferrecord.info.params.put("mno", MemberPrefs.getInstance().getMno());
			// The hosting BaseActivity's response handler receives the reply, and result carries
			// the item along with the request.
			transferrecord.info.handler = ((BaseActivity)context).getResponseHandler();
			transferrecord.info.result = contentitem;
			
			// One cancellable part keyed by content id, the same value PauseClickListener passes
			// to RequestDirector.pause.
			PartList partlist = new PartList();
			partlist.addPart(transferrecord);
			partlist.singlePart = true;
			partlist.cancellable = true;
			partlist.key = contentitem.getContentId();
			RequestDirector.dispatch(partlist);
		}
	}

	/**
	 * s is the selected resolution. vod_size is sent only when s is non-null; requestDownload
	 * passes null for non-VOD items.
	 */
	void requestVodDownload(ContentItem contentitem, String s) {
		String s1 = (new StringBuilder("requestDownload() vod: ")).append(s).toString();
		Logger.traceCall();

		TransferRecord transferrecord = new TransferRecord();
		transferrecord.info.state = ApiEndpoint.API_DOWNLOAD_REQUEST;
		
		if (s != null){
			transferrecord.info.params.put("vod_size", s);
		}   
		transferrecord.info.params.put("cid", contentitem.getContentId());
		transferrecord.info.handler = ((BaseActivity)context).getResponseHandler();
		transferrecord.info.result = contentitem;

		PartList partlist = new PartList();
		partlist.addPart(transferrecord);
		partlist.singlePart = true;
		partlist.cancellable = true;
		partlist.key = contentitem.getContentId();
		RequestDirector.dispatch(partlist);
	}

}
