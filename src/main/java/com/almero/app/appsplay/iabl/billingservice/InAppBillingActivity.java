/*
 * Activity that runs one in-app purchase in an ExBillingWebView. onCreate reads the request fields
 * from the launching intent, builds a form body from member, device and screen values, POSTs it to
 * the configured pay URL, and registers itself as the view's JsBridgeCallbacks. Results come back
 * through those callbacks or, after an external payment app, through the dataUri that
 * BillingResultActivity stores and onResume checks. Each outcome is reported by a broadcast that
 * echoes the request fields plus a result code, and then the activity finishes.
 */
package com.almero.app.appsplay.iabl.billingservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.almero.app.appsplay.AppsPlayApplication;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ServerConfig;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.activity.BaseActivity;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.MemberPrefs;

public class InAppBillingActivity extends BaseActivity implements JsBridgeCallbacks{
	ExBillingWebView webView;
	private Context context = null;

	/**
	 * The same key names are used to read the launch extras and to write the result broadcast, so
	 * a receiver can match a result to its request.
	 */
	private final String nonceKey = "nonce";
	private final String timestampKey = "timestamp";
	private final String packageNameKey = "packagename";
	private final String versionCodeKey = "versioncode";
	private final String requestCodeKey = "requestcode";
	private final String cidKey = "cid";
	
	private final String resultCodeKey = "resultcode";
	private final String resultDataKey = "resultdata";
	private final String resultOrderIdKey = "result_orderid";
	
	/**
	 * Result codes travel as strings: "0" for success, "1" for cancel, "2" for error.
	 */
	public final String resultSuccess = "0";
	public final String resultCancel  = "1";
	public final String resultError   = "2";
	
	private int nonce;
	private long timestamp;
	private int requestCode;
	private String packageName;
	private String versionCode;
	private String cid;
	
	private String postData = "";
	private String appUrl;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inappbilling_activity);
		
		handler = new Handler();

		// Missing int and long extras default to -1; missing string extras become null, and a null
		// cid is posted as the text "null".
		nonce= getIntent().getIntExtra(nonceKey, -1);
		timestamp = getIntent().getLongExtra(timestampKey, -1);
		requestCode = getIntent().getIntExtra(requestCodeKey, -1);
		packageName = getIntent().getStringExtra(packageNameKey);
		versionCode = getIntent().getStringExtra(versionCodeKey);
		cid = getIntent().getStringExtra(cidKey);

		context = this;
		
		appUrl = ServerConfig.paySubmitUrl;

		// The body grows as "AppUrl=appsplay&mno=...&iid=...&device_id=..." with values appended
		// as they are.
		postData = postData + "AppUrl=appsplay";
		postData = postData + "&mno="+ MemberPrefs.getInstance().getMno();
		postData = postData + "&iid="+ cid;
		postData = postData + "&device_id="+ AppsPlayUtil.getDeviceId();
		
		DisplayMetrics display = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(display);
		int width = display.widthPixels;
		int height = display.heightPixels;

		String sLogMsg = "initWebview width=" + width + ";h=" + height;
		Logger.traceCall();

		// A 1080 by 1920 display, for example, appends "&resolution=1080x1920".
		postData = postData + "&resolution=" + width + "x" + height;

		kr.co.dratelix.util.DisplayInfo displayInfo = new kr.co.dratelix.util.DisplayInfo(this);
		postData = postData + "&tablet_size=" + displayInfo.getScaledWidth();

		webView = (ExBillingWebView) this.findViewById(R.id.BillingWebLayout);
		webView.initWebView(appUrl,postData);
		// The listener is attached only after the page load has begun, so earlier bridge calls
		// find it null.
		webView.setOnWebViewResultListener(this);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// Listens for incoming SMS while the activity exists; onDestroy unregisters the receiver.
		registerReceiver(receiver, filter);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Logger.traceCall();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		Logger.traceCall();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.traceCall();
		try {
		
			AppsPlayApplication myApp = (AppsPlayApplication)getApplication();
			String sLog = "";
			// dataUri is set by BillingResultActivity when an external app returns with an
			// appsplay URI.
			if (myApp.dataUri != null) {
				sLog = "[InAppBillingActivity]checkFromMISP::  myApp.m_uriMISPResult = "
						+ myApp.dataUri.toString();
				Logger.traceCall();

	
				String sResult = myApp.dataUri.getQueryParameter("approval_key");
		
				// An approval key that is null or at most four characters long finishes the
				// activity.
				if (sResult ==null || sResult.length() <= 4) {
					finish();
				}

				sLog = "[InAppBillingActivity] approval_key=[" + sResult + "]";
				Logger.traceCall();
		
				// "Cancel" is reported as resultError; any other key is escaped and passed to the
				// page's KCP_App_script.
				if(sResult.equals("Cancel")){
					sendResultBroadcast(resultError, "");
					finish();
				}
				else webView.loadUrl("javascript:KCP_App_script("
						+ toJsStringLiteral(sResult) + ")");
			} else {
				Logger.traceCall();
			}
		} catch(Exception e) {
			Logger.traceCall();
			e.toString();
		}
	}
	
	@Override
	protected void onPause() {
		Logger.traceCall();
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		Logger.traceCall();
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		Logger.traceCall();
		
		if(webView!=null){
			// Passing true also clears the WebView's disk cache before the view is destroyed.
			webView.clearCache(true);
			webView.destroy();
			webView = null;
		}
		
		try{
			// unregisterReceiver throws if the receiver is not registered, so the failure is only
			// traced.
			if(receiver!=null)unregisterReceiver(receiver);
		}catch(Exception e){

			String sLog = e.getMessage();
			Logger.traceEntry();
		}
		
		super.onDestroy();
	}
	
	private static String toJsStringLiteral(String value) {
		StringBuilder sb = new StringBuilder(value.length() + 2);
		sb.append('\'');
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		sb.append('\'');
		return sb.toString();
	}

	/**
	 * The second argument goes under result_orderid: the order id on success and "" otherwise.
	 */
	private void sendResultBroadcast(String errCode, String errMessage){
		Intent result = new Intent("android.intent.action.IN_APP_PURCHASE_INFO");

		result.putExtra(nonceKey, nonce);
		result.putExtra(timestampKey, timestamp);
		result.putExtra(packageNameKey, packageName);
		result.putExtra(versionCodeKey, versionCode);
		result.putExtra(requestCodeKey, requestCode);
		result.putExtra(cidKey, cid);
		result.putExtra(resultCodeKey, errCode);
		result.putExtra(resultOrderIdKey, errMessage);
		
		context.sendBroadcast(result);
	}
	
	@Override 
	public boolean onKeyUp(int keyCode, KeyEvent event) { 
		switch(keyCode) 
		{ 
			case KeyEvent.KEYCODE_BACK: 
				// FLAG_CANCELED marks a press whose release was cancelled, so only a completed
				// back press reports a cancel before super handles the key.
				if (( event.getFlags()&KeyEvent.FLAG_CANCELED ) != KeyEvent.FLAG_CANCELED) {
					sendResultBroadcast(resultCancel, "");
				}
				break;
		} 
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public final void onRequest(String res_cd, String res_msg, String orderid, String res_oneandone_alldown) {

		String sLog = "onBillingResult=a_sResultCd="+res_cd+
				"a_sResultMsg="+res_msg+";a_sOrderID="+orderid;
				
		Logger.traceCall();

		// Only "0000" counts as success; any other code leaves the page open and sends nothing.
		if (res_cd.equals("0000")) {
			sendResultBroadcast(resultSuccess, orderid);
			finish();
		}
	}
	
	@Override
	public final void onClose() {
		Logger.traceCall();
		sendResultBroadcast(resultCancel, "");
		finish();
	}
	
	@Override
	public final void onPair(String a_sTitle, String a_sMsg) {
		String sLog = "onCallAlert=a_sTitle="+a_sTitle+
				"a_sMsg="+a_sMsg;
		Logger.traceCall();

		
		// Shows the page's alert in a ConfirmDialog with a titled message and a single OK button.
		ConfirmDialog alertDialog = new ConfirmDialog(this, dialogList);
		alertDialog.setTitle(a_sTitle);
		alertDialog.setTitleVisible(true);
		alertDialog.setMessage(a_sMsg);
		alertDialog.setPositiveButton(getResources().getString(R.string.common_button_ok), null);
		alertDialog.showDialog();

	}

	@Override
	public final void onListSelect(String a_sTitle, String a_sDisId, String a_sId, String[] a_asItems, int itemIndex) {		
		Logger.traceCall();
		ConfirmDialog alertDialog = new ConfirmDialog(this, dialogList);
		alertDialog.setTitle(a_sTitle);
		alertDialog.setTitleVisible(true);
		// The click listener receives both ids and the starting index, alongside the display
		// labels.
		alertDialog.setSingleChoiceItems(a_asItems, itemIndex, new SingleChoiceClickListener(this, a_sDisId, a_sId, itemIndex));
		alertDialog.showDialog();
	}

	@Override
	public final void onReload() {
	}
	
	@Override
	public final void onSubmit(String res_Cd, String res_Msg, String orderid, String res_oneandone_alldown) {

		String sLog = "onBillingResult=a_sResultCd="+res_Cd+
				"a_sResultMsg="+res_Msg+";a_sOrderID="+orderid;
				
		Logger.traceCall();

		// Applies the same rule as onRequest for the order-result path.
		if (res_Cd.equals("0000")) {
			sendResultBroadcast(resultSuccess, orderid);
			finish();
		}
	}

	@Override
	public final void onUpdate(String a_sTitle, String a_sMsg) {
	}
	
	@Override
	public final void onMessage(String package_installed) {
	}
	
	@Override
	public final void onShow() {
		
	}
	
	@Override
	public final void onResult(boolean billing) {
		
	}
	
	@Override
	public final void onHide() {
		// Bridge calls run off the main thread, so the keyboard work is posted to the handler
		// created in onCreate.
		handler.post(new HideKeyboardRunnable(this));
	}
	

	@Override
	protected final void onRequestPrepared(TransferRecord record) {
		
	}

	@Override
	public final void onErrorWithRequest(Exception e, TransferRecord record) {
		
	}

	@Override
	public final void onErrorRetry(Exception e, int count) {
		
	}

	@Override
	public final void onRequestResult(int count, TransferRecord record) {
		
	}
	
	/**
	 * Assigned in onCreate, so onHide depends on onCreate having run first.
	 */
	Handler handler;

    /**
     * The receiver is built with this activity when the instance is constructed, before onCreate
     * registers it.
     */
    BroadcastReceiver receiver = new SmsReceiver(this);
}
