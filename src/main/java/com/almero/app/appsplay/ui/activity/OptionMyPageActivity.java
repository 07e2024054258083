/*
 * Runs the My Page screen, a list of rows for orders, updates, uploads, mileage, coupons, gifts,
 * notices, terms and settings. Each row's enabled state, text colour, arrow, badge and description
 * depend on whether the user is logged in, in member state 1, or logged out. onCreate wires the
 * rows and picks a starting state. onResume dispatches a member-type check, a virtual login or the
 * My Page summary through RequestDirector, and replies arrive in onRequestPrepared, which fills
 * the description fields and re-applies the state. The My Page and Facebook profile requests share
 * the two-slot arrLoadingFlg array, and the progress layout hides only when both slots are clear.
 */
package com.almero.app.appsplay.ui.activity;

import stubs.android.view.RearWindow;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.AppConfig;
import com.almero.app.appsplay.PhoneModel;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.UploadException;
import com.almero.app.appsplay.facebook.FacebookHelper;
import com.almero.app.appsplay.facebook.FacebookSession;
import com.almero.app.appsplay.facebook.FacebookSessionHelper;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.comp.FacebookLoginButton;
import com.almero.app.appsplay.ui.manager.SkyAccountManager;
import com.almero.app.appsplay.ui.view.TitleBarView;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.MemberPrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests are sent as TransferRecord parts in a PartList. Their outcomes come back through the
 * overridden onRequestPrepared, onErrorWithRequest, onErrorRetry and onRequestResult, each keyed
 * on info.state.
 */
public class OptionMyPageActivity extends BaseActivity {

	private LinearLayout orderLayout;
	private LinearLayout updateLayout;
	private LinearLayout uploadLayout;
	private LinearLayout mileageLayout;
	private LinearLayout couponLayout;
	private LinearLayout giftLayout;
	private LinearLayout noticeLayout;
	private LinearLayout tncLayout;
	private LinearLayout settingLayout;

	private TextView settingDescText;

	/**
	 * Text for the top login/account button. Each state method sets it to the go-to-login string,
	 * and the My Page reply sets it to an account string that contains the user id.
	 */
	String m_sStrChange = "";

	/**
	 * Cached descriptions for each row. Both state methods and the My Page reply write them, and
	 * the reply pushes them to the views. A field the reply leaves alone keeps the text an earlier
	 * state method gave it.
	 */
	private String sORDERmsg = "";
	private String sUPDATEmsg = "";
	private String sUPLOADmsg = "";
	private String sMILEAGEmsg = "";
	private String sCOUPONmsg = "";
	private String sGIFTmsg = "";
	private String sNOTICEmsg = "";
	private String sTNCmsg = "";

	/**
	 * Read from the "cache" preferences key "Number". The value 4 changes the activity id, adds a
	 * title bar, and makes several error paths close the screen.
	 */
	public int userType = 0;

	FacebookSession facebookSession;
	private FacebookLoginButton facebookLoginButton;

	private MyPageFacebookCallback facebookLoginCallback;
	private MyPageFacebookListener facebookLogoutCallback;

	/**
	 * Snapshot of the login status, refreshed on each reply. onResume compares it with the live
	 * status to detect a login change made while the screen was away.
	 */
	boolean isLoggedIn = false;
	boolean isDataLoaded = false;

	// Touch Y values and scroll step written by MyPageRearTouchCallback.
	int orderCount, uploadCount, couponCount, giftCount;

	// 0: 마이페이지 조회, 1: 페이스북 조회
	boolean[] arrLoadingFlg = new boolean[]{false, false};

	Button loginButton;
	SpannableString loginButtonSpan;

	/**
	 * Registered for the accounts-delete action in onCreate and unregistered in onDestroy.
	 */
	BroadcastReceiver accountsDeleteReceiver = new MyPageAccountsReceiver(this);


	public OptionMyPageActivity() {
	}

	/**
	 * The activity id is chosen from the stored user type before super.onCreate runs, so the base
	 * class setup already sees it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		userType = getSharedPreferences("cache", Activity.MODE_PRIVATE).getInt("Number", 0);
		if(userType == 4)
			activityId = 6;
		else
			activityId = 1;

		Logger.traceCall();
		super.onCreate(savedInstanceState);
		isLoggedIn = AppsPlayUtil.isLoggedIn();

		// Must run before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.mypageactivity_main);

		SharedPreferences cache = null;
		cache = getSharedPreferences("cache", Activity.MODE_PRIVATE);
		userType = cache.getInt("Number", 0);
		Logger.traceCall();

		// The width -1 and height -2 passed to addView are MATCH_PARENT and WRAP_CONTENT. The
		// title bar spans the row at its natural height.
		if(userType == 4){
		String strMyApps = getResources().getString(R.string.mypageactivity_main_header);
		TitleBarView titleBarView = new TitleBarView(this, strMyApps);
		LinearLayout linearlayout = (LinearLayout) findViewById(R.id.toptitle_view);
		linearlayout.addView(titleBarView, -1, -2);
		}

		// 목록 버튼 글자 변경
		String strChange = "m_sLoginBtnText : " + m_sStrChange;
		Logger.traceCall();
		// m_sStrChange is still its empty initial value here. The state method chosen below
		// replaces the button text.
		loginButton = (Button) findViewById(R.id.loginbtn);
		loginButton.setText(m_sStrChange);
		loginButton.setOnClickListener(new MyPageAccountClickListener(this));
		settingLayout = (LinearLayout) findViewById(R.id.setting_layout);
		settingLayout.setOnClickListener(new MyPageSettingClickListener(this));

		orderLayout = (LinearLayout) findViewById(R.id.mypageactivity_order_layout);
		orderLayout.setOnClickListener(new MyPageOrderClickListener(this));
		updateLayout = (LinearLayout) findViewById(R.id.mypageactivity_update_layout);
		updateLayout.setOnClickListener(new MyPageNewUpdateClickListener(this));
		uploadLayout = (LinearLayout) findViewById(R.id.mypageactivity_upload_layout);
		uploadLayout.setOnClickListener(new MyPageUploadHistoryClickListener(this));
		mileageLayout = (LinearLayout) findViewById(R.id.mypageactivity_mileage_layout);
		mileageLayout.setOnClickListener(new MyPageMileageClickListener(this));
		couponLayout = (LinearLayout) findViewById(R.id.mypageactivity_coupon_layout);
		couponLayout.setOnClickListener(new MyPageCouponClickListener(this));
		giftLayout = (LinearLayout) findViewById(R.id.mypageactivity_gift_layout);
		giftLayout.setOnClickListener(new MyPagePresentClickListener(this));
		noticeLayout = (LinearLayout) findViewById(R.id.mypageactivity_notice_layout);
		noticeLayout.setOnClickListener(new MyPageNoticeClickListener(this));
		tncLayout = (LinearLayout) findViewById(R.id.mypageactivity_tnc_layout);
		tncLayout.setOnClickListener(new MyPageTncClickListener(this));

														// 주문배송내역, 마일리지/쿠폰, 업데이트, 다운로드/업로드 이력, 선물, 최신 소식, 설정

		if(isLoggedIn){

			((TextView)findViewById(R.id.orderText)).setTextColor(getResources().getColor(R.color.color_000000));
			((TextView)findViewById(R.id.updateText)).setTextColor(getResources().getColor(R.color.color_000000));
			((TextView)findViewById(R.id.uploadText)).setTextColor(getResources().getColor(R.color.color_000000));
			((TextView)findViewById(R.id.mileageText)).setTextColor(getResources().getColor(R.color.color_000000));
			((TextView)findViewById(R.id.couponText)).setTextColor(getResources().getColor(R.color.color_000000));
			((TextView)findViewById(R.id.giftText)).setTextColor(getResources().getColor(R.color.color_000000));
			((TextView)findViewById(R.id.settingText)).setTextColor(getResources().getColor(R.color.color_000000));

			((TextView)findViewById(R.id.orderDescText)).setTextColor(getResources().getColor(R.color.color_696969));
			((TextView)findViewById(R.id.updateDescText)).setTextColor(getResources().getColor(R.color.color_696969));
			((TextView)findViewById(R.id.uploadDescText)).setTextColor(getResources().getColor(R.color.color_696969));
			((TextView)findViewById(R.id.mileageDescText)).setTextColor(getResources().getColor(R.color.color_696969));
			((TextView)findViewById(R.id.couponDescText)).setTextColor(getResources().getColor(R.color.color_696969));
			((TextView)findViewById(R.id.giftDescText)).setTextColor(getResources().getColor(R.color.color_696969));

			// In the logged-in branch only the mileage, coupon and gift rows get their arrows and
			// are enabled explicitly. The other rows keep whatever state the layout gives them.
			findViewById(R.id.mileage_next).setVisibility(View.VISIBLE);
			findViewById(R.id.coupon_next).setVisibility(View.VISIBLE);
			findViewById(R.id.gift_next).setVisibility(View.VISIBLE);

			loginButton.setEnabled(true);

			mileageLayout.setEnabled(true);
			couponLayout.setEnabled(true);
			giftLayout.setEnabled(true);

			settingDescText = (TextView)findViewById(R.id.settingDescText);
			settingDescText.setVisibility(View.GONE);
		}else{
			// Member state 1 gets the partial view. Every other state when not logged in is
			// treated as fully logged out.
			if(AppSettings.getInstance().getMemberState() == 1){
				applyPartialLoginState();

			}else{

				applyLoggedOutState();

			}
		}

		// The receiver listens for the accounts-delete broadcast for the activity's whole life.
		// The onDestroy unregister must stay paired with this call.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.almero.app.appsplay.APPSPLAY_ACCOUNTS_DELETE");
    	registerReceiver(accountsDeleteReceiver, filter);

		//Vega 단말만 적용
		if (PhoneModel.isLevelSeven(Build.MODEL)) {

			// On models for which PhoneModel.isLevelSeven is true, a rear-touch callback tied to
			// the page's scroll view is installed on the window.
			ScrollView scroll = (ScrollView)findViewById(R.id.scrollView1);

			RearWindow.setRearCallback(getWindow(), new MyPageRearTouchCallback(this, scroll));
		}
	}

	/**
	 * Does nothing unless the Facebook session is valid. Otherwise it raises the Facebook loading
	 * slot and sends a query for the current user's uid, name, email and small picture. The
	 * FACEBOOK_FQL branch of onRequestPrepared later puts the email into the Facebook button text.
	 */
	void requestFacebookProfile() {
		if (facebookSession.isSessionValid()) {
			arrLoadingFlg[nFacebookIndex] = true;
			setLoadingVisible(true);
			TransferRecord transferRecord = new TransferRecord();
			transferRecord.info.state = ApiEndpoint.FACEBOOK_FQL;
			transferRecord.info.handler = getResponseHandler();
			transferRecord.info.extras.put("Content-Type", "text/javascript; charset=UTF-8");
			transferRecord.info.params.put("access_token", facebookSession.getAccessToken());
			transferRecord.info.params.put("q", "SELECT uid, name, email, pic_small FROM user WHERE uid = me()");
			PartList partList = new PartList();
			partList.addPart(transferRecord);
			RequestDirector.dispatch(partList);
		}
	}

	/**
	 * View for member state 1. The login button, order, update and settings rows stay usable.
	 * Upload, mileage, coupon and gift are disabled, greyed, stripped of arrows and new badges,
	 * and show the login-required text.
	 */
	private void applyPartialLoginState(){
		loginButton.setEnabled(true);
		orderLayout.setEnabled(true);
		updateLayout.setEnabled(true);
		//because is not buyer
		uploadLayout.setEnabled(false);
		mileageLayout.setEnabled(false);
		couponLayout.setEnabled(false);
		giftLayout.setEnabled(false);

		settingLayout.setEnabled(true);

		((TextView)findViewById(R.id.orderText)).setTextColor(getResources().getColor(R.color.color_000000));
		((TextView)findViewById(R.id.updateText)).setTextColor(getResources().getColor(R.color.color_000000));
		((TextView)findViewById(R.id.uploadText)).setTextColor(getResources().getColor(R.color.color_909090));
		((TextView)findViewById(R.id.mileageText)).setTextColor(getResources().getColor(R.color.color_909090));
		((TextView)findViewById(R.id.couponText)).setTextColor(getResources().getColor(R.color.color_909090));
		((TextView)findViewById(R.id.giftText)).setTextColor(getResources().getColor(R.color.color_909090));
		((TextView)findViewById(R.id.settingText)).setTextColor(getResources().getColor(R.color.color_000000));

		((TextView)findViewById(R.id.orderDescText)).setTextColor(getResources().getColor(R.color.color_696969));
		((TextView)findViewById(R.id.updateDescText)).setTextColor(getResources().getColor(R.color.color_696969));
		((TextView)findViewById(R.id.uploadDescText)).setTextColor(getResources().getColor(R.color.color_909090));
		((TextView)findViewById(R.id.mileageDescText)).setTextColor(getResources().getColor(R.color.color_909090));
		((TextView)findViewById(R.id.couponDescText)).setTextColor(getResources().getColor(R.color.color_909090));
		((TextView)findViewById(R.id.giftDescText)).setTextColor(getResources().getColor(R.color.color_909090));

		findViewById(R.id.order_next).setVisibility(View.VISIBLE);
		findViewById(R.id.update_next).setVisibility(View.VISIBLE);

		findViewById(R.id.upload_next).setVisibility(View.GONE);
		findViewById(R.id.mileage_next).setVisibility(View.GONE);
		findViewById(R.id.coupon_next).setVisibility(View.GONE);
		findViewById(R.id.gift_next).setVisibility(View.GONE);


		((ImageView)findViewById(R.id.uploadNew)).setVisibility(View.GONE);
		((ImageView)findViewById(R.id.couponNew)).setVisibility(View.GONE);
		((ImageView)findViewById(R.id.giftNew)).setVisibility(View.GONE);

		// The button keeps the go-to-login text, but in this state a click opens the sync settings
		// listener instead of the login listener.
		m_sStrChange = getResources().getString(R.string.mypageactivity_main_btn_goto_login);
		loginButton.setOnClickListener(new MyPageSyncSettingsClickListener(this));
		String noLoginDescUpload = getResources().getString(R.string.mypageactivity_main_login_required);

		((TextView)findViewById(R.id.uploadDescText)).setText(noLoginDescUpload);
		((TextView)findViewById(R.id.mileageDescText)).setText(noLoginDescUpload);
		((TextView)findViewById(R.id.couponDescText)).setText(noLoginDescUpload);
		((TextView)findViewById(R.id.giftDescText)).setText(noLoginDescUpload);

		settingDescText = (TextView)findViewById(R.id.settingDescText);
		settingDescText.setVisibility(View.GONE);

		// Caching the login-required text means a later My Page reply that skips one of these
		// rows, such as an upload_cnt of "null", leaves this text in place.
		sUPLOADmsg = noLoginDescUpload;
		sMILEAGEmsg = noLoginDescUpload;
		sCOUPONmsg = noLoginDescUpload;
		sGIFTmsg = noLoginDescUpload;

		loginButton.setText(m_sStrChange);
	}

	/**
	 * Fully logged-out view. Every row, including settings, is disabled and greyed, and all arrows
	 * and new badges are hidden. Only the login button stays enabled, wired to the login listener.
	 */
	void applyLoggedOutState(){
		loginButton.setEnabled(true);
		orderLayout.setEnabled(false);
		updateLayout.setEnabled(false);
		uploadLayout.setEnabled(false);
		mileageLayout.setEnabled(false);
		couponLayout.setEnabled(false);
		giftLayout.setEnabled(false);

		settingLayout.setEnabled(false);

		((TextView)findViewById(R.id.orderText)).setTextColor(getResources().getColor(R.color.color_909090));
		((TextView)findViewById(R.id.updateText)).setTextColor(getResources().getColor(R.color.color_909090));
		((TextView)findViewById(R.id.uploadText)).setTextColor(getResources().getColor(R.color.color_909090));
		((TextView)findViewById(R.id.mileageText)).setTextColor(getResources().getColor(R.color.color_909090));
		((TextView)findViewById(R.id.couponText)).setTextColor(getResources().getColor(R.color.color_909090));
		((TextView)findViewById(R.id.giftText)).setTextColor(getResources().getColor(R.color.color_909090));
		((TextView)findViewById(R.id.settingText)).setTextColor(getResources().getColor(R.color.color_909090));

		((TextView)findViewById(R.id.orderDescText)).setTextColor(getResources().getColor(R.color.color_909090));
		((TextView)findViewById(R.id.updateDescText)).setTextColor(getResources().getColor(R.color.color_909090));
		((TextView)findViewById(R.id.uploadDescText)).setTextColor(getResources().getColor(R.color.color_909090));
		((TextView)findViewById(R.id.mileageDescText)).setTextColor(getResources().getColor(R.color.color_909090));
		((TextView)findViewById(R.id.couponDescText)).setTextColor(getResources().getColor(R.color.color_909090));
		((TextView)findViewById(R.id.giftDescText)).setTextColor(getResources().getColor(R.color.color_909090));

		findViewById(R.id.order_next).setVisibility(View.GONE);
		findViewById(R.id.update_next).setVisibility(View.GONE);
		findViewById(R.id.upload_next).setVisibility(View.GONE);
		findViewById(R.id.mileage_next).setVisibility(View.GONE);
		findViewById(R.id.coupon_next).setVisibility(View.GONE);
		findViewById(R.id.gift_next).setVisibility(View.GONE);

		((ImageView)findViewById(R.id.orderNew)).setVisibility(View.GONE);
		((ImageView)findViewById(R.id.updateNew)).setVisibility(View.GONE);
		((ImageView)findViewById(R.id.uploadNew)).setVisibility(View.GONE);
		((ImageView)findViewById(R.id.couponNew)).setVisibility(View.GONE);
		((ImageView)findViewById(R.id.giftNew)).setVisibility(View.GONE);

		m_sStrChange = getResources().getString(R.string.mypageactivity_main_btn_goto_login);
		loginButton.setOnClickListener(new MyPageLoginClickListener(this));
		String noLoginDesc = getResources().getString(R.string.mypageactivity_main_login_required);

		((TextView)findViewById(R.id.orderDescText)).setText(noLoginDesc);
		((TextView)findViewById(R.id.updateDescText)).setText(noLoginDesc);
		((TextView)findViewById(R.id.uploadDescText)).setText(noLoginDesc);
		((TextView)findViewById(R.id.mileageDescText)).setText(noLoginDesc);
		((TextView)findViewById(R.id.couponDescText)).setText(noLoginDesc);
		((TextView)findViewById(R.id.giftDescText)).setText(noLoginDesc);

		settingDescText = (TextView)findViewById(R.id.settingDescText);
		// Only the logged-out state shows the settings description, filled with the login-required
		// text. The other states hide it.
		settingDescText.setVisibility(View.VISIBLE);
		settingDescText.setText(noLoginDesc);

		sORDERmsg = noLoginDesc;
		sUPDATEmsg = noLoginDesc;
		sUPLOADmsg = noLoginDesc;
		sMILEAGEmsg = noLoginDesc;
		sCOUPONmsg = noLoginDesc;
		sGIFTmsg = noLoginDesc;

		loginButton.setText(m_sStrChange);
	}

	/**
	 * Icons are set by position. Because the menu was cleared first, positions 0 to 3 match the
	 * four add calls in order: wish, gift, search, setting.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.clear();

		menu.findItem(-12345);
		menu.add(0, 1, 0, getString(R.string.option_menu_wish));
		menu.add(0, 2, 1, getString(R.string.option_menu_gift));
		menu.add(0, 3, 2, getString(R.string.option_menu_search));
		menu.add(0, 4, 3, getString(R.string.option_menu_setting));
		menu.getItem(0).setIcon(R.drawable.dialogicon_07wish);
		menu.getItem(1).setIcon(R.drawable.dialogicon_04gift);
		menu.getItem(2).setIcon(R.drawable.dialogicon_06smartfinder);
		menu.getItem(3).setIcon(R.drawable.dialogicon_05setting);
		return super.onCreateOptionsMenu(menu);
	}


	/**
	 * Raises the My Page loading slot before dispatching either request kind. For virtual login,
	 * the slot stays raised until the chained My Page reply or a failed result clears it.
	 */
	void sendApiRequest(ApiEndpoint apiId, int virtualLoginType) {
		arrLoadingFlg[nLoadingIndex] = true;
		setLoadingVisible(true);
		// The member number comes from MemberPrefs at send time, so the request uses the current
		// account even after a switch.
		String sMno = MemberPrefs.getInstance().getMno();
		if (apiId == ApiEndpoint.API_OPTION_MYPAGE) {
			TransferRecord transferRecord = new TransferRecord();
			transferRecord.info.state = apiId;
			transferRecord.info.handler = getResponseHandler();
			transferRecord.info.params.put("mno", sMno);
			transferRecord.info.params.put("device_id", AppsPlayUtil.getDeviceId());
			String sNoticeSeq = "Latest Notificaiton seq : " + AppSettings.getInstance().getLatestNoticeSeq();
			Logger.traceCall();
			// The latest notice sequence is turned into a string by concatenation before it goes
			// into the params.
			transferRecord.info.params.put("recent_noti_seq", ""+AppSettings.getInstance().getLatestNoticeSeq());

			// The record is marked done when the two account ids differ. The request is dispatched
			// either way.
			if(!AppsPlayUtil.isVegaIdSameAsAppsPlayId()){
				transferRecord.info.done = true;
			}

			PartList partList = new PartList();
			partList.addPart(transferRecord);
			RequestDirector.dispatch(partList);
		}else if (apiId == ApiEndpoint.API_VIRTUAL_LOGIN) {
			// Sets a shared flag before sending. The caller's type travels in firstId: onResume
			// sends 1 and the chained call after a My Page reply sends 0.
			AppConfig.virtualLoginRequested = true;
			TransferRecord transferRecord = new TransferRecord();
			transferRecord.info.state = apiId;
			transferRecord.info.handler = getResponseHandler();
			transferRecord.info.firstId = virtualLoginType;
			PartList partList = new PartList();
			partList.addPart(transferRecord);
			RequestDirector.dispatch(partList);
		}
	}

	/**
	 * Central reply handler, dispatched on info.state. Any exception thrown inside, including
	 * number-format errors from reply fields, ends in the outer catch, which shows an error dialog
	 * and skips the remaining steps.
	 */
	@Override
	final protected void onRequestPrepared(TransferRecord trTransferRecord) {
		try {
			// Refreshed first so the rendering below and onResume's next comparison use the
			// current status.
			isLoggedIn = AppsPlayUtil.isLoggedIn();



			if ((ApiEndpoint)trTransferRecord.info.state == ApiEndpoint.API_OPTION_MYPAGE) {

				// The parsed JSON reply is read from stats.error.
				JSONObject sObject = (JSONObject) trTransferRecord.stats.error;

				m_sStrChange = getResources().getString(R.string.mypageactivity_main_btn_goto_account,  MemberPrefs.getInstance().getUserId());

				//주문/배송내역
				if(!sObject.getString("order_description").equals("") && sObject.getString("new_order_yn").equals("Y")){
					((ImageView)findViewById(R.id.orderNew)).setVisibility(View.VISIBLE);
				}else{
					((ImageView)findViewById(R.id.orderNew)).setVisibility(View.GONE);
				}
				// The order badge appears only when a description exists and new_order_yn is "Y".
				// An empty description shows the no-orders text instead.
				if(sObject.getString("order_description").equals("")){
					sORDERmsg = getResources().getString(R.string.mypageactivity_main_order_none);
				}else{
					sORDERmsg = sObject.getString("order_description");
				}

				//업데이트
				if(!sObject.getString("update_count").equals("") &&  !sObject.getString("update_count").equals("null"))
				{
					// update_count is read only when it is neither "" nor "null". A non-numeric
					// value throws and lands in the outer catch.
					if(Integer.parseInt(sObject.getString("update_count"))> 0 )
					{
						sUPDATEmsg = getResources().getString(R.string.mypageactivity_main_update_desc,sObject.getString("update_count"));
						((ImageView)findViewById(R.id.updateNew)).setVisibility(View.VISIBLE);
					}
					else
					{
						sUPDATEmsg = getResources().getString(R.string.mypageactivity_main_update_none);
					}
				}


				//설치된 VegaApp 중 서버 버전이 더 높은 패키지
				ArrayList<String> vegaAppUpdate = new ArrayList<String>();
				// Counts device-specific packages that are installed with an older version than
				// the server lists. Their names are kept in vegaAppUpdate for overlap checks
				// below.
				int vegaUpdateCount = 0;

				// Only on models where PhoneModel.isHighLevel is true, and only when
				// vegaapp_package is neither "" nor "null". Each entry must carry package_name and
				// version_code.
				if( PhoneModel.isHighLevel() && !sObject.getString("vegaapp_package").equals("") && !sObject.getString("vegaapp_package").equals("null")){


					JSONArray vegaapp_packageArry = sObject.getJSONArray("vegaapp_package");

					for(int i=0; i< vegaapp_packageArry.length() ; i++){
						JSONObject vegaObject = null;
						// A malformed entry, missing fields or with a non-numeric version, is
						// skipped by the catch without stopping the loop.
						try{
							vegaObject = vegaapp_packageArry.getJSONObject(i);

						String updateVegaPkg = vegaObject.getString("package_name");
						int updateVegaVer = Integer.parseInt(vegaObject.getString("version_code"));
						if(NetworkHelper.isPackageInstalled(updateVegaPkg)){
							// Counts only when the server's version_code is strictly greater. For
							// example, server 12 against installed 12 is not counted.
							if(updateVegaVer > NetworkHelper.getPackageVersionCode(updateVegaPkg)){
								vegaAppUpdate.add(updateVegaPkg);
								vegaUpdateCount++;
							}
						}
						}catch(Exception e){
							continue;
						}
					}

				}

				//업데이트 카운트
				int appsPlayUpdateCnt = 0;
				JSONArray updatePackageArry = null;

				// update_package is either "" or "null", meaning no list, or a JSON array of
				// package names. Only a real array is parsed.
				if(sObject.getString("update_package").equals("")
						|| sObject.getString("update_package").equals("null"))
				{
					updatePackageArry = null;
				}else{
					updatePackageArry = sObject.getJSONArray("update_package");
				}

				if(updatePackageArry !=null)
					appsPlayUpdateCnt = updatePackageArry.length();

				// Either branch of this test assigns the update text and badge, so it decides what
				// the update row finally shows.
				if( appsPlayUpdateCnt > 0 || vegaUpdateCount > 0){
					int appsPlayUpdateAppCnt = 0;
					boolean isInstalledPkg = false;
					int vegaAppUpdateCnt = 0;

					// Counts listed packages that are installed on the device. While doing so it
					// counts how many of those also appear in vegaAppUpdate, stopping at the first
					// match per package.
					for(int i=0; i < appsPlayUpdateCnt ; i++){
						if(updatePackageArry !=null)
						isInstalledPkg = NetworkHelper.isPackageInstalled(updatePackageArry.getString(i));

						if(isInstalledPkg){
							//VegaApp 업데이트와 겹치는 패키지 수
							if(PhoneModel.isHighLevel() && vegaAppUpdate.size() >0){
								for(int j=0; j < vegaAppUpdate.size() ; j++){
									String sCompare = "OptionMyPageActivity, compare updatePackage : "
															+ updatePackageArry.getString(i) + ", vegaAppUpdate : " + vegaAppUpdate.get(j);
									Logger.traceCall();
									if(updatePackageArry.getString(i).equals(vegaAppUpdate.get(j))){
										vegaAppUpdateCnt++;
										break;
									}
								}
							}
							appsPlayUpdateAppCnt++;
						}
					}

					// Packages in both lists are counted once. Example: vegaAppUpdate holds A and
					// B (2), and update_package is A, C, D with A and C installed (2 installed,
					// overlap 1). The total is 2 - 1 + 2 = 3, covering A, B and C.
					int totalAppUpdate = 0;
					if(vegaUpdateCount > 0){
						totalAppUpdate = vegaUpdateCount;
					}

					//겹치는 패키지는 한 번만 센다
					totalAppUpdate = totalAppUpdate - vegaAppUpdateCnt + appsPlayUpdateAppCnt;
					if( totalAppUpdate > 0){
						sUPDATEmsg = getResources().getString(R.string.mypageactivity_main_update_desc,totalAppUpdate);
						((ImageView)findViewById(R.id.updateNew)).setVisibility(View.VISIBLE);
					}else{
						// INVISIBLE hides the badge but keeps its space in the row, unlike the
						// GONE used by the state methods.
						sUPDATEmsg = getResources().getString(R.string.mypageactivity_main_update_none);
						((ImageView)findViewById(R.id.updateNew)).setVisibility(View.INVISIBLE);
					}

				}
				else
				{
					sUPDATEmsg = getResources().getString(R.string.mypageactivity_main_update_none);
					((ImageView)findViewById(R.id.updateNew)).setVisibility(View.INVISIBLE);
				}


				// 업로드
				if(!sObject.getString("upload_cnt").equals("") && !sObject.getString("upload_cnt").equals("null"))
				{
					// An empty or "null" upload_cnt leaves sUPLOADmsg at its earlier value. A
					// count of 0 shows the empty-upload text.
					if(Integer.parseInt(sObject.getString("upload_cnt")) > 0 )
					{
						sUPLOADmsg = getResources().getString(R.string.mypageactivity_main_upload_desc, Integer.parseInt(sObject.getString("upload_cnt")));
					}
					else
					{
						sUPLOADmsg = getResources().getString(R.string.myplay_upload_empty);
					}
				}


				//마일리지
				sMILEAGEmsg = getResources().getString(R.string.mypageactivity_main_mileage_desc, sObject.getString("mileage"));

				// coupon and gift are parsed without a guard. A non-numeric value throws, and the
				// outer catch shows an error dialog before any row text is written.
				if( Integer.parseInt(sObject.getString("coupon")) > 0 )
				{
					sCOUPONmsg = getResources().getString(R.string.mypageactivity_main_coupon_desc, sObject.getString("coupon"));
					((ImageView)findViewById(R.id.couponNew)).setVisibility(View.VISIBLE);
				}
				else
				{
					sCOUPONmsg = getResources().getString(R.string.mypageactivity_main_coupon_none);
				}


				if( Integer.parseInt(sObject.getString("gift")) > 0 )
				{
					sGIFTmsg = getResources().getString(R.string.mypageactivity_main_gift_desc, sObject.getString("gift"));
					((ImageView)findViewById(R.id.giftNew)).setVisibility(View.VISIBLE);
				}
				else
				{
					sGIFTmsg = getResources().getString(R.string.mypageactivity_main_gift_none);
				}

				// Unlike coupon and gift, a missing or non-numeric notice count falls back to 0
				// instead of aborting the reply.
				int i_notice_cnt = 0;
				try
				{
					i_notice_cnt = Integer.parseInt(sObject.getString("notice"));
				}
				catch(Exception e)
				{
					i_notice_cnt = 0;
					e.printStackTrace();
				}
				// The stored new-notice flag set here is what the noticeNew badge below reads.
				if(i_notice_cnt > 0){
					AppSettings.getInstance().setNewNoticeExists(true);
					sNOTICEmsg = getResources().getString(R.string.mypageactivity_main_notice_desc, i_notice_cnt);
				}else{
					AppSettings.getInstance().setNewNoticeExists(false);
					sNOTICEmsg = getResources().getString(R.string.mypageactivity_main_notice_none);
				}

				// The three agreements are read on every reply but stored only when the server's
				// update value is newer.
				String sAgreement1 = sObject.getString("agreement_1");
				String sAgreement2 = sObject.getString("agreement_2");
				String sAgreement3 = sObject.getString("agreement_3");
				String sTncUpdateDate = sObject.getString("agreement_up_date");
				sTNCmsg = getResources().getString(R.string.mypageactivity_main_tnc_desc, AppsPlayUtil.formatDate(OptionMyPageActivity.this, sTncUpdateDate));


				// A stored value that does not parse as an integer leaves this at 0, so any
				// positive server value counts as newer.
				int n_latestTncUpdate = 0;
					try	{
						n_latestTncUpdate = Integer.parseInt(AppSettings.getInstance().getTncLatestUpdate());
					} catch( NumberFormatException e ) {
						e.toString();
						Logger.traceCall();
					}
					String sTncLog = "sTncUpdateDate = " + sTncUpdateDate;
					Logger.traceCall();
					String sLatestTncLog = "n_latestTncUpdate = " + n_latestTncUpdate;
					Logger.traceCall();
				// Both values are compared as integers. For example, a stored 5 and a server 7
				// overwrite the three agreements and store 7. A server value that is not numeric
				// throws into the outer catch.
				if( Integer.parseInt(sTncUpdateDate) > n_latestTncUpdate ){
					AppSettings.getInstance().setTncAgreement1(sAgreement1);
					AppSettings.getInstance().setTncAgreement2(sAgreement2);
					AppSettings.getInstance().setTncAgreement3(sAgreement3);
					AppSettings.getInstance().setTncLatestUpdate(sTncUpdateDate);
				}

				String strMemberID = MemberPrefs.getInstance().getUserId();
				if(isLoggedIn){
					// indexOf finds the first occurrence of the user id in the button text, and
					// the span colours that many characters. For example, an id of length 3
					// starting at index 9 colours indices 9 to 11.
					int idStart = m_sStrChange.indexOf(strMemberID);
					loginButtonSpan = new SpannableString(m_sStrChange);
					loginButtonSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_388cc7)), idStart, idStart + strMemberID.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					loginButton.setText(loginButtonSpan);
				}else{
					loginButton.setText(m_sStrChange);
				}

				// Read live instead of from isLoggedIn, and handed to the touch listener so its
				// behaviour follows the current status.
				boolean loginStatus  = AppsPlayUtil.isLoggedIn();
				String sLoginStatus = "loginStatus  = " + loginStatus;
				Logger.traceCall();
				loginButton.setOnTouchListener(new MyPageTextTouchListener(this, loginStatus));

				// 새 공지 표시
				if(AppSettings.getInstance().isNewNoticeExists()){
					((ImageView)findViewById(R.id.noticeNew)).setVisibility(View.VISIBLE);
				}
				else{
					((ImageView)findViewById(R.id.noticeNew)).setVisibility(View.GONE);
				}

			  	// My Apps 항목별 설명
				((TextView)findViewById(R.id.orderDescText)).setText(sORDERmsg);
				((TextView)findViewById(R.id.updateDescText)).setText(sUPDATEmsg);
				((TextView)findViewById(R.id.uploadDescText)).setText(sUPLOADmsg);
				((TextView)findViewById(R.id.mileageDescText)).setText(sMILEAGEmsg);
				((TextView)findViewById(R.id.couponDescText)).setText(sCOUPONmsg);
				((TextView)findViewById(R.id.giftDescText)).setText(sGIFTmsg);
				((TextView)findViewById(R.id.noticeDescText)).setText(sNOTICEmsg);
				((TextView)findViewById(R.id.tncDescText)).setText(sTNCmsg);

				// The descriptions were just written from the reply. The partial and logged-out
				// methods then overwrite some of them with the login-required text, so in those
				// states the gated rows never show server values.
				if(isLoggedIn){

					((TextView)findViewById(R.id.orderText)).setTextColor(getResources().getColor(R.color.color_000000));
					((TextView)findViewById(R.id.updateText)).setTextColor(getResources().getColor(R.color.color_000000));
					((TextView)findViewById(R.id.uploadText)).setTextColor(getResources().getColor(R.color.color_000000));
					((TextView)findViewById(R.id.mileageText)).setTextColor(getResources().getColor(R.color.color_000000));
					((TextView)findViewById(R.id.couponText)).setTextColor(getResources().getColor(R.color.color_000000));
					((TextView)findViewById(R.id.giftText)).setTextColor(getResources().getColor(R.color.color_000000));
					((TextView)findViewById(R.id.settingText)).setTextColor(getResources().getColor(R.color.color_000000));

					((TextView)findViewById(R.id.orderDescText)).setTextColor(getResources().getColor(R.color.color_696969));
					((TextView)findViewById(R.id.updateDescText)).setTextColor(getResources().getColor(R.color.color_696969));
					((TextView)findViewById(R.id.uploadDescText)).setTextColor(getResources().getColor(R.color.color_696969));
					((TextView)findViewById(R.id.mileageDescText)).setTextColor(getResources().getColor(R.color.color_696969));
					((TextView)findViewById(R.id.couponDescText)).setTextColor(getResources().getColor(R.color.color_696969));
					((TextView)findViewById(R.id.giftDescText)).setTextColor(getResources().getColor(R.color.color_696969));

					findViewById(R.id.order_next).setVisibility(View.VISIBLE);
					findViewById(R.id.update_next).setVisibility(View.VISIBLE);
					findViewById(R.id.upload_next).setVisibility(View.VISIBLE);
					findViewById(R.id.mileage_next).setVisibility(View.VISIBLE);
					findViewById(R.id.coupon_next).setVisibility(View.VISIBLE);
					findViewById(R.id.gift_next).setVisibility(View.VISIBLE);

					loginButton.setEnabled(true);
					orderLayout.setEnabled(true);
					updateLayout.setEnabled(true);
					uploadLayout.setEnabled(true);
					mileageLayout.setEnabled(true);
					couponLayout.setEnabled(true);
					giftLayout.setEnabled(true);
					settingLayout.setEnabled(true);

					settingDescText = (TextView)findViewById(R.id.settingDescText);
					settingDescText.setVisibility(View.GONE);

				}else{
					if(AppSettings.getInstance().getMemberState() == 1){
						applyPartialLoginState();

					}else{

						applyLoggedOutState();
					}
				}

				// Clears the My Page slot. The spinner hides only if the Facebook slot is also
				// clear.
				arrLoadingFlg[nLoadingIndex] = false;
				setLoadingVisible(false);




				// A follow-up virtual login of type 0 is sent only when an auth token exists, the
				// user is not logged in, the SIM is not ready and a non-empty phone number is
				// available.
				if (SkyAccountManager.getInstance().getAuthToken() != null && !AppsPlayUtil.isLoggedIn()
						&& AppsPlayUtil.isSimNotReady()
						&& AppsPlayUtil.getPhoneNumber() != null && !AppsPlayUtil.getPhoneNumber().equals("")){
					sendApiRequest(ApiEndpoint.API_VIRTUAL_LOGIN, 0);
				}

			} else if ((ApiEndpoint)trTransferRecord.info.state == ApiEndpoint.API_VIRTUAL_LOGIN) {
				// A successful virtual login immediately requests a fresh My Page summary. The
				// return skips the trailing log call.
				isLoggedIn = AppsPlayUtil.isLoggedIn();
				sendApiRequest(ApiEndpoint.API_OPTION_MYPAGE, 0);
				return;

			}else if ((ApiEndpoint)trTransferRecord.info.state == ApiEndpoint.FACEBOOK_FQL) {
				try {


					// The profile is taken from the first element of the data array. An empty
					// array or a missing email throws JSONException.
					JSONObject sObject = (JSONObject)trTransferRecord.stats.error;
					JSONObject dataObject = (JSONObject)sObject.getJSONArray("data").get(0);
					sObject.toString();

					String fbLogoutStr = String.format(getResources().getString(R.string.mypageactivity_main_btn_fb_logout), dataObject.getString("email"));

					facebookLoginButton.setText(fbLogoutStr);
					arrLoadingFlg[nFacebookIndex] = false;
					setLoadingVisible(false);
				}catch (JSONException e) {
					// On a malformed profile reply the Facebook session is cleared and an error
					// dialog is shown. The Facebook loading slot is not cleared on this path.
					FacebookSessionHelper.clearSession(this);
					showErrorDialog(e, 0);
				}
			} else if ((ApiEndpoint)trTransferRecord.info.state == ApiEndpoint.API_MEMBER_NOT_BUYER_CHECK) {
				JSONObject sObject = (JSONObject)trTransferRecord.stats.error;
				try {
					// The guest code maps to a member state: "NB" gives 1. "N", or any non-empty
					// account name, gives 2. Anything else gives 0. A non-string guest value
					// throws ClassCastException into the outer catch.
					String resultCode = (String) sObject.get("guest");

					if(resultCode.equals("NB")){
						AppSettings.getInstance().setMemberState(1);

					}else if(resultCode.equals("N") || (SkyAccountManager.getInstance().getAccountName() != null && !SkyAccountManager.getInstance().getAccountName().equals("")) ){
						AppSettings.getInstance().setMemberState(2);
					}else{
						AppSettings.getInstance().setMemberState(0);

					}

				} catch (JSONException e) {
					showErrorDialog(e, 0);
				}
			}
			String sLoginTest = "!!!!!!!!!!!!!!!!!!!m_bIsLogin=" + isLoggedIn;
			Logger.traceCall();
		} catch (Exception e) {
			// Catches any failure from the branches above, including number parsing, and reports
			// it through the shared error dialog.
			showErrorDialog(e, 0);
		}
	}

	/**
	 * Image requests are ignored. An UploadException resets the screen to the partial or
	 * logged-out view and clears the My Page slot. Any other error closes the screen only when
	 * userType is 4.
	 */
	@Override
	public final void onErrorWithRequest(Exception exception, TransferRecord trTransferRecord) {
		if (trTransferRecord.info.state != ApiEndpoint.API_REQUEST_IMAGE) {
			if (exception instanceof UploadException) {
				isLoggedIn = AppsPlayUtil.isLoggedIn();
				if(AppSettings.getInstance().getMemberState() == 1){
					applyPartialLoginState();

				}else{
					applyLoggedOutState();
				}
				arrLoadingFlg[nLoadingIndex] = false;
				setLoadingVisible(false);
			} else {
				if (userType == 4) {
					finish();
				}
			}
		}
	}

	/**
	 * Retry code 1 after an UploadException resends the My Page request. Code 0 closes the screen
	 * when userType is 4. Every other combination does nothing.
	 */
	@Override
	public final void onErrorRetry(Exception exception, int i) {
		if (exception instanceof UploadException && i == 1) {
			Logger.traceCall();
			sendApiRequest(ApiEndpoint.API_OPTION_MYPAGE, 0);
		} else if (i == 0 && userType == 4) {
			finish();
		}
	}
	/**
	 * A virtual login result resets the view to partial or logged out and clears the My Page slot.
	 * Any other non-image result closes the screen when userType is 4.
	 */
	@Override
	public final void onRequestResult(int i, TransferRecord transferRecord) {
		if ((ApiEndpoint)transferRecord.info.state == ApiEndpoint.API_VIRTUAL_LOGIN) {
			isLoggedIn = AppsPlayUtil.isLoggedIn();
			if(AppSettings.getInstance().getMemberState() == 1){
				applyPartialLoginState();
			} else {
				applyLoggedOutState();

			}
			arrLoadingFlg[nLoadingIndex] = false;
			setLoadingVisible(false);
		}
		else {
			if ((ApiEndpoint)transferRecord.info.state != ApiEndpoint.API_REQUEST_IMAGE  ) {
				if (userType == 4) {
					finish();
				}
			}
		}
	}
	/**
	 * Runs on every return to the screen, so the data is refetched each time. When the
	 * virtual-login branch is taken, the My Page request is deferred until the virtual login reply
	 * arrives.
	 */
	@Override
	protected void onResume() {
		Logger.traceCall();
		super.onResume();

		// Applied before any request so a member in state 1 sees the partial view while the
		// summary loads.
		if(AppSettings.getInstance().getMemberState() == 1){
			applyPartialLoginState();
		}

		// A login status that differs from the last snapshot, or account ids that differ, triggers
		// a fresh member-type check. The method then falls through to the My Page request below.
		if(AppsPlayUtil.isLoggedIn() != isLoggedIn || !AppsPlayUtil.isVegaIdSameAsAppsPlayId()){//로그인 상태가 바뀌었거나 계정이 다를 때 회원 상태 확인
			Logger.traceCall();
			TransferRecord transferRecordGuest = new TransferRecord();
			transferRecordGuest.info.state = ApiEndpoint.API_MEMBER_NOT_BUYER_CHECK;
			transferRecordGuest.info.handler = getResponseHandler();

			// The account name is sent only when non-empty. The device id is always sent.
			if( SkyAccountManager.getInstance().getAccountName() != null && !SkyAccountManager.getInstance().getAccountName().equals("")){
				transferRecordGuest.info.params.put("ID", SkyAccountManager.getInstance().getAccountName());
			}

			transferRecordGuest.info.params.put("DEVICE_ID", AppsPlayUtil.getDeviceId());
			transferRecordGuest.info.result = false;

			PartList partListCheck = new PartList();
			partListCheck.addPart(transferRecordGuest);
			RequestDirector.dispatch(partListCheck);

		} else if (SkyAccountManager.getInstance().getAuthToken() != null && !AppsPlayUtil.isLoggedIn()){
			// A token without a login starts a type 1 virtual login. Returning here leaves the My
			// Page request to the virtual login reply handler.
			sendApiRequest(ApiEndpoint.API_VIRTUAL_LOGIN, 1);
			return;
		}

		sendApiRequest(ApiEndpoint.API_OPTION_MYPAGE, 0);

	}

	/**
	 * Any exception from unregistering or removing listeners is swallowed. Android, for example,
	 * throws IllegalArgumentException when unregistering a receiver that is not registered.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if(null != accountsDeleteReceiver)
				unregisterReceiver(accountsDeleteReceiver);

			FacebookHelper.removeAuthListener(facebookLoginCallback);
			FacebookHelper.removeListener(facebookLogoutCallback);


		} catch (Exception localException) {
			localException.getMessage();
			Logger.traceEntry();
		}
	}



	/**
	 * Showing is unconditional. Hiding succeeds only when every slot in arrLoadingFlg is false.
	 * For example, if the Facebook slot (1) is still true when the My Page reply clears slot 0,
	 * this returns early and the progress layout stays visible.
	 */
	public final void setLoadingVisible(boolean paramBoolean) {
		if (!paramBoolean) {
			for (int i = 0; i < arrLoadingFlg.length; i++) {
				String loadingFlg = "arrLoadingFlg[" + i + "] = " + arrLoadingFlg[i];
				Logger.traceCall();
				if (arrLoadingFlg[i] == true) {
					return ;
				}
			}
			findViewById(R.id.main_progress_layout).setVisibility(View.GONE);
		}
		else {
			findViewById(R.id.main_progress_layout).setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Slot positions in arrLoadingFlg: 0 for the My Page or virtual login requests and 1 for the
	 * Facebook profile request. The array size of 2 must cover both.
	 */
	private static int nLoadingIndex = 0;
	static int nFacebookIndex = 1;



}
