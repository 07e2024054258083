/*
 * Shows the member's wish list page by page and keeps its rows in step with download, install,
 * theme, billing and wish-change broadcasts. requestWishList asks for page currentPage with 20
 * rows. onRequestPrepared reads the reply's paging fields and passes the list to bindWishList,
 * which adds install, theme and download state to each parsed item, queues thumbnail requests and
 * hands the items to listLoader. Per-row action, progress and owner flag are kept in Bundles that
 * the adapter holds by content ID, written through updateListBundle. onDestroy closes the cursor
 * and the loader, clears the bundles and unregisters the receiver.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.IdNamePair;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.UploadException;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.network.net.MultipartRequest;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.content.LoadCallback;
import com.almero.app.appsplay.ui.content.ScreenId;
import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;
import com.almero.app.appsplay.ui.list.ExList;
import com.almero.app.appsplay.ui.list.ListCallback;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.ui.manager.AppItemStateUpdater;
import com.almero.app.appsplay.ui.view.TitleBarView;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.DesignHomeLauncher;
import com.almero.app.appsplay.util.MemberPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OptionWishListActivity  extends BaseActivity {
	
	ExList wishListView;
	BaseCursorListAdapter adapter;
	/**
	 * The loader is bound to the WISHLIST_MAIN screen, and its listener is set in onCreate before
	 * the first request goes out.
	 */
	ContentDatabase listLoader = new ContentDatabase(ScreenId.WISHLIST_MAIN);
	private LinearLayout emptyView;
	
    /**
     * Starts at 1 and is overwritten by the server's "cpage" after each list reply.
     */
    int currentPage = 1;
    /**
     * True only when the server's tpage exceeds cpage, for example tpage 3 and cpage 2 gives true,
     * while 2 and 2 gives false.
     */
    boolean hasMorePages = false;
    int listCount = 0;
    int totalPages = 0;
    /**
     * When true, onResume restarts this screen at stack depth 6 through ActivityStackManager and
     * then clears the flag.
     */
    boolean reopenOnResume = false;
    
	/**
	 * Static, so it is shared by every instance; clearRemainingWishes resets it to false only when
	 * no remaining wishes are held.
	 */
	static boolean needsRefresh = false;
	/**
	 * Static raw list, replaced by a new empty list in each onCreate.
	 */
	static List remainingWishes; 
    

	@Override
    public void onCreate(Bundle savedInstanceState) {
    	
		activityId = 6;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wishlistactivity_main);
		
		listLoader.setListener(loaderListener);
        
        String wishlist = getResources().getString(R.string.wishlistacitivy_header_text);
        TitleBarView titleView = new TitleBarView(this,wishlist);
        LinearLayout topTitle = (LinearLayout) this.findViewById(R.id.toptitle_view);
        topTitle.addView(titleView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        
        // The progress layout stays visible until a reply hides it; among the handlers shown, only
        // the empty-list branch hides it.
        findViewById(R.id.main_progress_layout).setVisibility(View.VISIBLE);
		
        remainingWishes = new ArrayList();
        
		wishListView = (ExList) findViewById(R.id.wishList);
		wishListView.setLoadMoreListener(listListener);
		wishListView.setShowMoreButton(true, false);
        
		wishListView.setLoadMoreListener(listListener);

		wishListView.setMoreButtonText((String) this.getResources().getText(R.string.common_more));
		wishListView.setOnItemClickListener(new WishItemClickListener(this));
		emptyView = (LinearLayout)findViewById(R.id.emptyBg);
		
        requestWishList();
        
		IntentFilter filter = new IntentFilter();
		filter.addAction(DownloadStatus.DOWNLOAD_START.toString());
		filter.addAction(DownloadStatus.DOWNLOAD_PROGRESS.toString());
		filter.addAction(DownloadStatus.DOWNLOAD_VERIFY.toString());
		filter.addAction(DownloadStatus.DOWNLOAD_ERROR.toString());
		filter.addAction(DownloadStatus.DOWNLOAD_PAUSE.toString());
		filter.addAction(DownloadStatus.DOWNLOAD_CANCEL.toString());
		filter.addAction(DownloadStatus.DOWNLOAD_WAIT.toString());
		filter.addAction(DownloadStatus.INSTALL_COMPLETE.toString());
		filter.addAction(DownloadStatus.INSTALL_START.toString());
		filter.addAction(DownloadStatus.INSTALL_ERROR.toString());
		//Theme Custom
		filter.addAction(DownloadStatus.THEME_INSTALL_COMPLETE.toString());
		filter.addAction(DownloadStatus.THEME_REGIST_START.toString());
		filter.addAction(DownloadStatus.THEME_REGIST_COMPLETE.toString());
		filter.addAction(DownloadStatus.THEME_REGIST_ERROR.toString());
		
		// ThemeAppinstall
		filter.addAction("com.almero.app.appsplay.THEME_IS_DELETED");
		// Billing Complete
		filter.addAction("com.almero.app.appsplay.billingcomplete");
		// 회원탈퇴 브로드케스트
		filter.addAction("com.almero.app.appsplay.APPSPLAY_ACCOUNTS_DELETE");
		// This is also the action that onRequestPrepared broadcasts, so the receiver gets this
		// screen's own wish changes as well.
		filter.addAction("com.almero.app.appsplay.br_wish_change");
		registerReceiver(wishReceiver, filter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is rebuilt on every call; getItem indexes follow the order values 0 to 3, so
        // the icons match My Page, Gift, Search and Setting in turn.
        menu.clear();
        
        menu.findItem(-12345);
        menu.add(0, 0, 0,this.getString(R.string.option_menu_my_page));
        menu.add(0, 2, 1, this.getString(R.string.option_menu_gift));
        menu.add(0, 3, 2, this.getString(R.string.option_menu_search));
        menu.add(0, 4, 3, this.getString(R.string.option_menu_setting));
        
        menu.getItem(0).setIcon(R.drawable.dialogicon_03mypage);
        menu.getItem(1).setIcon(R.drawable.dialogicon_04gift);
        menu.getItem(2).setIcon(R.drawable.dialogicon_06smartfinder);
        menu.getItem(3).setIcon(R.drawable.dialogicon_05setting);
        
        return super.onCreateOptionsMenu(menu);
    }
    
    
    /**
     * Sends mno, cpage from currentPage, a fixed rows value of 20 and device_id; the reply is
     * handled under API_OPTION_WISHLIST in onRequestPrepared.
     */
    public final void requestWishList(){
		TransferRecord data = new TransferRecord();
		data.info.state = ApiEndpoint.API_OPTION_WISHLIST;
		data.info.params.put("mno", MemberPrefs.getInstance().getMno());
		data.info.params.put("cpage",""+currentPage);
		data.info.params.put("rows","20");
		data.info.params.put("device_id",AppsPlayUtil.getDeviceId());
		data.info.handler = getResponseHandler();

		PartList partList = new PartList();
		partList.addPart(data);
		RequestDirector.dispatch(partList);

    }
    
	private ListCallback listListener = new WishListScrollListener(this);
    
	LoadCallback loaderListener = new WishQueryListener(this);

	public Handler uiHandler = new WishListHandler(this);

	@Override
	protected final void onRequestPrepared(TransferRecord data) {
		
		// While finishing, only wish add or delete replies matter: a code 200 is turned into a
		// wish-change broadcast, and the list is not touched.
		if (isFinishing()) {
			String msg = getLocalClassName() + " is finishing...";
			Logger.traceCall();
		
			MultipartRequest endpoint = data.info.state;
	    	int requestCode = -1;
			try {
				
				// In this branch stats.error is expected to be a JSON String; a failed cast or
				// parse goes to the outer catch, and nothing is broadcast.
				JSONObject contentObj = new JSONObject((String) data.stats.error);
				
				//requestCode
				String tempCode= (String) contentObj.get("code");
				try {
					// A code that is not numeric becomes -1, which skips the broadcast.
					requestCode = Integer.parseInt(tempCode);
				} catch (NumberFormatException e) {
					e.printStackTrace();
					requestCode  = -1;
				}

				// 200: OK

				if(requestCode == 200){
					//위시리스트 등록 브로드케스트
					String temp_yn = "";
					if (endpoint == ApiEndpoint.API_CONTENTS_WISH_ADD) {

						temp_yn = "Y";

					} else if(endpoint == ApiEndpoint.API_CONTENTS_WISH_DEL){

						temp_yn = "N";

					} else {
						temp_yn = "";
					}
					// Any endpoint other than wish add or delete leaves temp_yn empty, so no
					// broadcast is sent.
					if(temp_yn.length() > 0){

						String cid = (String) data.info.params.get("cid");
						
						Intent intent = new Intent("com.almero.app.appsplay.br_wish_change");
						intent.putExtra("me_wish_yn", temp_yn);
						intent.putExtra("CID", cid);
						sendBroadcast(intent);
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
        }else {
  
			// data.info.state must be an ApiEndpoint here; any other type throws a
			// ClassCastException that is not caught.
			switch ((ApiEndpoint) data.info.state) {

				case API_OPTION_WISHLIST: {
					
					// In this branch stats.error is already a JSONObject, unlike the String parsed
					// in the finishing branch.
					JSONObject responseObj = (JSONObject) data.stats.error;
					
					try {
						// tpage and cpage arrive as strings. A failure stops at the catch, and the
						// paging fields set before it keep their new values.
						String tmpPage = (String)responseObj.get("tpage");
						totalPages = Integer.parseInt(tmpPage);
						tmpPage = (String)responseObj.get("cpage");
						currentPage = Integer.parseInt(tmpPage);
						// wishlist_count chooses between binding and the empty view, while
						// listCount comes from the actual array length.
						int wishlistCnt = responseObj.getInt("wishlist_count");	
						if(wishlistCnt > 0){
							
							JSONArray wishlist = responseObj.getJSONArray("wishlist");
							listCount = wishlist.length();
							bindWishList(responseObj);

							if (totalPages > currentPage) {

								hasMorePages = true;
							} else {
								hasMorePages = false;
							}
						
						} else {
							//emptyView show
							clearRemainingWishes();
							// With a zero count, remaining wishes are cleared first, then the
							// empty view is shown, the more button is turned off and the progress
							// layout is hidden.
							emptyView.setVisibility(View.VISIBLE);
							wishListView.setShowMoreButton(false, false);
							findViewById(R.id.main_progress_layout).setVisibility(View.GONE);
						}
						String msg = "m_nListCount: "+listCount;
						Logger.traceCall();

					} catch (Exception e) {
						Logger.traceMark();
						e.printStackTrace();
					}

					break;
				}
 
				case API_REQUEST_IMAGE: {
					if (adapter != null)
						adapter.notifyDataSetChanged();
					break;
				}

				case  API_CONTENTS_WISH_DEL: {
					
					// A wish delete shows the progress layout again.
					findViewById(R.id.main_progress_layout).setVisibility(View.VISIBLE);
					break;
				}				

				default: {
					break;
				}
			}
        }
	}
	
	private void bindWishList(JSONObject responseObj){

		try {

				JSONArray wishlist = responseObj.getJSONArray("wishlist");
				// An empty array shows the empty view even when wishlist_count was positive.
				if(wishlist.length() == 0){
					emptyView.setVisibility(View.VISIBLE);
				} else {
					emptyView.setVisibility(View.GONE);
					ArrayList array = new ArrayList();
					ArrayList<ContentItem2> itemList = AppsPlayUtil.parseItemList(wishlist);
					
					ArrayList imageQue = new ArrayList();
					
					for (int i=0; i<itemList.size(); i++) {
						ContentItem2 m_inf = (ContentItem2) itemList.get(i);
						
						AppItemStateUpdater.updateItemState(m_inf);
						// Pairs each item's list index with its thumbnail URL for the image
						// request batch.
						imageQue.add(new IdNamePair(i, m_inf.getThumbnailUrl()));
					}
					
					// Image replies come back as API_REQUEST_IMAGE, which refreshes the adapter
					// when one exists.
					RequestDirector.submitImageRequests(imageQue, getResponseHandler());
				
					try{
						for(int z=0; z < itemList.size(); z++) {
							ContentItem2 wishItem = (ContentItem2) itemList.get(z);
							boolean installed = NetworkHelper.isPackageInstalled(wishItem.getPackageName());
							wishItem.setCheck(installed);
							
							//Theme Custom
							if(DesignHomeLauncher.isThemeItem(wishItem)) {
								// The theme flag is only ever set to true here; a theme item that
								// is not installed keeps whatever value the parser gave it.
								if (DesignHomeLauncher.isInstalledThemeItem(wishItem)) {
									wishItem.setThemeRegist(true);
								}
							}
							
							//use DownLoad Status
							DownloadStatus downloadStatus = RequestDirector.getDownloadState(wishItem.getContentId());
							// Content with no known download state is marked UNKNOWN.
							if(downloadStatus != null){
								wishItem.setDownloadStatus(downloadStatus);
							}else{
								wishItem.setDownloadStatus(DownloadStatus.UNKNOWN);
							}
							
						}
					} catch (Exception e) {
						String errorMsg = "WishList DownLoad Status error..."+ e.getMessage();
						Logger.traceMark();
						// Any failure while setting states returns before insertListAsync, so
						// nothing from this page is inserted, although the image requests were
						// already sent.
						return;
					}
					
					listLoader.insertListAsync(0,itemList);
				}
			
		} catch (Exception e) {
			String errorMsg = "WishList parsing error..."+ e.getMessage();
			Logger.traceMark();
		}
	
	}
	
	@Override
    public final void onErrorWithRequest(Exception e, TransferRecord data) {

        // Only an UploadException closes the screen.
        if (e instanceof UploadException) {
			finish();
		}
    }
    
    @Override
    public final void onErrorRetry(Exception e, int errorId) {
		finish();
    }

    @Override
    public final void onRequestResult(int responseCode, TransferRecord data) {
    	// Any result except an image reply closes the screen.
    	if (data.info.state != ApiEndpoint.API_REQUEST_IMAGE) {
			finish();
		}
    }

    @Override
    protected void onDestroy() {
    	
    	// The cursor is closed before the loader is closed and the bundles are cleared, all before
    	// super.onDestroy.
    	if(adapter != null && adapter.getCursor() != null)
    		adapter.getCursor().close();
    	if(listLoader!=null) {
    		listLoader.close();
    	}
    	releaseAdapter();

    	super.onDestroy();
    	
    	try {
    		if (wishReceiver != null )
    			unregisterReceiver(wishReceiver);
		} catch (Exception e) {
			e.getMessage();
			Logger.traceEntry();
		}
	}

    BroadcastReceiver wishReceiver = new WishListReceiver(this);
	/**
	 * When wishes remain, it clears them and calls listLoader.startDefaultAction(1), leaving
	 * needsRefresh untouched. Otherwise it only sets needsRefresh to false.
	 */
	final void clearRemainingWishes() {
		
		if (remainingWishes != null && remainingWishes.size() > 0) {
			String infoMsg = "m_oRemainWishBr size is " + remainingWishes.size();
			Logger.traceCall();
			
			remainingWishes.clear();
			
			infoMsg = "m_oRemainWishBr cleared:  " + remainingWishes.size();
			Logger.traceCall();
			listLoader.startDefaultAction(1);
			Logger.traceCall();
		}
		else {
			needsRefresh = false;
			Logger.traceCall();
		}
    }

	// Builds the list adapter for the loaded cursor, or none when nothing was loaded.
	BaseCursorListAdapter createAdapter(Cursor cursor) {
		// A null cursor gives a null adapter, which the adapter null checks in onDestroy,
		// releaseAdapter and the image case allow for.
		return cursor != null ? new WishListCursorAdapter(this, this, cursor) : null;
	}

	/**
	 * Progress form: an empty owner flag means no owner flag is written.
	 */
	void updateListBundle(String contentId, String act, int percent) {
		updateListBundle(contentId, act, percent, "");
	}

	/**
	 * Owner-flag form: the percent is stored as 0.
	 */
	void updateListBundle(String contentId, String act, String ownerFlag) {
		updateListBundle(contentId, act, 0, ownerFlag);
	}

	private void updateListBundle(String contentId, String act, int percent, String ownerFlag) {
		// If any argument is null, the call does nothing.
		if (contentId != null && act != null && ownerFlag != null) {

			Bundle bundle = findListBundle(contentId);
			// A new bundle is stored in the adapter; an existing one is changed in place and not
			// put back.
			if (bundle == null) {
				bundle = new Bundle();
				bundle.putString("BUNDLE_KEY_LIST_ACTION", act);
				bundle.putInt("BUNDLE_KEY_LIST_PERCENT", percent);
				// The owner flag is written only when it is non-empty, so a progress update
				// passing "" keeps an earlier flag.
				if(ownerFlag.length() > 0) {
					bundle.putString("BUNDLE_KEY_LIST_OWNERFLAG", ownerFlag);
				}
				try {
					// With a null adapter this throws a NullPointerException, which is traced, and
					// the bundle is dropped.
					adapter.putBundle(contentId, bundle);
				} catch (Exception e) {
					e.toString();
					Logger.traceCall();
				}
			}
			else {
				bundle.putString("BUNDLE_KEY_LIST_ACTION", act);
				bundle.putInt("BUNDLE_KEY_LIST_PERCENT", percent);
				if(ownerFlag.length() > 0) {
					bundle.putString("BUNDLE_KEY_LIST_OWNERFLAG", ownerFlag);
				}
			}
		}
	}
    
	private Bundle findListBundle(String contentId) {
		Bundle bundle = null;
		try {
			// A null adapter makes this return null, so the caller builds a new bundle.
			bundle = adapter.getBundle(contentId);
		} catch (Exception e) {
			e.toString();
			Logger.traceCall();
		}
		return bundle;
	}

	final void releaseAdapter() {
		
		if(adapter != null) {
			adapter.clearBundles();
		}
	}
	
	@Override
    protected void onResume() {
		super.onResume();

		if(reopenOnResume) {
			// Restarts this activity at depth 6, and the flag is cleared so the next resume does
			// not repeat it.
			ActivityStackManager.getInstance().startActivityAtDepth(this, OptionWishListActivity.class, 6);
			reopenOnResume = false;
		}
	}
	
}
