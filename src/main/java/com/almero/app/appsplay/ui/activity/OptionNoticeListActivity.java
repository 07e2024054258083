/*
 * Shows a paged list of notices. onCreate builds the screen and calls requestNoticeList, whose
 * response reaches onRequestPrepared; that reads the page counters and passes the JSON to
 * bindNotices to fill the adapter. currentPage, hasMore and noticeItems are shared across these
 * calls and with the load-more listener, which is given this activity. Page 1 replaces earlier
 * items and later pages append to them. onErrorWithRequest and onRequestResult both close the
 * screen unless the request was an image request.
 */
package com.almero.app.appsplay.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.ui.content.ProductInfo;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.list.ExList;
import com.almero.app.appsplay.ui.list.ListCallback;
import com.almero.app.appsplay.ui.view.TitleBarView;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.util.AppsPlayUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OptionNoticeListActivity extends BaseActivity {
	private ExList noticeList;
	private LinearLayout emptyLayout;
	private NoticeListAdapter noticeAdapter = null;
	/**
	 * Holds one ProductInfo per notice; the adapter is built on this list and later pages are
	 * appended to it before notifyDataSetChanged.
	 */
	ArrayList noticeItems = new ArrayList();
	/**
	 * Starts at 1 and is overwritten with the server's cpage after each response.
	 */
	int currentPage = 1;
	boolean hasMore = false;
	int noticeCount = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the value is already set while the base class's
		// onCreate runs.
		activityId = 7;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.noticeactivity_main);
		
		String titleString = getResources().getString(R.string.option_top_noti_text);
		TitleBarView v = new TitleBarView(this, titleString);
		LinearLayout tl = (LinearLayout) findViewById(R.id.toptitle_view);
		tl.addView(v, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

		noticeList = (ExList) findViewById(R.id.notice_list);
		noticeList.setLoadMoreListener(loadMoreListener);
		
		emptyLayout = (LinearLayout) findViewById(R.id.emptyBg);
		
		requestNoticeList();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Clearing first keeps repeated calls from adding the five items twice.
		menu.clear();
		menu.findItem(-12345);
		menu.add(0, 0, 0, getString(R.string.option_menu_my_page));
		menu.add(0, 1, 1, getString(R.string.option_menu_wish));
		menu.add(0, 2, 2, getString(R.string.option_menu_gift));
		menu.add(0, 3, 3, getString(R.string.option_menu_search));
		menu.add(0, 4, 4, getString(R.string.option_menu_setting));
		// Add icons to each menu item:
		menu.getItem(0).setIcon(R.drawable.dialogicon_03mypage);
		menu.getItem(1).setIcon(R.drawable.dialogicon_07wish);
		menu.getItem(2).setIcon(R.drawable.dialogicon_04gift);
		menu.getItem(3).setIcon(R.drawable.dialogicon_06smartfinder);
		menu.getItem(4).setIcon(R.drawable.dialogicon_05setting);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Sends one request for page currentPage; the progress overlay is shown only for page 1, so
	 * loading later pages leaves the list visible.
	 */
	public final void requestNoticeList() {		
		if(currentPage == 1)
			findViewById(R.id.main_progress_layout).setVisibility(View.VISIBLE);	

		TransferRecord noticeDownloadRecord = new TransferRecord();
		noticeDownloadRecord.info.state = ApiEndpoint.API_OPTION_NOTIFICATION_LIST;
		noticeDownloadRecord.info.params.put("cpage", currentPage + "");
		// Passes the highest notice seq stored so far, which bindNotices raises when a newer
		// notice arrives.
		noticeDownloadRecord.info.params.put("recent_noti_seq", AppSettings.getInstance().getLatestNoticeSeq() + "");
		// Page size is fixed at 20 rows.
		noticeDownloadRecord.info.params.put("rows",  "20");
		
		noticeDownloadRecord.info.handler = (getResponseHandler());
			
		PartList partList = new PartList();
		partList.addPart(noticeDownloadRecord);	
		RequestDirector.dispatch(partList);
	}
	
		
	@Override
	protected final void onRequestPrepared(TransferRecord response) {
		// The JSON body is read from response.stats.error; this cast runs outside the try, so a
		// different type throws here.
		JSONObject resultBody = (JSONObject) response.stats.error;
		switch ((ApiEndpoint) response.info.state) {
			case API_OPTION_NOTIFICATION_LIST:
			try{
					noticeCount  =resultBody.getJSONArray("notice_list").length();
					String listCountLog = "m_nListCount: " + noticeCount;
					Logger.traceCall();
										
					int nTotalPage = Integer.parseInt((String) resultBody.get("tpage"));
					currentPage = Integer.parseInt((String) resultBody.get("cpage"));
					
					// hasMore is false only when the pages match, e.g. tpage "3" with cpage "2"
					// gives true, and cpage "3" gives false.
					hasMore = (nTotalPage == currentPage)?false:true;
					Logger.traceStart();	
					String currentPageLog = "m_nCurrentPage: " + currentPage;
					Logger.traceStart();
					String totalPageLog = "nTotalPage: " + nTotalPage;
					Logger.traceStart();
					String showMoreLog = "m_bShowMore: " + hasMore;
					Logger.traceStart();
					Logger.traceStart();
					}catch(Exception e){
						e.printStackTrace();
						Logger.traceMark();
						findViewById(R.id.main_progress_layout).setVisibility(View.GONE);
					}
	
					// Runs even when parsing above failed, in which case hasMore and currentPage
					// keep their earlier values.
					bindNotices(resultBody);
				break;
			default:
				break;
		}
	}
	private  void bindNotices(JSONObject response) {
	
		int latestSeq = AppSettings.getInstance().getLatestNoticeSeq();
		
		try {			
			JSONArray jsonArray = response.getJSONArray("notice_list");
			
			// An empty notice_list shows the empty view, yet the code below still clears items on
			// page 1 and refreshes the adapter.
			if(jsonArray.length() <= 0){
					emptyLayout.setVisibility(View.VISIBLE);
			}else{				
					JSONObject obj = jsonArray.getJSONObject(0);
					int newSeq = obj.getInt("seq");
					
					// Only the first entry's seq is compared, so the list is expected newest
					// first; the stored seq only ever grows.
					if(latestSeq < newSeq){
						String seqLog = "jstest121121 seq 2 = " + newSeq;
						Logger.traceCall();
						AppSettings.getInstance().setLatestNoticeSeq(newSeq);
					} 

				emptyLayout.setVisibility(View.GONE);
			}
			
			
			// Page 1 replaces any earlier items, and other pages append.
			if(currentPage == 1)
				noticeItems.clear();
			
			for (int i = 0; i < jsonArray.length(); ++i)  {
				ProductInfo productInfo = new ProductInfo();
				
				JSONObject o = jsonArray.getJSONObject(i);
				
				// Fields are stored in ProductInfo slots by position: seq as title, title as
				// subtitle, noti_kind as description, formatted reg_dt as icon URL and new_yn as
				// detail URL.
				productInfo.setTitle(o.getString("seq"));
				productInfo.setSubtitle(o.getString("title"));
				productInfo.setDescription(o.getString("noti_kind"));
				productInfo.setIconUrl(AppsPlayUtil.formatDate(this, o.getString("reg_dt")));
				productInfo.setDetailUrl(o.getString("new_yn"));
								
				noticeItems.add(productInfo);
			}

			noticeList.setShowMoreButton(hasMore, false);
			// The adapter and click listener are set up once; later pages only need
			// notifyDataSetChanged.
			if (noticeAdapter == null) {
				noticeAdapter = new NoticeListAdapter(this, this, noticeItems);
				NoticeListAdapter adapter = noticeAdapter;
				noticeList = (ExList) findViewById(R.id.notice_list);
				noticeList.setAdapter(adapter);
				noticeList.setOnItemClickListener(new NoticeItemClickListener(this, adapter));
			}
			noticeAdapter.notifyDataSetChanged();
			findViewById(R.id.main_progress_layout).setVisibility(View.GONE);
			// Reaching this point clears the stored new-notice flag.
			AppSettings.getInstance().setNewNoticeExists(false);
		} catch (Exception e) {
			e.printStackTrace();
			// On a parse failure the empty view shows only if no earlier page left items in the
			// list.
			emptyLayout.setVisibility(noticeItems.isEmpty() ? View.VISIBLE : View.GONE);
			findViewById(R.id.main_progress_layout).setVisibility(View.GONE);
		}

		
	}
		
		
	@Override
	public final void onErrorWithRequest(Exception e, TransferRecord response) {
		// Any error except for an image request closes the activity.
		if (response.info.state != ApiEndpoint.API_REQUEST_IMAGE) {
			finish();
		}
	}

	/**
	 * Left empty, so a retry signal does nothing here.
	 */
	@Override
	public final void onErrorRetry(Exception e, int id) {
	}
	
	@Override
	public final void onRequestResult(int status, TransferRecord response) {
		if (response.info.state != ApiEndpoint.API_REQUEST_IMAGE) {
			finish();
		}
	}

	/**
	 * Field initializers run before onCreate, so this listener already exists when onCreate
	 * registers it.
	 */
	private ListCallback loadMoreListener = new NoticeListRefreshListener(this);
	
	@Override
	protected void onResume() {
		super.onResume();
	}

}
