/*
 * Shows a developer's profile page: a header with name, visit count, rating and thumbnail, an
 * optional description block, and a paged list of that developer's contents. loadDeveloperPage
 * dispatches a brand-page request for the seller code in the launching intent and the page in
 * pageToLoad. onRequestPrepared reads the page counters and profile fields, requests the header
 * image, and hands the item array to parseContentList, which builds ContentItem2 rows and inserts
 * them into contentAdapter asynchronously. Header views and the load-more listener are added only
 * while the list is still empty, and the package-level static helpers give companion classes
 * access to the per-item state bundles and the more button.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.IdNamePair;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.comp.ExEllipsizingTextView;
import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.content.ScreenId;
import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;
import com.almero.app.appsplay.ui.list.ExList;
import com.almero.app.appsplay.ui.view.DetailTopView;
import com.almero.app.appsplay.ui.view.TitleBarView;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.DesignHomeLauncher;
import com.almero.app.appsplay.util.MemberPrefs;
import com.almero.app.appsplay.util.ToastType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeveloperPageActivity extends BaseActivity
{
	/**
	 * Store for this screen's rows; parsed items are inserted into it, it is also set as the
	 * request's result target, and it is closed in onDestroy.
	 */
	ContentDatabase contentAdapter;
	/**
	 * List adapter over the store's cursor, null until a cursor is available; it holds the
	 * per-item state bundles read and written by putListBundle and getListBundle.
	 */
	BaseCursorListAdapter contentHelper;
	ExList contentList;
	private String developerName;
	private String visitCount;
	private String description;
	private Float famePoint; //평점
	private DetailTopView developerHeader;
	/**
	 * Page count from the last brand-page response ("tpage"), 0 when missing or unparsable;
	 * compared with currentPage to decide whether the more button shows.
	 */
	int totalPage;
	/**
	 * Page number echoed by the last response ("cpage"); while it is still 0, a failed or finished
	 * brand-page request closes the activity.
	 */
	int currentPage;
	int pageToLoad; // 로드 직전에 취합된 정보로 생성된 페이지번호.
	/**
	 * Login state captured on every prepared response, so onRestart can tell whether a login or
	 * logout happened in between.
	 */
	private boolean wasLoggedIn;
	Handler handler;
	/**
	 * Registered for download, install, theme and wish broadcasts in onCreate and unregistered in
	 * onDestroy.
	 */
	BroadcastReceiver contentReceiver;

    /**
     * Fields are set up before onCreate so that the first load asks for page 1 with empty profile
     * text and a zero rating.
     */
    public DeveloperPageActivity ()
	{
		contentAdapter = new ContentDatabase(ScreenId.DEVELOPER_ITEM);
		contentHelper = null;
        developerName = "";
        visitCount = "";
        description = "";
        famePoint = 0.0f;
        totalPage = 0;
        currentPage = 0; // 0이면 아직 호출 하지 않은것.
        pageToLoad = 1; // 일단 첫페이지부터
        handler = new DeveloperPageHandler(this);
        contentReceiver = new DeveloperPageReceiver(this);
	}

	// Creates the list adapter for a loaded cursor, or null when there is none.
	static BaseCursorListAdapter createListHelper(DeveloperPageActivity activity, Cursor cursor)
	{
		return cursor != null ? new DeveloperPageAdapter(activity, activity, cursor) : null;
	}

	/**
	 * Stores a progress percent for one item; null flags leave any flags already in the bundle
	 * unchanged.
	 */
	static void putProgressBundle(DeveloperPageActivity activity, String a_strKey, String a_strAction, int a_nPercent)
	{
		activity.putListBundle(a_strKey, a_strAction, a_nPercent, null, null);
	}

	/**
	 * Stores owner and wish flags for one item with the percent reset to 0.
	 */
	static void putFlagBundle(DeveloperPageActivity activity, String a_strKey, String a_strAction,
			String ownerFlag, String wishFlag)
	{
		activity.putListBundle(a_strKey, a_strAction, 0, ownerFlag, wishFlag);
	}

	// Shows the "more" button only while further pages remain.
	static void updateMoreButton(DeveloperPageActivity activity)
	{
		// For example, totalPage 3 and currentPage 2 show the button, while 3 and 3 hide it.
		if (activity.totalPage > activity.currentPage)
			activity.contentList.setShowMoreButton(true, false);
		else
			activity.contentList.setShowMoreButton(false, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		activityId = 11;
		super.onCreate(savedInstanceState);

        // The listener is attached before startDefaultAction so that no callback from starting the
        // store is missed.
        contentAdapter.setListener(new DeveloperLoaderCallbacks(this));
		contentAdapter.startDefaultAction(0);

		setContentView(R.layout.developerpageactivity_main);

        // Every download, install and theme-registration status, plus theme deletion, billing
        // completion and wish changes, is routed to contentReceiver.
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
        filter.addAction("com.almero.app.appsplay.THEME_IS_DELETED".toString());
        filter.addAction("com.almero.app.appsplay.billingcomplete");
        filter.addAction("com.almero.app.appsplay.br_wish_change");

		// Must stay paired with the unregisterReceiver call in onDestroy.
		registerReceiver(contentReceiver, filter);

        // The title bar is added with width -1 (MATCH_PARENT) and height -2 (WRAP_CONTENT).
        TitleBarView titleBar = new TitleBarView(this, getString(R.string.detailappview_developer_viewprofile));
        ((LinearLayout)findViewById(R.id.top_layout)).addView(titleBar, -1, -2);
		
		contentList =  (ExList)findViewById(R.id.MainListView);
		contentList.setDividerHeight(0);
        
        // First request, for page 1.
        loadDeveloperPage();
	}

    @Override
    protected void onRestart()
    {
        super.onRestart();

        // The request sends the member number, so per-member fields such as the wish and owner
        // flags change when the login changes; in that case the list is reloaded.
        boolean currentLogin = AppsPlayUtil.isLoggedIn();
        // 이미 디테일뷰에 있다가 다른탭의 로그인 프로세스를 거쳤을 경우...
        if (currentLogin != wasLoggedIn ||
            ! AppsPlayUtil.isVegaIdSameAsAppsPlayId())
        {
            // Restarting at page 1 makes parseContentList discard the rows and bundles already
            // shown.
            pageToLoad = 1;
            loadDeveloperPage();
        }
    }

	@Override
	protected void onDestroy()
	{
		// Releases the adapter's cursor and the store, then the receiver, in that order.
		super.onDestroy();
		if(contentHelper != null && contentHelper.getCursor() != null)
			contentHelper.getCursor().close();
		if(contentAdapter != null)
			contentAdapter.close();
		if(contentReceiver != null)
			unregisterReceiver(contentReceiver);
	}

	final void loadDeveloperPage()
	{
		// The full-screen progress layout is used only for the first page; later pages are
		// requested through the list's more button.
		if (pageToLoad == 1)
		    findViewById(R.id.main_progress_layout).setVisibility(View.VISIBLE);

		Intent intent = getIntent();
		// Seller code passed by the opener, for example EventWebActivity.onMessage; without it no
		// request is sent.
		String nowSellerCode = intent.getStringExtra("CONTENT_SELLER_MNO");
		if (nowSellerCode != null && nowSellerCode.length() != 0)
		{
	        TransferRecord oRecord = new TransferRecord();
	        oRecord.info.state = ApiEndpoint.API_CONTENTS_BRANDPAGE;
	        oRecord.info.params.put("developer_mno", nowSellerCode);
	        // Pages are requested 20 rows at a time, with the member number and device id so that
	        // the server can fill in per-member flags.
	        oRecord.info.params.put("cpage", Integer.toString(pageToLoad));
	        oRecord.info.params.put("rows", "20");
	        oRecord.info.params.put("mno", MemberPrefs.getInstance().getMno());
	        oRecord.info.params.put("device_id", AppsPlayUtil.getDeviceId());
	        // The response is delivered through this activity's handler to onRequestPrepared,
	        // onErrorWithRequest or onRequestResult.
	        oRecord.info.handler = getResponseHandler();
	        oRecord.info.result = contentAdapter;

	        // 루트로그인도 체크.
	        if ( ! AppsPlayUtil.isVegaIdSameAsAppsPlayId())
		        oRecord.info.done = true;

	        PartList oList = new PartList();
	        oList.addPart(oRecord);
	        // Dispatch is asynchronous; this method returns before any response arrives.
	        RequestDirector.dispatch(oList);
		}
		else
		{
			ToastType.showToast(ToastType.DEFAULT_TYPE, Toast.LENGTH_SHORT,
					"Not available.");
		}
	}

    private void parseContentList(JSONObject oJson)
    {
    	// currentPage has already been set from the response, so a page-1 response arriving while
    	// rows are shown (a reload) restarts the store and clears the per-item bundles instead of
    	// appending to the old rows.
    	if (contentList.getCount() != 0 && currentPage == 1)
		{
			contentAdapter.startDefaultAction(0);
			contentHelper.clearBundles();
		}
        
        ArrayList<ContentItem2> thumbsList = new ArrayList<ContentItem2>();

        try
        {
            // getJSONArray and each getString throw when a key is missing; the catch below then
            // drops the whole page, because rows are inserted only after the loop and image
            // requests are never submitted.
            JSONArray oArray = oJson.getJSONArray("developer_cont_list");
            final int length = oArray.length();

            // Each thumbnail request is keyed by the item's index within this response, not by its
            // position in the whole list.
            ArrayList<IdNamePair> imgReqList = new ArrayList<IdNamePair>();
            for (int i=0; i<length; i++)
            {
                JSONObject oItem  = oArray.getJSONObject(i);
                ContentItem2 contentInfo = new ContentItem2();
                contentInfo.setDescription(oItem.getString("description"));
                contentInfo.setCategoryId(oItem.getString("nid"));
                contentInfo.setContentId(oItem.getString("cid"));
                contentInfo.setCategoryName(oItem.getString("nid_nm"));
                contentInfo.setCategoryFullName(oItem.getString("nid_nm_full"));
                contentInfo.setOriginalPrice(oItem.getString("price_ori"));
                contentInfo.setSalePrice(oItem.getString("price_sale"));
                contentInfo.setRating(oItem.getString("rating"));
                contentInfo.setSummary(oItem.getString("summary"));
                contentInfo.setContentName(oItem.getString("cid_nm"));
                contentInfo.setKindType(oItem.getString("kind_type"));
                contentInfo.setSellerNo(oItem.getString("seller_no"));
                contentInfo.setSellerName(oItem.getString("seller_name"));
                contentInfo.setVersionCode(oItem.getString("version_code"));
                contentInfo.setWishFlag(oItem.getString("me_wish_yn"));
                contentInfo.setThumbnailUrl(oItem.getString("image_icon"));
                contentInfo.setPackageTotalCount(oItem.getString("package_tot_count"));
                contentInfo.setPackageName(oItem.getString("package_name"));
                contentInfo.setPackageGubunCode(oItem.getString("package_gubun_cd"));
                contentInfo.setPermissionGrade(oItem.getString("grade"));
                contentInfo.setDownloadCount(oItem.getString("down_cnt"));
        		contentInfo.setPlusFlag(oItem.getString("plus_yn"));
                contentInfo.setContentType(oItem.getString("ctype"));
                contentInfo.setExternalDownUrl(oItem.getString("external_down_url"));

                contentInfo.setDownloadFlag(oItem.getString("down_yn"));
                contentInfo.setInstallFlag(oItem.getString("install_yn"));
                contentInfo.setOwnerFlag(oItem.getString("owner_yn"));
                contentInfo.setGiftType(oItem.getString("gift_type"));
                contentInfo.enableDeveloperPage();

                // Installed state is read from the device by package name, and theme items that
                // are already installed are marked as registered.
                contentInfo.setCheck(NetworkHelper.isPackageInstalled(contentInfo.getPackageName()));
                if (DesignHomeLauncher.isThemeItem(contentInfo)
                    && DesignHomeLauncher.isInstalledThemeItem(contentInfo))
                    contentInfo.setThemeRegist(true);

                // Picks up any download already in progress for this content id, so a row shows
                // its current state even when the download was started on another screen;
                // otherwise UNKNOWN.
                DownloadStatus status = RequestDirector.getDownloadState(contentInfo.getContentId());

                if (status != null)
                    contentInfo.setDownloadStatus(status);
                else
                    contentInfo.setDownloadStatus(DownloadStatus.UNKNOWN);

                try {
                    imgReqList.add(new IdNamePair(i, contentInfo.getThumbnailUrl()));
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }

                thumbsList.add(contentInfo);
            }

            // An empty page inserts nothing, although the image request call below still runs.
            if(thumbsList.size() > 0)
            {
            	contentAdapter.insertListAsync(0, thumbsList);
            }

            RequestDirector.submitImageRequests(imgReqList, getResponseHandler());
        }
        catch (Exception oException)
        {
            // Parsing errors are only logged; the list keeps whatever it had before.
            String strLog = "Exception : " + oException.getLocalizedMessage();
            Logger.traceCall();
        }

    }
    
	@Override
	protected final void onRequestPrepared(TransferRecord a_oRecord)
	{
		// Captured before the endpoint switch, so every response type refreshes it.
		wasLoggedIn = AppsPlayUtil.isLoggedIn();

		try
		{
			switch ((ApiEndpoint)a_oRecord.info.state)
			{
				case API_CONTENTS_BRANDPAGE:
	                // The parsed response body is carried on the record and cast to a JSONObject.
	                JSONObject oJson = (JSONObject)a_oRecord.stats.error;
                    try
                    {
                        // Each counter falls back to 0 on a missing or non-numeric value, for
                        // example tpage "3" gives 3 and tpage "" gives 0.
                        totalPage = Integer.parseInt(oJson.getString("tpage"));
                    }
                    catch (Exception oException)
                    {
                        String strLog = "Exception : " + oException.getLocalizedMessage();
                        Logger.traceCall();
                        totalPage = 0;
                    }
                    try
                    {
                        currentPage = Integer.parseInt(oJson.getString("cpage"));
                    }
                    catch (Exception oException)
                    {
                        String strLog = "Exception : " + oException.getLocalizedMessage();
                        Logger.traceCall();
                        currentPage = 0;
                    }
	                // A missing name, visit count or description throws JSONException, skipping
	                // the rest of this case and showing the error dialog below.
	                developerName = oJson.getString("developer_name");
	                visitCount = oJson.getString("visit_count");
	                description = oJson.getString("description");
	                
	                // firstId -1 marks this image as the header thumbnail; it is requested again
	                // with every page response.
	                String thumbnailUrl = oJson.getString("image_icon");
		            TransferRecord oImageRecord = new TransferRecord();
		            oImageRecord.info.state = ApiEndpoint.API_REQUEST_IMAGE;
		            oImageRecord.info.url = thumbnailUrl;
		            oImageRecord.info.firstId = -1;
		            requestData(oImageRecord);

                    try
                    {
                        // A missing or unparsable rating shows as 0.
                        famePoint = Float.parseFloat(oJson.getString("fame_point"));
                    }
                    catch (Exception oException)
                    {
                        String strLog = "Exception : " + oException.getLocalizedMessage();
                        Logger.traceCall();
                        famePoint = 0.0f;
                    }
	                
	                // Must run after currentPage is set, because its page-1 reload check reads it.
	                parseContentList(oJson);
	                
	                // While the list is still empty, as on the first response, the header views
	                // and load-more listener are created; later pages only refresh the adapter.
	                if (contentList.getCount() == 0)
	                {
		                developerHeader = new DetailTopView(this);
		                developerHeader.setTitle(developerName);
		                developerHeader.setSubtext1(String.format(
		                		this.getString(R.string.developerpageactivity_visited), visitCount));
		                developerHeader.setRating(famePoint);
		                developerHeader.setOnClickListener(null);
		                
		                contentList.addHeaderView(developerHeader);
		                
		                // The description block is added only when the description contains
		                // non-whitespace text.
		                if (description.trim().length() > 0)
		                {
			                ExList mHeaderListView = contentList;
			                LayoutInflater modeInflater = LayoutInflater.from(this);
			                LinearLayout descriptionLayout = (LinearLayout)modeInflater.inflate(
			                		R.layout.developeractivity_description, null);
			                ExEllipsizingTextView descriptionText = (ExEllipsizingTextView)descriptionLayout.findViewById(R.id.description);
			                descriptionText.setText(description);
			                // Seven lines is the same limit the pre-draw check below compares
			                // against.
			                descriptionText.setMaxLines(7);
			                ImageView more = (ImageView)descriptionLayout.findViewById(R.id.description_more);
			                
			                // The expand arrow is kept only when the text needs more than the 7
			                // visible lines. The line count is known only once the text is laid
			                // out, so it is read just before the description is first drawn.
			                descriptionText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			                public boolean onPreDraw() {
			                // Removed on the first call so that the line count check runs once.
			                descriptionText.getViewTreeObserver().removeOnPreDrawListener(this);
			                if (descriptionText.getLineCount() > 7 )
		                	{ 
			                	more.setOnClickListener(new ExpandTextClickListener(DeveloperPageActivity.this, descriptionText));
		                	}
			                else
		                	{ 
			                	more.setVisibility(View.GONE);
		                	}
			                // Returning true lets the current draw proceed.
			                return true;
			                }
			                });
			                TextView noticeTitleView = (TextView)descriptionLayout.findViewById(R.id.list_title);
			                noticeTitleView.setText(R.string.developerpageactivity_other_goods);
			                mHeaderListView.addHeaderView(descriptionLayout);
		                }

		                contentList.setLoadMoreListener(new DeveloperPageRefreshListener(this));
		                contentList.setMoreButtonText(getString(R.string.developerpageactivity_showmore));
	                }
	                else
	                	contentHelper.notifyDataSetChanged();

					break;
				case API_REQUEST_IMAGE:
					// firstId -1 identifies the header image requested above; every other image is
					// a row thumbnail.
					if (a_oRecord.info.firstId == -1)
					{
						// This will be the image of the top view.
						Bitmap oBitmap = (Bitmap)a_oRecord.stats.error;
						// Each side is divided by the integer factor that brings it nearest to 140
						// without going below it, for example width 300 gives factor 2 and width
						// 150, width 450 gives factor 3 and width 150, and width 100 gives factor
						// 0 and stays 100; sides are scaled independently, so 300x500 becomes
						// 150x166.
						int widthScale = oBitmap.getWidth() / 140;
			    		int heightScale = oBitmap.getHeight() / 140;
			    		if(widthScale > 0)
			    		{
			    			widthScale = oBitmap.getWidth() / widthScale;
			    		}
			    		else
			    		{
			    			widthScale = oBitmap.getWidth();
			    		}
			    		if(heightScale > 0)
			    		{
			    			heightScale = oBitmap.getHeight() / heightScale;
			    		}
			    		else
			    		{
			    			heightScale = oBitmap.getHeight();
			    		}
			    		oBitmap = Bitmap.createScaledBitmap(oBitmap , widthScale, heightScale , true);
		                developerHeader.setThumbnail(oBitmap, false);
					}
					else
					{
						if(contentHelper != null)
						{
							// Redraws the rows so that newly arrived thumbnails appear.
							contentHelper.notifyDataSetChanged();
						}
					}
					
					break;
				case API_CONTENTS_WISH_ADD:
				{
					ToastType.showToast(ToastType.DEFAULT_TYPE, Toast.LENGTH_SHORT,
								this.getString(R.string.detailcommonview_wish_ok));

					break;
				}
	            case API_CONTENTS_WISH_DEL:
	            {
                    ToastType.showToast(ToastType.DEFAULT_TYPE, Toast.LENGTH_SHORT,
                                this.getString(R.string.detailcommonview_wish_del));

                    break;
	            }
			}
		}
		catch (JSONException oException)
	    {
	    	// Route 0 is the same route onErrorRetry treats as a reason to finish.
	    	showErrorDialog(oException, 0);
	    }
	}

	@Override
	public final void onErrorWithRequest(Exception a_oException,
			TransferRecord a_oRecord)
	{
		switch ((ApiEndpoint)a_oRecord.info.state)
		{
			case API_CONTENTS_BRANDPAGE:
				// A failure before any page has arrived closes the page; failures on later pages
				// keep the rows already shown.
				if ( currentPage == 0 )
				    finish();
				break;
		}
	}

	@Override
	public final void onErrorRetry(Exception a_oException, int route)
	{
		Logger.traceEntry();
		if (route == 0)
		{
			finish();
		}
	}

	@Override
	public final void onRequestResult(int route, TransferRecord a_oRecord)
	{
		switch ((ApiEndpoint)a_oRecord.info.state)
		{
			case API_CONTENTS_BRANDPAGE:
			    // Finishing with no page received (currentPage still 0) closes the screen the same
			    // way as an error does.
			    if ( currentPage == 0 )
			        finish();

				break;
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The menu is rebuilt on every call with five items whose ids and orders run from 0 to 4;
		// the icons are set by position, so they follow the order of the add calls.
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
	}

	/**
	 * Creates or updates the state bundle for one list item; a null key or action is ignored, the
	 * action and percent are always written, and the owner and wish flags only when they are not
	 * null.
	 */
	final void putListBundle(String a_strKey, String a_strAction, int a_nPercent, String oAddedString, String wishFlag)
	{
		if(a_strKey == null || a_strAction == null)
		{
            return;
		}

		Bundle bundle = getListBundle(a_strKey);

		if(bundle == null)
		{
			bundle = new Bundle();
			bundle.putString("BUNDLE_KEY_LIST_ACTION", a_strAction);
			bundle.putInt("BUNDLE_KEY_LIST_PERCENT", a_nPercent);

			if(oAddedString != null)
				bundle.putString("BUNDLE_KEY_LIST_OWNERFLAG", oAddedString);

			if(wishFlag != null)
				bundle.putString("BUNDLE_KEY_LIST_WISHFLAG", wishFlag);

			try
			{
				// If the adapter is not yet created or the put fails, the error is only logged and
				// the state is lost.
				contentHelper.putBundle(a_strKey, bundle);
			}
			catch (Exception e)
			{
				e.toString();
				Logger.traceCall();
			}
		}
		else
		{
			bundle.putString("BUNDLE_KEY_LIST_ACTION", a_strAction);
			bundle.putInt("BUNDLE_KEY_LIST_PERCENT", a_nPercent);

			if(oAddedString != null)
				bundle.putString("BUNDLE_KEY_LIST_OWNERFLAG", oAddedString);

			if(wishFlag != null)
				bundle.putString("BUNDLE_KEY_LIST_WISHFLAG", wishFlag);
		}
	}

	/**
	 * Returns null both when the key has no bundle and when reading from the adapter throws, for
	 * example while contentHelper is still null.
	 */
	private Bundle getListBundle(String a_strKey)
	{
		Bundle bundle = null;

		try
		{
			bundle = contentHelper.getBundle(a_strKey);
		}
		catch (Exception e)
		{
			e.toString();
			Logger.traceCall();
		}

		return bundle;
	}
}
