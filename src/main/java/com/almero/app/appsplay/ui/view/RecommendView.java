/*
 * Shows one of four paged lists, chosen by the type given at construction, which maps to the
 * TODAY, EVENT, REVIEW or APPSTAR recommend endpoint. loadPage builds one TransferRecord for that
 * endpoint with the page number, dispatches it and routes the reply to the hosting BaseActivity's
 * response handler. setData takes a JSON page for a type and hands it to the matching parser. Each
 * parser reads the paging fields, appends items to a list kept across calls, submits image
 * requests for them and creates or notifies a single ListItemAdapter. currentPage and viewType are
 * shared with RecommendMoreListener, which bumps the page and calls loadPage when the list asks
 * for more.
 */
package com.almero.app.appsplay.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.IdNamePair;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.activity.BaseActivity;
import com.almero.app.appsplay.ui.content.EventItem;
import com.almero.app.appsplay.ui.content.RecommendData;
import com.almero.app.appsplay.ui.content.ReviewItem;
import com.almero.app.appsplay.ui.list.ExList;
import com.almero.app.appsplay.ui.list.ImageData;
import com.almero.app.appsplay.ui.list.ListCallback;
import com.almero.app.appsplay.ui.list.ListItemAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RecommendView extends LinearLayout {

	private static String screenKey = "ICS_1280_720";
	/**
	 * Created by the first parser that runs and reused afterwards; refresh and sendImageUrls do
	 * nothing while it is null.
	 */
	private ListItemAdapter adapter = null;
	private ExList listView = null;
	/**
	 * Per-type item lists. Each stays null until that type's first parse, and loadIfEmpty uses
	 * that null to decide whether a first load is still needed.
	 */
	private ArrayList todayItems = null;
	private ArrayList eventItems = null;
	private ArrayList reviewItems = null;
	private ArrayList appStarItems = null;

	private Context context;

	/**
	 * 1-based page index. loadIfEmpty sets it to 1, RecommendMoreListener increments it, and every
	 * parser overwrites it with the server's cpage.
	 */
	int currentPage;

	/**
	 * Server page count (tpage); a page is the last one when currentPage is at or above it.
	 */
	private int totalPage;

	/**
	 * Fixed at construction; loadPage and RecommendMoreListener pick their behaviour from it.
	 */
	int viewType;

	/**
	 * Both listeners hold a reference back to this view, so they read and change its currentPage
	 * directly.
	 */
	private ListCallback moreListener = new RecommendMoreListener(this);
	private View.OnClickListener clickListener = new RecommendLinkListener(
			this);

	/**
	 * Every branch inflates the same layout into this view and keeps its ExList. The type only
	 * takes effect later, through viewType.
	 */
	public RecommendView(Context context, int type) {
		super(context);

		this.context = context;

		viewType = type;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		switch (type) {
		case 0:
			inflater.inflate(R.layout.recommendactivity_view, this, true);
			listView = (ExList) findViewById(R.id.view_list);
			break;

		case 1:
			inflater.inflate(R.layout.recommendactivity_view, this, true);
			listView = (ExList) findViewById(R.id.view_list);
			break;

		case 2:
			inflater.inflate(R.layout.recommendactivity_view, this, true);
			listView = (ExList) findViewById(R.id.view_list);
			break;

		case 3:
			inflater.inflate(R.layout.recommendactivity_view, this, true);
			listView = (ExList) findViewById(R.id.view_list);
			break;

		default:
			inflater.inflate(R.layout.recommendactivity_view, this, true);
			listView = (ExList) findViewById(R.id.view_list);
			break;
		}
	}

	/**
	 * loadPage shows this layout for page 1, and each parser hides it as it starts parsing.
	 */
	public final void setProgressVisible(boolean force) {

		LinearLayout layout = (LinearLayout) findViewById(R.id.main_progress_layout);
		if (force)
			layout.setVisibility(VISIBLE);
		else
			layout.setVisibility(GONE);
	}

	/**
	 * Starts a page-1 load only when the list for the given type was never filled. The argument
	 * only selects which list is checked, while loadPage picks its endpoint from viewType. A parse
	 * that returned no rows still leaves a non-null list, so it does not trigger another load.
	 * Types outside 0 to 3 do nothing.
	 */
	public final void loadIfEmpty(final int type) {

		switch (type) {
		case 0:
			if (todayItems == null) {
				currentPage = 1;
				loadPage(currentPage);
				return;
			}
			break;

		case 1:
			if (eventItems == null) {
				currentPage = 1;
				loadPage(currentPage);
				return;
			}
			break;

		case 2:
			if (reviewItems == null) {
				currentPage = 1;
				loadPage(currentPage);
				return;
			}
			break;

		case 3:
			if (appStarItems == null) {
				currentPage = 1;
				loadPage(currentPage);
				return;
			}
			break;
		}
		return;

	}

	/**
	 * Redraws from the items already held without reloading; it has no effect before the first
	 * parse has created the adapter.
	 */
	public final void refresh() {

		Logger.traceCall();
		if (adapter != null)
			adapter.notifyDataSetChanged();
		return;
	}

	/**
	 * Routes a response to the parser for its type, and other types are ignored. Parsers append
	 * rather than replace, so passing the same page twice adds its rows (and on page 1 its header
	 * items) twice.
	 */
	public final void setData(final int type, final JSONObject data) {

		String message = "RecommandView > setData > type: " + type;
		Logger.traceCall();

		switch (type) {
		case 0:
			parseTodayList(data);
			break;

		case 1:
			parseEventList(data);
			break;

		case 2:
			parseReviewList(data);
			break;

		case 3:
			parseAppStarList(data);
			break;
		}
		return;

	}

	/**
	 * Returns nothing; the reply goes to the handler taken from the hosting BaseActivity.
	 */
	void loadPage(int pageIndex) {

		TransferRecord record;

		// Only page 1 shows the progress layout; later pages load under the list already on
		// screen.
		if (pageIndex == 1)
			setProgressVisible(true);

		record = new TransferRecord();

		switch (viewType) {
		case 0:
			record.info.state = ApiEndpoint.API_RECOMMEND_TODAY;
			record.info.params.put("cpage", "" + pageIndex);
			// Today pages ask for 6 rows and event pages for 10; review and app-star requests send
			// no rows parameter.
			record.info.params.put("rows", "6");
			break;

		case 1:
			record.info.state = ApiEndpoint.API_RECOMMEND_EVENT;
			record.info.params.put("cpage", "" + pageIndex);
			record.info.params.put("rows", "10");
			break;

		case 2:
			record.info.state = ApiEndpoint.API_RECOMMEND_REVIEW;
			record.info.params.put("cpage", "" + pageIndex);
			break;

		case 3:
			record.info.state = ApiEndpoint.API_RECOMMEND_APPSTAR;
			record.info.params.put("cpage", "" + pageIndex);
			break;
		}

		// The cast throws ClassCastException if the view was created with a context that is not a
		// BaseActivity.
		record.info.handler = ((BaseActivity) context).getResponseHandler();

		PartList partList = new PartList();
		partList.addPart(record);
		RequestDirector.dispatch(partList);
	}

	/**
	 * Resubmits the adapter's pending images in one batch. Nothing is sent when the adapter is
	 * null or has no pending images.
	 */
	public final void sendImageUrls() {

		if (adapter != null) {
			ArrayList pendingImages = adapter.getPendingImages();
			ArrayList requests = new ArrayList();
			int index = 0;

			for (ImageData image : (ArrayList<ImageData>) pendingImages) {
				// Ids start at 101: for the first image ++index gives 1, plus 100; the second gets
				// 102.
				requests.add(new IdNamePair(++index + 100, image.getUrl()));
				String message = "sendImageUrl : data.getUrl() : "
						+ image.getUrl();
				Logger.traceEntry();
			}

			if (requests.size() > 0)
				RequestDirector.submitImageRequests(requests,
						((BaseActivity) context).getResponseHandler());
		}
	}

	/**
	 * Parses one today page. Page 1 first adds three fixed header items, then each today_list row
	 * becomes one item with a left image and an optional right image.
	 */
	private void parseTodayList(JSONObject data) {

		try {
			setProgressVisible(false);

			// The values are cast to String, so a numeric JSON value throws ClassCastException and
			// a non-numeric string throws NumberFormatException. Both are caught at the end, and
			// no items from the response are added.
			totalPage = Integer.parseInt((String) data.get("tpage"));
			currentPage = Integer.parseInt((String) data.get("cpage"));

			boolean hasMore;
			// For example, tpage 3 with cpage 2 shows the more button; cpage 3 hides it.
			if (totalPage <= currentPage) {
				hasMore = false;
			} else {
				hasMore = true;
			}

			JSONArray contentArray = data.getJSONArray("today_list");

			listView.setShowMoreButton(hasMore, false);
			// The listener is attached only while more pages exist, and nothing here detaches it.
			if (hasMore == true)
				listView.setLoadMoreListener(moreListener);

			ArrayList requests = new ArrayList();
			RecommendData top;
			int imgindex;

			if (todayItems == null)
				todayItems = new ArrayList();

			// The fixed header items come only with the first page
			if (currentPage == 1) {

				// The header images take ids 0 to 4: banner 0, the three recom images 1 to 3, and
				// top 4. Content images continue from 5.
				RecommendData banner = new RecommendData();
				banner.type = 0;
				banner.imageUrl = data.getString("local_image_url_0");
				banner.linkUrl = data.getString("local_link_url_0");
				requests.add(new IdNamePair(0, banner.imageUrl));

				RecommendData recom = new RecommendData();
				recom.type = 1;
				recom.imageUrl = data.getString("local_image_url_1_0");
				recom.linkUrl = data.getString("local_link_url_1_0");
				recom.imageUrlRight = data.getString("local_image_url_1_1");
				recom.linkUrlRight = data.getString("local_link_url_1_1");
				recom.imageUrlBottom = data.getString("local_image_url_2_1");
				recom.linkUrlBottom = data.getString("local_link_url_2_1");
				requests.add(new IdNamePair(1, recom.imageUrl));
				requests.add(new IdNamePair(2, recom.imageUrlRight));
				requests.add(new IdNamePair(3, recom.imageUrlBottom));

				top = new RecommendData();
				top.type = 2;
				top.imageUrl = data.getString("local_image_url_3");
				top.linkUrl = data.getString("local_link_url_3");
				requests.add(new IdNamePair(4, top.imageUrl));

				todayItems.add(banner);
				todayItems.add(recom);
				todayItems.add(top);

				imgindex = 5;
			} else {
				// Later pages carry no header images, so content ids restart at 0.
				imgindex = 0;
			}

			// A row with a non-empty image_url_right becomes type 4 and requests two images;
			// otherwise it becomes type 3 with one. For example, on page 1 a two-image first row
			// takes ids 5 and 6, and the next row starts at 7.
			for (int i = 0; i < contentArray.length(); i++) {

				// left
				top = new RecommendData();
				top.imageUrl = contentArray.getJSONObject(i).getString(
						"image_url_left");
				top.linkUrl = contentArray.getJSONObject(i).getString(
						"link_url_left");
				// right
				top.imageUrlRight = contentArray.getJSONObject(i).getString(
						"image_url_right");
				top.linkUrlRight = contentArray.getJSONObject(i).getString(
						"link_url_right");

				requests.add(new IdNamePair(imgindex++, top.imageUrl));

				// 왼쪽/오른쪽
				if (top.imageUrlRight.length() > 0) {
					top.type = 4;
					requests.add(new IdNamePair(imgindex++,
							top.imageUrlRight));
				} else
					top.type = 3;

				// Only the final row of the final page is flagged lastInPage.
				if (i == contentArray.length() - 1 && hasMore == false)
					top.lastInPage = true;

				todayItems.add(top);
			}

			// All image requests for the page go out in one submission after the items have been
			// added.
			RequestDirector.submitImageRequests(requests,
					((BaseActivity) context).getResponseHandler());

			// Only one adapter is kept per view, bound to the list of the first type parsed. Later
			// pages only notify it, because they appended to that same list.
			if (adapter == null) {
				adapter = new ListItemAdapter(context, 24, todayItems);
				listView.setAdapter(adapter);
			}

			adapter.notifyDataSetChanged();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same paging rules as the today list on event_list. Page 1 adds a big item (type 0)
	 * and a two-image item (type 1), which take image ids 0 to 2. Every row becomes a type 2 item
	 * with one image. Ids start at 0 on every page.
	 */
	private void parseEventList(JSONObject data) {
		try {

			setProgressVisible(false);

			totalPage = Integer.parseInt((String) data.get("tpage"));
			currentPage = Integer.parseInt((String) data.get("cpage"));

			boolean hasMore;
			if (totalPage <= currentPage) {
				hasMore = false;
			} else {
				hasMore = true;
			}

			JSONArray contentArray = data.getJSONArray("event_list");

			listView.setShowMoreButton(hasMore, false);
			if (hasMore == true)
				listView.setLoadMoreListener(moreListener);

			EventItem item;
			EventItem item2;
			ArrayList requests = new ArrayList();
			int imgindex = 0;

			if (eventItems == null)
				eventItems = new ArrayList();

			if (currentPage == 1) {

				item = new EventItem();
				item.type = 0;
				item.imageUrl = data.getString("big_image_url");
				item.linkUrl = data.getString("big_link_url");

				item2 = new EventItem();
				item2.type = 1;
				item2.imageUrl = data.getString("small_image_url");
				item2.linkUrl = data.getString("small_link_url");
				item2.imageUrl2 = data.getString("small_image_url2");
				item2.linkUrl2 = data.getString("small_link_url2");

				eventItems.add(item);
				eventItems.add(item2);

				requests.add(new IdNamePair(imgindex++, item.imageUrl));
				requests.add(new IdNamePair(imgindex++, item2.imageUrl));
				requests.add(new IdNamePair(imgindex++, item2.imageUrl2));
			}

			for (int i = 0; i < contentArray.length(); i++) {
				item = new EventItem();

				item.type = 2;
				item.imageUrl = contentArray.getJSONObject(i).getString(
						"image_url");
				item.linkUrl = contentArray.getJSONObject(i).getString(
						"link_url");
				item.title = contentArray.getJSONObject(i).getString("title");
				item.startDate = contentArray.getJSONObject(i).getString(
						"start_date");
				item.endDate = contentArray.getJSONObject(i).getString(
						"end_date");
				item.eventId = contentArray.getJSONObject(i).getString(
						"event_id");
				item.prizewinner = contentArray.getJSONObject(i).getString(
						"prizewinnerYN");
				item.description = contentArray.getJSONObject(i).getString(
						"description");
				item.newYn = contentArray.getJSONObject(i)
						.getString("new_yn");

				eventItems.add(item);

				requests.add(new IdNamePair(imgindex++, item.imageUrl));
			}

			RequestDirector.submitImageRequests(requests,
					((BaseActivity) context).getResponseHandler());

			if (adapter == null) {
				adapter = new ListItemAdapter(context, 25, eventItems);
				listView.setAdapter(adapter);
			}

			adapter.notifyDataSetChanged();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads tpage and cpage from the nested review object, not the top level. Page 1 prepends a
	 * SPECIALIST item, and each review_list row becomes a SPECIAL_REVIEW item.
	 */
	private void parseReviewList(JSONObject data) {
		try {

			setProgressVisible(false);

			// A missing review or specialist object throws before any item is added, so the whole
			// response is dropped in the catch.
			JSONObject review = data.getJSONObject("review");

			totalPage = Integer.parseInt(review.getString("tpage"));
			currentPage = Integer.parseInt(review.getString("cpage"));

			boolean hasMore;
			if (totalPage > currentPage) {
				hasMore = true;
			} else
				hasMore = false;

			listView.setShowMoreButton(hasMore, false);
			// Unlike the today and event lists, the listener is attached whether or not more pages
			// exist.
			listView.setLoadMoreListener(moreListener);

			JSONObject specialistObj = data.getJSONObject("specialist");
			JSONArray reviewArray = review.getJSONArray("review_list");

			ArrayList requests = new ArrayList();

			ReviewItem reviewlistObj;
			int imgindex = 0;

			if (reviewItems == null)
				reviewItems = new ArrayList();

			if (currentPage == 1) {
				ReviewItem specialistlistObj = new ReviewItem();
				specialistlistObj.mmiId = "SPECIALIST";
				specialistlistObj.profileImg = specialistObj
						.getString("profile_img");
				specialistlistObj.reviewerDescription = specialistObj
						.getString("description");
				specialistlistObj.reviewerName = specialistObj
						.getString("name");
				specialistlistObj.totalRecordCount = specialistObj
						.getString("tot_cnt");
				specialistlistObj.filePath = specialistObj
						.getString("review_image_url");
				specialistlistObj.newYn = specialistObj
						.getString("review_new_yn");
				specialistlistObj.reviewTitle = specialistObj
						.getString("review_title");
				specialistlistObj.reviewDescription = specialistObj
						.getString("review_description");
				specialistlistObj.linkUrl = specialistObj
						.getString("link_url");

				reviewItems.add(specialistlistObj);

				// The specialist takes image ids 0 (profile) and 1 (review image). Each review row
				// then requests only its file_path image, so on page 1 the first row gets id 2.
				requests
						.add(new IdNamePair(imgindex++, specialistlistObj.profileImg));
				requests.add(new IdNamePair(imgindex++, specialistlistObj.filePath));
			}

			for (int i = 0; i < reviewArray.length(); i++) {

				reviewlistObj = new ReviewItem();

				reviewlistObj.cid = reviewArray.getJSONObject(i).getString(
						"cid");
				reviewlistObj.designPoint = reviewArray.getJSONObject(i)
						.getString("design_point");
				reviewlistObj.easePoint = reviewArray.getJSONObject(i)
						.getString("ease_point");
				reviewlistObj.gamePoint = reviewArray.getJSONObject(i)
						.getString("game_point");
				reviewlistObj.mmiId = "SPECIAL_REVIEW";
				reviewlistObj.profileImg = reviewArray.getJSONObject(i)
						.getString("profile_img");
				reviewlistObj.reviewerDescription = reviewArray
						.getJSONObject(i).getString("reviewer_description");
				reviewlistObj.reviewerName = reviewArray.getJSONObject(i)
						.getString("reviewer_name");
				reviewlistObj.seq = reviewArray.getJSONObject(i).getString(
						"seq");
				reviewlistObj.starPoint = reviewArray.getJSONObject(i)
						.getString("star_point");
				reviewlistObj.summary = reviewArray.getJSONObject(i)
						.getString("summary");
				reviewlistObj.totalRecordCount = reviewArray.getJSONObject(i)
						.getString("totalRecordCount");
				reviewlistObj.filePath = reviewArray.getJSONObject(i)
						.getString("file_path");
				reviewlistObj.linkUrl = reviewArray.getJSONObject(i)
						.getString("link_url");
				reviewlistObj.title = reviewArray.getJSONObject(i).getString(
						"title");
				reviewlistObj.newYn = reviewArray.getJSONObject(i)
						.getString("new_yn");

				reviewItems.add(reviewlistObj);
				requests.add(new IdNamePair(imgindex++, reviewlistObj.filePath));
			}

			RequestDirector.submitImageRequests(requests,
					((BaseActivity) context).getResponseHandler());

			if (adapter == null) {
				adapter = new ListItemAdapter(context, 26, reviewItems);
				listView.setAdapter(adapter);
			}

			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses app-star reviews from contents_list. A null data is ignored, so the progress layout
	 * is left as it was. Exceptions go to Logger.traceMark instead of printStackTrace.
	 */
	private void parseAppStarList(JSONObject data) {

		if (data != null)
			try {
				setProgressVisible(false);

				totalPage = Integer.parseInt(data.getString("tpage"));
				currentPage = Integer.parseInt(data.getString("cpage"));

				boolean hasMore;
				if (totalPage > currentPage) {
					hasMore = true;
				} else
					hasMore = false;

				listView.setShowMoreButton(hasMore, false);
				// As with reviews, the listener is attached even on the last page.
				listView.setLoadMoreListener(moreListener);

				JSONArray appstarArray = data.getJSONArray("contents_list");

				String message = "setAppStarReview count : "
						+ appstarArray.length();
				Logger.traceStart();
				ArrayList requests = new ArrayList();
				ReviewItem appstarlistObj;

				int imgindex = 0;

				if (appStarItems == null)
					appStarItems = new ArrayList();

				for (int i = 0; i < appstarArray.length(); i++) {
					appstarlistObj = new ReviewItem();

					appstarlistObj.seq = appstarArray.getJSONObject(i)
							.getString("seq");
					appstarlistObj.cid = appstarArray.getJSONObject(i)
							.getString("cid");
					appstarlistObj.summary = appstarArray.getJSONObject(i)
							.getString("summary");
					appstarlistObj.title = appstarArray.getJSONObject(i)
							.getString("title");
					appstarlistObj.linkUrl = appstarArray.getJSONObject(i)
							.getString("link_url");
					appstarlistObj.profileImg = appstarArray.getJSONObject(i)
							.getString("profile_img");
					appstarlistObj.designPoint = appstarArray.getJSONObject(i)
							.getString("design_point");
					appstarlistObj.easePoint = appstarArray.getJSONObject(i)
							.getString("ease_point");
					appstarlistObj.starPoint = appstarArray.getJSONObject(i)
							.getString("star_point");
					appstarlistObj.gamePoint = appstarArray.getJSONObject(i)
							.getString("game_point");
					appstarlistObj.filePath = appstarArray.getJSONObject(i)
							.getString("file_path");
					appstarlistObj.reviewerName = appstarArray
							.getJSONObject(i).getString("reviewer_name");
					appstarlistObj.reviewerDescription = appstarArray
							.getJSONObject(i).getString(
									"reviewer_description");
					appstarlistObj.newYn = appstarArray.getJSONObject(i)
							.getString("new_yn");
					appstarlistObj.totalRecordCount = appstarArray
							.getJSONObject(i).getString("totalRecordCount");
					appstarlistObj.mmiId = appstarArray.getJSONObject(i)
							.getString("mmi_id");

					// Any mmi_id that contains the text null becomes APPSTAR_REVIEW.
					if (appstarlistObj.mmiId.contains("null"))
						appstarlistObj.mmiId = "APPSTAR_REVIEW";

					// On the first page the APPSTAR_1 item also carries the APPSTAR_2 entry
					if (currentPage == 1 && appstarlistObj.mmiId.contains("APPSTAR_1")) {
						// Scans the whole array for the first APPSTAR_2 row, copies its fields
						// into the second* fields and requests its image before the item's own. If
						// APPSTAR_1 is row 0, its second image gets id 0 and its own image id 1.
						// The outer loop still adds the APPSTAR_2 row as an item of its own.
						for (int j = 0; j < appstarArray.length(); j++) {
							appstarlistObj.loopMmiId = appstarArray.getJSONObject(j).getString("mmi_id");
							if (appstarlistObj.loopMmiId.contains("APPSTAR_2")) {
								appstarlistObj.secondSeq = appstarArray.getJSONObject(j).getString("seq");
								appstarlistObj.secondCid = appstarArray.getJSONObject(j).getString("cid");
								appstarlistObj.secondSummary = appstarArray.getJSONObject(j).getString("summary");
								appstarlistObj.secondTitle = appstarArray.getJSONObject(j).getString("title");
								appstarlistObj.secondLinkUrl = appstarArray.getJSONObject(j).getString("link_url");
								appstarlistObj.secondProfileImg = appstarArray.getJSONObject(j).getString("profile_img");
								appstarlistObj.secondDesignPoint = appstarArray.getJSONObject(j).getString("design_point");
								appstarlistObj.secondEasePoint = appstarArray.getJSONObject(j).getString("ease_point");
								appstarlistObj.secondStarPoint = appstarArray.getJSONObject(j).getString("star_point");
								appstarlistObj.secondGamePoint = appstarArray.getJSONObject(j).getString("game_point");
								appstarlistObj.secondFilePath = appstarArray.getJSONObject(j).getString("file_path");
								appstarlistObj.secondReviewerName = appstarArray.getJSONObject(j).getString("reviewer_name");
								appstarlistObj.secondReviewerDescription = appstarArray.getJSONObject(j).getString("reviewer_description");
								appstarlistObj.secondNewYn = appstarArray.getJSONObject(j).getString("new_yn");
								appstarlistObj.secondTotalRecordCount = appstarArray.getJSONObject(j).getString("totalRecordCount");

								requests.add(new IdNamePair(imgindex++, appstarlistObj.secondFilePath));

								break;
							}
						}
					}

					// Every row is appended and requests its file_path image, so ids grow by one
					// per row plus one for a matched APPSTAR_2.
					appStarItems.add(appstarlistObj);

					requests.add(new IdNamePair(imgindex++, appstarlistObj.filePath));
				}

				RequestDirector.submitImageRequests(requests,
						((BaseActivity) context).getResponseHandler());

				if (adapter == null) {
					adapter = new ListItemAdapter(context, 27, appStarItems);
					listView.setAdapter(adapter);
				}

				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				String message = "Exception : " + e;
				Logger.traceMark();
			}
	}

}
