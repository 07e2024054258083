/*
 * Runs the membership terms-agreement screen: it fetches the latest provision versions, shows an
 * agreement dialog, sends the join request, then reports which provisions were agreed and leaves
 * for a promotion link. onCreate dispatches the provision request, and its response is stored in
 * provisionsJson. onResume checks the SIM, the phone number and the Google account in a fixed
 * order before building the agreement dialog. A join response triggers buildProvisionUpdateJson,
 * which needs provisionsJson to be filled already, and then either a purchase-history prompt or
 * openPromotionLink. Every server response comes back through onRequestPrepared, which switches on
 * the record's ApiEndpoint state.
 */
package com.almero.app.appsplay.ui.activity;

import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.AppsPlayApplication;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.ServerConfig;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.ui.manager.SkyAccountManager;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.DesignHomeLauncher;
import com.almero.app.appsplay.util.MemberPrefs;
import com.almero.app.appsplay.util.ToastType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @brief 약관 동의 Activity
 * 
 */
public class MembershipSkyTnCAcvitity extends BaseActivity {

	/**
	 * Static, so it is shared by every instance of this screen; while true, both
	 * requestMembershipJoin and onResume skip the Google account lookup.
	 */
	static boolean accountChecked = false;

	/**
	 * Created only by requestMembershipJoin and dismissed and nulled at the start of
	 * onRequestPrepared, whatever the endpoint of the response.
	 */
	ProgressDialog progressDialog;

	/**
	 * Checked first in onResume; when true, the activity finishes before any dialog is built.
	 */
	public boolean finishRequested = false;

	/**
	 * Filled from intent extras in onCreate and sent as the "id" field of the join request.
	 */
	public String userId;
	public String email;
	public String authToken;
	/**
	 * Passed to Integer.parseInt wherever it is used, so a non-numeric extra would throw; only the
	 * value 1 selects the first-registration dialogs.
	 */
	public String membershipState;
	/**
	 * Read from the join response; both fields fall back to "" if either key is missing.
	 */
	public String joinImagePath;
	public String joinPageUrl;
	/**
	 * Set only from an API_REQ_TNC_DESC response whose code is "200"; otherwise they keep their
	 * earlier values.
	 */
	public String agreement1Text;
	public String agreement2Text;
	public String agreement3Text;

	/**
	 * Holds the agreement or provision dialog; onResume builds a new one only when this is null or
	 * not showing, so resuming while it is open does not stack a second dialog.
	 */
	AlertDialog alertDialog = null;

	CheckBox receiveMailCheck = null;

	/**
	 * Set by the API_GET_MAX_VERSION_PROVISIONS_NEW response and read by buildProvisionUpdateJson
	 * when the join response arrives.
	 */
	JSONObject provisionsJson = null;

	private int firstIndex = -1;
	private int secondIndex = -1;

	boolean enabled = true;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		Logger.traceCall();
		// Assigned before super.onCreate, so it already holds 20 while the base class's onCreate
		// runs.
		activityId = 20;
		super.onCreate(savedInstanceState);
		Logger.traceCall();
		setContentView(R.layout.membership_tnc_activity);

		userId = getIntent().getStringExtra("membershipUserId");
		email = getIntent().getStringExtra("membershipEmailAddr");

		authToken = getIntent().getStringExtra("membershipAuthToken");

		membershipState = getIntent().getStringExtra("membershipState");
		String str = "MemberShipSkyTncActivity, userid : " + userId + ", memberState : " + membershipState;
		Logger.traceCall();

		// MAX Version Provision 요청
		TransferRecord record = new TransferRecord();

		// The state chooses the endpoint and is also the key onRequestPrepared switches on, where
		// this response fills provisionsJson.
		record.info.state = ApiEndpoint.API_GET_MAX_VERSION_PROVISIONS_NEW;
		record.info.handler = this.getResponseHandler();

		// Add data records part
		record.info.params.put("LANGUAGE", "KO");

		PartList list = new PartList();
		list.addPart(record);

		RequestDirector.dispatch(list);

		/*
		 * 계정 삭제 Event Receiver 등록
		 */
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.almero.app.appsplay.APPSPLAY_ACCOUNTS_DELETE");
		// Paired with unregisterReceiver in onDestroy.
		this.registerReceiver(accountsDeleteReceiver, intentFilter);
	}

	/*
	 * 계정 삭제 Event Receiver
	 */
	BroadcastReceiver accountsDeleteReceiver = new AccountsDeleteReceiver(this);

	/*
	 * 멤버십 가입 요청, 구글 계정이 없으면 계정 추가 안내 팝업 표시
	 */
	void requestMembershipJoin(final boolean emailAgree) {
		// Without a confirmed or existing Google account, no join request is sent; a prompt is
		// shown instead.
		if (!accountChecked && !hasGoogleAccount()) {
			ConfirmDialog confirmDialog = new ConfirmDialog(this, dialogList);
			confirmDialog.setTitle(getResources().getString(R.string.membership_tnc_dlg_title_txt));
			confirmDialog.setMessage(getResources().getString(R.string.membership_tnc_dlg_msg_txt));

			confirmDialog.setPositiveButton(getResources().getString(R.string.common_button_ok), new MembershipSkyTnCConfirmListener(this));
			confirmDialog.setNegativeButton(getResources().getString(R.string.common_button_cancel), null);

			confirmDialog.showDialog();
		} else {
			// Not cancelable, so the user waits until onRequestPrepared dismisses it or an error
			// callback finishes the activity.
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getResources().getString(R.string.common_loading_msg));
			progressDialog.setCancelable(false);
			progressDialog.show();

			String deviceId = AppsPlayUtil.getDeviceId();
			// Only a null number falls back to ServerConfig.serverName. An empty string is sent as it
			// is.
			String phoneNumber = AppsPlayUtil.getPhoneNumber() != null ? AppsPlayUtil.getPhoneNumber()
					: ServerConfig.serverName;
			// For example, emailAgree false sends "email_yn":"N"; guardian_yn and open_yn are
			// always "N" and "Y".
			String emailYn = emailAgree ? "Y" : "N";

			TransferRecord record = new TransferRecord();
			record.info.state = ApiEndpoint.API_MEMBERSHIP_JOIN;

			JSONObject jObject = new JSONObject();
			try {
				jObject.put("id", userId);
				jObject.put("email", email);
				jObject.put("name", "");
				jObject.put("device_id", deviceId);
				jObject.put("device_model", Build.MODEL);
				jObject.put("phone_no", phoneNumber);
				jObject.put("email_yn", emailYn);
				jObject.put("guardian_yn", "N");
				jObject.put("open_yn", "Y");

				record.info.handler = this.getResponseHandler();
				// The join body travels as a JSON string in the record's savePath field.
				record.info.savePath = jObject.toString();

				PartList list = new PartList();
				list.addPart(record);
				RequestDirector.dispatch(list);
			} catch (JSONException e) {
				e.printStackTrace();
				Logger.traceMark();
			}
		}
	}

	/*
	 * 구글 계정 추가 화면 호출
	 */
	void addGoogleAccount() {
		// Passing this activity lets the platform launch the add-account screen; the outcome goes
		// to AccountFutureCallback.
		AccountManager.get(AppsPlayApplication.getContext())
				.addAccount("com.google", null, null, null, this, new AccountFutureCallback(this), null);
	}

	/**
	 * Copies SERVICE_ID, GUBUN, VERSION and LANGUAGE from each provision whose GUBUN is one of
	 * seven listed codes. For example, entries VG_PV01, XX_PV09 and AP_PV10 give a DATA array of
	 * two. Returns null when nothing matches, and throws if provisionsJson is still null or lacks
	 * PROVISIONS.
	 */
	private JSONObject buildProvisionUpdateJson() throws JSONException {
		JSONObject jObject = null;
		JSONArray provisionsJArray = provisionsJson.getJSONArray("PROVISIONS");
		JSONArray sendDataJArray = new JSONArray();

		for (int i = 0; i < provisionsJArray.length(); i++) {
			JSONObject item = provisionsJArray.getJSONObject(i);
			String gubun = item.getString("GUBUN");
			JSONObject formJObject = new JSONObject();

			if (gubun.equals("VG_PV01") || gubun.equals("VG_PV02") || gubun.equals("VG_PV03")
					|| gubun.equals("VG_PV04") || gubun.equals("AP_PV01") || gubun.equals("AP_PV02")
					|| gubun.equals("AP_PV10")) {
				formJObject.accumulate("SERVICE_ID", item.get("SERVICE_ID"));
				formJObject.accumulate("GUBUN", item.get("GUBUN"));
				formJObject.accumulate("VERSION", item.get("VERSION"));
				formJObject.accumulate("LANGUAGE", item.get("LANGUAGE"));

				sendDataJArray.put(formJObject);
			}
		}

		// A null result tells the caller to skip the approval update.
		if (sendDataJArray.length() <= 0) {
			return null;
		}

		jObject = new JSONObject();
		jObject.put("DATA", sendDataJArray);
		jObject.put("DEVICE_ID", AppsPlayUtil.getDeviceId());
		jObject.put("LANGUAGE", "KO");

		// ID and MNO are added only when the account name is non-null and not empty.
		if ((SkyAccountManager.getInstance().getAccountName() != null) && !SkyAccountManager.getInstance().getAccountName().equals("")) {
			/*
			 * 사업자 구분
			 */
			jObject.put("MNO", MemberPrefs.getInstance().getMno());
			jObject.put("ID", SkyAccountManager.getInstance().getAccountName());
		}

		String str = "MembershipSkyTncAct, updateProvision jObject : " + jObject.toString();
		Logger.traceCall();

		return jObject;
	}

	/**
	 * Shared helper that ignores null dialogs and dialogs that are not showing.
	 */
	static void dismissDialog(final Dialog srcDialog) {
		if (srcDialog != null && srcDialog.isShowing()) {
			srcDialog.dismiss();
		}
	}

	/*
	 * 구글 계정 존재 여부 판단 return : 존재시 true, 미존재시 false
	 */
	static boolean hasGoogleAccount() {
		// Starts true and becomes false when no "com.google" account exists, or when the lookup
		// throws SecurityException (its message is shown as a toast).
		boolean registeredGmail = true;

		try {
			AccountManager accountManager = AccountManager.get(AppsPlayApplication.getContext());
			int accountCount = accountManager.getAccountsByType("com.google").length;
			if (accountCount <= 0) {
				registeredGmail = false;
			}
		} catch (final SecurityException e) {
			ToastType.showToast(ToastType.DEFAULT_TYPE, Toast.LENGTH_SHORT, e.getMessage());
			registeredGmail = false;
		}
		return registeredGmail;
	}

	@Override
	public final void onRequestPrepared(final TransferRecord record) {
		// Runs before the switch, so the progress dialog closes for a response from any endpoint.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		JSONObject temp = null;

		// Each endpoint carries its response body in record.stats.error; its type varies by case
		// and is cast here.
		switch ((ApiEndpoint) record.info.state) {
		case API_REQ_TNC_DESC:

			/*
			 * 약관 동의 JSON 파싱
			 */
			temp = (JSONObject) record.stats.error;
			// Any parse failure is caught, and the agreement texts stay unchanged.
			if (temp != null) {
				try {
					String responseCode = temp.getString("code");

					if (responseCode != null && responseCode.equals("200")) {
						Logger.traceEntry();
						String str = "code :" + responseCode;
						Logger.traceEntry();
						str = "res_msg :" + temp.getString("res_msg");
						Logger.traceEntry();
						Logger.traceEntry();
						agreement1Text = temp.getString("agreement_1");
						agreement2Text = temp.getString("agreement_2");
						agreement3Text = temp.getString("agreement_3");
					}
				} catch (Exception e) {
					e.printStackTrace();
					Logger.traceEntry();
					Logger.traceEntry();
					Logger.traceEntry();
				}
			}
			break;
		case API_GET_PROVISION_NEW:
			try {
				// This endpoint returns a string body that is parsed here. org.json's getString
				// throws on a missing key instead of returning null, so a missing PROVISION_NAME
				// skips the dialog through the catch.
				temp = new JSONObject((String) record.stats.error);
				if (temp.getString("PROVISION_NAME") != null) {
					String title = temp.getString("PROVISION_NAME");
					String text = temp.getString("PROVISIONS");

					LayoutInflater inflater = this.getLayoutInflater();
					View view = inflater.inflate(R.layout.tnc_dialog_layout2, null);
					((TextView) view.findViewById(R.id.tnc_text)).setText(text);

					alertDialog = new AlertDialog.Builder(this).setIcon(R.drawable.popup_icon01).setTitle(title)
							.setPositiveButton(getResources().getText(R.string.common_button_ok), new SkyTncNoOpDialogListener(this)).create();

					alertDialog.setView(view, 0, 0, 0, 0);
					/* 팝업 Cancel 방지 */
					alertDialog.setCancelable(false);
					alertDialog.show();
				}

				// Stores the parsed object back in the record in place of the raw string.
				record.stats.error = temp;
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case API_GET_MAX_VERSION_PROVISIONS_NEW:
			try {
				// A body that is not a JSONObject throws ClassCastException, which is swallowed,
				// and provisionsJson keeps its previous value.
				provisionsJson = (JSONObject) record.stats.error;

			} catch (Exception e) {
			}
			break;
		case API_MEMBERSHIP_JOIN:
			JSONObject jsonObject = (JSONObject) record.stats.error;

			/*
			 * Provision 동의 여부 update 호출
			 */
			try {
				// The approval update is sent before the join fields are read. A failure while
				// building it, such as provisionsJson still being null, is swallowed, so the join
				// handling below still runs.
				TransferRecord provisionApprovalRecord = new TransferRecord();
				provisionApprovalRecord.info.state = ApiEndpoint.API_UPDATE_MEMBER_PROVISION_APPROVAL_NEW;
				provisionApprovalRecord.info.handler = this.getResponseHandler();

				provisionApprovalRecord.info.result = buildProvisionUpdateJson();

				if (provisionApprovalRecord.info.result != null) {
					PartList list = new PartList();
					list.addPart(provisionApprovalRecord);
					RequestDirector.dispatch(list);
				}
			} catch (Exception e) {
			}

			try {
				// JSONObject.get throws JSONException on a missing key, and both fields then
				// become "".
				joinImagePath = (String) jsonObject.get("img_path_join");
				joinPageUrl = (String) jsonObject.get("page_url_join");

			} catch (JSONException e) {
				e.printStackTrace();
				joinImagePath = "";
				joinPageUrl = "";
			}

			String str = "[registe event] m_sImgPathJoin : " + joinImagePath;
			Logger.traceCall();
			str = "[registe event] m_sPageUrlJoin : " + joinPageUrl;
			Logger.traceCall();

			// 가입 성공, 상태값 설정
			MemberPrefs.getInstance().setLoginStatus(true);

			/*
			 * 최초 가입시 구매 내역 이관 안내 팝업
			 */
			if ((membershipState != null) && (Integer.parseInt(membershipState) == 1) && !dialogConfirmed && notBuyerCount > 0) {
				String mPageUrl = joinPageUrl;

				ConfirmDialog confirmDialog = new ConfirmDialog(this, dialogList);
				confirmDialog.setTitle(getResources().getString(R.string.tnc_merge_purchase_history_title));
				confirmDialog.setMessage(getResources().getString(R.string.tnc_merge_purchase_history_msg));

				confirmDialog.setPositiveButton(getResources().getString(R.string.common_button_ok), new ApplyTermsAgreeListener(this, mPageUrl));
				confirmDialog.setNegativeButton(getResources().getString(R.string.common_button_cancel), new ApplyTermsDeclineListener(this, mPageUrl));

				confirmDialog.showDialog();
			} else {
				openPromotionLink(joinPageUrl);
			}
			break;
		default:
			break;
		}
	}

	/*
	 * 응답 Error 발생시 동작 설정
	 */
	@Override
	public final void onErrorWithRequest(final Exception e, final TransferRecord record) {
		String str = "onNetworkException Occured : " + e;
		Logger.traceMark();
		// Finishes without calling setResult, so the caller receives the platform default
		// RESULT_CANCELED.
		finish();
	}

	@Override
	public final void onErrorRetry(final Exception e, final int action) {
		String str = "UIException Occured: " + e.getMessage();
		Logger.traceMark();
	}

	@Override
	public final void onRequestResult(final int resCode, final TransferRecord record) {
		String str = "onNetworkError Occured Res Code Is : " + resCode;
		Logger.traceMark();
		// A result code reaching this callback also ends the screen with no result set.
		finish();
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		switch (requestCode) {
		// For request 10002, RESULT_OK forwards the data to the caller. A result of 0, which is
		// RESULT_CANCELED, finishes as cancelled, and any other code leaves the activity open.
		case 10002:
			if ((resultCode == RESULT_OK)) {
				setResult(RESULT_OK, data);
				finish();
			} else {
				if (resultCode == 0) {
					Logger.traceCall();
					setResult(RESULT_CANCELED, data);
					finish();
				}
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		Logger.traceCall();
		super.onDestroy();

		/*
		 * 계정 삭제 Event Receiver 해제
		 */
		try {
			// Kept inside try because unregistering a receiver that is not registered throws
			// IllegalArgumentException.
			if (accountsDeleteReceiver != null) {
				this.unregisterReceiver(accountsDeleteReceiver);
			}
		} catch (Exception e) {
			e.getMessage();
			Logger.traceEntry();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.traceCall();
		// The checks run in order and the first match wins: finishRequested, then the
		// isSimNotReady result, then a null or empty phone number, then the account check, and
		// finally the add-account prompt.
		if (finishRequested) {
			finish();
		} else if (!AppsPlayUtil.isSimNotReady()) {
			Toast.makeText(getBaseContext(), R.string.membership_register_usim_check, Toast.LENGTH_LONG).show();
			finish();
		} else if (AppsPlayUtil.isSimNotReady()
				&& ((AppsPlayUtil.getPhoneNumber() == null) || (AppsPlayUtil.getPhoneNumber().equals("")))) {
			Toast.makeText(getBaseContext(), R.string.membership_register_invalid_phone_number, Toast.LENGTH_LONG).show();
			finish();
		} else if (accountChecked || hasGoogleAccount()) {
			if ((alertDialog == null) || !alertDialog.isShowing()) {
				dismissDialog(alertDialog);

				/*
				 * 최초 단말 등록시 가입 안내 팝업
				 */
				if ((membershipState != null) && (Integer.parseInt(membershipState) == 1)) {
					ConfirmDialog confirmDialog = new ConfirmDialog(this, dialogList);
					confirmDialog.setCancelable(false);
					confirmDialog.setTitle(getResources().getString(R.string.myplay_join_popup_title));

					confirmDialog.setView(ConfirmDialog.createCheckboxView(this, getResources().getString(R.string.tnc_appsplay_join_msg),
							getResources().getString(R.string.tnc_popup_msg2), true, new AgreeCheckChangeListener(this), null, null));

					confirmDialog.setPositiveButton(R.string.common_button_ok, new AgreeDialogListener(this));
					confirmDialog.setNegativeButton(R.string.common_button_cancel, new ExitAppDialogListener(this));

					alertDialog = confirmDialog.showDialog();
				} else {
					/* 부가서비스 이용동의 Agreement 팝업 표시 */
					AlertDialog.Builder lBlder = new AlertDialog.Builder(this);
					lBlder.setIcon(R.drawable.popup_icon02);
					lBlder.setTitle(getResources().getText(R.string.tnc_popup_title));
					alertDialog = lBlder.create();

					LayoutInflater inflater = this.getLayoutInflater();
					View view = inflater.inflate(R.layout.tnc_dialog_layout, null);

					receiveMailCheck = (CheckBox) view.findViewById(R.id.receiveMailAgreeCheck);
					CheckBox totalAggreeCheck = (CheckBox) view.findViewById(R.id.tot_agree_check);
					CheckBox useTermsTitle = (CheckBox) view.findViewById(R.id.use_agree_title);
					CheckBox personalTermsTitle = (CheckBox) view.findViewById(R.id.person_info_agree_title);
					TextView useTermsDetail = (TextView) view.findViewById(R.id.use_agree_detail_button);
					TextView personalTermsDetail = (TextView) view.findViewById(R.id.person_info_agree_detail_button);

					Button cancelButton = (Button) view.findViewById(R.id.agree_cancel);
					Button okButton = (Button) view.findViewById(R.id.agree_ok);

					// The mail-receive box starts checked; the submit listener is not given this
					// box and reads it through the receiveMailCheck field.
					receiveMailCheck.setChecked(true);

					// 전체 동의 버튼 리스너
					totalAggreeCheck.setOnClickListener(new MembershipSkyTnCSelectAllListener(this, totalAggreeCheck, useTermsTitle, personalTermsTitle));

					// 페이지 내 각 약관 버튼 리스너
					useTermsTitle.setOnClickListener(new AgreeAllCheckListener(this, useTermsTitle, totalAggreeCheck));
					personalTermsTitle.setOnClickListener(new AgreeSubCheckListener(this, personalTermsTitle, totalAggreeCheck));

					// 이용 약관 페이지 상세 보기 버튼 리스너
					useTermsDetail.setOnClickListener(new ProvisionPv01ClickListener(this));
					// 개인 정보 처리 페이지 상세 보기 버튼 리스너
					personalTermsDetail.setOnClickListener(new ProvisionPv02ClickListener(this));

					// 취소 버튼 리스너
					cancelButton.setOnClickListener(new BackToHomeClickListener(this));
					// 확인 버튼 리스너
					okButton.setOnClickListener(new SkyTncAgreeSubmitClickListener(this, useTermsTitle, personalTermsTitle));

					// Zero spacing makes the inflated layout fill the dialog body.
					alertDialog.setView(view, 0, 0, 0, 0);
					/* 팝업 Cancel 방지 */
					alertDialog.setCancelable(false);
					alertDialog.show();
				}
			}
		} else {
			ConfirmDialog confirmDialog = new ConfirmDialog(this, dialogList);
			confirmDialog.setTitle(getResources().getString(R.string.membership_tnc_dlg_title_txt));
			confirmDialog.setMessage(getResources().getString(R.string.membership_tnc_dlg_msg_txt));

			confirmDialog.setPositiveButton(getResources().getString(R.string.common_button_ok), new SkyTncAddAccountListener(this));
			confirmDialog.setNegativeButton(getResources().getString(R.string.common_button_cancel), new ResultFinishListener(this));

			confirmDialog.showDialog();
		}
	}

	/*
	 * 가입 완료 후 이전 화면 정리 및 Promotion Link 이동
	 */
	void openPromotionLink(final String mPageUrl) {
		// The result is set before finish so the caller receives RESULT_OK.
		setResult(RESULT_OK);
		finish();
		// Also finishes the activity on top of ActivityStackManager's stack.
		ActivityStackManager.getInstance().popActivity().activity.finish();
		// If the next top entry's index is above 1 and no design-home upload is showing on it,
		// that activity is popped and finished as well.
		if (ActivityStackManager.getInstance().peekActivity().index > 1) {
			if (!DesignHomeLauncher.isDesignhomeUploadShowing(ActivityStackManager.getInstance().peekActivity().activity)) {
				ActivityStackManager.getInstance().popActivity().activity.finish();
			}
		}
		// Only a URL that is non-blank after trimming is opened; for example, "  " opens nothing.
		if (mPageUrl != null && !mPageUrl.trim().equals("")) {
			if (mPageUrl != null) {
				if (mPageUrl.trim().length() > 0) {
					String str = "doPromotionLink =" + mPageUrl;
					Logger.traceCall();
					AppsPlayUtil.openUrl(this, mPageUrl);
				}
			}
		}
	}
}
