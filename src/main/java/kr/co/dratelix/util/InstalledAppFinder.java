package kr.co.dratelix.util;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Iterator;
import java.util.List;

public final class InstalledAppFinder {
	
	List installedApps = null;

	/**
	 * 설치된 앱 리스트를 얻기
	 */
	public InstalledAppFinder(Activity context){
		
		// The list is read once here, so apps installed later are not seen.
		installedApps = context.getPackageManager().getInstalledApplications(0);
	}
	
	/**
	 * 설치된 앱 중에 해당 app 패키지가 설치 되어 있는지 여부
	 * @param pkgName
	 * @return true(설치) or false(미설치)
	 */
	public final boolean hasUserAppWithPackage(String pkgName){
	
		ApplicationInfo appInfo;
		
		for (Iterator it = installedApps.iterator(); it.hasNext();) {
			appInfo = (ApplicationInfo) it.next();

			// System apps are skipped.
			if (!((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0)) {
				// Substring match, so any package name containing pkgName also counts.
				if (appInfo.packageName.indexOf(pkgName) >= 0) {
					return true;
				}
			}
		}
		
		return false;
	}
}
