/*
 * Sets up the app process: the constructor installs the download and upload callbacks and a
 * PartList size limit, then onCreate checks secondary storage, picks the test or regular server
 * settings from a marker file, starts package sync for signed-in users and registers a receiver
 * for installs and removals. The static packageReceiver keeps the receiver registered in onCreate.
 */
package com.almero.app.appsplay;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import com.almero.app.appsplay.network.AtlasApplication;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.sync.OnPackageReceiver;
import com.almero.app.appsplay.sync.PackageSyncManager;
import com.almero.app.appsplay.sync.PackageSyncService;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.StorageUtils;

import java.io.File;

public class AppsPlayApplication extends AtlasApplication
{
	/** Apps play 어플리케이션 클래스
     */
	
	public AppsPlayApplication()
	{
		downloadCallback = RequestDirector.getInstance();
		uploadCallback = UploadDirector.getInstance();
		PartList.maxSize = 3000;
	}

	public static String testServerTag = "";
	public static String appKey = "";
	public static String appId = "";
	
	public Uri dataUri;
	public static String updateFlag = "N";
	public static String installFlag = "N";

    @Override
    public void onCreate()
    {
        super.onCreate();

        // 보조 저장소(sd card)의 크기가 0 보다 작으면 다운로드 경로를 default값으로 재설정.
        try
        {
        	Logger.traceMark();
        	
        	long secondarySize = StorageUtils.getSecondaryStorageAvailableBytes();
        	
        	// Only a negative size resets the path; a size of 0 keeps the current download path,
        	// and any exception from the check is swallowed.
        	if(secondarySize < 0){
	        	AppSettings.getInstance().resetDownloadPath();
        	}
        }catch(Exception e){
        	Logger.traceMark();
        }
        
        //테스트) 앱 내부 저장소(files directory)에 "xptmxm12tjqjdyddlqslek" 파일이 존재할 경우 테스트 서버로 연동하게 한다.
        File serverTester = new File(getFilesDir(), "xptmxm12tjqjdyddlqslek");
        // The flag must be set before applyServerSet, which reads it to choose the server
        // settings.
        if(serverTester.exists()) AppConfig.testServer = true;
        else AppConfig.testServer = false;
        
		// 테스트 서버 셋팅
		ServerConfig.applyServerSet(AppConfig.testServer);
		
		String status = "TestServer? : "+AppConfig.testServer;
		Logger.traceCall();

        // The sync service starts when either check passes.
        if (AppsPlayUtil.isLoggedIn() == true || AppSettings.getInstance().getMemberState() == 1 ) {
        	//Package Sync Manager
        	//로그인했거나 회원 상태가 1 인 경우에만 실행
        	PackageSyncManager.getInstance();
        	startService(new Intent(this, PackageSyncService.class));
        }
        
        //To receive package add/remove message
        packageReceiver = new OnPackageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction( Intent.ACTION_PACKAGE_ADDED );
        intentFilter.addAction( Intent.ACTION_PACKAGE_REMOVED );  
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // not match them.
        intentFilter.addDataScheme("package");
        registerReceiver(packageReceiver, intentFilter);
    }
    
    public static OnPackageReceiver packageReceiver;
}
