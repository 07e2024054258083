/*
 * Routes the result of each network request back into a BaseActivity: msg.obj carries a
 * TransferRecord whose stats hold either an exception or a response body, and whose info holds the
 * endpoint, parameters and retry counters. An UploadException starts a login or user-info flow,
 * other exceptions are retried up to ServerConfig.retryCount, and successful bodies are split by
 * Content-Type into image, JavaScript and JSON handling. JSON replies from the app server carry a
 * "code" field that picks the branch: success, token errors, download errors or a popup. Requests
 * that must wait for login or terms approval are parked in activity.pendingRequests, guarded by
 * synchronizing on that list, and later re-sent through RequestDirector.dispatch. Static flags and
 * counters on BaseActivity carry login, guest and provision state between messages.
 */
package com.almero.app.appsplay.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.AppConfig;
import com.almero.app.appsplay.PhoneModel;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.ServerConfig;
import com.almero.app.appsplay.UploadException;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.MemberPrefs;
import com.almero.app.appsplay.network.AtlasApplication;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.sync.PackageSyncManager;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.ui.manager.ResultListener;
import com.almero.app.appsplay.ui.manager.SkyAccountManager;
import com.almero.app.appsplay.ui.content.ContentItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
 * that builds it, and every branch below, including the 500 ms retry pause, runs on that thread.
 */
final class BaseActivityHandler extends Handler {
	
	/**
	 * Owning activity; its request queue, flags, dialogs and callbacks are what every branch reads
	 * and updates.
	 */
	final BaseActivity activity;
	
	BaseActivityHandler(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(final Message msg) {

		String msgLog = "msg.what : " + msg.what;
		Logger.traceEntry();

		// Messages that arrive with no context, or after the activity has started finishing, are
		// dropped so no dialog or callback reaches a dying screen. The cast requires appContext to
		// be a BaseActivity.
		if ( activity.appContext == null ) {
			Logger.traceEntry();
			return;
		}

		if ( ((BaseActivity) activity.appContext).isFinishing() ) {
			Logger.traceEntry();
			return;
		}

		TransferRecord record = (TransferRecord) msg.obj;
		
		// An UploadException is handled as an authentication failure, separately from ordinary
		// network errors.
		if ( record.stats.error instanceof UploadException ) {
			Logger.traceCall();
			
			// The token is read before queueing because its presence decides between a fresh login
			// and a user-info refresh.
			String authToken = SkyAccountManager.getInstance().getAuthToken();
			
			// Queue the request; only the first queued request starts the login flow
			synchronized ( activity.pendingRequests ) {
				// Only info is carried over, so a re-sent request starts with empty stats; info is
				// shared by reference, not copied.
				TransferRecord tmpRecord = new TransferRecord();
				tmpRecord.info = record.info;
				activity.pendingRequests.add(tmpRecord);
				// Only the first queued failure starts a flow; later ones just wait in the list
				// for that flow to re-dispatch them.
				if ( activity.pendingRequests.size() > 1 ) {
					String arrSize = "m_arPrevRecordList > 1 size = " + activity.pendingRequests.size();
					Logger.traceCall();
					return;
				}
			}
			// No token means a login is needed. The third argument is the inverse of
			// AppConfig.loginRetry, and the flag is cleared afterwards, so every later login in
			// this path passes true.
			if ( authToken == null ) {
				Logger.traceCall();
				SkyAccountManager manager = SkyAccountManager.getInstance();
				final Activity ac = (Activity) activity.appContext;
				final ResultListener resultListener = activity.activityListener;
				
				if ( AppConfig.loginRetry ) {
					manager.requestLogin(ac, resultListener, false);
				} else {
					manager.requestLogin(ac, resultListener, true);
				}
				
				AppConfig.loginRetry = false;
			} else {
				// The exact message "EXIT_AUTHTOKEN_NOLOGIN_CHECK" asks for user info with all
				// three flags true; any other message uses all false and also clears loginRetry.
				if ( ((UploadException) record.stats.error).getMessage().equals("EXIT_AUTHTOKEN_NOLOGIN_CHECK") ) {
					activity.requestUserInfo(SkyAccountManager.getInstance().getAccountName(), true, true, true);
				} else {
					activity.requestUserInfo(SkyAccountManager.getInstance().getAccountName(), false, false, false);
					AppConfig.loginRetry = false;
				}
				
			}
			return;
			
		} else if ( record.stats.error instanceof Exception ) {
			
			switch ( (ApiEndpoint) record.info.state ) {
			// Image and profile-picture failures go straight to the activity without retrying.
			case API_REQUEST_IMAGE:
			case FACEBOOK_ACCOUNT_PICTURE_GET:
				activity.onErrorWithRequest((Exception) record.stats.error, record);
				break;

			// Failures of these four endpoints are ignored: no retry and no popup.
			case API_INSTALL_APPLIST:
			case API_INIT_SETTING:
			case API_APP_SYNC:
			case API_UPLOAD_REQUEST:
				break;

			default:
				// Retries while count is below the limit; with retryCount 3, counts 0, 1 and 2 are
				// re-sent and the attempt with count 3 shows the error.
				if ( record.info.count < ServerConfig.retryCount ) {
					
					String countLog = "BaseActivity, retry requestApi, count : " + (record.info.count + 1) + ", api : " + record.info.state;
					Logger.traceCall();

					// Pauses half a second before retrying, except for auto-download while a
					// mobile-data confirmation is already pending.
					try {
						if (record.info.state == ApiEndpoint.API_VEGAAPP_AUTO_DOWNLOAD && BaseActivity.confirmPending)
							;
						else
							Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					// On mobile data an auto-download is parked instead of retried. Only the first
					// one opens the confirmation dialog, and leaving the switch here skips both
					// the count increment and the dispatch.
					if ( record.info.state == ApiEndpoint.API_VEGAAPP_AUTO_DOWNLOAD ) {
						if(AppsPlayUtil.isMobileConnected()){
							if (!BaseActivity.confirmPending) {
								activity.pendingRequests.add(record);
								String title = activity.getString(R.string.mobile_network_title_noti);
								String message = activity.getString(R.string.mobile_network_msg);
								record.info.params.get("cid");
								activity.showConfirmDialog(title, message);
							} else
								activity.pendingRequests.add(record);

							break;
						}
					}
					
					// The increment lands on the shared info object, so the next failure of the
					// re-sent request sees the higher count.
					record.info.count++;
					// A fresh record with the same info drops the failed attempt's stats; the
					// single part is wrapped in a PartList for dispatch.
					TransferRecord tmpRecord = new TransferRecord();
					tmpRecord.info = record.info;
					PartList partList = new PartList();
					partList.addPart(tmpRecord);
					
					RequestDirector.dispatch(partList);
				} else {
					// Once retries run out, an auto-download also broadcasts DOWNLOAD_ERROR for
					// its "cid" before the error dialog.
					if ( record.info.state == ApiEndpoint.API_VEGAAPP_AUTO_DOWNLOAD ) {
						NetworkHelper.sendDownloadBroadcastWithName((String) record.info.params.get("cid"), record, "", DownloadStatus.DOWNLOAD_ERROR);
					}
					
					BaseActivity.showRequestError(activity, (Exception) record.stats.error, record);
				}
				
				break;
				
			}
			
			return;
			
		}
		
		// With no error, the Content-Type header picks the parser; a missing header becomes "" and
		// ends in the unknown-error popup at the bottom.
		String contentType = (String) record.stats.extras.get("CONTENT-TYPE");
		if ( contentType == null ) {
			contentType = "";
		}
		// Root locale keeps the upper-casing independent of the device language, and the prefix
		// tests below still match values such as "application/json; charset=utf-8".
		contentType = contentType.toUpperCase(java.util.Locale.ROOT);
		
		if ( contentType.startsWith("IMAGE") ) {
			activity.onRequestPrepared(record);
		} else if ( contentType.startsWith("TEXT/JAVASCRIPT") || contentType.startsWith("APPLICATION/JAVASCRIPT") ) {
			// JavaScript bodies are passed on only for these five Facebook endpoints; any other
			// endpoint is dropped without a callback.
			ApiEndpoint api = (ApiEndpoint) record.info.state;
			
			switch ( api ) {
			case FACEBOOK_COMMENTS_POST:
			case FACEBOOK_COMMENTS_DELETE:
			case FACEBOOK_LIKES_POST:
			case FACEBOOK_LIKES_DELETE:
			case FACEBOOK_ACCOUNT_GET:
				activity.onRequestPrepared(record);
				break;
			}
			
			return;
		} else if ( contentType.startsWith("TEXT/JSON") || contentType.startsWith("APPLICATION/JSON") ) {
			// For JSON, the raw body string sits in stats.error; each branch replaces it with the
			// parsed JSONObject before calling back.
			ApiEndpoint api = (ApiEndpoint) record.info.state;
			
			switch ( api ) {
			case FACEBOOK_COMMENTS_POST:
			case FACEBOOK_COMMENTS_GET:
			case FACEBOOK_FEED_GET: {
				JSONObject data = null;
				try {
					// A body that fails to parse shows the generic Facebook error with code 9997
					// and stops.
					data = new JSONObject((String) record.stats.error);
					JSONObject error;
					record.stats.error = data;
					try {
						// A response without an "error" object is a success
						error = data.getJSONObject("error");
						activity.popupError(9997, record, activity.getString(R.string.error_title_noti), error.getString("message"));
					} catch (Exception e) {
						e.printStackTrace();
						activity.onRequestPrepared(record);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
					activity.popupError(9997, record, activity.getString(R.string.error_title_noti), activity.getString(R.string.common_facebook_error));
					return;
				}

				break;
			}
				
			// For comment deletion, any body that parses counts as success.
			case FACEBOOK_COMMENTS_DELETE:
				try {
					JSONObject data = null;
					data = new JSONObject((String) record.stats.error);
					record.stats.error = data;
					
					activity.onRequestPrepared(record);
				} catch (Exception e1) {
					e1.printStackTrace();
					activity.popupError(9997, record, activity.getString(R.string.error_title_noti), activity.getString(R.string.common_facebook_error));
					return;
				}

				break;
				
			// For account and FQL replies a parse failure is only logged: no popup and no
			// callback.
			case FACEBOOK_ACCOUNT_GET:
			case FACEBOOK_FQL:
				try {
					JSONObject data = null;
					data = new JSONObject((String) record.stats.error);
					record.stats.error = data;
					
					activity.onRequestPrepared(record);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				break;
				
			case FACEBOOK_LIKES_POST:
			case FACEBOOK_LIKES_DELETE:
				try {
					// Likes succeed only when the body is exactly "true"; a non-string body throws
					// at the cast and shows the same 9997 popup.
					if ( ((String)record.stats.error).equals("true") ) {
						activity.onRequestPrepared(record);
					} else {
						activity.popupError(9997, record, activity.getString(R.string.error_title_noti), activity.getString(R.string.common_facebook_error));
					}
				} catch (Exception e1) {
					e1.printStackTrace();
					activity.popupError(9997, record, activity.getString(R.string.error_title_noti), activity.getString(R.string.common_facebook_error));
				}
				
				break;
				
			default:
				
				try {
					// App-server replies must contain a string "code". A missing key or a
					// non-string value throws into the outer catch, while a non-numeric string
					// becomes -1 and falls into the default popup.
					JSONObject data = new JSONObject((String) record.stats.error);
					
					record.stats.error = data;
					
					ApiEndpoint requestApi = (ApiEndpoint) record.info.state;
					int tryTime = record.info.tryCount;
					
					String code = "-1";
					int intCode = -1;

					code = (String) data.get("code");
					try {
						intCode = Integer.parseInt(code);
					} catch (NumberFormatException e) {
						e.printStackTrace();
						intCode = -1;
					}

					switch (intCode) {
					case 200: {
						// Any success first closes the option progress dialog, whatever endpoint
						// it was for.
						BaseActivity.dismissDialog(activity.optionRequestProgress);
						
						String successLog = "RcodeStatus.RESULT_CODE_SUCCESS requestApi=" + requestApi;
						Logger.traceCall();
						
						// A user-info reply stores the member fields, then join_state decides
						// among join, reject and login completion.
						if ( requestApi == ApiEndpoint.API_USER_INFO ) {
							String infoLog = "RcodeStatus.RESULT_CODE_SUCCESS requestApi=" + requestApi;
							Logger.traceCall();
							
							MemberPrefs userPrefs = MemberPrefs.getInstance();

							String getName = null;
							String joinState = (String) data.get("join_state");
							String joinLog = "RcodeStatus.RESULT_CODE_SUCCESS json != null  joinState=" + joinState;
							Logger.traceCall();
							
							// mno and email are read with get, which throws when absent, while
							// type_cd uses optString and stores "" when missing; a missing name
							// also stores "".
							userPrefs.setMno((String) data.get("mno"));
							userPrefs.setUserBackupMno((String) data.get("mno"));
							userPrefs.setEmailAddr((String) data.get("email"));
							userPrefs.setTypeCd(data.optString("type_cd"));
							try {
								getName  = (String) data.get("name");
								userPrefs.setName(getName);
							} catch (Exception e) {
								e.printStackTrace();
								userPrefs.setName("");
							}
							
							// Looks for a queued virtual-login request and takes its tryCount; if
							// several are queued the last one wins, and -1 means none.
							int virtualLoginCount = -1;
							
							synchronized ( activity.pendingRequests ) {
								for ( int i = 0; i < activity.pendingRequests.size(); i ++ ) {
									if ( activity.pendingRequests.get(i).info.state == ApiEndpoint.API_VIRTUAL_LOGIN ) {
										virtualLoginCount = activity.pendingRequests.get(i).info.tryCount;
									}
								}
							}
							
							// State "M" on a virtual login whose tryCount is 1 is treated as a
							// failure: member data and the whole queue are cleared.
							if ( joinState.equals("M") && virtualLoginCount == 1 ) {
								MemberPrefs.getInstance().clearMemberInfo();
								Logger.traceCall();
								activity.showErrorDialog(new UploadException("APPSPLAY_USERINFO_FAIL"), 1);
								activity.pendingRequests.clear();
								return;
							}
							
							if (joinState.equals("M")) {
								if (!activity.isFinishing()) {
									// When the request was flagged done, member info is cleared
									// and only the queued records flagged done are re-sent, with
									// the flag reset first; clearing the list afterwards drops the
									// rest.
									if (record.info.done) {
										
										MemberPrefs.getInstance().clearMemberInfo();
										
										synchronized ( activity.pendingRequests ) {
											for ( int i = 0; i < activity.pendingRequests.size(); i ++ ) {
												if ( activity.pendingRequests.get(i).info.done ) {
													activity.pendingRequests.get(i).info.done = false;
													
													PartList partList = new PartList();
													partList.addPart(activity.pendingRequests.get(i));
													RequestDirector.dispatch(partList);
												}
											}
											
											activity.pendingRequests.clear();
										}
										return;
									}
									
									// Otherwise the join flow starts: a confirmation dialog when
									// billing is active, or else the terms activity with the
									// user's id, email, token and member state. That activity is
									// started at depth 20 with request code 10001.
									final String userID = (String) record.info.params.get("id");
									final String emailAddr = (String) data.get("email");


									if (activity.billingActive) {
										ConfirmDialog builder = new ConfirmDialog(activity.appContext, activity.dialogList);
										builder.setCancelable(false);
										builder.setTitle(activity.getResources().getString(R.string.login_popup_title));
										builder.setMessage(activity.getResources().getString(R.string.login_popup_msg_ipin));
										builder.setPositiveButton(activity.getResources().getString(R.string.common_button_ok),
											new MembershipDialogClickListener(this, userID, emailAddr));
										builder.setNegativeButton(activity.getResources().getString(R.string.common_button_cancel),
											new JoinFailDialogListener(this, record));
										builder.showDialog();
									} else {
										String authToken = SkyAccountManager.getInstance().getAuthToken();
										
										Intent intent = new Intent(activity.appContext,
												MembershipSkyTnCAcvitity.class);
										intent.putExtra("membershipUserId", userID);
										intent.putExtra("membershipEmailAddr", emailAddr);
										intent.putExtra("membershipAuthToken", authToken);
										intent.putExtra("membershipState", String.valueOf(AppSettings.getInstance().getMemberState()));
		
										ActivityStackManager.getInstance().startActivityForResultAtDepth(
												activity.appContext,
												intent, 20,
												10001);
									}
								}
							} else if (joinState.equals("N")) {
								Logger.traceCall();
								MemberPrefs.getInstance().clearMemberInfo();
								Logger.traceCall();
								BaseActivity.showRequestError(activity, new UploadException("APPSPLAY_USERINFO_FAIL"), record);
							} else if (joinState.equals("Y")) {
								// getString throws if "birthday" is missing, after the earlier
								// fields were already saved; that error goes to the outer catch.
								MemberPrefs.getInstance().setBirthday(data.getString("birthday"));
								MemberPrefs.getInstance().setLoginStatus(true);
								MemberPrefs.getInstance().setUserId(SkyAccountManager.getInstance().getAccountName());
								
								Intent loginIntent = new Intent("com.almero.app.appsplay.APPSPLAY_LOGIN_SUCCESS");
								activity.sendBroadcast(loginIntent);
								
								// On high-level phones on Wi-Fi, also asks the server for the
								// update period, using the activity's response handler.
								if ( PhoneModel.isHighLevel() && AppsPlayUtil.isWifiConnected() ) {
									NetworkHelper.requestUpdatePeriod(activity.getResponseHandler());
								}
								
								String loginLog = "BaseActivity, USER_INFO, addAccount : " + activity.fromSkyLogin + ", prev memberState : " + BaseActivity.memberGrade + ", cur memberState : " + AppSettings.getInstance().getMemberState();
								Logger.traceCall();
								
								// The purchase-history merge dialog appears only after a login
								// from the account screen, when not yet confirmed, when not-buyer
								// orders exist and when the previous grade was 1; otherwise queued
								// requests are dispatched at once.
								if ( activity.fromSkyLogin && !BaseActivity.dialogConfirmed && BaseActivity.notBuyerCount > 0 && BaseActivity.memberGrade == 1) {
									BaseActivity.showMergePurchaseHistoryDialog(activity, record);
								} else {
									BaseActivity.dispatchPendingRequests(activity, record);
								}
								// Reset so that a later user-info reply does not offer the merge
								// dialog again.
								activity.fromSkyLogin = false;
								
								String checkLog = "BaseActivity LoginCheck 200 : " + AppsPlayUtil.isLoggedIn();
								Logger.traceEntry();
							} else {
								MemberPrefs.getInstance().clearMemberInfo();
								Logger.traceCall();
								BaseActivity.showRequestError(activity, new UploadException("APPSPLAY_USERINFO_FAIL"), record);
							}
							
						} else {
							// Successful app-list and app-sync replies need no further handling.
							if ( requestApi == ApiEndpoint.API_INSTALL_APPLIST || requestApi == ApiEndpoint.API_APP_SYNC ) {
								
								return;
							}
							
							// Wish-list changes are broadcast with Y for add or N for delete and
							// the content's CID, so other screens can update, before the normal
							// callback.
							if ( requestApi == ApiEndpoint.API_CONTENTS_WISH_ADD || requestApi == ApiEndpoint.API_CONTENTS_WISH_DEL ) {
		
								String flag = "";
								
								if ( requestApi == ApiEndpoint.API_CONTENTS_WISH_ADD )
									flag = "Y";
								else
									flag = "N";
								
								String cid = (String) record.info.params.get("cid");
								
								Intent intent = new Intent("com.almero.app.appsplay.br_wish_change");
								intent.putExtra("me_wish_yn", flag);
								intent.putExtra("CID", cid);
								
								activity.sendBroadcast(intent);
								activity.onRequestPrepared(record);
								return;
							}
		
							if (requestApi == ApiEndpoint.API_GET_APPROVAL_REQUIRED_PROVISIONS_NEW) {
								// record.info.result holds the request's update flag as text;
								// Boolean.valueOf treats anything but "true" in any case as false,
								// which just calls back.
								boolean update_flag = Boolean
										.valueOf(record.info.result.toString());
		
								if(!update_flag){
									activity.onRequestPrepared(record);
									return;
								}
								
								JSONArray array = data.getJSONArray("PROVISIONS");
								try {
									int ap1Check = -1;
									int	  ap10Check = -1;
									// Records the position of the AP_PV01 and AP_PV10 entries, -1
									// when absent; if one appears twice, the later index is kept.
									for (int i = 0; i < array.length(); i ++) {
										if(array.getJSONObject(i).getString("GUBUN").equals("AP_PV01")){
											ap1Check = i;
										}
										else if(array.getJSONObject(i).getString("GUBUN").equals("AP_PV10")){
											ap10Check = i;
										}
									}
									
									// A non-grade-1 member who has not agreed, and who lacks
									// either provision, gets an approval update built from the
									// array and sent without asking; nothing is sent when the
									// builder returns null.
									if(AppSettings.getInstance().getMemberState() != 1 && 
											!activity.userManager.isProvisionAgreed() && (ap1Check < 0 || ap10Check < 0)) {
										

										TransferRecord recordTrans = new TransferRecord();
										recordTrans.info.state = ApiEndpoint.API_UPDATE_MEMBER_PROVISION_APPROVAL_NEW;
										recordTrans.info.handler = activity.getResponseHandler();
										
										recordTrans.info.result = BaseActivity.buildProvisionUpdate(array);
										
										if(recordTrans.info.result != null) {
											PartList partList = new PartList();
											partList.addPart(recordTrans);
											RequestDirector.dispatch(partList);
										}
									}
									else if(ap1Check >= 0 || ap10Check >= 0){
										String provisionURLLog = "response, MEMBER_CHECKm memberState : "
												+ AppSettings.getInstance().getMemberState() + ", userID : "
												+ SkyAccountManager.getInstance().getAccountName();
										Logger.traceCall();
										
										if ((AppSettings.getInstance().getMemberState() <= 0)
												&& (SkyAccountManager.getInstance().getAccountName() == null || SkyAccountManager.getInstance().getAccountName()
														.equals(""))) {
											
											BaseActivity.showMemberAgreeDialog(activity, data);
		
										}
										else {
											
											BaseActivity.showNewAgreeDialog(activity, data, AppSettings.getInstance().getMemberState());
										}
									}

									// A member whose first app sync has not happened yet sends the
									// installed-app list now.
									if (AppSettings.getInstance().getMemberState() > 0
											&& !AppSettings.getInstance().isInitAppSynced())
										PackageSyncManager.getInstance().sendInstalledApps();

									// While provisions remain, the queue stays parked until the
									// approval update reply flushes it.
									if (array.length() > 0) {
										return;
									}
									
									// No provisions left to approve: resend the queued requests
									synchronized ( activity.pendingRequests ) {
										for ( int i = 0; i < activity.pendingRequests.size(); i ++ ) {
											// Queued requests that already carry "mno" get the
											// current stored value; requests without the key are
											// left unchanged.
											if ( activity.pendingRequests.get(i).info.params.containsKey("mno") ) {
												activity.pendingRequests.get(i).info.params.put("mno", MemberPrefs.getInstance().getMno());
											}
											
											PartList partList = new PartList();
											partList.addPart(activity.pendingRequests.get(i));
											RequestDirector.dispatch(partList);
										}
										
										activity.pendingRequests.clear();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else if(requestApi == ApiEndpoint.API_GET_PROVISION_NEW){

								JSONArray array = data.getJSONArray("PROVISIONS");
								// Only the first provision is shown. An empty array throws here,
								// outside the inner try, so it ends in the outer request-error
								// handler.
								JSONObject ob01 = array.getJSONObject(0);
								
								try{
									if(ob01.getString("PROVISION_NAME") != null){

										final String provisionName = ob01.getString("PROVISION_NAME");
										final String contentUri = ob01.getString("CONTENT_MOBILE");
										
										// A new terms dialog is built only when none is showing,
										// so repeated replies do not stack dialogs.
										if (activity.pauseDialog == null || !activity.pauseDialog.isShowing()) {
											activity.pauseDialog = BaseActivity.buildTncDialog(activity, provisionName, contentUri);
											activity.pauseDialog.setCancelable(false);
											activity.pauseDialog.show();
										}
									}
								}
								catch(Exception e){
									e.printStackTrace();
								}
								// The posted runnable runs on the activity's uiHandler after this
								// message has been handled, and the callback still fires even if
								// the dialog could not be built.
								activity.uiHandler.post(new DialogDismissRunnable(this));
								activity.onRequestPrepared(record);
							} else if(requestApi == ApiEndpoint.API_UPDATE_MEMBER_PROVISION_APPROVAL_NEW){
								
								// The approval update finishing clears the in-progress flag, and
								// then the parked queue is flushed with refreshed "mno" values.
								BaseActivity.termsAgreeInProgress = false;

								Logger.traceCall();
								
								activity.onRequestPrepared(record);

								synchronized ( activity.pendingRequests ) {
									for ( int i = 0; i < activity.pendingRequests.size(); i ++ ) {
										if ( activity.pendingRequests.get(i).info.params.containsKey("mno") ) {
											activity.pendingRequests.get(i).info.params.put("mno", MemberPrefs.getInstance().getMno());
										}
										
										PartList partList = new PartList();
										partList.addPart(activity.pendingRequests.get(i));
										RequestDirector.dispatch(partList);
									}
									
									activity.pendingRequests.clear();
								}
							} else if (requestApi == ApiEndpoint.API_GET_MAX_VERSION_PROVISIONS_NEW) {
								activity.onRequestPrepared(record);
							} else if(requestApi == ApiEndpoint.API_MEMBER_NOT_BUYER_CHECK) {
								
								String memberLog = "response, MEMBER_CHECK, BaseAcitivty : " + Boolean.valueOf(record.info.result.toString()) + ", guestState : " + data.get("guest") 
										+ ", userId : " + SkyAccountManager.getInstance().getAccountName();
								Logger.traceCall();

								// Once the guest check is done, later replies only call back.
								if (BaseActivity.guestCheckDone) {
									activity.onRequestPrepared(record);
									return;
								}
								// When the server's guest type maps to a different member state,
								// the old state is kept in memberGrade and the initial app sync is
								// marked undone so it runs again.
								if (AppSettings.getInstance().getMemberState() != BaseActivity.memberTypeFor((String) data.get("guest"))) {
									BaseActivity.memberGrade = AppSettings.getInstance().getMemberState();
									AppSettings.getInstance().setInitAppSync(false);
								}
								
								// A not-buyer also asks for its order count; the
								// API_NORMAL_MEMBER_ORDER_COUNT branch below stores it in
								// notBuyerCount, which the merge-dialog check reads.
								if (data.getString("guest").equals("NB")) {
									activity.requestOrderCount();
								}

								// With the update flag true, "NB" becomes state 1, any other value
								// except "N" with no account name becomes 0, and everything else
								// becomes 2; for example, guest "Y" with account "abc" gives 2.
								if (Boolean.valueOf(record.info.result.toString())) {
									String guestState = (String) data.get("guest");
									
									if (guestState.equals("NB")) {
										AppSettings.getInstance().setMemberState(1);
										BaseActivity.requestNormalMemberProvisions(activity);
										if (PhoneModel.isHighLevel()) {
											NetworkHelper.requestUpdatePeriod(activity.getResponseHandler());
										}
									} else if (!guestState.equals("N")
											&& (SkyAccountManager.getInstance().getAccountName() == null || SkyAccountManager.getInstance().getAccountName().equals(""))) {
										AppSettings.getInstance().setMemberState(0);
										BaseActivity.requestNormalMemberProvisions(activity);
									} else {
										AppSettings.getInstance().setMemberState(2);
										BaseActivity.requestTermsAgreement(activity);
									}
								} else {
									activity.onRequestPrepared(record);
								}
							} else if (requestApi == ApiEndpoint.API_MERGE_NORMAL_MEMBER_DATA) {
								
								Logger.traceCall();
								
							} else if(requestApi == ApiEndpoint.API_NORMAL_MEMBER_ORDER_COUNT) {
								// A non-numeric count throws NumberFormatException into the outer
								// catch and shows the request error.
								BaseActivity.notBuyerCount = Integer.parseInt(data.getString("not_buyer_count"));
								String logData = "response, API_NORMAL_MEMBER_ORDER_COUNT, BaseAcitivty, counnt : " + BaseActivity.notBuyerCount;
								Logger.traceCall();
							} else if(requestApi == ApiEndpoint.API_VEGAAPP_GET_UPDATE_PERIOD) {
								BaseActivity.updatePeriodDays = Integer.parseInt(data.getString("update_term"));
								String logData = "response, API_VEGAAPP_GET_UPDATE_PERIOD, BaseAcitivty, updatePeriod : " + BaseActivity.updatePeriodDays;
								Logger.traceCall();
								long currTime = System.currentTimeMillis();
								
								String firstLogData = "Wifi waittime out, currTime : " + currTime + ", updateTime : " + AppSettings.getInstance().getUpdatePeriod();
								Logger.traceCall();
								
								// getUpdatePeriod holds an absolute deadline in milliseconds. Once
								// it has passed, the new deadline is now plus the term; for
								// example, 7 days gives now + 604,800,000 ms, and the long literal
								// keeps large terms from overflowing int.
								if(AppSettings.getInstance().getUpdatePeriod() < currTime) {
									// update_term is given in days
									long updatePeriod = 86400000L * BaseActivity.updatePeriodDays;
									AppSettings.getInstance().setUpdatePeriod(currTime + updatePeriod);
									
									// The list refresh is requested only when the deadline has
									// passed, so replies within the period change nothing.
									Intent intent = new Intent("com.almero.app.appsplay.REQUEST_UPDATE_LIST");
									AtlasApplication.getContext().sendBroadcast(intent);
								}
							} else {
								String rcodeLog = "RcodeStatus.RESULT_CODE_SUCCESS else requestApi=" + requestApi;
								Logger.traceCall();
		
								activity.onRequestPrepared(record);
								
							}
						}
						
						break;
					}

					// Code 311 is handed to the activity together with its numeric code.
					case 311:
						activity.onRequestResult(intCode, record);
						break;

					case 316: {
						// Code 316 logs the member out locally, broadcasts the account deletion,
						// drops every queued request and shows the device-limit error.
						MemberPrefs.getInstance().clearMemberInfo();

						Intent intent = new Intent("com.almero.app.appsplay.APPSPLAY_ACCOUNTS_DELETE");
						activity.sendBroadcast(intent);
						
						activity.pendingRequests.clear();

						BaseActivity.showRequestError(activity, new UploadException(
								"APPSPLAY_DEVICE_OVER_MSG"), record);

						break;
					}

					case 318:
					case 324: {
						Logger.traceCall();
						
						// Token errors: retry login up to five times, then give up
						activity.errorCount ++;
						// The counter lives on the activity and is never reset in this handler;
						// once it passes 5, the queue is dropped and a token error popup is shown.
						if ( activity.errorCount > 5 ) {
							BaseActivity.dismissDialog(activity.optionRequestProgress);
							activity.popupError(intCode, record, activity.getString(R.string.error_title_noti), activity.getString(R.string.base_error_token));
							synchronized ( activity.pendingRequests ) {
								activity.pendingRequests.clear();
							}
						} else {
							synchronized ( activity.pendingRequests ) {
								TransferRecord tmpRecord = new TransferRecord();
								tmpRecord.info = record.info;
								// The failed request is parked unless it is itself a user-info or
								// membership-join request. Login is requested only when the list
								// then holds at most one entry.
								if ( (ApiEndpoint) tmpRecord.info.state != ApiEndpoint.API_USER_INFO && (ApiEndpoint) tmpRecord.info.state != ApiEndpoint.API_MEMBERSHIP_JOIN ) {
									activity.pendingRequests.add(tmpRecord);
								}
								
								if ( activity.pendingRequests.size() > 1 ) {
									String arrSize = "m_arPrevRecordList >1 size = " + activity.pendingRequests.size();
									Logger.traceCall();
									return;
								}
								
								SkyAccountManager.getInstance().requestLogin((Activity) activity.appContext, activity.activityListener, true);
							}
						}
						
						break;
					}

					case 501:
					case 502:
					case 503: {

						String errLog = "RCODE Err = " + intCode;
						Logger.traceCall();
		
						// Codes 501, 502 and 503 each show their own download error, and the OK
						// listener receives the ContentItem kept in record.info.result.
						final ConfirmDialog builder = new ConfirmDialog(activity.appContext, activity.dialogList);
						builder.setTitle(activity.getString(R.string.error_title_noti));
						String errorMessage = "";
						final int errorCode = intCode;
						switch (errorCode) {
						case 501:
							errorMessage = activity.getResources().getString(R.string.error_download_not_purchase_history);
							break;
		
						case 502:
							errorMessage = activity.getResources().getString(R.string.error_download_date_expired);
							break;
		
						case 503:
							errorMessage = activity.getResources().getString(R.string.error_download_device_count_over);
							break;
						}
						builder.setMessage(errorMessage);
		
						final ContentItem item = (ContentItem) record.info.result;
		
						builder.setPositiveButton(activity.getString(R.string.common_button_ok),
								new BillingDialogClickListener(this, item));
						builder.showDialog();
		
						break;
					}

					case 600:
					{
						BaseActivity.dismissDialog(activity.optionRequestProgress);
						// Code 600 shows the server's message followed by the code, for example
						// "busy (600)".
						String errorMessage = data.get("res_msg").toString() + " (" + data.get("code").toString() + ")";
						activity.popupError(intCode, record, activity.getString(R.string.error_server_error), errorMessage);
						break;
					}
					default: {
						BaseActivity.dismissDialog(activity.optionRequestProgress);
						// Any other code, including -1, shows res_msg; a reply without res_msg
						// throws into the catch below.
						String errorMessage = data.get("res_msg").toString();
						activity.popupError(intCode, record, activity.getString(R.string.error_title_noti), errorMessage);
						break;
					}
					}
				} catch (Exception e1) {
					// Any JSON, cast or parse failure replaces stats.error with the exception and
					// shows the generic request error.
					e1.printStackTrace();
					record.stats.error = e1;
					BaseActivity.showRequestError(activity, (Exception) record.stats.error, record);
					return;
				}
			}
		} else {
			// Content types that match none of the branches, including a missing header, produce
			// the unknown-error popup with code 9999.
			activity.popupError(9999, record, activity.getString(R.string.error_title_noti), activity.getString(R.string.error_unknown));
			return;
		}
	}
	
}
