/*
 * Shows a two-column grid of categories with a banner image above it, both loaded from the server.
 * onCreate registers an account-delete receiver and sends the category request. onRequestPrepared
 * parses cate_list into the shared AppConfig.CategoryList and stores a banner entry. It then
 * builds the adapter through buildItems, which also submits the banner image request, and sizes
 * rows with layoutGrid. onResume rebuilds the grid whenever banner data is present and refetches
 * when the stored member number has changed.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.AppConfig;
import com.almero.app.appsplay.IdNamePair;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.MemberPrefs;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.list.ExGridList;
import com.almero.app.appsplay.ui.list.ThumbnailListAdapter;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.ui.content.CategoryItem;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.content.TitleSubtitleToggle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryMainActivity extends BaseActivity {
    /**
     * Member number read in onCreate; onResume compares it with the current one to detect an
     * account switch.
     */
    private String cachedAccountId;
    private LinearLayout emptyBackground, progressLayout;
    /**
     * Number of category cells, taken from AppsPlayUtil.getCategoryCount after a parsed reply; it
     * is 0 before that, so buildItems returns no cells.
     */
    private int categoryCount = 0;
    private ExGridList categoryGrid;
    private ThumbnailListAdapter categoryAdapter;
    
    /**
     * Holds TitleSubtitleToggle banner entries, of which only index 0 is read. A non-empty list
     * means a category reply has been applied; each applied reply appends one entry, and an
     * account switch clears the list.
     */
    public List bannerDataList = new ArrayList();
    
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver accountsDeleteReceiver = new AccountDeleteReceiver(this);
    AdapterView.OnItemClickListener itemClickListener = new CategoryItemClickListener(this);

    @Override
    public void onCreate(Bundle cMain) {
    	// Assigned before super.onCreate, so the value is already 1 while the base class creates.
    	activityId = 1; 
    	super.onCreate(cMain);
        setContentView(R.layout.categoryactivitynew_main);
        cachedAccountId = MemberPrefs.getInstance().getMno();
        IntentFilter iIntent = new IntentFilter();
        iIntent.addAction("com.almero.app.appsplay.APPSPLAY_ACCOUNTS_DELETE");
        this.registerReceiver(this.accountsDeleteReceiver, iIntent);
        
        Logger.traceCall();
        categoryGrid = (ExGridList)this.findViewById(R.id.categoryList);
        categoryGrid.setVisibility(View.VISIBLE);        
        this.progressLayout = ((LinearLayout)this.findViewById(R.id.main_progress_layout));
        this.emptyBackground = ((LinearLayout)this.findViewById(R.id.emptyBg));
        this.emptyBackground.setVisibility(View.GONE);
        // bannerDataList starts empty, so a newly created activity requests its categories here.
        if(bannerDataList.size() == 0) {
        	requestCategories();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When searchEnded is set, the grid is shown again with the empty background and progress
        // hidden, the adapter is refreshed if one exists, and the flag is reset.
        if(this.searchEnded) {
            this.emptyBackground.setVisibility(View.GONE);
            this.progressLayout.setVisibility(View.GONE);
            this.categoryGrid.setVisibility(View.VISIBLE);
            if(this.categoryAdapter != null) {
                this.categoryAdapter.notifyDataSetChanged();
            }
            this.searchEnded = false;
            String msg = "m_bSearchEnd =" + this.searchEnded;
            Logger.traceEntry();
        }

        if(bannerDataList != null && bannerDataList.size() > 0) {
        	Logger.traceCall();
        	Logger.traceCall();
        	// A new adapter is built on each resume that has data, and buildItems resubmits the
        	// banner image request each time. layoutGrid comes after setAdapter because it reads
        	// the grid's count and sets the row height on the new adapter.
        	this.categoryAdapter = new ThumbnailListAdapter(this, 30, buildItems());
        	this.categoryGrid.setAdapter(this.categoryAdapter);
        	this.categoryGrid.setOnItemClickListener(this.itemClickListener);        
        	layoutGrid();
        }
        
        /************************MultiAccound  ID 변경 후 갱신*************************/
   	 	String accountId = MemberPrefs.getInstance().getMno();
   	 	
   	 	// The cached number is updated before refetching so the next resume does not repeat the
   	 	// request. Clearing the banner list also stops later resumes from rebuilding the grid
   	 	// before the new reply arrives.
   	 	if (!cachedAccountId.equals(accountId)){
   	 		cachedAccountId = accountId;
   	 		if (bannerDataList != null)
   	 			bannerDataList.clear();
             this.requestCategories();
        }
    }
    
    @Override
    public boolean onKeyUp(final int Keycode,final KeyEvent event) {
        // Returns true only when Back, with bit 0x20 of the event flags clear, ends a search view.
        // A Back that finishes the activity falls through to default, so it and every other key
        // return false.
        boolean bRetValue = true;
        switch (Keycode) {
            case KeyEvent.KEYCODE_BACK:
                if((event.getFlags() & 0x0000020) == 0) {
                    if(this.searchEnded) {
                        this.emptyBackground.setVisibility(View.GONE);
                        this.progressLayout.setVisibility(View.GONE);
                        this.categoryGrid.setVisibility(View.VISIBLE);
                        if(this.categoryAdapter !=null) {
                            this.categoryAdapter.notifyDataSetChanged();
                        }
                        this.searchEnded = false;
                        String msg = "jstest120412  -2 m_bSearchEnd =" + this.searchEnded;
                        Logger.traceEntry();
                        break;
                    }
                    this.finish();
                }
            default:
                bRetValue = false;
                break;
        }
        return bRetValue;
    }
    
    /**
     * Shows the progress layout and sends one API_CATEGORY_MAIN request to this activity's
     * response handler, adding uid and mno only when AppsPlayUtil.isBdCatalog is true;
     * onRequestPrepared hides the progress again.
     */
    private void requestCategories() {
        Logger.traceCall();
        // 프로그레스바 시작
        this.progressLayout.setVisibility(View.VISIBLE);
        // 카테고리 아이템 요청
        TransferRecord record = new TransferRecord();
        record.info.state = ApiEndpoint.API_CATEGORY_MAIN;
        record.info.handler = getResponseHandler();
        
        if(AppsPlayUtil.isBdCatalog()){
            Logger.traceCall();
            String uid = MemberPrefs.getInstance().getUserId();
            String mno = MemberPrefs.getInstance().getMno();
            record.info.params.put("uid", uid);
            record.info.params.put("mno",mno);
        }

        PartList part = new PartList();
        part.addPart(record);
        RequestDirector.dispatch(part);
    }
    
    /**
     * Makes one cell per AppConfig.CategoryList entry up to categoryCount, so the list must hold
     * at least that many. With 7 categories, the odd count adds one empty ContentItem2, giving 8
     * cells in 4 full rows.
     */
    private ArrayList buildItems() {
        ArrayList categoryList = new ArrayList();
        ArrayList<IdNamePair> arrImageURL = new ArrayList<IdNamePair>();
        TitleSubtitleToggle titleSubtitleToggle = new TitleSubtitleToggle();
        for(int i = 0; i < this.categoryCount; i++) {
            ContentItem2 categoryItem = new ContentItem2();
            categoryItem.setCategoryFullName(getResources().getString(((CategoryItem) AppConfig.CategoryList.get(i)).getNameRes()));
            categoryItem.setCategoryId(((CategoryItem) AppConfig.CategoryList.get(i)).getCategoryId());
            categoryItem.setCategoryIcon(((CategoryItem) AppConfig.CategoryList.get(i)).getPressedIconRes());
            categoryList.add(categoryItem);
        }
        
        if(this.categoryCount%2 == 1) { // 홀수개일 때
            ContentItem2 categoryItem = new ContentItem2(); // 빈 칸을 채우기 위해 추가
            categoryList.add(categoryItem);
        }
        
        // The banner's subtitle, taken from event_image_path, is requested as an image under id 0,
        // and the reply comes back to onRequestPrepared as API_REQUEST_IMAGE.
        if(bannerDataList != null &&  bannerDataList.size() > 0) {
        	titleSubtitleToggle = (TitleSubtitleToggle)bannerDataList.get(0);
            arrImageURL.add(new IdNamePair(0, titleSubtitleToggle.getSubtitle()));
            final String msg = "arrImageURL="+arrImageURL.size();
            Logger.traceCall();
            // 이미지 요청
            RequestDirector.submitImageRequests(arrImageURL, getResponseHandler());
        }
        return categoryList;
    }
    
     @Override
     public final void onErrorWithRequest(Exception e, TransferRecord record) {
         // Image failures are ignored; other failures cancel this handler's requests and close the
         // activity.
         if((ApiEndpoint)record.info.state != ApiEndpoint.API_REQUEST_IMAGE) {
             RequestDirector.cancelRequests(getResponseHandler());
             this.finish();
         }
     }
     
     @Override
     public final void onErrorRetry(Exception e, int requestId) {
         // A retry notice closes the activity for any endpoint.
         this.finish();
     }
     
     @Override
     public final void onRequestResult(int type, TransferRecord record) {
    	 if((ApiEndpoint)record.info.state != ApiEndpoint.API_REQUEST_IMAGE) {
    		 this.finish();
         }
     }
    
    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // Items are added in order 0 to 4 after clearing, so the getItem positions used for icons
        // match their ids.
        menu.clear();
        menu.findItem(-12345);
        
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
        return super.onCreateOptionsMenu(menu);
    } // onCreateOptionsMenu end
    
    /**
     * Divides the height left after the status bar, the main activity's tab widget, the banner,
     * the empty-logo block and one pixel per row plus one among the rows. View heights are from
     * the last layout pass, so views not yet laid out count as 0.
     */
    private void layoutGrid() {
        LinearLayout emptyBgBottomLayout = (LinearLayout)findViewById(R.id.emptyLogoLayout);
        LinearLayout bannerLayout = (LinearLayout)findViewById(R.id.bannerLayout);
	    int deviceHeight = getWindowManager().getDefaultDisplay().getHeight();    	    
        int listCount = this.categoryGrid.getCount();
        
        Rect r = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(r);
        int statusBarHeight = r.top;    //Status Bar 높이
        
        final int margin = 3;       //項目ごとに引く余白
        final int colNum = 2;       //フィクスド列数
        int tabWidgetHeight = 0;
        int gridHeight = 0;
        int autoHeight =0;
        int itemHeight = 0;
        
        MainActivity mainActivity = (MainActivity)(ActivityStackManager.getInstance().findMainActivity());
        if (mainActivity != null) {
            TabHost tabHost = mainActivity.getTabHost();
            if (tabHost != null) {
                if (tabHost.getTabWidget() != null) {
                    tabWidgetHeight = tabHost.getTabWidget().getHeight();
                }
            }
        }
        
        // Six or fewer cells show the empty-logo block and subtract its height; more cells hide it
        // and subtract nothing.
        if(listCount <= 6) { 
        	emptyBgBottomLayout.setVisibility(View.VISIBLE);
            autoHeight = emptyBgBottomLayout.getHeight();
            
        } else {
                emptyBgBottomLayout.setVisibility(View.GONE);
                autoHeight = 0;
        }
        
        // Worked example: height 800, status bar 25, tab widget 60, 8 cells so no logo, and banner
        // 100 give 800 - 25 - 60 - 0 - 100 - (8/2 + 1) = 610.
        gridHeight = deviceHeight - statusBarHeight - tabWidgetHeight - autoHeight
                                         - bannerLayout.getHeight() - (listCount/colNum + 1);
        
        if(gridHeight > 0) {    
            if(listCount <= 0) {
                itemHeight = 0;
            } else {
                // Continuing, rows = 8/2 + 8%2 = 4, so 610/4 - 3 = 149, and since 610 < 800 one is
                // added, giving 150. A zero count or a non-positive gridHeight leaves the height
                // at 0.
                itemHeight = (gridHeight/(listCount/colNum + listCount%colNum)) - margin;
                if((gridHeight) < 800) {
                    itemHeight = itemHeight +1;
                }
            }       
        }
        
        // Both callers assign categoryAdapter just before calling.
        this.categoryAdapter.setRowHeight(itemHeight);
    }
    
    @Override
    protected final void onRequestPrepared(TransferRecord record) {
        // The reply travels in record.stats.error: a JSONObject for the category request and a
        // Bitmap for the banner image; other endpoints pass through the switch untouched.
        ApiEndpoint endpoint = (ApiEndpoint)record.info.state;
        JSONObject response;
        switch(endpoint) {
            case API_CATEGORY_MAIN:
                response = (JSONObject)record.stats.error;
                try {
                    JSONArray cateArry = response.getJSONArray("cate_list");
                    // Only a non-empty cate_list replaces the shared category list and adds a
                    // banner entry; an empty one keeps the previous list and categoryCount.
                    if(cateArry.length() > 0) {
                    	if(AppsPlayUtil.getCategoryCount() > 0)
                    	{
                    	    AppConfig.CategoryList.clear();
                    	}
                    	AppConfig.CategoryList = new ArrayList<CategoryItem>();
                    	        
                        for(int i =0; i < cateArry.length(); i++) {
                            JSONObject obj = cateArry.getJSONObject(i);
                            // Entries whose nid fails isCategoryVisible are dropped, so
                            // CategoryList can be shorter than cate_list.
                            if (AppsPlayUtil.isCategoryVisible(obj.getString("nid"))) {
                                AppConfig.CategoryList.add(new CategoryItem(obj.getString("nid"),
                                obj.getString("last_cate_yn")));
                            }
                            
                        }
                        
                    	TitleSubtitleToggle bannerData;
                        bannerData = new TitleSubtitleToggle();
                        
                        // Missing or null keys leave that banner field unset; the entry is
                        // appended either way.
                        if (response.isNull("event_image_path") == false) {
                        	bannerData.setSubtitle(response.getString("event_image_path"));
                        }
                    
                    	if (response.isNull("event_link_url") == false) {
                    		bannerData.setTitle(response.getString("event_link_url"));
                    	}
                        
                        bannerDataList.add(bannerData);
                        this.categoryCount = AppsPlayUtil.getCategoryCount();
                        Logger.traceCall();
                        String msg = "bannerDataList size is: " + bannerDataList.size();
                        Logger.traceCall();
                    }
                } catch (Exception e) {
                    // A missing cate_list or any parse failure is only logged; the grid below is
                    // still built from whatever CategoryList and categoryCount already held.
                    String msg = e.getMessage();
                    Logger.traceMark();
                }
                
                // Runs after every category reply, parsed or not.
                Logger.traceCall();
                this.categoryAdapter = new ThumbnailListAdapter(this, 30, buildItems());
                this.categoryGrid.setAdapter(this.categoryAdapter);
                this.categoryGrid.setOnItemClickListener(this.itemClickListener);        
                this.progressLayout.setVisibility(View.GONE);
                layoutGrid();
                this.isLoading = false;
                break;
                
            case API_REQUEST_IMAGE:
                // The bitmap from the image request becomes the banner, and a click listener built
                // with this activity is attached.
                Object temp = record.stats.error;
                Bitmap bmp = (Bitmap) temp;
                ImageView bannerImage = (ImageView)findViewById(R.id.bannerImage);
                bannerImage.setImageBitmap(bmp);
                bannerImage.setOnClickListener(new CategoryHeaderClickListener(this));
                break;
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so any failure is only logged before the base class is destroyed.
        try {
            this.unregisterReceiver(this.accountsDeleteReceiver);
        } catch (Exception e) {
            Logger.traceCall();
        }
        super.onDestroy();
    }
    /**
     * Cleared by onResume and by Back once the grid has been restored.
     */
    private boolean searchEnded = false;
    /**
     * Public flag cleared after each category reply has been applied.
     */
    public boolean isLoading = false;
}
