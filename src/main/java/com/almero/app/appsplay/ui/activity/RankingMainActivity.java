/*
 * Shows ranked content lists, one per category, and lets the user swipe or tap the side titles to
 * move between categories. loadCategories builds the RankingCategory list, and each entry keeps
 * its own loader, list adapter, paging numbers and in-flight flag. requestRanking sends an
 * API_RANKING_LIST request through RequestDirector, and onRequestPrepared reads the JSON reply,
 * sets up the category's loader and adapter and passes the items to parseListData. parseListData
 * hands them to the loader's insert task and requests their thumbnails. Download, install, billing
 * and wish broadcasts reach onStatusReceived, which stores per-content status in every adapter.
 * Failures of ranking or other non-image requests cancel pending requests and finish the activity.
 */
package com.almero.app.appsplay.ui.activity;

import stubs.android.view.RearWindow;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.AppConfig;
import com.almero.app.appsplay.PhoneModel;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.UploadException;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.comp.ExSlidingDrawer;
import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;
import com.almero.app.appsplay.ui.list.ExList;
import com.almero.app.appsplay.ui.list.ListCallback;
import com.almero.app.appsplay.ui.content.CategoryItem;
import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.ui.content.LoadCallback;
import com.almero.app.appsplay.ui.content.RankingCategory;
import com.almero.app.appsplay.ui.content.ScreenId;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.DesignHomeLauncher;
import com.almero.app.appsplay.util.MemberPrefs;
import com.almero.app.appsplay.util.ToastType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All per-category state lives in the categories list, and categoryIndex chooses the entry that
 * the title bar, the adapter lookups and the visible list use.
 */
public class RankingMainActivity extends BaseActivity {

	/**
	 * Type given to the free entry made from category "10000000"; the paid entry uses 2 and every
	 * other category uses 0.
	 */
	private final int freeTypeCode = 1;

	/**
	 * Passed as the task code to the loader's startIndexTask when the list is requeried.
	 */
	private final int requeryWhat = 10;
	private final int addWishWhat = 11;
	/**
	 * Page size: it is sent as "rows" through pageRows and passed to startDefaultAction when
	 * categories are reset.
	 */
	private final int rowsPerRequest = 20;

	private final int delWishWhat = 30;

	private final String requeryAction = "requery";
	/**
	 * Bundle key for the listChanged flag that requeryList hands to the loader.
	 */
	private final String changedKey = "changed";
	/**
	 * Bundle key for a category index, so a result can be matched to the category on screen;
	 * refreshList reads it back.
	 */
	private final String categoryKey = "category";

	private Context context;
	/**
	 * Refreshed on each request response; onResume compares it with the current login state to
	 * decide whether to reload.
	 */
	private boolean loggedIn;
	private RelativeLayout rankingEmpty;
	private LinearLayout rankingLoading;

	ExList rankingList;
	ImageView arrowLeft;
	ImageView arrowRight;

	private RelativeLayout currentTitleLayout;
	private RelativeLayout prevTitleLayout;

	/**
	 * RankingCategory entries from loadCategories, in display order; categoryIndex and the index
	 * carried in each ranking request point into it.
	 */
	ArrayList categories;
	int categoryCount = 0;
	int categoryIndex = 0;
	/**
	 * Last direction passed to flipRankingView: 0 moves to the next index and 1 to the previous
	 * one.
	 */
	int moveDirection;

	// touch tracking values shared with the touch listeners
	int touchStartX;
	int touchStartY;
	int touchLastX;
	int touchLastY;
	int touchDeltaX;
	int touchDeltaY;

	/**
	 * Used to restore the item click listener after a category flip.
	 */
	Handler handler = new Handler();

	LinearLayout indrawerButtonLayout;

	ExSlidingDrawer drawer;

	private int pageRows = rowsPerRequest;
	/**
	 * Stays -1 until onCreate reads the scaled touch slop.
	 */
	int touchSlop = -1;

	private ListCallback listScrollListener = new RankingLoadMoreListener(this);
	boolean flipping = false;
	private View.OnTouchListener touchListener = new RankingSwipeListener(this);
	AdapterView.OnItemClickListener itemClickListener = new RankingItemClickListener(this);

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the value is in place while the base class's onCreate runs.
		activityId = 1;
		super.onCreate(savedInstanceState);

		context = (Context) this;
		setContentView(R.layout.rankingactivity_main);

		// Covers download, install and theme registration statuses plus the theme delete, billing
		// and wish change actions; onStatusReceived handles what arrives.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(DownloadStatus.DOWNLOAD_WAIT.toString());
		intentFilter.addAction(DownloadStatus.DOWNLOAD_START.toString());
		intentFilter.addAction(DownloadStatus.DOWNLOAD_PROGRESS.toString());
		intentFilter.addAction(DownloadStatus.DOWNLOAD_VERIFY.toString());
		intentFilter.addAction(DownloadStatus.DOWNLOAD_ERROR.toString());
		intentFilter.addAction(DownloadStatus.DOWNLOAD_PAUSE.toString());
		intentFilter.addAction(DownloadStatus.DOWNLOAD_CANCEL.toString());
		intentFilter.addAction(DownloadStatus.INSTALL_COMPLETE.toString());
		intentFilter.addAction(DownloadStatus.INSTALL_START.toString());
		intentFilter.addAction(DownloadStatus.INSTALL_ERROR.toString());

		intentFilter.addAction(DownloadStatus.THEME_INSTALL_COMPLETE.toString());
		intentFilter.addAction(DownloadStatus.THEME_REGIST_START.toString());
		intentFilter.addAction(DownloadStatus.THEME_REGIST_COMPLETE.toString());
		intentFilter.addAction(DownloadStatus.THEME_REGIST_ERROR.toString());

		intentFilter.addAction("com.almero.app.appsplay.THEME_IS_DELETED");
		intentFilter.addAction("com.almero.app.appsplay.billingcomplete");
		intentFilter.addAction("com.almero.app.appsplay.br_wish_change");

		// Registered before any list exists; onDestroy unregisters it.
		registerReceiver(broadcastReceiver, intentFilter);

		// Must run before animateCategoryTitle and requestRanking, because both index into
		// categories.
		loadCategories();
		
		Logger.traceCall();
		currentTitleLayout = (RelativeLayout) findViewById( R.id.rankCurrentTitleLayout );   
		prevTitleLayout = (RelativeLayout) findViewById( R.id.rankPrevTitleLayout );   
		arrowLeft = (ImageView) findViewById( R.id.rankArrowLeft );
		arrowRight = (ImageView) findViewById( R.id.rankArrowRight );
		indrawerButtonLayout = (LinearLayout) findViewById( R.id.indrawerButtonLayout );  
		indrawerButtonLayout.setVisibility( View.GONE );
		LinearLayout emptyLayout = (LinearLayout) findViewById( R.id.emptyLayout );  
		emptyLayout.setVisibility( View.VISIBLE );
		
		// The drawer is opened and locked here, and changeCategory only loads data while
		// drawer.isOpened() is true.
		drawer = (ExSlidingDrawer) findViewById( R.id.drawer );  
		drawer.open(); 
		drawer.lock(); 

		// -1 matches neither slide animation, so the first title appears without sliding; the call
		// also swaps the two title layouts.
		animateCategoryTitle(-1);  
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	
		Logger.traceCall();
		rankingList = (ExList) findViewById( R.id.rankingList );
		rankingList.setVisibility(View.VISIBLE);
		rankingEmpty = (RelativeLayout)findViewById(R.id.rankingEmpty);  
		((TextView)rankingEmpty.findViewById(R.id.empty_text)).setText(getString(R.string.common_empty));
		// The same swipe listener goes on the empty view, the loading view and the list, so a
		// swipe works whichever one is showing.
		rankingEmpty.setOnTouchListener(touchListener);   
		rankingLoading = (LinearLayout)findViewById(R.id.rankingLoading);  
		rankingLoading.setOnTouchListener(touchListener);

		rankingList.setOnItemClickListener(itemClickListener);
		rankingList.setLoadMoreListener(listScrollListener);
		rankingList.setMoreButtonText(getString(R.string.ranking_showmore_txt));
		rankingList.setOnTouchListener(touchListener);

		// Loads page 1 of the first category.
		requestRanking(categoryIndex, 1); 		

		// The rear touch callback is installed only when PhoneModel.isLevelSeven accepts the
		// device model.
		if (PhoneModel.isLevelSeven(Build.MODEL)) {
			RearWindow.setRearCallback(getWindow(), new RankingTouchListener( this ));   
		}
	}
	
	/**
	 * The category with id "10000000" becomes two entries, free (type 1) and paid (type 2), and
	 * fixed items are skipped. Indices here therefore differ from AppConfig.CategoryList. For
	 * example, three non-fixed items that include "10000000" give categoryCount 4.
	 */
	private void loadCategories() {
		categories = new ArrayList();
		for (int i = 0; i < AppsPlayUtil.getCategoryCount(); ++i) {
			RankingCategory category;
			CategoryItem item = (CategoryItem) AppConfig.CategoryList.get(i);
			// Fixed categories get no ranking entry.
			if (!item.isFixed()) { 
				String nid = item.getCategoryId();
				int titleRes = item.getNameRes();
				if (nid.equals("10000000")) {
					// free game database
					category = new RankingCategory(nid, titleRes, freeTypeCode);  
					categories.add(category);

					// paid game database
					category = new RankingCategory(nid, titleRes, 2);  
					categories.add(category);
				} else {
					// All other categories get a single entry with type 0.
					category = new RankingCategory(nid, titleRes, 0); 
					categories.add(category);
				}
			}
		}
		categoryCount = categories.size();
	}

	@Override
	protected void onResume() {
		super.onResume();
		boolean isLoggedIn = AppsPlayUtil.isLoggedIn();
		// Reloads when the login state differs from the one seen at the last response, or when
		// AppsPlayUtil.isVegaIdSameAsAppsPlayId() is false.
		if (isLoggedIn != loggedIn || !(AppsPlayUtil.isVegaIdSameAsAppsPlayId())) {
			String msg = "[Ranking] onResume : requestListData , m_bLogin :" + loggedIn;
			Logger.traceCall();

			resetCategoryData();
			requestRanking(categoryIndex, 1); 			
		}
	}
	
	@Override
	protected void onDestroy() {
		Logger.traceCall();
		if (broadcastReceiver != null) { 
			unregisterReceiver(broadcastReceiver);
		}
		// Cursors are closed first, and the loaders are closed in finally, so a failure while
		// closing a cursor still lets every loader close.
		try {
			for (int i = 0; i < categoryCount; i++) {
				BaseCursorListAdapter adapter = ((RankingCategory) categories.get(i)).getListView();
				if (adapter != null) {
					Cursor cursor = adapter.getCursor();
					if (cursor != null) {
						cursor.close();
					}
				}
			}
		} catch (Exception e) {
			e.getMessage();
			Logger.traceEntry();
		} finally {
			for (int i = 0; i < categoryCount; i++) {
				ContentDatabase loader = ((RankingCategory) categories.get(i)).getLoader();
				if (loader != null) {
					loader.close();
				}
			}
		}
		super.onDestroy();
	}

	/**
	 * Only categories that already have an adapter are reset: the cursor is closed, the stored
	 * status bundles are cleared, the loader restarts its default action and the page counter
	 * returns to 0.
	 */
	private void resetCategoryData() {
		for (int i = 0; i < categoryCount; i++) {
			RankingCategory category = (RankingCategory) categories.get(i);

			BaseCursorListAdapter adapter = category.getListView();
			if (adapter != null) {
				Cursor cursor = adapter.getCursor();
				if (cursor != null) {
					cursor.close();
				}
				adapter = ((RankingCategory) categories.get(i)).getListView();
				if (adapter != null) {
					adapter.clearBundles();
				}

				ContentDatabase loader = category.getLoader();
				if (loader != null) {
					loader.startDefaultAction(rowsPerRequest);
				}

				// With the stored page at 0, a new page 1 reply no longer matches the "same page"
				// check in onRequestPrepared, so it is accepted.
				category.setScrollPosition(0);
			}
		}
	}

	private void setLoading(boolean bShow) {
		if (bShow) {
			rankingLoading.setVisibility(LinearLayout.VISIBLE);
		} else {
			rankingLoading.setVisibility(LinearLayout.GONE);
		}
	}

	/**
	 * The loaded flag guards against a second request for a category while one is pending; it is
	 * cleared in onRequestPrepared and in the error handlers.
	 */
	void requestRanking(int nCategoryIndex, int cpage) {
		RankingCategory category = (RankingCategory) categories.get(nCategoryIndex);
		if (category.isLoaded()) {
			return; 
		}

		// Fetching a further page of the visible category keeps the full-screen loading view
		// hidden; every other request shows it.
		if (nCategoryIndex == categoryIndex && (cpage > 1)) {
			Logger.traceStart();
		} else {
			setLoading(true); 
		}

		category.setLoaded(true);
		String msg = "[Ranking] requestData m_nCategoryIndex :" + categoryIndex;
		Logger.traceStart();

		TransferRecord transferRecord = new TransferRecord();
		transferRecord.info.state = ApiEndpoint.API_RANKING_LIST;
		transferRecord.info.handler = getResponseHandler();
		transferRecord.info.firstId = nCategoryIndex;
		transferRecord.info.params.put("mno", MemberPrefs.getInstance().getMno());
		transferRecord.info.params.put("device_id", AppsPlayUtil.getDeviceId());
		transferRecord.info.params.put("cpage", "" + cpage);
		transferRecord.info.params.put("rows", "" + pageRows);
		transferRecord.info.params.put("category", "" + category.getType());
		transferRecord.info.params.put("nid", category.getCategoryId());
		int[] requestArray = new int[1];
		// Carries the current categoryIndex; the response and error handlers read element 0 back
		// as the category that the reply belongs to.
		requestArray[0] = categoryIndex;
		transferRecord.info.result = requestArray;
		// done is set on the record only when the two ids differ.
		if (!(AppsPlayUtil.isVegaIdSameAsAppsPlayId())) { 
			transferRecord.info.done = true;  
		}
			
		PartList partList = new PartList();
		partList.addPart(transferRecord);
		RequestDirector.dispatch(partList);
	}
	
	/**
	 * Sends one API_REQUEST_IMAGE record per URL in a single PartList; an empty list sends
	 * nothing. Each reply makes onRequestPrepared refresh the current adapter.
	 */
	private void requestImages(ArrayList imageList) {
		if (imageList.size() > 0) {
			PartList partList = new PartList();
				
			for (int i = 0; i < imageList.size(); ++i) {				
				TransferRecord transferRecord = new TransferRecord();
				transferRecord.info.state = ApiEndpoint.API_REQUEST_IMAGE;
				transferRecord.info.url = (String) imageList.get(i);
				transferRecord.info.handler = getResponseHandler();
				partList.addPart(transferRecord);
			}
			RequestDirector.dispatch(partList);
		}
	}

	/**
	 * With requery true, the loader of the current category starts an index task with the changed
	 * flag plus any extra bundle entries, such as the category index from changeCategory;
	 * otherwise the list is refreshed directly with no bundle.
	 */
	void requeryList(Boolean requery, Boolean listChanged, Bundle bundle) {
		String __msg = "jmkim-refreshList [" + categoryIndex + "] >>> requery : " + requery;
		Logger.traceCall();
		if (requery) {
			Bundle b = new Bundle();
			b.putBoolean(changedKey, listChanged);
			if (bundle != null)
				b.putAll(bundle);
			ContentDatabase loader = ((RankingCategory) categories.get(categoryIndex)).getLoader();
			if (loader != null) {
				loader.startIndexTask(requeryWhat, b);
			}
		} else {
			refreshList(listChanged, null);    
		}
	}

	/**
	 * Shows the empty view when there is no adapter or it has no rows, and sets the "more" button
	 * from the paging numbers.
	 */
	void refreshList(Boolean listChanged, Bundle bundle) {
		BaseCursorListAdapter adapter = getCurrentAdapter();
		RankingCategory category = (RankingCategory) categories.get(categoryIndex);
		boolean isEmpty = adapter == null || adapter.getCount() <= 0;
		String msg = "refreshList(Boolean a_bListChanged, Bundle bundle) - isEmpty : " + isEmpty;
		Logger.traceCall();
		if (isEmpty) {
			rankingEmpty.setVisibility(View.VISIBLE); 
			rankingList.setVisibility(View.GONE);
		} else {
			rankingEmpty.setVisibility(View.GONE); 
			rankingList.setVisibility(View.VISIBLE);
		}

		msg = "refreshList(Boolean a_bListChanged, Bundle bundle) - bundle : " + bundle;
		Logger.traceCall();

		// A null bundle means the refresh is for the current category, so the loading view is also
		// hidden.
		if (bundle == null) {
			if (category.getSelectedPosition() == category.getScrollPosition()) {
				rankingList.setShowMoreButton(false, false);
			} else {
				rankingList.setShowMoreButton(true, false);
			}

			setLoading(false);
		} else {
			int i = bundle.getInt(categoryKey);
			msg = "refreshList(Boolean a_bListChanged, Bundle bundle) - category : " + i;
			Logger.traceCall();
			
			// The loading view is hidden only when the bundle's category is the one on screen, so
			// a late result for another category leaves it showing.
			if (categoryIndex == i) {
				if (category.getSelectedPosition() == category.getScrollPosition()) {
					rankingList.setShowMoreButton(false, false);
				}else{
					rankingList.setShowMoreButton(true, false);
				}

				setLoading(false);
			} else {
				if (category.getSelectedPosition() == category.getScrollPosition()) {
					rankingList.setShowMoreButton(false, false);
				}else {
					rankingList.setShowMoreButton(true, false);
				}
			}
		}

		msg = "refreshList(Boolean a_bListChanged, Bundle bundle) - a_bListChanged : " + listChanged;
		Logger.traceCall();
		// The adapter is attached only when the list changed, for example after switching
		// category; otherwise the existing rows are only notified.
		if (listChanged) {
			rankingList.setAdapter(adapter);
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Converts a broadcast into an updateListItems call: billing marks the item as owned with "Y",
	 * a wish change passes the "me_wish_yn" extra, progress passes the "PERCENT" extra (0 if
	 * absent), verify passes 100, and other listed statuses pass 0.
	 */
	void onStatusReceived(String action, String cid, Intent intent) {
		if (action != null && cid != null) {
			if ("com.almero.app.appsplay.billingcomplete".equals(action)) {
				updateListItems(cid, action, 0, "Y", null);
			} else if ("com.almero.app.appsplay.br_3thparty_auth_fail".equals(action)) {
				updateListItems(cid, action, 0, null, null);
			} else if ("com.almero.app.appsplay.br_wish_change".equals(action)) {
				String wishFlag = intent.getStringExtra("me_wish_yn");
				String msg = "sWish : " + wishFlag;
				Logger.traceMark();
				updateListItems(cid, action, 0, null, wishFlag);
			} else {
				DownloadStatus status = DownloadStatus.fromValue(action);
				switch (status) {
				case DOWNLOAD_START:
				case DOWNLOAD_ERROR:
				case DOWNLOAD_PAUSE:
				case DOWNLOAD_CANCEL:
				case THEME_INSTALL_COMPLETE:
				case INSTALL_COMPLETE:
				case THEME_REGIST_COMPLETE:
				case DOWNLOAD_WAIT:
				case INSTALL_START:
				case THEME_REGIST_START:
					updateListItems(cid, action, 0, null, null);
					break;
				case DOWNLOAD_PROGRESS:
					updateListItems(cid, action, intent.getIntExtra("PERCENT", 0), null, null);
					break;
				case DOWNLOAD_VERIFY:
					updateListItems(cid, action, 100, null, null);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Item clicks are turned off during the category change and turned back on 100 ms later by
	 * SetItemClickListenerRunnable.
	 */
	void flipRankingView(int direction) {
		String msg = "Moo flipRankingView  flipRankingView direction=" + direction;
		Logger.traceCall();
		moveDirection = direction;
		msg = "jstest121107 flipRankingView m_nMoveDirection = " + moveDirection;
		Logger.traceCall();
		rankingList.setOnItemClickListener(null);
		changeCategory(moveDirection);
		handler.postDelayed(new SetItemClickListenerRunnable(this), 100L);
	}

	/**
	 * Direction 0 moves to the next category and 1 to the previous one. With 4 categories, index 3
	 * cannot move forward (3 > 2) and index 2 moves to 3, while index 0 cannot move back.
	 */
	private void changeCategory(int direction) {
		String msg = "Moo changeCategory  direction=" + direction + ";m_nCategoryIndex=" + categoryIndex;
		Logger.traceCall();
		msg = "jstest121107 changeCategory m_nCategoryIndex = " + categoryIndex;
		Logger.traceCall();
		switch (direction) {
		case 0:
			Logger.traceCall();
			if (categoryIndex > categoryCount - 2) {
				Logger.traceCall();
				return;
			}
			categoryIndex++;
			msg = "jstest121107 changeCategory MOVE_LEFT m_nCategoryIndex = " + categoryIndex;
			Logger.traceCall();
			break;
		case 1:
			Logger.traceCall();
			if (categoryIndex <= 0) {
				Logger.traceCall();
				return;
			}
			categoryIndex--;
			msg = "jstest121107 changeCategory MOVE_RIGHT m_nCategoryIndex = " + categoryIndex;
			Logger.traceCall();
			break;
		default:
			break;
		}
		// flipHandler gets the direction even when it is neither 0 nor 1; in that case the index
		// stays the same.
		flipHandler.sendEmptyMessage(direction);
		((LinearLayout) findViewById(R.id.emptyLayout)).setVisibility(View.VISIBLE);
		indrawerButtonLayout.setVisibility(View.GONE);
		msg = "Moo [Ranking] m_nCategoryIndex: " + categoryIndex;
		Logger.traceCall();
		// A category that already has an adapter is requeried from its loader, tagged with its
		// index; one without an adapter fetches page 1 from the server.
		if (drawer.isOpened()) {
			if (getCurrentAdapter() != null) {
				msg = "[Ranking] changeCategory : \uc788\uc73c\uba74 refresh > m_nCategoryIndex:" + categoryIndex;
				Logger.traceStart();
				Bundle bundle = new Bundle();
				bundle.putInt(categoryKey, categoryIndex);
				requeryList(true, true, bundle);
			} else {
				msg = "[Ranking] changeCategory : \uc5c6\uc73c\uba74 request > m_nCategoryIndex:" + categoryIndex;
				Logger.traceStart();
				requestRanking(categoryIndex, 1);
			}
		}
	}

	/**
	 * New title text is written into the hidden layout of the pair, which is then shown while the
	 * other is hidden. Its side titles show the neighbouring categories and respond to taps.
	 */
	void animateCategoryTitle(int direction) {
		Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
		Animation fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);

		RelativeLayout tmp = currentTitleLayout;
		currentTitleLayout = prevTitleLayout;
		prevTitleLayout = tmp;
		TextView rankingCategoryCenter = (TextView) currentTitleLayout.findViewById( R.id.rankCategoryCenter );  
		TextView rankingCategoryLeft = (TextView) currentTitleLayout.findViewById( R.id.rankCategoryLeft );  
		TextView rankingCategoryRight = (TextView) currentTitleLayout.findViewById( R.id.rankCategoryRight );  
		rankingCategoryCenter.setText(getString(((RankingCategory) categories.get(categoryIndex)).getTitleRes()));
		// if it isn't the last category
		if (categoryIndex < categoryCount - 1) {
			// if Right Arrow is not shown, show Arrow Icon
			if (arrowRight.getVisibility() == View.INVISIBLE) {
				arrowRight.setVisibility(View.VISIBLE);
				arrowRight.startAnimation(fadeIn);
			}

			rankingCategoryRight.setVisibility(View.VISIBLE); 

			rankingCategoryRight.setText(getString(((RankingCategory) categories.get(categoryIndex + 1)).getTitleRes()));  
			rankingCategoryRight.setOnClickListener(new FirstTabClickListener( this ));  
		} else {
			// if ArrowRight Icon is shown, [ hide Animation ] -> [ Remove Icon ]
			if (arrowRight.getVisibility() == View.VISIBLE) {
				// The fade-out listener hides the arrow once the animation ends.
				arrowRight.startAnimation(fadeOut);
				fadeOut.setAnimationListener(new ViewHideAnimationListener( this ));  
			}

			rankingCategoryRight.setVisibility(View.INVISIBLE); 
		}

		// Same rule for the left side, using the previous category.
		if (categoryIndex > 0) {
			if (arrowLeft.getVisibility() == View.INVISIBLE) {
				arrowLeft.setVisibility(View.VISIBLE);
				arrowLeft.startAnimation(fadeIn);
			}

			rankingCategoryLeft.setVisibility(View.VISIBLE); 

			rankingCategoryLeft.setText(getString(((RankingCategory) categories.get(categoryIndex - 1)).getTitleRes()));  
			rankingCategoryLeft.setOnClickListener(new SecondTabClickListener( this ));  
		} else {
			if (arrowLeft.getVisibility() == View.VISIBLE) {
				arrowLeft.startAnimation(fadeOut);
				fadeOut.setAnimationListener(new IndicatorHideAnimationListener( this ));  
			}

			rankingCategoryLeft.setVisibility(View.INVISIBLE); 
		}

		prevTitleLayout.setVisibility( View.GONE ); 
		currentTitleLayout.setVisibility( View.VISIBLE ); 
		rankingCategoryCenter.setTextSize( TypedValue.COMPLEX_UNIT_DIP ,18 );
		
		// Direction 0 slides the new title in with rank_title_left_in and 1 with
		// rank_title_right_in; any other value shows it without sliding.
		if (direction == 0) {
			Animation slide_left_in = AnimationUtils.loadAnimation(context, R.anim.rank_title_left_in);
			currentTitleLayout.startAnimation(slide_left_in);
		} else if (direction == 1) { 
			Animation slide_right_in = AnimationUtils.loadAnimation(context, R.anim.rank_title_right_in);
			currentTitleLayout.startAnimation(slide_right_in);
		}
	}
	
	/**
	 * Returns null until the first ranking reply for the current category has created its adapter.
	 */
	final BaseCursorListAdapter getCurrentAdapter() {
		return ((RankingCategory) categories.get(categoryIndex)).getListView();
	}
		
	@Override
	public final void onRequestPrepared(TransferRecord transferRecord) {

		String msg = "[Ranking] response: " + transferRecord.info.state.toString(); 
		Logger.traceStart();

		// Each reply, of any kind, refreshes the stored login state that onResume compares
		// against.
		loggedIn = AppsPlayUtil.isLoggedIn();
		switch ((ApiEndpoint) transferRecord.info.state) {
		case API_REQUEST_IMAGE:
			BaseCursorListAdapter adapter = getCurrentAdapter();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			break;
		case API_RANKING_LIST:
			int[] headerArray = (int[]) transferRecord.info.result;
			// The category this reply belongs to, taken from the index stored in requestRanking.
			int nHeaderCategoryIndex = headerArray[0]; 
			msg = "[Ranking] response m_nCategoryIndex :" + categoryIndex;
			Logger.traceStart();
			msg = "[Ranking] response nCategoryIndex :" + nHeaderCategoryIndex;
			Logger.traceStart();
			RankingCategory category = (RankingCategory) categories.get(nHeaderCategoryIndex);
			try {
				// The reply JSON is taken from stats.error and holds "contents_list", "tpage"
				// (total pages) and "cpage" (this page).
				JSONObject oJSONObject = (JSONObject) transferRecord.stats.error;
				JSONArray oListDataArray = oJSONObject.getJSONArray("contents_list");
				int nTotalPage = oJSONObject.getInt("tpage");
				msg = "[Ranking] nTotalPage: " + nTotalPage;
				Logger.traceStart();

				int nCurrentPage = oJSONObject.getInt("cpage");
				msg = "[Ranking] nCurrentPage: " + nCurrentPage;
				Logger.traceStart();
				// 페이지 동일하면 종료
				msg = "[Ranking] m_nCurrentPage[nCategoryIndex][nTabIndex]: " + category.getScrollPosition();
				Logger.traceStart();
				// Applies only to the category on screen: if the reply's page equals the last page
				// stored, it is dropped and the loading view is hidden.
				if ((categoryIndex == nHeaderCategoryIndex && category.getScrollPosition() == nCurrentPage)) {
					category.setLoaded(false);
					setLoading(false); 
					return;
				}

				RankingCategory category2 = (RankingCategory) categories.get(nHeaderCategoryIndex);
				// The loader is created once per category. Its ScreenId comes from the category
				// id, and for "10000000" from the free or paid type as well; ids not listed get no
				// loader.
				if (category2.getLoader() == null) {
					String nid = ((RankingCategory) categories.get(nHeaderCategoryIndex)).getCategoryId();
					int type = ((RankingCategory) categories.get(nHeaderCategoryIndex)).getType();
					ScreenId screenId = null;

					if (nid.equals("10000000") && type == RankingCategory.TYPE_FREE) {
						screenId = ScreenId.RANKING_GAME_FREE;
					} else if (nid.equals("10000000") && type == RankingCategory.TYPE_PAID) {
						screenId = ScreenId.RANKING_GAME_PAID;
					} else if (nid.equals("30000000")) {
						screenId = ScreenId.RANKING_MOVIE_PAID;
					} else if (nid.equals("40000000")) {
						screenId = ScreenId.RANKING_TV_PAID;
					} else if (nid.equals("50000000")) {
						screenId = ScreenId.RANKING_MUSIC_PAID;
					} else if (nid.equals("60000000")) {
						screenId = ScreenId.RANKING_FONT;
					}

					if (screenId != null) {
						ContentDatabase oDirector = new ContentDatabase(screenId);
						oDirector.setListener(imageListener);
						category2.setLoader(oDirector);
					}
				}
				RankingCategory category3 = (RankingCategory) categories.get(nHeaderCategoryIndex);
				// The adapter is also created once and kept for the lifetime of the activity.
				if (category3.getListView() == null) {
					category3.setListView(new RankingListAdapter(this, this));  
				}

				// scrollPosition holds the last page received and selectedPosition the total page
				// count. refreshList hides the "more" button when they are equal. For example,
				// with tpage 3 and cpage 3 the button is hidden, and with cpage 2 it is shown.
				category.setScrollPosition(nCurrentPage);
				category.setSelectedPosition(nTotalPage);

				msg = "[Ranking] cpage: " + nCurrentPage;
				Logger.traceStart();
				msg = "[Ranking] tpage: " + nTotalPage;
				Logger.traceStart();
				// The category's index is passed on, so parseListData works on the category that
				// made the request, not necessarily the one on screen.
				parseListData(oListDataArray, nHeaderCategoryIndex);
			} catch (Exception e) {
				msg = "[My Play] response Exception : " + e;
				Logger.traceMark();
				// For the visible category, a failed parse still refreshes the list, so the empty
				// view or the existing rows replace the loading state.
				if (categoryIndex == nHeaderCategoryIndex) {
					refreshList(false, null);
				}
			}
			// Cleared on success and on failure alike, so the next page can be requested.
			category.setLoaded(false);
			
			break;

		case API_CONTENTS_WISH_ADD: {
			ToastType.showToast(ToastType.DEFAULT_TYPE, 0, getString(R.string.detailcommonview_wish_ok));	
			break;
		}

		case API_CONTENTS_WISH_DEL: {
			ToastType.showToast(ToastType.DEFAULT_TYPE, 0, getString(R.string.detailcommonview_wish_del));	
			break;
		}
		default: }
	}

	@Override
	public final void onRequestResult(int statusCode, TransferRecord transferRecord) {
		// 이미지 관련 예외처리는 따로 로그 남기지 .. 
		if (transferRecord.info.state == ApiEndpoint.API_REQUEST_IMAGE)
			return;

		if (transferRecord.info.state == ApiEndpoint.API_RANKING_LIST) {
			String msg = "onError API: " + transferRecord.info.state;
			Logger.traceMark();
	
			msg = "Response Code : " + statusCode;
			Logger.traceMark();
	
			int[] headerArray = (int[]) transferRecord.info.result;
			int nHeaderCategoryIndex = headerArray[0];
			RankingCategory category = (RankingCategory) categories.get(nHeaderCategoryIndex);
			category.setLoaded(false);
	
			RequestDirector.cancelRequests(getResponseHandler());
			if (rankingList.isShowingMoreButton()) {
				rankingList.setShowMoreButton(true, false);
			}
			finish();
			return;
		} else if (transferRecord.info.state == ApiEndpoint.API_CONTENTS_WISH_ADD) {
			if (statusCode == 351){
				return;   
			}		
		}
		
		String msg = "onError API: " + transferRecord.info.state;
		Logger.traceMark();

		msg = "Response Code : " + statusCode;
		Logger.traceMark(); 

		RequestDirector.cancelRequests(getResponseHandler());
		if (rankingList.isShowingMoreButton()) {
			rankingList.setShowMoreButton(true, false);
		}
		finish();
	}

	@Override
	public final void onErrorWithRequest(Exception e, TransferRecord transferRecord) {
		if (!(e instanceof UploadException)) {
			if (transferRecord.info.state == ApiEndpoint.API_RANKING_LIST) {
				String msg = "onException API: " + transferRecord.info.state;
				Logger.traceMark();

				msg = "Exception : " + e;
				Logger.traceMark();

				int[] headerArray = (int[]) transferRecord.info.result;
				int nHeaderCategoryIndex = headerArray[0];
				RankingCategory category = (RankingCategory) categories.get(nHeaderCategoryIndex);
				category.setLoaded(false);

				RequestDirector.cancelRequests(getResponseHandler());
				if (rankingList.isShowingMoreButton()) {
					rankingList.setShowMoreButton(true, false);
				}
				finish();
			} else if (transferRecord.info.state != ApiEndpoint.API_REQUEST_IMAGE) {
				String msg = "onException API: " + transferRecord.info.state;
				Logger.traceMark();

				msg = "Exception : " + e;
				Logger.traceMark();

				RequestDirector.cancelRequests(getResponseHandler());
				if (rankingList.isShowingMoreButton()) {
					rankingList.setShowMoreButton(true, false);
				}
				finish();
			}
		}
	}

	@Override
	public final void onErrorRetry(Exception e, int statusCode) {
		String msg = "Exception : " + e;
		Logger.traceMark();
	}

	/**
	 * The status is written into every category's adapter, since the same content can appear in
	 * several rankings. An existing bundle for the cid is reused, and the owner and wish flags are
	 * written only when given, so earlier values survive. Action and percent are always
	 * overwritten, with percent 0 for calls that are not progress updates.
	 */
	final void updateListItems(String sCid, String a_sAction, int a_nPercent, String a_sOwnerFlag, String a_sWishFlag) {
		if (sCid != null && a_sAction != null) {
			for (int i = 0; i < categoryCount; i++) {
				BaseCursorListAdapter adapter = ((RankingCategory) categories.get(i)).getListView();
				if (adapter != null) {
					Bundle b2 = adapter.getBundle(sCid);
					if (b2 == null){
						b2 = new Bundle();   
					}
					b2.putString( "BUNDLE_KEY_LIST_ACTION", a_sAction);
					b2.putInt("BUNDLE_KEY_LIST_PERCENT", a_nPercent);

					if (a_sOwnerFlag != null){
						b2.putString( "BUNDLE_KEY_LIST_OWNERFLAG", a_sOwnerFlag);   
					}
					if (a_sWishFlag != null){
						b2.putString( "BUNDLE_KEY_LIST_WISHFLAG", a_sWishFlag);   
					}
					
					adapter.putBundle(sCid, b2);
				}
			}
		}
	}

	/**
	 * a_nReferState is the category index. Each item is marked as installed, as a registered theme
	 * and with its current download status (UNKNOWN if RequestDirector has none) before the loader
	 * stores it.
	 */
	private synchronized void parseListData(JSONArray oListDataArray, int a_nReferState) {
		String msgformat = "[Ranking] setListData " + a_nReferState;
		Logger.traceCall();
		ArrayList imageList = new ArrayList();
		
		try {
			
			RankingCategory category = (RankingCategory) categories.get(a_nReferState);
			ContentDatabase loader = category.getLoader();
			ArrayList arrayList = AppsPlayUtil.parseItemList(oListDataArray);
			msgformat = "[Ranking] oListDataArray : " + arrayList.size();
			Logger.traceCall();
	
			if (arrayList.size() > 0) {
				for (int i = 0; i < arrayList.size(); ++i) {
					 ContentItem oContentItem = (ContentItem) arrayList.get(i);
					 imageList.add(oContentItem.getThumbnailUrl());
					 oContentItem.setCheck(NetworkHelper.isPackageInstalled(oContentItem.getPackageName()));
					 
					if (DesignHomeLauncher.isThemeItem(oContentItem)) {
						if (DesignHomeLauncher.isInstalledThemeItem(oContentItem)) {
							oContentItem.setThemeRegist(true);
						}
					}
					
					DownloadStatus status = RequestDirector.getDownloadState(oContentItem.getContentId());
					if (status != null) {
						oContentItem.setDownloadStatus(status);
					} else {
						oContentItem.setDownloadStatus(DownloadStatus.UNKNOWN);
					}
				}
				
				Bundle b = new Bundle();
				b.putInt(categoryKey, a_nReferState);

				// Images are requested after the insert task is started; their replies only notify
				// the current adapter.
				loader.startInsertListTask(1, arrayList, b);
				requestImages(imageList);
			} else {
				// An empty page for the visible category posts message 1 with the category index
				// to listDataHandler; an empty page for another category does nothing.
				if (categoryIndex == a_nReferState) {								
					Bundle listBundle = new Bundle();
					listBundle.putInt(categoryKey, a_nReferState);
					Message msg = listDataHandler.obtainMessage(1);
					msg.setData(listBundle);
					listDataHandler.sendMessage(msg);
				}
			}
			
		} catch (JSONException e) {
			msgformat = "SetListDataThread JSONException : " + e;
			Logger.traceMark();
			e.printStackTrace();
		} catch (Exception e) {
			msgformat = "SetListDataThread Exception : " + e;
			Logger.traceMark();
			e.printStackTrace();
		}
	}
	
	/**
	 * These field initializers run when the activity is constructed, before onCreate, so
	 * broadcastReceiver already exists when onCreate registers it.
	 */
	Handler listDataHandler = new RankingRequestHandler( this );   
	Handler flipHandler = new RankingMessageHandler( this );  
	Handler viewHandler = new RankingDbHandler( this );   
	public LoadCallback imageListener = new RankingDataListener( this );   

	BroadcastReceiver broadcastReceiver = new RankingStatusReceiver( this );     

	/**
	 * The menu is rebuilt on each call with item ids 0 to 4, and icons are set by position in the
	 * same order.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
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
	
}
