/*
 * Shows the member's installed apps that have a newer version on the server, and tracks their
 * download and install progress. onCreate builds the list, its header count and the update-all
 * button, makes a ContentDatabase the list's data source, and registers a receiver for download,
 * install, theme, billing and push broadcasts. onResume starts an action task on the database when
 * a reload is due. requestList sends the list request. onRequestPrepared reads the JSON reply, and
 * bindUpdateList keeps only qualifying items, stores them in the database and fetches their
 * thumbnails. The per-tab arrays each have a single slot, for tab 0. A login failure shows a login
 * or join prompt; other request errors close the activity.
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
import android.widget.Toast;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.UploadException;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.content.LoadCallback;
import com.almero.app.appsplay.ui.content.ScreenId;
import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;
import com.almero.app.appsplay.ui.list.ExList;
import com.almero.app.appsplay.ui.list.ListCallback;
import com.almero.app.appsplay.ui.view.TitleBarView;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.MemberPrefs;
import com.almero.app.appsplay.util.DesignHomeLauncher;
import com.almero.app.appsplay.util.ToastType;

import java.util.ArrayList;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public class OptionUpdateActivity extends BaseActivity {
	/**
	 * Adapter for tab 0; it keeps a Bundle per content id with the action and percent that
	 * updateItemState writes and each row draws.
	 */
	BaseCursorListAdapter listAdapter;
	/**
	 * Items accepted by bindUpdateList; the list is replaced when page 1 arrives, then written to
	 * the database and counted in the header.
	 */
	ArrayList<ContentItem2> updateItems;
	ExList updateLists[] = new ExList[1];
	/**
	 * Registered in onCreate with the broadcast filter built there, and unregistered in onDestroy.
	 */
	BroadcastReceiver receiver = new OptionUpdateStatusReceiver(this);
	private TabHost tabHost;
	private TextView countView;

	private RelativeLayout emptyViews[] = new RelativeLayout[1];
	
	private final String pushReceivedAction = "almero.c2dm.intent.action.C2DM_PUSH_RECEIVED";
	private final int defaultTab = 0;
	@SuppressWarnings("unused")
	private final int tabUpdate = 0;
	/**
	 * Set in onCreate, by requestReload, or by a direct-request intent extra; onResume clears it
	 * when it starts a reload.
	 */
	boolean needsReload;
	/**
	 * Login state recorded on each prepared response; onResume compares it with the current state
	 * to decide whether to reload.
	 */
	private boolean lastLoggedIn;
	int currentTab = 0;
	
	private final int actionSetup = 2;
	private final int actionIndexDefault = 11;
	private final int actionIndexAlt = 12;
	private final int actionRefresh = 21;
	/**
	 * Action code passed with the tab bundle when onResume starts a reload task on the database.
	 */
	private final int actionStart = 22;
	
	private final String tabKey = "tab";
	
	private final int insertModeUpdate = 2;
	@SuppressWarnings("unused")
	private final int insertModeAppend = 1;
	
	/**
	 * Starts at 2; menu ids 6 and 7 set it to 1 or 2, and refreshList passes it to the database
	 * before a requery.
	 */
	int tableMode = 2;
	private final static Comparator COMPARATOR = new CollatorComparator();
	
	ContentDatabase contentDatabases[] = new ContentDatabase[1];
	/**
	 * True while a list request for that tab is outstanding; requestList skips a tab that is
	 * already loading, and onPrepareOptionsMenu shows a loading toast instead of the menu.
	 */
	boolean loadingFlags[] = new boolean[1];
	private final int maxRows = 9999;
	/**
	 * Page to request, starting at 1; replaced by the server's cpage value after each list
	 * response.
	 */
	int currentPages [] = {1,};
	/**
	 * False when the server's tpage equals cpage, e.g. tpage "3" and cpage "3" gives false.
	 */
	private boolean hasNextPage[] = new boolean[1];
	
	private ListCallback listCallback = new UpdateProgressListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new OpenDetailClickListener(this);
	private View.OnClickListener allClickListener = new OptionUpdateDownloadAllListener(this);
	private LinearLayout allButton;
	private View.OnClickListener loginClickListener = new RefreshTabClickListener(this);
	
	/**
	 * Given to the database in onCreate so the database can report its task results to this
	 * activity.
	 */
	public LoadCallback loadCallback = new ActivityTabCallback(this);

	Handler uiHandler = new UiMessageHandler(this);
	Handler statusHandler = new UpdateCursorHandler(this);

	// Requests the update list for the given tab unless a request for it is already running.
	static void requestList(OptionUpdateActivity activity, int tab) {
		// The flag is set before the request is sent, so a second call made before the response
		// arrives does nothing.
		if (!activity.loadingFlags[tab]) {
			activity.loadingFlags[tab] = true;
			// The full-screen spinner appears only for page 1, so fetching a later page leaves the
			// list visible.
			if (activity.currentPages[activity.currentTab] == 1) {
				activity.setLoadingVisible(true);
			}
			TransferRecord requestItem = new TransferRecord();
			requestItem.info.firstId = tab;
			// Only tab 0 gets the update-list endpoint, the page number and a row count of 9999,
			// the same value as maxRows, so the list is requested as a single page.
			if (tab == 0) {
				requestItem.info.state = ApiEndpoint.API_MY_PLAY_UPDATE_LIST;
				requestItem.info.params.put("cpage", "" + activity.currentPages[activity.currentTab]);
				requestItem.info.params.put("rows", "9999");
			}
			requestItem.info.params.put("mno", MemberPrefs.getInstance().getMno());
			requestItem.info.params.put("device_id", AppsPlayUtil.getDeviceId());
			// The record is marked done when the id check fails; the member and device parameters
			// above are added in every case.
			if (!AppsPlayUtil.isVegaIdSameAsAppsPlayId()) {
				requestItem.info.done = true;
			}
			activity.requestData(requestItem);
		}
	}

	// Either requeries the local data of the tab or just redraws the list.
	static void refreshList(OptionUpdateActivity activity, int index, Boolean isRequery) {
		String indexMsg = "[My Play] refreshList a_index : " + index;
		Logger.traceCall();
		String requeryMsg = "[My Play] refreshList isRequery : " + isRequery;
		Logger.traceCall();
		// Only index 0 is handled. A requery sets the table mode and starts index task 11 on the
		// database; otherwise the adapter redraws, the spinner hides and the more button is
		// hidden.
		if (index == 0) {
			if (isRequery) {
				activity.contentDatabases[index].setTableMode(activity.tableMode);
				activity.contentDatabases[index].startDefaultIndexTask(11);
			} else {
				activity.listAdapter.notifyDataSetChanged();
				activity.setLoadingVisible(false);
				activity.updateLists[0].setShowMoreButton(false, false);
			}
		}
	}

	// Stores the download action and progress of a list item so the adapter can draw it.
	static void updateItemState(OptionUpdateActivity activity, String contentId, String action, int percent) {
		// A null id or action is ignored. An existing bundle is reused so its other keys survive;
		// a new one is made when the adapter has none.
		if (contentId != null && action != null) {
			Bundle bundle;
			switch (activity.currentTab) {
				case 0:
					bundle = activity.listAdapter.getBundle(contentId);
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
			// Only tab 0 stores the bundle back; on other tabs it is built and dropped.
			switch (activity.currentTab) {
				case 0:
					if (activity.listAdapter != null) {
						activity.listAdapter.putBundle(contentId, bundle);
					}
					break;
				default:
					break;
			}
		}
	}

	static void showLoading(OptionUpdateActivity activity) {
		activity.setLoadingVisible(true);
	}

	static void clearListItemStates(OptionUpdateActivity activity) {
		activity.listAdapter.clearBundles();
	}

	static boolean requestReload(OptionUpdateActivity activity) {
		activity.needsReload = true;
		return true;
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// The screen id is assigned before super.onCreate runs.
    	activityId = 7;
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.optionupdateactivity_main);
        this.needsReload = true;
        
        Logger.traceCall();
        
        setLoadingVisible(true);
        contentDatabases[defaultTab] = new ContentDatabase(ScreenId.MYPLAY_UPDATE);
        updateItems = new ArrayList<ContentItem2>();
		String titleText = getResources().getString(R.string.common_button_update);
		TitleBarView titleView = new TitleBarView(this, titleText);          
		LinearLayout titleContainer = (LinearLayout)findViewById(R.id.updatetoptitle_view);
		titleContainer.addView(titleView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        
        
        updateLists[defaultTab] = (ExList)findViewById(R.id.myPlayUpdateList);
        emptyViews[defaultTab] = (RelativeLayout)findViewById(R.id.myPlayUpdateEmpty);
        // The empty view is attached only when the layout contains it.
        if(emptyViews[defaultTab] != null) {
        	updateLists[defaultTab].setEmptyView(emptyViews[defaultTab]);
        }
        
		LayoutInflater inflater = LayoutInflater.from(this);
		RelativeLayout updateHeader = (RelativeLayout)inflater.inflate(R.layout.myplayupdateactivity_header, null);
		updateLists[defaultTab].addHeaderView(updateHeader);
		 
		 
		// The count label sits in the header just added; bindUpdateList writes the item count into
		// it.
		this.countView = (TextView)findViewById(R.id.myplayUpdateCount);
		allButton = (LinearLayout)findViewById(R.id.myplayUpdateAllButton);
		allButton.setOnClickListener(allClickListener);
		
		updateLists[defaultTab].setShowMoreButton(false, false);
		listAdapter = new UpdateListAdapter(this, this);		
		updateLists[defaultTab].setAdapter(listAdapter);
		updateLists[defaultTab].setOnItemClickListener(itemClickListener);
		updateLists[defaultTab].setLoadMoreListener(listCallback);
		
		// The database reports its load results through loadCallback.
		contentDatabases[defaultTab].setListener(loadCallback);	        
	 	
		// The filter covers every download, install and theme-registration status, theme deletion,
		// both billing completions and push arrival; all of them reach the same receiver.
		IntentFilter filter = new IntentFilter();	         
		filter.addAction(DownloadStatus.DOWNLOAD_WAIT.toString());
		filter.addAction(DownloadStatus.DOWNLOAD_START.toString());
		filter.addAction(DownloadStatus.DOWNLOAD_PROGRESS.toString());
		filter.addAction(DownloadStatus.DOWNLOAD_VERIFY.toString());
		filter.addAction(DownloadStatus.DOWNLOAD_ERROR.toString());
		filter.addAction(DownloadStatus.DOWNLOAD_PAUSE.toString());
		filter.addAction(DownloadStatus.DOWNLOAD_CANCEL.toString());
		filter.addAction(DownloadStatus.INSTALL_COMPLETE.toString());
		filter.addAction(DownloadStatus.INSTALL_START.toString());
		filter.addAction(DownloadStatus.INSTALL_ERROR.toString());
		filter.addAction(DownloadStatus.THEME_INSTALL_COMPLETE.toString());
		filter.addAction(DownloadStatus.THEME_REGIST_START.toString());
		filter.addAction(DownloadStatus.THEME_REGIST_COMPLETE.toString());
		filter.addAction(DownloadStatus.THEME_REGIST_ERROR.toString());
		filter.addAction("com.almero.app.appsplay.THEME_IS_DELETED");	
		filter.addAction("com.almero.app.appsplay.billingcomplete");
		filter.addAction("com.almero.app.appsplay.billing_send_present_complete");
		filter.addAction(pushReceivedAction);
	    registerReceiver(receiver, filter);
    }
    
    @Override
    public void onResume() {
        super.onResume();
    	String updateKey = "directRequestUpdateList";
    	String requestUpdateListUrl = getIntent().getStringExtra(updateKey);
    	// A non-empty directRequestUpdateList extra forces tab 0 and a reload even when none was
    	// pending.
    	if(requestUpdateListUrl != null && requestUpdateListUrl.length() > 0) {
    		currentTab = defaultTab;
    		if(tabHost != null) {
    			tabHost.setCurrentTab(currentTab);
    		}
    		needsReload = true;
    	}
		
    	// With no reload pending, the list still reloads if the login state differs from the last
    	// response or the id check fails; otherwise the current list is kept.
    	if(!needsReload) {
    		if(((AppsPlayUtil.isLoggedIn() != lastLoggedIn) ||
    		   !AppsPlayUtil.isVegaIdSameAsAppsPlayId())) {
	    		this.needsReload = false;
				setLoadingVisible(true);
				if(contentDatabases[defaultTab] != null) {
					Bundle args = new Bundle();
					args.putInt(tabKey, defaultTab);
					// The cursor is detached before the task starts, so old rows are not shown
					// while the list reloads.
					listAdapter.changeCursor(null);
					contentDatabases[defaultTab].startActionTask(actionStart, args);
				} 
    		} else {
    			return;
    		}
		} else {
			this.needsReload = false;
			setLoadingVisible(true);
			if(contentDatabases[defaultTab] != null) {
				Bundle args = new Bundle();
				args.putInt(tabKey, defaultTab);
				listAdapter.changeCursor(null);
				contentDatabases[defaultTab].startActionTask(actionStart, args);
			}
		}
    	
    }
	 
	@Override
	protected void onDestroy() { 
		// The adapter's cursor and every database are closed before the receiver is removed.
		if(listAdapter != null) {
			Cursor cursor = listAdapter.getCursor();
			if(cursor != null) {
				cursor.close();
			}
		}
		if(contentDatabases != null) {
			int length = contentDatabases.length;
			for(int i = 0 ; i < length ; i++) {
				if(contentDatabases[i] != null) {
					contentDatabases[i].close();
				}
			}
		}
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; the exception is caught so super.onDestroy still runs.
		try {
			if (receiver != null)
				unregisterReceiver(receiver);
		} catch (Exception e) {
			String errorMsg = "Exception : " + e;
			Logger.traceMark();
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Items are rebuilt on every onPrepareOptionsMenu call, which also clears the menu first.
		menu.clear(); 
		menu.findItem(-12345); 
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		boolean ret = false;
		
		boolean bDownloading = false;
		// If any tab is still loading, a toast is shown and false is returned, so the menu does
		// not open.
		for(int i = 0, length = loadingFlags.length; i < length ; i++) {
			if( loadingFlags[i] == true) {
				bDownloading = true;
				break;
			}
		}
		
		
		if( bDownloading == true) {
			final String LOADING_MSG = getString(R.string.common_loading_msg);			
			ToastType.showToast(ToastType.DEFAULT_TYPE, Toast.LENGTH_SHORT, LOADING_MSG);
		} else {
			
			// Items get ids 0 to 4 and orders 0 to 4, so getItem positions 0 to 4 below match them
			// in the same order when icons are set.
			int id = 0;
			menu.add(0, id ++, 0, getString(R.string.option_menu_my_page));
			menu.add(0, id ++, 1, getString(R.string.option_menu_wish));  
			menu.add(0, id ++, 2, getString(R.string.option_menu_gift)); 
			menu.add(0, id ++, 3, getString(R.string.option_menu_search)); 
			menu.add(0, id ++, 4, getString(R.string.option_menu_setting));			

			MenuItem menuItem1 = menu.getItem(0);
			menuItem1.setIcon(R.drawable.dialogicon_03mypage);
			MenuItem menuItem2 = menu.getItem(1);
			menuItem2.setIcon(R.drawable.dialogicon_07wish);
			MenuItem menuItem3 = menu.getItem(2);
			menuItem3.setIcon(R.drawable.dialogicon_04gift);
			MenuItem menuItem5 = menu.getItem(3);
			menuItem5.setIcon(R.drawable.dialogicon_06smartfinder);
			MenuItem menuItem6 = menu.getItem(4);
			menuItem6.setIcon(R.drawable.dialogicon_05setting);
						
			ret = super.onPrepareOptionsMenu(menu);		
		}

		return ret;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Ids 6 and 7 switch tableMode and show the spinner; any other id goes to the base class.
		// The method always returns false.
		switch(item.getItemId()) {
			case 6:
				tableMode = 1;
				setLoadingVisible(true);
				break;
			case 7:
				tableMode = 2;
				setLoadingVisible(true);
				break;				
			default:
				super.onOptionsItemSelected(item);
		}
		return false;
	}

	private void setLoadingVisible(boolean isVisible) {
		LinearLayout layout = (LinearLayout)findViewById(R.id.myPlayUpdateLoading);
		// The layout is made clickable so it takes taps while shown. Show and hide both take
		// effect only when tab 0 is current.
		if(layout != null) {
			layout.setClickable(true);
			if(isVisible == true) {
				if(currentTab == defaultTab) {
					layout.setVisibility(View.VISIBLE);
				}
			} else {
				if(currentTab == defaultTab) {
					layout.setVisibility(View.GONE);
				}
			}
		}
	}
	
	private void requestImages(ArrayList<String> imgUrlList) {
		// A null or empty list sends nothing; otherwise each URL becomes one image record, and all
		// of them go out as one PartList whose responses come back to this activity's handler.
		if(imgUrlList != null) {
			int count = imgUrlList.size();
			if(count > 0) {
				PartList requests = new PartList();
				TransferRecord requestItem; 
				for(int i = 0 ; i < count ; i++) {
					requestItem = new TransferRecord();
					requestItem.info.state = ApiEndpoint.API_REQUEST_IMAGE;
					requestItem.info.url = imgUrlList.get(i);
	 			    requestItem.info.handler = this.getResponseHandler();
					requests.addPart(requestItem);
	        	}
	        	RequestDirector.dispatch(requests);
			}
		}
	}
	
	private void bindUpdateList(final int tab, final JSONArray list) {
		ArrayList<String> downloadListImgUrl = new ArrayList<String>();

		if (tab == defaultTab) {
			try {
				
				ArrayList<ContentItem2> UpdateListData = AppsPlayUtil.parseItemList(list);
				// Page 1 starts a new list; a later page appends to the items already kept.
				if (currentPages[tab] == 1) {
					updateItems = new ArrayList<ContentItem2>();
				}
				
				String sizeMsg = "[My Play] SetDataThread TAB_UPDATE size : "+ UpdateListData.size();
				Logger.traceStart();
				for (int i = 0; i < UpdateListData.size(); i++) {
					ContentItem2 oListData = UpdateListData.get(i);
					if (oListData != null) {

						// Items whose kind is not "APP" or that the member does not own are
						// skipped after logging.
						if (!oListData.getKindType().equals("APP")) {
							String skipMsg = oListData.getContentName() + " : APP 아님" + oListData.getContentType();
							Logger.traceCall();
						} else if (!oListData.isOwnerFlag()) {
							String skipMsg = oListData.getContentName() + " : isOwnerflag : " + oListData.isOwnerFlag();
							Logger.traceCall();
						} else {

							// For theme items, the theme flag is set from whether the theme is installed.
							if (DesignHomeLauncher
							.isThemeItem(oListData)) {
								boolean tmpSaleYn = DesignHomeLauncher.isInstalledThemeItem(oListData);
								oListData.setThemeRegist(tmpSaleYn);
							}
							
							// Only installed packages are checked. The server version code must be
							// greater than the installed one, e.g. server "15" against installed
							// 12 adds the item.
							boolean isInstalled = NetworkHelper
									.isPackageInstalled(oListData.getPackageName());
							if (isInstalled == true) {
								int version_code = NetworkHelper
										.getPackageVersionCode(oListData.getPackageName());

								String versionMsg = "[My Play] oListData getVersionCode: "+ oListData.getVersionCode() + "; installVersionCode= "+ version_code;
								Logger.traceStart();
								int updateVersionInt = 0;
								// A non-numeric server code leaves 0, which does not exceed an
								// installed code of 0 or more, so such an item is not added.
								try {
									updateVersionInt = Integer.parseInt(oListData.getVersionCode());
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
								if (updateVersionInt > version_code) {
									oListData.setUpdateFlag(isInstalled);
									oListData.setCheck(isInstalled);

									
									// The row starts from the download state that RequestDirector
									// already knows for this content id, or UNKNOWN when there is
									// none.
									DownloadStatus dStatus = RequestDirector
											.getDownloadState(oListData
													.getContentId());
									if (dStatus != null) {
										oListData.setDownloadStatus(dStatus);
									} else {
										oListData.setDownloadStatus(DownloadStatus.UNKNOWN);
									}

									downloadListImgUrl.add(oListData.getThumbnailUrl());
									updateItems.add(oListData);

								}
							}
						}
					}
				}

				String updateSizeMsg = "[My Play] SetDataThread TAB_UPDATE size : "+ updateItems.size();
				Logger.traceStart();
				// The whole kept list, including earlier pages, is inserted with the update mode;
				// then its thumbnails are requested.
				contentDatabases[tab].insertListAsync(insertModeUpdate, updateItems);
				requestImages(downloadListImgUrl);

				String countMsg = "m_oUpdateCount : " + countView;
				Logger.traceCall();
				try {
					// The count is written only when the list has a header and the label was
					// found.
					if(updateLists[0].getHeaderViewsCount() > 0 && countView != null) {
						countView.setText(updateItems.size() + "");
					}
				} catch (Exception e) {
					String errorMsg = "Exception : " + e;
					Logger.traceMark();
				}
			} catch (Exception e) {
				String errorMsg = "[My Play] SetDataThread Exception : " + e;
				Logger.traceMark();
				setLoadingVisible(false);
			}
		}
	}

	@Override
	public final void onRequestPrepared(final TransferRecord transferObj) {
		String responseMsg = "[MY PLAY] response : " + transferObj.info.state;
		Logger.traceCall();
		// Any prepared response hides the login prompt and records the login state that onResume
		// compares against.
		LinearLayout loginLayout = (LinearLayout) findViewById(R.id.myPlayLogin);  
		loginLayout.setVisibility(View.INVISIBLE);
		lastLoggedIn = AppsPlayUtil.isLoggedIn();
		
		ApiEndpoint reqType = (ApiEndpoint) transferObj.info.state;
		switch (reqType) {
		case API_MY_PLAY_UPDATE_LIST: {
			final int tabId = transferObj.info.firstId;
			// The list reply is read from stats.error as a JSONObject, with tpage, cpage and
			// contents_list as string and array fields.
			JSONObject listData = (JSONObject) transferObj.stats.error;
			try {
				int maxPage = Integer.parseInt((String) listData.get("tpage"));
				currentPages[tabId] = Integer.parseInt((String) listData.get("cpage"));
				hasNextPage[tabId] = maxPage != currentPages[tabId];
				bindUpdateList(tabId, listData.getJSONArray("contents_list"));
			} catch (Exception e) {
				String errorMsg = "Exception : " + e;
				Logger.traceMark();
				setLoadingVisible(false);
			} finally {
				// A row-reset runnable for the tab is posted one second later, whether or not
				// parsing succeeded.
				uiHandler.postDelayed(new UpdateRowResetRunnable(this, tabId), 1000);
			}
			break;
		}
		case API_REQUEST_IMAGE: {
			// A thumbnail response redraws the list while tab 0 is current.
			if(currentTab == defaultTab) {
				if(listAdapter != null) {
					listAdapter.notifyDataSetChanged();
				}
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public final void onErrorWithRequest(final Exception excpObj, final TransferRecord transferObj) {
		// An UploadException shows the login prompt; the message APPSPLAY_JOIN_FAIL selects the
		// join texts and button label, and any other message selects the login ones.
		if(excpObj instanceof UploadException) {
			LinearLayout loginLayout = (LinearLayout) findViewById(R.id.myPlayLogin); 			
			
			loginLayout.setVisibility(View.VISIBLE);
			
			Button loginBtn = (Button) findViewById(R.id.loginBtn);
			
			if(excpObj.getMessage().equals("APPSPLAY_JOIN_FAIL")) {
				TextView loginText1 = (TextView) findViewById(R.id.loginText1);
		    	loginText1.setText(R.string.myplay_join_ask1);
		    	
		    	TextView loginText2 = (TextView) findViewById(R.id.loginText2);
		    	loginText2.setText(R.string.myplay_join_ask2);
		    	
				loginBtn.setText(R.string.myplay_join_button);
			} else {
				TextView loginText1 = (TextView) findViewById(R.id.loginText1);
				loginText1.setText(R.string.myplay_login_ask1);
		    	
		    	TextView loginText2 = (TextView) findViewById(R.id.loginText2);
		    	loginText2.setText(R.string.myplay_login_ask2);
		    	
		    	loginBtn.setText(R.string.myplay_login_button);
			}
			
			loginBtn.setOnClickListener(loginClickListener);
			
			// Clearing the flag for the current tab lets a request be sent again after the prompt
			// button is pressed.
			loadingFlags[currentTab] = false;
		} else if(transferObj.info.state == ApiEndpoint.API_REQUEST_IMAGE) {
			// Failed image requests are ignored.
		} else {
			// Other list errors reset the more button, clear the tab's loading flag and close the
			// activity.
			final int tabId = transferObj.info.firstId;
			if (updateLists[tabId].isShowingMoreButton()) {
				updateLists[tabId].setShowMoreButton(true, false);
			}
			loadingFlags[tabId] = false;
			this.finish();
		}
	}

	@Override
	public final void onErrorRetry(final Exception excpObj, final int retryCount) {
	}

	@Override
	public final void onRequestResult(final int responseCode, final TransferRecord transferObj) {		
		// Image results return early; for any other request the more button is reset, the tab's
		// loading flag is cleared and the activity closes, as in the non-login error branch.
		if(transferObj.info.state == ApiEndpoint.API_REQUEST_IMAGE) {
			return;
		}
		final int tabId = transferObj.info.firstId; 		
		if (updateLists[tabId].isShowingMoreButton()) {		
			updateLists[tabId].setShowMoreButton(true, false);
		}     		
		loadingFlags[tabId] = false;
		this.finish();
	}


}
