/*
 * Shows the member's mileage balance, its expiry date and a paged list of past mileage uses.
 * loadMileage sends an API_OPTION_MILEAGE request for the page in currentPage, and the response
 * arrives in onRequestPrepared. That method fills the balance and period texts, works out hasMore,
 * and either shows the empty layout or passes the response to showMileageList. showMileageList
 * turns the rows into ContentItem2 objects, requests their thumbnails and inserts them into
 * listController, whose listener is updateListener. onDestroy releases the cursor, the receiver
 * registered in onCreate and listController; a flag set by markNeedsRefresh makes onResume restart
 * the screen.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.IdNamePair;
import com.almero.app.appsplay.network.log.Logger;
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
import com.almero.app.appsplay.ui.view.TitleBarView;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.MemberPrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OptionMileageActivity extends BaseActivity {
	
	private TextView priceText;
	private TextView periodText;
	private LinearLayout emptyLayout;
	ExList listView;
	BaseCursorListAdapter adapter;
	/**
	 * Row store for the MILEAGE_MAIN screen. Its listener is set in onCreate before loadMileage,
	 * so it is in place before any response can insert rows.
	 */
	ContentDatabase listController = new ContentDatabase(ScreenId.MILEAGE_MAIN);
	boolean needsRefresh = false;
	/**
	 * Sent as "cpage" by loadMileage and overwritten by the server's "cpage" in each response, so
	 * the value reflects the page the server actually returned.
	 */
	int currentPage = 1;
	/**
	 * Set to true when the server reports more pages than the current one. For example, tpage 3
	 * with cpage 1 gives true, and cpage 3 gives false.
	 */
	boolean hasMore = false;
	int listCount = 0;// 마일리지 상품 구매 내역 리스트 갯수
	
	/**
	 * Registered in onCreate for the accounts-delete action and unregistered in onDestroy.
	 */
	BroadcastReceiver accountsReceiver = new MileageAccountsReceiver(this);
	
	// Builds the list adapter for a loaded cursor; null when nothing was loaded.
	static BaseCursorListAdapter createAdapter(OptionMileageActivity activity, Cursor cursor) {
		return cursor != null ? new MileageListAdapter(activity, activity, cursor) : null;
	}
	
	// Flags the screen to be restarted on the next resume.
	static boolean markNeedsRefresh(OptionMileageActivity activity) {
		// Always returns true.
		activity.needsRefresh = true;
		return true;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the value is already in place while the base class's
		// onCreate runs.
		activityId = 7;
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mileageactivity_main);
		
		listController.setListener(updateListener);
		
		String main_actionbar_string = getResources().getString(R.string.mileageactivity_header);
		TitleBarView actionBarView = new TitleBarView(this, main_actionbar_string);
		LinearLayout actionBarLayout = (LinearLayout) findViewById(R.id.toptitle_view);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the title bar spans the full width and
		// takes its natural height.
		actionBarLayout.addView(actionBarView, -1, -2);
		
		priceText = (TextView) findViewById(R.id.mileage_price_text);
		periodText = (TextView) findViewById(R.id.mileage_peroid_text);
		emptyLayout = (LinearLayout) findViewById(R.id.emptyBg);
		listView = (ExList) findViewById(R.id.mileage_list_view);
		
		// currentPage is still 1 here, so this first request shows the full-screen progress
		// layout.
		loadMileage();
		
		IntentFilter intent = new IntentFilter();
		intent.addAction("com.almero.app.appsplay.APPSPLAY_ACCOUNTS_DELETE");
		registerReceiver(accountsReceiver, intent);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu is cleared and rebuilt on every call. Each item's order equals its id, so
		// getItem(i) returns the item added with id i when its icon is set.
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
	
	public final void setListAdapter(BaseCursorListAdapter adapter) {
		// The load-more listener is attached together with the adapter, so ExList can ask for
		// further pages once rows are shown.
		listView.setLoadMoreListener(listListener);
		listView.setAdapter(adapter);
	}
	
	private ListCallback listListener = new MileageListRefreshListener(this);
	
	
	/**
	 * Requests one page of 20 rows for the member number in MemberPrefs. The state set below is
	 * the value onRequestPrepared switches on to handle the reply.
	 */
	public final void loadMileage() {
		// 첫 페이지일 때만 프로그레스 표시
		if(currentPage == 1)
			this.findViewById(R.id.main_progress_layout).setVisibility(View.VISIBLE);
		TransferRecord record = new TransferRecord();
		record.info.state = ApiEndpoint.API_OPTION_MILEAGE;
		record.info.params.put("mno", MemberPrefs.getInstance().getMno());
		record.info.params.put("cpage", "" + currentPage);
		record.info.params.put("rows", "20");

		record.info.handler = getResponseHandler();

		// 리스트 가져오기        

		PartList partList = new PartList();
		partList.addPart(record);

		// 패킷을 애플리케이션 서버로 전송
		RequestDirector.dispatch(partList);
	}
	
	@Override
	protected final void onRequestPrepared(TransferRecord polledRecord) {
		// Only the mileage response and image responses are handled; any other state falls through
		// with no action.
		switch((ApiEndpoint)polledRecord.info.state) {
		case API_OPTION_MILEAGE:
			JSONObject respon_obj = (JSONObject) polledRecord.stats.error;
			try {
				// The page numbers arrive as strings. A missing or non-numeric value throws, and
				// the catch block hides the progress layout.
				int totalPage = Integer.parseInt((String)respon_obj.get("tpage"));
				currentPage = Integer.parseInt((String)respon_obj.get("cpage"));
				int mileage_cont_count = respon_obj.getInt("mileage_cont_count");
				
				String mileage = (String)respon_obj.get("mileage");
				SpannableString spanString = new SpannableString(
						String.format(getResources().getString(R.string.mileageactivity_won),mileage));
				// Colours every character after the amount. With a format that puts the value
				// first, mileage "1500" formatted as "1500 P" is coloured from index 4 to the end.
				spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_8f9eaf)), mileage.length(), spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				priceText.setText(spanString);
				
				String end_date = (String)respon_obj.get("end_date");
				end_date = AppsPlayUtil.formatDate(this, end_date);
				SpannableString spanPeriodString = new SpannableString(
						String.format(getResources().getString(R.string.couponlistactivity_listitem_coupon_expired_title),end_date));
				// The same colouring is applied to the text that follows the formatted expiry
				// date.
				spanPeriodString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_8f9eaf)), end_date.length(), spanPeriodString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				periodText.setText(spanPeriodString);
				
				hasMore = (totalPage>currentPage);
				Logger.traceStep();
				String currentPageLog = "m_nCurrentPage: "+currentPage;
				Logger.traceStep();
				String totalPageLog = "nTotalPage: "+totalPage;
				Logger.traceStep();
				String showMoreLog = "m_bShowMore: "+hasMore;
				Logger.traceStep();
				
				
				Logger.traceStep();
				// On the empty path the progress layout is hidden here because no rows will be
				// loaded. On the list path it stays visible after this method returns.
				if(mileage_cont_count > 0) {// 리스트 있음
					emptyLayout.setVisibility(View.GONE);
					JSONArray listData = respon_obj.getJSONArray("mileage_cont_list");
					listCount = listData.length();// 마일리지 내역 구매 리스트 갯수 세팅	
					showMileageList(respon_obj);
				} else { // 리스트 없음
					emptyLayout.setVisibility(View.VISIBLE);
					this.findViewById(R.id.main_progress_layout).setVisibility(View.GONE);
				}
				String listCountLog = "m_nListCount: "+listCount;
				Logger.traceCall();


			} catch (Exception e) {
				Logger.traceMark();
				e.printStackTrace();
				this.findViewById(R.id.main_progress_layout).setVisibility(View.GONE);
			}
			break;
		case API_REQUEST_IMAGE: {
        	// An image reply only triggers a redraw, so rows whose thumbnail has arrived can
        	// display it.
        	if (adapter != null)
        		adapter.notifyDataSetChanged();
        	break;
        }
		
		}
	}
	
	/**
	 * Builds one ContentItem2 per array element. A single missing key throws and drops the whole
	 * page.
	 */
	private void showMileageList(JSONObject respon_obj) {
		final ArrayList<ContentItem2> list = new ArrayList<ContentItem2>();
		try {
			JSONArray mileage_cont_list = respon_obj.getJSONArray("mileage_cont_list");
			listCount = mileage_cont_list.length();
			ArrayList<IdNamePair> icon_cash = new ArrayList<IdNamePair>();
			for (int i = 0; i < mileage_cont_list.length(); i++) {
				ContentItem2 objPartData = new ContentItem2();
				JSONObject listItem = mileage_cont_list.getJSONObject(i);
				objPartData.setCategoryName(listItem.getString("cid_nm"));
				objPartData.setContentName(listItem.getString("nid_nm"));
				objPartData.setOriginalPrice(listItem.getString("price_ori"));
				objPartData.setMileageUsed(listItem.getString("use_mileage"));
				objPartData.setThumbnailUrl(listItem.getString("image_icon"));
				
				objPartData.setMileageDate(listItem.getString("use_mileage_date"));
				list.add(objPartData);
				// Each thumbnail URL is paired with its row index i, which ties every image
				// request to the row it belongs to.
				icon_cash.add(new IdNamePair(i, objPartData.getThumbnailUrl()));
			}
			RequestDirector.submitImageRequests(icon_cash, getResponseHandler());
			// Rows are inserted at position 0 without blocking; the result is reported to the
			// listener set in onCreate.
			listController.insertListAsync(0, list);
		} catch(Exception e) {
			e.printStackTrace();
			this.findViewById(R.id.main_progress_layout).setVisibility(View.GONE);
		}
	}

	@Override
	public final void onErrorWithRequest(Exception e, TransferRecord record) {
		// A failed thumbnail is ignored. Any other failed request closes the screen.
		if(record.info.state != ApiEndpoint.API_REQUEST_IMAGE) {
			finish();
		}
	}
	@Override
	public final void onErrorRetry(Exception e, int errorCode) {
		// Only logs; no retry or UI change happens here.
		e.printStackTrace();
	}

	@Override
	public final void onRequestResult(int flag, TransferRecord record) {
		if(record.info.state != ApiEndpoint.API_REQUEST_IMAGE)
			finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter may never have been created, so both the adapter and its cursor are checked
		// before closing.
		if (adapter != null && adapter.getCursor() != null)
			adapter.getCursor().close();
		if (accountsReceiver != null)
			unregisterReceiver(accountsReceiver);
		if (listController != null)
			listController.close();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Restarts this screen through ActivityStackManager at depth 7, the same value as
		// activityId. The flag is then cleared so the restart happens only once per request.
		if (needsRefresh) {
			ActivityStackManager.getInstance().startActivityAtDepth(this, OptionMileageActivity.class, 7);
			needsRefresh = false;
		}
	}
	
	public LoadCallback updateListener = new MileageLoaderCallbacks(this);
	
	public Handler uiHandler = new MileageHandler(this);
	
}
