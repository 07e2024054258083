/*
 * Turns download and install status broadcasts into notifications and toasts. Most actions are the
 * names of DownloadStatus values, plus a few fixed action strings. Each branch of onReceive reads
 * the ContentItem carried as a serialized byte array in the "EXTRADATA" extra through
 * readItemFromBytes, then updates DownloadNotificationManager and shows a toast. Items in category
 * "71000000" get a MANGO_INSTALLED or MANGO_INSTALLED_ERROR broadcast instead of a notification.
 * The install-stage actions are handled only when AppConfig.SIGNING is set.
 */
package com.almero.app.appsplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.almero.app.appsplay.network.AtlasApplication;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.ui.activity.DetailViewActivity;
import com.almero.app.appsplay.ui.activity.MainActivity;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.util.ToastType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

public class DownloadNotificationReceiver extends BroadcastReceiver {

	/**
	 * The action is compared against each branch in turn and only the first match runs, so an
	 * action that matches nothing is ignored.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String sAction = intent.getAction();

		Logger.traceCall();

		if(sAction.equals(DownloadStatus.DOWNLOAD_WAIT.toString())) {
			Logger.traceCall();
			
			byte[] temp = intent.getByteArrayExtra("EXTRADATA");
		} else if(sAction.equals(DownloadStatus.DOWNLOAD_START.toString())) {
			byte[] temp = intent.getByteArrayExtra("EXTRADATA");
			String strMessage = intent.getStringExtra("MESSAGE");
			// contentType stays null when the extra is absent or cannot be deserialized, which
			// keeps the default start text below.
			String contentType = null;

			if(temp != null) {
				ContentItem item = readItemFromBytes(temp);
				if(item != null) {
					contentType = item.getKindType();
					
					DownloadNotificationManager.getInstance(context)
							.showNotification(item);
				}
			}


			// The VOD wording is used only when DetailViewActivity is on top and the item kind is
			// "TV" or "VOD"; for example, an "APP" item started from the detail screen still gets
			// the default text.
			String strToastMessage = context.getString(R.string.msg_toast_download_started);
			if (AppsPlayUtil.isTopActivity(context, DetailViewActivity.class.getName())) {
				if (!TextUtils.isEmpty(contentType) && (contentType.equals("TV") ||
						contentType.equals("VOD"))) {
					strToastMessage = context.getString(R.string.msg_toast_download_started_vod);
				}
			}

			// The sender's optional message is appended on a new line only when it is non-empty.
			if (strMessage != null && !strMessage.isEmpty()) {
				strToastMessage += "\n" + strMessage;
			}

			ToastType.showToast(ToastType.DEFAULT_TYPE, Toast.LENGTH_SHORT, strToastMessage);
		} else if(sAction.equals(DownloadStatus.DOWNLOAD_PROGRESS.toString())) {
			byte[] temp = intent.getByteArrayExtra("EXTRADATA");
			// Without a PERCENT extra the progress is reported as 0.
			int percent = intent.getIntExtra("PERCENT",0);
			Logger.traceCall();
			if(temp != null) {
				ContentItem item = readItemFromBytes(temp);
				if(item != null) {
					DownloadNotificationManager.getInstance(context)
							.updateProgress(item, percent);
				}
			}
		} else if(sAction.equals(DownloadStatus.DOWNLOAD_VERIFY.toString())) {
			byte[] temp = intent.getByteArrayExtra("EXTRADATA");
			// SKIP chooses between the skipped and ended texts, and the same text is used for both
			// the notification and the toast.
			boolean skip = intent.getBooleanExtra("SKIP", false);
			String strMessage;
			if(skip)
				strMessage = context.getResources().getString(R.string.msg_toast_download_skipped);
			else
				strMessage = context.getResources().getString(R.string.msg_toast_download_ended);
			
			if(temp != null) {
				ContentItem item = readItemFromBytes(temp);
				if(item != null) {
					// With signing on, an APP item that was not skipped has its progress set to
					// 100 instead of being completed, so its notification stays open for the
					// install actions handled further down. Skipped APP items and other kinds are
					// completed right away.
					if(AppConfig.SIGNING) {
						if(!item.getKindType().equals("APP")) {
							DownloadNotificationManager.getInstance(context)
							                    	   .showCompletion(item, strMessage);
						} else {
							if(!skip) {
								DownloadNotificationManager.getInstance(context)
														   .updateProgress(item, 100);
											
							} else {
								DownloadNotificationManager.getInstance(context)
														   .showCompletion(item, strMessage);
							}
						}
					} else {
						DownloadNotificationManager.getInstance(context)
				   								   .showCompletion(item, strMessage);
					}
				}
			}
			
			// The toast is shown even when no item could be read.
			ToastType.showToast(ToastType.DEFAULT_TYPE, Toast.LENGTH_SHORT, strMessage);
		} else if(sAction.equals(DownloadStatus.DOWNLOAD_PAUSE.toString())) {
			byte[] temp = intent.getByteArrayExtra("EXTRADATA");
			if(temp != null) {
				ContentItem item = readItemFromBytes(temp);
				if(item != null) {
					Logger.traceCall();
					// Items in this category are reported by broadcast rather than by a download
					// notification.
					if(item.getCategoryId() != null && item.getCategoryId().equals("71000000")) {
						context.sendBroadcast( new Intent("appsplay.intent.Status.MANGO_INSTALLED_ERROR") );
					}else {
						DownloadNotificationManager.getInstance(context)
												   .showCompletion(item, context.getResources().getString(R.string.msg_toast_download_paused));
					}
				}
			}
			
			// The paused toast is shown whether or not an item was read.
			ToastType.showToast(ToastType.DEFAULT_TYPE, Toast.LENGTH_SHORT,
					context.getResources().getString(R.string.msg_toast_download_paused));
		} else if(sAction.equals(DownloadStatus.DOWNLOAD_ERROR.toString())) {
			byte[] temp = intent.getByteArrayExtra("EXTRADATA");
			// Types 0, 1, 2 and 4 each pick a message; any other value, such as 3, leaves
			// strMessage empty.
			int errorType = intent.getIntExtra("DOWNLOAD_ERROR_TYPE", 0);
			
			String strMessage = "";
			if(errorType == 0) {
				strMessage = context.getResources().getString(R.string.msg_toast_download_error);
			} else if(errorType == 1) {
				strMessage = context.getResources().getString(R.string.msg_toast_not_support_phone);
			} else if(errorType == 2) {
				strMessage = context.getResources().getString(R.string.msg_toast_no_space);
			} else if (errorType == 4) {
				strMessage = context.getResources().getString(R.string.designhome_overflow_title);
			}
			
			if(temp != null) {
				ContentItem item = readItemFromBytes(temp);
				if(item != null) {
					// The failed item's content name is compared with the simple name of the c2dm
					// package, and of the service-id or sky-account package chosen by
					// PhoneModel.isNewPhone, each with testServerTag appended. On a match, every
					// activity above the root is finished.
					if (TextUtils.equals(item.getContentName(), AtlasApplication.getSimpleName("com.almero.app.c2dm") + AppsPlayApplication.testServerTag)
							|| TextUtils.equals(item.getContentName(), AtlasApplication.getSimpleName(PhoneModel.isNewPhone ? "com.almero.app.serviceid" : "com.almero.app.skyaccount") + AppsPlayApplication.testServerTag)) {
						ActivityStackManager.getInstance().finishAllExceptRoot();
					}
					Logger.traceCall();
					if(item.getCategoryId() != null && item.getCategoryId().equals("71000000")) {
						context.sendBroadcast( new Intent("appsplay.intent.Status.MANGO_INSTALLED_ERROR") );
						
					}else {
						DownloadNotificationManager.getInstance(context)
												   .showCompletion(item, strMessage);
					}
				}
			}
			
			// For types 2 and 4 the toast text differs from the notification text; every other
			// type reuses strMessage, even when it is empty.
			if(errorType == 2) {
				String msg = context.getString(R.string.msg_toast_no_space_close);
				ToastType.showToast(ToastType.DEFAULT_TYPE,
						Toast.LENGTH_SHORT,
						msg);
			} else if (errorType == 4) {
				String msg = context.getResources().getString(R.string.designhome_overflow_desc1);
				ToastType.showToast(ToastType.DEFAULT_TYPE, Toast.LENGTH_SHORT, msg);
			} else {
				ToastType.showToast(ToastType.DEFAULT_TYPE, Toast.LENGTH_SHORT, strMessage);
			}
		} else if(sAction.equals(DownloadStatus.INSTALL_START.toString())) {
			Logger.traceCall();
			// With signing on, the notification is switched to its 100 percent, installing state;
			// with signing off this action is ignored.
			if(AppConfig.SIGNING) {
				Logger.traceCall();
				byte[] temp = intent.getByteArrayExtra("EXTRADATA");
				if(temp != null) {
					Logger.traceCall();
					ContentItem item = readItemFromBytes(temp);
					if(item != null) {
						DownloadNotificationManager.getInstance(context)
						.updateNotification(item, 100, true);
					}
				} else Logger.traceCall();
			}
		} else if(sAction.equals(DownloadStatus.INSTALL_COMPLETE.toString()) || sAction.equals(DownloadStatus.THEME_INSTALL_COMPLETE.toString())) {
			// INSTALL_COMPLETE and THEME_INSTALL_COMPLETE share this branch, and it runs only with
			// signing on.
			if(AppConfig.SIGNING) {
				byte[] temp = intent.getByteArrayExtra("EXTRADATA");
				if(temp != null) {
					ContentItem item = readItemFromBytes(temp);
					if(item != null) {
						// When the c2dm package is installed, push registration is redone by
						// unregistering before registering again. The realtime notification dialog
						// is shown only if the main activity exists and the popup setting is off.
						if (TextUtils.equals(item.getContentName(), AtlasApplication.getSimpleName("com.almero.app.c2dm") + AppsPlayApplication.testServerTag)) {
							MainActivity mainActivity = (MainActivity) ActivityStackManager.getInstance().findMainActivity();
							if (mainActivity != null && TextUtils.equals(item.getContentName(), AtlasApplication.getSimpleName("com.almero.app.c2dm")) && 
									!AppSettings.getInstance().isRealtimeNotiPopupOn()) {
								mainActivity.showRealtimeNotiDialog();
							}

							VegaGcmManager.unregisterPush(context);
							VegaGcmManager.registerPush(context);
						}

						
						Logger.traceCall();
						if(item.getCategoryId() != null && item.getCategoryId().equals("71000000")) {
							context.sendBroadcast( new Intent("appsplay.intent.Status.MANGO_INSTALLED") );
						}else {
							DownloadNotificationManager.getInstance(context)
							   							.showCompletion(item, context.getResources().getString(R.string.msg_toast_install_ended));
						}
	
					}
				}
				
				// A theme install completes its notification but shows no toast.
				if(sAction.equals(DownloadStatus.INSTALL_COMPLETE.toString()))
					ToastType.showToast(ToastType.DEFAULT_TYPE,
							Toast.LENGTH_SHORT,
							context.getResources().getString(R.string.msg_toast_install_ended));
			}
			
		} else if(sAction.equals("com.almero.app.appsplay.br_3thparty_auth_fail")) {
			// A third-party authentication failure only shows a toast prefixed with the item's
			// content name and creates no notification.
			byte[] temp = intent.getByteArrayExtra("EXTRADATA");
			if(temp != null) {
				ContentItem item = readItemFromBytes(temp);
				if(item != null) {
					ToastType.showToast(ToastType.DEFAULT_TYPE,
										Toast.LENGTH_SHORT,
										item.getContentName() + context.getResources().getString(R.string.msg_toast_install_error));
				}
			}
		} else if(sAction.equals(DownloadStatus.UNKNOWN.toString())) {
			// an unknown status needs no handling
		} else if(sAction.equals(DownloadStatus.INSTALL_ERROR.toString()) || sAction.equals(DownloadStatus.THEME_REGIST_ERROR.toString())) {
			// Both install error actions are handled only with signing on, and the error toast is
			// shown even when the item cannot be read.
			if(AppConfig.SIGNING) {
				byte[] temp = intent.getByteArrayExtra("EXTRADATA");
				if(temp != null) {
					ContentItem item = readItemFromBytes(temp);
					if(item != null) {
						Logger.traceCall();
						if(item.getCategoryId() != null && item.getCategoryId().equals("71000000")) {
							context.sendBroadcast( new Intent("appsplay.intent.Status.MANGO_INSTALLED_ERROR") );
							
						}else {
							DownloadNotificationManager.getInstance(context)
							   						   .showCompletion(item, context.getResources().getString(R.string.msg_toast_install_error));
						}

					}
				}

				ToastType.showToast(ToastType.DEFAULT_TYPE,
									Toast.LENGTH_SHORT,
									context.getResources().getString(R.string.msg_toast_install_error));
			}
		} else if(sAction.equals("android.intent.action.ALMERO_NOTIFICATION_BAR")) {
			Logger.traceCall();
			
			String contentID = intent.getStringExtra("CONTENT_ID");
			// Notifications raised from the setup wizard do not open the detail screen.
			Boolean isFromSetup = intent.getBooleanExtra("DOWNLOAD_SETUP_WIZARD", false);
			if(!isFromSetup) {
				Intent detailIntent = new Intent(context, DetailViewActivity.class);
				detailIntent.putExtra("CONTENT_ID", contentID);
				// The content id is passed to DetailViewActivity through the same CONTENT_ID extra
				// name it arrived in.
				ActivityStackManager.getInstance().startActivityAtDepth(context, detailIntent, 10);
			}
		}
	}

	// Deserializes the content item sent along with the broadcast
	private static ContentItem readItemFromBytes(byte[] a_arByteArray) {
		Logger.traceCall();
		
		ByteArrayInputStream bis = null;
		ObjectInputStream ois = null;
		ContentItem item = null;
		
		// Every failure, whether I/O, a missing class or any other exception, leaves item null,
		// and every caller checks for null before using it.
		try
		{
			bis = new ByteArrayInputStream(a_arByteArray);
			ois = new ObjectInputStream(bis);
			// Bytes that hold an object of another type throw ClassCastException, which the
			// general Exception handler below catches.
			item = (ContentItem) ois.readObject();
			ois.close();
			bis.close();
		} catch(IOException e) {
			e.getMessage();
			Logger.traceError();
		} catch(ClassNotFoundException e) {
			e.getMessage();
			Logger.traceError();
		} catch(Exception e) {
			e.getMessage();
			Logger.traceError();
		} finally {
			// The streams are closed again here so that they are released when readObject throws
			// before the closes in the try block run.
			try {
				if(ois != null)	ois.close();
				if(bis != null) bis.close();
			} catch(Exception ex) {
				ex.toString();
				Logger.traceCall();
			}
		}
		return item;
	}
}
