/*
 * Shows a post-registration screen with an optional event image named by the imgPathJoin extra. If
 * a path is given, the progress layout is shown, the image is fetched through requestData, and it
 * is set into eventImage when it arrives. With no path, the image is hidden and
 * delayedFinishHandler receives message 0 after 5000 ms. RESULT_OK is set at creation, and network
 * exceptions and error statuses close the screen.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.util.AppsPlayUtil;

public class MembershipRegisterCompleteAcvitity extends BaseActivity {

	public ImageView eventImage;
	public String imagePath;
	public String pageUrl;
	/**
	 * When true, onResume closes the screen.
	 */
	public boolean finishOnResume = false;

	/**
	 * Registered in onCreate for the account-delete action and unregistered in onDestroy.
	 */
	BroadcastReceiver receiver = new MembershipRegisterCompleteReceiver(this);
	
	/**
	 * Receives message 0 after 5000 ms when there is no event image.
	 */
	public Handler delayedFinishHandler = new MembershipRegisterCompleteHandler(this);	


	/**
	 * To open the promotion link if one is given
	 */
	static void doPromotionLink(MembershipRegisterCompleteAcvitity activity, String url) {
		// Null or blank URLs are skipped; for example, "  " trims to length 0.
		if (url != null && url.trim().length() > 0) {
			String showLog = "doPromotionLink =" + url;
			Logger.traceCall();
			AppsPlayUtil.openUrl(activity, url);
		}
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Extras are read before super.onCreate; getIntent already returns the launching intent at
		// that point.
		imagePath = getIntent().getStringExtra("imgPathJoin");
		pageUrl = getIntent().getStringExtra("pageUrlJoin");
		
		String showLog = null;
		
		showLog = "[registe event] m_sImgPathJoin : " + imagePath;
		Logger.traceCall();
		showLog = "[registe event] m_sPageUrlJoin : " + pageUrl;
		Logger.traceCall();

		// Set before super.onCreate so the base class's onCreate sees it.
		activityId = 23;		// Screen ID 부여		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.membership_register_complete_activity);

		eventImage = (ImageView) findViewById(R.id.registe_event_img);
		eventImage.setOnClickListener(new MembershipRegisterCompleteRetryClickListener(this));
		
		TextView clickTextView = (TextView)findViewById(R.id.appsplay_membership_complete_home_button);
		clickTextView.setOnClickListener(new MembershipRegisterCompleteDoneClickListener(this));
		
		// A null or empty path hides the image and starts the 5-second delayed message instead of
		// a download.
		if (imagePath != null && imagePath.length() > 0) {
			findViewById(R.id.main_progress_layout).setVisibility(View.VISIBLE);
			requestImage(imagePath, 0);
		} else {
			eventImage.setVisibility(View.GONE);
			delayedFinishHandler.sendEmptyMessageDelayed(0, 5000L);
		}


		IntentFilter filters = new IntentFilter();	
		filters.addAction("com.almero.app.appsplay.APPSPLAY_ACCOUNTS_DELETE");
		registerReceiver(receiver, filters);

		// Set at creation, so the caller receives RESULT_OK when the screen closes unless
		// setResult is called again.
		setResult(RESULT_OK);
	}


	/**
	 * To request Image
	 * @param url
	 * @param index
	 */
	private void requestImage(String url, int index) {
    	TransferRecord transferRecord = new TransferRecord();

    	transferRecord.info.state = ApiEndpoint.API_REQUEST_IMAGE;
    	transferRecord.info.url = url;
    	// firstId carries the index passed in; onCreate passes 0.
    	transferRecord.info.firstId = index;

    	requestData(transferRecord);
	}

	
	/**
	 * To response to network request
	 */
	@Override
	public final void onRequestPrepared(TransferRecord transferRecord) {
		String showLog = null;

		switch ((ApiEndpoint) transferRecord.info.state) {
		case API_REQUEST_IMAGE:
			showLog = "MembershipRegisterCompleteAcvitity (API_REQUEST_IMAGE) : "  + transferRecord.info.url;
			Logger.traceCall();
			
			showLog = "MembershipRegisterCompleteAcvitity (API_REQUEST_IMAGE) : " + transferRecord.info.firstId;
			Logger.traceCall();
			
			findViewById(R.id.main_progress_layout).setVisibility(View.GONE);
			// The bitmap is taken from stats.error after the progress layout is hidden.
			eventImage.setImageBitmap((Bitmap) transferRecord.stats.error);
			break;

		default:
			break;
		}

	}


	/**
	 * Network Connection Exception
	 */
	@Override
	public final void onErrorWithRequest(Exception exception,	TransferRecord transferRecord) {
		String showLog = "onNetworkException Occured : " + exception;
		Logger.traceMark();
		// Closes with the RESULT_OK set in onCreate still in place.
		finish();
	}


	/**
	 * Local Exception
	 */
	@Override
	public final void onErrorRetry(Exception exception, int resultCode) {
		String showLog = "UIException Occured: " + exception.getMessage();
		Logger.traceMark();
	}


	/**
	 * Network Connection Error
	 */
	@Override
	public final void onRequestResult(int statusCode, TransferRecord transferRecord) {
		String showLog = "onNetworkError Occured Res Code Is : "
				+ statusCode;
		Logger.traceMark();
		// Any error status closes the screen; the result stays the RESULT_OK set in onCreate.
		finish();
	}
	

    // 제거
    @Override
    protected void onDestroy() {
    	Logger.traceCall();
        super.onDestroy();
        
        try {
        	// unregisterReceiver throws IllegalArgumentException for a receiver that is not
        	// registered; the catch keeps that from interrupting destruction.
        	if (receiver != null) {
        		unregisterReceiver(receiver);
        	}
        } catch (Exception e) {
        	e.getMessage();
        	Logger.traceEntry();
        }
    }


    // 재개
    @Override
    protected void onResume() {
        super.onResume();
        if (finishOnResume) {
        	finish();
        }
    }
}
