/*
 * Shows a report screen for a design-home item, where the user picks one of five preset reasons
 * and can add text. The list allows a single choice, with the first reason selected at start. Each
 * onResume checks login: a logged-out user triggers a virtual login request, and a logged-in user
 * whose IDs do not match is sent away. sendReport dispatches the report, and onRequestPrepared
 * closes the screen once the reply's code parses, with a toast on 200. A failed virtual login also
 * closes the screen.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.UploadException;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.view.TitleBarView;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.MemberPrefs;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DesignhomeReportActivity extends BaseActivity {
	static int feedbackOptionCount = 4;
	Context context;
	ArrayList feedbackItems;
	ListView feedbackListView;
	EditText reportInput;
	private DesignhomeReportAdapter feedbackAdapter = null; 
	
	/**
	 * Does nothing if the input method service or the report input is missing; "input_method" is
	 * the value of Context.INPUT_METHOD_SERVICE.
	 */
	void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
		if (imm != null && reportInput != null) {
			imm.showSoftInput(reportInput, InputMethodManager.SHOW_IMPLICIT);
		}
	}
	
	/**
	 * Hiding needs the input's window token, so it only works while reportInput is attached to a
	 * window.
	 */
	void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
		if (imm != null && reportInput != null) {
			imm.hideSoftInputFromWindow(reportInput.getWindowToken(), 0);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		activityId = 11;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.designhomereportactivity_main);
		context = this;
		
		TitleBarView titleBarView = new TitleBarView(this, getResources().getString(R.string.ranking_design_home));
		LinearLayout topLayout = (LinearLayout)findViewById(R.id.toptitle_view);
		topLayout.addView(titleBarView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		// List positions 0 to 4 follow this order, and sendReport turns a position into
		// notify_type by adding one.
		ArrayList items = new ArrayList();
		items.add(getString(R.string.designhome_feedback_1));
		items.add(getString(R.string.designhome_feedback_2));
		items.add(getString(R.string.designhome_feedback_3));
		items.add(getString(R.string.designhome_feedback_4));
		items.add(getString(R.string.designhome_feedback_5));
		
		feedbackItems = new ArrayList();
		feedbackAdapter = new DesignhomeReportAdapter(this, this, items);
		feedbackListView = (ListView)findViewById(R.id.list_view);
		feedbackListView.setAdapter(feedbackAdapter);
		// Single choice with position 0 checked means a reason is always selected, even if the
		// user never taps the list.
		feedbackListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		feedbackListView.setItemChecked(0, true);
		feedbackListView.setOnItemClickListener(new DesignhomeReportItemClickListener(this));
		
		findViewById(R.id.left_button).setOnClickListener(new DesignhomeReportCloseListener(this));
		findViewById(R.id.right_button).setOnClickListener(new DesignhomeReportSubmitListener(this));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so a virtual login request is sent each time the screen returns
		// while the user is logged out. A logged-in user passes only if isVegaIdSameAsAppsPlayId
		// is true; otherwise the screen closes.
		if(!AppsPlayUtil.isLoggedIn())
		{
			if(!AppsPlayUtil.isLoggedIn()) {
				TransferRecord connectionInfo = new TransferRecord();
		    	connectionInfo.info.state = ApiEndpoint.API_VIRTUAL_LOGIN;
		    	connectionInfo.info.handler = getResponseHandler();
		        
		        PartList prt = new PartList();
		        prt.addPart(connectionInfo);
		        
		        RequestDirector.dispatch(prt);
			}
		}
		else {
			if (AppsPlayUtil.isVegaIdSameAsAppsPlayId() == false) {
				finish();
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public final void onErrorWithRequest(Exception e, TransferRecord connectionInfo) {
		String message = "onNetworkException :: a_oException : " + e.getMessage();
		Logger.traceEntry();
		
		// An UploadException closes the screen for any request. Other failures close it only when
		// they come from the virtual login, so a failed report send leaves the form open.
		if (e instanceof UploadException) {
			finish();
		}else{
			switch ((ApiEndpoint)connectionInfo.info.state) {
			case API_VIRTUAL_LOGIN: {
				finish();
				break;
			}
			default:
				break;
			}
		}
	}
	
	@Override
	public final void onErrorRetry(Exception e, int responseCode) {
	}
	
	@Override
	public final void onRequestResult(int responseCode, TransferRecord connectionInfo) {
		String message = "onNetworkError :: a_nResponseCode : " + responseCode;
		Logger.traceEntry();
		
		// Only a virtual login result closes the screen; results for other requests are ignored.
		switch ((ApiEndpoint)connectionInfo.info.state) {
		case API_VIRTUAL_LOGIN: {
			finish();
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	protected final void onRequestPrepared(TransferRecord connectionInfo) {
		if ((ApiEndpoint)connectionInfo.info.state == ApiEndpoint.API_DESIGN_HOME_SEND_REPORT) {
			JSONObject jObj = (JSONObject)connectionInfo.stats.error;
			try {
				int code = Integer.parseInt(jObj.getString("code"));
				// Any code that parses closes the screen, but the confirmation toast appears only
				// for 200. If code is missing, the JSONException keeps the screen open.
				if (code == 200) {
					Toast.makeText(context, getString(R.string.designhome_report_toast), Toast.LENGTH_SHORT).show();
				}
				finish();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public final void sendReport(int index, String reason) {
		TransferRecord connectionInfo = new TransferRecord();
    	connectionInfo.info.state = ApiEndpoint.API_DESIGN_HOME_SEND_REPORT;
    	// The zero-based list index becomes a one-based string; for example, index 2 is sent as
    	// "3". The item id comes from the CONTENT_ID extra, and the member number and device id
    	// identify the reporter.
    	String notifyType = (index + 1) + "";
    	String designhomeId = getIntent().getStringExtra("CONTENT_ID");
    	connectionInfo.info.params.put("notify_type", notifyType);
    	connectionInfo.info.params.put("notify_text", reason);
    	connectionInfo.info.params.put("cid", designhomeId);
    	connectionInfo.info.params.put("mno", MemberPrefs.getInstance().getMno());
    	connectionInfo.info.params.put("device_id",AppsPlayUtil.getDeviceId());
    	connectionInfo.info.handler = getResponseHandler();
		
    	PartList prt = new PartList();
		prt.addPart(connectionInfo);
		
		RequestDirector.dispatch(prt);
	}
}
