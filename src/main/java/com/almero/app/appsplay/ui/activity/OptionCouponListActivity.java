/*
 * Shows a member's coupons in two tabs, available (index 0) and used (index 1), each paged from
 * the server 20 rows at a time. onCreate builds both tabs with this activity as their content
 * factory and requests page 1 of the available tab; the used tab is requested on its first
 * selection in onTabChanged. Each response comes back through onRequestPrepared, which copies the
 * page counters into the tab's CouponTabHolder, switches between list, empty message and more
 * button, and hands the rows to parseAndShow for storage in that tab's ContentDatabase. The tab
 * index doubles as the request's firstId, the database slot and the tabStates position, so all
 * three must stay aligned.
 */
package com.almero.app.appsplay.ui.activity;

import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.IdNamePair;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.comp.TabIndicator;
import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.content.LoadCallback;
import com.almero.app.appsplay.ui.content.ScreenId;
import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;
import com.almero.app.appsplay.ui.list.ExList;
import com.almero.app.appsplay.ui.list.ListCallback;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.ui.view.TitleBarView;
import com.almero.app.appsplay.util.MemberPrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own tab content factory and tab change listener; createTabContent and onTabChanged
 * both find a tab by comparing its tag with the holder's tabTitle.
 */
public class OptionCouponListActivity extends BaseActivity implements TabHost.OnTabChangeListener, TabHost.TabContentFactory
{
	private TabHost tabHost;
	/**
	 * The tab indices below are used as positions in tabStates, databases and morePages, and as
	 * the type passed to loadPage.
	 */
	private final int tabCount = 2;
	private final int usedTabIndex = 1;
	private final int availableTabIndex = 0;
	
	int currentTab = 0;

	/**
	 * One content store per tab, in tab-index order: slot 0 feeds the available tab and slot 1 the
	 * used tab.
	 */
	ContentDatabase[] databases = new ContentDatabase[]
		{
			new ContentDatabase(ScreenId.COUPONLIST_AVAILABLE_MAIN),
			new ContentDatabase(ScreenId.COUPONLIST_USED_MAIN)
		};
	
	BaseCursorListAdapter[] adapters = new BaseCursorListAdapter[tabCount];
	/**
	 * Per tab, true while the last response reported more pages (tpage above cpage).
	 */
	boolean[] morePages = new boolean[tabCount];
	/**
	 * Filled in onCreate with one holder per tab in index order; each holds that tab's views, page
	 * counters and loaded flag.
	 */
	ArrayList<CouponTabHolder> tabStates = new ArrayList<CouponTabHolder>();
	
	
	Context context = null;
	/**
	 * Set through markNeedRestart; onResume acts on it once and clears it.
	 */
	boolean needRestart = false;
	
	
    /**
     * Called when the activity starts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	// Assigned before super.onCreate so the value is already set while the base onCreate runs;
    	// onResume restarts at depth 7, the same number.
    	activityId = 7;
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.couponlistactivity_main);
        
        
        // Both stores report to the same callback, which tells tabs apart only by what it is
        // given.
        databases[availableTabIndex].setListener(dataCallback);
        databases[usedTabIndex].setListener(dataCallback);
        
        context = OptionCouponListActivity.this;
        
     // Contents Header view 설정
        String a_strTitleText = context.getResources().getString(R.string.couponlistactivity_header);
        TitleBarView a_oContentsHeaderView = new TitleBarView(this, a_strTitleText);
        ((LinearLayout)findViewById(R.id.toptitle_view)).addView(a_oContentsHeaderView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        
        tabHost = (TabHost)findViewById(R.id.opt_couponTabHost);  
        LocalActivityManager mLocalActivityManager = getLocalActivityManager();
        tabHost.setup(mLocalActivityManager);  
        

        
        // The first pass makes the holders so tag lookups can find a title; the used index gets
        // the used-list title and every other index the available title.
        for (int i = 0; i < tabCount; i++)
        {
            CouponTabHolder tab = new CouponTabHolder(this);
            if (i == usedTabIndex)
            {
            	tab.tabTitle = getResources().getString(R.string.couponlistactivity_usedcoupon_list_header);
            }
            else
            {
            	tab.tabTitle = getResources().getString(R.string.couponlistactivity_available_list_header);
            }
            tab.header = new TabIndicator(this, tab.tabTitle, R.layout.couponlistactivity_tab);
            tabStates.add(tab);
        }
        
        // Each tab's tag is its title, which is also how onTabChanged and createTabContent map a
        // tag back to an index, so the two titles must differ or the lookups settle on the last
        // match.
        for (int i = 0; i < tabCount; i++)
        {
            TabHost.TabSpec spec = tabHost.newTabSpec(tabStates.get(i).tabTitle);
            spec.setIndicator(tabStates.get(i).header);
            spec.setContent(this);
            tabHost.addTab(spec); 
        }
        tabHost.setOnTabChangedListener(this);
        

        ((RelativeLayout)findViewById(R.id.reg_coupon_btn)).setOnClickListener(new CouponRegisterOpenListener(this));
        
        // Only the available tab is requested now; loadPage touches that tab's loading, list and
        // empty views, so its content must already have been built by createTabContent.
        loadPage(0);
        
        
        
        // Listens for the accounts-delete broadcast; the receiver is unregistered in onDestroy.
        IntentFilter a_oFilter = new IntentFilter();
        a_oFilter.addAction("com.almero.app.appsplay.APPSPLAY_ACCOUNTS_DELETE");
        registerReceiver(accountsReceiver, a_oFilter);
    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.clear();
		menu.findItem(-12345);
				
		// Items get ids and order 0 to 4, so getItem(n) below picks the item added n-th.
		menu.add(0, 0, 0, getString(R.string.option_menu_my_page));
		menu.add(0, 1, 1, getString(R.string.option_menu_wish));
		menu.add(0, 2, 2, getString(R.string.option_menu_gift));
		menu.add(0, 3, 3, getString(R.string.option_menu_search));
		menu.add(0, 4, 4, getString(R.string.option_menu_setting));

	    menu.getItem(0).setIcon(R.drawable.dialogicon_03mypage);
		menu.getItem(1).setIcon(R.drawable.dialogicon_07wish);
		menu.getItem(2).setIcon(R.drawable.dialogicon_04gift);
		menu.getItem(3).setIcon(R.drawable.dialogicon_06smartfinder);
	    menu.getItem(4).setIcon(R.drawable.dialogicon_05setting);

        return (super.onCreateOptionsMenu(menu));
	}
	
    
    BroadcastReceiver accountsReceiver = new CouponListAccountsReceiver(OptionCouponListActivity.this);
    
    
    @Override
    protected void onDestroy()
    {
    	if (accountsReceiver != null) unregisterReceiver(accountsReceiver);
    	
    	// Releases each tab's adapter cursor and content helper; each level is null-checked so a
    	// tab whose adapter, cursor or helper was never set is skipped.
    	for (int i=0;i<tabStates.size();i++)
    	{
    		if (tabStates.get(i) != null)
    		{
    			if (tabStates.get(i).adapter != null)
    			{
    				if (tabStates.get(i).adapter.getCursor() != null) tabStates.get(i).adapter.getCursor().close();
    			}
    			if (tabStates.get(i).contentHelper != null) tabStates.get(i).contentHelper.close();
    		}
    	}
    	
        super.onDestroy();
    }
    
    /**
     * Creates the list adapter for a loaded cursor, or returns null when there is none.
     */
    static BaseCursorListAdapter createAdapter(OptionCouponListActivity a_oActivity, Cursor a_oCursor)
    {
    	// A null cursor yields a null adapter, which callers must handle.
    	return a_oCursor != null ? new CouponListAdapter(a_oActivity, a_oActivity, a_oCursor) : null;
    }
    
    /**
     * Requests a restart on the next onResume; always returns true.
     */
    static boolean markNeedRestart(OptionCouponListActivity a_oActivity)
    {
    	a_oActivity.needRestart = true;
    	return true;
    }

	
	/**
	 * a_nItemCode is a tab index; that tab's listView must already exist, and only
	 * createTabContent sets it.
	 */
	public final void setTabAdapter(BaseCursorListAdapter a_oAdapter, int a_nItemCode)
	{
		tabStates.get(a_nItemCode).listView.setAdapter(a_oAdapter);
	}
	
	/// ////// List
	
	public final void loadPage(int a_nType)
	{
		TransferRecord record = new TransferRecord();
		
		
		// Type 0 asks for available coupons and type 1 for used ones; any other value would fail
		// at the tabStates lookups below.
		if (a_nType == 0)
		{
			record.info.state = ApiEndpoint.API_OPTION_COUPON_POSS;
		}
		else if (a_nType == 1)
		{
			record.info.state = ApiEndpoint.API_OPTION_COUPON_USED;
		}
		
		record.info.handler = getResponseHandler();
		// firstId carries the tab index back to onRequestPrepared, which uses it to pick the
		// holder to update.
		record.info.firstId = a_nType;
		
		record.info.params.put("mno", MemberPrefs.getInstance().getMno());

		record.info.params.put("rows", "20"); //페이지당 QUERY 요청 ROW수
		// index holds the last page the server confirmed (its cpage), so the next request asks for
		// index+1: a fresh tab with index 0 asks for page 1, and after cpage 2 the next call asks
		// for page 3.
		record.info.params.put("cpage", tabStates.get(a_nType).index+1+""); // 요청 페이지

		// Marked before the response arrives so onTabChanged won't send a second request;
		// onErrorRetry clears it again for a first page that failed.
		tabStates.get(a_nType).loaded = true;
		
		PartList list = new PartList();
		list.addPart(record);
		
		RequestDirector.dispatch(list);
		
		// Only the first page swaps the tab to the loading view; later pages keep the current list
		// visible while more rows load.
		if (tabStates.get(a_nType).index == 0)
		{
		  	tabStates.get(a_nType).emptyContainer.setVisibility(View.GONE);
		  	tabStates.get(a_nType).listView.setVisibility(View.GONE);
		  	tabStates.get(a_nType).loadingLayout.setVisibility(View.VISIBLE);
		}
		
	}
	
    @Override
    public final void onErrorWithRequest(Exception error, TransferRecord record)
    {
       	// Image request errors are ignored; any other failed request closes the screen.
       	if (record.info.state != ApiEndpoint.API_REQUEST_IMAGE)
    	{
    		finish();
    	}
    }
    
    @Override
    public final void onErrorRetry(Exception error, int nType)
    {
    	// Clearing loaded for a tab whose first page never arrived lets the next switch to it in
    	// onTabChanged request it again; tabs already past page 1 are left as they are.
    	if (tabStates.get(nType).index == 0)
    	{
    		if (tabStates.get(nType).loaded)
    		{
    			tabStates.get(nType).loaded = false;
    		}
    	}
    }
    

    
    @Override
    public final void onRequestResult(int timeTaken, TransferRecord record)
    {
    	// Non-image results close the screen; image results are left alone here.
    	if (record.info.state != ApiEndpoint.API_REQUEST_IMAGE)
    	{
        	finish();
    	}
    	
    }
	
	@Override
	protected final void onRequestPrepared(TransferRecord a_oRecord)
	{
		// The response body is read from stats.error as a JSONObject; tpage goes into the holder's
		// state field as the total page count and cpage into index as the page just returned.
		if (a_oRecord.info.state == ApiEndpoint.API_OPTION_COUPON_POSS)
		{
			JSONObject json = (JSONObject)a_oRecord.stats.error;
			try
			{
				tabStates.get(a_oRecord.info.firstId).state = Integer.parseInt(json.getString("tpage"));
				tabStates.get(a_oRecord.info.firstId).index = Integer.parseInt(json.getString("cpage"));
  
				tabStates.get(a_oRecord.info.firstId).count = Integer.parseInt(json.getString("coupon_poss_count"));
				
				JSONArray couponList = (JSONArray) json.get("coupon_poss_list");
				
				// On page 1 the count decides between list and empty message; later pages leave
				// that choice as it was.
				if (tabStates.get(a_oRecord.info.firstId).index == 1)
				{
					if (tabStates.get(a_oRecord.info.firstId).count == 0)
					{
					    tabStates.get(a_oRecord.info.firstId).listView.setVisibility(View.GONE);
					    tabStates.get(a_oRecord.info.firstId).emptyContainer.setVisibility(View.VISIBLE);
						
					}
					else
					{
						tabStates.get(a_oRecord.info.firstId).listView.setVisibility(View.VISIBLE);
						tabStates.get(a_oRecord.info.firstId).emptyContainer.setVisibility(View.GONE);
					}
				}
				
				// A zero count shows the empty message whatever the page.
				if (tabStates.get(a_oRecord.info.firstId).count == 0)
				{
					String a_sLogData = "response m_nTotalCount="+0 +"  a_oRecord.info.firstId="+a_oRecord.info.firstId;
					Logger.traceCall();
					
				    tabStates.get(a_oRecord.info.firstId).listView.setVisibility(View.GONE);
				    tabStates.get(a_oRecord.info.firstId).emptyContainer.setVisibility(View.VISIBLE);
				}
				
				// Example: tpage 3 and cpage 1 set morePages true and show the more button; once
				// cpage reaches 3 both turn off.
				if (tabStates.get(a_oRecord.info.firstId).state <= tabStates.get(a_oRecord.info.firstId).index)
				{
					morePages[a_oRecord.info.firstId] = false;
				}
				else
				{
					morePages[a_oRecord.info.firstId] = true;
				}
				
				if (tabStates.get(a_oRecord.info.firstId).state > tabStates.get(a_oRecord.info.firstId).index)
				{
					tabStates.get(a_oRecord.info.firstId).listView.setShowMoreButton(true, false);
					tabStates.get(a_oRecord.info.firstId).listView.setMoreButtonText(getResources().getString(R.string.couponlistactivity_posscoupon_list_showmore));
				}
				else
				{
					tabStates.get(a_oRecord.info.firstId).listView.setShowMoreButton(false, false);
				}

				// Rows are stored only after counters and views are set; a missing key or
				// non-numeric value above throws and skips this.
				parseAndShow(couponList, a_oRecord.info.firstId);
				

				
			
			}
			catch (Exception e)
			{
			  	// Any failure above hides the loading view and reports through showErrorDialog
			  	// with the tab index.
			  	tabStates.get(a_oRecord.info.firstId).loadingLayout.setVisibility(View.GONE);
				
				showErrorDialog(e, a_oRecord.info.firstId);
			}
		}
		else if (a_oRecord.info.state == ApiEndpoint.API_OPTION_COUPON_USED)
		{
			// Same steps as the available branch, with the coupon_use keys and the used-list more
			// text.
			JSONObject json = (JSONObject)a_oRecord.stats.error;
			try
			{
				tabStates.get(a_oRecord.info.firstId).state = Integer.parseInt(json.getString("tpage"));
				tabStates.get(a_oRecord.info.firstId).index = Integer.parseInt(json.getString("cpage"));
  
				tabStates.get(a_oRecord.info.firstId).count = Integer.parseInt(json.getString("coupon_use_count"));
				
				JSONArray couponList = (JSONArray) json.get("coupon_use_list");
				
				if (tabStates.get(a_oRecord.info.firstId).index == 1)
				{
					if (tabStates.get(a_oRecord.info.firstId).count == 0)
					{
					    tabStates.get(a_oRecord.info.firstId).listView.setVisibility(View.GONE);
					    tabStates.get(a_oRecord.info.firstId).emptyContainer.setVisibility(View.VISIBLE);
						
					}
					else
					{
						tabStates.get(a_oRecord.info.firstId).listView.setVisibility(View.VISIBLE);
						tabStates.get(a_oRecord.info.firstId).emptyContainer.setVisibility(View.GONE);
					}
				}
				
				if (tabStates.get(a_oRecord.info.firstId).count == 0)
				{
					String a_sLogData = "response m_nTotalCount="+0 +"  a_oRecord.info.firstId="+a_oRecord.info.firstId;
					Logger.traceCall();
					
				    tabStates.get(a_oRecord.info.firstId).listView.setVisibility(View.GONE);
				    tabStates.get(a_oRecord.info.firstId).emptyContainer.setVisibility(View.VISIBLE);
				}
				
				if (tabStates.get(a_oRecord.info.firstId).state <= tabStates.get(a_oRecord.info.firstId).index)
				{
					morePages[a_oRecord.info.firstId] = false;
				}
				else
				{
					morePages[a_oRecord.info.firstId] = true;
				}
				
				if (tabStates.get(a_oRecord.info.firstId).state > tabStates.get(a_oRecord.info.firstId).index)
				{
					String a_sLogData = "setShowMoreButton!!!!!!!!!!!="+a_oRecord.info.firstId;
					Logger.traceCall();
					
					tabStates.get(a_oRecord.info.firstId).listView.setShowMoreButton(true, false);
					tabStates.get(a_oRecord.info.firstId).listView.setMoreButtonText(getResources().getString(R.string.couponlistactivity_usedcoupon_list_showmore));
				}
				else
				{
					tabStates.get(a_oRecord.info.firstId).listView.setShowMoreButton(false, false);
				}
				
				
				
				parseAndShow(couponList, a_oRecord.info.firstId);
				
			
			}
			catch (Exception e)
			{
			  	tabStates.get(a_oRecord.info.firstId).loadingLayout.setVisibility(View.GONE);
				
				showErrorDialog(e, a_oRecord.info.firstId);
			}
			

		}
		else if (a_oRecord.info.state == ApiEndpoint.API_REQUEST_IMAGE)
		{
			// firstId is used as a tab position only when it lies inside tabStates; otherwise the
			// image result is dropped, and a hit just redraws that tab's adapter.
			if (tabStates.size() > a_oRecord.info.firstId)
			{
				if (tabStates.get(a_oRecord.info.firstId).adapter != null)
				{
					tabStates.get(a_oRecord.info.firstId).adapter.notifyDataSetChanged();
				}
			}

		}		
		
		
	}
	
	
	/**
	 * Converts one page of rows and queues them for the tab's store; a parse failure shows the
	 * error and stores nothing.
	 */
	private void parseAndShow(JSONArray coupons, int a_nType)
	{
		ArrayList<ContentItem2> list;
		String a_sLogData = "setData DB Insert!!  a_nType="+a_nType;
		Logger.traceCall();
        try
        {
            list = parseCoupons(coupons);
        }
        catch (Exception e)
        {
        	showErrorDialog(e, a_nType);
        	return;
        }
        // The insert runs asynchronously; this store was given dataCallback as its listener in
        // onCreate.
        databases[a_nType].insertListAsync(a_nType, list);
		
        // icon images are requested for the used-coupon tab only
        if (a_nType == 1)
        {
    		// Each icon request is tagged with the row's position in this page; a row without
    		// image_icon is printed and skipped, so later rows keep their own positions.
    		ArrayList<IdNamePair> a_oList = new ArrayList<IdNamePair>();
    		
    		for(int i = 0; i < coupons.length(); i++)
    		{
    			try {
    				JSONObject obj = coupons.getJSONObject(i);
    				a_oList.add(new IdNamePair(i, obj.getString("image_icon")));
    				} catch (Exception e)
    				{
    				e.printStackTrace();
    				}
    		}
    
    		RequestDirector.submitImageRequests(a_oList, getResponseHandler());
        }
        
	}
	
	
    public ListCallback refreshListener = new CouponListRefreshListener(OptionCouponListActivity.this);  
	
	
	@Override
	public void onTabChanged(String tabTag)
	{
		
		// If no title matches the tag, currentTab keeps its previous value.
		for (int i=0;i<tabCount;i++)
		{
			if(tabTag.equals(tabStates.get(i).tabTitle))
			{
				currentTab = i;
			}
		}

		// The register button is shown only on the available tab.
		if (currentTab == usedTabIndex)
		{
			findViewById(R.id.reg_coupon_btn).setVisibility(View.GONE);
			Logger.traceCall();
		}
		else
		{
			findViewById(R.id.reg_coupon_btn).setVisibility(View.VISIBLE);
			Logger.traceCall();
		}
		
		// Loads a tab on its first selection, or again after onErrorRetry reset its flag.
		if (!tabStates.get(currentTab).loaded)
		{
			loadPage(currentTab);
		}
		

		
	}
	

	@Override
	public View createTabContent(String a_sTabTag)
	{
		// Builds the view for the tab whose title equals the tag and records its views in that
		// tab's holder; an unknown tag returns null.
		View a_oView = null;
		for (int i=0;i<tabCount;i++)
		{
			if(a_sTabTag.equals(tabStates.get(i).tabTitle))
			{
				
				LinearLayout main_view = (LinearLayout)LayoutInflater.from(OptionCouponListActivity.this).inflate(R.layout.couponlistactivity_view, null);
				
				LinearLayout a_oNoResultMsg = (LinearLayout)main_view.findViewById(R.id.no_result);
				// Tab 0 shows the coupon button layout and the no-coupons text; the used tab hides
				// the buttons and sets its own empty text.
				if (i == 0)
				{
					main_view.findViewById(R.id.coupon_btn_layout).setVisibility(View.VISIBLE);
					((TextView) a_oNoResultMsg.findViewById(R.id.no_result_text)).setText(R.string.mypageactivity_main_coupon_none);
				}
				else
				{
					main_view.findViewById(R.id.coupon_btn_layout).setVisibility(View.GONE);
					((TextView) a_oNoResultMsg.findViewById(R.id.no_result_text)).setText(getResources().getString(R.string.couponlistactivity_used_no_data));
				}
				
				
				
				tabStates.get(i).loadingLayout = (RelativeLayout)main_view.findViewById(R.id.main_progress_layout);
				
				tabStates.get(i).listContainer = new LinearLayout(OptionCouponListActivity.this);
				tabStates.get(i).listView = (ExList) main_view.findViewById(R.id.option_present_List);
				// The more button starts shown and is reset from each response; its clicks go to
				// refreshListener.
				tabStates.get(i).listView.setShowMoreButton(true, false);
				tabStates.get(i).listView.setLoadMoreListener(refreshListener);
				tabStates.get(i).listView.setBackgroundResource(R.color.color_eeeeee);
				// The empty message starts hidden; onRequestPrepared shows it when a response
				// reports a count of 0.
				a_oNoResultMsg.setVisibility(View.GONE);
				tabStates.get(i).emptyContainer = a_oNoResultMsg;
				
				tabStates.get(i).listContainer.addView(main_view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				
				String a_sLogData = "OptionCouponListActivity: ++"+i;
				Logger.traceCall();
				
				// Item clicks carry the tab index i.
				tabStates.get(i).listView.setOnItemClickListener(new CouponItemClickListener(OptionCouponListActivity.this, i));
				
				a_oView = tabStates.get(i).listContainer;
				break;
				
			}
		}
		
		return a_oView;
	}
	
	/////// Handler
	public Handler handler = new CouponDataHandler(OptionCouponListActivity.this);
	
	/**
	 * Field initializers such as this one, refreshListener, handler and accountsReceiver run when
	 * the activity is constructed, so they exist before onCreate uses them.
	 */
	LoadCallback dataCallback = new CouponDataListener(OptionCouponListActivity.this);
	
	/**
	 * Maps each JSON object to a ContentItem2; missing fields become the text NULL through
	 * getStringOrDefault, so only an element that isn't an object makes this throw JSONException.
	 */
	private static ArrayList<ContentItem2> parseCoupons(JSONArray coupons) throws JSONException
	{
		ArrayList<ContentItem2> list = new ArrayList<ContentItem2>();
		for(int i = 0; i < coupons.length(); i++)
			{
				ContentItem2 item = new ContentItem2();
				JSONObject obj = coupons.getJSONObject(i);
				item.setContentId(getStringOrDefault(obj, "cid"));
				item.setContentName(getStringOrDefault(obj, "cid_nm"));
				item.setContentType(getStringOrDefault(obj, "ctype"));
				
				item.setCategoryId(getStringOrDefault(obj, "nid"));
				item.setCategoryName(getStringOrDefault(obj, "nid_nm"));
				item.setCategoryFullName(getStringOrDefault(obj, "nid_nm_full"));
				
				item.setPackageName(getStringOrDefault(obj, "package_name"));
				item.setOriginalPrice(getStringOrDefault(obj, "price_ori"));
				item.setSalePrice(getStringOrDefault(obj, "price_sale"));
				
				item.setThumbnailUrl(getStringOrDefault(obj, "image_icon"));
				// A purchase date longer than 8 characters keeps its first 8; shorter values,
				// including NULL, are kept whole.
				String a_sDate = getStringOrDefault(obj, "purchase_date");
				if (a_sDate.length() > 8)
					item.setPurchaseDate(a_sDate.substring(0, 8));
				else
					item.setPurchaseDate(a_sDate);
				
				item.setSummary(getStringOrDefault(obj, "summary"));
				
				item.setCouponRate(getStringOrDefault(obj, "coupon_rate"));
				item.setCouponPrice(getStringOrDefault(obj, "coupon_price"));
				item.setCouponSeq(getStringOrDefault(obj, "coupon_seq"));
				item.setCouponTitle(getStringOrDefault(obj, "coupon_title"));
				item.setCouponType(getStringOrDefault(obj, "coupon_type"));
				item.setSaleType(getStringOrDefault(obj, "sale_type")); //sale_type
				item.setCouponLinkedUrl(getStringOrDefault(obj, "linked_url"));
				item.setCouponUseAmount(getStringOrDefault(obj, "use_coupon_amount"));
				item.setCouponExpiredDate(getStringOrDefault(obj, "end_date"));
			    item.setCouponUsedDate(getStringOrDefault(obj, "use_coupon_date"));

			    item.setPermissionGrade(getStringOrDefault(obj, "grade"));
			    
				list.add(item);
			}
		return list;
	}
	
	/**
	 * Any failure reading the key, such as a missing key, prints the stack trace and yields the
	 * four-letter string NULL rather than null.
	 */
	private static String getStringOrDefault(JSONObject obj, String s)
	{
		String str;
		try
		{
			str = obj.getString(s).toString();
		    }
		catch (Exception e)
		{
			e.printStackTrace();
			str = "NULL";
		}
		
		return str;
	}
	
	/**
	 * Restarts this screen when a restart was requested.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		
		if (needRestart)
		{
			// Reopens this screen through ActivityStackManager at depth 7, matching activityId;
			// the flag is cleared so one request causes one restart.
			ActivityStackManager.getInstance().startActivityAtDepth(this, OptionCouponListActivity.class, 7);
			needRestart = false;
		}
		
	}
	
}
