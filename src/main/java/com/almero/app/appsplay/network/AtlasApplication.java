package com.almero.app.appsplay.network;

import android.app.Application;
import android.content.Context;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadQueue;
import com.almero.app.appsplay.network.net.UploadQueueDatabase;

/**
 * Holds process-wide statics; everything except the callbacks stays null until onCreate runs, so
 * getters called earlier return null.
 */
public class AtlasApplication extends Application {
	public static NetworkCallback downloadCallback;
	public static NetworkCallback uploadCallback;
	private static AtlasApplication instance;
	private static DownloadQueue netManager;
	private static UploadQueueDatabase requestQueue;

	 public AtlasApplication() {
		 Logger.traceCall();
	 }
	 
	@Override
	public void onCreate() {
		Logger.traceCall();
        instance = this;
        // Both queues are created once per process, here.
        netManager = new DownloadQueue(instance);
        requestQueue = new UploadQueueDatabase(instance);
	}

	/**
	 * Returns the application context.
	 * <p>
	 * 	This is the application context and cannot be used to show dialogs.
	 * </p>
	 * @return The application context.
	 */
	public static Context getContext() {
		return instance;
	}
	
	/**
	 * 네트워크 매니저 중개 객체 레퍼런스를 반환한다.
	 * @return DownloadQueue 객체.
	 */
	public static DownloadQueue getNetManager() {
		return netManager;
	}
	
	public static UploadQueueDatabase getRequestQueue() {
		return requestQueue;
	}
	
	/**
	 * 애플리케이션 이름을 반환한다.
	 * @return 애플리케이션 이름
	 */
	public static String getAppName() {
		String packageName = AtlasApplication.instance.getPackageName();
		// Keeps the last dot-separated segment, e.g. "a.b.c" gives "c".
		return packageName.substring(packageName.lastIndexOf('.')+1, packageName.length());
	}
	
	/**
	 * 클래스 이름만을 반환한다.
	 * @param fullname - 패키지 이름이 붙은 클래스 이름
	 * @return 패키지명이 제거된 클래스 이름
	 */
	public static String getSimpleName(String fullname) {
		// A name with no dot comes back whole, since lastIndexOf returns -1; null throws.
		return fullname.substring(fullname.lastIndexOf('.')+1, fullname.length());
	}
}
