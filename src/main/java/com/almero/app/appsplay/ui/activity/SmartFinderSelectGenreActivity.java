/*
 * Lets the user pick a genre and passes it on with the filters this screen received. onCreate
 * copies those filters from the intent, builds the title bar and hides the button bar. It then
 * dispatches an API_SMART_FIND_GENRE request keyed by the category nid. onRequestPrepared turns
 * the genre_list response into NameValueItem entries, binds them to the list and reveals the
 * buttons. onClick then either warns that no genre was chosen, or starts SmartFinderActivity with
 * every filter and closes this screen.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.ui.content.NameValueItem;
import com.almero.app.appsplay.ui.list.ExList;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.ui.view.TitleBarView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SmartFinderSelectGenreActivity extends BaseActivity implements View.OnClickListener {
	private Context context;
	private String status;
	private String categoryNid;
	private String categoryPeople;
	private String personType;
	private String startYear;
	private String endYear;
	private LinearLayout progressLayout = null;
	private LinearLayout topTitleContainer;	
	private TitleBarView titleView;
	private LinearLayout buttonBar;
	private Button okButton;
	private Button cancelButton;
	ExList genreList;
	private GenreAdapter genreAdapter;
	private int genreCount;
	/**
	 * Package-private like genreNid and genres; no method in this class assigns selectedIndex, and
	 * -1 makes OK show a warning dialog instead of moving on.
	 */
	int selectedIndex = -1;
	String genreNid;
	String contentName;
	/**
	 * Reused across responses: cleared and refilled each time, and handed to the adapter only when
	 * the adapter is first created.
	 */
	ArrayList genres = new ArrayList();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.activityId = 8;
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.smartfinderselectgenre_main);
		Intent nIntent = getIntent();
		// Any extra may be null if absent. Apart from status, which only titles the screen, these
		// values go forward unchanged to SmartFinderActivity on OK.
		status = nIntent.getStringExtra("SAMRTFIND_STATUS");
		categoryNid = nIntent.getStringExtra("CATEGORY_NID");
		categoryPeople = nIntent.getStringExtra("CATEGORY_PEOPLE");
		personType = nIntent.getStringExtra("CATEGORY_PERSON_TYPE");
		startYear = nIntent.getStringExtra("CATEGORY_START_YEAR");
		endYear = nIntent.getStringExtra("CATEGORY_END_YEAR");
		genreNid = nIntent.getStringExtra("CATEGORY_GENRE_NID");
		contentName = nIntent.getStringExtra("CONTENT_NAME");


		topTitleContainer = (LinearLayout) findViewById(R.id.toptitle_view);
		progressLayout = (LinearLayout) findViewById(R.id.main_progress_layout);
		//스마트파인더 top title 
		ArrayList titleArrayList = new ArrayList();
		titleArrayList.add((String)getText(R.string.smartfinder_text));
		titleArrayList.add(status);
		titleArrayList.add((String)getText(R.string.search_smartfind_genre_select));
		titleView = new TitleBarView(this, titleArrayList);
		topTitleContainer.addView(titleView, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		genreList = (ExList)findViewById(R.id.smartfindergenreList);
		buttonBar = (LinearLayout)findViewById(R.id.buttonbg);
		okButton = (Button)findViewById(R.id.okbutton);
		cancelButton = (Button)findViewById(R.id.cancelbutton);
		
		// The buttons stay hidden until the genre list has loaded, so OK cannot be pressed before
		// there is anything to choose.
		buttonBar.setVisibility(View.GONE);
		okButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);

		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		if (progressLayout != null)	progressLayout.setVisibility(View.VISIBLE);

		TransferRecord record = new TransferRecord(); 
		record.info.state = ApiEndpoint.API_SMART_FIND_GENRE;
		record.info.handler = getResponseHandler();
		// The genres requested are those of the category nid received in the intent.
		record.info.params.put("nid", categoryNid);

		PartList parts = new PartList();
		parts.addPart(record);

		RequestDirector.dispatch(parts);
	}

	@Override
	protected void onDestroy() {
		buttonBar.setVisibility(View.GONE);
		okButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.okbutton:
			// With no selection, a dialog explains that a genre is required and the screen stays
			// open.
			if (selectedIndex == -1) {
				String message = (String)getText(R.string.smartfinder_not_genre);
				final ConfirmDialog dlg = new ConfirmDialog(this, dialogList);
				dlg.setTitle((String)getText(R.string.smartfinder_not_input));
				dlg.setMessage(message);
				dlg.setPositiveButton((String)getText(R.string.smartfinder_ok), new GenreDialogDismissListener(this));
				dlg.showDialog();

			} else {
				// On a valid choice, every filter plus the genre nid and content name is passed
				// on; the next screen starts at depth 7 and this one finishes.
				Intent in = new Intent(SmartFinderSelectGenreActivity.this, SmartFinderActivity.class);
				in.putExtra("CATEGORY_NID", categoryNid);
				in.putExtra("CATEGORY_GENRE_NID", genreNid);
				in.putExtra("CONTENT_NAME", contentName);

				in.putExtra("CATEGORY_PEOPLE", categoryPeople);
				in.putExtra("CATEGORY_PERSON_TYPE", personType);
				in.putExtra("CATEGORY_START_YEAR", startYear);
				in.putExtra("CATEGORY_END_YEAR", endYear);

				ActivityStackManager.getInstance().startActivityAtDepth(this, in, 7);
				finish();
			}
			break;

		case R.id.cancelbutton:
			finish();
			break;
		}
	}

	//onCreate optionmenu(단말 하단 menu 버튼)

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Clearing first makes the five items take positions 0 to 4, the indexes getItem uses for
		// the icons.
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
	protected final void onRequestPrepared(TransferRecord a_oRecord) {
		switch ((ApiEndpoint)a_oRecord.info.state) {
		case API_SMART_FIND_GENRE:    // 스마트파인더 - 장르 검색
			// The parsed body comes from stats.error. Each genre_list entry needs nid_nm for the
			// shown name and nid for the value, so an entry with nid_nm Drama and nid 12 becomes
			// name Drama, value 12.
			JSONObject jGenre = (JSONObject)a_oRecord.stats.error;
			try { 
				JSONArray jGrList =  jGenre.getJSONArray("genre_list");
				genreCount = jGrList.length();
				// Clearing first keeps a repeated response from appending duplicate genres.
				genres.clear();

				for (int i = 0; i < genreCount; i++) {
					NameValueItem item = new NameValueItem();

					jGenre = jGrList.getJSONObject(i);

					item.setName(jGenre.getString("nid_nm"));
					item.setValue(jGenre.getString("nid"));

					genres.add(item);
				}

				// The adapter and item click listener are attached only on the first response;
				// later responses refill genres and just notify.
				if (genreAdapter == null) {
					genreAdapter = new GenreAdapter(this,
							this,
							genres);
					try {
						genreList.setAdapter(genreAdapter);
						genreList.setOnItemClickListener(new GenreClickListener(this));	
						genreAdapter.notifyDataSetChanged();					
					} catch (Exception ep) { 
						String log = ep.toString();
						Logger.traceCall();
					}
				}
				genreAdapter.notifyDataSetChanged();

				if (progressLayout != null)	progressLayout.setVisibility(View.GONE);
				// Buttons are revealed only after parsing and binding have succeeded.
				buttonBar.setVisibility(View.VISIBLE);
				okButton.setVisibility(View.VISIBLE);
				cancelButton.setVisibility(View.VISIBLE);

			} catch (Exception e) { 
				String log = e.toString();
				Logger.traceCall();
				// Any failure while parsing, such as a missing genre_list or field, closes the
				// screen.
				finish();
			}
			break;
		}
	}

	@Override
	public final void onErrorWithRequest(Exception e, TransferRecord a_oRecord) {
		// Errors on image requests are ignored; any other error closes the screen.
		if (a_oRecord.info.state == ApiEndpoint.API_REQUEST_IMAGE) {
			return;
		} else {
			finish();
		}
	}

	/**
	 * Retry notices are ignored here.
	 */
	@Override
	public final void onErrorRetry(Exception e, final int a_nAPIType) {

	}

	@Override
	public final void onRequestResult(final int a_nErrorCode,
			TransferRecord a_oRecord) {
		// Every result except one for an image request finishes the screen whatever the error
		// code; the genre list itself is handled in onRequestPrepared.
		if (a_oRecord.info.state == ApiEndpoint.API_REQUEST_IMAGE) {
			return;
		} else {
			finish();
		}		
	}
}
