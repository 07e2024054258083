package com.almero.app.appsplay.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.ui.content.DetailItem;
import com.almero.app.appsplay.ui.list.ExList;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.ui.view.TitleBarView;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

/*******************************************************
 * 1. 파일명 : SmartFinderSelectManActivity.java
 * 
 * 2. 기능
 * 	- 추천 인물 / 인물 선택 / 직접 입력 화면
 * 
 * 3. 처리(프로세스)
 * 	ㄱ. 직접 입력 : EditText 로 직접 인물을 입력한다
 * 	ㄴ. 추천 인물 : 서버로 부터 Json 을 받아와서 현재 탭의 리스트에 인물들을 보여준다
 * 	ㄷ. 인물 검색 : 검색어로 서버에서 인물들을 검색해와 리스트에 보여준다
 *   
 *******************************************************/

public class SmartFinderSelectManActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
	
	private TitleBarView titleView;		// 상단 타이틀 뷰
	private LinearLayout titleLayout;		// titleView 될 레이아웃

	String searchName;	// 검색어
	String people;		// 선택된 인물 ( OK 버튼을 눌렀을 경우 이 인물이 SmartFinder 로 전달됨 )
	String personType;	// 인물 타입
	private String previousPeople;	// 이전에 선택된 인물
	private int personCount;	// 인물 카운트
	
	private String categoryNid;		// 카테고리 nid
	private String contentName;		// 컨텐츠 이름
	private String startYear;		// 시작 년도
	private String endYear;			// 끝 년도
	private String genreNid;		// 장르 nid
	private String smartFindStatus;		// 스마트 파인더 상태값
	
	LinearLayout progressLayout = null;
	
	boolean fromSearch = false;
	
	private LinearLayout emptyLayout;
		
	/**
	 * Index in this list equals the tab index (indexFirst..indexThird) and the value passed to
	 * fetchPeople.
	 */
	ArrayList<ManTabHolder> tabs = new ArrayList<ManTabHolder>();		// 탭 3개 ( 리스트 뷰를 받는 ManTabHolder )
	int currentTab = 0;
	
	private final int indexFirst = 0;		// 추천 인물 탭
	private final int indexSecond = 1;		// 인물 선택 탭
	private final int indexThird = 2;		// 직접 입력 탭

	private AlertDialog dialog;
	
	EditText searchInput;		// 검색어 입력 뷰
	
	LinearLayout buttonLayout;
	Button okButton, cancelButton;
	LinearLayout backgroundTextLayout;
	
	// 패딩
	int paddingLeft;
	int paddingRight;
	
	// 앞에 입력 값 저장
	String savedText;
	/**
	 * selectedIndex stays -1 until a row is chosen; OK, Cancel and back all test it.
	 */
	int savedCount;
	
	// OK 버튼 처리를 위해 선택된 인물 인덱스 ( 선택 전에는 -1 )
	int selectedIndex = -1;
	
	// 딜레이 타이머
	private final long delayMillis = 1000;
	private Timer timer = null;
	private ManRefreshTimerTask resetTask = null;
	boolean resultsLoaded = false;

	AdapterView.OnItemClickListener itemClickListener = new ManListItemClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		activityId = 8;
		super.onCreate(savedInstanceState);
		
	    setContentView(R.layout.smartfinderselectman_main);
	    
		/*------------------------------------/
		 * 앞에서 넘어온 데이터 수신
		 *-----------------------------------*/
		
		Intent intent = getIntent();
		// Extras are read by these exact keys, and any of them may be null if the caller left it
		// out.
		smartFindStatus = intent.getStringExtra("SAMRTFIND_STATUS");
		categoryNid = intent.getStringExtra("CATEGORY_NID");
		contentName = intent.getStringExtra("CONTENT_NAME");
		people = intent.getStringExtra("CATEGORY_PEOPLE");
		startYear = intent.getStringExtra("CATEGORY_START_YEAR");
		endYear = intent.getStringExtra("CATEGORY_END_YEAR");
		genreNid = intent.getStringExtra("CATEGORY_GENRE_NID");
		personType = intent.getStringExtra("CATEGORY_PERSON_TYPE");
		
		if( people != null ) {
			previousPeople = people;	// 취소 시 되돌리기 위해 이전 값을 저장한다
		}
		else {
			previousPeople = null;
		}
		
		/*------------------------------------/
		 * 검색어 좌측 패딩를 조정한다 ( 45dp )
		 *-----------------------------------*/
		paddingLeft = DisplayUtils.dpToPx(this, 45.0f);
		// Both paddings are applied only in onTouch, when the field switches to its active
		// background.
		paddingRight = DisplayUtils.dpToPx(this, 15.0f);
					
		/*------------------------------------/
		 * 탭 3개 생성
		 *-----------------------------------*/
		for (int i=0; i<3; i++) {
			ManTabHolder holder = new ManTabHolder(this);
			tabs.add(holder);
		}
		
		/*------------------------------------/
		 * 탭 종류에 따라 리스트 육성
		 *-----------------------------------*/
		// 추천 인물 탭 리스트 육성
		tabs.get(indexFirst).listView = (ExList) findViewById(R.id.smartfinderselectmanList0);
		
		// 인물 선택 리스트 육성
		tabs.get(indexSecond).listView = (ExList) findViewById(R.id.smartfinderselectmanList1);
		
		// 직접 입력 리스트 육성
		tabs.get(indexThird).listView = (ExList) findViewById(R.id.smartfinderselectmanList2);

		/*------------------------------------/
		 * 추천 인물 탭을 맨처음에 선택한 상태
		 *-----------------------------------*/
		
		tabs.get(indexFirst).listView.setVisibility(View.VISIBLE);
		tabs.get(indexSecond).listView.setVisibility(View.GONE);
		tabs.get(indexThird).listView.setVisibility(View.GONE);

		/*------------------------------------/
		 * 1. 검색어 입력 설정 / 우측하단에 검색완료 버튼
		 * 2. 검색어 EditText Touch Listener
		 * 3. Text 값 변경 Listener
		 *-----------------------------------*/
		searchInput = (EditText) findViewById(R.id.searchInput);
		
		// 검색 버튼을 설정
		searchInput.setImeOptions( EditorInfo.IME_ACTION_SEARCH);
		
		// 검색어 입력버튼 처리
		searchInput.setOnEditorActionListener(new ManSearchEditorActionListener(this));
		
		// 검색어 입력뷰 위치조정한다 터치리스너를 달아서..
		searchInput.setOnTouchListener(this);
		
		// 텍스트가 있으면 커서를 텍스트의 끝에 위치
		int totalCount = searchInput.length();
		if (totalCount > 0)
			searchInput.setSelection(totalCount);

		progressLayout = (LinearLayout) findViewById(R.id.main_progress_layout);
		emptyLayout = (LinearLayout) findViewById(R.id.emptyBg);

		/*------------------------------------/
		 * 상단 타이틀 이름 설정
		 *-----------------------------------*/
		titleLayout = (LinearLayout) findViewById(R.id.toptitle_view);
		backgroundTextLayout = (LinearLayout) findViewById(R.id.backgroundText);
		
		ArrayList<String> actionTitle = new ArrayList<String>();
		actionTitle.add((String)getText(R.string.smartfinder_text));
		actionTitle.add(smartFindStatus);
		actionTitle.add((String)getText(R.string.search_smartfind_man_select ));
		
		titleView	= new TitleBarView(this, actionTitle);
		
		titleLayout.addView(titleView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		emptyLayout = (LinearLayout) findViewById(R.id.emptyBg);
		emptyLayout.setVisibility(View.GONE);

		/*------------------------------------/
		 * OK / CANCEL / 배경
		 *-----------------------------------*/
		okButton = (Button) findViewById(R.id.okbutton);
		cancelButton = (Button) findViewById(R.id.cancelbutton);
		buttonLayout = (LinearLayout) findViewById(R.id.buttonbg);
		
		// 리스너 설정
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		// 텍스트 변경 감지를 위한 TextChangeListener
		searchInput.addTextChangedListener(new ManSearchTextWatcher(this));
		
		/*------------------------------------/
		 * 들어오자마자 EditText에 포커스가 가서 불필요한 키패드가 올라오는것을 막기 위해서
		 *-----------------------------------*/
		searchInput.setFocusable(false);

		/* 디폴트로 추천인물 검색을 실행한다 */
		fetchPeople(currentTab);
	}

	/**
	 * The delay timer is cancelled so a pending ManRefreshTimerTask cannot run after the activity
	 * is gone.
	 */
	@Override
	protected void onDestroy() {
		// 딜레이 타이머가 작동중인가
		if (timer != null) {
			// 타이머 취소
			timer.cancel();
			timer.purge();
			timer = null;
			resetTask = null;
		}

		super.onDestroy();
	}
	
	// 인물 검색 추천 API 호출
	public final void fetchPeople(int num)
	{
		/* progressLayout 처리 */
		progressLayout.setVisibility(View.VISIBLE);

		/*------------------------------------/
		 * 1. 추천 인물 인 경우 : API_SMART_FIND_POPULAR_MAN
		 * 2. 인물 선택, 직접 입력 인 경우 : API_SMART_FIND_MAN
		 *-----------------------------------*/
		TransferRecord rec = new TransferRecord();
		
		/*------------------------------------/
		 * 인물 검색 추천 API 호출
		 * URL 파라미터 전까지 셋팅
		 *-----------------------------------*/
		if( num == 0 ) {
			// num 0 is the recommended-people tab: only the category nid is sent, with no search
			// term or paging.
			rec.info.state = ApiEndpoint.API_SMART_FIND_POPULAR_MAN;
			// 요청 구분을 위해 세팅해준다.
			rec.info.handler = getResponseHandler();
			// 카테고리 ID를 파라미터로 넘겨준다.
			rec.info.params.put("nid", categoryNid);
		}
		// 인물 검색 API 호출
		else {
			// Other tabs search by name: always page 1 with 20 rows, so at most one page of
			// results is shown.
			rec.info.state = ApiEndpoint.API_SMART_FIND_MAN;
			// 요청 구분을 위해 세팅해준다.
			rec.info.handler = getResponseHandler();
			// 페이지 아규먼트 1로 첫 페이지
			rec.info.params.put("cpage", "1");
			// 1페이지당 20개 아이템
			rec.info.params.put("rows", "20");
			// 카테고리 ID를 파라미터로 넘겨준다.
			rec.info.params.put("nid", categoryNid);
			// 검색어를 파라미터로 넘겨준다.
			rec.info.params.put("name", searchName);
		}
		
		/*------------------------------------/
		 * API 호출
		 *-----------------------------------*/
		PartList p = new PartList();
		p.addPart(rec);
		
		RequestDirector.cancelRequests(getResponseHandler());
		RequestDirector.dispatch(p);
	}
	
	/**
	 * Called by ManSearchTextWatcher for the text change that a name search itself put into the
	 * field: that change starts no new search, and the next edit by the user searches again.
	 */
	final void finishView() {
		fromSearch = false;
	}

	/**
	 * Called by ManSearchTextWatcher before a name search: keeps the keypad up for the field.
	 */
	final void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	public final void showAlert(String title, String content) {
		// At most one alert is shown at a time; a call while one is visible is ignored.
		if (dialog == null || !dialog.isShowing()) {
			dialog = new AlertDialog.Builder(this)
			.setTitle(title)
			.setMessage(content)
			.setCancelable(false)
			.setPositiveButton(getString(R.string.common_button_ok), new ManDialogDismissListener(this))
			.show();
		}
	}

	/**
	 * 팝업 화면 클릭 이벤트 처리 
	 * 
	 */
	@Override
	public void onClick(View v) {
		ConfirmDialog confirmDialog;

		switch (v.getId()) {
			
			// 확인 버튼 - 선택한 인물을 가져다가 SmartFinder 로 넘겨준다
			case R.id.okbutton:
				// OK requires both a person and a selected row. A person passed in from the caller
				// without a row chosen here is not enough, and the screen stays open.
				if( people == null || selectedIndex < 0 ) {
					
					// 인물을 선택해 주세요 라는 경고( Alert )
					String title = (String) getText(R.string.smartfinder_not_input);
					String msg = (String) getText(R.string.smartfinder_not_man);
					
					confirmDialog = new ConfirmDialog(this, dialogList);
					confirmDialog.setTitle(title);
					confirmDialog.setMessage(msg);
					String btn = (String) getText(R.string.smartfinder_ok);
					confirmDialog.setPositiveButton(btn, new ManDialogDismissListener(this));

					confirmDialog.showDialog();
					// Returning here keeps the screen open behind the dialog; only the paths that
					// break out reach returnToFinder.
					return;
				}
				break;
				
			case R.id.cancelbutton:
				
				if( selectedIndex >= 0 ) {
					people = previousPeople;
				}
				
				break;

			default:
				return;
		}

		// OK and Cancel both go back to SmartFinder. Cancel differs only by restoring
		// previousPeople first, and only if a row was selected here.
		returnToFinder(); 
		finish();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (v.getId()) {
		case R.id.searchInput:
			searchInput.setTextColor(Color.WHITE);
			searchInput.setBackgroundResource(R.drawable.search_inputbox_active);
			// Focus was turned off in onCreate to keep the keypad down on entry; the first touch
			// turns it back on.
			searchInput.setFocusable(true);
			// Touch 시 다시 편집모드로
			searchInput.setFocusableInTouchMode(true);
			// Touch 시 좌측 폰트 위치 조정
			searchInput.setPadding(paddingLeft, 0, paddingRight, 0);
			// 키패드가 자동으로 올라오지 않도록 HIDE_IMPLICIT_ONLY 로 숨긴다
			InputMethodManager immhs = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// Only an implicitly shown keypad is hidden, so a keypad the user opened explicitly
			// stays up.
			immhs.hideSoftInputFromWindow(searchInput.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
			
		}

		// Returning false lets the EditText still handle the touch itself, so it can take focus
		// and place the cursor.
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			// A back key-up carrying FLAG_CANCELED was cancelled by the system and must not leave
			// the screen.
			if ((event.getFlags() & android.view.KeyEvent.FLAG_CANCELED) == 0) {
				
				// Same rule as the Cancel button: a choice made on this screen is undone, but the
				// person received in the Intent is kept.
				if( selectedIndex >= 0 ) {
					people = previousPeople;
				}

				returnToFinder(); 
				finish();
			}
			break;
		}

		// super.onKeyUp runs for every key, including back after finish has been called.
		return super.onKeyUp(keyCode, event);
	}
	
	/*------------------------------------/
	 * 선택 결과를 SmartFinder 화면으로 전달한다
	 *-----------------------------------*/
	private void returnToFinder() {
		// Sends back every extra read in onCreate except SAMRTFIND_STATUS, under the same keys.
		// people may be null when nothing was chosen.
		Intent intent = new Intent(this, SmartFinderActivity.class);
		intent.putExtra("CATEGORY_NID", categoryNid);
		intent.putExtra("CONTENT_NAME", contentName);
		intent.putExtra("CATEGORY_PEOPLE", people);
		intent.putExtra("CATEGORY_PERSON_TYPE", personType);
		intent.putExtra("CATEGORY_START_YEAR", startYear);
		intent.putExtra("CATEGORY_END_YEAR", endYear);
		intent.putExtra("CATEGORY_GENRE_NID", genreNid);
		ActivityStackManager.getInstance().startActivityAtDepth(this, intent, 7);
	}

	
	// API 응답 처리
	@Override
	protected final void onRequestPrepared(TransferRecord rec) {
		// 인물 검색 API 에서 설정 값 응답
		if (rec.info.state == ApiEndpoint.API_SMART_FIND_MAN) {
			// Drops stale search replies: the reply's "name" parameter is compared with the
			// current searchName, and a missing parameter counts as "". For example, if a search
			// for "ab" is still pending after the user changes the term to "abc", the "ab" reply
			// leaves the list unchanged.
			String fcpage = (String)rec.info.params.get("name");
			// 인물 명 확인
			if( fcpage == null ) fcpage = ""; 
			// 현재 표시된 인물명과 응답온 인물명이 다를경우 업데이트 하지 않는다.
			if( !searchName.equals(fcpage) ) return;
		}

		// 응답 형식 : { "people_list" : [ { "disp_name" : ..., "person_type" : ... } ] }
		JSONObject jRoot = (JSONObject) rec.stats.error;
		
		/*
		 * 현재 탭 어뎁터의 아이템을 초기화 한다
		 */
		tabs.get(currentTab).items.clear();
		// The current tab's items are cleared before parsing. A missing people_list leaves the
		// list empty and personCount at 0. A bad entry stops the loop, so the
		// entries before it stay in the list.
		try{
			JSONArray array = jRoot.getJSONArray("people_list");
			personCount = array.length();
			for (int k=0; k<personCount; k++) {
				DetailItem item = new DetailItem();
				JSONObject jsonItem = array.getJSONObject(k);
				
				item.setTitle(jsonItem.getString("disp_name"));
				// person_type is optional per entry; without it the subtitle is the empty string
				// and the entry is still added.
				try {
					item.setSubtitle(jsonItem.getString("person_type"));
				} catch( Exception e ) {
					e.printStackTrace();
					item.setSubtitle("");
				}
				
				// 검색어 설정
				item.setDescription(searchName);
				tabs.get(currentTab).items.add(item);
			}
		}catch(Exception e){
			e.printStackTrace();
			personCount = tabs.get(currentTab).items.size();
			Logger.traceCall();
		}
		
		/*------------------------------------/
		 * 1. 선택된 탭에 따라 리스트를 구성한다
		 *-----------------------------------*/
		if (tabs.get(currentTab).adapter == null) {
			// The adapter for a tab is built on that tab's first reply only. Later replies refill
			// the same items list and reuse this adapter, so the list must be refreshed with
			// notifyDataSetChanged.
			tabs.get(currentTab).adapter = new ManListAdapter(this, this, tabs.get(currentTab).items, currentTab);
			ManListAdapter adp = tabs.get(currentTab).adapter;
			tabs.get(currentTab).listView.setAdapter(adp);
			tabs.get(currentTab).listView.setOnItemClickListener(itemClickListener);
			adp.notifyDataSetChanged();
		}	

		/*------------------------------------/
		 * 2. 데이터 노티파이 하여 화면 갱신
		 *-----------------------------------*/
		tabs.get(currentTab).adapter.notifyDataSetChanged();
		
		/*------------------------------------/
		 * 현재 선택되어져 있는 탭에 해당되는 리스트를 보여준다
		 *-----------------------------------*/
		if (currentTab == 0) {
			tabs.get(0).listView.setVisibility(View.VISIBLE);
			tabs.get(1).listView.setVisibility(View.GONE);
			tabs.get(2).listView.setVisibility(View.GONE);
		} else if (currentTab == 1) {
			tabs.get(0).listView.setVisibility(View.GONE);
			tabs.get(1).listView.setVisibility(View.VISIBLE);
			tabs.get(2).listView.setVisibility(View.GONE);
		} else if (currentTab == 2) { 
			tabs.get(0).listView.setVisibility(View.GONE);
			tabs.get(1).listView.setVisibility(View.GONE);
			tabs.get(2).listView.setVisibility(View.VISIBLE);
		}
		
		// reload했는데 인물이 없다면 없다고 보여주게 함
		if(personCount == 0) { 
			// The empty-state text appears whenever personCount is 0, including an empty
			// recommendation list, not only a failed search.
			emptyLayout.setVisibility(View.VISIBLE);
			TextView emptyText = (TextView)findViewById(R.id.emptyText);
			emptyText.setText(R.string.search_not_match);
			
		}else{
			emptyLayout.setVisibility(View.GONE);
			
		}
		
		// The spinner is hidden on every accepted reply. Failed requests close the screen through
		// onRequestFailed and onRequestCode instead.
		progressLayout.setVisibility(View.GONE);

		/* 직접 입력 탭의 경우 추가 작업 */
		if(currentTab == indexThird){
			// fromSearch is set before setText because setText fires the ManSearchTextWatcher
			// registered in onCreate.
			fromSearch = true;
			
			/* 검색어를 EditText 에 표시 */
			searchInput.setText(searchName);	
			// 텍스트가 있으면 커서를 텍스트의 끝에 위치
			int totalCount = searchInput.length();
			if (totalCount > 0)
				searchInput.setSelection(totalCount);

			/* 배경 텍스트 가림 */
			backgroundTextLayout.setVisibility(View.GONE);
			
			/*------------------------------------/
			 * OK Cancel 버튼 보여주기
			 *-----------------------------------*/
			okButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
			buttonLayout.setVisibility(View.VISIBLE);
		}
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.clear();
		menu.findItem(-12345);
		menu.add(Menu.NONE, 0, 0, getString(R.string.option_menu_my_page));
		menu.add(Menu.NONE, 1, 1, getString(R.string.option_menu_wish));
		menu.add(Menu.NONE, 2, 2, getString(R.string.option_menu_gift));
		menu.add(Menu.NONE, 3, 3, getString(R.string.option_menu_search));
		menu.add(Menu.NONE, 4, 4, getString(R.string.option_menu_setting));

		menu.getItem(0).setIcon(R.drawable.dialogicon_03mypage);
		menu.getItem(1).setIcon(R.drawable.dialogicon_07wish);
		menu.getItem(2).setIcon(R.drawable.dialogicon_04gift);
		menu.getItem(3).setIcon(R.drawable.dialogicon_06smartfinder);
		menu.getItem(4).setIcon(R.drawable.dialogicon_05setting);

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * API 오류 발생 시 화면 처리
	 */
	@Override
	public final void onErrorWithRequest(Exception e, TransferRecord rec) {
		// 이미지 요청이 아니면 화면을 닫는다
		if( rec.info.state != ApiEndpoint.API_REQUEST_IMAGE )
			finish();
	}

	/**
	 * API 오류 응답 코드 처리 
	 */
	@Override 
	public final void onRequestResult(int code, TransferRecord rec) {
		// 이미지 요청이 아니면 화면을 닫는다
		if( rec.info.state != ApiEndpoint.API_REQUEST_IMAGE )
			finish();
	}

	/**
	 * Request exceptions are ignored here; closing the screen happens only in onErrorWithRequest and
	 * onRequestResult.
	 */
	@Override
	public final void onErrorRetry(Exception e, int what) {
	}
	
}
