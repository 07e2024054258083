/*
 * Shows the reviews of one content item as a paged list under a header with its thumbnail, title,
 * seller, rating and an optional write-review button. onCreate builds the header and empty view
 * from intent extras and requests the thumbnail. onResume resets to page 1 and calls loadReviews,
 * which asks for 20 reviews per page. onRequestPrepared turns review pages into ProductCard items
 * in the list shared with the adapter: page 1 replaces the list, and later pages append to it. A
 * successful delete reloads page 1 and broadcasts that the reviews changed.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.content.ProductCard;
import com.almero.app.appsplay.ui.list.ContentListAdapter;
import com.almero.app.appsplay.ui.list.ExList;
import com.almero.app.appsplay.ui.view.DetailTopView;
import com.almero.app.appsplay.ui.view.TitleBarView;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.DisplayUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserReviewListActivity extends BaseActivity {
	//전달 받은 데이터
	private String contentId;

	// 리스트
	ExList listView;
	/**
	 * Built with the reviews list itself, so adding to or clearing reviews followed by
	 * notifyDataSetChanged is what updates the rows.
	 */
	private ContentListAdapter adapter = null;				// 리스트 어댑터
	private ArrayList reviews = new ArrayList();			// 갱신되는 리스트를 받을 ArrayList

	/**
	 * One-based page sent as cpage by loadReviews. It is reset to 1 in onResume and after a
	 * successful delete, which makes the next response replace the list.
	 */
	int page = 1;											// 가져올 페이지
	/**
	 * totalPages and currentPage hold the last response's tpage and cpage, falling back to 1 when
	 * missing. The more button is shown only while totalPages > currentPage.
	 */
	private int totalPages;
	private int currentPage;
	String contentKind;

	private LinearLayout progressLayout;

	private DetailTopView headerView;
	/**
	 * Total review count as the server's string, shown in the title bar; it becomes "0" when the
	 * field is missing.
	 */
	private String estimateCount = "";		// Estimate Count
	private RelativeLayout emptyView;

	/**
	 * Activity 생성
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the value is already set while BaseActivity's onCreate
		// runs.
		activityId = 11;
		super.onCreate(savedInstanceState);
		contentId = getIntent().getStringExtra("CONTENT_ID");
		setContentView(R.layout.userreviewlistactivity_main);

		progressLayout = (LinearLayout) findViewById(R.id.main_progress_layout);

		listView = (ExList) findViewById(R.id.MainListView);

		// HeaderView
		headerView = new DetailTopView(this);

		//레이아웃 구성에 사용할 아이템
		String contentName = getIntent().getStringExtra("CONTENT_NAME");
		String contentSellerName = getIntent().getStringExtra("CONTENT_SELLER_NAME");
		float userMarkPoint = getIntent().getFloatExtra("CONTENT_USER_RATING", 0.0F);
		boolean bOwnerFlag = getIntent().getBooleanExtra("CONTENT_OWNER_FLAG", false);
		// Must be present: equals is called on it here, at 499 and when sizing the header, so a
		// missing extra throws NullPointerException.
		contentKind = getIntent().getStringExtra("CONTENT_KIND_TYPE");
		String nid = getIntent().getStringExtra("CATEGORY_NID");

		String imgurl = getIntent().getStringExtra("CONTENT_THUMBNAIL_URL");

		// The thumbnail comes back through onRequestPrepared as API_REQUEST_IMAGE with the bitmap
		// in stats.error.
		TransferRecord request = new TransferRecord();
		request.info.state = ApiEndpoint.API_REQUEST_IMAGE;
		request.info.url = imgurl;
		requestData(request);

		headerView.setTitle(contentName);
		headerView.setSubtext1(contentSellerName);
		headerView.setRating(userMarkPoint);

		if(AppsPlayUtil.isGroup80Id(nid)) {
			headerView.setDescription(getString(R.string.vegaapp_review_desc));
		}

		// The write button appears only for an owner who is logged in or has a member state above
		// 0. The last argument is true for VOD or TV kinds.
		if((AppsPlayUtil.isLoggedIn() || AppSettings.getInstance().getMemberState() > 0) && bOwnerFlag ) {
			headerView.setBottomButton(getString(R.string.detailcommonview_main_writereview), new ReviewWriteLauncher(this, contentName, contentSellerName, userMarkPoint, imgurl), contentKind.equals("VOD") || contentKind.equals("TV"));
		}

		emptyView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.common_empty_view, null);
		TextView tv = (TextView) emptyView.findViewById(R.id.empty_text);
		tv.setText(getString(R.string.userreviewlistactivity_empty));

		//listview header layout size

		int thumHeight = contentKind.equals("VOD") || contentKind.equals("TV")?
		(int) getResources().getDimension(R.dimen.detailtopview_thumb_back_height):
		(int) getResources().getDimension(R.dimen.detailtopview_thumb_back_height_normal);

		int emptyHeight;
		// Fills the screen below the header. At density 2.0 the two dp terms are about 51 and 50
		// px, so a 1280 px screen with a 400 px thumb leaves about 779 px.
		emptyHeight = getWindowManager().getDefaultDisplay().getHeight() - thumHeight - DisplayUtils.dpToPx(UserReviewListActivity.this, 25.34f) - DisplayUtils.dpToPx(UserReviewListActivity.this, 25f);

		LinearLayout listEmptyViewContainer = (LinearLayout) headerView.findViewById(R.id.empty_layout);
		// The empty view lives inside the header view, so it can show even though the list itself
		// has no rows.
		listEmptyViewContainer.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, emptyHeight);

		listView.addHeaderView(headerView);
		// Both counters are still 0 here, so this always hides the button; the first review
		// response sets it correctly at 538.
		if(totalPages > currentPage){
			listView.setShowMoreButton(true, false);
		}else{
			listView.setShowMoreButton(false, false);
		}
		listView.setLoadMoreListener(new ReviewListRefreshListener(this));
		listView.setMoreButtonText(getString(R.string.userreviewlistactivity_showmore));

		if(adapter == null){
			adapter = new ContentListAdapter(this, 11, reviews);
		}

		listView.setAdapter(adapter);
	}

	/**
	 * Activity 생성, 일시정지 후 복귀
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading from page 1 on every resume means returning to the screen refreshes the whole
		// list instead of appending.
		page = 1;
		loadReviews();
	}

	final void loadReviews() {
		TransferRecord request = new TransferRecord();
		request.info.state = ApiEndpoint.API_CONTENTS_ESTIMATE;
		request.info.params.put("cid", contentId);
		request.info.params.put("cpage", Integer.toString(page));	// 가져올 페이지
		request.info.params.put("rows", "20"); 						// 한번에 20개씩만 가져오기
		// Routes the reply back to this activity's callbacks, so onRequestPrepared or the error
		// handlers receive it.
		request.info.handler = getResponseHandler();

		PartList parts = new PartList();
		parts.addPart(request);
		RequestDirector.dispatch(parts);
	}

	/**
	 * Activity 멤버 리턴
	 * 
	 */
	public final LinearLayout getProgressLayout() {
		return progressLayout;
	}

	/**
	 * 서버로 부터 받은 데이타 처리
	 */
	@Override
	protected final void onRequestPrepared(TransferRecord request) {
		try {
			// 이미지 수신이면 별도 처리 후 리턴
			if ((ApiEndpoint) request.info.state == ApiEndpoint.API_REQUEST_IMAGE) {
				headerView.setThumbnail((Bitmap) request.stats.error, contentKind.equals("VOD") || contentKind.equals("TV"));
				return;
			}

			progressLayout.setVisibility(View.GONE);

			// For every other endpoint stats.error holds the parsed JSON body.
			JSONObject result = (JSONObject) request.stats.error;

			switch ((ApiEndpoint) request.info.state) {

			case API_CONTENTS_ESTIMATE:
				
				try{
					estimateCount = result.getString("estimate_count");
				}catch(Exception e){
					String message = "Exception : " + e.getLocalizedMessage();
					Logger.traceCall();
					estimateCount = "0";
				}
				
				// With page 1 the old items are dropped. For page 2 or later the new 20 are
				// appended, giving 40 after the second page.
				if(this.reviews.size() > 0 && page == 1)
					this.reviews.clear(); // 페이지가 넘어가는 작업이면 지우지 않는다

				try{
					// tpage and cpage arrive as strings. A missing or non-numeric value falls back
					// to 1, which hides the more button when both fall back.
					totalPages = Integer.parseInt(result.getString("tpage"));
				}catch(Exception e){
					String message = "Exception : " + e.getLocalizedMessage();
					Logger.traceCall();
					totalPages = 1;
				}

				try{
					this.currentPage = Integer.parseInt(result.getString("cpage"));
				}catch(Exception e){
					String message = "Exception : " + e.getLocalizedMessage();
					Logger.traceCall();
					this.currentPage = 1;
				}

				// With tpage 3 and cpage 1 the button is shown; once cpage reaches 3 it is hidden.
				listView.setShowMoreButton(totalPages > currentPage, false);

				try{
					// The whole array loop sits in one try, so a missing estimatelist or a
					// non-object element ends parsing quietly and keeps the cards added so far.
					JSONArray ja = result.getJSONArray("estimatelist");

					for (int i=0; i< ja.length(); i++){
						JSONObject jo = ja.getJSONObject(i);

						// Each field has its own try, so a missing key leaves that card field
						// unset but the card is still added. mno goes to author, reg_date to url,
						// content to price and cestimate_seq to name.
						ProductCard productCard = new ProductCard();
						try{
							productCard.setAuthor(jo.getString("mno"));  		// 회원 번호
						} catch (JSONException e) {
							String message = "JSONException : " + e.getLocalizedMessage();
							Logger.traceCall();
						}

						try{
							productCard.setGenre(jo.getString("name"));     // 평가 회원명 (ReviewItemView shows the writer from getGenre; getName carries cestimate_seq)
						} catch (JSONException e) {
							String message = "JSONException : " + e.getLocalizedMessage();
							Logger.traceCall();
						}

						try{
							productCard.setUrl(jo.getString("reg_date")); // 평가 등록일
						} catch (JSONException e) {
							String message = "JSONException : " + e.getLocalizedMessage();
							Logger.traceCall();
						}

						try{
							productCard.setPrice(jo.getString("content"));  // 리뷰 내용
						} catch (JSONException e) {
							String message = "JSONException : " + e.getLocalizedMessage();
							Logger.traceCall();
						}

						try{
							productCard.setName(jo.getString("cestimate_seq"));  // 리뷰 순번
						} catch (JSONException e) {
							String message = "JSONException : " + e.getLocalizedMessage();
							Logger.traceCall();
						}

						this.reviews.add(productCard);
					}
				}catch(Exception e){
				}

				// Old title bars are removed on each response so exactly one title bar reflects
				// the latest count.
				LinearLayout top_layout = (LinearLayout) findViewById(R.id.top_layout);
				if(top_layout.getChildCount() > 0)
					top_layout.removeAllViewsInLayout();

				String buff = getString(R.string.userreviewlistactivity_title);
				String tempString = buff + " " + String.format(getString(R.string.socialreviewlistactivity_totalcount), estimateCount);

				SpannableString spannableString = new SpannableString(tempString);
				// Only the part after the title is colored, including the separating space. For a
				// 7-character title the span covers index 7 to the end.
				spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_92d2ff)), buff.length(), tempString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  

				TitleBarView titleView = new TitleBarView(this, spannableString);
				top_layout.addView(titleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

				// Checked after parsing, so an empty first page shows the empty message and any
				// loaded review hides it.
				if(reviews.size() > 0){
					emptyView.setVisibility(View.GONE);
				}else{
					emptyView.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();

				// The main layout becomes visible only after a review list response arrives.
				findViewById(R.id.main_layout).setVisibility(View.VISIBLE);
				break;
			case API_CONTENTS_ESTIMATE_DEL:
				// code is parsed as an integer; any value other than 200 leaves the list
				// unchanged.
				if(Integer.parseInt(result.getString("code")) == 200){
					page = 1;
					loadReviews();
					// 리뷰가 변경되었음을 알린다.
					Intent sendIntent = new Intent( "com.almero.app.appsplay.br_user_review_change" );
					sendIntent.putExtra("CID", contentId);
					sendBroadcast(sendIntent);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.toString();
			Logger.traceCall();
		}
	}

	/**
	 * 서버 요청이 실패한 경우에 대한 예외처리
	 */
	@Override
	public final void onErrorWithRequest(Exception e, TransferRecord request) {
		// A failed review list request closes the screen; other failures only hide the progress
		// layout.
		progressLayout.setVisibility(View.GONE);
		switch ((ApiEndpoint) request.info.state) {
		case API_CONTENTS_ESTIMATE:
			finish();
			break;
		default:
			break;
		}
		e.printStackTrace();
	}

	/**
	 * 응답에 대한 예외처리
	 */
	@Override
	public final void onErrorRetry(Exception e, int a_nResponseCode) {
		e.printStackTrace();
	}

	/**
	 * Server로부터 받은 응답, 요청에 대한 예외처리
	 */
	@Override
	public final void onRequestResult(int a_nResponseCode, TransferRecord request) {
		progressLayout.setVisibility(View.GONE);
		switch ((ApiEndpoint) request.info.state) {
		// A non-success result for the review list also closes the screen.
		case API_CONTENTS_ESTIMATE:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**************************************************************************
	 * 
	 * Option Menu
	 * 
	 **************************************************************************/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Remove previous menus/items
		menu.clear();
		
		menu.findItem(-12345);
		
		// Item ids 0 to 4 follow insertion order, and because the menu was cleared first,
		// getItem(index) below refers to the same items.
		menu.add(0, 0, 0, this.getString(R.string.option_menu_my_page));
		menu.add(0, 1, 1, this.getString(R.string.option_menu_wish));
		menu.add(0, 2, 2, this.getString(R.string.option_menu_gift));
		menu.add(0, 3, 3, this.getString(R.string.option_menu_search));
		menu.add(0, 4, 4, this.getString(R.string.option_menu_setting));

		menu.getItem(0).setIcon(R.drawable.dialogicon_03mypage);
		menu.getItem(1).setIcon(R.drawable.dialogicon_07wish);
		menu.getItem(2).setIcon(R.drawable.dialogicon_04gift);
		menu.getItem(3).setIcon(R.drawable.dialogicon_06smartfinder);
		menu.getItem(4).setIcon(R.drawable.dialogicon_05setting);
		
		return super.onCreateOptionsMenu(menu);
	}
}
