/*
 * Shows the contents of a package as a paged thumbnail list. onCreate sends the first
 * API_CONTENTS_PACKAGE request. onRequestPrepared parses each JSON reply, appends ContentItem2
 * entries to items, and requests a thumbnail for each item, keyed by its position. On page 1 it
 * builds the title bar, list header, load-more footer, adapter and click listener; later pages
 * only refresh the adapter and footer. Image replies arrive through the same callback: index -1
 * fills the header, and other indices fill the matching item. A failed or error-status package
 * request closes the screen.
 */
package com.almero.app.appsplay.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.list.ExList;
import com.almero.app.appsplay.ui.list.ThumbnailListAdapter;
import com.almero.app.appsplay.ui.view.DetailTopView;
import com.almero.app.appsplay.ui.view.TitleBarView;
import com.almero.app.appsplay.util.MemberPrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupItemDownActivity extends BaseActivity {

	/**
	 * Created only in the first-page branch of onRequestPrepared and null before that, which is
	 * why image replies check it before refreshing.
	 */
	private ThumbnailListAdapter listAdapter; 	// List Adapter
	ExList listView; 			// Main List View
	private DetailTopView headerView;			// Header View(Default top view)

	private String packageCount = "0";			// 패키지 안 컨텐츠 갯수
	/**
	 * Grows across pages as each reply appends its entries, so a position here is the same index
	 * that image requests and the adapter use.
	 */
	ArrayList items = new ArrayList();
	/**
	 * Starts at 1 and is replaced from package_count on every package reply.
	 */
	private int totalPageCount = 1;
	/**
	 * Sent as cpage with each package request; the value 1 also selects the one-time screen setup
	 * in onRequestPrepared.
	 */
	int pageNumber = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Set before super.onCreate so the value is already in place when the base class's
		// onCreate runs.
		activityId = 11;		// Screen ID 부여
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupitemdownloadactivity_main);
		
		// The list, header and title are all built in the reply handler, so only the layout exists
		// until the first package reply arrives.
		requestContents();
	}

	
	/**
	 * To request contents : API_CONTENTS_PACKAGE
	 */
	final void requestContents() {
		
		TransferRecord transferRecord = new TransferRecord();

        // The same state value is switched on in the callbacks to tell this reply apart from image
        // replies.
        transferRecord.info.state = ApiEndpoint.API_CONTENTS_PACKAGE;
        transferRecord.info.params.put("cid", getIntent().getStringExtra("CONTENT_ID"));
        transferRecord.info.params.put("mno", MemberPrefs.getInstance().getMno());
        transferRecord.info.params.put("cpage", Integer.toString(pageNumber));
        // Page size of 20; the page count in onRequestPrepared also divides by 20, so the two must
        // change together.
        transferRecord.info.params.put("rows", "20");
		
		transferRecord.info.handler = getResponseHandler();
		
        PartList partList = new PartList();
        partList.addPart(transferRecord);

        RequestDirector.dispatch(partList);
	}
	
	
	/**
	 * To request Image 
	 * @param index
	 * @param url
	 */
	private void requestImage(int index, String url) {
    	TransferRecord transferRecord = new TransferRecord();
    	transferRecord.info.state = ApiEndpoint.API_REQUEST_IMAGE;
    	transferRecord.info.url = url;
    	transferRecord.info.firstId = index;

    	// Image requests go through the inherited requestData rather than RequestDirector; firstId
    	// carries the index the reply handler uses to place the bitmap, with -1 meaning the list
    	// header.
    	requestData(transferRecord);
	}
	
	
	/**
	 * To update "Show More" layout
	 */
	private void updateLoadMoreState() {
		// Example: 45 contents give 3 pages, so the button shows on pages 1 and 2 and hides on
		// page 3; 0 contents give 0 pages and no button. listView must already be assigned, which
		// only the first-page setup does.
		if (totalPageCount > pageNumber) {	// 페이지가 끝 페이지가 아니면
			listView.setShowMoreButton(true, false);
		} else {
			listView.setShowMoreButton(false, false);
		}
	}

	
	/**
	 * To response to network request
	 */
	@Override
	protected final void onRequestPrepared(TransferRecord transferRecord) {
		
		try {
			switch ((ApiEndpoint) transferRecord.info.state) {
			case API_CONTENTS_PACKAGE:
				// The parsed reply is taken from stats.error and cast to JSONObject; a reply of
				// another type falls to the catch below.
				JSONObject jsonRoot = (JSONObject)transferRecord.stats.error;
				findViewById(R.id.main_progress_layout).setVisibility(View.GONE);
				
				packageCount = jsonRoot.getString("package_count");
				// Ceiling division by the page size: 45 gives (45+19)/20 = 3, and 40 gives 59/20 =
				// 2. A non-numeric count throws NumberFormatException, which is caught below.
				totalPageCount = (Integer.parseInt(packageCount.trim()) + 19) / 20;
				
				JSONArray jsonArray = jsonRoot.getJSONArray("package_list");
		
				for (int i=0; i < jsonArray.length(); i++) {
					// Every key is read with getString, so one missing key throws and ends the
					// loop; items added from earlier entries of this page stay in the list.
					JSONObject tempObject = jsonArray.getJSONObject(i);
					ContentItem2 item = new ContentItem2();
					item.setContentId(tempObject.getString("cid"));
					item.setContentName(tempObject.getString("cid_nm"));
					item.setRating(tempObject.getString("rating"));
					item.setPackageTotalCount(tempObject.getString("package_tot_count"));
					item.setSalePrice(tempObject.getString("price_sale"));
					item.setThumbnailUrl(tempObject.getString("image_icon"));
					
					item.setInstallFlag(tempObject.getString("install_yn"));
					item.setOwnerFlag(tempObject.getString("owner_yn"));
					item.setGiftType(tempObject.getString("gift_type"));
					item.setPackageName(tempObject.getString("package_name"));
					item.setVersionCode(tempObject.getString("version_code"));
					item.setContentType(tempObject.getString("ctype"));
					
					items.add(item);
					
					// The image index is the item's position in the whole list.
					requestImage(items.size() - 1, item.getThumbnailUrl());
				}

				// Only first Page
				if( pageNumber == 1 ) {
					//////////////////////////////////////////////
					//				Compound Title				//
					//////////////////////////////////////////////
					String title = getString(R.string.groupitemdownactivity_title);
					String txtTotalCount = getString(R.string.socialreviewlistactivity_totalcount);
					// txtTotalCount is a format pattern filled with the raw count string, giving
					// the title, a space, then the formatted count.
					String compoundTitle = title + " " + String.format(txtTotalCount, packageCount);
					
					SpannableString spanStr = new SpannableString(compoundTitle);
					// The color span starts at title.length(), which is the space after the title,
					// so only the count part is tinted.
					spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_92d2ff))
											, title.length(), compoundTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					
					TitleBarView titleView = new TitleBarView(this, spanStr);
					LinearLayout topLayout = (LinearLayout)findViewById(R.id.top_layout);		// TopBarLayout
					// Runs only for page 1, so the title bar is added to the top layout once.
					topLayout.addView(titleView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

					//////////////////////////////////////////
					//				  Main List				//
					//////////////////////////////////////////
					listView = (ExList)findViewById(R.id.MainListView);

					//////////////////////////////////////////
					//			List Header View			//
					//////////////////////////////////////////
					headerView = new DetailTopView(this);
					// Header text and rating come from the launching intent, not from the reply; a
					// missing rating extra shows 0.0.
					headerView.setTitle(getIntent().getStringExtra("CONTENT_NAME"));	// 컨텐츠명
					headerView.setSubtext1(getIntent().getStringExtra("CONTENT_SELLER_NAME"));	// provider명
					headerView.setRating(getIntent().getFloatExtra("CONTENT_USER_RATING", 0.0f));	// Rating
					listView.addHeaderView(headerView);	
					
					///////////////////////////////////////////////////
					//			Load More or full update			//
					//////////////////////////////////////////////////
					updateLoadMoreState();
					// Set once on page 1; later pages keep this listener and only refresh the
					// footer state.
					listView.setLoadMoreListener(new GroupItemDownRefreshListener(this));		// On Load More Listener Setting
					listView.setMoreButtonText(getString(R.string.developerpageactivity_showmore));
					
					///////////////////////////////////////////////////////
					//			Adapter & Item Click Listener			//
					/////////////////////////////////////////////////////
					listAdapter = new ThumbnailListAdapter(this, 7, items);
					// The adapter is given the items list; later pages append to that same list
					// and call notifyDataSetChanged.
					listView.setAdapter(listAdapter);
					// ListView positions count header views before the items, so the listener
					// receives the header count, which includes the DetailTopView added above.
					int headerViewCount = listView.getHeaderViewsCount();						
					listView.setOnItemClickListener(new GroupItemDownItemClickListener(this, headerViewCount));
					
					// Thumb Image Request
					requestImage(-1, getIntent().getStringExtra("CONTENT_THUMBNAIL_URL"));
				} else {
					// Pages after the first reuse the title, header and listeners from page 1 and
					// only redraw the list and footer.
					listAdapter.notifyDataSetChanged();
					updateLoadMoreState();
				}
				
				break;
				
			case API_REQUEST_IMAGE:
				int index = transferRecord.info.firstId;
				// -1 marks the header thumbnail requested at the end of the first-page setup.
				if (index == -1) {
					headerView.setThumbnail((Bitmap)transferRecord.stats.error, false);
				} else {
					// The bounds check skips a bitmap whose index is not in items.
					if (items != null && items.size() > index) {
						((ContentItem2)items.get(index)).setThumbnail((Bitmap)transferRecord.stats.error);
					}
					
					// Null until page 1 is set up; an image reply that arrives earlier only stores
					// the bitmap on its item.
					if (listAdapter != null) {
						listAdapter.notifyDataSetChanged();
					}
				}
				
				break;

			default:
				break;
			}		
		} catch (Exception e) {
			// Any exception in this handler is only traced; the screen stays open and the rest of
			// that reply is dropped.
			e.toString();
			Logger.traceCall();
		}
	}


	/**
	 * Network Connection Exception
	 */
	@Override
	public final void onErrorWithRequest(Exception exception,
			TransferRecord transferRecord) {
		
		// Only a failed package request closes the screen; failed image requests are ignored.
		switch ((ApiEndpoint) transferRecord.info.state) {
		
		case API_CONTENTS_PACKAGE:	// Disable the content Info.
			finish();
			break;
			
		default:
			break;
		}
	}

	
	/**
	 * Local Exception
	 */
	@Override
	public final void onErrorRetry(Exception exception, int resultCode) {
	}

	
	/**
	 * Network Connection Error
	 */
	@Override
	public final void onRequestResult(int statusCode,
			TransferRecord transferRecord) {
		// Error statuses follow the same rule: a package failure closes the screen, and image
		// failures leave it as is.
		switch ((ApiEndpoint) transferRecord.info.state) {
		
		case API_CONTENTS_PACKAGE:
			finish();
			break;
			
		default:
			break;
		}
	}


	/**
	 * Menu Handling
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// After clearing, the menu holds only the five items added here, so getItem(0) to
		// getItem(4) below map to them in add order.
		menu.clear();

		menu.findItem(-12345);
		menu.add(0, 0, 0, getString(R.string.option_menu_my_page));
		menu.add(0, 1, 1, getString(R.string.option_menu_wish));
		menu.add(0, 2, 2, getString(R.string.option_menu_gift));
		menu.add(0, 3, 3,  getString(R.string.option_menu_search));
		menu.add(0, 4, 4, getString(R.string.option_menu_setting));

		menu.getItem(0).setIcon(R.drawable.dialogicon_03mypage);
		menu.getItem(1).setIcon(R.drawable.dialogicon_07wish);
		menu.getItem(2).setIcon(R.drawable.dialogicon_04gift);
		menu.getItem(3).setIcon(R.drawable.dialogicon_06smartfinder);
		menu.getItem(4).setIcon(R.drawable.dialogicon_05setting);
		
		return super.onCreateOptionsMenu(menu);
	}
}
