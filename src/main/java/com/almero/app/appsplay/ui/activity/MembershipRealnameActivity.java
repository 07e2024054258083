/*
 * Collects a name and two number fields in a non-cancelable dialog and sends them, with the device
 * ID and account name, as an API_MEMBER_REALNAME request. On success it fetches user info and then
 * shows a completion dialog. initDialogViews inflates the view that createRealnameDialog attaches
 * and requestRealname reads, so it must run before both. A local exception or a 500 status
 * rebuilds and reshows the dialog with fresh fields; other statuses and network exceptions close
 * the screen. A receiver registered in onCreate is unregistered in onDestroy, and finishOnResume
 * makes the screen close at its next resume.
 */
package com.almero.app.appsplay.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.ui.manager.SkyAccountManager;
import com.almero.app.appsplay.util.AppsPlayUtil;

public class MembershipRealnameActivity extends BaseActivity {

	/**
	 * userId, email and authToken are refilled from intent extras on every initDialogViews call.
	 */
	public String userId;
	public String email;
	public String authToken;
	View dialogView;
	/**
	 * Public so it can be set from outside; when true, the next onResume closes the screen.
	 */
	public boolean finishOnResume = false;
	
	AlertDialog realnameDialog = null;

	/**
	 * Registered in onCreate for the account-delete action and unregistered in onDestroy.
	 */
	BroadcastReceiver accountsReceiver = new MembershipRealnameReceiver(this);

	/**
	 * To dismiss the dialog if it is showing
	 */
	static void dismissDialog(Dialog dialog) {
		// Does nothing for a null or hidden dialog, so callers need not check first.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * To request real-name verification : API_MEMBER_REALNAME
	 */
	static void requestRealname(MembershipRealnameActivity activity) {
		// The progress layout stays visible until the user-info reply or an error callback hides
		// it.
		activity.findViewById(R.id.main_progress_layout).setVisibility(View.VISIBLE);

		// Reads from the current dialogView, so it sees what was typed into the most recently
		// inflated dialog.
		String name = ((EditText)activity.dialogView.findViewById(R.id.membership_realname_input_edittext)).getText().toString();
		String jumin1 = ((EditText)activity.dialogView.findViewById(R.id.membership_realname_jumin01_edittext)).getText()
				.toString();
		String jumin2 = ((EditText)activity.dialogView.findViewById(R.id.membership_realname_jumin02_edittext)).getText()
				.toString();
		String deviceId = AppsPlayUtil.getDeviceId();

		TransferRecord transferRecord = new TransferRecord();
		transferRecord.info.state = ApiEndpoint.API_MEMBER_REALNAME;
		transferRecord.info.params.put("name", name);
		transferRecord.info.params.put("jumin1", jumin1);
		transferRecord.info.params.put("jumin2", jumin2);
		transferRecord.info.params.put("device_id", deviceId);
		// The same account name is used again for the follow-up user-info request.
		transferRecord.info.params.put("mid", SkyAccountManager.getInstance().getAccountName());
		transferRecord.info.handler = activity.getResponseHandler();

		PartList partList = new PartList();
		partList.addPart(transferRecord);

		RequestDirector.dispatch(partList);
	}
	
	/**
	 * Builds a new dialog around dialogView on each call; a View can have only one parent, so each
	 * rebuild is preceded by initDialogViews inflating a new view.
	 */
	private AlertDialog createRealnameDialog() {
		AlertDialog alertDialog = new AlertDialog.Builder(this)
			.setPositiveButton(getResources().getText(R.string.common_button_ok), new RealnameRetryClickListener(this))
			.setNegativeButton(getResources().getText(R.string.common_button_cancel), new RealnameCancelClickListener(this))
			.create(); 
		
		alertDialog.setTitle(getResources().getString(R.string.realname_popup_title));
		// Zero spacing on all four sides puts the inflated layout flush with the dialog frame.
		alertDialog.setView(dialogView, 0, 0, 0, 0);
					
		return alertDialog;
	}
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Set before super.onCreate so the base class's onCreate already sees it.
		activityId = 21;		// Screen ID 부여
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.membership_realname_activity);
		
		// Must come before createRealnameDialog, which attaches dialogView.
		initDialogViews();

		IntentFilter accountsFilter = new IntentFilter();
		accountsFilter.addAction("com.almero.app.appsplay.APPSPLAY_ACCOUNTS_DELETE");
		registerReceiver(accountsReceiver, accountsFilter);
		
		realnameDialog = createRealnameDialog();
		// Not cancelable, so the dialog is left only through its OK or Cancel button.
		realnameDialog.setCancelable(false);
		realnameDialog.show();

	}
	
	/**
	 * To initialize dialog View
	 */
	private void initDialogViews() {

		userId = getIntent().getStringExtra("membershipUserId"); 
		email = getIntent().getStringExtra("membershipEmailAddr");
		authToken = getIntent().getStringExtra("membershipAuthToken");

		// Inflated with no parent; the dialog becomes its parent in createRealnameDialog.
		dialogView = getLayoutInflater().inflate(R.layout.realname_dialog_layout, null);

		// Move focus from the first number field to the second
		EditText jumin01Text =  ((EditText)dialogView.findViewById(R.id.membership_realname_jumin01_edittext));
		jumin01Text.setNextFocusDownId(R.id.membership_realname_jumin02_edittext);
		// juminWatcher is a field set at construction, so it is non-null here even though it is
		// declared below.
		jumin01Text.addTextChangedListener(juminWatcher);

		// Mask the second number field
		((EditText)dialogView.findViewById(R.id.membership_realname_jumin02_edittext)).setTransformationMethod(PasswordTransformationMethod.getInstance());
	}
	
	private TextWatcher juminWatcher = new MembershipRealnameJuminWatcher(this);

	/**
	 * To response to network request
	 */
	@Override
	protected final void onRequestPrepared(TransferRecord transferRecord) {
		
		switch ((ApiEndpoint) transferRecord.info.state) {
		case API_MEMBER_REALNAME:
			
			// A successful realname reply does not end the flow: user info is fetched next, and
			// the progress layout stays up until that reply.
			requestUserInfo(SkyAccountManager.getInstance().getAccountName(), false, false, false);
	
			break;
			
		case API_USER_INFO:			
			findViewById(R.id.main_progress_layout).setVisibility(View.GONE);
			
			// Shown only after the user-info reply; it is not cancelable, so it closes through the
			// OK listener.
			ConfirmDialog confirmDialog = new ConfirmDialog(this, dialogList);
			confirmDialog.setCancelable(false);
			confirmDialog.setTitle(getResources().getString(R.string.realname_complete_popup_title));
			confirmDialog.setMessage(getResources().getString(R.string.realname_complete_popup_msg));
			confirmDialog.setPositiveButton(R.string.common_button_ok,
					new MembershipRealnameFinishListener(this));
			confirmDialog.showDialog();
			
			break;

		default:
			break;
		}
	}
	

	/**
	 * Network Connection Exception
	 */
	@Override
	public final void onErrorWithRequest(Exception exception,
			TransferRecord transferRecord) {
		// Image failures are ignored; any other failure hides progress and closes the screen.
		if (transferRecord.info.state == ApiEndpoint.API_REQUEST_IMAGE) return;
		String msg = "onNetworkException : " + exception.toString();
		Logger.traceMark();
		
		findViewById(R.id.main_progress_layout).setVisibility(View.GONE);
		finish();
	}
	

	/**
	 * Local Exception
	 */
	@Override
	public final void onErrorRetry(Exception exception, int resultCode) {
		String msg = "onUiException : " + exception.toString();
		Logger.traceMark();
		
		findViewById(R.id.main_progress_layout).setVisibility(View.GONE);
		
		// Inflates a new view, so input typed before the error is cleared, and realnameDialog is
		// replaced by the new dialog.
		initDialogViews();
		realnameDialog = createRealnameDialog();
		realnameDialog.setCancelable(false);
		realnameDialog.show();
	}
	

	/**
	 * Network Connection Error
	 */
	@Override
	public final void onRequestResult(int statusCode,
			TransferRecord transferRecord) {
		String msg = "onNetworkError :  res code = " + statusCode;
		Logger.traceMark();
		
		findViewById(R.id.main_progress_layout).setVisibility(View.GONE);		
		
		// Status 500 offers the dialog again with empty fields; any other status closes the
		// screen.
		if (statusCode != 500) {
			finish();
		} else {
			initDialogViews();
			realnameDialog = createRealnameDialog();
			realnameDialog.setCancelable(false);
			realnameDialog.show();
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, 
			Intent data) {
		
		switch (requestCode) {
		// For request code 10003, OK or CANCELED is passed on as this screen's own result and the
		// screen closes; any other result code leaves it open.
		case 10003:			
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				finish();				
			} else if (resultCode == RESULT_CANCELED) {
				setResult(RESULT_CANCELED);
				finish();
			}
			break;
			
		default:	// BaseActivity의 경우에 처리하도록 default 처리함수를 호출해 준다.
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		if (finishOnResume) {
			finish();
		}
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; the catch keeps that from interrupting destruction.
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
