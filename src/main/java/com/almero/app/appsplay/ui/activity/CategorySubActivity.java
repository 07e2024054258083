/*
 * Shows the sub-categories of one category and lets the user search inside it, with two lists
 * stacked in the layout: holder 0 lists child categories and holder 1 lists search results.
 * Requests are built as TransferRecords and dispatched through RequestDirector. Their responses
 * reach onRequestPrepared, which passes the JSON to parseResponse, and parseResponse writes rows
 * into that tab's ContentDatabase with insertListAsync. currentTab indexes fragmentList and picks
 * which list is visible, which adapter gets refreshed and where the back key returns. Download,
 * install and wish broadcasts go to actionReceiver, and sendListAction stores per-package state
 * bundles in each tab's adapter. initTabs must run before the list views are looked up and before
 * the first startDefaultAction call.
 */
package com.almero.app.appsplay.ui.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almero.app.appsplay.AppConfig;
import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.HorizontalScroller;
import com.almero.app.appsplay.IdNamePair;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.UploadException;
import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.content.ScreenId;
import com.almero.app.appsplay.ui.content.TitleSubtitleToggle;
import com.almero.app.appsplay.ui.list.ExList;
import com.almero.app.appsplay.ui.list.ListCallback;
import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.ui.view.OnTitleItemClickListener;
import com.almero.app.appsplay.ui.view.TitleBarView;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.CursorUtils;
import com.almero.app.appsplay.util.DisplayUtils;
import com.almero.app.appsplay.util.MemberPrefs;
import com.almero.app.appsplay.util.ToastType;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnTouchListener so that touches on the search EditText can switch it to its active
 * look before the keyboard appears.
 */
public class CategorySubActivity extends BaseActivity implements View.OnTouchListener
{
	/**
	 * categoryTitle and categoryNid come from the launching intent; the title becomes the second
	 * title-bar entry and the nid is sent with the depth request.
	 */
	String categoryTitle;
	String categoryNid;
	/**
	 * currentTab is 0 for the category-depth list and 1 for the search list; previousTab is the
	 * tab the back key restores when leaving a sub list.
	 */
	int currentTab;
	int previousTab;

	private OnTitleItemClickListener titleBarListener = new CategorySubMenuListener(this);
    TextView searchTitleView, searchCountView;
	
	private AlertDialog alertDlg;
	
	/**
	 * currentNid is sent as the search's nid parameter and starts equal to categoryNid; keyword is
	 * URL-encoded only when the request is built.
	 */
	String currentNid;
	String keyword;
	
	/**
	 * pageRowCount is the row count of the latest search page, loadedCount is the running total
	 * across pages, and pageNo is sent as cpage.
	 */
	int pageRowCount, loadedCount;
	int pageNo;
	
    EditText searchInput;
    LinearLayout inputBgLayout, backgroundTextLayout, emptyLayout, progressLayout;
    String mno;
    
    /**
     * Pixel paddings for the search input, converted from 45dp and 15dp in onCreate and re-applied
     * whenever the input's background changes.
     */
    int inputPaddingLeft, inputPaddingRight;
    
    String extraText;
    int extraValue;
   
    LinearLayout bottomLayout = null;
    private LinearLayout moveLayout = null;
    
	private RelativeLayout bannerFooter;
	private ImageView bannerImage;
	private ArrayList bannerList = new ArrayList();
	
    /**
     * hasMorePages is derived from the tpage and cpage fields of each search response and drives
     * the search list's more button.
     */
    private boolean hasMorePages = false;
    private int totalPage, currentPage;
    
	/**
	 * After initTabs this holds exactly two holders, and a tab number doubles as the index into
	 * it.
	 */
	ArrayList<CategorySubPageHolder> fragmentList = new ArrayList<CategorySubPageHolder>();

    boolean lastState = false;
	/**
	 * tabDepth0 and tabDepth1 name the two tabs, and viewIndex0 and viewIndex1 name the list views
	 * that updateTabVisibility toggles.
	 */
	private final int tabDepth0 = 0;
	private final int tabDepth1 = 1;
	private final int tabDepth2 = 2;
	private final int tabDepth3 = 3;
	private final int viewIndex0 = 0;
	private final int viewIndex1 = 1;
	private final int viewIndex2 = 2;
	
	private final int stateIdle = 0;
	private final int stateBusy = 1;
	private final int stateDone = 2;
    HorizontalScroller scroller = null;
    
    private LinearLayout categoryHomeLayout = null;
    LinearLayout[] categoryButtons;
    
    /**
     * loadingInline keeps requestSearch from covering the screen with the progress layout;
     * needsReload gates the search reload in onRestart and is set through markNeedsReload.
     */
    boolean loadingInline = false;
    boolean autoLoad = true;
    boolean needsReload = false;
    
    public Handler handler = new CategorySubHandler(this);
    /**
     * Given to HorizontalScroller, which is built with the sliding and bottom layouts in onCreate.
     */
    private Handler eventHandler = new CategorySubActivityHandler(this);
    
	/**
	 * While inSubList is true, the back key returns to previousTab instead of leaving the screen.
	 */
	boolean inSubList;
	boolean inSearchMode = false;
	boolean backPressed = false;
	
	private View.OnClickListener categoryClickListener = new CategorySubTabClickListener(this);
	private ListCallback scrollListener = new CategorySubLoadMoreListener(this);
	
    BroadcastReceiver actionReceiver = new CategorySubActivityStatusReceiver(this);
    
    /**
     * The static helpers take the activity explicitly so the helper classes declared elsewhere can
     * reach its package-private state; a null cursor yields a null adapter rather than an adapter
     * over nothing.
     */
    static BaseCursorListAdapter createListAdapter(CategorySubActivity activity, Cursor cursor, int index)
    {
    	return cursor != null ? new CategorySubCursorAdapter(activity, activity, cursor, index) : null;
    }
    
    /**
     * Builds one API_SEARCH request for the page in pageNo, 20 rows at a time, scoped to
     * currentNid; the result is handled under API_SEARCH in onRequestPrepared. The full-screen
     * progress is skipped when loadingInline is set, and the empty layout is hidden either way.
     */
    static void requestSearch(CategorySubActivity activity)
    {
    	if (!activity.loadingInline)
    		activity.progressLayout.setVisibility(View.VISIBLE);
    	activity.emptyLayout.setVisibility(View.GONE);
    	
    	TransferRecord rec = new TransferRecord();
    	rec.info.state = ApiEndpoint.API_SEARCH;
    	rec.info.handler = activity.getResponseHandler();
    	rec.info.params.put("cpage", String.valueOf(activity.pageNo));
    	rec.info.params.put("rows", "20");
    	rec.info.params.put("keyword", AppsPlayUtil.urlEncode(activity.keyword));
    	rec.info.params.put("nid", activity.currentNid);
    	rec.info.params.put("mno", activity.mno);
    	rec.info.params.put("device_id", AppsPlayUtil.getDeviceId());
    	if (!AppsPlayUtil.isVegaIdSameAsAppsPlayId())
    		rec.info.done = true;
    	
    	PartList requests = new PartList();
    	requests.add(rec);
    	RequestDirector.dispatch(requests);
    }
    
    /**
     * Binds the adapter and the tab's item click listener to the list of currentTab, so currentTab
     * must already name the tab the adapter belongs to; the adapter must not be null, which
     * createListAdapter can return.
     */
    static void setListAdapter(CategorySubActivity activity, BaseCursorListAdapter adapter)
    {
    	activity.fragmentList.get(activity.currentTab).listView.setAdapter(adapter);
    	activity.fragmentList.get(activity.currentTab).listView.setOnItemClickListener(activity.fragmentList.get(activity.currentTab).itemClickListener);
    	adapter.notifyDataSetChanged();
    }
    
    /**
     * Passing null for both flags leaves any owner or wish flag already stored for the package in
     * place, because sendListAction only overwrites non-null flags.
     */
    static void sendListProgress(CategorySubActivity activity, String iPackageName, String iAction, int iPercent)
    {
    	activity.sendListAction(iPackageName, iAction, iPercent, null, null);
    }
    
    /**
     * Sends percent 0 together with the flags, so a stored progress value for the package is
     * reset.
     */
    static void sendListFlags(CategorySubActivity activity, String iPackageName, String iAction, String iOwnerFlag, String iWishFlag)
    {
    	activity.sendListAction(iPackageName, iAction, 0, iOwnerFlag, iWishFlag);
    }
    
    /**
     * Unlike requestSearch, this always shows the progress layout, and it asks for depth 2 of
     * categoryNid, not currentNid.
     */
    static void requestCategoryDepth(CategorySubActivity activity)
    {
    	activity.progressLayout.setVisibility(View.VISIBLE);
    	activity.emptyLayout.setVisibility(View.GONE);
    	
    	TransferRecord rec = new TransferRecord();
    	rec.info.state = ApiEndpoint.API_CATEGORY_DEPTH;
    	rec.info.handler = activity.getResponseHandler();
    	rec.info.params.put("nid", activity.categoryNid);
    	rec.info.params.put("depth", "2");
    	
    	PartList requests = new PartList();
    	requests.add(rec);
    	RequestDirector.dispatch(requests);
    }
    
    static void releaseListTab(CategorySubActivity activity, int tabid)
    {
    	activity.releaseTab(tabid);
    }
    
    /**
     * resetPageNo and resetLoadedCount return the value they store, so callers can reset and use
     * the value in one expression.
     */
    static int resetPageNo(CategorySubActivity activity)
    {
    	activity.pageNo = 1;
    	return 1;
    }
    
    static int resetLoadedCount(CategorySubActivity activity)
    {
    	activity.loadedCount = 0;
    	return 0;
    }
    
    static boolean markNeedsReload(CategorySubActivity activity)
    {
    	activity.needsReload = true;
    	return true;
    }
    
	/**
	 * Creates holder 0 for category depth and holder 1 for search results. Listeners are attached
	 * in a second pass, after both holders exist, and each CategorySubLoaderCallbacks knows its tab index.
	 */
	private void initTabs() 
	{
    	// Index 0 gets the category-depth loader with the sub-list click listener; every other
    	// index gets the search loader with the detail click listener.
    	for (int i = 0; i < 2; i++)
		{
			CategorySubPageHolder fragmentHolder = new CategorySubPageHolder(this);
			switch (i)
			{
				case tabDepth0:
					currentTab = tabDepth0;
					fragmentHolder.contentLoader = new ContentDatabase(ScreenId.CATEGORY_DEPTH);
					fragmentHolder.itemClickListener = new CategorySubListItemClickListener(this);
					break;
				default:
					fragmentHolder.contentLoader = new ContentDatabase(ScreenId.SEARCH_TOTAL_INPUT);
					fragmentHolder.itemClickListener = new CategorySubDetailClickListener(this);
					break;
			}
			fragmentList.add(fragmentHolder);
		}

    	for (int i = 0; i < 2; i++)
    	{
			CategorySubLoaderCallbacks callback = new CategorySubLoaderCallbacks(this, i);
			fragmentList.get(i).contentLoader.setListener(callback);
       	}
	}

    @Override
	public void onCreate(Bundle savedInstanceState)
	{
		Intent intent;
		// Assigned before super.onCreate runs.
		activityId = 2;

		super.onCreate(savedInstanceState);
		
		// setContentView is attempted up to three times; if the third attempt also throws, the
		// non-root activities are finished and onCreate returns before the receiver is registered
		// or any view field is set.
		try
		{
			setContentView(R.layout.subcategoryactivity_main);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			try
			{
				setContentView(R.layout.subcategoryactivity_main);
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
				try
				{
					setContentView(R.layout.subcategoryactivity_main);
				}
				catch (Exception e2)
				{
					e2.printStackTrace();
					ActivityStackManager.getInstance().finishNonRootActivities();
					return;
				}
			}
		}

		// Covers every download, verify, install and theme-registration status, plus three app
		// broadcasts for theme deletion, billing and wish changes; onDestroy unregisters the
		// receiver.
		IntentFilter statusFilter = new IntentFilter();
    	statusFilter.addAction(DownloadStatus.DOWNLOAD_WAIT.toString());
    	statusFilter.addAction(DownloadStatus.DOWNLOAD_START.toString());
    	statusFilter.addAction(DownloadStatus.DOWNLOAD_PROGRESS.toString());
    	statusFilter.addAction(DownloadStatus.DOWNLOAD_VERIFY.toString());
    	statusFilter.addAction(DownloadStatus.DOWNLOAD_ERROR.toString());
    	statusFilter.addAction(DownloadStatus.DOWNLOAD_PAUSE.toString());
    	statusFilter.addAction(DownloadStatus.DOWNLOAD_CANCEL.toString());
    	statusFilter.addAction(DownloadStatus.INSTALL_COMPLETE.toString());
    	statusFilter.addAction(DownloadStatus.INSTALL_START.toString());
    	statusFilter.addAction(DownloadStatus.INSTALL_ERROR.toString());
    	statusFilter.addAction(DownloadStatus.THEME_INSTALL_COMPLETE.toString());
		statusFilter.addAction(DownloadStatus.THEME_REGIST_START.toString());
		statusFilter.addAction(DownloadStatus.THEME_REGIST_COMPLETE.toString());
		statusFilter.addAction(DownloadStatus.THEME_REGIST_ERROR.toString());
		
		statusFilter.addAction("com.almero.app.appsplay.THEME_IS_DELETED");
		statusFilter.addAction("com.almero.app.appsplay.billingcomplete");
		statusFilter.addAction("com.almero.app.appsplay.br_wish_change");
    	registerReceiver(actionReceiver, statusFilter);
		
		intent = getIntent();
		categoryTitle = intent.getStringExtra("CATEGORY_TITLE");
		categoryNid = intent.getStringExtra("CATEGORY_NID");
		currentTab = 0;
		// The search scope starts at the category this screen was opened for.
		currentNid = categoryNid;
		
		mno = MemberPrefs.getInstance().getMno();
		
       // Must come before the listView assignments below, because fragmentList is empty until
       // initTabs fills it.
       initTabs();

		pageNo = 1;
		
		inputPaddingLeft = DisplayUtils.dpToPx(this, 45.0F); 
        inputPaddingRight = DisplayUtils.dpToPx(this, 15.0F); 
        
	   // The banner footer is inflated once here but only attached to the depth list after a
	   // non-empty category response.
	   bannerFooter = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.common_banner_footerview, null);
	   bannerImage = (ImageView) bannerFooter.findViewById(R.id.list_banner_image);
       
        currentTab = tabDepth0;
		fragmentList.get(0).listView = (ExList)findViewById(R.id.subcategoryList0);
		fragmentList.get(1).listView = (ExList)findViewById(R.id.subcategoryList1);

		ArrayList<String> titleList = new ArrayList<String>();
		titleList.add(getResources().getString(R.string.main_menu_category));
		titleList.add(categoryTitle);
		// The title bar shows the category menu label followed by this category's title, and its
		// button toggles search through CategorySubSearchToggleListener.
		TitleBarView titleBarView = new TitleBarView(this, titleList, titleBarListener, 1);
        titleBarView.getButtonLayout().setOnClickListener(new CategorySubSearchToggleListener(this));
        LinearLayout topTitle = (LinearLayout)findViewById(R.id.toptitle_view);
        topTitle.addView(titleBarView, -1, -2);

        // currentTab is 0 here, so list 0 is shown and list 1 hidden.
        updateTabVisibility();
		
        
        // Construct search fragmentList
        backgroundTextLayout = (LinearLayout)findViewById(R.id.backgroundText);
        searchTitleView = (TextView)findViewById(R.id.searchTitle);
        searchCountView = (TextView)findViewById(R.id.searchTitlecount);
        progressLayout = (LinearLayout)findViewById(R.id.main_progress_layout);
        emptyLayout = (LinearLayout)findViewById(R.id.emptyBg);
        inputBgLayout = (LinearLayout)findViewById(R.id.subcategoryInputBg);
        
        searchInput = (EditText) findViewById(R.id.subcategoryInput);
		searchInput.setOnTouchListener(this);
        searchInput.setImeOptions( EditorInfo.IME_ACTION_SEARCH );
        searchInput.setOnEditorActionListener( new CategorySubSearchEditorListener(this) );
        searchInput.addTextChangedListener( new CategorySubSearchTextWatcher(this) );
        
    
        moveLayout = (LinearLayout)findViewById(R.id.moveLinearLayout);
        bottomLayout = (LinearLayout)findViewById(R.id.bottomLinearLayout);
        categoryHomeLayout = (LinearLayout)findViewById(R.id.categoryHome);
        
        scroller = new HorizontalScroller(eventHandler, moveLayout, bottomLayout);
        initCategoryButtons();
        
		// Snapshot of the login state; onRestart compares against it to decide whether the screen
		// needs refreshing.
		lastState = AppsPlayUtil.isLoggedIn();
        // Starts tab 0's loader, which begins the category-depth screen.
        fragmentList.get(currentTab).contentLoader.startDefaultAction(0);
	}
	
	@Override
	protected void onRestart() {
		// Runs when the login state differs from the last snapshot or the id check fails. For
		// example, if the user was logged out at creation (lastState false) and logs in on another
		// screen, isLoggedIn() returns true on return, so the branch runs and lastState becomes
		// true. On the search tab, paging restarts at page 1 and the loader reloads only when
		// needsReload is set; on the depth tab, the search input is hidden.
		if ((AppsPlayUtil.isLoggedIn() != lastState) || !(AppsPlayUtil.isVegaIdSameAsAppsPlayId())) {
			lastState = AppsPlayUtil.isLoggedIn();
			if (currentTab == 1) {
				loadedCount = 0;
				pageNo = 1;
				if (fragmentList.get(currentTab).contentLoader != null) {
					if (needsReload)
						fragmentList.get(currentTab).contentLoader.startDefaultAction(0);
				}
				searchInput.setVisibility(View.VISIBLE);
				inputBgLayout.setVisibility(View.VISIBLE);
			} else {
				searchInput.setVisibility(View.GONE);
				inputBgLayout.setVisibility(View.GONE);
			}
		}
		super.onRestart();
	}
	
    @Override
    protected void onPause() {
        super.onPause();
    }

	@Override
	protected void onDestroy() {
		Logger.traceEntry();
    	scroller.stop();

    	// Adapter cursors are closed first, then each loader is closed and the tab's bundles are
    	// cleared, all before super.onDestroy; the receiver is unregistered last, inside a try so
    	// that a failure there is only logged.
    	for (int i = 0; i < 2; i++)
    	{
    		if (fragmentList.get(i) != null && fragmentList.get(i).adapter != null)
    			fragmentList.get(i).adapter.getCursor().close();
    	}

    	for (int i = 0; i < 2; i++)
    	{
    		if (fragmentList.get(i) != null && fragmentList.get(i).contentLoader != null)
    			fragmentList.get(i).contentLoader.close();
    		releaseTab(i);
    	}
    	
    	super.onDestroy();
    	
    	try
    	{
    		if ( actionReceiver!=null )
    		{
    			unregisterReceiver(actionReceiver);
    		}
    	}
    	catch (Exception e)
    	{
    		e.getMessage();
    		Logger.traceEntry();
    	}
	}
	
    public final void showAlert(String title, String msg) 
    {
	   // Keeps at most one alert on screen: a new one is built only when none exists or the
	   // previous one has been dismissed. It cannot be cancelled, so the OK button's
	   // CategorySubSearchBackspaceListener is the only way out.
	   if (alertDlg == null || !alertDlg.isShowing()) {
	        alertDlg = new AlertDialog.Builder(this).setTitle(title)
	                .setMessage(msg).setCancelable(false)
	                .setPositiveButton(getString(R.string.common_button_ok), 
	                		new CategorySubSearchBackspaceListener(this))
	                .show();
	   }
    }
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch ( v.getId() )
		{
			case R.id.subcategoryInput:
			{
				// On touch-down the input switches to its active background and becomes focusable.
				// Padding is set again because a background drawable that carries padding replaces
				// the view's own padding.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					searchInput.setTextColor(Color.WHITE);
					searchInput.setBackgroundResource(R.drawable.search_inputbox_active);
					searchInput.setFocusable(true);
					searchInput.setFocusableInTouchMode(true);
					
					searchInput.setPadding(inputPaddingLeft, 0, inputPaddingRight, 0);                	
					  
					InputMethodManager mgr = (InputMethodManager)this.
					getSystemService(Context.INPUT_METHOD_SERVICE);
					// Flag 1 is HIDE_IMPLICIT_ONLY, so only a keyboard that was not explicitly
					// requested gets hidden.
					mgr.hideSoftInputFromWindow(searchInput.getWindowToken(), 1); 
				}
				break;
			}
			default:
				break;
		}
		// Returning false lets the EditText handle the touch normally, including focusing and
		// placing the cursor.
		return false;
	}

	@Override
	protected final void onRequestPrepared( TransferRecord rec )
	{
		// Responses that arrive while the activity is finishing are dropped; otherwise the login
		// snapshot is refreshed on every response.
		if (!isFinishing()) {
			String metaID = null;
			lastState = AppsPlayUtil.isLoggedIn();

			switch ( (ApiEndpoint)(rec.info.state) )
			{
				case API_REQUEST_IMAGE:
				{
					Logger.traceCall();
					Logger.traceCall();
					// if loading event image
					Logger.traceCall();
					// An image response carries its bitmap in rec.stats.error; it goes into the
					// banner only when its URL equals the name of the first bannerList entry, and
					// any image then refreshes the current tab's adapter.
					if( bannerList != null && bannerList.size() > 0 && ((IdNamePair)bannerList.get(0)).getName() != null)
					{
                        Logger.traceCall();
                        Logger.traceCall();
						if (bannerList.size() > 0 && ((IdNamePair)bannerList.get(0)).getName().equals(rec.info.url)) {
						  Logger.traceCall();
						  bannerImage.setImageBitmap((Bitmap)rec.stats.error);
						}
					}
					if ( fragmentList.get( currentTab ).adapter != null )
						fragmentList.get( currentTab ).adapter.notifyDataSetChanged();

					break;
				}
				case API_CONTENTS_WISH_ADD:
					Logger.traceCall();
					try
					{
						ContentItem2 item;
                        // The wish request's id is prefixed with "C" to find the row in the search
                        // tab's cursor, whose flag is then saved asynchronously. Any exception,
                        // such as a search tab with no adapter yet, is printed and the toast is
                        // still shown.
                        metaID = "C" + rec.info.firstId;
                        CategorySubPageHolder holder = fragmentList.get( tabDepth1 );
						item = CursorUtils.findItemByPackage(holder.adapter.getCursor(), metaID);
                        item.setWishFlag("Y");
						holder.contentLoader.saveItemAsync(item);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					ToastType.showToast(ToastType.DEFAULT_TYPE, 0, getString(R.string.detailcommonview_wish_ok));
					break;
				case API_CONTENTS_WISH_DEL:
					Logger.traceCall();
					try
					{
						ContentItem2 item;
                        metaID = "C" + rec.info.firstId;
                        CategorySubPageHolder holder = fragmentList.get( tabDepth1 );
						item = CursorUtils.findItemByPackage(holder.adapter.getCursor(), metaID);
                        item.setWishFlag("N");
						holder.contentLoader.saveItemAsync(item);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					ToastType.showToast(ToastType.DEFAULT_TYPE, 0, getString(R.string.detailcommonview_wish_del));
					break;
				case API_SEARCH:
					Logger.traceCall();
					// After the rows are handed off, the input goes back to its idle background
					// and loses focus. Flag 0 hides the keyboard even if it was opened explicitly.
					parseResponse(rec);
					searchInput.setTextColor(Color.WHITE);
					searchInput.setBackgroundResource(R.drawable.search_inputbox_bg);
					searchInput.setFocusable(false);
					
					searchInput.setPadding(inputPaddingLeft, 0, inputPaddingRight, 0);                	
					  
					InputMethodManager mgr = (InputMethodManager)this.
					getSystemService(Context.INPUT_METHOD_SERVICE);
					mgr.hideSoftInputFromWindow(searchInput.getWindowToken(), 0); 
					break;
				case API_CATEGORY_DEPTH:
					Logger.traceCall();
					parseResponse(rec);
					break;
				default:
					break;
			}
		}
	}
	
	private void initCategoryButtons() {
		// Button views are looked up by id offsets from R.id.category1, one per configured
		// category; ids with no view are skipped.
		categoryButtons = new LinearLayout[14];
		categoryHomeLayout.setOnClickListener(new CategorySubCloseClickListener(this));
		for (int i=0; i<AppsPlayUtil.getCategoryCount(); i++) {
			categoryButtons[i] =  (LinearLayout)findViewById(R.id.category1 + i);
			if (categoryButtons[i] != null) {
				categoryButtons[i].setVisibility(View.VISIBLE);
				categoryButtons[i].setOnClickListener(categoryClickListener);
				ImageView iconView = (ImageView)categoryButtons[i].findViewById(R.id.iconImageView);
				iconView.setImageResource(AppConfig.CategoryList.get(i).getSelectedIconRes());
				ImageView nameImageView = (ImageView)categoryButtons[i].findViewById(R.id.nameImageView);
				ImageView nameHorizonImageView = (ImageView)categoryButtons[i].findViewById(R.id.nameHorizonImageView);
				TextView nameView = (TextView)categoryButtons[i].findViewById(R.id.nameTextView);
				nameView.setText(getResources().getString(AppConfig.CategoryList.get(i).getNameRes()));
				
				// For two fixed category ids, one of the two name images is shown as well as the
				// text.
				if (AppConfig.CategoryList.get(i).getCategoryId().equals("70000000")) {
					nameImageView.setVisibility(View.VISIBLE);
				} else if (AppConfig.CategoryList.get(i).getCategoryId().equals("80000000")) {
					nameHorizonImageView.setVisibility(View.VISIBLE);
				}
				
				// The button whose category id matches categoryNid, ignoring case, is drawn as
				// selected.
				if (categoryNid.equalsIgnoreCase(AppConfig.CategoryList.get(i).getCategoryId())) {
					categoryButtons[i].setSelected(true);
				}
			}
		}
	}
		
    private void parseResponse(TransferRecord rec) {
    	// Both response types carry their parsed JSON object in rec.stats.error.
    	JSONObject resultObj = (JSONObject)rec.stats.error;
    	
        try {
			if ( rec.info.state == ApiEndpoint.API_SEARCH ) {
				JSONArray sourceJson;
				try {
					// A search response without contents_list is treated as an empty page, so the
					// paging fields are still read.
					sourceJson = resultObj.getJSONArray("contents_list");
				} catch (JSONException e1) {
					sourceJson = new JSONArray();
					e1.printStackTrace();
				}
    			// tpage and cpage arrive as strings. With tpage "3" and cpage "3", hasMorePages is
    			// false and the more button is hidden; with cpage "1" it is true.
    			totalPage = Integer.parseInt((String)resultObj.get("tpage"));
    			currentPage = Integer.parseInt((String)resultObj.get("cpage"));
    			if (totalPage == currentPage) {
    				hasMorePages = false;
    			} else {
    				hasMorePages = true;
    			}
    			fragmentList.get( tabDepth1 ).listView.setShowMoreButton(hasMorePages, false);
    			fragmentList.get( tabDepth1 ).listView.setLoadMoreListener(scrollListener);
    			// For example, a first page of 20 rows and a second of 7 give loadedCount 27.
    			pageRowCount = sourceJson.length();
    			// loadedCount accumulates across pages. A new search and onRestart on the search tab
    			// reset it to 0.
    			loadedCount += pageRowCount;
	        	
		    	ArrayList<ContentItem2> contentResultList;
		    	ArrayList<IdNamePair> imageSeeds;
		    	
		    	try {
		    		contentResultList = AppsPlayUtil.parseItemList(sourceJson);
		    		imageSeeds = new ArrayList<IdNamePair>();
			    	// Each row gets its installed flag, its download status from RequestDirector
			    	// (UNKNOWN when there is none) and an image seed keyed by its row position.
			    	for(int i = 0; i < contentResultList.size(); i++) {
			    		// Refresh 'progress circle' information
			    		contentResultList.get(i).setCheck(NetworkHelper.isPackageInstalled(contentResultList.get(i).getPackageName()));

			    		// Refresh 'download status'
			    		DownloadStatus tempDownloadStatus = RequestDirector.getDownloadState(contentResultList.get(i).getContentId());
			    		if( tempDownloadStatus != null )
			    		{
			    			contentResultList.get(i).setDownloadStatus(tempDownloadStatus);
			    		}
			    		else
			    		{
			    			contentResultList.get(i).setDownloadStatus(DownloadStatus.UNKNOWN);	
			    		}
			    		
			    		imageSeeds.add(new IdNamePair(i, contentResultList.get(i).getThumbnailUrl()));
			    	}
			    	RequestDirector.submitImageRequests(imageSeeds, getResponseHandler());
		    	} catch (Exception e) {
		    		e.printStackTrace();
		    		// If parsing fails, nothing is inserted, but the paging fields and loadedCount
		    		// above have already been updated.
		    		return;
		    	}

				// Rows go into the loader of the search tab.
				CategorySubPageHolder holder = fragmentList.get( tabDepth1 );
				holder.contentLoader.insertListAsync(0, contentResultList);
				
			} else if (rec.info.state == ApiEndpoint.API_CATEGORY_DEPTH) {
				// cate_list and banner_list are both required; if either is missing, the outer
				// catch ends the method with nothing inserted and no footer added.
				JSONArray sourceJson = resultObj.getJSONArray("cate_list");
				JSONArray bannerListJson = resultObj.getJSONArray("banner_list");
					
				Logger.traceCall();
				List<TitleSubtitleToggle> bannerDataList = parseBannerList(bannerListJson);
				Logger.traceCall(); 
				TitleSubtitleToggle m_BannerObj = new TitleSubtitleToggle();
				
				// Random
				if( bannerDataList != null )
				{
					int dataCnt = bannerDataList.size();
					Logger.traceCall();
					Random r = new Random(System.currentTimeMillis());
					
					Logger.traceCall();
					if( bannerDataList.size() > 0)
					{
						// Picks one banner at random. With an empty list, the default
						// TitleSubtitleToggle is used for both the image request and the footer
						// click.
						m_BannerObj = bannerDataList.get(Math.abs(r.nextInt(bannerDataList.size())));
					}
				}

				Logger.traceCall();
				Logger.traceCall();
				// The chosen banner image URL is added with id 0; the image branch of
				// onRequestPrepared only matches against the first entry of bannerList.
				bannerList.add(new IdNamePair(0, m_BannerObj.getSubtitle()));
				RequestDirector.submitImageRequests(bannerList, getResponseHandler());

				// An empty category list shows the empty layout and skips both the row insert and
				// the footer.
				if (sourceJson.length() == 0) {
					emptyLayout.setVisibility(View.VISIBLE);
				} else {
				
					ArrayList<ContentItem2> pageItemList = new ArrayList<ContentItem2>();
					ArrayList<IdNamePair> imageSeeds = new ArrayList<IdNamePair>();
						
					for (int i=0; i<sourceJson.length(); i++) {
						JSONObject obj = sourceJson.getJSONObject(i);
						String name;
						// A row missing any field is skipped, but seed ids follow JSON positions,
						// so later rows keep their original index i.
						try {
							ContentItem2 item = new ContentItem2();
			    			name = obj.getString("nid_nm");
			    			item.setCategoryName(name);
			    			item.setCategoryId(obj.getString("nid"));
			    			item.setContentCount(obj.getString("cid_count"));
			    			item.setThumbnailUrl(obj.getString("image_icon"));

							imageSeeds.add(new IdNamePair(i, item.getThumbnailUrl()));

							pageItemList.add(item);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					RequestDirector.submitImageRequests(imageSeeds, getResponseHandler());
					CategorySubPageHolder holder = fragmentList.get( tabDepth0 );
					holder.contentLoader.insertListAsync(0, pageItemList);
					// The footer opens the chosen banner when clicked and is appended below the
					// depth list.
					bannerFooter.setOnClickListener(new CategorySubItemClickListener(this, m_BannerObj));
					fragmentList.get(tabDepth0).listView.addFooterView(bannerFooter);
				}
			}
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
	
	/**
	 * Each banner keeps its image URL as subtitle, its link as title and whether the link is an
	 * app link as the checked flag. An entry missing a field ends the loop, and the entries parsed
	 * before it are returned.
	 */
	private static List<TitleSubtitleToggle> parseBannerList(JSONArray bannerArray) {
		List<TitleSubtitleToggle> bannerDataList = new ArrayList<TitleSubtitleToggle>();
		
		try {
			for(int i=0; i<bannerArray.length(); i++ )
			{
				// Basic information
				JSONObject jsonObj = bannerArray.getJSONObject(i);
				TitleSubtitleToggle bannerSet = new TitleSubtitleToggle();
				bannerSet.setSubtitle(jsonObj.getString("image_banner"));
				bannerSet.setTitle(jsonObj.getString("image_banner_link"));
				bannerSet.setChecked(AppsPlayUtil.isAppsPlayLink(jsonObj.getString("image_banner_link")));
				bannerDataList.add(bannerSet);
			}

			Logger.traceCall(); 
			Logger.traceCall(); 
			Logger.traceCall(); 
		}
		catch( Exception e )
		{
			e.getMessage();
			Logger.traceMark();
		}    		

		return bannerDataList;
	}

	@Override
	public final void onErrorWithRequest(Exception e, TransferRecord rec)
	{
		// Image failures are ignored. A non-image request that fails with anything other than
		// UploadException leaves the screen through goBackOrFinish, and an UploadException is
		// ignored.
		if (rec.info.state != ApiEndpoint.API_REQUEST_IMAGE) {
			if( !(e instanceof UploadException) && !( ((rec.info.state==ApiEndpoint.API_CONTENTS_WISH_ADD) ||
					 (rec.info.state==ApiEndpoint.API_CONTENTS_WISH_DEL)) && (e instanceof UploadException) ) )
			{
				goBackOrFinish();
			}
		}
	}
	
	@Override
	public final void onErrorRetry(Exception e, int requestType)
	{
	}

	@Override
	public final void onRequestResult( int requestType, TransferRecord rec)
	{
		// Any result reported here leaves the screen, except results for wish add, wish delete and
		// image requests.
		if ( (rec.info.state!=ApiEndpoint.API_CONTENTS_WISH_ADD) && 
			 (rec.info.state!=ApiEndpoint.API_CONTENTS_WISH_DEL) &&
			 (rec.info.state!=ApiEndpoint.API_REQUEST_IMAGE) )
		{
			goBackOrFinish();
		}
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
	{
    	menu.clear();

    	menu.findItem(-12345);
    	
    	// My page
    		menu.add(0, 0, 0, getString(R.string.option_menu_my_page));
    		
    	// My menu
        	menu.add(0, 1, 1, getString(R.string.option_menu_wish));
    		menu.add(0, 2, 2, getString(R.string.option_menu_gift));
    		
    	// Search/Setting
    		menu.add(0, 3, 3, getString(R.string.option_menu_search));
    		menu.add(0, 4, 4, getString(R.string.option_menu_setting));
    		
    		menu.getItem(0).setIcon(R.drawable.dialogicon_03mypage);
        	menu.getItem(1).setIcon(R.drawable.dialogicon_07wish);
    		menu.getItem(2).setIcon(R.drawable.dialogicon_04gift);		
        	menu.getItem(3).setIcon(R.drawable.dialogicon_06smartfinder);		
        	menu.getItem(4).setIcon(R.drawable.dialogicon_05setting);		
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				// Back key releases flagged as canceled are ignored. Inside a sub list, back
				// restores previousTab, hides the search UI and keyboard and stays on this screen;
				// otherwise the screen is left through goBackOrFinish.
				if ((event.getFlags() & KeyEvent.FLAG_CANCELED) == 0)
				{
					if ( inSubList ) {
						backPressed = true;
						progressLayout.setVisibility(View.GONE);
						inSubList = false;
						currentTab = previousTab;
						
				        searchInput.setVisibility(View.GONE);
				        inputBgLayout.setVisibility(View.GONE);
				        emptyLayout.setVisibility(View.GONE);
				        backgroundTextLayout.setVisibility(View.GONE);
				        searchCountView.setVisibility(View.GONE); 
				        searchTitleView.setVisibility(View.GONE);
				        
						updateTabVisibility();
								
						inSearchMode = false;
						InputMethodManager mgr = (InputMethodManager)CategorySubActivity.this.
						getSystemService(Context.INPUT_METHOD_SERVICE); 
						mgr.hideSoftInputFromWindow(searchInput.getWindowToken(), 0); 
						break;
					}
					goBackOrFinish();
				}
				break;
			default:
				break;
		}
		// Always returns false, so the key-up event is not reported as consumed.
		return false;
	}

	public final void updateTabVisibility()
	{
    	// A currentTab other than 0 or 1 leaves both lists unchanged.
    	if (currentTab == tabDepth0)
    	{
    		fragmentList.get(viewIndex0).listView.setVisibility(View.VISIBLE);
    		fragmentList.get(viewIndex1).listView.setVisibility(View.GONE);
		} 
    	else if( currentTab == tabDepth1 )
    	{
    		fragmentList.get(viewIndex0).listView.setVisibility(View.GONE);
    		fragmentList.get(viewIndex1).listView.setVisibility(View.VISIBLE);
		}
	}
	
    final void sendListAction(String iPackageName, String iAction, int iPercent, String iOwnerFlag, String iWishFlag)
    {
    	// Nothing happens without both a package name and an action.
    	if ( (iPackageName==null) || (iAction==null) )
    		return;
    	
    	for (int i = 0; i < 2; i++)
    	{
    		// Each tab's existing bundle for the package is updated rather than replaced, so
    		// earlier values survive. For example, sendListFlags(…, "Y", "N") followed by
    		// sendListProgress(…, 50) leaves a bundle with owner flag Y, wish flag N and percent
    		// 50. A tab without an adapter throws inside the try and is skipped.
    		Bundle bundle = getBundleForTab(i, iPackageName);
    		if ( bundle==null )
    			bundle = new Bundle();
    		
   			bundle.putString("BUNDLE_KEY_LIST_ACTION", iAction);
   			bundle.putInt("BUNDLE_KEY_LIST_PERCENT", iPercent);
        	if ( iOwnerFlag!=null )
        		bundle.putString("BUNDLE_KEY_LIST_OWNERFLAG", iOwnerFlag);
        	if ( iWishFlag!=null )
        		bundle.putString("BUNDLE_KEY_LIST_WISHFLAG", iWishFlag);
        	
        	try
        	{
        		CategorySubPageHolder holder = fragmentList.get( i );
        		holder.adapter.putBundle(iPackageName, bundle);
        	}
        	catch (Exception e)
        	{
        		e.toString();
        		Logger.traceCall();
        	}
    	}
    }
    
    /**
     * Returns null when the tab has no adapter or holds no bundle for the package; the exception
     * is swallowed.
     */
    private Bundle getBundleForTab(int index, String iPackageName)
    {
    	Bundle retBundle = null;

    	try
    	{
    		CategorySubPageHolder holder = fragmentList.get( index );
			retBundle = holder.adapter.getBundle(iPackageName);
    	}
    	catch (Exception e)
    	{
    		e.toString();
    		Logger.traceCall();
    	}
		
		return retBundle;
    }

    /**
     * Clears every per-package bundle held by the tab's adapter and does nothing when the tab has
     * no adapter.
     */
    private void releaseTab(int tabid)
    {
    	CategorySubPageHolder holder;
    	
    	holder = fragmentList.get( tabid );
    	if ( (holder!=null) && (holder.adapter!=null) )
    	{    
    		holder.adapter.clearBundles();
    	}
    }
    
    final void goBackOrFinish() {
		// entryType values 1 to 10, except 6, close every activity in the stack; any other value
		// closes only this one. For example, 3 closes all of them, while 0, 6 and 11 close just
		// this screen.
		if ((AppConfig.entryType > 0 && AppConfig.entryType < 11) && (AppConfig.entryType != 6)) {
			ActivityStackManager.getInstance().finishAllActivities();
		} else {
			finish();
		}
    }
	
}
