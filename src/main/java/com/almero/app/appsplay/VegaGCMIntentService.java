/*
 * Handles push registration callbacks and event push messages from the VegaGCM base service.
 * Registration outcomes are stored as two flags in AppSettings, and an error also posts a failure
 * toast. Each event push has its JSON data parsed and passed through a visibility gate, then
 * routed by its numeric push type. Most handled types get a msg_level, are forwarded to the
 * MainActivity message handler found on the activity stack, and are shown through
 * PushNotificationManager. Type 1 instead dispatches a download request through RequestDirector.
 */
package com.almero.app.appsplay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.activity.MainActivity;
import com.almero.app.appsplay.ui.content.ActivityRef;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.lib.vegagcm.PushMessage;
import com.almero.lib.vegagcm.VegaGCMBaseIntentService;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class VegaGCMIntentService extends VegaGCMBaseIntentService {

	/**
	 * Created in onCreate with no Looper argument, so posted toasts run on the thread that created
	 * the service; onDestroy drops any still pending.
	 */
	private Handler handler;
	/**
	 * Set only in onRegistered, to the stacked MainActivity or else a fresh instance.
	 */
	private MainActivity mainActivity;

	@Override
	public void onCreate() {
		super.onCreate();

		handler = new Handler();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// A null token removes every pending callback and message, so a toast posted just before
		// destruction never runs.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected final void onRegistered() {

		// Both flags are set together here and cleared together by onUnregistered and onError.
		AppSettings.getInstance().setSkyPushAgentRegistered(true);
		AppSettings.getInstance().setSkyPushRegisterImei(true);

		mainActivity = (MainActivity) ActivityStackManager.getInstance().findMainActivity();
		if (mainActivity == null) {
			// No screen is open (a re-registration after an account change): the setting is still sent.
			mainActivity = new MainActivity();
		}
		if (mainActivity != null) {
			try{
				// Any exception from regPush is printed and swallowed, so the callback always
				// returns normally.
				mainActivity.regPush(true);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected final void onUnregistered() {

		AppSettings.getInstance().setSkyPushAgentRegistered(false);
		AppSettings.getInstance().setSkyPushRegisterImei(false);

	}

	@Override
	protected final void onError(Context context, int errorCode) {

		AppSettings.getInstance().setSkyPushAgentRegistered(false);
		AppSettings.getInstance().setSkyPushRegisterImei(false);

		// Only errorCode -3 selects the account failure toast; every other code, including unknown
		// ones, selects the enrol failure toast.
		if(errorCode == -3) {
			 handler.post(new GoogleAccountFailureToast(VegaGCMIntentService.this, context));
		} else {
			 handler.post(new PushEnrolFailureToast(VegaGCMIntentService.this, context));
		}
	}

	@Override
	protected final boolean onRecoverableError(Context context, int errorCode) {
		// Delegates unchanged to the base implementation.
		return super.onRecoverableError(context, errorCode);
	}


	@Override
	protected final void onMessageForEventPush(Context context, PushMessage pushMessage) {

		String logText = "onMessageForEventPush(): " + pushMessage;
		Logger.traceCall();
		// The gate checks in order: type 9 is always shown, then any type when the realtime
		// setting is on, then only type 5 with a force_push value. With the setting off, type 5
		// with force_push "Y" is shown, but "n" or a missing key (optString yields "") is hidden.
		boolean isVisible = false;
		int pushType = pushMessage.getPushType();
		JSONObject json = null;
		try {
			// Malformed data throws here and lands in the outer catch, so the message is dropped
			// without any notification.
			json = new JSONObject(pushMessage.getData());

			//PushType이 "9" 인경우에는 Setting값에 관계 없이 보이도록 한다
			if(pushType == 9){
				isVisible = true;
			}
			else if (AppSettings.getInstance().isRealtimeNotiSettingOn()) {
				isVisible = true;
			}
			else if (pushType == 5) {
				String force_push = json.optString("force_push");
				if (TextUtils.isEmpty(force_push) || force_push.equalsIgnoreCase("N")) {
					isVisible = false;
					Logger.traceCall();
				} else {
					isVisible = true;
				}
			} else {
				isVisible = false;
				Logger.traceCall();
			}

			if(isVisible){
				logText = "handleEventPushMessage() pushType: " + pushType;
				Logger.traceCall();
				// A getString call on a missing key in any case below, outside type 1's inner try,
				// also jumps to the outer catch before anything is dispatched.
				switch (pushType) {
				case 1:
					logText = "AppInstall >>> cid : " + json.getString("cid");
					Logger.traceEntry();
					// The item is built from cid, content_type and content_name and travels as the
					// record's result.
					ContentItem tmpItem = new ContentItem();
					try {
						String product_id = json.getString("cid");
						logText = "cid : " + json.getString("cid");
						Logger.traceEntry();

						tmpItem.setContentId(json.getString("cid"));
						tmpItem.setKindType(json.getString("content_type"));
						tmpItem.setContentName(json.getString("content_name"));

						TransferRecord record = new TransferRecord();
						// One record with state API_DOWNLOAD_REQUEST is wrapped in a PartList
						// keyed by the same cid.
						record.info.state = ApiEndpoint.API_DOWNLOAD_REQUEST;
						record.info.params.put("cid", product_id);

					    // vod_size is added only for TV or VOD content and defaults to "L" when
					    // the key is absent.
					    if(tmpItem.getKindType().equals("TV") || tmpItem.getKindType().equals("VOD")) {
					    	String vod_size = json.optString("vod_size", "L");
					    	record.info.params.put("vod_size", vod_size);
					    }
						record.info.result = tmpItem;
						record.info.savePath = null;

						PartList records = new PartList();
						records.addPart(record);
						records.key = product_id;

						RequestDirector.dispatch(records);
						Logger.traceCall();
					} catch (JSONException e) {
						logText = "다운로드 요청 중 오류 발생 : " + e.getMessage();
						Logger.traceEntry();
					}
					break;

				case 2:
					// All four keys are read before the setting check, so a gift missing any of
					// them is dropped even when gift notifications are off.
					logText = "Gift >>> cid : " + json.getString("cid") + ", sender_mno : " + json.getString("sender_mno") + ", sender_name : " + json.getString("sender_name") + ", gift_msg : " + json.getString("gift_msg");
					Logger.traceEntry();
					if (AppSettings.getInstance().isNotiPresentEnabled()) {
						// msg_level is 1 for gifts, 2 for type 8 and 3 for every other shown type.
						json.put("msg_level", 1);
						dispatchToMainActivity(json);

						PushNotificationManager
							.getInstance(context)
								.showPush(json);
					}
					break;

				case 3:
					logText = "Update >>> cid : " + json.getString("cid");
					Logger.traceEntry();
					// Update pushes are shown only when the apps notification setting is enabled.
					if (AppSettings.getInstance().isNotiAppsEnabled()) {
						json.put("msg_level", 3);
						dispatchToMainActivity(json);

						PushNotificationManager
							.getInstance(context)
								.showPush(json);
					}
					break;

				case 5:
					logText = "PUSH_TYPE_NOTI_EVENT >>> noti_event_url : " + json.getString("noti_event_url");
					Logger.traceEntry();
					logText = "PUSH_TYPE_NOTI_EVENT >>> force_push : " + json.optString("force_push");
					Logger.traceEntry();

					json.put("msg_level", 3);
					dispatchToMainActivity(json);

					PushNotificationManager
						.getInstance(context)
							.showPush(json);
					break;

				case 6:
					logText = "PUSH_TYPE_NOTI_DETAIL >>> cid : " + json.getString("cid");
					Logger.traceEntry();

					json.put("msg_level", 3);
					dispatchToMainActivity(json);

					PushNotificationManager
						.getInstance(context)
							.showPush(json);

					break;

				case 7:
					logText = "PUSH_TYPE_NOTI_NOTI >>> msg : " + json.getString("msg");
					Logger.traceEntry();

					json.put("msg_level", 3);
					dispatchToMainActivity(json);

					PushNotificationManager
						.getInstance(context)
							.showPush(json);

					break;

				case 8:
					logText = "PUSH_TYPE_NOTI_ALERT_NOTI >>> msg : " + json.getString("msg");
					Logger.traceEntry();

					json.put("msg_level", 2);
					dispatchToMainActivity(json);

					PushNotificationManager
						.getInstance(context)
							.showPush(json);

					break;

				case 9:
					logText = "PUSH_TYPE_NOTI_REGISTE >>> msg : " + json.getString("msg");
					Logger.traceEntry();

					// Type 9 is shown as a notification but, unlike the other shown types, is not
					// forwarded to MainActivity.
					json.put("msg_level", 3);

					PushNotificationManager
						.getInstance(context)
							.showPush(json);

					break;

				case 10:
					logText = "PUSH_TYPE_NOTI_APPSTORY >>> msg : " + json.getString("msg");
					Logger.traceEntry();

					json.put("msg_level", 3);
					dispatchToMainActivity(json);

					PushNotificationManager
						.getInstance(context)
							.showPush(json);

					break;

				case 11:
					logText = "PUSH_TYPE_NOTI_COUPON_EXPIRE >>> expire_date : " + json.optString("expire_date");
					Logger.traceEntry();

					json.put("msg_level", 3);
					dispatchToMainActivity(json);

					PushNotificationManager
						.getInstance(context)
							.showPush(json);

					break;

				case 13:
					logText = "PUSH_TYPE_NOTI_DESIGNHOME_SELLER >>> msg : " + json.optString("msg");
					Logger.traceEntry();
					logText = "PUSH_TYPE_NOTI_DESIGNHOME_SELLER >>> cid : " + json.optString("cid");
					Logger.traceEntry();
					logText = "PUSH_TYPE_NOTI_DESIGNHOME_SELLER >>> status : " + json.optString("status");
					Logger.traceEntry();

					json.put("msg_level", 3);
					dispatchToMainActivity(json);

					PushNotificationManager
						.getInstance(context)
							.showPush(json);

					break;

				case 14:
					logText = "PUSH_TYPE_NOTI_VEGAAPP >>> msg : " + json.optString("msg");
					Logger.traceEntry();
					logText = "PUSH_TYPE_NOTI_VEGAAPP >>> cid : " + json.optString("cid");
					Logger.traceEntry();
					logText = "PUSH_TYPE_NOTI_VEGAAPP >>> status : " + json.optString("status");
					Logger.traceEntry();
					logText = "PUSH_TYPE_NOTI_VEGAAPP >>> apkInfo : " + json.optString("apk_info");
					Logger.traceEntry();
					// Type 14 only logs its fields; nothing is forwarded or shown.
					break;

				default:
					// Types with no case, such as 4 or 12, are logged and otherwise ignored.
					logText = "지원되지 않는 PUSH TYPE : " + pushType;
					Logger.traceEntry();
					break;

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected final boolean isEventPushEnabled() {
		// Always reports event pushes as enabled to the base service.
		return true;
	}

	/**
	 * Forwards the JSON to the first MainActivity found on the activity stack as a Message with
	 * arg1 0; a null JSON, a null or empty stack, or no MainActivity means nothing is sent.
	 */
	private static void dispatchToMainActivity(JSONObject json) {

		if (json != null) {

			ActivityStackManager activityStackManager = ActivityStackManager
					.getInstance();
			if (null != activityStackManager.getActivityStack()
					&& activityStackManager.getActivityStack().size() > 0) {
				try {
					Iterator<ActivityRef> iterator = activityStackManager
							.getActivityStack().iterator();
					while (iterator.hasNext()) {
						ActivityRef ref = iterator.next();
						if (ref.activity instanceof MainActivity) {
							Message msg = new Message();
							msg.obj = json;
							msg.arg1 = 0;

							((MainActivity) ref.activity).msgHandler
									.sendMessage(msg);
							// Stops after the first match, so at most one MainActivity receives
							// each push.
							break;
						}
					}
				} catch (Exception e) {
					// Any exception while walking the stack is logged and swallowed, so the caller
					// still goes on to showPush.
					e.getMessage();
					Logger.traceMark();
					e.printStackTrace();
				}
			}
		}
	}
}
