/*
 * Shows a list of popular search keywords. onCreate shows the progress layout and dispatches one
 * API_SEARCH_POPULAR request through RequestDirector, with this activity's response handler
 * attached. onRequestPrepared reads the keyword strings into titles and positions and hides the
 * progress layout. On its first call only, it also binds the list to an adapter built from those
 * arrays. Any error or result callback for a request other than an image request closes the
 * screen.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.list.ExList;
import com.almero.app.appsplay.ui.list.ThumbnailListAdapter;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchMainActivity extends BaseActivity {

	private ExList resultList;
	private View emptyView;
	private ThumbnailListAdapter adapter;
	private LinearLayout progressLayout = null;
	private TextView searchInput;
	/**
	 * Set to 1 when the list is first bound, so later responses refresh the arrays but never
	 * rebind the adapter.
	 */
	private int populated = 0;

	// Opens the search input screen with the empty-search text
	static void openSearchInput(SearchMainActivity activity) {
		Intent intent = new Intent(activity, SearchInputActivity.class);
		intent.putExtra("POPULAR_TEXT", (String) activity.getText(R.string.search_empty));
		ActivityStackManager.getInstance().startActivityAtDepth(activity, intent, 6);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.activityId = 1;

		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchactivity_main);

		progressLayout = (LinearLayout) findViewById(R.id.main_progress_layout);
		searchInput = (TextView) findViewById(R.id.searchInput);
		searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchInput.setOnClickListener(new SearchInputClickListener(this));

		progressLayout.setVisibility(View.VISIBLE);

		TransferRecord o = new TransferRecord(); 
		o.info.state = ApiEndpoint.API_SEARCH_POPULAR;
		o.info.handler = getResponseHandler();
		PartList parts = new PartList();
		parts.addPart(o);

		RequestDirector.dispatch(parts);
	}	

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Filled by onRequestPrepared from the response: count is the number of keywords, titles holds
	 * them in order and positions[i] is simply i.
	 */
	private int count;
	private int[] positions;
	String[] titles;

	/**
	 * 어댑터에 보여줄 아이템의 데이터 set
	 */
	private ArrayList buildItems(int max) { 
		// max must not exceed the lengths of titles and positions. With count from the same
		// response they match, and a response that fails before the arrays are made leaves count
		// at 0, giving an empty list.
		ArrayList<ContentItem2> infoArray = new ArrayList<ContentItem2>();

		for (int i = 0; i < max; i++) {
			ContentItem2 item = new ContentItem2();

			item.setContentName(titles[i]);
			item.setDrawImageIndex(positions[i]);

			infoArray.add(item);
		}
		return infoArray;
	}

	@Override
	public final void onRequestPrepared(TransferRecord a_oRecord) {
		switch ((ApiEndpoint)a_oRecord.info.state) {
		case API_SEARCH_POPULAR:	// Popular Keywords
			// The parsed body is read from stats.error and must hold a list array of plain
			// strings; a list of a and b gives titles {a, b} and positions {0, 1}.
			JSONObject result = (JSONObject)a_oRecord.stats.error ;
			try { 
				JSONArray list = result.getJSONArray("list");
				titles = new String[list.length()];
				positions = new int[list.length()];
				count = list.length();

				String tag_words;

				for (int i = 0; i < count; i++) {
					positions[i] = i;
					tag_words = list.getString(i);
					titles[i] = tag_words;
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}

		// Progress is hidden whether or not parsing succeeded.
		progressLayout.setVisibility(View.GONE);
		if (populated == 0) {
			populated = 1;
			resultList = (ExList) findViewById(R.id.searchList);
			emptyView = (View)findViewById(R.id.searchListEmpty);
			if (emptyView!= null) {
				// The empty view is shown by the list whenever the adapter holds no items, for
				// example when the list array is empty.
				resultList.setEmptyView(emptyView);
			}
			adapter = new ThumbnailListAdapter(this, 1, buildItems(count));
			resultList.setAdapter(adapter);
			resultList.setOnItemClickListener(new SearchResultClickListener(this));
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Clearing first makes the five items below take positions 0 to 4, which the getItem calls
		// rely on when setting icons.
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

	@Override
	public final void onErrorWithRequest(Exception e, TransferRecord a_oRecord) {
		// 아이콘 이미지 요청은 어떤 경우에도 중단이 없도록 한다.
		if (a_oRecord.info.state == ApiEndpoint.API_REQUEST_IMAGE) {
			return;
		} else {
			finish();
		}
	}

	@Override
	public final void onErrorRetry(Exception e, final int a_nAPIType) {
		e.printStackTrace();
	}

	@Override
	public final void onRequestResult(final int a_nErrorCode,
			TransferRecord a_oRecord) {
		// Any result for a request other than an image request finishes the screen whatever its
		// error code; the keyword list itself is handled in onRequestPrepared.
		if (a_oRecord.info.state == ApiEndpoint.API_REQUEST_IMAGE) {
			return;
		} else {
			finish();
		}		
	}
}
