package com.almero.app.appsplay;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.almero.app.appsplay.network.AtlasApplication;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.NetworkCallback;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.net.DownloadService;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.network.net.PartKind;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TaskManager;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.installer.BackgroundInstaller;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.ui.manager.SkyAccountManager;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.util.AppsPlayUtil;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds API, image and download requests and hands them to TaskManager. It is the download
 * counterpart of UploadDirector: replies come back here (it is the application's downloadCallback),
 * are decoded and posted to the requesting screen's handler with the record as msg.obj.
 */
public final class RequestDirector implements NetworkCallback
{
	private static RequestDirector INSTANCE = new RequestDirector();

	public static RequestDirector getInstance() {
		return INSTANCE;
	}

	private RequestDirector() {
	}

	/**
	 * Checks login, fills the URL, headers, body and download target of every record in the list,
	 * then starts it. A record that fails the token or login check is answered through onResponse
	 * with the UploadException as its data and is not sent. A virtual login of a logged-in user
	 * needs no server call and is answered at once.
	 */
	public static void dispatch(final PartList folder)
	{
		String strTmp;
		if (folder == null || folder.size() <= 0) {
			Logger.traceMark();
			return;
		}
		strTmp = "RequestDirector :: dispatch :: api=" + ((TransferRecord)folder.get(0)).info.state;
		Logger.traceStart();

		ArrayList<TransferRecord> doneRequests = new ArrayList<TransferRecord>();
		for (Object o : folder)
		{
			TransferRecord rec = (TransferRecord)o;
			try
			{
				String strAuthToken = SkyAccountManager.getInstance().getAuthToken();
				if (rec.info.state == ApiEndpoint.API_VIRTUAL_LOGIN)
				{
					if (strAuthToken == null) {
						throw new UploadException("NO_AUTHTOKEN");
					}
					if (!AppsPlayUtil.isLoggedIn()) {
						throw new UploadException("EXIT_AUTHTOKEN_NOLOGIN_CHECK");
					}
					// Already logged in: the virtual login succeeds without a server call.
					doneRequests.add(rec);
					rec.stats.extras.put("CONTENT-TYPE", "APPLICATION/JSON");
					rec.stats.error = "{\"code\":\"200\"}";
					INSTANCE.onResponse(rec);
					continue;
				}
				if (rec.info.done && !AppsPlayUtil.isLoggedIn() && rec.info.state != ApiEndpoint.API_USER_INFO) {
					// 인증이 필요한 경우
					throw new UploadException("EXIT_AUTHTOKEN_NOLOGIN_CHECK");
				}
				if (strAuthToken != null && isDownload(rec)) {
					rec.info.extras.put("SKY-Token", strAuthToken);
				}
			}
			catch (UploadException e)
			{
				e.printStackTrace();
				doneRequests.add(rec);
				rec.stats.error = e;
				INSTANCE.onResponse(rec);
			}
		}
		for (TransferRecord done : doneRequests) {
			folder.remove(done);
		}
		doneRequests.clear();

		for (Object o : folder)
		{
			TransferRecord rec = (TransferRecord)o;
			// body: a raw text body, or a JSON body built by the caller, goes out as is.
			if (rec.info.savePath == null && (rec.info.result instanceof String
					|| rec.info.result instanceof JSONObject || rec.info.result instanceof JSONArray)) {
				rec.info.savePath = rec.info.result.toString();
			}
			if (rec.info.savePath != null) {
				rec.info.mode = PartKind.RowInput;
			}
			// A URL set by the caller (images, outside hosts) is kept.
			if (rec.info.url == null) {
				try {
					// A social graph call names its post or account (info.tag) in the path.
					if (rec.info.tag != null && rec.info.state.toString().startsWith("FACEBOOK_")) {
						rec.info.state.addPartNamed(rec, rec.info.state.getBoundary() + "/" + rec.info.tag);
					} else {
						rec.info.state.addPart(rec);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (isDownload(rec)) {
				setDownloadTarget(rec);
			}
			strTmp = "url : " + rec.info.url;
			Logger.traceEntry();
		}

		if (folder.size() > 0) {
			TaskManager.start(folder);
		}
	}

	/**
	 * One image request per pair: the name is the image URL and the id comes back in
	 * info.firstId.
	 */
	public static void submitImageRequests(ArrayList images, Handler handler)
	{
		if (images == null) {
			return;
		}
		PartList list = new PartList();
		for (Object o : images) {
			IdNamePair image = (IdNamePair)o;
			if (image.getName() == null || image.getName().length() == 0) {
				continue;
			}
			TransferRecord rec = new TransferRecord();
			rec.info.state = ApiEndpoint.API_REQUEST_IMAGE;
			rec.info.url = image.getName();
			rec.info.firstId = image.getId();
			rec.info.handler = handler;
			list.addPart(rec);
		}
		dispatch(list);
	}

	public static DownloadStatus getDownloadState(String contentId) {
		return AtlasApplication.getNetManager().getStatus(contentId);
	}

	/**
	 * Pauses the download of the given content; it stays in the queue.
	 */
	public static void pause(String contentId) {
		String strTmp = "RequestDirector pause contentID=" + contentId;
		Logger.traceCall();
		TaskManager.cancel(contentId);
	}

	/**
	 * Removes the download of the given content from the queue.
	 */
	public static void cancel(String key) {
		String strTmp = "RequestDirector cancel key=" + key;
		Logger.traceCall();
		TaskManager.remove(key);
	}

	/**
	 * Stops the running API and image requests that answer to the given handler.
	 */
	public static void cancelRequests(Handler handler) {
		Logger.traceCall();
		TaskManager.cancelIdle(handler);
	}

	/**
	 * Starts the download service, which takes up the waiting downloads again.
	 */
	public static void start() {
		Logger.traceCall();
		Context context = AtlasApplication.getContext();
		context.startService(new Intent(context, DownloadService.class));
	}

	/**
	 * Replaces the characters a file name may not hold.
	 */
	public static String sanitizeFileName(String name) {
		if (name == null) {
			return "";
		}
		return name.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
	}

	private static boolean isDownload(TransferRecord rec) {
		if (!(rec.info.state instanceof ApiEndpoint)) {
			return false;
		}
		switch ((ApiEndpoint)rec.info.state) {
		case API_DOWNLOAD_REQUEST:
		case API_CLIENT_DOWNLOAD_REQUEST:
		case API_DOWNLOAD_CHANNEL_APP_IN_DOWNLOAD:
		case API_DOWNLOAD_CHANNEL_APP:
		case API_VEGAAPP_AUTO_DOWNLOAD:
			return true;
		default:
			return false;
		}
	}

	/**
	 * The file goes to info.message + info.title: the download folder (the VOD folder for VOD and
	 * TV) and name-cid.apk for apps, name-cid-size.mp4 for VOD and TV.
	 */
	private static void setDownloadTarget(TransferRecord rec) {
		if (!(rec.info.result instanceof ContentItem)) {
			return;
		}
		ContentItem item = (ContentItem)rec.info.result;
		String kind = item.getKindType();
		String name = sanitizeFileName(item.getContentName()) + "-" + item.getContentId();
		if ("VOD".equals(kind) || "TV".equals(kind)) {
			rec.info.message = AppSettings.getInstance().getContentsVodDownloadPath();
			rec.info.title = name + "-" + rec.info.params.get("vod_size") + ".mp4";
		} else {
			rec.info.message = AppSettings.getInstance().getContentsDownloadPath();
			rec.info.title = "APP".equals(kind) ? name + ".apk" : name;
		}
	}

	/**
	 * Cancelled records are only logged. Text, XML and JSON byte bodies are decoded to String and
	 * image bodies to a Bitmap; the record is then sent to its handler as msg.obj.
	 */
	@Override
	public final void onResponse(TransferRecord rec)
	{
		Message msg = new Message();
		Logger.traceCall();
		try
		{
			if (rec.stats.ready) {
				String strTmp = "취소된 Request : " + rec.info.state;
				Logger.traceEntry();
				return;
			}
			String contentType = (String)rec.stats.extras.get("CONTENT-TYPE");
			contentType = contentType == null ? "" : contentType.toUpperCase(Locale.ROOT);
			if (rec.stats.error instanceof byte[] && (contentType.startsWith("TEXT/")
					|| contentType.startsWith("APPLICATION/XML") || contentType.startsWith("APPLICATION/JSON")
					|| contentType.startsWith("APPLICATION/JAVASCRIPT"))) {
				rec.stats.error = new String((byte[])rec.stats.error, "UTF-8");
			} else if (rec.stats.error instanceof byte[] && contentType.startsWith("IMAGE")) {
				// The screens read pictures as a Bitmap; the cache keeps the bytes.
				byte[] data = (byte[])rec.stats.error;
				rec.stats.error = BitmapFactory.decodeByteArray(data, 0, data.length);
			}
			msg.obj = rec;
			if (rec.info.handler != null) {
				rec.info.handler.sendMessage(msg);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			rec.stats.error = e;
			msg.obj = rec;
			if (rec.info.handler != null) {
				rec.info.handler.sendMessage(msg);
			}
		}
	}

	/**
	 * A finished download list. An app file that arrived whole goes to the background installer;
	 * every other finished file is announced with DOWNLOAD_VERIFY. An app is a content of kind APP
	 * or any download but the content one: the channel, setup-wizard and client downloads fetch
	 * apps only, and their callers mark the kind in the item's content type, which keeps no "APP".
	 */
	@Override
	public final void onError(final PartList folder)
	{
		Logger.traceCall();
		if (folder == null || folder.size() <= 0) {
			return;
		}
		TransferRecord rec = (TransferRecord)folder.get(0);
		if (rec.stats.ready || rec.stats.error instanceof Exception || !folder.cancellable) {
			return;
		}
		NetworkHelper.sendDownloadBroadcast(folder.key, rec, DownloadStatus.DOWNLOAD_VERIFY);

		if (rec.info.result instanceof ContentItem && ("APP".equals(((ContentItem)rec.info.result).getKindType()) || rec.info.state != ApiEndpoint.API_DOWNLOAD_REQUEST)) {
			new Handler(android.os.Looper.getMainLooper()).post(() -> BackgroundInstaller.startInstall(new InstallResultHandler(), folder));
		}
	}
}
