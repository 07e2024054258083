/*
 * Runs a filtered content search screen with three result tabs, one per category code, and keeps
 * each tab's ContentDatabase loader and ExList view in a SmartFinderTabState. onCreate builds the
 * tabs, wires the views and a broadcast receiver, then applyIntentCondition reads the genre,
 * person and year filters from the launching intent and starts the chosen tab's loader.
 * requestSmartFind turns the current filters into a JSON body and dispatches it through
 * RequestDirector, tagged with the tab index. onRequestPrepared routes the reply back by that
 * index, parses it, requests thumbnails and inserts the items into that tab's loader. Touching and
 * releasing the genre, person or year button opens a selector screen carrying all current filters.
 * The tabs list must be filled before any loader callback, adapter binding or request runs,
 * because every access indexes it by tab number.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.IdNamePair;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.UploadException;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.network.net.PartKind;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.content.ScreenId;
import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;
import com.almero.app.appsplay.ui.list.ExList;
import com.almero.app.appsplay.ui.list.ListCallback;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.MemberPrefs;
import com.almero.app.appsplay.util.ToastType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmartFinderActivity extends BaseActivity implements View.OnTouchListener  {
    /** Button for total search */
    private Button totalSearchButton;

    /** Button for changing category */
    Button movieButton;
    Button tvButton;
    Button musicButton;

    /** Button for genre selection */
    Button genreButton;
    /**
     * onTouch swaps this pressed-look twin in for genreButton while a finger is down; the man and
     * year Bg views work the same way for their buttons.
     */
    private Button genreButtonBg;
    private ImageView genreArrow;
    private ImageView genreArrowBg;

    /** Button for man selection */
    private ImageView manArrowLeftBg;
    Button manButton;
    private Button manButtonBg;
    private ImageView manArrow;
    private ImageView manArrowBg;

    /** Button for year selection */
    Button yearButton;
    private Button yearButtonBg;
    private ImageView yearArrowLeftBg;

    /** TextView for some informations*/
    TextView searchResultView;
    TextView titleCountView;

    /** Step constants */
    private final int STEP_ZERO   = 0;
    private final int STEP_ONE    = 1;
    private final int STEP_TWO    = 2;
    private final int STEP_THREE  = 3;

    /** Current list mode */
    int listMode;
    /**
     * Category indexes, used both as positions in tabs and as categoryIndex values;
     * applyIntentCondition maps categoryNid 30000000, 40000000 and 50000000 to 0, 1 and 2.
     */
    private final int MODE_MOVIE = 0;
    private final int MODE_TV    = 1;
    private final int MODE_MUSIC = 2;

    int visibilityFlags;

    /**
     * Shown by requestSmartFind unless loadingFlag is set, and hidden again by onErrorWithRequest.
     */
    LinearLayout progressLayout;
    LinearLayout emptyBackground;

    /**
     * Item count from the count field of the last reply; it bounds the parsing loop in
     * handleSmartFindResult and is added to the replying tab's running pageNumber.
     */
    int totalCount;
    /**
     * Copy of the replying tab's running pageNumber total after each result; applyIntentCondition
     * and clearPrevContentCount reset it to 0.
     */
    int prevContentCount;
    /**
     * Taken from the intent only while null, so later applyIntentCondition calls keep the value
     * set first; it is passed unchanged to the selector screens.
     */
    String categoryNid;
    /**
     * Overwritten from the intent, so it can become null; requestSmartFind sends an empty value
     * for null and also turns "0" into an empty string.
     */
    String genreNid = "";
    String startYear;
    String endYear;
    String people;
    private String personType;
    private String userMno;
    private String contentName;
    private String[] contentNames;

    /**
     * Rebuilt on each requestSmartFind as the people_list request array; it holds at most one
     * object, and only when a person filter is set.
     */
    JSONArray peopleList;

    /**
     * Indexed by categoryIndex; applyIntentCondition sets the current category's entry to 1.
     */
    int[] visibilityFlagsArray = new int[]{1, 1, 1, 1};
    int categoryIndex;

    /**
     * currentPageNumber and totalPageNumber are both overwritten from the cpage and tpage fields
     * of each reply, and hasMorePages compares them.
     */
    private int currentPageNumber = 1;
    private int totalPageNumber;
    private boolean hasMorePages = false;
    /**
     * While true, requestSmartFind leaves the full-screen progress layout hidden.
     */
    boolean loadingFlag = false;
    /**
     * Login state seen at the last applyIntentCondition or reply; onRestart compares it with the
     * current state to decide whether to reload.
     */
    boolean loginState = false;

    /**
     * Activity-level adapter that openList and getListBundle store list bundles in; it is separate
     * from each tab's own listAdapter.
     */
    BaseCursorListAdapter listAdapter;
    /**
     * Holds exactly three SmartFinderTabState entries, created in onCreate before any other access. The
     * list position equals the category index (0 MODE_MOVIE, 1 MODE_TV, 2 MODE_MUSIC), and every
     * cast and get below relies on that.
     */
    ArrayList tabs = new ArrayList();

    /**
     * Wraps a cursor in a SmartFinderListAdapter, passing the activity for both of its first two
     * arguments; a null cursor gives a null adapter rather than an empty one.
     */
    static BaseCursorListAdapter createAdapter(SmartFinderActivity activity, Cursor cursor) {
        return cursor != null ? new SmartFinderListAdapter(activity, activity, cursor) : null;
    }

    /**
     * Static entry to the private releaseAdapter that takes the activity as an explicit argument.
     */
    static void releaseTabAdapter(SmartFinderActivity activity, int tabIndex) {
        activity.releaseAdapter(tabIndex);
    }

    /**
     * Installs the adapter on the tab's list, attaches a click listener bound to the same tab
     * index, then refreshes the list. Any exception, such as a null adapter reaching
     * notifyDataSetChanged or a tab index outside 0 to 2, is logged and dropped, and the steps
     * that already ran stay in place.
     */
    static void bindAdapter(SmartFinderActivity activity, BaseCursorListAdapter adapter, int tabIndex) {
        try {
            ((SmartFinderTabState)activity.tabs.get(tabIndex)).listView.setAdapter(adapter);
            ((SmartFinderTabState)activity.tabs.get(tabIndex)).listView.setOnItemClickListener(new SmartFinderItemClickListener(activity, tabIndex));
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.toString();
            Logger.traceCall();
        }
    }

    /**
     * Records a save percent with null flags, so openList keeps any owner or wish flags already
     * stored for that tab.
     */
    static void updateListPercent(SmartFinderActivity activity, String tabId, String listName, int savePercent) {
        activity.openList(tabId, listName, savePercent, null, null);
    }

    /**
     * Records owner and wish flags; the percent is passed as 0, so any stored percent for that tab
     * is overwritten with 0.
     */
    static void updateListFlags(SmartFinderActivity activity, String tabId, String listName, String listOwnerFlag, String listWishFlag) {
        activity.openList(tabId, listName, 0, listOwnerFlag, listWishFlag);
    }

    /**
     * Resets the counter and returns the new value, so a caller can use the call inside an
     * expression.
     */
    static int clearPrevContentCount(SmartFinderActivity activity) {
        activity.prevContentCount = 0;
        return 0;
    }

    /**
     * Sets listMode to 1, the same value onCreate assigns, and returns it.
     */
    static int resetListMode(SmartFinderActivity activity) {
        activity.listMode = 1;
        return 1;
    }

    /**
     * Zeroes totalCount and returns the new value.
     */
    static int clearTotalCount(SmartFinderActivity activity) {
        activity.totalCount = 0;
        return 0;
    }

    /**
     * Order matters here. Tabs and loaders are built before setContentView, the list views are
     * then bound into those same SmartFinderTabState objects, and applyIntentCondition runs last
     * because it needs both the loaders and every filter button.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityId = 7;
        super.onCreate(savedInstanceState);
        // Each tab index gets a loader for its own ScreenId, so the position in tabs also decides
        // which screen data that tab loads.
        for (int i = 0; i < 3; i++) {
            SmartFinderTabState sl = new SmartFinderTabState(this);
            switch (i) {
                case 0:
                {
                    sl.loader = new ContentDatabase(ScreenId.CATEGORY_RESULT_TOTALCATEGORY);
                    break;
                }
                case 1:
                {
                    sl.loader = new ContentDatabase(ScreenId.CATEGORY_RESULT_CATEGORYPAID);
                    break;
                }
                default:
                {
                    sl.loader = new ContentDatabase(ScreenId.CATEGORY_RESULT_CATEGORYFREE);
                    break;
                }
            }
            tabs.add(sl);
        }
        // Listeners are attached in a second pass, once all three tabs exist; each listener
        // carries its tab index so its callbacks can find the matching SmartFinderTabState.
        for (int i = 0; i < 3; i++) {
            SmartFinderLoaderCallbacks listener = new SmartFinderLoaderCallbacks(this, i);
            ((SmartFinderTabState)tabs.get(i)).loader.setListener(listener);
        }
        setContentView(R.layout.smartfinderactivity_main);

        // Subscribes to every download and install status action plus the billing-complete and
        // wish-change actions. resultReceiver is created by a field initializer, so it already
        // exists here, and onDestroy unregisters it.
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
        intentFilter.addAction("com.almero.app.appsplay.billingcomplete");
        intentFilter.addAction("com.almero.app.appsplay.br_wish_change");
        registerReceiver(resultReceiver, intentFilter);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Filter button text is 11dip, or 13dip on displays wider than 480 pixels: a
        // 720-pixel-wide screen gets 13, and a 480-pixel one stays at 11.
        int px = 11;
        if(metrics.widthPixels > 480) {
            px = 13;
        }

        // initialize progress popup
        progressLayout = (LinearLayout)findViewById(R.id.main_progress_layout);
        // requestSmartFind hides this background each time a search starts; only the first tab's
        // list starts visible, and applyIntentCondition later switches to the requested category.
        emptyBackground = (LinearLayout)findViewById(R.id.emptyBg);

        ((SmartFinderTabState)tabs.get(0)).listView = (ExList)findViewById(R.id.smartfinderresultList0);
        ((SmartFinderTabState)tabs.get(1)).listView = (ExList)findViewById(R.id.smartfinderresultList1);
        ((SmartFinderTabState)tabs.get(2)).listView = (ExList)findViewById(R.id.smartfinderresultList2);
        ((SmartFinderTabState)tabs.get(0)).listView.setVisibility(View.VISIBLE);
        ((SmartFinderTabState)tabs.get(1)).listView.setVisibility(View.GONE);
        ((SmartFinderTabState)tabs.get(2)).listView.setVisibility(View.GONE);

        totalSearchButton = (Button)findViewById(R.id.startTotalSearchButton);
        movieButton = (Button)findViewById(R.id.startSmartFinderMovieButton);
        tvButton = (Button)findViewById(R.id.startSmartFinderTvButton);
        musicButton = (Button)findViewById(R.id.startSmartFinderMusicButton);

        // The search button and the three category buttons share one SmartFinderTabClickListener,
        // which a field initializer built before onCreate ran.
        totalSearchButton.setOnClickListener(clickListener);
        movieButton.setOnClickListener(clickListener);
        tvButton.setOnClickListener(clickListener);
        musicButton.setOnClickListener(clickListener);

        genreButton = (Button)findViewById(R.id.smartFinderGanreButton);
        genreButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, px);
        genreButtonBg = (Button)findViewById(R.id.smartFinderGanreButtonBg);
        genreButtonBg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, px);
        genreArrow = (ImageView)findViewById(R.id.smartFinderGanreButtonArrow);
        genreArrowBg = (ImageView)findViewById(R.id.smartFinderGanreButtonArrowBg);
        manArrowLeftBg = (ImageView)findViewById(R.id.smartFinderManButtonArrowLeftBg);
        manButton = (Button)findViewById(R.id.smartFinderManButton);
        manButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, px);
        manButtonBg = (Button)findViewById(R.id.smartFinderManButtonBg);
        manButtonBg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, px);
        manArrow = (ImageView)findViewById(R.id.smartFinderManButtonArrow);
        manArrowBg = (ImageView)findViewById(R.id.smartFinderManButtonArrowBg);
        yearArrowLeftBg = (ImageView)findViewById(R.id.smartFinderYearButtonArrowLeftBg);
        yearButton = (Button)findViewById(R.id.smartFinderYearButton);
        yearButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, px);
        yearButtonBg = (Button)findViewById(R.id.smartFinderYearButtonBg);
        yearButtonBg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, px);

        // The filter buttons use touch events instead of clicks, so onTouch can swap in their
        // pressed look and launch a selector on release.
        genreButton.setOnTouchListener(this);
        manButton.setOnTouchListener(this);
        yearButton.setOnTouchListener(this);

        titleCountView = (TextView)findViewById(R.id.searchTitlecount);
        titleCountView.setText("");

        searchResultView = (TextView)findViewById(R.id.searchResult);
        searchResultView.setText("");

        // Movie starts selected; applyIntentCondition then sets the selection to match
        // categoryNid.
        movieButton.setSelected(true);

        listMode = 1;

        applyIntentCondition();
    }

    /**
     * Reads the search condition from the intent and starts loading the selected category.
     */
    private void applyIntentCondition() {
        // Snapshot of the login state that onRestart uses to detect a change.
        loginState = AppsPlayUtil.isLoggedIn();

        // Uses categoryIndex as it stands before this call, which is 0 the first time.
        visibilityFlagsArray[categoryIndex] = 1;
        
        prevContentCount = 0;
        Intent intent = getIntent();

        // get the catetory nid
        if(categoryNid != null) {
            if       (categoryNid.equalsIgnoreCase("30000000")) { categoryNid = "30000000";
            } else if(categoryNid.equalsIgnoreCase("40000000")) { categoryNid = "40000000";
            } else if(categoryNid.equalsIgnoreCase("50000000")) { categoryNid = "50000000";
            }
        } else {
            // Taken from the intent only when no category is set yet. This method also runs from
            // onRestart, and in that case the current category is kept.
            categoryNid = intent.getStringExtra("CATEGORY_NID");
        }

        // The name and every filter below are overwritten from the intent on each call, so a
        // missing extra resets the field to null.
        contentName = intent.getStringExtra("CONTENT_NAME");

        genreNid         = intent.getStringExtra("CATEGORY_GENRE_NID");
        people           = intent.getStringExtra("CATEGORY_PEOPLE");
        personType       = intent.getStringExtra("CATEGORY_PERSON_TYPE");
        startYear        = intent.getStringExtra("CATEGORY_START_YEAR");
        endYear          = intent.getStringExtra("CATEGORY_END_YEAR");
        userMno          = intent.getStringExtra("USER_MNO");

        // Labels change here only when the matching extras are present; requestSmartFind later
        // relabels all three buttons from the fields.
        if(contentName != null) {
            genreButton.setText(contentName);
        }

        if(people != null) {
            manButton.setText(people);
        }

        // Both years are needed; with only one, the year label keeps its previous text.
        if(startYear != null && endYear != null) {
            yearButton.setText(startYear + "-" + endYear);
        }

        // set the visibility depend on the list mode
        if(categoryNid.equalsIgnoreCase("30000000")) {
            // set selected status
            categoryIndex = MODE_MOVIE;
            movieButton.setSelected(true);
            tvButton.setSelected(false);
            musicButton.setSelected(false);
            ((SmartFinderTabState)tabs.get(0)).listView.setVisibility(View.VISIBLE);
            ((SmartFinderTabState)tabs.get(1)).listView.setVisibility(View.GONE);
            ((SmartFinderTabState)tabs.get(2)).listView.setVisibility(View.GONE);
        } else if(categoryNid.equalsIgnoreCase("40000000")) {
            categoryIndex = MODE_TV;
            movieButton.setSelected(false);
            tvButton.setSelected(true);
            musicButton.setSelected(false);
            ((SmartFinderTabState)tabs.get(0)).listView.setVisibility(View.GONE);
            ((SmartFinderTabState)tabs.get(1)).listView.setVisibility(View.VISIBLE);
            ((SmartFinderTabState)tabs.get(2)).listView.setVisibility(View.GONE);
        } else if(categoryNid.equalsIgnoreCase("50000000")) {
            categoryIndex = MODE_MUSIC;
            movieButton.setSelected(false);
            tvButton.setSelected(false);
            musicButton.setSelected(true);
            ((SmartFinderTabState)tabs.get(0)).listView.setVisibility(View.GONE);
            ((SmartFinderTabState)tabs.get(1)).listView.setVisibility(View.GONE);
            ((SmartFinderTabState)tabs.get(2)).listView.setVisibility(View.VISIBLE);
        }

        // Puts the filter buttons into their resting state, then starts the selected tab's loader.
        // A categoryNid that matches none of the three codes leaves categoryIndex and the list
        // visibility unchanged, so the previously selected tab is loaded.
        genreButton.setVisibility(View.VISIBLE);
        genreArrow.setVisibility(View.VISIBLE);
        manArrowLeftBg.setVisibility(View.GONE);
        manButton.setVisibility(View.VISIBLE);
        manArrow.setVisibility(View.VISIBLE);
        manButtonBg.setVisibility(View.GONE);
        manArrowBg.setVisibility(View.GONE);
        yearArrowLeftBg.setVisibility(View.GONE);
        yearButton.setVisibility(View.VISIBLE);
        yearButtonBg.setVisibility(View.GONE);

        ((SmartFinderTabState)tabs.get(categoryIndex)).loader.startDefaultAction(0);
    }

    /**
     *  (non-Javadoc), handler for the onRestart callback of the Activity
     */
    @Override
    protected void onRestart() {
        // Reloads only when the login state differs from the snapshot or the id check in
        // AppsPlayUtil fails; otherwise the lists are left as they are.
        if(AppsPlayUtil.isLoggedIn() != loginState || !AppsPlayUtil.isVegaIdSameAsAppsPlayId()) {
            applyIntentCondition();
        }
        // The resting button layout is restored whether or not a reload happened, the same way
        // applyIntentCondition ends.
        genreButton.setVisibility(View.VISIBLE);
        genreArrow.setVisibility(View.VISIBLE);
        manArrowLeftBg.setVisibility(View.GONE);
        manButton.setVisibility(View.VISIBLE);
        manArrow.setVisibility(View.VISIBLE);
        manButtonBg.setVisibility(View.GONE);
        manArrowBg.setVisibility(View.GONE);
        yearArrowLeftBg.setVisibility(View.GONE);
        yearButton.setVisibility(View.VISIBLE);
        yearButtonBg.setVisibility(View.GONE);
        super.onRestart();
    }

    /**
     *  (non-Javadoc), handler for the onDestroy callback of the Activity
     */
    @Override
    protected void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the call is wrapped and any failure is only logged.
        try {
            if (resultReceiver != null) {
                unregisterReceiver(resultReceiver);
            }
        } catch (Exception e) {
            e.getMessage();
            Logger.traceEntry();
        }
        // All cursors are closed before any loader; a tab whose adapter is null is skipped.
        for (int i = 0; i < 3; i++) {
            if ((((SmartFinderTabState)tabs.get(i)) != null) && (((SmartFinderTabState)tabs.get(i)).listAdapter != null)) {
                ((SmartFinderTabState)tabs.get(i)).listAdapter.getCursor().close();
            }
        }
        for (int i = 0; i < 3; i++) {
            if ((((SmartFinderTabState)tabs.get(i)) != null) && (((SmartFinderTabState)tabs.get(i)).loader != null)) {
                ((SmartFinderTabState)tabs.get(i)).loader.close();
            }
            // Clears the tab's adapter bundles after its cursor was closed in the first loop.
            releaseAdapter(i);
        }
        super.onDestroy();
    }

    
    /**
     * Starts a search for one tab and page. The tab index chooses the category code sent as nid
     * and travels in data.info.firstId, so the reply can be routed back to the right tab. The
     * method returns once the request is dispatched and the tab is marked busy; the results arrive
     * in onRequestPrepared.
     */
    public final void requestSmartFind(int tabIndex, int pageNumber) {
        if(!loadingFlag) {
            progressLayout.setVisibility(View.VISIBLE);
        }
        emptyBackground.setVisibility(View.GONE);

        TransferRecord data = new TransferRecord();
        // onRequestPrepared and both error handlers switch on this endpoint value.
        data.info.state = ApiEndpoint.API_SMART_FIND;
        data.info.handler = getResponseHandler();

        // set the json parameter
        JSONObject json = new JSONObject();
        // A tab index outside 0 to 2 sends no nid at all.
        try {
            if        (tabIndex == 0) {
                json.put("nid",         "30000000");
            } else if (tabIndex == 1) {
                json.put("nid",         "40000000");
            } else if (tabIndex == 2) {
                json.put("nid",         "50000000");
            }
            // The member number is refreshed from MemberPrefs on every request, replacing the
            // value read from the intent.
            userMno = MemberPrefs.getInstance().getMno();
            // Check genre nid
            if(genreNid != null && genreNid.equalsIgnoreCase("0")) {
                // A genre of "0" is sent as an empty genre_nid, and the genre label then shows the
                // default select text.
                genreNid = "";
            }

            // Pages hold 20 rows each, and page numbers are sent as strings, so page 2 goes out as
            // "2".
            json.put("rows",         "20");
            json.put("cpage",        String.valueOf(pageNumber));
            json.put("genre_nid",    (genreNid     == null ? "" : genreNid));
            json.put("year_from",    (startYear    == null ? "" : startYear));
            json.put("year_to",      (endYear      == null ? "" : endYear));
            json.put("mno",          (userMno      == null ? "" : userMno));
            json.put("device_id",    AppsPlayUtil.getDeviceId());

            // Check parameter
            peopleList = new JSONArray();
            // Labels are resynced from the fields before sending, so the buttons show the filters
            // of this request.
            if(genreNid != null && genreNid.length() > 0) {
                genreButton.setText(contentName);
            } else {
                genreButton.setText(getResources().getString(R.string.search_smartfind_genre_select));
            }

            if(people != null && people.length() > 0) {
                manButton.setText(people);
            } else {
                manButton.setText(getResources().getString(R.string.search_smartfind_man_select));
            }

            if(startYear != null && endYear != null && startYear.length() > 0 && endYear.length() > 0) {
                // For 2001 and 2005 the label becomes "2001-2005". For 2005 and 2001 it keeps its
                // previous text, but both years are still sent as year_from and year_to.
                if(Integer.parseInt(startYear) <= Integer.parseInt(endYear)) {
                    yearButton.setText(startYear + "-" + endYear);
                }
            } else {
                yearButton.setText(getResources().getString(R.string.search_smartfind_make_year));
            }

            if(people != null && people.length() > 0) {
                JSONObject pList = new JSONObject();
                // The name is cut before the first "(", so "name (role)" is sent as "name " with
                // its trailing space; if "(" is at position 0 or absent, the whole string is kept.
                int endindex= people.indexOf("(");
                if(endindex > 0) {
                    pList.put("name", people.substring(0, endindex));
                } else {
                    pList.put("name", people);
                }
                // personType comes from the intent and may be null, and org.json drops a key put
                // with a null value.
                pList.put("person_type", personType);
                peopleList.put(pList);
            }
            
            // people_list is always sent, as an empty array when no person filter is set.
            json.put("people_list", peopleList);

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        
        // proceed request
        json.toString();
        // The JSON body travels as a string in savePath, with mode RowInput.
        data.info.mode = PartKind.RowInput;
        data.info.savePath = json.toString();
        data.info.firstId = tabIndex;
        // When the id check fails, the record is marked done before it is dispatched.
        if (!AppsPlayUtil.isVegaIdSameAsAppsPlayId()) {
            data.info.done = true;
        }
        
        // The request goes out as a PartList holding this single part.
        PartList list = new PartList();
        list.addPart(data);
        RequestDirector.dispatch(list);

        // set busy status
        ((SmartFinderTabState)tabs.get(tabIndex)).busy = true;
    }
    
    // click handler for the search and category buttons
    private View.OnClickListener clickListener = new SmartFinderTabClickListener(this);
    
    /**
     * Set on ACTION_DOWN and kept while the finger stays on the button; a selector launches on
     * ACTION_UP only when it is still true, and it is then cleared.
     */
    boolean touchPressed = false;

    /**
     * One handler serves the genre, person and year buttons and picks its branch by view id. It
     * returns false so the Button's own touch handling still runs, which keeps v.isPressed()
     * current for the ACTION_MOVE checks.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Category label passed to the selector screens; an unexpected categoryIndex sends null.
        String smartfindStatus = null;
        switch (categoryIndex) {
            case MODE_MOVIE: smartfindStatus = (String)getText(R.string.ranking_movie); break; 
            case MODE_TV:    smartfindStatus = (String)getText(R.string.ranking_tv);    break; 
            case MODE_MUSIC: smartfindStatus = (String)getText(R.string.ranking_music); break; 
            default: break;
        }
        
        int action = event.getAction();
        switch (action) {
            // Swaps the touched button for its pressed twin.
            case MotionEvent.ACTION_DOWN:{
                touchPressed = true;
                switch (v.getId()) {
                    case R.id.smartFinderGanreButton: 
                        genreButton.setVisibility(View.GONE);
                        genreArrow.setVisibility(View.GONE);
                        genreButtonBg.setVisibility(View.VISIBLE);
                        genreArrowBg.setVisibility(View.VISIBLE);
                        break;
                    // Pressing the person button also hides the genre arrow, and pressing the year
                    // button hides the person arrow; releasing or sliding off shows them again.
                    case R.id.smartFinderManButton: 
                        genreArrow.setVisibility(View.GONE);
                        manButton.setVisibility(View.GONE);
                        manArrow.setVisibility(View.GONE);
                        manArrowLeftBg.setVisibility(View.VISIBLE);
                        manButtonBg.setVisibility(View.VISIBLE);
                        manArrowBg.setVisibility(View.VISIBLE);
                        break;
                    case R.id.smartFinderYearButton: 
                        manArrow.setVisibility(View.GONE);
                        yearButton.setVisibility(View.GONE);
                        yearArrowLeftBg.setVisibility(View.VISIBLE);
                        yearButtonBg.setVisibility(View.VISIBLE);
                        break;
                    default: break;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                switch (v.getId()) {
                    case R.id.smartFinderGanreButton: 
                        // isPressed turns false once the finger slides off the button. The normal
                        // look then returns and touchPressed is cleared, so lifting the finger
                        // there launches nothing, while sliding back on restores the pressed look.
                        if(!v.isPressed()) {
                            touchPressed = false;
                            genreButton.setVisibility(View.VISIBLE);
                            genreArrow.setVisibility(View.VISIBLE);
                            genreButtonBg.setVisibility(View.GONE);
                            genreArrowBg.setVisibility(View.GONE);
                        } else {
                            touchPressed = true;
                            genreButton.setVisibility(View.GONE);
                            genreArrow.setVisibility(View.GONE);
                            genreButtonBg.setVisibility(View.VISIBLE);
                            genreArrowBg.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.smartFinderManButton: 
                        if(!v.isPressed()) {
                            touchPressed = false;
                            genreArrow.setVisibility(View.VISIBLE);
                            manButton.setVisibility(View.VISIBLE);
                            manArrow.setVisibility(View.VISIBLE);
                            manArrowLeftBg.setVisibility(View.GONE);
                            manButtonBg.setVisibility(View.GONE);
                            manArrowBg.setVisibility(View.GONE);
                        } else {
                            touchPressed = true;
                            genreArrow.setVisibility(View.GONE);
                            manButton.setVisibility(View.GONE);
                            manArrow.setVisibility(View.GONE);
                            manArrowLeftBg.setVisibility(View.VISIBLE);
                            manButtonBg.setVisibility(View.VISIBLE);
                            manArrowBg.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.smartFinderYearButton: 
                        if(!v.isPressed()) {
                            touchPressed = false;
                            manArrow.setVisibility(View.VISIBLE);
                            yearButton.setVisibility(View.VISIBLE);
                            yearArrowLeftBg.setVisibility(View.GONE);
                            yearButtonBg.setVisibility(View.GONE);
                        } else {
                            touchPressed = true;
                            manArrow.setVisibility(View.GONE);
                            yearButton.setVisibility(View.GONE);
                            yearArrowLeftBg.setVisibility(View.VISIBLE);
                            yearButtonBg.setVisibility(View.VISIBLE);
                        }
                        break;
                    default: break;
                }
                break;

            case MotionEvent.ACTION_UP:
            {   
                
                switch (v.getId()) {
                    case R.id.smartFinderGanreButton: 
                        // The genre button launches its selector before restoring its normal look,
                        // and the other two do so after; in every case both happen on release.
                        if(touchPressed) {
                            touchPressed = false;
                            // launch smartfind screen
                            Intent intent = new Intent(SmartFinderActivity.this, SmartFinderSelectGenreActivity.class);
                            intent.putExtra("SAMRTFIND_STATUS",  smartfindStatus);
                            intent.putExtra("CATEGORY_NID",      categoryNid);
                            intent.putExtra("CONTENT_NAME",      contentName);
                            intent.putExtra("CATEGORY_PEOPLE",   people);
                            intent.putExtra("CATEGORY_PERSON_TYPE", personType);
                            intent.putExtra("CATEGORY_START_YEAR",  startYear);
                            intent.putExtra("CATEGORY_END_YEAR",    endYear);
                            intent.putExtra("CATEGORY_GENRE_NID",   genreNid);
                            // Every selector is started at depth 8 through ActivityStackManager
                            // and receives the full filter set, not just its own field.
                            ActivityStackManager.getInstance().startActivityAtDepth(SmartFinderActivity.this, intent, 8);
                        }
                        genreButton.setVisibility(View.VISIBLE);
                        genreArrow.setVisibility(View.VISIBLE);
                        genreButtonBg.setVisibility(View.GONE);
                        genreArrowBg.setVisibility(View.GONE);
                        break;
                    case R.id.smartFinderManButton: 
                        genreArrow.setVisibility(View.VISIBLE);
                        manButton.setVisibility(View.VISIBLE);
                        manArrow.setVisibility(View.VISIBLE);
                        manArrowLeftBg.setVisibility(View.GONE);
                        manButtonBg.setVisibility(View.GONE);
                        manArrowBg.setVisibility(View.GONE);
                        if(touchPressed) {
                            touchPressed = false;
                            // launch smartfind screen
                            Intent intent = new Intent(SmartFinderActivity.this, SmartFinderSelectManActivity.class);
                            intent.putExtra("SAMRTFIND_STATUS",     smartfindStatus);
                            intent.putExtra("CATEGORY_NID",         categoryNid);
                            intent.putExtra("CONTENT_NAME",         contentName);
                            intent.putExtra("CATEGORY_PEOPLE",      people);
                            intent.putExtra("CATEGORY_PERSON_TYPE", personType);
                            intent.putExtra("CATEGORY_START_YEAR",  startYear);
                            intent.putExtra("CATEGORY_END_YEAR",    endYear);
                            intent.putExtra("CATEGORY_GENRE_NID",   genreNid);
                            ActivityStackManager.getInstance().startActivityAtDepth(SmartFinderActivity.this, intent, 8);
                        }
                        break;
                    case R.id.smartFinderYearButton: 
                        manArrow.setVisibility(View.VISIBLE);
                        yearButton.setVisibility(View.VISIBLE);
                        yearArrowLeftBg.setVisibility(View.GONE);
                        yearButtonBg.setVisibility(View.GONE);
                        if(touchPressed) {
                            touchPressed = false;
                            // launch smartfind screen
                            Intent intent = new Intent(SmartFinderActivity.this, SmartFinderSelectYearActivity.class);
                            intent.putExtra("SAMRTFIND_STATUS",     smartfindStatus);
                            intent.putExtra("CATEGORY_NID",         categoryNid);
                            intent.putExtra("CONTENT_NAME",         contentName);
                            intent.putExtra("CATEGORY_PEOPLE",      people);
                            intent.putExtra("CATEGORY_PERSON_TYPE", personType);
                            intent.putExtra("CATEGORY_START_YEAR",  startYear);
                            intent.putExtra("CATEGORY_END_YEAR",    endYear);
                            intent.putExtra("CATEGORY_GENRE_NID",   genreNid);
                            ActivityStackManager.getInstance().startActivityAtDepth(SmartFinderActivity.this, intent, 8);
                        }
                        break;
                    default: break;
                }
            }
                break;
            default:
                break;
        }

        return false;
    }
    
    /**
     * Parses one search reply and loads it into the tab named by data.info.firstId. An exception
     * after the people_list read, such as a count, tpage or cpage that is not a numeric string, is
     * logged by the outer catch and stops processing at that point.
     */
    private void handleSmartFindResult(TransferRecord data) {
        ContentItem2 contentItem = new ContentItem2();
        // The parsed response body is read from data.stats.error.
        JSONObject json = (JSONObject)data.stats.error;
        int tabIndex = data.info.firstId;
        try {
            JSONArray peopleList;
            // A reply without people_list is treated as an empty list rather than as an error.
            try {
                peopleList = json.getJSONArray("people_list");
            } catch(JSONException e) {
                e.printStackTrace();
                peopleList = new JSONArray();
            }
            
            // The three counters arrive as strings and are parsed here; a value that is not a
            // string fails the cast.
            totalPageNumber   = Integer.parseInt((String) json.get("tpage"));
            currentPageNumber = Integer.parseInt((String) json.get("cpage"));
            totalCount        = Integer.parseInt((String) json.get("count"));

            // Sized to the returned array; the loop below fills it with content ids.
            contentNames   = new String[peopleList.length()];

            ((SmartFinderTabState)tabs.get(tabIndex)).pageNumber += totalCount;
            // The tab's pageNumber adds up counts across replies: a first reply of 20 and a second
            // of 20 leave both it and prevContentCount at 40.
            prevContentCount = ((SmartFinderTabState)tabs.get(tabIndex)).pageNumber;
            String message = "jstest121212 m_nPrevContentCount = " + prevContentCount;
            Logger.traceCall();
            // With tpage 3 and cpage 1 the more button is shown; with cpage 3 it is hidden.
            hasMorePages = (totalPageNumber != currentPageNumber);
            ((SmartFinderTabState)tabs.get(tabIndex)).listView.setShowMoreButton(hasMorePages, false);
            ((SmartFinderTabState)tabs.get(tabIndex)).listView.setLoadMoreListener(listListener);

            ArrayList list = new ArrayList();
            // Walks count entries of the array. An entry that is missing or lacks image_icon or
            // cid is skipped by the inner catch, and the later entries still run.
            for (int i = 0; i < totalCount ; i++) {
                try {
                    JSONObject obj = peopleList.getJSONObject(i);
                    contentItem.setThumbnailUrl(obj.getString("image_icon"));
                    // Pairs each position with its thumbnail URL for image loading; one
                    // ContentItem2 is reused as a holder on every pass.
                    list.add(new IdNamePair(i, contentItem.getThumbnailUrl()));
                    contentItem.setContentId(obj.getString("cid"));
                    contentNames[i] = contentItem.getContentId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Thumbnails are requested before the items are stored, and their replies come back as
            // API_REQUEST_IMAGE in onRequestPrepared.
            RequestDirector.submitImageRequests(list, getResponseHandler());
            try {
                // The same array is parsed again into full items, which replace the URL pairs in
                // list and are then inserted asynchronously at position 0 of the tab's loader.
                list = AppsPlayUtil.parseItemList(peopleList);
            } catch(Exception e) {
                e.printStackTrace();
                // If parsing fails, the method returns with thumbnails already requested but no
                // rows inserted.
                return;
            }
            ((SmartFinderTabState)tabs.get(tabIndex)).loader.insertListAsync(0, list);
        } catch (Exception e) {
            e.toString();
            Logger.traceCall();
        }
    }


    /**
     * Runs for each completed request and branches on the endpoint stored in data.info.state.
     */
    @Override
    public final void onRequestPrepared(TransferRecord data) {

        // Refreshes the login snapshot on every reply.
        loginState = AppsPlayUtil.isLoggedIn();
        switch ((ApiEndpoint) data.info.state){
            case API_SMART_FIND: 
                handleSmartFindResult(data);
                // After a search reply the filter buttons are relabeled by the same rules
                // requestSmartFind applies before sending.
                if(genreNid != null && genreNid.length() > 0) {
                    genreButton.setText(contentName);
                } else {
                    genreButton.setText(getResources().getString(R.string.search_smartfind_genre_select));
                }

                if(people != null && people.length() > 0) {
                    manButton.setText(people);
                } else {
                    manButton.setText(getResources().getString(R.string.search_smartfind_man_select));
                }

                if(startYear != null && endYear != null && startYear.length() > 0 && endYear.length() > 0) {
                    if(Integer.parseInt(startYear) <= Integer.parseInt(endYear)) {
                        yearButton.setText(startYear + "-" + endYear);
                    }
                } else {
                    yearButton.setText(getResources().getString(R.string.search_smartfind_make_year));
                }
                break;
            case API_REQUEST_IMAGE:
                // A thumbnail reply redraws only the visible category's list, and a tab without an
                // adapter is left alone.
                if (((SmartFinderTabState)tabs.get(categoryIndex)).listAdapter != null) {
                    ((SmartFinderTabState)tabs.get(categoryIndex)).listAdapter.notifyDataSetChanged();
                }
                break;
            case API_CONTENTS_WISH_ADD:
                try {
                    // The item id is "C" followed by data.info.firstId, and it is looked up in
                    // the visible tab's cursor. The toast below is shown even when the lookup or
                    // save fails.
                    String id = "C" + data.info.firstId;
                    ContentItem2 contentItem = ContentDatabase.findItemById(((SmartFinderTabState)tabs.get(categoryIndex)).listAdapter.getCursor(), id);
                    contentItem.setWishFlag("Y");
                    ((SmartFinderTabState)tabs.get(categoryIndex)).loader.saveItemAsync(contentItem);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastType.showToast(ToastType.DEFAULT_TYPE, 0, getString(R.string.detailcommonview_wish_ok));
                break;
            case API_CONTENTS_WISH_DEL:
                try {
                    // Same lookup and save as the add case, but it sets the wish flag to N; the
                    // removal toast shows even if this step fails.
                    String id = "C" + data.info.firstId;
                    ContentItem2 contentItem = ContentDatabase.findItemById(((SmartFinderTabState)tabs.get(categoryIndex)).listAdapter.getCursor(), id);
                    contentItem.setWishFlag("N");
                    ((SmartFinderTabState)tabs.get(categoryIndex)).loader.saveItemAsync(contentItem);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastType.showToast(ToastType.DEFAULT_TYPE, 0, getString(R.string.detailcommonview_wish_del));
                break;
            default:
                break;
        }
    }

    // builds the options menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Cleared first so that each call rebuilds the five entries from scratch.
        menu.clear();
        menu.findItem(-12345);


        // Item ids 0 to 4 match the order in which the items are added.
        menu.add(Menu.NONE, 0, 0, getString(R.string.option_menu_my_page));
        menu.add(Menu.NONE, 1, 1, getString(R.string.option_menu_wish));
        menu.add(Menu.NONE, 2, 2, getString(R.string.option_menu_gift));
        menu.add(Menu.NONE, 3, 3, getString(R.string.option_menu_search));
        menu.add(Menu.NONE, 4, 4, getString(R.string.option_menu_setting));

        // Icons are set by position, so they depend on the add calls above staying in this order.
        menu.getItem(0).setIcon(R.drawable.dialogicon_03mypage);
        menu.getItem(1).setIcon(R.drawable.dialogicon_07wish);
        menu.getItem(2).setIcon(R.drawable.dialogicon_04gift);
        menu.getItem(3).setIcon(R.drawable.dialogicon_06smartfinder);
        menu.getItem(4).setIcon(R.drawable.dialogicon_05setting);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * (non-Javadoc), handler for API request errors
     */
    @Override
    public final void onErrorWithRequest(Exception e, TransferRecord data) {
        // Progress is hidden for every error. The activity then closes, unless the request was a
        // thumbnail, a wish add or a wish removal, or the exception is an UploadException; in
        // those cases the method simply returns.
        if(progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }

        // verify whether or not this handler object should proceed or not
        if ((data.info.state != ApiEndpoint.API_REQUEST_IMAGE)
                && !(e instanceof UploadException)
                && data.info.state != ApiEndpoint.API_CONTENTS_WISH_ADD
                && data.info.state != ApiEndpoint.API_CONTENTS_WISH_DEL) {
            if ((data.info.state == ApiEndpoint.API_CONTENTS_WISH_ADD)
                    || (data.info.state == ApiEndpoint.API_CONTENTS_WISH_DEL)) {
                if (e instanceof UploadException) {
                    return;
                }
            }
            finish();
        }

    }

    /**
     * (non-Javadoc), handler for other error conditions
     */
    @Override
    public final void onErrorRetry(Exception e, int errorCode) {
        // Only prints the stack trace; no retry or UI change happens here.
        e.printStackTrace();
    }

    /**  handler for API request status events */
    @Override
    public final void onRequestResult(int status, TransferRecord data) {

        // verify whether or not this handler object should proceed or not
        if ((data.info.state != ApiEndpoint.API_CONTENTS_WISH_ADD)
                && (data.info.state != ApiEndpoint.API_CONTENTS_WISH_DEL)
                && (data.info.state != ApiEndpoint.API_REQUEST_IMAGE)) {
            // A status for any request other than a thumbnail or a wish change closes the
            // activity, and that includes a search.
            finish();
        }
    }

    // stores the list state bundle of a tabId
    final void openList(String tabId, String listName, int savePercent, String listOwnerFlag, String listWishFlag) {

        // A missing tab id or list name stores nothing.
        if(tabId == null || listName == null) {
            return;
        }

        // get existing bundle of tabId key
        Bundle bundle = getListBundle(tabId);
        
        // Starts from the tab's existing bundle, so fields not passed in this call are kept.
        if(bundle == null) {
            bundle = new Bundle();
        }
        
        // Action and percent are always overwritten, while owner and wish flags change only when
        // given.
        bundle.putString("BUNDLE_KEY_LIST_ACTION", listName);
        bundle.putInt("BUNDLE_KEY_LIST_PERCENT", savePercent);
        
        if(listOwnerFlag != null) {
            bundle.putString("BUNDLE_KEY_LIST_OWNERFLAG", listOwnerFlag);
        }
        
        if(listWishFlag != null) {
            bundle.putString("BUNDLE_KEY_LIST_WISHFLAG", listWishFlag);
        }
        
        // Exceptions from the adapter, including a null listAdapter, are logged and the update is
        // lost.
        try {
            listAdapter.putBundle(tabId, bundle);
        } catch (Exception e) {
            e.toString();
            Logger.traceCall();
        }
    }

    // private method for getting bundle object of a tabId
    private Bundle getListBundle(String tabId) {
        Bundle bundle = null;
        try {
            // Gives null when no bundle is stored or when the adapter call throws, and openList
            // then starts a new bundle.
            bundle = listAdapter.getBundle(tabId);
        } catch (Exception e) {
            e.toString();
            Logger.traceCall();
        }
        return bundle;
    }
   
    // load-more listener for the result lists
    private ListCallback listListener = new SmartFinderEndListener(this);
    
    /** private method for clearing the bundles of a tab's adapter */
    private void releaseAdapter(int i) {
        // For a tab without an adapter the call throws inside the try and is only logged, so
        // onDestroy can call this for all three tabs.
        try {
            ((SmartFinderTabState)tabs.get(i)).listAdapter.clearBundles();
        } catch (Exception e) {
            e.toString();
            Logger.traceCall();
        }
    }

    /**
     * This handler and uiHandler are created in field initializers and receive this activity at
     * construction, before onCreate runs.
     */
    public Handler smartFindHandler = new SmartFinderResultHandler(this);

    Handler uiHandler = new SmartFinderCursorHandler(this);

    /**
     * Receives download, install, billing and wish change broadcasts
     */
    BroadcastReceiver resultReceiver = new SmartFinderReceiver(this);

}
