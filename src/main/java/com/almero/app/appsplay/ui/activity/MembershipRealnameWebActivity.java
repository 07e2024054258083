/*
 * Hosts a real-name certification web page in a MembershipRealnameWebView and acts as its
 * listener. When the page reports "OK", the activity requests user info, and the user-info reply
 * returns RESULT_OK. Any other result, or onClose, returns RESULT_CANCELED. Load start and finish
 * callbacks post runnables to the UI thread. A receiver for account-delete and SMS actions is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ServerConfig;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.manager.SkyAccountManager;
import com.almero.app.appsplay.ui.view.MembershipRealnameListener;
import com.almero.app.appsplay.ui.view.MembershipRealnameWebView;

public class MembershipRealnameWebActivity extends BaseActivity implements MembershipRealnameListener {

	MembershipRealnameWebView webView;
	LinearLayout progressLayout;

	private Context context; 
	/**
	 * When true, onResume closes the screen.
	 */
	boolean finishOnResume = false;
	
	/**
	 * Registered in onCreate for the account-delete and incoming-SMS actions and unregistered in
	 * onDestroy.
	 */
	BroadcastReceiver accountsReceiver = new MembershipRealnameWebReceiver(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		activityId = 21;		// Screen ID 부여
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.realnamewebview_main);
		
		progressLayout = (LinearLayout) findViewById(R.id.main_progress_layout);
		webView = (MembershipRealnameWebView)findViewById(R.id.realnameWebLayout);
		// The listener is set before initWebView so callbacks from the first page load reach this
		// activity.
		webView.setOnWebViewResultListener(this);
		webView.initWebView(ServerConfig.certificationUrl);

		context = this;
		
		IntentFilter accountsFilter = new IntentFilter();
		accountsFilter.addAction("com.almero.app.appsplay.APPSPLAY_ACCOUNTS_DELETE");
		accountsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		registerReceiver(accountsReceiver, accountsFilter);

	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		if (finishOnResume) {
			finish();
		}
	}
	

	/**
	 * Shared by onLoadStarted and the OK path of onUrlReceived; both post the same runnable to the
	 * UI thread.
	 */
	private void runOnUiThreadTask() {
		runOnUiThread(new MembershipRealnameWebShowContentRunnable(this));
	}


	/**
	 * Network Connection Exception
	 */
	@Override
	public final void onErrorWithRequest(Exception exception,
			TransferRecord transferRecord) {
		String msg = "onNetworkException : " + exception.toString();
		Logger.traceMark();
		
		// No setResult here, so the caller receives the default RESULT_CANCELED unless a result
		// was set earlier.
		finish();
	}
	

	/**
	 * Local Exception
	 */
	@Override
	public final void onErrorRetry(Exception exception, int resultCode) {
	}
	

	/**
	 * Network Connection Error
	 */
	@Override
	public final void onRequestResult(int statusCode,
			TransferRecord transferRecord) {
		String msg = "onNetworkError :  res code = " + statusCode;
		// Only traced; the screen stays open on an error status.
		Logger.traceMark();
	}


	/**
	 *  Get UserInfo
	 */
	@Override
	protected final void onRequestPrepared(TransferRecord transferRecord) {
		switch ((ApiEndpoint) transferRecord.info.state) {
		case API_USER_INFO:
			// This reply, not onUrlReceived, completes the flow with RESULT_OK; onUrlReceived only
			// starts the request.
			setResult(RESULT_OK);			
			finish();
			break;

		default:
			break;
		}		
	}


	/**
	 * Web URL result (Call Back)
	 * result : "OK" on success
	 */
	@Override
	public final void onUrlReceived(String result)  {
		Logger.traceCall();
		
		// Any value other than exactly "OK" closes the screen with RESULT_CANCELED; result must
		// not be null, or equals throws.
		if(result.equals("OK")) {
			requestUserInfo(SkyAccountManager.getInstance().getAccountName(), false, false, false);			
			runOnUiThreadTask();
		} else {
			onClose();
		}
	}
	

	/**
	 * Complete and Close Web View.
	 */
	@Override
	public final void onClose() {
		Logger.traceCall();
		setResult(RESULT_CANCELED);		
		finish();
	}
	

    /**
     * WebView Loading is finished
     */
	@Override
	public final void onLoadFinished() {
		// Posted with runOnUiThread so the runnable runs on the UI thread.
		runOnUiThread(new MembershipRealnameWebShowLoadingRunnable(this));
	}
	

    /**
     * WebView Loading is started
     */	
	@Override
	public final void onLoadStarted() {
		runOnUiThreadTask();
	}
	

	/**
	 * Cleanup
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The WebView is cleared, released and destroyed, then set to null so a second pass skips
		// this block.
		if (webView != null) {
			webView.clearCache(true);
			webView.releaseMemory();
			webView.destroy();
			webView = null;
		}
		
		try {
			if (accountsReceiver != null) {
				unregisterReceiver(accountsReceiver);
			}
		} catch (Exception e) {
			e.getMessage();
			Logger.traceEntry();
		}
	}
}
