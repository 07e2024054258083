/*
 * Static helpers shared by the network layer: MD5 hashing, Java object serialization for blobs and
 * intent extras, package-manager lookups, download and upload status broadcasts, the Wi-Fi
 * update-check requests and reflective access to OEM window flags. The update check runs in two
 * steps driven by WifiHandler: requestUpdatePeriod, then requestUpdateList, whose parsed response
 * reaches handleUpdateList, which compares server and installed versions and either queues
 * auto-downloads or shows a push notice. The broadcast senders turn a TransferRecord's status,
 * error and extras into intent extras and send them through the application context, so
 * AtlasApplication must have been created first.
 */
package com.almero.app.appsplay.network.check;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.AppsPlayApplication;
import com.almero.app.appsplay.PushNotificationManager;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.AtlasApplication;
import com.almero.app.appsplay.network.exception.NetworkException;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadQueue;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.network.net.UploadStatus;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.MemberPrefs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 네트워크 요청, 상태 브로드캐스트, 패키지 정보 관련 유틸리티.
 */
public final class NetworkHelper {

	/**
	 * 문자열의 MD5 해시를 대문자 16진수 문자열로 반환한다.
	 */	
	public static String md5Hex(String value) {
		// Only the low 8 bits of each char are hashed, so the digest equals the MD5 of the
		// ISO-8859-1 bytes for text up to U+00FF, while higher chars lose their upper byte.
		byte[] input = new byte[value.length()];
		for (int i = 0; i < value.length(); i++) {
			input[i] = (byte) (value.charAt(i) & 0xff);
		}
		byte[] hash;
		try {
			final MessageDigest md5 = MessageDigest.getInstance("MD5");
			hash = md5.digest(input);
		} catch (final GeneralSecurityException ex) {
			// A missing MD5 provider surfaces as an unchecked RuntimeException instead of a
			// checked one.
			throw new RuntimeException(ex);
		}
		final StringBuffer str = new StringBuffer(32);
		for (int i = 0; i < hash.length; i++) {
			// Each byte becomes two uppercase hex digits: 0x0A yields "A", padded to "0A", so the
			// 16-byte digest always gives 32 characters.
			final String tmp = Integer.toHexString(hash[i] & 0xFF).toUpperCase();
			if (tmp.length() < 2) {
				str.append('0');
			}
			str.append(tmp);
		}
		return str.toString();
	}

	/**
	 * Encodes the object with standard Java serialization; null input returns null, and a
	 * non-Serializable object throws NotSerializableException, which propagates after the stream
	 * is closed.
	 */
	public static byte[] serialize(Object object) throws IOException {

		byte[] result = null;

		if (object != null) {
			ObjectOutputStream encoder = null;
			try {
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				encoder = new ObjectOutputStream(buffer);

				encoder.writeObject(object);

				result = buffer.toByteArray();
			} finally {
				if (encoder != null) {
					encoder.close();
				}
			}
		}

		return result;
	}

	/**
	 * Inverse of serialize: reads one object from the bytes and closes both streams; the caller
	 * casts the result, and a class unknown to this process raises ClassNotFoundException.
	 */
	public static Object deserialize(byte[] buffer) throws IOException, ClassNotFoundException {

		Object obj = null;
		ByteArrayInputStream bis = null;
		ObjectInputStream ois = null;

		try {
			bis = new ByteArrayInputStream(buffer);
			ois = new ObjectInputStream(bis);
			obj = ois.readObject();
		} finally {
			if (ois != null) {
				ois.close();
			}
			if (bis != null) {
				bis.close();
			}
		}

		return obj;
	}
	
	/**
	 * 패키지가 설치되었는지 확인한다.
	 * <p>
	 * 	Android 패키지 매니저 객체를 얻고 하부 API를 이용해 설치된 패키지가 있는지를 검색한다.
	 * </p>
	 * @param pkgName 패키지, 애플리케이션 이름
	 * @return true 설치되어 있다.<br/>
	 * 		false 설치되어 있지 않거나 패키지 이름이 유효하지 않다.
	 */
	public static boolean isPackageInstalled(String pkgName) {
		boolean res = false;

		// A null or empty name returns false without asking the package manager.
		if ( pkgName != null && !pkgName.isEmpty() ) {
			PackageManager pm = AtlasApplication.getContext().getPackageManager();
			try {
				pm.getPackageInfo(pkgName, PackageManager.GET_META_DATA);
				res = true;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		return res;
	}

	/**
	 * 패키지의 버전명을 반환한다.
	 * <p>
	 * 	Android 패키지 매니저 객체를 얻고 하부 API를 이용해 설치된 패키지 메타 정보를 구한다.
	 * </p>
	 * @param pkgName - 패키지, 애플리케이션 이름
	 * @return 정보가 있으면 버전을 문자열로 반환한다.<br/>
	 * 		패키지 정보가 없으면 null을 반환한다.
	 */
	public static String getPackageVersionName(String pkgName) {
		String ver = null;
		PackageManager pm = AtlasApplication.getContext().getPackageManager();
		try {
			PackageInfo pkgInfo = pm.getPackageInfo(pkgName, PackageManager.GET_META_DATA);
			ver = pkgInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return ver;
	}

	/**
	 * 패키지의 버전값을 반환한다.
	 * <p>
	 * 	Android 패키지 매니저 객체를 얻고 하부 API를 이용해 설치된 패키지 메타 정보를 구한다.
	 * </p>
	 * @param pkgName - 패키지, 애플리케이션 이름
	 * @return 정보가 있으면 버전값을 정수 형태로 반환한다.<br/>
	 * 		패키지 정보가 없으면 0을 반환한다.
	 */
	public static int getPackageVersionCode(String pkgName) {
		int ver = 0;
		PackageManager pm = AtlasApplication.getContext().getPackageManager();
		try {
			PackageInfo pkgInfo = pm.getPackageInfo(pkgName, PackageManager.GET_META_DATA);
			// Any failure, not only a missing package, yields 0, so in handleUpdateList any
			// positive server version then compares as newer.
			ver = pkgInfo.versionCode;
		} catch (Exception e) {
		}
		return ver;
	}

	/**
	 * 설치된 애플리케이션을 실행한다.
	 * @param pkgName 실행할 애플리케이션 패키지 이름
	 */
	public static Boolean launchApp(String pkgName) {
		Boolean result = false;
		// When pkgName has no launcher activity the map lacks this key, actvName is null and
		// nothing is started.
		String actvName = (String) findLauncherActivity(AtlasApplication.getContext(), pkgName).get("PACKAGE_ACTIVITY_NAME");
		if(actvName != null) {
			result = true;
			Intent i = new Intent();
		    i.setClassName(pkgName, actvName);
		    // Starting an activity from the application context rather than from an Activity needs
		    // FLAG_ACTIVITY_NEW_TASK.
		    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    AtlasApplication.getContext().startActivity(i);
		}
		return result;
	}
	
	/**
	 * find Launcher activity
	 * <p>
	 * 	search all Activity with category "Launcher"
	 * </p>   
	 */
	public static HashMap findLauncherActivity(Context context, String pkgName) {
		// Launcher에서 검색(Action:Main, Category:Launcher)
		final Intent main = new Intent(Intent.ACTION_MAIN, null);
		main.addCategory(Intent.CATEGORY_LAUNCHER);

		// 검색된 리스트를 담기 위한 리스트
		List<ResolveInfo> pkgApp = context.getPackageManager().queryIntentActivities(main, 0);

		HashMap<String, String> appInfo = new HashMap<String, String>();
		// Every launcher activity on the device is scanned; null names are rewritten as empty
		// strings on the ActivityInfo itself, and when one package has several launcher activities
		// the last match overwrites the earlier ones.
		for(int i=0; i<pkgApp.size(); i++) {
			ActivityInfo activityInfo = pkgApp.get(i).activityInfo;
			
			activityInfo.packageName = activityInfo.packageName == null ? "" : activityInfo.packageName;
			activityInfo.name = activityInfo.name == null ? "" : activityInfo.name;
		   
			String packageName = activityInfo.packageName;
			String name = activityInfo.name;
			
			if(pkgName.equals(packageName)) {
				appInfo.put("PACKAGE_NAME", packageName);
				appInfo.put("PACKAGE_ACTIVITY_NAME", name);
			}
		}
		return appInfo;
	}

	/**
	 * Shorthand for sendDownloadBroadcastWithName with an empty file name, so no FILENAME extra is
	 * added.
	 */
	public static void sendDownloadBroadcast(String cid, TransferRecord data, DownloadStatus code, int... percent) {
		sendDownloadBroadcastWithName(cid, data, "", code, percent);
	}

	public static void sendDownloadBroadcastWithName(String cid, TransferRecord data, String fileName, DownloadStatus code, int... percent) {
		// The intent action is code.toString(); CID and stats.finished, as SKIP, are added for
		// every status.
		Intent intent = new Intent(code.toString());
		intent.putExtra("CID", cid);
		intent.putExtra("SKIP", data.stats.finished);
		
		// A server CODE of 402 (any status) or a DOWNLOAD_ERROR IOException with message "HP"
		// gives error type 1, and "DESIGNHOME_OVERFLOW" gives 4; only the first match of this
		// chain applies, and CODE must parse as an integer.
		if (data.stats.extras.get("CODE") != null && Integer.parseInt((String)data.stats.extras.get("CODE")) == 402) {
			intent.putExtra("DOWNLOAD_ERROR_TYPE", 1);
		} else if (code.equals(DownloadStatus.DOWNLOAD_ERROR) && data.stats.error instanceof IOException
				&& "HP".equals(((Exception)data.stats.error).getMessage())) {
			intent.putExtra("DOWNLOAD_ERROR_TYPE", 1);
		} else if (code.equals(DownloadStatus.DOWNLOAD_ERROR) && data.stats.error instanceof IOException
				&& "DESIGNHOME_OVERFLOW".equals(((Exception)data.stats.error).getMessage())) {
			intent.putExtra("DOWNLOAD_ERROR_TYPE", 4);
		}

		// These two checks run after the chain and overwrite its value: a DOWNLOAD_ERROR with CODE
		// "402" and a NetworkException ends with type 2, not 1.
		if (code.equals(DownloadStatus.DOWNLOAD_ERROR) && data.stats.error instanceof IOException
				&& "No space left on device".equals(((Exception)data.stats.error).getMessage())) {
			intent.putExtra("DOWNLOAD_ERROR_TYPE", 2);
		}

		if (code.equals(DownloadStatus.DOWNLOAD_ERROR) && data.stats.error instanceof NetworkException) {
			intent.putExtra("DOWNLOAD_ERROR_TYPE", 2);
		}
		
		// A serialization failure only drops EXTRADATA; the broadcast is still sent.
		if (data.info.result != null) {
			try {
				intent.putExtra("EXTRADATA", NetworkHelper.serialize(data.info.result));
			} catch (IOException e) {
				e.getLocalizedMessage();
				Logger.traceEntry();
			}
		}
		
		switch(code) {
		case DOWNLOAD_PROGRESS:
			// DOWNLOAD_PROGRESS requires at least one percent argument; without one this index
			// throws.
			intent.putExtra("PERCENT", percent[0]);
			fileName = fileName == null ? "" : fileName;
			if (fileName.length()>0) {
				intent.putExtra("FILENAME", fileName);
			}
			break;
			
		case DOWNLOAD_START:
			// DOWNLOAD_START adds a compatibility MESSAGE when DownloadQueue.isRestricted reports
			// the record.
			if (DownloadQueue.isRestricted(data)){
				intent.putExtra("MESSAGE", AppsPlayApplication.getContext().getString(R.string.file_compatibility_desc_toast));
			}
			break;

		default:
			break;
		}
		
		int iPercent = -1;
		try {
			iPercent = percent[0];
		} catch (Exception e) {
		}
		String msg = ("devuser - " + cid + " | " 
				+ code.toString() + " | " + iPercent);
		Logger.traceEntry();
		
		AtlasApplication.getContext().sendBroadcast(intent);
	}

	public static void sendUploadBroadcast(String cid, TransferRecord data, UploadStatus code, int... percent){
		sendUploadBroadcastWithName(cid, data, "", code, percent);
	}

	public static void sendUploadBroadcastWithName(String cid, TransferRecord data, String fileName, UploadStatus code, int... percent){
		Intent intent = new Intent(code.toString());
		intent.putExtra("CID", cid);
		
		
		// UPLOAD_FILES carries the record's item list on every upload status.
		intent.putExtra("UPLOAD_FILES", data.info.items);
		
		// A server CODE of 404, or a NetworkException on UPLOAD_ERROR below, sets UPLOAD_ERROR to
		// 3; CODE must parse as an integer.
		if (data.stats.extras.get("CODE") != null && Integer.parseInt((String)data.stats.extras.get("CODE")) == 404) {
			Logger.traceCall();
			intent.putExtra("UPLOAD_ERROR", 3);
		}
		
		if (code.equals(UploadStatus.UPLOAD_ERROR) && data.stats.error instanceof NetworkException) {
			Logger.traceCall();
			intent.putExtra("UPLOAD_ERROR", 3);
		}
		
        // The stored status for cid in the upload queue built by AtlasApplication.onCreate is
        // updated before the broadcast is sent.
        AtlasApplication.getRequestQueue().updateStatus(cid, code);
        
		if (data.info.result != null) {
			try {
				intent.putExtra("EXTRADATA", NetworkHelper.serialize(data.info.result));
			} catch (IOException e) {
				e.getLocalizedMessage();
				Logger.traceEntry();
			}
		}
        
		switch(code){
		case UPLOAD_PROGRESS:
			// UPLOAD_PROGRESS likewise requires a percent argument.
			intent.putExtra("PERCENT", percent[0]);
			fileName = fileName == null ? "" : fileName;
			if(fileName.length()>0)
				intent.putExtra("FILENAME", fileName);
			break;
			
		default:
			break;
		}
		
		int iPercent = -1;
		try {
			iPercent = percent[0];
		} catch (Exception e) {
		}
		String msg = ("devuser - " + cid + " | "
				+ code.toString() + " | " + iPercent);
		Logger.traceEntry();
		
		AtlasApplication.getContext().sendBroadcast(intent);
	}
	
	/**
	 * 설치 실패 시 설치 에러 브로드캐스트 전송
	 */
	public static void sendInstallErrorBroadcast() {
		Intent i = new Intent("appsplay.intent.Status.MANGO_INSTALLED_ERROR");
		AtlasApplication.getContext().sendBroadcast(i);
	}
	
	public static void requestUpdatePeriod(Handler handler) {
		// Sent only on Wi-Fi; the handler is stored on the record as its reply target, and
		// WifiHandler tells responses apart by the state endpoint.
		if (AppsPlayUtil.isWifiConnected()) {
			TransferRecord data = new TransferRecord();
			data.info.state = ApiEndpoint.API_VEGAAPP_GET_UPDATE_PERIOD;
			data.info.handler = handler;
			
			PartList dataList = new PartList();
			dataList.addPart(data);
			RequestDirector.dispatch(dataList);
		}
	}

	public static void requestUpdateList(Handler handler) {
		// Unlike requestUpdatePeriod this doesn't check Wi-Fi itself; WifiHandler calls it only
		// after a 200 update-period response. rows is fixed at 9999.
		TransferRecord data = new TransferRecord();
		data.info.state = ApiEndpoint.API_VEGAAPP_GET_UPDATE_LIST;
		data.info.handler = handler;
		
        data.info.params.put("mno", MemberPrefs.getInstance().getMno());
        data.info.params.put("rows", "9999");
        
		PartList dataList = new PartList();
		dataList.addPart(data);
		RequestDirector.dispatch(dataList);
	}

	public static void handleUpdateList(TransferRecord res, Handler handler) {
		// Expects stats.error to already hold the parsed JSONObject that WifiHandler stored there;
		// any other value fails this cast.
		JSONObject jsonobject = (JSONObject)res.stats.error;
		
		try {
	    	int version_num_count = 0;
	    	JSONArray jsnarray = jsonobject.getJSONArray("update_list");
			for (int j=0; j<jsnarray.length(); j++) {
				JSONObject job = jsnarray.getJSONObject(j);
				// A missing package_name throws JSONException here, outside the per-entry try, and
				// ends the whole loop at the outer catch.
				String pkg = job.getString("package_name");
	    		if(isPackageInstalled(pkg)) {
	    			int version_code = getPackageVersionCode(pkg);
	    			try {
	    				// Example: installed versionCode 12 with server version_code "15" counts
	    				// as an update, while equal or lower versions are skipped; a bad entry's
	    				// exception is swallowed so later entries still run.
	    				int version = Integer.parseInt(job.getString("version_code"));
	    				String msg = "MainActivity, package : " + pkg + ", installedVer : " + version_code + ", serverVer : " + version;
	    				Logger.traceCall();
	    				if(version > version_code) {
		    				version_num_count ++;
	    					if (AppsPlayUtil.isWifiConnected()) {
	    						// Auto-download happens only on Wi-Fi with the setting on: each
	    						// outdated app gets its own single-part, cancellable request keyed
	    						// by its content id, carrying the ContentItem as the result.
	    						if (AppSettings.getInstance().isAutoUpdateDownloadedApps()) {
	    				        	String cid_nm = job.getString("cid_nm");
	    				    		String cid = job.getString("cid");
	    				    		String cid_degree = job.getString("kind_type");

	    				        	ContentItem item = new ContentItem();
	    				        	item.setContentName(cid_nm);
	    				        	item.setContentId(cid);
	    				        	item.setKindType(cid_degree);

	    				    		TransferRecord data = new TransferRecord();
	    				    		data.info.state = ApiEndpoint.API_VEGAAPP_AUTO_DOWNLOAD;
	    				    		data.info.params.put("cid", item.getContentId());
	    				    		data.info.params.put("device_id", AppsPlayUtil.getDeviceId());
	    				            data.info.params.put("mno", MemberPrefs.getInstance().getMno());
	    				    		data.info.handler = handler;
	    				    		data.info.result = item;
	    				    		
	    				    		PartList dataList = new PartList();
	    				    		dataList.singlePart = true;
	    				    		dataList.cancellable = true;
	    				    		dataList.addPart(data);
	    				    		dataList.key = item.getContentId();
	    				    		
	    				    		RequestDirector.dispatch(dataList);
	    						}
	    					}
		    			}
					} catch (Exception e) {
					}

	    		}
	    	}
    		
    		// With the setting off, the first run that finds outdated apps turns it on and shows a
    		// push built from the response object, tagged type 12 with the count; later runs on
    		// Wi-Fi then auto-download instead.
    		if (!AppSettings.getInstance().isAutoUpdateDownloadedApps()) {
    			if (version_num_count>0) {
    				AppSettings.getInstance().setAutoUpdateDownloadedApps(true);
    	    		try {
    					jsonobject.put("type", 12);
    					jsonobject.put("update_cnt", version_num_count);
    				} catch (JSONException e) {
    					e.toString();
    					Logger.traceMark();
    				}
    	    		PushNotificationManager.getInstance(AtlasApplication.getContext()).showPush(jsonobject);
    			}
    		}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * windowFlag값을 가져온다.
	 */
	public static int getWindowFlagValue(String oemflag) {
		int nOemflag = 0;
		Field field;
		
		try {
			// Reads a static int field of WindowManager.LayoutParams by name through reflection;
			// an unknown name or any other failure returns 0.
			field = WindowManager.LayoutParams.class.getDeclaredField(oemflag);
			field.setAccessible(true);
			
			nOemflag = field.getInt(null);
		} catch (Exception e) {}
		
		return nOemflag;
	}
	
	public static void setOemWindowFlags(Window window, int oemflagAdd, int oemflagRemove) {
		if (window != null) {
			try {
				WindowManager.LayoutParams lp = window.getAttributes();
				int nOemflag = 0;
				try {
					// oemFlags is read reflectively from the window's current attributes and taken
					// as 0 when the field doesn't exist.
					Field curField = WindowManager.LayoutParams.class.getDeclaredField("oemFlags");
					curField.setAccessible(true);
					nOemflag = curField.getInt(lp);
				} catch (Exception e) {}
				// Bits in oemflagRemove are cleared, then set again only where oemflagAdd also has
				// them, so add bits outside the remove mask are ignored; e.g. current 0110, add
				// 0001, remove 0011 gives 0100 | 0001 = 0101.
				int nOemFlagResult = (nOemflag & (~oemflagRemove) | (oemflagAdd & oemflagRemove));
				
				Field field;
				try {
					field = WindowManager.LayoutParams.class.getDeclaredField("oemFlags");
					field.setAccessible(true);
					
					field.setInt(lp, nOemFlagResult);
				} catch (Exception e) {}
				
				// The attributes are applied even when writing oemFlags failed, in which case the
				// window gets its existing parameters back unchanged.
				window.setAttributes(lp);
				
			} catch (NoSuchFieldError e) {
				
			} catch (Exception e) {
			}
		}
	}
}
