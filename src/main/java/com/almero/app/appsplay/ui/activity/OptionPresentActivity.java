/*
 * Shows a two-tab screen of gift lists, received at index 0 and sent at index 1, loaded from the
 * server one page at a time. onCreate registers a status receiver and builds the tabs. The TabHost
 * then asks createTabContent for each tab's view, which inflates the list and calls
 * requestGiftPage. The GIFTLIST reply comes back in onRequestPrepared, which updates that tab's
 * paging fields in the shared tabs list, shows or hides the empty-result layout and the more
 * button, and passes the items to storeGifts. sendListCommand and getListBundle act on the adapter
 * of the tab last reported by onTabChanged.
 */
package com.almero.app.appsplay.ui.activity;

import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.IdNamePair;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.ServerConfig;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.comp.TabIndicator;
import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.content.ScreenId;
import com.almero.app.appsplay.ui.list.ExList;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.ui.view.TitleBarView;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.DesignHomeLauncher;
import com.almero.app.appsplay.util.MemberPrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as both the tab content factory and the tab-change listener, so each tab's view is built
 * here on demand and the selected index is tracked here.
 */
public class OptionPresentActivity extends BaseActivity implements TabHost.OnTabChangeListener, TabHost.TabContentFactory {

	private final int tabCount 			= 2;
	
	/**
	 * These indexes are also positions in tabs and the firstId carried on each request, which is
	 * how a response is matched back to its tab.
	 */
	private final int sendTabIndex 		= 1;
	private final int receiveTabIndex 	= 0;

	/**
	 * Sent as the rows parameter of every gift-list request.
	 */
	private final int pageSize			= 20;			// 요청 list 아이템 수 
	private final int startPage 			= 0;			// 시작 페이지  = list cpage
	private TabHost tabHost;

	/**
	 * One holder per tab, indexed by tab position. All are added in setupTabs before any tab
	 * content is built.
	 */
	ArrayList<PresentViewHolder> tabs	= new ArrayList<PresentViewHolder>();
	
	Context context = null;
	Handler handler  = null;

	/**
	 * Starts at 0, the receive tab, until onTabChanged reports otherwise.
	 */
	int selectedTab = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before the base onCreate runs. The same number 7 is the depth passed when
		// onResume relaunches this screen.
		this.activityId = 7;
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.optionpresentactivity_main);
		
		// Covers download, install and theme status actions plus three app-specific action
		// strings. The receiver is unregistered in onDestroy.
		IntentFilter fi = new IntentFilter();
	    fi.addAction(DownloadStatus.DOWNLOAD_START.toString());
	    fi.addAction(DownloadStatus.DOWNLOAD_PROGRESS.toString());
	    fi.addAction(DownloadStatus.DOWNLOAD_VERIFY.toString());
	    fi.addAction(DownloadStatus.DOWNLOAD_ERROR.toString());
	    fi.addAction(DownloadStatus.DOWNLOAD_PAUSE.toString());
	    fi.addAction(DownloadStatus.DOWNLOAD_CANCEL.toString());
	    fi.addAction(DownloadStatus.DOWNLOAD_WAIT.toString());
	    fi.addAction(DownloadStatus.INSTALL_COMPLETE.toString());
	    fi.addAction(DownloadStatus.INSTALL_START.toString());
	    fi.addAction(DownloadStatus.INSTALL_ERROR.toString());
	    fi.addAction(DownloadStatus.THEME_INSTALL_COMPLETE.toString());
	    fi.addAction(DownloadStatus.THEME_REGIST_START.toString());
	    fi.addAction(DownloadStatus.THEME_REGIST_COMPLETE.toString());
	    fi.addAction(DownloadStatus.THEME_REGIST_ERROR.toString());	    
	    fi.addAction("com.almero.app.appsplay.THEME_IS_DELETED");
	    fi.addAction("com.almero.app.appsplay.billingcomplete");
	    fi.addAction("com.almero.app.appsplay.APPSPLAY_ACCOUNTS_DELETE");
	    this.registerReceiver(downloadReceiver, fi);
	    
		// Must be set before setupTabs, which reads the title string through context.
		this.context = this;
        this.handler = new OptionPresentHandler(this);
		
		this.setupTabs();
	}
	
	boolean needsRefresh = false;
	
	@Override
	public void onResume() {
		super.onResume();
		// When the flag is set, the screen is relaunched through ActivityStackManager rather than
		// refreshed in place, and the flag is cleared so the next resume does not relaunch again.
		if( this.needsRefresh == true ){
			ActivityStackManager asm = ActivityStackManager.getInstance();
			asm.startActivityAtDepth(this, OptionPresentActivity.class, 7);
			this.needsRefresh = false;
			return;
		}
	}
	
	BroadcastReceiver downloadReceiver = new OptionPresentReceiver(this);
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// The menu is rebuilt on each call. Icons are attached by position, so getItem(0) to
		// getItem(3) must follow the order of the four add calls, not the item ids 0, 1, 3 and 4.
		menu.clear();
		menu.findItem(-12345);
		menu.add(0, 0,  0, getString(R.string.option_menu_my_page));
		menu.add(0, 1, 1, getString(R.string.option_menu_wish));
		menu.add(0, 3, 2, getString(R.string.option_menu_search));
		menu.add(0, 4, 3, getString(R.string.option_menu_setting));
		menu.getItem(0).setIcon(R.drawable.dialogicon_03mypage);
		menu.getItem(1).setIcon(R.drawable.dialogicon_07wish);
		menu.getItem(2).setIcon(R.drawable.dialogicon_06smartfinder);
		menu.getItem(3).setIcon(R.drawable.dialogicon_05setting);
				
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected void onDestroy() {
		
		// Closes each tab's adapter cursor and ContentDatabase and clears its bundles before the
		// base class tears down.
		for(int i=0; i<tabs.size(); i++) {
			if(tabs.get(i) != null && tabs.get(i).listAdapter != null && tabs.get(i).listAdapter.getCursor() != null) {
				tabs.get(i).listAdapter.getCursor().close();
			}
			if(tabs.get(i) != null && tabs.get(i).appInfoList != null) {
				tabs.get(i).appInfoList.close();
			}
			this.clearTabAdapter(i);
		}
		
		super.onDestroy();
		
		if(downloadReceiver != null){
			this.unregisterReceiver(downloadReceiver);
		}
	}
	
	/**
	 * Sends cpage as selectedIndex + 1, so a new tab with selectedIndex 0 asks for page 1. The
	 * reply overwrites selectedIndex with the returned cpage, so the next call asks for page 2.
	 * firstId carries the tab index so onRequestPrepared can find the tab.
	 */
	public final void requestGiftPage(int tabType) {

		TransferRecord record = new TransferRecord();

		record.info.state = ApiEndpoint.API_GET_GIFTLIST;
		record.info.handler = this.getResponseHandler();
		
		record.info.firstId = tabType;
		
		record.info.params.put("mno", MemberPrefs.getInstance().getMno());
		record.info.params.put("rows", Integer.toString(this.pageSize));
		record.info.params.put("cpage", Integer.toString((tabs.get(tabType).selectedIndex + 1)));
		
		String strTabItem	= "R";

		// Any index other than the receive tab is sent as "S".
		if(tabType == receiveTabIndex) 
			strTabItem = "R";
		else 
			strTabItem = "S";
		
		record.info.params.put("gift_flag", strTabItem);
		
		record.info.params.put("device_id", AppsPlayUtil.getDeviceId());
		
		PartList parts = new PartList();
		parts.addPart(record);
		RequestDirector.dispatch(parts);


		// For the first page only, the empty layout and list are hidden and the progress footer is
		// shown until the reply arrives.
		if(tabs.get(tabType).selectedIndex == 0) {
			tabs.get(tabType).headerLayout.setVisibility(View.GONE);
			tabs.get(tabType).appList.setVisibility(View.GONE);
			tabs.get(tabType).footerLayout.setVisibility(View.VISIBLE);
			
		}
		
	}
	
	/**
	 * Runs two passes: first all holders, then the tab specs. Adding the first tab can make the
	 * TabHost build its content at once, and createTabContent looks up holders by tag.
	 */
	private void setupTabs() {
		
		String title = context.getResources().getString( R.string.option_menu_gift );
		TitleBarView topTitleView = new TitleBarView( this, title);
		
		LinearLayout top_title = (LinearLayout) this.findViewById(R.id.toptitle_view);
		top_title.addView(topTitleView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		
        this.tabHost = (TabHost) findViewById(R.id.opt_presentTabHost);
		
        LocalActivityManager localActivityManager = this.getLocalActivityManager();
		this.tabHost.setup(localActivityManager);
		
		String tabName = null;
				
		// 탭별로 TitleText 자원ID를 지정
		for(int i = 0; i < this.tabCount; i++) {
			PresentViewHolder holder = new PresentViewHolder(this);
			
			if(i == sendTabIndex)
				holder.message = getResources().getString(R.string.option_present_sendtab);
			else
				holder.message = getResources().getString(R.string.option_present_receivetab);
			
			tabName = holder.message;
			
			holder.overlay 		= new TabIndicator(this, tabName, R.layout.optionpresentactivity_tab);									// 탭 오버랩 처리선언
			holder.appDetail = new OptionPresentCallback(this);
			this.tabs.add(holder);
		}

		for (int i = 0; i < this.tabCount; ++i) {

			// The tab's message text is its tag. onTabChanged and createTabContent match on this
			// string, so the two tab titles must differ.
			TabHost.TabSpec spec = this.tabHost.newTabSpec(this.tabs.get(i).message);
			spec.setIndicator(this.tabs.get(i).overlay);
			spec.setContent(this);
			
			this.tabHost.addTab(spec);
			
		}
		
		this.tabHost.setOnTabChangedListener(this);
		
	}


	@Override
	public final void onErrorWithRequest(Exception e, TransferRecord record) {
		// A failure of any request other than an image request closes the screen.
		if (record.info.state != ApiEndpoint.API_REQUEST_IMAGE)
			finish();
	}

	@Override
	public final void onErrorRetry(Exception e, int errorCode) {
		finish();
	}

	@Override
	public final void onRequestResult(int uploadPercent, TransferRecord record) {
		if (record.info.state != ApiEndpoint.API_REQUEST_IMAGE)
			finish();
	}


	/**
	 * The parsed reply object is read from stats.error. Example: tpage "3", cpage "1", gift_count
	 * "45" gives page 1 with a nonzero count, so the list is shown and the empty layout hidden.
	 * Because 3 > 1, the more button appears with the tab's own text.
	 */
	@Override
	protected final void onRequestPrepared(TransferRecord a_oRecord) {
		if (a_oRecord.info.state == ApiEndpoint.API_GET_GIFTLIST)
		{
			JSONObject res = (JSONObject)a_oRecord.stats.error;
			
			try {
				tabs.get(a_oRecord.info.firstId).pageCount		= Integer.parseInt(res.getString("tpage"));
				tabs.get(a_oRecord.info.firstId).selectedIndex 	= Integer.parseInt(res.getString("cpage"));
				tabs.get(a_oRecord.info.firstId).scrollOffset 	= Integer.parseInt(res.getString("gift_count"));
				JSONArray list = (JSONArray) res.get("gift_list");
				
				if(tabs.get(a_oRecord.info.firstId).selectedIndex == 1) {
					if(tabs.get(a_oRecord.info.firstId).scrollOffset == 0) {
						tabs.get(a_oRecord.info.firstId).appList.setVisibility(View.GONE);
						tabs.get(a_oRecord.info.firstId).headerLayout.setVisibility(View.VISIBLE);
					} else {
						tabs.get(a_oRecord.info.firstId).appList.setVisibility(View.VISIBLE);
						tabs.get(a_oRecord.info.firstId).headerLayout.setVisibility(View.GONE);
					}
				}
				  
				if(tabs.get(a_oRecord.info.firstId).selectedIndex == 1 && tabs.get(a_oRecord.info.firstId).scrollOffset == 0) {
					String message = "response m_nTotalCount=0  a_oRecord.info.firstId=" + a_oRecord.info.firstId;
					Logger.traceCall();
					tabs.get(a_oRecord.info.firstId).appList.setVisibility(View.GONE);
					tabs.get(a_oRecord.info.firstId).headerLayout.setVisibility(View.VISIBLE);
				} 
				// The more button stays visible while pages remain. With tpage 3 it shows after
				// pages 1 and 2 and is hidden after page 3.
				if(tabs.get(a_oRecord.info.firstId).pageCount > tabs.get(a_oRecord.info.firstId).selectedIndex) {
					String message = "setShowMoreButton!!!!!!!!!!!="+a_oRecord.info.firstId;
					Logger.traceCall();
					tabs.get(a_oRecord.info.firstId).appList.setShowMoreButton(true, false);
					if(a_oRecord.info.firstId == sendTabIndex)	{
						tabs.get(a_oRecord.info.firstId).appList.setMoreButtonText(getResources().getString(R.string.option_present_showmore_send));		
					}
					else if(a_oRecord.info.firstId == receiveTabIndex) {
						tabs.get(a_oRecord.info.firstId).appList.setMoreButtonText(getResources().getString(R.string.option_present_showmore_receive));
					}
				} else {
					tabs.get(a_oRecord.info.firstId).appList.setShowMoreButton(false, false);
				}
				
				int type = a_oRecord.info.firstId;
				
				// Each tab gets its ContentDatabase on its first reply, keyed by a screen id per
				// tab and wired to the tab's callback. Later pages reuse it, and storeGifts needs
				// it to exist.
				if(type == sendTabIndex) {
					if(tabs.get(type).appInfoList == null) {
						tabs.get(type).appInfoList   = new ContentDatabase(ScreenId.OPTION_PRESENT_SEND);
						tabs.get(type).appInfoList.setListener(tabs.get(type).appDetail);
					}
				} else if(type == receiveTabIndex) {
					if(tabs.get(type).appInfoList == null) {
						tabs.get(type).appInfoList   = new ContentDatabase(ScreenId.OPTION_PRESENT_RECEIVE);
						tabs.get(type).appInfoList.setListener(tabs.get(type).appDetail);
					}
				}
				
				// ListView에 ScrollEvent 연결
				tabs.get(type).listListener  = new PresentLoadMoreListener(this, type);
				tabs.get(type).appList.setLoadMoreListener(tabs.get(type).listListener);
				
				this.storeGifts(list, a_oRecord.info.firstId);
				
				
				
			} catch (Exception e) {
				// Any missing field or number that will not parse ends here and shows an error
				// dialog. The list is then not stored.
				showErrorDialog(e, ServerConfig.serverMode);
			}			
			
		} else if(a_oRecord.info.state == ApiEndpoint.API_REQUEST_IMAGE) {
			// An image reply only refreshes the adapter when firstId is a valid tab index and that
			// tab already has an adapter.
			if ( tabs.size() >  a_oRecord.info.firstId && tabs.get(a_oRecord.info.firstId).listAdapter != null) tabs.get(a_oRecord.info.firstId).listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Marks each parsed item as installed or not, flags installed theme items as registered, and
	 * attaches the current download state, or UNKNOWN when none is known. It then queues thumbnail
	 * requests and inserts the page into the tab's ContentDatabase.
	 */
	private void storeGifts(JSONArray list, int type) {
		
		String message = "setData DB Insert!!  a_nType=" + (type);
		Logger.traceCall();
		
		ArrayList<ContentItem2> productList = null;
		
		try {
			
			productList = AppsPlayUtil.parseItemList(list);
			
			for(int i=0; i<productList.size(); i++) {
				boolean isInstalled	= NetworkHelper.isPackageInstalled(productList.get(i).getPackageName());
				productList.get(i).setCheck(isInstalled);
				
				if(DesignHomeLauncher.isThemeItem(productList.get(i))) {
					if(DesignHomeLauncher.isInstalledThemeItem(productList.get(i)))
						productList.get(i).setThemeRegist(true);
				}
				
				DownloadStatus state = RequestDirector.getDownloadState(productList.get(i).getContentId());
				if(state != null)
					productList.get(i).setDownloadStatus(state);
				else
					productList.get(i).setDownloadStatus(DownloadStatus.UNKNOWN);
			}
			
		} catch(Exception ex) {
			// A parse failure stops here, so no thumbnails are requested and nothing is inserted.
			showErrorDialog(ex, type);
			return;
		}
		
		// Each thumbnail request is identified by the item's position within this page, starting
		// at 0.
		ArrayList<IdNamePair> iconList = new ArrayList<IdNamePair>();
    	for (int i = 0; i < productList.size(); i++) {
    		iconList.add(new IdNamePair(i, productList.get(i).getThumbnailUrl()));
    	}
    	RequestDirector.submitImageRequests(iconList, this.getResponseHandler());
		
		// Runs after the image requests are queued, and relies on onRequestPrepared having created
		// this tab's ContentDatabase.
		tabs.get(type).appInfoList.insertListAsync(type, productList);
	}
	

	@Override
	public void onTabChanged(String tabId) {
		// Matches the tag against each holder's message. An unknown tag leaves selectedTab
		// unchanged.
		for (int i = 0; i < this.tabCount; ++i) {
			if (tabId.equals(this.tabs.get(i).message)) {
				this.selectedTab = i;
			}
		}
	}

	@Override
	public View createTabContent(String tag) {
		
		// Builds the view for the holder whose message equals the tag, stores its layouts in that
		// holder, and issues the tab's first page request. Returns null when no holder matches.
		for (int i = 0; i < this.tabCount; ++i) {
			if (!tag.equals(this.tabs.get(i).message)) continue;
			
			LayoutInflater inflater = LayoutInflater.from(this);
			LinearLayout rtn = null;
			
			rtn = (LinearLayout) inflater.inflate(R.layout.optionpresentactivity_view, null);
			
			// no_result 정의
			LinearLayout noResultLayout = (LinearLayout) rtn.findViewById(R.id.no_result);
			// The progress layout becomes footerLayout, which requestGiftPage shows while the
			// first page loads.
			tabs.get(i).footerLayout = (LinearLayout) rtn.findViewById(R.id.main_progress_layout);
			
			if(i == sendTabIndex) {
				TextView text = (TextView) noResultLayout.findViewById(R.id.no_result_text);
				text.setText(R.string.option_present_noresult_send);
			} else {
				TextView text = (TextView) noResultLayout.findViewById(R.id.no_result_text); 
				text.setText(R.string.option_present_noresult_receive);
			}

			
			tabs.get(i).progressLayout = new LinearLayout(this);
			tabs.get(i).appList = (ExList) rtn.findViewById(R.id.option_present_List);
			
			// ListView에 ItemClickEvent 연결 선언
			tabs.get(i).appList.setOnItemClickListener(new PresentItemClickListener(this, i));
			
			// Hidden at first; onRequestPrepared shows it when page 1 reports a gift count of 0.
			noResultLayout.setVisibility(View.GONE);
			
			tabs.get(i).headerLayout  = noResultLayout;			
			
			// The inflated view is wrapped in a new LinearLayout, which is what the TabHost
			// receives as the tab content.
			tabs.get(i).progressLayout.addView(rtn, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			
			this.requestGiftPage(i);
			
			return tabs.get(i).progressLayout;
		}
		return null;
	}
	

	/**
	 * Does nothing unless key, action and owner flag are all non-null. If the selected tab's
	 * adapter already holds a bundle for the key, its values are updated without storing it again.
	 * Otherwise a new bundle is stored with putBundle. An empty owner flag leaves the owner-flag
	 * entry unset.
	 */
	void sendListCommand(String key, String listAction, int percent, String ownerFlag) {
		if (key != null && listAction != null && ownerFlag != null) {
			Bundle parameters = getListBundle(key);

			if (parameters == null) {
				parameters = new Bundle();

				parameters.putString("BUNDLE_KEY_LIST_ACTION", listAction);
				parameters.putInt("BUNDLE_KEY_LIST_PERCENT", percent);
				
				if (ownerFlag.length() > 0) {
					parameters.putString("BUNDLE_KEY_LIST_OWNERFLAG", ownerFlag);					
				}

				// If the selected tab has no adapter, the exception is caught and only logged, so
				// the command is dropped.
				try {
					tabs.get(this.selectedTab).listAdapter.putBundle(key, parameters);
				} catch (Exception e) {
					e.toString();
					Logger.traceCall();
				}
			} else {
				parameters.putString("BUNDLE_KEY_LIST_ACTION", listAction);
				parameters.putInt("BUNDLE_KEY_LIST_PERCENT", percent);
				
				if (ownerFlag.length() > 0) {
					parameters.putString("BUNDLE_KEY_LIST_OWNERFLAG", ownerFlag);					
				}
			}
		}
	}
	
	/**
	 * Returns null both when the adapter has no bundle for the key and when the lookup throws,
	 * such as before the selected tab has an adapter.
	 */
	private Bundle getListBundle(String key) {
		Bundle b = null;
		
		try {
			b = tabs.get(this.selectedTab).listAdapter.getBundle(key);
		} catch (Exception e) {
			e.toString();
			Logger.traceCall();
		}
		
		return b;
	}

	/**
	 * Skips tabs whose adapter was never set, as onDestroy calls this for every tab.
	 */
	private void clearTabAdapter(int tabType) { 
		if(tabs.get(tabType) != null && tabs.get(tabType).listAdapter != null) 
			tabs.get(tabType).listAdapter.clearBundles();
	}  
}
