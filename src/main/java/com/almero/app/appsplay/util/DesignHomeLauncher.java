package com.almero.app.appsplay.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.widget.Toast;

import com.almero.app.appsplay.AppConfig;
import com.almero.app.appsplay.AppsPlayApplication;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.AtlasApplication;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.ui.content.ActivityRef;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 *스카이홈 테마(설정 > 디스플레이 > 바탕화면/폰트/아이콘)에 대한 처리 담당
 */
public final class DesignHomeLauncher
{
	/**
	 * Type codes returned by getItemType; -1 means the item is not a theme. The same codes go out
	 * as the EXTRADATA extra of the THEME_IS_DELETED broadcast.
	 */
	private final static int	THEME_TYPE_FONT			= 0;
	private final static int	THEME_TYPE_ICONPACK		= 1;
	private final static int	THEME_TYPE_DESIGNHOME	= 2;


	/**content가 스카이홈테마(폰트/아이콘/바탕화면)에 대한것인지 리턴한다.
	 * 
	 * @param contentItem
	 * @return
	 */
	public static boolean isThemeItem(ContentItem contentItem)
	{
		// A null item is never a theme item.
		if(contentItem == null) 
			return false;
		
		return (getItemType(contentItem) != -1) ? true : false;
	}

	/**마켓에서 관리하는 테마(폰트, 아이콘, 테마)와 스카이홈 연동을 위해 타입 지정
	 * 
	 * @param contentItem
	 * @return 
	 */
	public static int getItemType(ContentItem contentItem) {
		// Returns -1 for a null item, an empty category ID or any category/kind pair not matched
		// below.
		if(contentItem == null) 
			return -1;
		
		int type = -1;
		String categoryId = contentItem.getCategoryId();
		String kind = contentItem.getKindType();	// APP, FILE

		if(!TextUtils.isEmpty(categoryId)){
			// Only the two-character prefix decides the type, so a category ID must have at least
			// two characters. For example, "72001234" of kind APP is an icon pack.
			categoryId = categoryId.substring(0, 2);
			// Font and icon pack themes are only recognised for kind APP, and design home only for
			// kind FILE. A matching prefix with the other kind still yields -1.
			if (TextUtils.equals(kind, "APP"))
			{
				if(categoryId.equals("60000000".substring(0, 2)))
				{
					type = THEME_TYPE_FONT; 
				}
				else if(categoryId.equals("72000000".substring(0, 2)))
				{
					type = THEME_TYPE_ICONPACK;
				}
			}
			else if (TextUtils.equals(kind, "FILE"))
			{
				if(categoryId.equals("74000000".substring(0, 2)))
				{
					return THEME_TYPE_DESIGNHOME;
				}
			}
		}
		return type; 
	}

	/**설치된 스카이홈테마(폰트/아이콘/바탕화면) 리스트를 업데이트한다.
	 * 
	 * 설치된 테마 목록은 AppConfig에 static하게 관리된다.
	 * 
	 *	#설치된 스카이홈테마 폰트/아이콘/바탕화면은 스카이홈에서 관리되므로 content provider에서 리스트를 가져온다.
	 *  
	 */
	public static void refreshAllLists()
	{
		refreshList(THEME_TYPE_FONT);
		refreshList(THEME_TYPE_ICONPACK);
		refreshList(THEME_TYPE_DESIGNHOME);
	}

	/**설치된 스카이홈테마 타입에 따른 리스트를 업데이트한다. 
	 * 
	 * @param type
	 * @return none
	 */
	private static void refreshList(int type)
	{
		// When the feature is off, the stored list is left as it was, which may be null.
		if (isFeatureEnabled(type))
		{
			if (type == THEME_TYPE_FONT){
				if(AppConfig.fontPackages != null && AppConfig.fontPackages.size() > 0){
					// Clearing the old instance before replacing it also empties it for anyone
					// still holding that reference.
					AppConfig.fontPackages.clear();
				}
				AppConfig.fontPackages = queryInstalledIds(type);
				
			}else if (type == THEME_TYPE_ICONPACK){
				if(AppConfig.iconPackages != null && AppConfig.iconPackages.size() > 0){
					AppConfig.iconPackages.clear();
				}
				AppConfig.iconPackages = queryInstalledIds(type);
				
			}else if (type == THEME_TYPE_DESIGNHOME){
				if(AppConfig.designIds != null && AppConfig.designIds.size() > 0){
					AppConfig.designIds.clear();
				}
				AppConfig.designIds = queryInstalledIds(type);
			}
			
		}
	}

	/**디바이스에서 삭제된 스카이홈 테마(폰트/아이콘/바탕화면)가 있으면 broadcast한다.
	 * 
	 * @Action THEME_IS_DELETED
	 */
	public static void broadcastAllDeletedThemes()
	{
		broadcastDeletedThemes(THEME_TYPE_FONT);
		broadcastDeletedThemes(THEME_TYPE_ICONPACK);
		broadcastDeletedThemes(THEME_TYPE_DESIGNHOME);
	}

	/** 디바이스에서 삭제된 스카이홈테마(폰트/아이콘/바탕화면)가 있으면 broadcast한다.
	 * 
	 * @param type
	 * @return none
	 * @Action THEME_IS_DELETED
	 */
	private static void broadcastDeletedThemes(int type)
	{
		// A disabled feature sends no broadcasts and keeps the old snapshot.
		if (!isFeatureEnabled(type))
			return;

		// Never null, so the equals and contains calls below are safe even for an empty provider.
		ArrayList<String> newIdList = queryInstalledIds(type);
		ArrayList<String> oldIdList = null;

		if (type == THEME_TYPE_FONT)            oldIdList = AppConfig.fontPackages;
		else if (type == THEME_TYPE_ICONPACK)   oldIdList = AppConfig.iconPackages;		
		else if (type == THEME_TYPE_DESIGNHOME) oldIdList = AppConfig.designIds;		
		else return;

		// List equality is order-sensitive. The same IDs in a new order skip this return, send
		// nothing in the loop and only replace the snapshot.
		if (newIdList.equals(oldIdList))
			return;

		// With no earlier snapshot (null or empty), nothing counts as deleted. The current list
		// just becomes the snapshot.
		if (oldIdList != null && oldIdList.size() > 0)
		{
			for (int i = 0; i < oldIdList.size(); i++)
			{
				String oldId = oldIdList.get(i);
				// One broadcast per ID that was in the snapshot and is no longer reported by the
				// provider.
				if (!newIdList.contains(oldId))
				{
					Intent intent = new Intent("com.almero.app.appsplay.THEME_IS_DELETED".toString());	// intent setting
					intent.putExtra("EXTRADATA", type);
					// Design home items are keyed by content ID, while fonts and icon packs are
					// keyed by package name.
					if (type == THEME_TYPE_DESIGNHOME)	intent.putExtra("CID", oldId);
					else                                intent.putExtra("PACKAGE", oldId);
					AtlasApplication.getContext().sendBroadcast(intent);			
				}
			}
		}
		// The snapshot must be replaced after broadcasting, or the same deletions would be
		// broadcast again on the next call.
		if (type == THEME_TYPE_FONT)            AppConfig.fontPackages = newIdList;
		else if (type == THEME_TYPE_ICONPACK)   AppConfig.iconPackages = newIdList;
		else if (type == THEME_TYPE_DESIGNHOME)	AppConfig.designIds    = newIdList;

	}

	/** 설치된 스카이홈테마인지 확인 후 리턴 (폰트 / 아이콘팩 / 디자인홈)
	 *  * kind가 APP 경우 
	 *    - 버전코드가 존재하고, 패키지명이 존재하고, 패키지가 설치되었는지 확인하고, 서버에서 가져온 item의 버전코드와 device에 설치된 테마 버전코드가 일치하는지 확인
	 *    - content provider에서 해당 패키지명의 theme이 존재하는지 확인
	 *    - 모두 일치한다면 설치된 테마로 return true.
	 *  * kind가 FILE경우 
	 *    - content provider에 해당 cid가 존재하는지 확인
	 *    
	 * 설치된 테마 확인
	 * @param contentItem
	 * @return boolean 
	 */
	public static boolean isInstalledThemeItem(ContentItem contentItem)
	{
		// contentItem must not be null, because its getters are called before any check.
		boolean isInstalled = false;
		String pkgname  = contentItem.getPackageName();
		String versionCode = contentItem.getVersionCode();
		String cid = contentItem.getContentId();

		int type = getItemType(contentItem);
		if(type == THEME_TYPE_DESIGNHOME)
		{
			// Design home themes are matched by content ID alone, with no package or version
			// check.
			isInstalled = hasMatchingRecord("", cid, THEME_TYPE_DESIGNHOME); 
		}
		else if(type != -1 && !TextUtils.isEmpty(versionCode)                                               // 버전코드가 없으면 비교 할 필요도 없으므로
		        && !TextUtils.isEmpty(pkgname)                                                              // 패키지명이 없으면 일단 비교를 논외
		        && NetworkHelper.isPackageInstalled(pkgname)                                                // 패키지가 설치되었는지 확인
		        && hasMatchingRecord(pkgname, "", type)                                                     // content provider에 해당 theme이 존재하는지 패키지명을 기준으로 확인
		        && NetworkHelper.getPackageVersionCode(pkgname) == Integer.parseInt(versionCode))           // 서버의 버전코드와 device의 버전 코드가 일치하는지 확인
		{
			isInstalled = true;
		}
		return isInstalled;
	}
	
	/** 설치된 스카이홈테마(폰트/아이콘/바탕화면) cursor에서 패키지명(바탕화면은 cid)과 동일한 테마가 있는지 확인 후 리턴.
	 * 
	 * @param pkgname
	 * @param cid
	 * @param type
	 * @return boolean 
	 */
	private static boolean hasMatchingRecord(String pkgname, String cid, int type)
	{
		boolean isInstalled = false;

		ContentResolver resolver = AtlasApplication.getContext().getContentResolver();
		Cursor cursor            = null;

		String url = null;
		String selection = null;
		String[] selectionArgs = null;

		// The font query also requires appsplayfont = '1'. Icon packs and design home match on the
		// key column only.
		switch (type) {
		case THEME_TYPE_FONT:
			url =  "content://com.almero.app.fontagent.FontAgentProvider/dloadfonts";
			selection = "packagename=? AND appsplayfont = '1'";
			// String.valueOf turns a null argument into the text "null", so a null key matches
			// only a row holding that text.
			selectionArgs = new String[] { String.valueOf(pkgname) };
			break;
		case THEME_TYPE_ICONPACK:
			url =  "content://com.almero.app.iconstyleagent.IconStyleProvider/iconstyles";
			selection = "package=?";
			selectionArgs = new String[] { String.valueOf(pkgname) };
			break;
		case THEME_TYPE_DESIGNHOME:
			url =  "content://com.almero.homedeco.provider.designfile/download";
			selection = "appsPlay_cid=?";
			selectionArgs = new String[] { String.valueOf(cid) };
			break;
		default:
			// An unknown type reports false without querying.
			return isInstalled;
		}

		String message = "url : " + url + ", selection : " + selection;
		Logger.traceCall();
		cursor = resolver.query(Uri.parse(url), null, selection, selectionArgs, null);
		int count = 0;
		if (cursor != null)
		{
			try
			{
				count = cursor.getCount();
				isInstalled = count > 0 ? true : false;
			}
			catch (Exception e)
			{
				e.toString();
				Logger.traceCall();
			}
			finally
			{
				cursor.close();
			}
		}
		// The result rests only on count, so a null cursor or an exception while counting both
		// give false.
		isInstalled =  count > 0 ? true : false;
		
		return isInstalled;
	}

	/** 설치된 스카이홈테마(폰트/아이콘/바탕화면) 리스트를 리턴한다.
	 *
	 * 디바이스에 설치된 폰트 아이콘 테마 리스트를 가져온다 (content provider에 담겨진걸) 
	 *  
	 * @param type
	 * @return  ArrayList
	 */
	private static ArrayList<String> queryInstalledIds(int type) 
	{
		ContentResolver resolver = AtlasApplication.getContext().getContentResolver();
		Cursor cursor            = null;
		String url               = null;
		String column            = null;
		String selection         = null;
		ArrayList<String> result = new ArrayList<String>();

		switch (type)
		{
		case THEME_TYPE_FONT:

			// Only fonts are filtered. Icon pack and design home queries return every row of their
			// table.
			selection = "appsplayfont = '1'";
			column = "packagename";
			url = "content://com.almero.app.fontagent.FontAgentProvider/dloadfonts";
			break;
		case THEME_TYPE_ICONPACK:
			column = "package";
			url = "content://com.almero.app.iconstyleagent.IconStyleProvider/iconstyles";
			break;
		case THEME_TYPE_DESIGNHOME:
			column = "appsPlay_cid";
			url = "content://com.almero.homedeco.provider.designfile/download";
			break;
		default:
			return result;
		}

		// IDs come back in cursor order, and broadcastDeletedThemes relies on that order in its
		// equality check.
		cursor = resolver.query(Uri.parse(url), null, selection, null, null);	
		if (cursor != null)	{
			try {
				if (cursor.getCount() > 0 && cursor.moveToFirst()) {
					while (!cursor.isAfterLast()) {
						final String id = cursor.getString(cursor.getColumnIndexOrThrow(column));
						result.add(id);
						cursor.moveToNext();
					}
				}		
			} catch (Exception e) {
				e.toString();
				Logger.traceCall();
			} finally {
				cursor.close();
			}
		}

		return result;
	}

	/**특정 스카이홈테마(폰트/아이콘/바탕화면) 메뉴를 사용 가능한지 리턴한다. 
	 * (폰트: 시스템 속성 확인, 아이콘: 아이콘 스타일 패키지 버전 확인, 바탕화면: 홈데코 리소스의 호환 여부 확인)
	 * 
	 * @param type
	 * @return boolean
	 */
	public static boolean isFeatureEnabled(int type)
	{
		boolean isEnabled = false;

		switch (type)
		{
		case THEME_TYPE_FONT:
			// The property defaults to 0, so an unset property disables the font feature.
			isEnabled = SystemProperties.getInt("persist.sys.supportdloadfont", 0) == 1;
			break;

		case THEME_TYPE_ICONPACK:
			// Icon packs are enabled only when the icon style agent package reports a version code
			// above 0.
			isEnabled = NetworkHelper.getPackageVersionCode("com.almero.app.iconstyleagent") > 0;
			break;

		case THEME_TYPE_DESIGNHOME:
			ContextWrapper context = new ContextWrapper(AtlasApplication.getContext());
			try
			{
				Resources homedeco = context.createPackageContext("com.almero.homedeco", 0).getResources();
				// The flag is read from the home deco package's own resources. A missing package
				// or resource leaves the feature disabled.
				isEnabled = homedeco.getInteger(homedeco.getIdentifier("appsplay_compatibility", "integer", "com.almero.homedeco")) == 1;
			}
			catch (PackageManager.NameNotFoundException e)
			{
			}
			catch (Resources.NotFoundException e)
			{
			}
			break;
		}

		return isEnabled;
	}

	/**(스카이홈)폰트/아이콘 등록 패키지인지 판단한다.
	 *  
	 *  @param contentItem
	 *  @return boolean
	 */
	public static boolean isHpItem(ContentItem contentItem)
	{			
		// Only an exact, case-sensitive "HP" code counts.
		return(contentItem != null && !TextUtils.isEmpty(contentItem.getPackageGubunCode()) 
			   && contentItem.getPackageGubunCode().equals("HP"));
	}

	/** 아이콘 스타일 패키지가 설치되어 있는지 리턴한다.
	 * 
	 * @return boolean
	 */
	public static boolean isIconStyleAgentInstalled()
	{
		return NetworkHelper.isPackageInstalled("com.almero.app.iconstyleagent");
	}

	/** 셋팅 메뉴 텍스트 리턴
	 *  
	 * @param contentItem
	 * @return String
	 */
	public static String getActionLabel(ContentItem contentItem) {
		int type = getItemType(contentItem);
		// Design home items and unknown types keep the generic settings label.
		String label = AppsPlayApplication.getContext().getString(R.string.option_menu_setting);

		switch(type){
		case THEME_TYPE_FONT:
			label = AppsPlayApplication.getContext().getString(R.string.go_font_setting);
			break;
		case THEME_TYPE_ICONPACK:
			label = AppsPlayApplication.getContext().getString(R.string.go_iconpack_setting);
			break;

		case THEME_TYPE_DESIGNHOME:
			break;
		default:
			break;
		}
		return label;
	}

	/** 스카이홈테마(폰트/아이콘) 셋팅으로 이동한다. 
	 * 
	 * @param contentItem
	 */
	public static void openItemSettings(ContentItem contentItem) {

		int type = DesignHomeLauncher.getItemType(contentItem);
		openSettingsForType(type);
	}

	/**스카이홈테마(폰트/아이콘/바탕화면) 타입에 따라 설정으로 이동한다.
	 * @param type
	 * @return none
	 */
	public static void openSettingsForType(int type)
	{
		Intent intent;
		switch (type) {
		case THEME_TYPE_FONT:

			// 스카이홈 폰트

			try{			
				intent = new Intent();
				intent.setAction("com.almero.app.skydisplay.setFontType");
				intent.putExtra("CATEGORY", 1);			
				// NEW_TASK is required to start an activity from a non-Activity context.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				AtlasApplication.getContext().startActivity(intent);

			}catch(Exception e1){
				intent = new Intent();
				intent.setAction(android.provider.Settings.ACTION_DISPLAY_SETTINGS);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				AtlasApplication.getContext().startActivity(intent);
			}
			break;
		case THEME_TYPE_ICONPACK:
			// 스카이홈 아이콘
			try{
				intent = new Intent();
				intent.setAction("com.almero.app.iconstyleagent.action.VEGA_ICON_STYLE");
				intent.putExtra("enter_from_home", false);
				intent.putExtra("show_download_tab", true);
				intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				AtlasApplication.getContext().startActivity(intent);

			}catch(Exception e1){
				intent = new Intent();
				intent.setAction(android.provider.Settings.ACTION_DISPLAY_SETTINGS);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				AtlasApplication.getContext().startActivity(intent);
			}
			break;

		case THEME_TYPE_DESIGNHOME:
			try{	
				// May be null when no home activity has a package name containing
				// "com.almero.launcher". The equals check below then fails and the dialog path is
				// taken.
				String defPkgname = findDefaultLauncherPackage();
				PackageManager packageManager = AtlasApplication.getContext().getPackageManager();
				Intent defIntent = new Intent(Intent.ACTION_MAIN);
				defIntent.addCategory(Intent.CATEGORY_HOME);
				// A null result throws here, and the catch block opens display settings.
				ResolveInfo resolveInfo = packageManager.resolveActivity(defIntent, PackageManager.MATCH_DEFAULT_ONLY);
				String activePkgname = resolveInfo.activityInfo.packageName;
				
				String message = "현재 설정된 홈 런처  : "+activePkgname;
				Logger.traceCall();
				
				//홈런처가 다른 사용자 런처이면
				if(!activePkgname.contains("."))
				{
					Intent prvIntent = new Intent(Intent.ACTION_MAIN);   
					prvIntent.addCategory(Intent.CATEGORY_HOME);   
					prvIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					prvIntent.putExtra("design_list_offset", 2000);
					AtlasApplication.getContext().startActivity(prvIntent);
					Toast.makeText(AtlasApplication.getContext(),
						             AtlasApplication.getContext().getString(R.string.designhome_launcher_recommend),
					                 Toast.LENGTH_SHORT).show();
					return;
				}
				
				//default Launcher 설정이 제대로 되었다면
				if(activePkgname.equals(defPkgname))
				{
					Intent prvIntent = new Intent(Intent.ACTION_MAIN);   
					prvIntent.addCategory(Intent.CATEGORY_HOME);   
					prvIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					prvIntent.putExtra("design_list_offset", 2000);
					AtlasApplication.getContext().startActivity(prvIntent);
					
					return;
				}
				
				//홈런처 목록에 vega홈런처가 포함되어 있어서
				//default Launcher로 설정이 안되어있다면. 
				//launcher 변경 다이얼로그 노출함.
				if(ActivityStackManager.getInstance() != null && ActivityStackManager.getInstance().peekActivity() != null)
				{
					ArrayList<String> mDialogItemList = new ArrayList<String>();
					Context context = ActivityStackManager.getInstance().peekActivity().activity;
					ConfirmDialog dialog = new ConfirmDialog(context, mDialogItemList);
					dialog.setCancelable(true);
					dialog.setTitle(context.getResources().getString(R.string.error_title_noti));
					dialog.setMessage(context.getResources().getString(R.string.designhome_launcher_other));					
					dialog.setPositiveButton(R.string.common_button_ok, new OkDismissListener());
					dialog.showDialog();
				}
			}catch(Exception e1){
				intent = new Intent();
				intent.setAction(android.provider.Settings.ACTION_DISPLAY_SETTINGS);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				AtlasApplication.getContext().startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**기본 런처를 찾는다.
	 * 
	 * 홈 런처 중 스카이 런처 패키지를 찾는다.
	 * 
	 * @return String
	 */
	private static String findDefaultLauncherPackage()
	{
		PackageManager packageManager = AtlasApplication.getContext().getPackageManager();

		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setComponent(null);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
        	              Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// Asks for all activities handling the home intent, not just the current default.
		List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY | 
				                                                                        PackageManager.GET_RESOLVED_FILTER);
		String pkgName = null;

		int N = activities.size();
		for (int i=0; i<N; i++) {
			ResolveInfo info = activities.get(i);
			// If several packages match, the last one in the list wins.
			if(info.activityInfo.packageName.contains("com.almero.launcher"))
			{
				pkgName = info.activityInfo.packageName;
				String message = "런처속성을 가진 App : " + "[" + i + "] "+info.activityInfo.packageName+" <- VEGA홈런처";
				Logger.traceCall();
			}
			else
			{
				String message = "런처속성을 가진 App : " + "[" + i + "] "+info.activityInfo.packageName;
				Logger.traceCall();
			}
		}
		return pkgName;
	}

	/**디자인홈 파일리스트, 탭뷰 화면을 노출한다.
	 * 
	 * 구매한 디자인홈테마 개수가 0개 이하이면 다이얼로그를 통해 사용자에게 고지하고, 디자인홈 탭으로 이동할 수 있도록  버튼을 제공한다.
	 * 정상적인 동작일 경우 마이디자인 화면으로 이동한다. 
	 * 
	 * @param context
	 * @return none
	 */
	public static void openDesignFileList(Context context)
	{
		try
		{
			//구매한 디자인홈 테마가 0개이상이면 들어갈 수 있도록
			if(countMyDesigns() > 0)
			{
				Intent intent = new Intent("com.almero.homedeco.designfilelist.action.MULTI_VIEW");
				intent.putExtra("multi_mode", 1);
				intent.putExtra("multi_call", 4);
	
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				AtlasApplication.getContext().startActivity(intent);
			}else{
	
				ArrayList<String> mDialogItemList = new ArrayList<String>();
				ConfirmDialog dialog = new ConfirmDialog(context, mDialogItemList);	
				dialog.setCancelable(false);
				dialog.setTitle(context.getResources().getString(R.string.error_title_noti));
				dialog.setMessage(context.getResources().getString(R.string.designhome_create_new_file));
				dialog.setPositiveButton(R.string.common_button_ok, new OpenDesignTabListener());  //디자인홈 탭이동으로
				dialog.setNegativeButton(R.string.common_button_cancel,  new CancelDismissListener());
				dialog.showDialog();
			}
		
		}catch(Exception e2){
			Toast.makeText(AtlasApplication.getContext(), "해당 화면으로 진입이 불가능합니다.", Toast.LENGTH_SHORT).show();
		} 		
	}	

	/** 마이디자인 개수를 return한다.
	 * 
	 * 단,  스카이홈 content provider를 이용해야 한다 (스카이홈에서 관리) 
	 * 
	 * @return int
	 */
	private static int countMyDesigns()
	{
		ContentResolver resolver = AtlasApplication.getContext().getContentResolver();
		Cursor cursor            = null;

		String url               = null;
		String selection         = null;

		url = "content://com.almero.homedeco.provider.designfile/mydesign";
		String message = "url : " + url + ", selection : " + selection;
		Logger.traceCall();
		cursor = resolver.query(Uri.parse(url), null, selection, null, null);
		int count = 0;
		if (cursor != null)	{
			try{
				count = cursor.getCount();			
			}
			catch (Exception e){
				e.toString();
				Logger.traceCall();
			}
			finally {
				cursor.close();
			}
		}

		return count;
	}

	/** 셀사이즈가 스카이홈 셀사이즈와 일치하는지 확인 후 리턴한다.
	 * 단, 스카이홈 셀사이즈는 설치된 홈데코 패키지의 리소스를 통해 가져온다.
	 * 
	 * @param contentItem
	 */
	public static boolean hasCellSizeMismatch(ContentItem contentItem) {
		boolean hasMismatchCellSize = false;

		ContextWrapper context = new ContextWrapper(AtlasApplication.getContext());

		int type = getItemType(contentItem);
		// Non design home items always report no mismatch.
		if(type == THEME_TYPE_DESIGNHOME){

			try {
				Resources homedeco = context.createPackageContext("com.almero.homedeco", 0).getResources();
				int cellWidthId = homedeco.getIdentifier("cell_width", "dimen", "com.almero.homedeco");            	
				int cellHeightId = homedeco.getIdentifier("cell_height", "dimen", "com.almero.homedeco");

				// getDimension returns pixels as a float, and the cast truncates; for example,
				// 120.7 becomes 120. The item's cell sizes must be in the same pixel unit.
				int deviceCellWidth = (int)homedeco.getDimension(cellWidthId);
				int deviceCellHeight = (int)homedeco.getDimension(cellHeightId);

				// Either dimension differing counts as a mismatch.
				if(contentItem.getCellWidth() != deviceCellWidth || contentItem.getCellHeight() != deviceCellHeight){
					hasMismatchCellSize = true;
				}
				String deviceMessage = "[Device]deviceCellWidth : "+deviceCellWidth+", deviceCellHeight : "+deviceCellHeight;
				Logger.traceCall();
				String itemMessage = "[Item]cellWidth : "+contentItem.getCellWidth()+", cellHeight : "+contentItem.getCellHeight();
				Logger.traceCall();

			} catch (PackageManager.NameNotFoundException e) {
				e.toString();
				Logger.traceCall();
			} catch (Resources.NotFoundException e) {
				e.toString();
				Logger.traceCall();
			}
		}

		return hasMismatchCellSize;	
	}

	/**등록되어 있는 디자인파일이 30개 이상이면 디자인홈테마 다운로드 불가능 하게 한다.
	 * 
	 * @param contentItem
	 */
	public static boolean hasEnoughRegisteredThemes(ContentItem contentItem) {
		boolean hasEnoughThemes = false;

		ContextWrapper context = new ContextWrapper(AtlasApplication.getContext());

		int type = getItemType(contentItem);
		if(type == THEME_TYPE_DESIGNHOME){
			
			// True once the limit is reached, not only above it. For example, 29 downloads gives
			// false and 30 gives true.
			hasEnoughThemes = countDownloadedDesigns() >= 30 ? true : false;

			String message = "getRegistedThemeCount(THEME_TYPE_DESIGNHOME) : " + countDownloadedDesigns();
			Logger.traceCall();
		}

		return hasEnoughThemes;
	}

	/** 다운로드된 디자인홈개수를 return한다.
	 * 
	 * @return int
	 */
	private static int countDownloadedDesigns()
	{
		ContentResolver resolver = AtlasApplication.getContext().getContentResolver();
		Cursor cursor            = null;

		String url               = null;
		String selection         = null;

		url = "content://com.almero.homedeco.provider.designfile/download";
		String message = "url : " + url + ", selection : " + selection;
		Logger.traceCall();
		cursor = resolver.query(Uri.parse(url), null, selection, null, null);
		int count = 0;
		if (cursor != null)	{
			try{
				count = cursor.getCount();			
			}
			catch (Exception e){
				e.toString();
				Logger.traceCall();
			}
			finally {
				cursor.close();
			}
		}

		return count;
	}

	/**해당 item의 type이 design파일인지 리턴한다.
	 * 
	 * 
	 * @param contentItem
	 * @return
	 */
	public static boolean isDesignFileType(ContentItem contentItem) {

		// contentItem must not be null. Only the total status values 40 and 98 count as design
		// files.
		if(contentItem.getTotalStatus() == 40 || contentItem.getTotalStatus() == 98)
		{
			return true;
		}

		return false;
	}

	/**디자인홈 업로드 화면이 보여지고 있는지 리턴한다.
	 * activity가 null이면 activity stack에서 찾는다.
	 * 
	 * @param activity
	 * @return boolean
	 */
	public static boolean isDesignhomeUploadShowing(Activity activity)
	{
		if(activity != null)
		{
			// Class.toString() prefixes the name with "class ", so the comparison string must
			// include that prefix.
			String strActivity = activity.getClass().toString();
			if(strActivity != null && strActivity.equals("class com.almero.app.appsplay.ui.activity.DesignhomeUploadActivity"))
				return true;
		}else{

			if(ActivityStackManager.getInstance() != null && ActivityStackManager.getInstance().peekActivity() != null)
			{
				Stack<ActivityRef> activityStack = ActivityStackManager.getInstance().getActivityStack();

				int stackCount = 0;
				if (activityStack != null)	
					stackCount = activityStack.size();

				for(int i = 0; i < stackCount; i++){
					// Only stack entries with index 12 are checked by class name.
					if(activityStack.get(i).index == 12)
					{
						if(activityStack.get(i).activity.getClass().toString().equals("class com.almero.app.appsplay.ui.activity.DesignhomeUploadActivity"))
							return true;
					}
				}
			}
		}
		return false;
	}
}
