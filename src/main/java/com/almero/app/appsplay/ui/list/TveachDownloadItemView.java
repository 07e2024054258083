/*
 * Renders one downloadable row and routes its button taps into the download, pause, billing, gift
 * and coupon flows. initViews inflates the row and sets touch listeners for the pressed look.
 * bindItem fills the texts and uses the item's state to set the price button's label, spinner and
 * click listener, plus the progress bar. The state listeners call checkNetworkAndDownload, which
 * may show a mobile-data confirmation and then calls performAction; performAction opens membership
 * terms, a resolution dialog, a direct download through requestDownload, or billing. The context
 * must be a TVEachDownloadActivity, because requests take their response handler from it.
 */
package com.almero.app.appsplay.ui.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.activity.BillingActivity;
import com.almero.app.appsplay.ui.activity.MembershipSkyTnCAcvitity;
import com.almero.app.appsplay.ui.activity.TVEachDownloadActivity;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.ui.comp.ExEllipsizingTextView;
import com.almero.app.appsplay.ui.comp.ResolutionDialog;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.ui.manager.SkyAccountManager;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.MemberPrefs;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.ApiEndpoint;

import java.util.ArrayList;
import java.util.HashMap;

public final class TveachDownloadItemView extends ListRowView {
	private int layoutId = R.layout.common_listrow_tveachdownload;
	/**
	 * Package-private, because the listener classes read it to start activities and to reach the
	 * activity's response handler.
	 */
	Context context;
	private LayoutInflater inflater;

	private TextView titleView;
	private TextView infoView;
	private TextView runningTimeView;
	private ExEllipsizingTextView descriptionView;
	private RelativeLayout priceLayout;
	private RelativeLayout giftLayout;
	private Button couponButton;

	private ProgressBar progressBar;

	/**
	 * One instance shared by the price and gift layouts; it swaps only their backgrounds, so their
	 * click listeners still fire.
	 */
	View.OnTouchListener touchListener = new ListButtonTouchListener(this);

	/**
	 * The same list is handed to each ConfirmDialog and ResolutionDialog opened from this row.
	 */
	public ArrayList dialogItems = new ArrayList();
	
	public TveachDownloadItemView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public final void initViews() {
		// The context must be an Activity, or this cast throws ClassCastException.
		if(inflater == null) {
			inflater = ((Activity)this.context).getLayoutInflater();
		}

		LayoutInflater.from(this.context).inflate(layoutId, this, true);

		titleView = (TextView)findViewById(R.id.title);
		infoView = (TextView)findViewById(R.id.info);
		runningTimeView = (TextView)findViewById(R.id.running_time);
		descriptionView = (ExEllipsizingTextView)findViewById(R.id.description);
		priceLayout = (RelativeLayout)findViewById(R.id.price);
		// Touch listeners are set once here, while click listeners are replaced on each bindItem
		// because they depend on the item.
		priceLayout.setOnTouchListener(touchListener);
		giftLayout = (RelativeLayout)findViewById(R.id.gift);
		giftLayout.setOnTouchListener(touchListener);
		couponButton = (Button)findViewById(R.id.coupon_button);
		couponButton.setOnTouchListener(new CouponButtonTouchListener(this));
		
		progressBar = (ProgressBar)findViewById(R.id.progress);
	}

	@Override
	public final void bindItem(final ContentItem2 a_oData, HashMap a_stKeyHGTMap) {
		titleView.setText(a_oData.getContentName());
		infoView.setText(AppsPlayUtil.formatDate(context, a_oData.getUpdateDate()) + " " + context.getString(R.string.listitemviewtveachdown_date));
		runningTimeView.setText(String.format(context.getString(R.string.detailmovieview_iteminfo_minute), a_oData.getRunningTime()));

		// The label and spinner are looked up inside priceLayout, so views with the same ids
		// elsewhere in the row are not picked.
		TextView buttonText = (TextView)priceLayout.findViewById(R.id.bottom_button_text);
		ProgressBar buttonProgress = (ProgressBar)priceLayout.findViewById(R.id.bottom_button_progress);

		String strMsg = "a_oData.getState() : " + a_oData.getState();
		Logger.traceCall();
		// 0 and 1 show a waiting spinner, 2 shows pause, 3/4/6/12/14 show download, 9 shows free
		// and 10 shows the sale price. Any other state clears the label, spinner and listener.
		switch(a_oData.getState()) {
		case 0: {
			// The listener is cleared while waiting, so a tap in state 0 or 1 does nothing.
			priceLayout.setOnClickListener(null);
			buttonProgress.setVisibility(View.VISIBLE);
			buttonText.setText(R.string.common_button_ready);
			break;
		}
		case 1: {
			priceLayout.setOnClickListener(null);
			buttonProgress.setVisibility(View.VISIBLE);
			buttonText.setText(R.string.common_button_ready);
			break;
		}
		case 2: {
			buttonText.setText(R.string.common_button_pause);
			buttonProgress.setVisibility(View.GONE);
			// State 2 is the running download: a tap pauses it, and the second switch below shows
			// its percentage.
			priceLayout.setOnClickListener(new DownloadCancelClickListener(this, a_oData));
			break;
		}
		case 3:
		case 4:
		case 6:
		case 12:
		case 14:{
			buttonText.setText(R.string.common_download);
			buttonProgress.setVisibility(View.GONE);
			// A tap passes the item to checkNetworkAndDownload, which may warn about mobile data
			// before calling performAction.
			priceLayout.setOnClickListener(new DownloadStartClickListener(this, a_oData));
			break;
		}
		case 9: {
			buttonText.setText(R.string.common_button_free);
			buttonProgress.setVisibility(View.GONE);
			// The free state (9) and the sale-price state (10) both go through the same network
			// check; performAction sends both to BillingActivity.
			priceLayout.setOnClickListener(new TveachFreeDownloadClickListener(this, a_oData));
			break;
		}
		case 10: {
			// common_button_won is a format string filled with getSalePrice.
			buttonText.setText(String.format(context.getString(R.string.common_button_won), a_oData.getSalePrice()));
			buttonProgress.setVisibility(View.GONE);
			priceLayout.setOnClickListener(new WonDownloadClickListener(this, a_oData));
			break;
		}
		default: {
			priceLayout.setOnClickListener(null);
			buttonProgress.setVisibility(View.GONE);
			buttonText.setText("");
			break;
		}
		}

		// The progress bar has its own switch: only state 2 shows it, so a row bound again in any
		// other state hides it.
		switch(a_oData.getState()) {
		case 2: {
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(a_oData.getPercent());
			break;
		}
		default: {
			progressBar.setVisibility(View.GONE);
			break;
		}
		}


		// The gift listener and the description are set in every state.
		giftLayout.setOnClickListener(new PresentContactClickListener(this, a_oData));
		descriptionView.setText(a_oData.getSummary());
		descriptionView.setMaxLines(3);

		// INVISIBLE, not GONE, keeps the coupon button's space in the layout. A hidden button
		// receives no taps even if a listener is still attached.
		if (a_oData.isCouponFlag()) {
			couponButton.setVisibility(View.VISIBLE);											
			couponButton.setOnClickListener(new CouponDownloadClickListener(this, a_oData));			
		} else {
			couponButton.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Asks for confirmation before downloading a TV, VOD, app or file item over a mobile network.
	 */
	protected final void checkNetworkAndDownload(final ContentItem2 a_oData) {
		// getKindType is uppercased before comparing, so "vod" and "VOD" both match. A null kind
		// type throws NullPointerException only when mobile data is connected, since && stops at a
		// false first operand.
		if (AppsPlayUtil.isMobileConnected() && (
				a_oData.getKindType().toUpperCase().equals("TV")
				|| a_oData.getKindType().toUpperCase().equals("VOD")
				|| a_oData.getKindType().toUpperCase().equals("APP")
				|| a_oData.getKindType().toUpperCase().equals("FILE")
				)) {
			String title = context.getString(R.string.error_title_noti);
			String message = context.getString(R.string.mobile_network_download_msg);
			
			ConfirmDialog dlg = new ConfirmDialog(context, dialogItems);
			dlg.setTitle(title);
			dlg.setMessage(message);
			// "Yes" runs performAction through DownloadConfirmClickListener; "No" only dismisses
			// the dialog.
			dlg.setPositiveButton(context.getString(R.string.common_yes),
					new DownloadConfirmClickListener(this, a_oData));
			dlg.setNegativeButton(context.getString(R.string.common_no),
					new DialogDismissClickListener(this));
			dlg.showDialog();
			

		} else {
			// Off mobile data, or for any other kind, the action runs at once without a dialog.
			performAction(a_oData);
		}
	}


	/**
	 * Opens the membership terms, the resolution choice, the download or billing, depending on the item state.
	 */
	protected final void performAction(ContentItem2 a_oData) {
		// States 4, 5, 6, 12 and 14 lead to a download, 9 and 10 to billing, and any other state
		// to nothing.
		switch(a_oData.getState()) {
		case 4:
		case 5:
		case 6:
		case 12:
		case 14: {
			// Member state 1 with a non-empty account name opens the terms screen instead, passing
			// the account name, e-mail, auth token and the state as a string, with request code
			// 10001 at depth 20. No download starts on this path.
			if(AppSettings.getInstance().getMemberState() == 1
					&& SkyAccountManager.getInstance().getAccountName() != null
					&& !SkyAccountManager.getInstance().getAccountName().equals("")) {
				Intent sysLogInIntent = new Intent(context, MembershipSkyTnCAcvitity.class);
				sysLogInIntent.putExtra("membershipUserId", SkyAccountManager.getInstance().getAccountName());
				sysLogInIntent.putExtra("membershipEmailAddr", MemberPrefs.getInstance().getEmailAddr());
				sysLogInIntent.putExtra("membershipAuthToken", SkyAccountManager.getInstance().getAuthToken());
				sysLogInIntent.putExtra("membershipState", String.valueOf(AppSettings.getInstance().getMemberState()));
				ActivityStackManager.getInstance().startActivityForResultAtDepth(context, sysLogInIntent, 20, 10001);
			} else {
				// Items that are neither VOD nor TV download at once without a vod_size parameter;
				// the break leaves the switch before the dialog is built.
				if(ResolutionDialog.isVodOrTv(a_oData) == false){
					requestDownload(a_oData, null);
					break;
				}

				ResolutionDialog dlg = new ResolutionDialog(context, dialogItems, a_oData);

				dlg.setIcon(R.drawable.popup_icon02);
				dlg.setTitle(getResources().getString(R.string.vod_resolution_popup_title));
				// The dialog reports its selection to UploadDeleteDialogListener, together with
				// this row and the item.
				dlg.setSelectionListener(new UploadDeleteDialogListener(TveachDownloadItemView.this, a_oData));
				dlg.showDialog();
			}
			break;
		}
		case 10: {
			// States 10 and 9 both open BillingActivity with the serialized item at depth 13; they
			// differ only in their button label in bindItem.
			Intent intent = new Intent(context, BillingActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("MAIN_CONTENT_DATA", a_oData);
			intent.putExtras(bundle);
			ActivityStackManager.getInstance().startActivityAtDepth(context, intent, 13);
			break;
		}
		case 9: {
			Intent intent = new Intent(context, BillingActivity.class);

			Bundle bundle = new Bundle();
			bundle.putSerializable("MAIN_CONTENT_DATA", a_oData);
			intent.putExtras(bundle);
			ActivityStackManager.getInstance().startActivityAtDepth(context, intent, 13);	
			break;
		}
		default:
		}
	}

	/**
	 * Builds one download request. vod_size is added only when a resolution was chosen, and the
	 * item travels along as the result. The part list is marked single-part and cancellable under
	 * the content id, the id that DownloadCancelClickListener passes to RequestDirector.pause.
	 */
	void requestDownload(ContentItem2 a_oData, String a_stVodParam) {
		TransferRecord trans = new TransferRecord();
		trans.info.state = ApiEndpoint.API_DOWNLOAD_REQUEST;
		
		if(a_stVodParam != null) {
			trans.info.params.put("vod_size", a_stVodParam);
		}

		trans.info.params.put("cid", a_oData.getContentId());
		// This cast requires the context to be a TVEachDownloadActivity, or it throws
		// ClassCastException before dispatch.
		trans.info.handler = ((TVEachDownloadActivity)context).getResponseHandler();
		trans.info.result = a_oData;

		PartList pList = new PartList();
		pList.addPart(trans);
		pList.singlePart = true;
		pList.cancellable = true;
		pList.key = a_oData.getContentId();
		RequestDirector.dispatch(pList);
		Logger.traceCall();
	}
}
