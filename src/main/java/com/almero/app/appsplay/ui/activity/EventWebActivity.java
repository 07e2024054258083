/*
 * Hosts an event web page, whose address comes from the EVENT_WEBVIEW_URL extra, in an
 * EventWebView and acts as its TopViewCallback, turning page callbacks into opening a content
 * detail, a developer page, the coupon list, another app or a category. onFinish dispatches a
 * virtual-login request and shows a progress dialog, and when that request's response is prepared
 * or fails, onRefresh dismisses the dialog and closes the page. Opening a category may first need
 * the category list: onResult stores the id in pendingCategoryId and requests the list, and
 * onRequestPrepared opens the stored category when the list arrives.
 */
package com.almero.app.appsplay.ui.activity;

import stubs.android.view.RearWindow;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.AppConfig;
import com.almero.app.appsplay.PhoneModel;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.ui.view.EventWebView;
import com.almero.app.appsplay.ui.view.TopViewCallback;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.MemberPrefs;

public class EventWebActivity extends BaseActivity implements TopViewCallback
{
    private Context context;
    String eventUrl;

	public EventWebView eventWebView;
	/**
	 * Holds the category id between onResult and the arrival of the category list.
	 */
	private String pendingCategoryId = "";
    /**
     * Set to null after each dismiss, so later show calls are skipped once it has been dismissed.
     */
    ProgressDialog progressDialog ;

	/**
	 * Registered for the login-success broadcast in onCreate and unregistered in onDestroy.
	 */
	BroadcastReceiver loginReceiver = new EventWebLoginReceiver(this);

	public EventWebActivity()
	{
		eventUrl = "";
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		activityId = 13;
		super.onCreate(savedInstanceState);

		context = this;

		setContentView(R.layout.eventwebview_main);

		Intent intent = getIntent();
		eventUrl = intent.getStringExtra("EVENT_WEBVIEW_URL");
		progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("잠시 기다려주세요");

		String strLog = "onCreate =" + eventUrl;
		Logger.traceCall();

		eventWebView = (EventWebView)findViewById(R.id.eventWebLayout);
		eventWebView.initWebView(eventUrl);
		
		eventWebView.setOnWebViewResultListener(this);
	
		IntentFilter filter = new IntentFilter();
        filter.addAction("com.almero.app.appsplay.APPSPLAY_LOGIN_SUCCESS");
        registerReceiver(loginReceiver, filter);

	    if (PhoneModel.isLevelSeven(Build.MODEL))
	    {
	    	EventWebRearCallback callback = new EventWebRearCallback(this); 
	    	RearWindow.setRearCallback(getWindow(), callback);
	    }
	}

	@Override
	public void onDestroy()
	{
	    // The web view is cleared, destroyed and dropped before super.onDestroy runs.
	    if (eventWebView != null)
	    {
	    	eventWebView.clearCache(true);
	    	eventWebView.destroy();
	    	eventWebView = null;
	    }
	    
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the failure is caught and logged.
        try
        {
            if (loginReceiver != null)
                this.unregisterReceiver(loginReceiver);
        }
        catch (Exception e) {
        	String strLog = "Exception : " + e;
        	Logger.traceMark();
        }

        if (progressDialog != null)
        {
        	progressDialog.dismiss();
        	progressDialog = null;
        }
	    
	    super.onDestroy();
	}

	@Override
	public final void onErrorWithRequest(Exception a_oException,
			TransferRecord a_oRecord)
	{		
		String strLog = "a_oException  a_oRecord=" +  a_oException.toString();
		Logger.traceCall();
		String strLog2 = "a_oException  a_oRecord=" +  a_oRecord.info.state;
		Logger.traceCall();
		
		// A failed virtual login or user-info request also closes the page.
		if ((ApiEndpoint)a_oRecord.info.state == ApiEndpoint.API_VIRTUAL_LOGIN
				|| (ApiEndpoint)a_oRecord.info.state == ApiEndpoint.API_USER_INFO)
		{
			onRefresh();
		}
	}

	@Override
	public final void onErrorRetry(Exception a_oException, int a_nRoute)
	{
	}

	@Override
	public final void onRequestResult(int action, TransferRecord record)
	{
		
	}

	@Override
	protected final void onRequestPrepared(TransferRecord record)
	{
		String strLog = "a_oRecord : " + record.info.state;
		Logger.traceCall();
		
		if ((ApiEndpoint)record.info.state == ApiEndpoint.API_VIRTUAL_LOGIN)
		{
			onRefresh();
		}
		else if ((ApiEndpoint)record.info.state == ApiEndpoint.API_CATEGORY_MAIN)
		{
			// The category list has just arrived, so the category stored by onResult can now be
			// opened.
			AppsPlayUtil.openCategory(context, pendingCategoryId, null);
			if (progressDialog != null)
			{
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
	}

	@Override
	public final void onTitleChanged(String string)
	{
		// The string from the page is used as the content id of the detail screen.
		Intent intent = new Intent(context, DetailViewActivity.class);
		intent.putExtra("CONTENT_ID", string);
		ActivityStackManager.getInstance().startActivityAtDepth(context, intent, 10);
	}
	
	@Override
	public final void onMessage(String string)
	{
		// Passes the string as the seller code that DeveloperPageActivity requires to load.
		Intent intent = new Intent(EventWebActivity.this, DeveloperPageActivity.class);
		intent.putExtra("CONTENT_SELLER_MNO", string);
		ActivityStackManager.getInstance().startActivityAtDepth(EventWebActivity.this, intent, 11);
	}

	@Override
	public final void openCouponList()
	{
		ActivityStackManager.getInstance().startActivityAtDepth(getApplicationContext(), OptionCouponListActivity.class, 7);
	}

	@Override
	public final void onError(String string)
	{
		// If no app matches the string, the failure is only logged.
		if (!NetworkHelper.launchApp(string))
		{
			String strLog = "runApplication error, there is no " + string;
			Logger.traceStop();
        }
	}

	@Override
	public final void onRefresh()
	{
		// The isFinishing check keeps a second call from dismissing and finishing again.
		if (!this.isFinishing())
		{
			if (progressDialog != null)
			{
				progressDialog.dismiss();
				progressDialog = null;
			}
			finish();
		}
	}

	@Override
	public final void onFinish()
	{
		// The flag is set before the virtual-login request is dispatched.
		AppConfig.virtualLoginRequested = true;
        TransferRecord oRecord = new TransferRecord();
        oRecord.info.state = ApiEndpoint.API_VIRTUAL_LOGIN;
        oRecord.info.handler = getResponseHandler();
        PartList oList = new PartList();
        oList.addPart(oRecord);
        RequestDirector.dispatch(oList);
        
        if (progressDialog != null)
        	progressDialog.show();
	}
	
	@Override
	public final void onResult(String string)
	{
		// With no categories known yet, the list is fetched first and the category is opened when
		// it arrives.
		if(AppsPlayUtil.getCategoryCount() <= 0)
		{
        	pendingCategoryId = string;
        	
            TransferRecord transferRecord = new TransferRecord();
            transferRecord.info.state = ApiEndpoint.API_CATEGORY_MAIN;
            transferRecord.info.handler = getResponseHandler();
            transferRecord.info.params.put("uid", MemberPrefs.getInstance().getUserId());
            transferRecord.info.params.put("mno", MemberPrefs.getInstance().getMno());

            PartList oList = new PartList();
            oList.addPart(transferRecord);
            RequestDirector.dispatch(oList);

            if (progressDialog != null)
            	progressDialog.show();
    	}
		else
		{
            AppsPlayUtil.openCategory(context, string, null);
		}
	}
}
