/*
 * Shows the installed packages that have a newer version code on the server, with an update count
 * and an all-updates button. onResume requeries the local content database when a refresh is
 * pending, the login state changed or the two ids differ. requestList sends the update-list
 * request; its response arrives in onRequestPrepared, is filtered by parseUpdateList, stored
 * through insertListAsync and followed by one batch of thumbnail requests. A receiver registered
 * in onCreate listens for download, install, theme and billing broadcasts, and updateItemAction
 * merges per-item progress into the adapter. The per-tab arrays have one slot, so 0 is the only
 * valid tab index.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.UploadException;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.ui.content.LoadCallback;
import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.content.ScreenId;
import com.almero.app.appsplay.ui.list.ListCallback;
import com.almero.app.appsplay.ui.list.ExList;
import com.almero.app.appsplay.ui.activity.NewUpdateListAdapter;
import com.almero.app.appsplay.ui.view.TitleBarView;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.DesignHomeLauncher;
import com.almero.app.appsplay.util.MemberPrefs;
import com.almero.app.appsplay.util.ToastType;

import java.util.ArrayList;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public class OptionNewUpdateActivity extends BaseActivity {

	private static final Comparator COMPARATOR = new NameCollatorComparator();
	
	/**
	 * Login state captured when the last response was prepared; onResume compares it with the
	 * current state to decide whether to requery.
	 */
	private boolean lastLoginState;
	
	private TabHost tabHost;
	private final String pushAction = "almero.c2dm.intent.action.C2DM_PUSH_RECEIVED";

	private final int TAB_DEFAULT = 0;
	private final int TAB_UPDATE = 2;

	private final int TAB_NONE = 0;
	int currentTab = TAB_NONE;

	private final int ACTION_REFRESH = 11;
	private final int ACTION_RESET = 12;
	private final int ACTION_LOAD = 21;
	private final int ACTION_REQUERY = 22;

	private final String TAB_KEY = "tab";
	private final int TYPE_UPDATE = 2;
	private final int TYPE_NONE = 1;

	private TextView updateCountText;
	ArrayList updateList;
	NewUpdateListAdapter listAdapter;

	int sortType = TYPE_UPDATE; // Default Sort on My Updates

	/**
	 * Each per-tab array has length 1 and is indexed by the tab index carried in
	 * request.info.firstId, so any index other than 0 throws.
	 */
	ExList[] listViews = new ExList[1];
	private RelativeLayout[] emptyLayouts = new RelativeLayout[1];
	private LinearLayout updateAllButton;

	boolean[] loadingFlags = new boolean[1];
	boolean needRefresh; // Next Query is required when in Resume state
	
	ContentDatabase[] dataLoaders = new ContentDatabase[1];

	private final int MAX_ROWS = 9999;
	/**
	 * Current page of each tab, starting at 1; every update-list response resets it to 1.
	 */
	int[] pageNumbers = { 1 };
	private boolean[] hasMorePages = { false };

	private ListCallback listEventListener = new NewUpdateLoadListener(this);
	
	private AdapterView.OnItemClickListener clickListener = new UpdateItemClickListener(this);

	private View.OnClickListener allClickListener = new DownloadAllClickListener(this);

	private View.OnClickListener loginClickListener = new TabRefreshClickListener(this);

	public LoadCallback dataListener = new QueryCallbackListener(this);

	BroadcastReceiver receiver = new ContentStatusReceiver(this);

	Handler mainHandler = new UpdateMessageHandler(this);

	Handler requestHandler = new NewUpdateHandler(this);

	/**
	 * loadingFlags keeps a second request for the same tab from being sent while one is in flight;
	 * onErrorWithRequest and onRequestResult clear it again.
	 */
	static void requestList(OptionNewUpdateActivity activity, int tabIndex) {
		if (!activity.loadingFlags[tabIndex]) {
			activity.loadingFlags[tabIndex] = true;

			// Show the loading mark only for the first page
			if (activity.pageNumbers[activity.currentTab] == 1) {
				activity.setLoadingShown(true);
			}

			TransferRecord request = new TransferRecord();
			request.info.firstId = tabIndex;
			// Only tab 0 gets the endpoint and paging parameters; any other index would carry just
			// the member number and device id.
			if (tabIndex == 0) {
				request.info.state = ApiEndpoint.API_VEGAAPP_GET_UPDATE_LIST;
				request.info.params.put("cpage", "" + activity.pageNumbers[activity.currentTab]);
				// 9999 matches MAX_ROWS, so the whole list is asked for as a single page.
				request.info.params.put("rows", "9999");
			}
			request.info.params.put("mno", MemberPrefs.getInstance().getMno());
			request.info.params.put("device_id", AppsPlayUtil.getDeviceId());
			if (!AppsPlayUtil.isVegaIdSameAsAppsPlayId()) {
				request.info.done = true;
			}
			activity.requestData(request);
		}
	}

	/**
	 * With isRequery true, the loader is switched to the current sortType and index task 11
	 * starts, the same value as ACTION_REFRESH; with false, the list is only redrawn, the loading
	 * mark hidden and the more button turned off. A null isRequery throws when it is unboxed.
	 */
	static void refreshList(OptionNewUpdateActivity activity, int index, Boolean isRequery) {
		String log = "[My Play] refreshList a_index : " + index;
		Logger.traceCall();
		log = "[My Play] refreshList isRequery : " + isRequery;
		Logger.traceCall();

		if (index == 0) {
			if (isRequery) {
				activity.dataLoaders[index].setTableMode(activity.sortType);
				activity.dataLoaders[index].startDefaultIndexTask(11);
			} else {
				activity.listAdapter.notifyDataSetChanged();
				activity.setLoadingShown(false);
				activity.listViews[0].setShowMoreButton(false, false);
			}
		}
	}

	/**
	 * Merges a download action and percent into the adapter's bundle for key, starting a new
	 * bundle if the adapter has none. For example, key "K", action "progress" and 40 store
	 * BUNDLE_KEY_LIST_ACTION="progress" and BUNDLE_KEY_LIST_PERCENT=40 under "K". A null key or
	 * action is ignored, and on any tab but 0 nothing is stored.
	 */
	static void updateItemAction(OptionNewUpdateActivity activity, String key, String action, int percent) {
		if (key != null && action != null) {
			Bundle bundle;
			switch (activity.currentTab) {
			case 0:
				bundle = activity.listAdapter.getBundle(key);
				break;
			default:
				bundle = null;
				break;
			}

			if (bundle == null) {
				bundle = new Bundle();
			}
			bundle.putString("BUNDLE_KEY_LIST_ACTION", action);
			bundle.putInt("BUNDLE_KEY_LIST_PERCENT", percent);

			switch (activity.currentTab) {
			case 0:
				if (activity.listAdapter != null) {
					activity.listAdapter.putBundle(key, bundle);
				}
				break;
			default:
				break;
			}
		}
	}

	static void showLoadingMark(OptionNewUpdateActivity activity) {
		activity.setLoadingShown(true);
	}

	static void resetAdapterItems(OptionNewUpdateActivity activity) {
		activity.listAdapter.clearBundles();
	}

	/**
	 * The flag set here is consumed by the next onResume, which then requeries; the method returns
	 * true in every case.
	 */
	static boolean markNeedRefresh(OptionNewUpdateActivity activity) {
		activity.needRefresh = true;
		return true;
	}
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		activityId = 7;
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must run before setContentView, or Android throws when the window
		// feature is requested.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.optionupdateactivity_main);
		
		// Set here so that the first onResume after creation always starts a requery.
		needRefresh = true;

		Logger.traceCall();

		setLoadingShown(true);

		dataLoaders[0] = new ContentDatabase(ScreenId.MYPLAY_UPDATE);
		
		updateList = new ArrayList();

		String titleText = this.getResources().getString(
				R.string.common_button_update);
		TitleBarView sub_header = new TitleBarView(this, titleText);

		LinearLayout topTitle = (LinearLayout) findViewById(R.id.updatetoptitle_view);
		topTitle.addView(sub_header, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);

		
		// List view binding
		//----------------------------------------------------------------------
		{
			listViews[0] = (ExList) findViewById(R.id.myPlayUpdateList);
			emptyLayouts[0] = (RelativeLayout) findViewById(R.id.myPlayUpdateEmpty);
			
			// The empty view is attached only when the layout provides it.
			if (emptyLayouts[0] != null) {
				listViews[0].setEmptyView(emptyLayouts[0]);
			}
		}

		RelativeLayout headerLayout = (RelativeLayout) LayoutInflater.from(
				OptionNewUpdateActivity.this).inflate(
				R.layout.myplayupdateactivity_header, null);
		listViews[0].addHeaderView(headerLayout);
		updateCountText = (TextView) findViewById(R.id.myplayUpdateCount);
		updateAllButton = (LinearLayout) findViewById(R.id.myplayUpdateAllButton);
		updateAllButton.setOnClickListener(allClickListener);
		listViews[0].setShowMoreButton(false, false);
		
		// Adapter binding
		//----------------------------------------------------------------------
		{
			listAdapter = new NewUpdateListAdapter(this, this);
			listViews[0].setAdapter( listAdapter);
			
			listViews[0].setOnItemClickListener(clickListener);
		}

		// List view event handling
		//----------------------------------------------------------------------
		{
			listViews[0].setLoadMoreListener(listEventListener);
			dataLoaders[0].setListener(dataListener);
		}

		// Every download and install stage, theme registration and deletion, billing completion
		// and push action reaches the same receiver; onDestroy unregisters it.
		IntentFilter intfilter = new IntentFilter();
		intfilter.addAction(DownloadStatus.DOWNLOAD_WAIT.toString());
		intfilter.addAction(DownloadStatus.DOWNLOAD_START.toString());
		intfilter.addAction(DownloadStatus.DOWNLOAD_PROGRESS.toString());
		intfilter.addAction(DownloadStatus.DOWNLOAD_VERIFY.toString());
		intfilter.addAction(DownloadStatus.DOWNLOAD_ERROR.toString());
		intfilter.addAction(DownloadStatus.DOWNLOAD_PAUSE.toString());
		intfilter.addAction(DownloadStatus.DOWNLOAD_CANCEL.toString());
		
		intfilter.addAction(DownloadStatus.INSTALL_COMPLETE.toString());
		intfilter.addAction(DownloadStatus.INSTALL_START.toString());
		intfilter.addAction(DownloadStatus.INSTALL_ERROR.toString());
		intfilter.addAction(DownloadStatus.THEME_INSTALL_COMPLETE.toString());
		intfilter.addAction(DownloadStatus.THEME_REGIST_START.toString());
		intfilter.addAction(DownloadStatus.THEME_REGIST_COMPLETE.toString());
		intfilter.addAction(DownloadStatus.THEME_REGIST_ERROR.toString());
		
		intfilter.addAction("com.almero.app.appsplay.THEME_IS_DELETED");
		
		intfilter.addAction("com.almero.app.appsplay.billingcomplete");
		intfilter.addAction("com.almero.app.appsplay.billing_send_present_complete");
		intfilter.addAction("almero.c2dm.intent.action.C2DM_PUSH_RECEIVED");
		registerReceiver(receiver, intfilter);
	}
	
	@Override
	public void onResume() {
		super.onResume();

		String pushedTab = getIntent().getStringExtra("directRequestUpdateList");

		// A non-empty directRequestUpdateList extra forces tab 0 and a refresh. The tab host is
		// switched only if it has been set.
		if ((pushedTab != null) && (pushedTab.length() > 0)) {
			currentTab = 0;
			if (tabHost != null) {
				tabHost.setCurrentTab(0);
			}
			needRefresh = true;
		}

		// A requery also runs whenever the login state differs from the one recorded in
		// onRequestPrepared, or while the ids differ.
		if (needRefresh || AppsPlayUtil.isLoggedIn() != lastLoginState || !AppsPlayUtil.isVegaIdSameAsAppsPlayId()) {
			needRefresh = false;

			setLoadingShown(true);

			if (dataLoaders[0] != null) {
				Bundle bundle = new Bundle();
				bundle.putInt(TAB_KEY, 0);
				
				// The old cursor is detached from the adapter before the loader starts
				// ACTION_REQUERY for tab 0.
				listAdapter.changeCursor(null);
				dataLoaders[0].startActionTask(ACTION_REQUERY, bundle);
			}
			// parseUpdateList appends to updateList, so clearing it here stops stale entries from
			// being added a second time.
			updateList.clear();
		}
	}

	@Override
	protected void onDestroy() {
		
		// The adapter cursor and every loader are closed before the receiver is unregistered.
		if (listAdapter != null) {
			Cursor cursor = listAdapter.getCursor();
			if (cursor != null) {
				cursor.close();
			}
		}
		
		if (dataLoaders != null) {
			int length = dataLoaders.length;
			for (int i = 0; i < length; i++) {
				if (dataLoaders[i] != null) {
					dataLoaders[i].close();
				}
			}
		}
		// An exception from unregisterReceiver is logged and swallowed, so super.onDestroy always
		// runs.
		try {
			if (receiver != null) {
				unregisterReceiver(receiver);
			}
		} catch (Exception e) {
			String log = "Exception : " + e;
			Logger.traceMark();
		}
		super.onDestroy();
	}

	// Shows or hides the loading mark of the update tab
	private void setLoadingShown(boolean shown) {
		LinearLayout loadingMark = (LinearLayout) this.findViewById(R.id.myPlayUpdateLoading);
		if (loadingMark != null) {
			// Being clickable, the loading mark consumes touches instead of letting them reach the
			// list beneath it.
			loadingMark.setClickable(true);

			// Visibility changes only while currentTab is 0; on any other tab the call does
			// nothing.
			if (shown) {
				if (currentTab == 0) {
					loadingMark.setVisibility(View.VISIBLE);
				}
			} else {
				if (currentTab == 0) {
					loadingMark.setVisibility(View.GONE);
				}
			}
		}
	}
	
	@Override
	public final void onRequestPrepared(TransferRecord request) {
		String log = "[MY PLAY] response : " + request.info.state;
		Logger.traceCall();
		((LinearLayout)findViewById(R.id.myPlayLogin)).setVisibility(LinearLayout.INVISIBLE);
		
		// Recorded on every prepared response, including image responses.
		lastLoginState = AppsPlayUtil.isLoggedIn();
		
		switch ( (ApiEndpoint)request.info.state) {
		case API_VEGAAPP_GET_UPDATE_LIST:
			int tabIndex = request.info.firstId;
			// The response body travels in stats.error and is cast to a JSONObject here.
			JSONObject update = (JSONObject) request.stats.error;
			
			try {
				pageNumbers[tabIndex] = 1;
				// pageNumbers is set to 1 just before the comparison, so hasMorePages always
				// becomes false.
				hasMorePages[tabIndex] = 1 != pageNumbers[tabIndex];
				
				parseUpdateList(tabIndex, update.getJSONArray("update_list"));
			} catch (Exception e) {
				log = "Exception : " + e;
				Logger.traceMark();
				setLoadingShown(false);
			} finally {
				// Runs in finally, so NewUpdateClearFlagRunnable is scheduled 1000 ms later for
				// this tab whether parsing succeeded or threw.
				mainHandler.postDelayed(new NewUpdateClearFlagRunnable(this, tabIndex), 1000L);
			}
			
			break;
		case API_REQUEST_IMAGE:
			// Image responses only redraw the list, so newly fetched thumbnails can appear.
			if (currentTab == 0 && listAdapter != null) {
				listAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds one API_REQUEST_IMAGE record per URL, each answered through this activity's response
	 * handler, and dispatches them all as one PartList. A null or empty list sends nothing.
	 */
	private void requestImages(ArrayList imageUrls) {
		if (imageUrls != null) {
			int imageCount = imageUrls.size();
			
			if (imageCount > 0) {
				PartList requestList = new PartList();
				
				for (int i=0; i<imageCount; i++) {
					TransferRecord request = new TransferRecord();
					request.info.state = ApiEndpoint.API_REQUEST_IMAGE;
					request.info.url = (String)imageUrls.get(i);
					request.info.handler = getResponseHandler();
					
					requestList.addPart(request);
				}
				
				RequestDirector.dispatch(requestList);
			}
		}
	}
	
	/**
	 * Keeps an item only if its package is installed and its server version code is greater than
	 * the installed one. For example, server "105" against installed 104 is added with the update
	 * flag set. A version code that fails to parse counts as 0.
	 */
	private void parseUpdateList(int tabIndex, JSONArray updateArray) {
		ArrayList imageUrls = new ArrayList();
		
		// Any tab index other than 0 parses nothing.
		if (tabIndex == 0) {
			try {
				ArrayList contentArray = AppsPlayUtil.parseItemList(updateArray);
				
				String log = "[My Play] SetDataThread TAB_UPDATE size : "
								+ contentArray.size();
				Logger.traceStart();
				
				for (int i = 0; i < contentArray.size(); i++) {
					ContentItem2 listData = (ContentItem2) contentArray.get(i);
					if( listData == null)
						continue;
					
					if (!listData.getKindType().equals("APP") && listData.getKindType().equals("DATA")) {
						log = listData.getContentName() + " : APP or 리소스 아님" + listData.getKindType();
						Logger.traceCall();
					} else if (!listData.isOwnerFlag()
							&& !listData.getCategoryId().equals("80010000")) {
						log = listData.getContentName() + " : isOwnerflag : "
								+ listData.isOwnerFlag();
						Logger.traceCall();
					} else {
						// Theme items get their registration state from the launcher check before
						// the version comparison runs.
						if( DesignHomeLauncher.isThemeItem(listData)) {
							listData.setThemeRegist(DesignHomeLauncher.isInstalledThemeItem(listData));
						}
						
						boolean add = NetworkHelper.isPackageInstalled(listData.getPackageName());
						if (add) {
							int installVersionCode = NetworkHelper.getPackageVersionCode(
									listData.getPackageName());
							log = "[My Play] oListData getVersionCode: "
											+ listData.getVersionCode()
											+ "; installVersionCode= "
											+ installVersionCode;
							Logger.traceStart();
							int versionCode;
							try {
								versionCode = Integer.parseInt(listData
										.getVersionCode());
							} catch (NumberFormatException e) {
								e.printStackTrace();
								versionCode = 0;
							}
							if (versionCode > installVersionCode) {
								listData.setUpdateFlag(true);
								listData.setCheck(add);

								// check status
								DownloadStatus status = RequestDirector.getDownloadState(
										listData.getContentId());
								if (status != null) {
									listData.setDownloadStatus(status);
								} else {
									listData.setDownloadStatus(DownloadStatus.UNKNOWN);
								}

								// Only items that pass the version check have their thumbnail
								// requested.
								imageUrls.add(listData.getThumbnailUrl());
								updateList.add(listData);
							}
						}
					}
				}
				
				log = "[My Play] SetDataThread TAB_UPDATE size : "
						+ updateList.size();
				Logger.traceStart();
				
				// The whole accumulated updateList is stored under TAB_UPDATE, and the thumbnails
				// are requested afterwards.
				dataLoaders[tabIndex].insertListAsync(TAB_UPDATE, updateList);
				requestImages(imageUrls);

				log = "m_oUpdateCount : " + updateCountText;
				Logger.traceCall();
				
				try {
					// The count text is set only when the list has a header view.
					if (listViews[0].getHeaderViewsCount() > 0
							&& updateCountText != null) {
						updateCountText.setText(""
								+ updateList.size());
					}
				} catch (Exception e) {
					log = "Exception : " + e;
					Logger.traceMark();
				}

			} catch (Exception e) {
				String log = "[My Play] SetDataThread Exception : " + e;
				Logger.traceMark();
			}
		}
	}

	@Override
	public final void onErrorWithRequest(Exception error, TransferRecord request) {
		// A UploadException shows the login panel instead of closing. The message
		// "APPSPLAY_JOIN_FAIL" selects the join texts; any other message selects the login texts.
		if (error instanceof UploadException) {
			((LinearLayout)findViewById(R.id.myPlayLogin)).setVisibility(LinearLayout.VISIBLE);
			Button button = (Button)findViewById(R.id.loginBtn);
			
			if (error.getMessage().equals("APPSPLAY_JOIN_FAIL")) {
				((TextView)findViewById(R.id.loginText1)).setText(R.string.myplay_join_ask1);
				((TextView)findViewById(R.id.loginText2)).setText(R.string.myplay_join_ask2);
				button.setText(R.string.myplay_join_button);
			} else {
				((TextView)findViewById(R.id.loginText1)).setText(R.string.myplay_login_ask1);
				((TextView)findViewById(R.id.loginText2)).setText(R.string.myplay_login_ask2);
				button.setText(R.string.myplay_login_button);
			}
			
			button.setOnClickListener(loginClickListener);
			// Clearing the flag lets requestList send again after the user acts on the login
			// panel.
			loadingFlags[currentTab] = false;
			
		} else if (request.info.state != ApiEndpoint.API_REQUEST_IMAGE) {
			int tabIndex = request.info.firstId;
			
			if (listViews[tabIndex].isShowingMoreButton()) {
				listViews[tabIndex].setShowMoreButton(true, false);
			}
			
			loadingFlags[tabIndex] = false;
			
			finish();
		}
	}
	
	@Override
	public final void onErrorRetry(Exception error, int seqno) {
		
	}
	
	@Override
	public final void onRequestResult(int seqno, TransferRecord request) {
		
		// A finished non-image request does the same cleanup as the error path and also closes the
		// activity.
		if (request.info.state != ApiEndpoint.API_REQUEST_IMAGE) {
			int tabIndex = request.info.firstId;
			
			if (listViews[tabIndex].isShowingMoreButton()) {
				listViews[tabIndex].setShowMoreButton(true, false);
			}
			
			loadingFlags[tabIndex] = false;
			
			finish();
		}
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.clear();
		menu.findItem(-12345);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		boolean result = false;
		
		menu.clear();
		boolean loading = false;
		
		// While any tab is loading, a toast is shown and false is returned, so Android does not
		// display the menu.
		for (boolean flag : loadingFlags) {
			
			if (flag) {
				loading = true;
				break;
			}
		}
		
		if (loading) {
			ToastType.showToast(ToastType.DEFAULT_TYPE, 0, getString(R.string.common_loading_msg));
		} else {
			menu.add(0, 0, 0, getString((R.string.option_menu_my_page)));
			menu.add(0, 1, 1, getString((R.string.option_menu_wish)));
			menu.add(0, 2, 2, getString((R.string.option_menu_gift)));
			menu.add(0, 3, 3, getString((R.string.option_menu_search)));
			menu.add(0, 4, 4, getString((R.string.option_menu_setting)));

			menu.getItem(0).setIcon(R.drawable.dialogicon_03mypage);
			menu.getItem(1).setIcon(R.drawable.dialogicon_07wish);
			menu.getItem(2).setIcon(R.drawable.dialogicon_04gift);
			menu.getItem(3).setIcon(R.drawable.dialogicon_06smartfinder);
			menu.getItem(4).setIcon(R.drawable.dialogicon_05setting);
			
			result = super.onPrepareOptionsMenu(menu);
		}
		
		return result;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean		result = false;
		
		// Ids 6 and 7 switch sortType and show the loading mark. The method returns false in every
		// case, even after super handles the item.
		switch (item.getItemId() ) {
		case 6:
			sortType = TYPE_NONE;
			setLoadingShown(true);
			break;
		case 7:
			sortType = TYPE_UPDATE;
			setLoadingShown(true);
			
			break;
		default:
			super.onOptionsItemSelected(item);
		}
		
		return result;
	}
}
