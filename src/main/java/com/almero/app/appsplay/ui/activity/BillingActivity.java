/*
 * Runs the purchase or gift flow for one content item. onCreate reads the item and any gift
 * details from the launching intent, then builds a title bar and a detail header. From login
 * state, stored birthday, price and grade it either loads the payment web page at once or first
 * chains network requests: virtual login, a guest check, provisions and content detail. Successful
 * responses arrive in onRequestPrepared and failures in onRequestResult and onErrorWithRequest,
 * and each step dispatches the next request or shows a dialog. The page reports back through the
 * JsBridgeCallbacks methods, which broadcast completion, start downloads and close; most of their
 * UI work is posted through handler. billingWebView must be set up by loadBillingWebView before
 * those callbacks or the approval-key path in onResume touch it.
 */
package com.almero.app.appsplay.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.AppConfig;
import com.almero.app.appsplay.AppsPlayApplication;
import com.almero.app.appsplay.PhoneModel;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.ServerConfig;
import com.almero.app.appsplay.iabl.billingservice.ExBillingWebView;
import com.almero.app.appsplay.iabl.billingservice.JsBridgeCallbacks;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.ui.comp.ResolutionDialog;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.ui.manager.SkyAccountManager;
import com.almero.app.appsplay.ui.manager.ResultListener;
import com.almero.app.appsplay.ui.view.DetailTopView;
import com.almero.app.appsplay.ui.view.TitleBarView;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.DesignHomeLauncher;
import com.almero.app.appsplay.util.DisplayUtils;
import com.almero.app.appsplay.util.MemberPrefs;
import com.almero.app.appsplay.util.ToastType;

import java.util.ArrayList;

import kr.co.dratelix.util.DisplayInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An activity that also serves as the payment page's script bridge, so the page's result, alert
 * and dialog calls all land on this instance.
 */
public class BillingActivity extends BaseActivity implements
		JsBridgeCallbacks {
	/**
	 * Created in onCreate on the main thread, so every Runnable posted from the bridge callbacks
	 * below runs on the UI thread, where dialogs and views may be touched.
	 */
	Handler handler;
	private String presentUserName;
	/**
	 * A non-empty value turns on gift mode: the gift title, the free gift button label, tno and
	 * msg in the post body, and the present-complete broadcast instead of the plain completion
	 * one.
	 */
	String presentTno;
	private String presentMsg;
	String billingUrl;
	String postData;

	boolean pendingFlag;
	AlertDialog passwordDialog;
	String pendingText;
	private EditText passwordEdit;
	/**
	 * Stays null until the thumbnail request with firstId 0 succeeds, so the header is first drawn
	 * without an image and redrawn once the bitmap arrives.
	 */
	private Bitmap thumbnailBitmap;
	ContentItem mainContent;
	/**
	 * Read from the intent only when the main item has the content type flag or the plus flag, and
	 * null otherwise; startDownloads then sends one request per entry.
	 */
	private ArrayList subContentList;
	/**
	 * From the SETUP_WIZARD_ITEM extra. When true, OEM window flags are applied, the terms popup
	 * is skipped, a single download is marked synced, and the realtime push box and member id
	 * button are hidden in the agreement dialog.
	 */
	boolean setupWizard;
	/**
	 * Starts as "L" and is sent as vod_size only for VOD and TV downloads.
	 */
	String vodSize;
	AlertDialog agreeDialog;
	/**
	 * Set just before the virtual login request; the next API_USER_INFO result clears it and is
	 * otherwise ignored, and only later ones continue as a provision approval result.
	 */
	private boolean virtualLoginPending;
	/**
	 * Filled from the "guest" field of the member-not-buyer check; the value "NB" skips the
	 * provisions request.
	 */
	private String guestType;
	private LinearLayout topTitleView;
	private LinearLayout detailTopLayout;
	private TitleBarView topTitleBar;
	DetailTopView detailTopView;
	boolean detailVisible;
	ProgressDialog progressDialog;
	ExBillingWebView billingWebView;
	/**
	 * Pixel heights of the header and title bar, kept so each view is added at its measured height
	 * and so the web view height can be worked out from the screen height.
	 */
	private int detailTopHeight;
	private int topTitleHeight;
	/**
	 * When true and no result has come in, onResume starts a fresh copy of this screen for the
	 * same content instead of checking the returned URI.
	 */
	boolean resumeNeeded;
	/**
	 * Set by onResult from the page; a true value stops onResume from relaunching the screen.
	 */
	private boolean resultReceived;
	/**
	 * The same object as this, assigned in onCreate; it is null before then, so nothing that uses
	 * it may run earlier.
	 */
	Context context;

	/**
	 * The fields are given their defaults here, and the listener and receiver objects are built
	 * before onCreate registers billingReceiver and before any dialog uses the two confirm
	 * listeners.
	 */
	public BillingActivity() {
		detailVisible = true;

		thumbnailBitmap = null;
		mainContent = null;
		subContentList = null;
		setupWizard = false;
		vodSize = "L";
		passwordDialog = null;
		pendingText = "";
		passwordEdit = null;
		resumeNeeded = false;
		resultReceived = false;
		detailTopHeight = 0;
		topTitleHeight = 0;
		guestType = "";
		pendingFlag = false;
		virtualLoginPending = false;
		// The OK and cancel listeners for the password dialog; onRequestResult passes this same
		// pair again when the password is rejected.
		confirmOkListener = new ConfirmPurchaseClickListener(this);
		confirmCancelListener = new PasswordConfirmClickListener(this);
		billingReceiver = new SmsAuthReceiver(this);
		resultListener = new BillingAccountCallback(this);
	}

	/**
	 * Sets up the screen and picks the first step of the flow; if mainContent is missing, only a
	 * warning is logged and no request is sent.
	 */
	@Override
	public void onCreate(Bundle bundle) {
		// Assigned before super.onCreate, so the id is already set while the base class's onCreate
		// runs; onResume uses the same depth value when it relaunches this screen.
		activityId = 13;
		super.onCreate(bundle);
		handler = new Handler();
		context = this;

		setContentView(R.layout.billingactivity_main);
		// Listens for the account-delete action and incoming SMS for as long as the activity
		// lives; onDestroy unregisters it.
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("com.almero.app.appsplay.APPSPLAY_ACCOUNTS_DELETE");
		intentfilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		registerReceiver(billingReceiver, intentfilter);

		progressDialog = new ProgressDialog(context);
		progressDialog
				.setMessage(getResources()
						.getString(R.string.billingactivity_confirm_processmsg));
		// The progress dialog cannot be cancelled, so it stays up until dismissProgress or
		// onDestroy removes it.
		progressDialog.setCancelable(false);
		progressDialog.setOnKeyListener(new ProgressSearchKeyBlockListener(this));

		// Has to run before anything below, because every branch reads mainContent, presentTno and
		// setupWizard as it fills them.
		readIntentExtras(getIntent());

		if (mainContent == null) {
			Logger.warn();
		} else {
			((LinearLayout) findViewById(R.id.billingLoading))
					.setVisibility(View.VISIBLE);
			try {
				topTitleView = ((LinearLayout) findViewById(R.id.toptitle_view));
				// The title bar reads as a gift when a tno is present, and as a plain download
				// otherwise.
				if (presentTno != null && presentTno.length() > 0) {
					topTitleBar = new TitleBarView(this,
							getString(R.string.detailcommonview_main_gift));
				} else {
					topTitleBar = new TitleBarView(this,
							getString(R.string.common_download));
				}

				topTitleHeight = DisplayUtils.dpToPx(
						(Activity) context, 25.0F);
				topTitleView.addView(topTitleBar, -1, topTitleHeight);

				detailTopLayout = ((LinearLayout) findViewById(R.id.detailtop_layout));
				detailTopView = new DetailTopView(this);

				// The second argument is true only for VOD and TV kinds; the same test is repeated
				// when the real bitmap arrives.
				detailTopView.setThumbnail(
						thumbnailBitmap,
						(mainContent.getKindType().equals("VOD") || mainContent
								.getKindType().equals("TV")) ? true : false);

				if (mainContent != null) {
					String kindLog = "m_oMainContentData.getKindType()="
							+ mainContent.getKindType()
							+ "m_oMainContentData.getSinger()="
							+ mainContent.getSinger();
					Logger.debug();
					detailTopView.setTitle(mainContent.getContentName());

					// Music items show the singer under the title, and every other kind shows the
					// full category name.
					if (mainContent.getKindType().equals("MUSIC"))
						detailTopView.setSubtext1(mainContent.getSinger());
					else {
						detailTopView
								.setSubtext1(mainContent.getCategoryFullName());
					}

					String labelStr;
					// Three labels are possible: a free gift, a free download, or the paid
					// download text for any item that is not free.
					if (mainContent.isFree()) {

						if (presentTno != null && presentTno.length() > 0) {

							labelStr = getResources()
									.getString(
											R.string.billingactivity_downloadbutton_free_present_text);
						} else {
							labelStr = getResources()
									.getString(
											R.string.billingactivity_downloadbutton_free_text);
						}

					} else {
						labelStr = getResources().getString(
								R.string.billingactivity_downloadbutton_text);
					}
					detailTopView
							.setBottomButton(
									labelStr,
									new LoginButtonClickListener(this),
									((mainContent.getKindType().equals("VOD")) ? true
											: (mainContent.getKindType()
													.equals("TV") ? true
													: false)));

					// INVISIBLE rather than GONE keeps the button's space, so the height read from
					// getBackLayoutHeight below still counts the button area.
					detailTopView.getBottomButton()
							.setVisibility(View.INVISIBLE);
					String visibilityLog = "m_oDetailTopView.getBottomButton().getVisibility()="
							+ detailTopView.getBottomButton().getVisibility();
					Logger.debug();
				}

				String visibilityLog = "m_oDetailTopView.getBottomButton().getVisibility()="
						+ detailTopView.getBottomButton().getVisibility();
				Logger.debug();
				detailTopHeight = detailTopView.getBackLayoutHeight();
				// Added with width -1 (match parent) and the header's own height, taken only after
				// the title, subtext and button are set.
				detailTopLayout.addView(detailTopView, -1, detailTopHeight);
			} catch (Exception exception) {
				showErrorDialog(exception, 0);
				return;
			}
			// In setup wizard mode the OEM flag values are ORed together and applied as both flags
			// and mask; values 0x1 and 0x4, for example, give 0x5 for both.
			if (setupWizard) {
				int nFinalWindowFlag = 0;
				for (int i = 0; i < ServerConfig.oemFlagNames.length; i++) {
					nFinalWindowFlag |= NetworkHelper
							.getWindowFlagValue(ServerConfig.oemFlagNames[i]);
					String flagLog = "WM_FLAG : "
							+ String.valueOf(NetworkHelper
									.getWindowFlagValue(ServerConfig.oemFlagNames[i]));
					Logger.debug();
				}
				NetworkHelper.setOemWindowFlags(
						getWindow(), nFinalWindowFlag,
						nFinalWindowFlag);
			}
			// A logged-in user goes straight on if a birthday is stored, or if the item is free
			// with permission grade "0". A logged-in user with neither gets the real-name prompt;
			// anyone else goes to the guest check or to virtual login.
			if ((AppsPlayUtil.isLoggedIn() && MemberPrefs
					.getInstance().getBirthday().trim().length() > 0)
					|| (AppsPlayUtil.isLoggedIn()
							&& mainContent.isFree() && mainContent
								.getPermissionGrade().equals("0"))) {
				// The terms popup is shown only outside the wizard, while it is not hidden and
				// realtime notification is off; true tells its buttons to load the page
				// afterwards.
				if (!setupWizard
						&& !AppSettings.getInstance()
								.isDownloadPushAgreePopupHidden()
						&& !AppSettings.getInstance()
								.isRealtimeNotiSettingOn()) {
					showTncDialog(true);
				} else {
					try {
						loadBillingWebView();
					} catch (Exception exception1) {
						showErrorDialog(exception1, 0);
					}

				}
			} else {
				// Only reached when the first test failed; a logged-in user with an empty birthday
				// is asked to verify their real name before going on.
				if ((AppsPlayUtil.isLoggedIn() && MemberPrefs
						.getInstance().getBirthday().trim().length() <= 0)) {
					ConfirmDialog dialog = new ConfirmDialog(this, dialogList);
					dialog.setCancelable(false);
					dialog.setTitle(getResources().getString(
							R.string.login_popup_title));
					dialog.setMessage(getResources().getString(
							R.string.realname_popup_msg_ipin));
					dialog.setPositiveButton(R.string.common_button_ok,
							new RealnameConfirmClickListener(this));
					dialog.setNegativeButton(getResources().getString(
							R.string.common_button_cancel),
							new FinishDialogListener(this));
					dialog.showDialog();
				} else {
					// Free items with grade 0 or below, when no account name is stored, go to the
					// guest check; the grade must parse as an integer here, since no exception is
					// caught around it.
					if ((mainContent.isFree()
							&& Integer.parseInt(mainContent
									.getPermissionGrade()) <= 0)
							&& (SkyAccountManager.getInstance()
									.getAccountName() == null || SkyAccountManager
									.getInstance().getAccountName()
									.equals(""))) {
						TransferRecord record = new TransferRecord();
						record.info.state = ApiEndpoint.API_MEMBER_NOT_BUYER_CHECK;
						record.info.handler = getResponseHandler();
						if (SkyAccountManager.getInstance()
								.getAccountName() != null
								&& !SkyAccountManager.getInstance()
										.getAccountName().equals(""))
							record.info.params.put("ID",
									SkyAccountManager.getInstance()
											.getAccountName());
						record.info.params.put("DEVICE_ID",
								AppsPlayUtil.getDeviceId());
						record.info.result = false;

						PartList netOperation = new PartList();
						netOperation.addPart(record);
						RequestDirector.dispatch(netOperation);

					} else {
						// The flag is set before the request is dispatched, so it is already true
						// when the following API_USER_INFO result comes in.
						virtualLoginPending = true;
						TransferRecord netTransaction = new TransferRecord();
						netTransaction.info.state = ApiEndpoint.API_VIRTUAL_LOGIN;
						netTransaction.info.handler = getResponseHandler();

						PartList netOperation = new PartList();
						netOperation.addPart(netTransaction);
						RequestDirector.dispatch(netOperation);
					}
				}
			}
		}
	}

	/**
	 * Asks for content detail by cid and mno; the reply goes to the API_CONTENTS_DETAIL case of
	 * onRequestPrepared, which decides whether the page is loaded. Exceptions are only logged, so
	 * callers carry on.
	 */
	final void requestContentDetail() {
		try {
			TransferRecord record2 = new TransferRecord();
			record2.info.state = ApiEndpoint.API_CONTENTS_DETAIL;
			record2.info.params.put("cid", mainContent.getContentId());
			record2.info.params.put("mno", MemberPrefs.getInstance().getMno());
			record2.info.handler = getResponseHandler();

			PartList netOperation2 = new PartList();
			netOperation2.addPart(record2);
			RequestDirector.dispatch(netOperation2);
		} catch (Exception exception2) {
			Logger.debug();
		}
	}

	/**
	 * Shows the push-agreement terms popup and passes downloadAfter to both buttons: onCreate
	 * passes true, and the guest path after the member-not-buyer check passes false.
	 */
	private void showTncDialog(boolean downloadAfter) {
		ConfirmDialog dialog = new ConfirmDialog(context, dialogList);
		dialog.setCancelable(false);
		dialog.setTitle(getResources().getText(R.string.tnc_service_request_title));
		String s = (String) getResources().getText(R.string.tnc_push_agree_check);
		String s1 = (String) getResources().getText(R.string.do_not_show_later);
		dialog.setView(ConfirmDialog
				.createCheckboxView(context,
						s, s1, false, new AutoLoginCheckListener(
								this), null, null));
		dialog.setPositiveButton(R.string.common_button_ok,
				new ConfirmAgreeDialogListener(this, downloadAfter));
		dialog.setNegativeButton(R.string.common_button_cancel,
				new ConfirmDialogListener(this, downloadAfter));
		dialog.showDialog();
	}

	/**
	 * Sends the typed password as an MD5 hash, not as plain text. Success sends
	 * ackConfirmPassword('Y') to the page; result code 311 shows the password dialog again with
	 * the error text.
	 */
	public final void requestPasswordConfirm(String password) {
		TransferRecord record = new TransferRecord();
		record.info.state = ApiEndpoint.API_CONFIRM_PASSWORD;
		record.info.params.put("id", MemberPrefs.getInstance().getUserId());
		record.info.params.put("passwd", AppsPlayUtil.md5(password));
		requestData(record);
	}

	/**
	 * Builds a form-style post body and opens the payment page with it. A gift request looks like
	 * AppUrl=appsplay&mno=..&cid=..&tno=..&msg=..&device_id=..&model=..&binary=..&phone_no=..&resolution=1080x1920&tablet_size=..;
	 * without a tno, the tno and msg pairs are left out.
	 */
	public final void loadBillingWebView() {
		billingUrl = ServerConfig.payUrl;
		postData = "";
		postData = (new StringBuilder()).append(postData)
				.append("AppUrl=appsplay").toString();
		postData = (new StringBuilder())
				.append(postData)
				.append("&mno=")
				.append(MemberPrefs.getInstance().getMno()).toString();
		postData = (new StringBuilder()).append(postData).append("&cid=")
				.append(mainContent.getContentId()).toString();
		if (presentTno != null && presentTno.length() != 0) {
			postData = (new StringBuilder()).append(postData).append("&tno=")
					.append(presentTno).toString();
			postData = (new StringBuilder()).append(postData).append("&msg=")
					.append(presentMsg).toString();
		}
		postData = (new StringBuilder())
				.append(postData)
				.append("&device_id=")
				.append(AppsPlayUtil.getDeviceId()).toString();
		// The model name is upper-cased, so a model read as "sm-x" is sent as SM-X.
		postData = (new StringBuilder()).append(postData).append("&model=")
				.append(Build.MODEL.toUpperCase()).toString();
		String build_ver = PhoneModel.getBasebandVersion();
		postData = (new StringBuilder()).append(postData).append("&binary=")
				.append(build_ver).toString();
		// When no phone number is available, ServerConfig.serverName is sent in its place.
		String phone_no = AppsPlayUtil.getPhoneNumber() != null ? AppsPlayUtil
				.getPhoneNumber() : ServerConfig.serverName;
		postData = (new StringBuilder()).append(postData).append("&phone_no=")
				.append(phone_no).toString();
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		String sizeLog = (new StringBuilder())
				.append("initWebview")
				.append(" width=").append(displaymetrics.widthPixels)
				.append(";h=").append(displaymetrics.heightPixels)
				.toString();
		Logger.debug();

		// Width and height come from the default display's metrics, in pixels, as widthxheight,
		// for example 1080x1920.
		postData = (new StringBuilder())
				.append(postData)
				.append("&resolution=").append(displaymetrics.widthPixels).append("x").append(displaymetrics.heightPixels).toString();

		DisplayInfo displayinfo = new DisplayInfo(this);
		postData = (new StringBuilder())
				.append(postData)
				.append("&tablet_size=")
				.append(displayinfo.getScaledWidth()).toString();

		// The web view comes from the layout; after initWebView loads the URL with the body, the
		// listener is set to this so the page's script calls reach the bridge methods below.
		billingWebView = (ExBillingWebView) findViewById(R.id.BillingWebLayout);
		((ExBillingWebView) billingWebView).initWebView(
				billingUrl,
				postData);
		((ExBillingWebView) billingWebView)
				.setOnWebViewResultListener(this);

		String heightLog = (new StringBuilder())
				.append("initWebview")
				.append(" nWebviewHeight=")
				.append((displaymetrics.heightPixels - detailTopHeight
						- topTitleHeight - DisplayUtils.dpToPx(
						(Activity) context, (float) 25.34)))
				.append("m_nDetailTopViewHeight=")
				.append(detailTopHeight).append("m_nTopTitleViewHeight=")
				.append(topTitleHeight).toString();
		Logger.debug();

		// Asks for the thumbnail with firstId 0, the value onRequestPrepared checks before it
		// takes the bitmap; getThumbnailUrl must not return null here.
		if (mainContent != null && mainContent.getThumbnailUrl().length() != 0) {
			TransferRecord record1 = new TransferRecord();
			record1.info.state = ApiEndpoint.API_REQUEST_IMAGE;
			record1.info.url = mainContent.getThumbnailUrl();
			record1.info.firstId = 0;
			requestData(record1);
		}
	}

	/**
	 * Reads the gift name, tno and message, then the content item and the wizard flag; the intent
	 * must carry an extras bundle, because bundle is used without a null check.
	 */
	private void readIntentExtras(Intent intent) {
		presentUserName = intent.getStringExtra("PRESENT_USER_NAME");
		presentTno = intent.getStringExtra("PRESENT_USER_TNO");
		presentMsg = intent.getStringExtra("PRESENT_MSG");

		Bundle bundle = intent.getExtras();
		mainContent = (ContentItem) bundle
				.getSerializable("MAIN_CONTENT_DATA");
		setupWizard = bundle.getBoolean("SETUP_WIZARD_ITEM");
		// The group list is read only for items with the content type flag or the plus flag, so a
		// plain item keeps subContentList null.
		if (mainContent != null
				&& (mainContent.getContentType() || mainContent
						.getPlusFlag())) {
			subContentList = (ArrayList) bundle
					.getSerializable("GROUP_ITEM_ARRAY");

			if (subContentList != null) {
				for (int i = 0; i < subContentList.size(); i++) {

					String itemLog = "TestReceiveBundle :: oSubItemList("
							+ i
							+ ")getContentId = "
							+ ((ContentItem) subContentList
									.get(i))
									.getContentId();
					Logger.debug();
				}
			}
		}
	}

	/**
	 * Sends one download request per item. Each request gets its own PartList marked single-part
	 * and cancellable, keyed by the content id, and each sub item or mainContent travels with it
	 * as info.result. Nothing is sent when mainContent is null, or when a group item has no list.
	 */
	private void startDownloads(String s) {
		int i = 0;

		if (mainContent != null) {
			if (mainContent.getContentType()
					|| mainContent.getPlusFlag()) {
				if (subContentList != null) {
					// With the plus flag, three sub items and s equal to "N", index 0 is sent and
					// then the loop breaks; with any other value all three are sent. Without the
					// plus flag, every item is always sent.
					while (i < subContentList.size()) {
						TransferRecord record = new TransferRecord();
						record.info.state = ApiEndpoint.API_DOWNLOAD_REQUEST;
						record.info.params.put("cid",
								((ContentItem) subContentList.get(i))
										.getContentId());

						if (isVodOrTv()) {
							record.info.params.put(
											"vod_size", vodSize);
						}
						record.info.result = subContentList.get(i);
						record.info.handler = getResponseHandler();

						PartList netOperation = new PartList();
						netOperation.addPart(record);
						netOperation.singlePart = true;
						netOperation.cancellable = true;
						netOperation.key = ((ContentItem) subContentList
								.get(i))
								.getContentId();
						RequestDirector.dispatch(netOperation);

						String startLog = (new StringBuilder())
								.append("startDownload")
								.append(" m_arSubContentDataList Start!!! ")
								.append(((ContentItem) subContentList
										.get(i))
										.getContentId())
								.toString();
						Logger.debug();
						// for a one-and-one item only the first part is downloaded unless all parts were requested
						if (!mainContent.getPlusFlag()
								|| i != 0
								|| !s
										.equals("N"))
							i++;
						else
							break;
					}
				}
			} else {
				String idLog = (new StringBuilder())
						.append("m_oMainContentData.getContentId()=")
						.append(mainContent.getContentId()).toString();
				Logger.debug();

				TransferRecord record2 = new TransferRecord();
				record2.info.state = ApiEndpoint.API_DOWNLOAD_REQUEST;
				record2.info.params.put("cid", mainContent.getContentId());
				if (isVodOrTv()) {
					record2.info.params.put("vod_size", vodSize);
				}

				// In the setup wizard a single item is marked synced before its download request
				// goes out.
				if (setupWizard) {
					mainContent.markSynced();
				}
				record2.info.result = mainContent;
				record2.info.handler = getResponseHandler();

				PartList netOperation2 = new PartList();
				netOperation2.addPart(record2);
				netOperation2.singlePart = true;
				netOperation2.cancellable = true;
				netOperation2.key = mainContent.getContentId();
				RequestDirector.dispatch(netOperation2);

				Logger.debug();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.debug();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Logger.debug();
	}

	/**
	 * Takes one of two paths: it relaunches the screen when a relaunch is pending and no result
	 * has come in, or it checks the result URI stored on the application object.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// The relaunch copies only the content and the group list into the new intent; the gift
		// extras and the wizard flag are not put in it.
		if (resumeNeeded && mainContent != null && !resultReceived) {
			Intent intent = new Intent(context, BillingActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("MAIN_CONTENT_DATA",
					mainContent);
			if (subContentList != null) {
				bundle.putSerializable("GROUP_ITEM_ARRAY",
						subContentList);
			}
			intent.putExtras(bundle);
			ActivityStackManager.getInstance().startActivityAtDepth(context,
					intent, 13);
			// Cleared after the relaunch so that a later resume of this instance does not start
			// yet another copy.
			resumeNeeded = false;
		} else {
			Logger.debug();

			try {

				AppsPlayApplication myApp = (AppsPlayApplication) getApplication();
				if (myApp.dataUri != null) {
					// A hub_pay URI carries approval_key. A null key, a key of four characters or
					// fewer, or "Cancel" closes the screen and clears the URI; any other key is
					// sent to the page.
					if ("hub_pay".equals(myApp.dataUri.getAuthority())) {

						String uriLog = (new StringBuilder())
								.append("[InAppBillingActivity]checkFromMISP:: ")
								.append(" myApp.m_uriMISPResult = ")
								.append(myApp.dataUri.toString())
								.toString();
						Logger.debug();
						String s = myApp.dataUri.getQueryParameter("approval_key");

						if (s == null) {
							finish();
							myApp.dataUri = null;
						} else if (s.length() <= 4) {
							finish();
							myApp.dataUri = null;
						} else {

							String keyLog = (new StringBuilder())
									.append("[InAppBillingActivity] approval_key=[")
									.append(s).append("]").toString();
							Logger.debug();

							if (s.equals("Cancel")) {
								finish();
								myApp.dataUri = null;
							} else {
								// the key comes from an outside URI, so it is escaped for the script literal
								String escapedKey = s.replace("\\", "\\\\").replace("'", "\\'");
								// On this path the URI is left in place; onRequest or onSubmit
								// clears it once the page reports back. The escaping turns a'b
								// into a\'b inside the quotes.
								billingWebView.loadUrl((new StringBuilder())
										.append("javascript:KCP_App_script('")
										.append(escapedKey).append("')").toString());
							}
						}
					} else if ("batch_key".equals(myApp.dataUri.getAuthority())) {

						// A batch_key URI passes its whole query string to the page; a null query
						// is escaped to null and appended as the text null.
						String s = myApp.dataUri.getQuery();

						String queryLog = (new StringBuilder())
								.append("checkFromMISP::")
								.append(" queryString[")
								.append(s).append("]").toString();
						Logger.debug();

						String escapedQuery = s == null ? null : s.replace("\\", "\\\\").replace("'", "\\'");
						billingWebView
								.loadUrl((new StringBuilder())
										.append("javascript:KCP_Batch_script('")
										.append(escapedQuery).append("')").toString());
					}

				} else {
					Logger.debug();
				}
			} catch (Exception exception) {

				exception.toString();
				Logger.debug();
			}
		}
	}

	@Override
	protected void onPause() {
		Logger.debug();
		super.onPause();
	}

	@Override
	protected void onStop() {
		Logger.debug();
		super.onStop();
	}

	/**
	 * Releases resources in this order: the web view is cleared, detached from its parent and
	 * destroyed, the progress window is dismissed, and then the receiver is unregistered.
	 */
	@Override
	protected void onDestroy() {
		Logger.debug();
		if (billingWebView != null) {

			ViewGroup viewgroup = (ViewGroup) billingWebView.getParent();
			// true also removes the disk cache, not only the memory cache.
			billingWebView.clearCache(true);
			((ExBillingWebView) billingWebView).onDestory();
			if (viewgroup != null) {
				viewgroup.removeView(billingWebView);
			}
			billingWebView.destroy();
			billingWebView = null;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		// unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
		// that is caught and logged, so super.onDestroy still runs.
		try {
			if (billingReceiver != null) {
				unregisterReceiver(billingReceiver);
			}
		} catch (Exception exception) {
			exception.getMessage();
			Logger.error();
		}

		super.onDestroy();
	}

	/**
	 * Failed thumbnail requests are ignored and the screen keeps going; any other failed request
	 * dismisses the progress dialog and closes the screen.
	 */
	@Override
	public final void onErrorWithRequest(Exception exception1,
			TransferRecord oNetTransaction1) {
		if (oNetTransaction1.info.state != ApiEndpoint.API_REQUEST_IMAGE) {
			dismissProgress();
			finish();
		}
	}

	@Override
	public final void onErrorRetry(Exception exception1, int i1) {
		finish();
	}

	/**
	 * Handles requests that come back with result code i1 rather than through onRequestPrepared. A
	 * thumbnail is ignored, and a rejected password with code 311 brings the password dialog back;
	 * every other case closes the screen.
	 */
	@Override
	public final void onRequestResult(int i1,
			TransferRecord oNetTransaction1) {
		switch ((ApiEndpoint) oNetTransaction1.info.state) {
		case API_REQUEST_IMAGE:
			break;

		case API_VIRTUAL_LOGIN:
			finish();
			break;

		case API_CONFIRM_PASSWORD:
			if (i1 == 311) {
				dismissProgress();
				showPasswordDialog(
						getResources().getString(
								R.string.confirmpassword_error),
						confirmOkListener, confirmCancelListener);
			} else {
				finish();
			}
			break;

		default:
			finish();
			break;
		}
	}

	/**
	 * Success path for each request. The payload is read from stats.error and cast to a Bitmap or
	 * a JSONObject by request type. Each case either updates the screen or dispatches the next
	 * request, and any exception, including JSON and number parsing errors, shows an error dialog.
	 */
	@Override
	protected final void onRequestPrepared(TransferRecord oNetTransaction) {
		int aggreedFlag;
		aggreedFlag = -1;
		JSONArray object = null;
		try {
			switch ((ApiEndpoint) oNetTransaction.info.state) {
			case API_REQUEST_IMAGE:
				// Only the request sent with firstId 0 supplies the header thumbnail.
				if (oNetTransaction.info.firstId == 0) {
					thumbnailBitmap = (Bitmap) oNetTransaction.stats.error;

					if (detailTopView != null) {
						detailTopView
								.setThumbnail(
										thumbnailBitmap,
										((mainContent.getKindType().equals("VOD") ? true
												: (mainContent
														.getKindType().equals("TV") ? true
														: false))));
					}
				}

				break;

			// After virtual login the flow goes on to content detail; virtualLoginPending stays
			// set until the next API_USER_INFO result.
			case API_VIRTUAL_LOGIN: {
				TransferRecord record2 = new TransferRecord();
				record2.info.state = ApiEndpoint.API_CONTENTS_DETAIL;
				record2.info.params.put("cid",
						mainContent.getContentId());
				record2.info.params.put("mno", MemberPrefs
						.getInstance().getMno());
				record2.info.handler = getResponseHandler();

				PartList netOperation = new PartList();
				netOperation.addPart(record2);
				RequestDirector.dispatch(netOperation);
				break;
			}

			case API_CONFIRM_PASSWORD:
				dismissProgress();
				billingWebView
						.loadUrl((new StringBuilder())
								.append("javascript:ackConfirmPassword('")
								.append("Y").append("')").toString());

				break;

			// Decides from the server's content record whether the page may be loaded. A grade
			// that fails to parse stays 0.
			case API_CONTENTS_DETAIL: {
				JSONObject contentDetailObj = ((JSONObject) oNetTransaction.stats.error).getJSONObject("content");
				String sOwnerYn = contentDetailObj.getString("owner_yn");
				String sPNAME = contentDetailObj.getString("package_name");
				String sKindType = contentDetailObj.getString("kind_type");
				Boolean bFree = (contentDetailObj.getString("price_sale")
						.equals("0"));
				int grade = 0;
				try {
					grade = Integer.parseInt(contentDetailObj
							.getString("grade"));
				} catch (Exception exception) {
					exception.printStackTrace();
				}
				AppsPlayUtil.isBirthYearOlderThan(MemberPrefs
						.getInstance().getBirthday(), 18);
				// Allowed when the item is grade 0 and its sale price is "0", or when the birthday
				// check passes for the grade. A paid grade 0 item, for example, still depends on
				// the birthday check.
				if ((grade == 0 && bFree)
						|| AppsPlayUtil
								.isBirthYearOlderThan(
										MemberPrefs.getInstance().getBirthday(),
										grade)
				) {
					// An owned item never loads the page. An installed theme or an installed app
					// shows an OK-only notice, and any other owned item gets an OK/cancel choice
					// whose cancel button uses ReloadBillingClickListener.
					if (sOwnerYn.equals("Y")) {
						ConfirmDialog dialog = new ConfirmDialog(this, dialogList);
						dialog.setCancelable(false);
						dialog.setTitle(getString(R.string.billingactivity_purchased_app_title));
						ContentItem sReceiveItem = (ContentItem) oNetTransaction.info.result;
						if (DesignHomeLauncher.isThemeItem(sReceiveItem)
								&& DesignHomeLauncher
										.isInstalledThemeItem(sReceiveItem)) {
							dialog.setMessage(getString(R.string.billingactivity_installed_content));
							dialog.setPositiveButton(
									getResources()
											.getString(
													R.string.common_button_ok),
									new FinishActivityClickListener(this));

						} else if (sKindType.equals("APP")
								&& NetworkHelper.isPackageInstalled(sPNAME)) {
							dialog.setMessage(getString(R.string.billingactivity_installed_content));
							dialog.setPositiveButton(
									getResources()
											.getString(
													R.string.common_button_ok),
									new ExitBillingClickListener(this));
						} else {
							dialog.setMessage(getString(R.string.billingactivity_purchased_app_msg));
							dialog.setPositiveButton(
									getResources()
											.getString(
													R.string.common_button_ok),
									new DeclineAndExitListener(this));
							dialog.setNegativeButton(
									getResources().getString(
											R.string.common_button_cancel),
									new ReloadBillingClickListener(this));
						}
						dialog.showDialog();
						break;
					}
					loadBillingWebView();
				} else if ((AppsPlayUtil.isLoggedIn() && MemberPrefs
						.getInstance().getBirthday().trim().length() <= 0)) {

					// A copy of the detail request is queued in pendingRequests before the
					// real-name screen starts, with request code 10001 at depth 21, so detail can
					// be asked for again once the check returns.
					if (useRealnameWebView) {
						TransferRecord detailRecord = new TransferRecord();
						detailRecord.info.state = ApiEndpoint.API_CONTENTS_DETAIL;
						detailRecord.info.params.put("cid",
								mainContent.getContentId());
						detailRecord.info.params.put("mno", MemberPrefs
								.getInstance().getMno());
						detailRecord.info.handler = getResponseHandler();
						pendingRequests.add(detailRecord);

						Intent intent = new Intent(this,
								MembershipRealnameWebActivity.class);
						ActivityStackManager.getInstance()
								.startActivityForResultAtDepth(this, intent,
										21, 10001);
					} else {
						ConfirmDialog dialog = new ConfirmDialog(this, dialogList);
						dialog.setCancelable(false);
						dialog.setTitle(getResources().getString(
								R.string.login_popup_title));
						dialog.setMessage(getResources().getString(
								R.string.realname_popup_msg_ipin));
						dialog.setPositiveButton(
								R.string.common_button_ok,
								new PurchaseDetailClickListener(this));
						dialog.setNegativeButton(getResources().getString(
								R.string.common_button_cancel),
								new CloseAndExitListener(this));
						dialog.showDialog();
					}
				} else {
					// A user who is not logged in, or whose birthday fails the grade check, gets
					// the adult notice, whose only button closes through ExitOnClickListener.
					ConfirmDialog dialog = new ConfirmDialog(this, dialogList);
					dialog.setCancelable(false);
					dialog.setTitle(getString(R.string.adult_popup_title));
					dialog.setMessage(getString(R.string.adult_popup_notice));
					dialog.setPositiveButton(
							getResources().getString(R.string.common_button_ok),
							new ExitOnClickListener(this));
					dialog.showDialog();
				}

				break;
			}

			case API_MEMBER_NOT_BUYER_CHECK: {
				guestType = (String) ((JSONObject) oNetTransaction.stats.error)
						.get("guest");
				Logger.error();
				// Guest type "NB" skips the provisions step: outside the wizard the terms popup
				// may show first, and otherwise content detail is asked for at once.
				if (guestType.equals("NB")) {
					if (!setupWizard
							&& !AppSettings.getInstance()
									.isDownloadPushAgreePopupHidden()
							&& !AppSettings.getInstance()
									.isRealtimeNotiSettingOn()) {
						showTncDialog(false);
					} else
						requestContentDetail();
					break;
				}

				// Any other guest type fetches the provisions to approve, sent with language KO
				// and an empty ID.
				TransferRecord record = new TransferRecord();
				record.info.state = ApiEndpoint.API_GET_APPROVAL_REQUIRED_PROVISIONS_NEW;
				record.info.handler = getResponseHandler();
				record.info.params.put("mno", MemberPrefs
						.getInstance().getMno());
				record.info.params.put("DEVICE_ID",
						AppsPlayUtil.getDeviceId());
				record.info.params.put("LANGUAGE", "KO");
				record.info.params.put("ID", "");

				record.info.result = false;

				PartList netOperation = new PartList();
				netOperation.addPart(record);
				RequestDirector.dispatch(netOperation);
				break;
			}

			case API_GET_APPROVAL_REQUIRED_PROVISIONS_NEW:

			{

				JSONObject returnObj = (JSONObject) oNetTransaction.stats.error;
				// The code arrives as a string and is parsed, so a non-numeric value throws and
				// ends in the error dialog; only 200 goes on.
				int nProvisionErrorCode = Integer.parseInt((String) returnObj
						.get("code"));
				if (nProvisionErrorCode == 200) {
					JSONObject provisionObj = returnObj;
					object = provisionObj.getJSONArray("PROVISIONS");
					int pushAgreeIdx = -1;
					try {

						// Records the last index of AP_PV01 and of AP_PV10; when neither appears,
						// the break leaves the switch and no dialog is shown.
						for (int z = 0; z < object.length(); z++) {
							JSONObject normalJsonObj = object.getJSONObject(z);

							String gubun = normalJsonObj.getString("GUBUN");
							if (gubun.equals("AP_PV01"))
								aggreedFlag = z;
							else if (gubun.equals("AP_PV10")) {
								pushAgreeIdx = z;
							}
						}
						if (aggreedFlag < 0 && pushAgreeIdx < 0)
							break;
						// The agreement dialog cannot be cancelled, so the user must leave it
						// through its own cancel or OK buttons.
						agreeDialog = new AlertDialog.Builder(this)
								.create();
						View titleView = LayoutInflater.from(this).inflate(
								R.layout.normal_memer_agree_dialog_title, null);
						agreeDialog.setCustomTitle(titleView);
						View parentView = buildAgreeDialogView(provisionObj);
						agreeDialog
								.setView(parentView, 0, 0, 0, 0);
						agreeDialog.setCancelable(false);
						agreeDialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
				break;
			case API_USER_INFO:

				if (virtualLoginPending) {
					virtualLoginPending = false;
					break;
				}
				// otherwise handled like a provision approval result
			case API_UPDATE_MEMBER_PROVISION_APPROVAL_NEW: {
				JSONObject jsonObj = (JSONObject) oNetTransaction.stats.error;
				int nProvisionErrorCode = Integer.parseInt((String) jsonObj
						.get("code"));

				// A 200 code from a provision approval, or from a user-info result not used up
				// above, moves on to content detail; any other code stops the chain.
				if (nProvisionErrorCode == 200) {
					TransferRecord record2 = new TransferRecord();
					record2.info.state = ApiEndpoint.API_CONTENTS_DETAIL;
					record2.info.params.put("cid", mainContent.getContentId());
					record2.info.params.put("mno", MemberPrefs
							.getInstance().getMno());
					record2.info.handler = getResponseHandler();
					PartList netOperation = new PartList();
					netOperation.addPart(record2);
					RequestDirector.dispatch(netOperation);
				}
				break;
			}
			default:
				break;
			}
		} catch (Exception e) {
			showErrorDialog(e, ServerConfig.serverMode);

		}
	}

	/**
	 * Payment result from the page. "0000" sends a gift-complete broadcast and closes, or sends a
	 * purchase-complete broadcast and then either shows the VOD series notice or starts downloads
	 * and closes. Any other code leaves the screen open, and the stored result URI is cleared in
	 * every case.
	 */
	@Override
	public final void onRequest(String resultCd, String resultMsg,
			String orderID, String oneAndOneAlldown) {
		String resultLog = (new StringBuilder())
				.append("onBillingResult=").append("a_sResultCd=")
				.append(resultCd).append("a_sResultMsg=").append(resultMsg).append("a_sOrderID=").append(orderID).append("a_sOneAndOneAlldown=").append(oneAndOneAlldown).toString();
		Logger.debug();

		if (resultCd.equals("0000")) {
			if (presentTno != null && presentTno.length() > 0) {
				Intent intent = new Intent(
						"com.almero.app.appsplay.billing_send_present_complete");
				intent.putExtra("CID", mainContent.getContentId());
				sendBroadcast(intent);
				finish();
			} else {
				Intent intent = new Intent(
						"com.almero.app.appsplay.billingcomplete");
				intent.putExtra("CID", mainContent.getContentId());
				sendBroadcast(intent);
				// A VOD or TV group item starts no downloads here; the notice is posted through
				// handler, and its OK button closes the screen.
				if (isVodSeries()) {
					ConfirmDialog dialog = new ConfirmDialog(this, dialogList);
					dialog.setTitle(getString(R.string.popup_billing_complete_vod_series_title));
					dialog.setMessage(getString(R.string.popup_billing_complete_vod_series_msg));
					dialog.setCancelable(false);
					dialog.setPositiveButton(
							getResources().getString(R.string.common_button_ok),
							new CloseAndExitListener(this));
					handler.post(new ShowBillingDialogTask(
							this, dialog));
				} else {
					startDownloads(oneAndOneAlldown);
					ToastType.showToast(ToastType.DEFAULT_TYPE, 0,
							getResources().getString(R.string.msg_toast_billing));
					finish();
				}
			}
		}
		((AppsPlayApplication) getApplication()).dataUri = null;
	}

	/**
	 * The page asks to close; the work is posted so it runs on the UI thread.
	 */
	@Override
	public final void onClose() {
		Logger.debug();
		handler.post(new PostBillingUrlTask(this));
	}

	/**
	 * Shows the page's alert through handler, skipped while the activity is finishing.
	 */
	@Override
	public final void onPair(String title, String message) {
		String alertLog = (new StringBuilder())
				.append("onCallAlert=").append("a_sTitle=").append(title).append("a_sMsg=")
				.append(message).toString();
		Logger.debug();

		try {
			if (!isFinishing()) {
				handler.post(new ShowAlertDialogTask(this, title, 
						message));
			}
		} catch (Exception exception) {
			exception.printStackTrace();

		}
	}

	/**
	 * Free-order result from the page. An empty code shows resultMsg in a cancelable dialog and
	 * clears the stored URI. A non-empty code other than "0000" does nothing, and the URI is
	 * cleared on success only in the non-gift branch; unlike onRequest, no toast is shown.
	 */
	@Override
	public final void onSubmit(String resultCd, String resultMsg, String orderID,
			String oneAndOneAlldown) {
		String resultLog = (new StringBuilder()).append("onFreeOrderResult=")
				.append(resultCd).toString();
		Logger.debug();

		if (resultCd.length() > 0) {
			if (resultCd.equals("0000")) {
				if (presentTno != null && presentTno.length() > 0) {
					Intent intent = new Intent(
							"com.almero.app.appsplay.billing_send_present_complete");
					intent.putExtra("CID", mainContent.getContentId());
					sendBroadcast(intent);
					finish();
				} else {

					Intent intent = new Intent(
							"com.almero.app.appsplay.billingcomplete");
					intent.putExtra("CID", mainContent.getContentId());
					sendBroadcast(intent);

					if (isVodSeries()) {
						ConfirmDialog dialog = new ConfirmDialog(this, dialogList);
						dialog.setTitle(getString(R.string.popup_billing_complete_vod_series_title));
						dialog.setMessage(getString(R.string.popup_billing_complete_vod_series_msg));
						dialog.setCancelable(false);
						dialog.setPositiveButton(
								getResources().getString(
										R.string.common_button_ok),
								new CloseAndExitListener(this));
						handler.post(new DialogOkTask(this,
								dialog));
					} else {
						startDownloads(oneAndOneAlldown);
						finish();
					}

					(((AppsPlayApplication) getApplication())).dataUri = null;
				}
			}
		}
		else {
			(((AppsPlayApplication) getApplication())).dataUri = null;

			if (!isFinishing()) {

				ConfirmDialog dialog = new ConfirmDialog(this, dialogList);
				dialog.setCancelable(true);
				dialog.setMessage(resultMsg);
				dialog.setPositiveButton(
						getResources().getString(R.string.common_button_ok),
						null);
				handler.post(new DialogCancelTask(this, dialog));
			}

		}
	}

	/**
	 * A single-choice list with vodSizePos preselected; the choice goes to
	 * SingleChoiceClickListener together with disId and itemId.
	 */
	@Override
	public final void onListSelect(String title, String disId, String itemId,
			String[] items, int vodSizePos) {
		Logger.debug();
		if (!isFinishing()) {

			ConfirmDialog dialog = new ConfirmDialog(this, dialogList);
			dialog.setTitle(title);
			dialog.setCancelable(true);
			dialog.setSingleChoiceItems(items, vodSizePos,
					new SingleChoiceClickListener(
							this, disId, itemId, vodSizePos));
			handler.post(new DialogRetryTask(this, dialog));
		}
	}

	@Override
	public final void onReload() {
		ConfirmDialog dialog = new ConfirmDialog(this, dialogList);
		handler.post(new BillingStatusDialogTask(this, dialog));

	}


	/**
	 * The dialog cannot be cancelled, so its OK button is the only way to leave it.
	 */
	@Override
	public final void onUpdate(String title, String message) {
		try {
			String alertLog = (new StringBuilder())
					.append("onBillingChkAlert=").append("a_sTitle=").append(title)
					.append("a_sMsg=").append(message).toString();
			Logger.debug();
			if (!isFinishing()) {

				ConfirmDialog dialog = new ConfirmDialog(this, dialogList);
				dialog.setCancelable(false);
				dialog.setTitle(title);
				dialog.setMessage(message);
				dialog.setPositiveButton(
						getResources().getString(R.string.common_button_ok),
						new DismissShowWebListener(this));
				handler.post(new ClosePopupRunnable(this, dialog));
			}
		} catch (Exception exception) {
			exception.toString();
			Logger.debug();
		}
	}

	/**
	 * Hands the package name to a posted runnable so the acknowledgement runs on the UI thread.
	 */
	@Override
	public final void onMessage(String sPackageName) {
		handler.post(new PackageInstallAckRunnable(this,
				sPackageName));
	}

	@Override
	public final void onShow() {
		handler.post(new LoadAccountRunnable(this));
	}

	/**
	 * Inflates the agreement view and wires it up; the caller sets it as the dialog body. Only
	 * AP_PV01 and AP_PV10 entries get detail links, and the OK listener receives the whole
	 * provisions array with the check boxes.
	 */
	private View buildAgreeDialogView(JSONObject provisionObj)
			throws JSONException {

		View parentView = this.getLayoutInflater().inflate(
				R.layout.normal_member_agree_dialog_layout, null);
		LinearLayout lnProvisonsLayout = (LinearLayout) parentView
				.findViewById(R.id.normal_member_agree_layout);
		CheckBox allSelectCheck = (CheckBox) parentView
				.findViewById(R.id.tot_agree_push_check);
		CheckBox useAgreeCheck = (CheckBox) parentView
				.findViewById(R.id.use_agree_push_title);
		CheckBox persInfoAgreeCheck = (CheckBox) parentView
				.findViewById(R.id.person_info_agree_push_title);
		TextView useAgreeDetailBtn = (TextView) parentView
				.findViewById(R.id.use_agree_push_detail_button);
		TextView persInfoAgreeDetailBtn = (TextView) parentView
				.findViewById(R.id.person_info_agree_push_detail_button);
		Button bMemberIdBtn = (Button) parentView
				.findViewById(R.id.use_vegaid);
		Button bCancelBtn = (Button) parentView
				.findViewById(R.id.agree_push_cancel);
		bCancelBtn.setText(this.getResources().getString(R.string.common_button_cancel));
		Button bOkBtn = (Button) parentView.findViewById(R.id.agree_push_ok);
		CheckBox realtimePushCheckBox = (CheckBox) parentView
				.findViewById(R.id.new_push_check);
		// The realtime push box is hidden in the wizard, or when realtime notification is already
		// on.
		if (setupWizard || AppSettings.getInstance().isRealtimeNotiSettingOn()) {
			realtimePushCheckBox.setVisibility(View.GONE);
		}

		// The member id button is hidden in the wizard, or when an account name is already stored.
		if (setupWizard
				|| ((SkyAccountManager.getInstance().getAccountName() != null) && !(SkyAccountManager
						.getInstance().getAccountName().equals(""))))
			bMemberIdBtn.setVisibility(View.GONE);
		JSONArray object = provisionObj.getJSONArray("PROVISIONS");
		for (int i = 0; i < object.length(); i++) {
			JSONObject normalJsonObj = object.getJSONObject(i);
			String gubun = normalJsonObj.getString("GUBUN");
			if (gubun.equals("AP_PV01")) {
				bindProvisionLink(useAgreeDetailBtn, normalJsonObj);
			} else if (gubun.equals("AP_PV10")) {
				bindProvisionLink(persInfoAgreeDetailBtn, normalJsonObj);

			}
		}
		// The all-select box and the two single boxes each get a listener that receives the
		// related boxes, so each listener can act on the other boxes.
		allSelectCheck.setOnClickListener(new BillingSelectAllCheckListener(
				this, allSelectCheck, useAgreeCheck,
				persInfoAgreeCheck));
		useAgreeCheck.setOnClickListener(new CheckBoxSyncListener(
				this, useAgreeCheck, allSelectCheck));
		persInfoAgreeCheck
				.setOnClickListener(new ReceiveNotiSyncListener(
						this, persInfoAgreeCheck, allSelectCheck));
		bMemberIdBtn.setOnClickListener(new AccountCheckClickListener(
				this, realtimePushCheckBox));
		bCancelBtn.setOnClickListener(new AgreeCloseClickListener(
				this, realtimePushCheckBox));
		bOkBtn.setOnClickListener(new ProvisionApproveClickListener(this,
				lnProvisonsLayout, useAgreeCheck, persInfoAgreeCheck, allSelectCheck,
				object, realtimePushCheckBox));
		return parentView;
	}

	/**
	 * Ties a detail button to its provision entry, so a click hands that entry to
	 * ProvisionLoadClickListener.
	 */
	public void bindProvisionLink(TextView button, JSONObject normalJsonObj) {
		button.setOnClickListener(new ProvisionLoadClickListener(
				this, normalJsonObj));
	}

	/**
	 * True for a VOD or TV item with the content type flag; such items show the series notice
	 * after payment instead of downloading.
	 */
	final boolean isVodSeries() {
		return (isVodOrTv() && mainContent.getContentType());
	}

	/**
	 * Returns false, rather than throwing, when mainContent is null.
	 */
	final boolean isVodOrTv() {
		return (mainContent != null && (mainContent.getKindType().equals("VOD") || mainContent
				.getKindType().equals("TV")));
	}

	/**
	 * s replaces the default message only when non-empty. The id field is filled with the stored
	 * user id and locked.
	 */
	public final void showPasswordDialog(String s,
			android.content.DialogInterface.OnClickListener confirmOkListener,
			android.content.DialogInterface.OnClickListener confirmCancelListener) {
		ConfirmDialog dialog = new ConfirmDialog(this, dialogList);
		dialog.setIcon(R.drawable.popup_icon03);
		dialog.setTitle(getResources().getString(R.string.confirmpassword_title));
		dialog.setCancelable(true);

		dialog.setPositiveButton(
				getResources().getString(R.string.common_button_ok),
				confirmOkListener);
		dialog.setNegativeButton(
				getResources().getString(R.string.common_button_cancel),
				confirmCancelListener);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View initialView = inflater.inflate(
				R.layout.dialog_confirmpassword, null);
		TextView messageView = (TextView) initialView
				.findViewById(R.id.confirm_msg);
		EditText idEditText = (EditText) initialView
				.findViewById(R.id.idEditText);
		passwordEdit = (EditText) initialView
				.findViewById(R.id.pwEditText);
		passwordEdit.addTextChangedListener(new PasswordTextWatcher(
				this));
		idEditText.setText(MemberPrefs.getInstance().getUserId());
		idEditText.setEnabled(false);
		if (s != null && s.length() > 0) {
			messageView.setText(s);
		}
		dialog.setView(initialView);

		dialog.setOnKeyListener(new SearchKeyBlockListener(this));
		passwordDialog = dialog.showDialog();
		// Checked once, right after showing: the OK button is enabled only for 4 to 12 characters,
		// so with the field empty (length 0) it starts disabled.
		if (passwordEdit.getText().length() < 4
				|| passwordEdit.getText().length() > 12) {
			if (passwordDialog != null
					&& passwordDialog
							.getButton(DialogInterface.BUTTON_POSITIVE) != null)
				passwordDialog
						.getButton(DialogInterface.BUTTON_POSITIVE)
						.setEnabled(false);
		} else {
			if (passwordDialog != null
					&& passwordDialog
							.getButton(DialogInterface.BUTTON_POSITIVE) != null)
				passwordDialog
						.getButton(DialogInterface.BUTTON_POSITIVE)
						.setEnabled(true);
		}
		// The dialog's frame around the custom view loses its padding, so the view fills the
		// frame.
		FrameLayout rootView = (FrameLayout) initialView.getParent();
		if (rootView != null)

			rootView.setPadding(0, 0, 0, 0);
	}

	/**
	 * progressDialog must not be null; after onDestroy sets it to null, calling this would throw.
	 */
	private void dismissProgress() {
		if (progressDialog.isShowing())
			progressDialog.dismiss();
	}

	@Override
	public final void onResult(boolean boolResult) {
		resultReceived = boolResult;
	}

	@Override
	public final void onHide() {
		handler.post(new HideKeyboardRunnable(this));
	}

	/**
	 * Only in debug mode, volume up also posts a web view reload; the key still goes to super, so
	 * the volume still changes.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (AppConfig.debugMode) {
			String keyLog = "keyCode=" + keyCode;
			Logger.debug();

			if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
				handler.post(new ReloadWebViewRunnable(this));
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Builds the approval request for the given provisions; returns null when nothing is to be sent.
	 */
	static JSONObject buildProvisionApproval(JSONArray provisions) throws JSONException {
		// Every provision other than AP_PV11 adds an entry, and AP_PV11 is added only when member
		// state is not 2. For example, [AP_PV01, AP_PV11] gives one entry with state 2 and two
		// entries otherwise.
		JSONArray approvalList = new JSONArray();
		for (int i = 0; i < provisions.length(); i++) {
			JSONObject provision = provisions.getJSONObject(i);
			String gubun = provision.getString("GUBUN");
			JSONObject approval = new JSONObject();
			// For these eight codes the service id, code, version and language are copied into the
			// entry.
			if (gubun.equals("VG_PV01") || gubun.equals("VG_PV02") || gubun.equals("VG_PV03")
					|| gubun.equals("VG_PV04") || gubun.equals("AP_PV01") || gubun.equals("AP_PV02")
					|| gubun.equals("AP_PV10") || gubun.equals("AP_PV11")) {
				approval.put("SERVICE_ID", provision.get("SERVICE_ID"));
				approval.put("GUBUN", provision.get("GUBUN"));
				approval.put("VERSION", provision.get("VERSION"));
				approval.put("LANGUAGE", provision.get("LANGUAGE"));
			}
			if (!gubun.equals("AP_PV11") || gubun.equals("AP_PV11")
					&& AppSettings.getInstance().getMemberState() != 2) {
				approvalList.put(approval);
			}
		}
		JSONObject request;
		// An empty list, such as an input holding only AP_PV11 while member state is 2, yields
		// null.
		if (approvalList.length() <= 0) {
			request = null;
		} else {
			request = new JSONObject();
			request.put("DATA", approvalList);
			request.put("DEVICE_ID", AppsPlayUtil.getDeviceId());
			request.put("LANGUAGE", "KO");
			// MNO and ID are added only when a non-empty account name is stored.
			if (SkyAccountManager.getInstance().getAccountName() != null
					&& !SkyAccountManager.getInstance().getAccountName().equals("")) {
				request.put("MNO", MemberPrefs.getInstance().getMno());
				request.put("ID", SkyAccountManager.getInstance().getAccountName());
			}
		}
		return request;
	}

	/**
	 * Showing only when it is not already up keeps repeated calls from stacking the same window.
	 */
	final void showProgress() {
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	final void handleUnrecoverable() {
		handler.post(new CallAppFunctionRunnable(this));
	}

	final void prepareBillingWebView() {
		billingWebView.stopLoading();
		billingWebView.clearHistory();
	}

	/**
	 * Removes every cookie in the app's shared CookieManager, not just the payment page's cookies.
	 */
	final void clearCookieForAccountDelete() {
		CookieManager.getInstance().removeAllCookie();
	}

	/**
	 * The same gift-mode test that onCreate and loadBillingWebView use on presentTno.
	 */
	final boolean isPresent() {
		return presentTno != null && presentTno.length() != 0;
	}

	/**
	 * Shown only for items ResolutionDialog.isVodOrTv accepts; the picked resolution goes to
	 * PasswordConfirmCallback.
	 */
	final void showResolutionDialog() {
		if (ResolutionDialog.isVodOrTv(mainContent)) {
			ResolutionDialog dialog = new ResolutionDialog(context, dialogList,
					mainContent);
			dialog.setIcon(R.drawable.popup_icon02);
			dialog.setTitle(getResources().getString(R.string.vod_resolution_popup_title));
			dialog.setSelectionListener(new PasswordConfirmCallback(this));
			dialog.showDialog();
		}
	}

	/**
	 * The flag and the button layout change at once, and the rest of the hiding is posted to
	 * handler.
	 */
	final void hideDetailTopView() {
		detailVisible = false;
		detailTopView.hideButtonLayout();
		handler.post(new DetailTopHideRunnable(this));
	}

	final void showErrorNotice() {
		ConfirmDialog dialog = new ConfirmDialog(context, dialogList);
		dialog.setTitle(R.string.error_title_noti);
		dialog.setCancelable(true);
		dialog.setDefaultErrorMessage();
		dialog.setPositiveButton(context.getResources().getString(R.string.common_button_ok),
				null);
		dialog.showDialog();
	}

	/**
	 * These four are built in the constructor; billingReceiver is registered in onCreate for two
	 * actions and unregistered in onDestroy.
	 */
	android.content.DialogInterface.OnClickListener confirmOkListener;
	android.content.DialogInterface.OnClickListener confirmCancelListener;
	BroadcastReceiver billingReceiver;
	public ResultListener resultListener;
}
