/*
 * Runs a search screen with a leading tab plus one tab per non-fixed category, and each tab holds
 * three lists: search history, keyword suggestions and paged search results. initTabs builds the
 * static tabs list, giving each tab its list views, its ContentDatabase loaders and its click
 * listeners. requestList sends the tab and list indices along with each request, so
 * onRequestPrepared can parse the JSON reply and pass the items to the loader of the list that
 * asked. showOnlyList hides every list but the chosen one, and sendListAction writes per-content
 * status bundles into every list adapter. onDestroy closes the cursors and loaders, then
 * unregisters the download receiver registered in onCreate.
 */
package com.almero.app.appsplay.ui.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.AppConfig;
import com.almero.app.appsplay.IdNamePair;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.UploadException;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.content.CategoryItem;
import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.content.ScreenId;
import com.almero.app.appsplay.ui.content.TabInfo;
import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;
import com.almero.app.appsplay.ui.list.ExList;
import com.almero.app.appsplay.ui.list.ListCallback;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.DesignHomeLauncher;
import com.almero.app.appsplay.util.DisplayUtils;
import com.almero.app.appsplay.util.MemberPrefs;
import com.almero.app.appsplay.util.ToastType;

import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search input activity. It listens for touches on the search field so a tap can activate the
 * field and ask for the keyboard. Most per-tab state lives in the TabInfo objects of the static
 * tabs list, and the static helpers below take the activity as a parameter.
 */
public class SearchInputActivity extends BaseActivity implements View.OnTouchListener 
{
    /**
     * Static, so it is shared by every instance of this activity and rebuilt on each initTabs
     * call; getTabCount reports 0 while it is null. initTabs and initTabButtons both skip fixed
     * categories, so tab index i and button index i refer to the same category.
     */
    static ArrayList<TabInfo> tabs;
    RelativeLayout smartFinderLayout;
    private Button smartFinderButton;
    /**
     * Tab buttons with the leading tab at index 0; the array is sized to the hidden category count
     * plus one.
     */
    Button buttons[];
    LinearLayout backgroundLayout;
    LinearLayout layoutText;
    LinearLayout searchLayout;
    /**
     * Member number read from MemberPrefs; it is sent as "mno" with history and search requests
     * and passed to the smart finder as USER_MNO.
     */
    String userNumber;
    /**
     * Sent to the smart finder as CATEGORY_NID; onCreate sets it to an empty string.
     */
    String categoryNid;
    /**
     * Pixel values converted from 45 dp and 15 dp. They are applied to the search field in
     * onCreate and again on every touch.
     */
    int searchInputleftPadding;
    int searchInputRightPadding;
    TextView textSearchTitle;
    TextView textSearchCount;
    private TextView searchBgTitle;
    LinearLayout emptyBg;
    String str;
    /** Title of the selected tab, set by TabClickListener. */
    String title;
    int i;
    private AlertDialog pop;
    InputMethodManager mInputManager;
    EditText searchInput;
    /**
     * List indices within a tab. requestList picks the API from the same values: 0 history, 1
     * recommend, 2 search.
     */
    private final int LIST_TYPE_HISTORY = 0;
    private final int LIST_TYPE_RECOMMEND = 1;
    private final int LIST_TYPE_INPUT = 2;
    LinearLayout progressLayout = null;
    /**
     * Text from the POPULAR_TEXT extra. onCreate compares it with the search_empty string to
     * choose the list shown first.
     */
    private String           m_sInputText = "";
    /**
     * Current keyword. It is URL-encoded into recommend and search requests and stored as the
     * tab's tag by reloadCurrentTab.
     */
    String keyword = "";
    /**
     * Single-shot timer created by restartHideTimer. cancelHideTimer clears both fields, so each
     * restart builds a new Timer.
     */
    Timer hideTimer = null;
    SearchInputLoadTask hideTimerTask = null;
    /**
     * The visible tab and list. Replies for any other pair still reach their loader but leave the
     * shared empty, count and title views alone.
     */
    int currentTapIndex = 0;
    int currentListIndex = 0;
    /**
     * Set in onCreate when the screen opens with a keyword.
     */
    boolean isEnterKey = false;
    /**
     * Login state recorded by reloadCurrentTab and by each prepared response; onRestart reloads
     * when the current state differs.
     */
    private boolean lastState = false;

    /**
     * Posts the delayed refresh from onResume and the keyboard task from onTouch.
     */
    public Handler m_oNetWorkHandler = new SearchInputHandler( this );
    /**
     * Guards onResume so the first RefreshRunnable is posted only once per instance.
     */
    private boolean          m_bFirst = false;
    /**
     * When true, applySearchText reloads even if the text equals the tab's tag. enableForcedSearch
     * sets it, and applySearchText clears it after starting a reload.
     */
    boolean testImg = false;
    View.OnClickListener m_oViewClickListener = new TabClickListener( this );
    private ListCallback m_oScrollListener = new SearchInputLoadMoreListener( this );
    /**
     * Registered in onCreate for the download, install and theme actions and unregistered in
     * onDestroy.
     */
    BroadcastReceiver m_oApReceiver = new DownloadEventReceiver( this );

    /**
     * Returns null when there is no cursor, so callers must check the result before binding it.
     */
    static BaseCursorListAdapter createListAdapter(SearchInputActivity activity, Cursor cursor, int listIndex)
    {
        return cursor != null ? new SearchResultAdapter(activity, activity, cursor, listIndex) : null;
    }

    /**
     * Makes the given tab and list the only visible list.
     */
    static void selectList(int tapID, int listID)
    {
        showOnlyList(tapID, listID);
    }

    /**
     * Attaches the adapter to the tab's list view and installs the click listener that initTabs
     * stored for that list index. Nothing happens when initTabs found no view for that index.
     */
    static void bindListAdapter(int tapIndex, int listIndex, BaseCursorListAdapter adapter)
    {
        TabInfo tab = tabs.get(tapIndex);
        ExList list = tabs.get(tapIndex).getExListView(listIndex);
        if (list != null)
        {
            list.setAdapter(adapter);
            list.setOnItemClickListener(tab.getClickListener(listIndex));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the adapter's per-content bundles for one list of the tab.
     */
    static void clearListBundles(TabInfo tab, int list)
    {
        releaseList(tab, list);
    }

    /**
     * Builds and dispatches one request for a tab's list. Every request sends the tab id as "nid";
     * history adds mno, recommend adds the encoded keyword, and search adds the page, 20 rows,
     * keyword, mno and device id.
     */
    static void requestList(SearchInputActivity activity, int tapIndex, int listIndex)
    {
        TransferRecord record = new TransferRecord();
        TabInfo tab = tabs.get(tapIndex);
        record.info.params.put("nid", tab.getTabId());
        if (listIndex == 0)
        {
            // History and recommend lists reset the tab's count and show the progress overlay
            // before their request goes out.
            tab.setCount(0);
            activity.progressLayout.setVisibility(View.VISIBLE);
            activity.emptyBg.setVisibility(View.GONE);
            record.info.state = ApiEndpoint.API_SEARCH_HISTORY;
            record.info.handler = activity.getResponseHandler();
            record.info.params.put("mno", activity.userNumber);
        }
        else if (listIndex == 1)
        {
            tab.setCount(0);
            activity.progressLayout.setVisibility(View.VISIBLE);
            record.info.state = ApiEndpoint.API_SEARCH_RECOMMEND;
            record.info.handler = activity.getResponseHandler();
            record.info.params.put("keyword", AppsPlayUtil.urlEncode(activity.keyword));
        }
        else if (listIndex == 2)
        {
            // appended pages keep the current list on screen
            if (!tab.isSelected())
            {
                activity.progressLayout.setVisibility(View.VISIBLE);
            }
            activity.emptyBg.setVisibility(View.GONE);
            record.info.state = ApiEndpoint.API_SEARCH;
            record.info.handler = activity.getResponseHandler();
            // The page comes from the tab. When the tab is selected for an appended page,
            // onRequestPrepared adds the new items to the existing count instead of replacing it.
            record.info.params.put("cpage", String.valueOf(tab.getCurrentPage()));
            record.info.params.put("rows", "20");
            record.info.params.put("keyword", AppsPlayUtil.urlEncode(activity.keyword));
            record.info.params.put("mno", activity.userNumber);
            record.info.params.put("device_id", AppsPlayUtil.getDeviceId());
            // The done flag is set only when the two account ids differ.
            if (!AppsPlayUtil.isVegaIdSameAsAppsPlayId())
            {
                record.info.done = true;
            }
        }
        // The tab and list indices travel in info.result, and onRequestPrepared reads them back to
        // route the reply to the right tab and list even after the user has switched tabs.
        Bundle extras = new Bundle();
        extras.putInt("TapIndex", tapIndex);
        extras.putInt("ListIndex", listIndex);
        record.info.result = extras;
        PartList task = new PartList();
        task.addPart(record);
        // Marks a request as in flight; applySearchText shows the progress overlay while this is
        // set, and onRequestPrepared clears it.
        tab.setExpanded(true);
        // Pending requests for this activity's handler are cancelled before the new one is
        // dispatched.
        RequestDirector.cancelRequests(activity.getResponseHandler());
        RequestDirector.dispatch(task);
    }

    /**
     * Passes null flags, so owner and wish values already in an item's bundle stay unchanged.
     */
    static void sendListPercent(String contentId, String action, int percent)
    {
        sendListAction(contentId, action, percent, null, null);
    }

    /**
     * Sends percent 0 together with the owner and wish flags.
     */
    static void sendListFlags(String contentId, String action, String ownerFlag, String wishFlag)
    {
        sendListAction(contentId, action, 0, ownerFlag, wishFlag);
    }

    /**
     * Applies typed text to the current tab. Example: if the tag is "abc" and the text is "abc"
     * with testImg false, only the count display is refreshed from the result cursor. If the text
     * is "abcd", the tab resets to page 1 with count 0, takes the new tag and reloads.
     */
    static void applySearchText(SearchInputActivity activity, String text)
    {
        TabInfo tab = tabs.get(activity.currentTapIndex);
        if (tab.isExpanded())
        {
            activity.progressLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            activity.progressLayout.setVisibility(View.GONE);
        }
        // This literal comparison only writes a trace entry.
        if (text.equals("a_sSearchText"))
        {
            Logger.traceCall();
        }
        // the same keyword is already loaded: only refresh the result count
        if (text.equals(tab.getTag()) && !activity.testImg)
        {
            // The count comes from the result list's adapter (index 2). Nothing changes when that
            // adapter or its cursor does not exist yet.
            BaseCursorListAdapter adapter = tab.getListPage(2);
            if (adapter != null && adapter.getCursor() != null)
            {
                int count = adapter.getCursor().getCount();
                if (count > 0)
                {
                    activity.emptyBg.setVisibility(View.GONE);
                    activity.layoutText.setVisibility(View.GONE);
                    activity.searchLayout.setVisibility(View.VISIBLE);
                    activity.textSearchCount.setText(String.valueOf(count));
                }
                else
                {
                    activity.emptyBg.setVisibility(View.VISIBLE);
                    activity.layoutText.setVisibility(View.GONE);
                    activity.searchLayout.setVisibility(View.GONE);
                }
            }
        }
        else
        {
            // The extras carry the current list index, although the loader started is the result
            // list's loader.
            Bundle extras = new Bundle();
            extras.putInt("TapIndex", activity.currentTapIndex);
            extras.putInt("ListIndex", activity.currentListIndex);
            tab.setCurrentPage(1);
            tab.setCount(0);
            // The tag records the keyword, so a repeated call with the same text takes the
            // count-only branch, and onRequestPrepared drops search replies for other keywords.
            tab.setTag(text);
            ContentDatabase listLoader = tab.getLoader(2);
            if (listLoader != null)
            {
                listLoader.startActionTask(0, extras);
            }
            // The forced-reload flag is used up by this reload.
            activity.testImg = false;
        }
        showOnlyList(activity.currentTapIndex, activity.currentListIndex);
    }

    /**
     * Rebuilds the static tabs list. Each tab gets three lists, and each list gets a click
     * listener, a ContentDatabase loader keyed by a ScreenId, the matching ExList view and a
     * ListLoadCallback.
     */
    static void initTabs(SearchInputActivity activity)
    {
        tabs = new ArrayList<TabInfo>();
        int tapIndex = 0;
        // Runs to categoryCount + 1: slot 0 is the leading tab, and slot k maps to CategoryList
        // entry k - 1. Example: 6 categories with 2 fixed give 5 tabs indexed 0 to 4.
        for (int categoryIndex = 0; categoryIndex < AppsPlayUtil.getCategoryCount() + 1; categoryIndex++)
        {
            TabInfo tab;
            if (categoryIndex == 0)
            {
                tab = new TabInfo("");
            }
            else
            {
                CategoryItem category = (CategoryItem) AppConfig.CategoryList.get(categoryIndex - 1);
                if (category.isFixed())
                {
                    // The continue comes before tapIndex++, so tab indices stay dense and match
                    // the listeners created with them.
                    continue;
                }
                tab = new TabInfo(category.getCategoryId());
            }
            for (int listIndex = 0; listIndex < 3; listIndex++)
            {
                switch (listIndex)
                {
                case 0:
                case 1:
                    // History and suggestion rows share one listener type, while result rows get
                    // their own; both receive the tab and list index at this point.
                    tab.setClickListener(listIndex, new SuggestionItemClickListener(activity, tapIndex, listIndex));
                    break;
                case 2:
                    tab.setClickListener(listIndex, new ResultItemClickListener(activity, tapIndex, listIndex));
                    break;
                default:
                    break;
                }
                // The tab id picks the ScreenId and the layout view. Any id not in the listed set
                // falls to the TOTAL variants and the seachinputList5_* views.
                String nid = tab.getTabId();
                ScreenId listType;
                ExList list;
                if (listIndex == 0)
                {
                    if (nid.equals("10000000"))
                    {
                        listType = ScreenId.SEARCH_GAME_HISTORY;
                        list = (ExList) activity.findViewById(R.id.seachinputList0_0);
                    }
                    else if (nid.equals("30000000"))
                    {
                        listType = ScreenId.SEARCH_MOVIE_HISTORY;
                        list = (ExList) activity.findViewById(R.id.seachinputList1_0);
                    }
                    else if (nid.equals("40000000"))
                    {
                        listType = ScreenId.SEARCH_TV_HISTORY;
                        list = (ExList) activity.findViewById(R.id.seachinputList2_0);
                    }
                    else if (nid.equals("50000000"))
                    {
                        listType = ScreenId.SEARCH_MUSIC_HISTORY;
                        list = (ExList) activity.findViewById(R.id.seachinputList3_0);
                    }
                    else if (nid.equals("60000000"))
                    {
                        listType = ScreenId.SEARCH_FONT_HISTORY;
                        list = (ExList) activity.findViewById(R.id.seachinputList4_0);
                    }
                    else
                    {
                        listType = ScreenId.SEARCH_TOTAL_HISTORY;
                        list = (ExList) activity.findViewById(R.id.seachinputList5_0);
                    }
                }
                else if (listIndex == 1)
                {
                    if (nid.equals("10000000"))
                    {
                        listType = ScreenId.SEARCH_GAME_RECOMMEND;
                        list = (ExList) activity.findViewById(R.id.seachinputList0_1);
                    }
                    else if (nid.equals("30000000"))
                    {
                        listType = ScreenId.SEARCH_MOVIE_RECOMMEND;
                        list = (ExList) activity.findViewById(R.id.seachinputList1_1);
                    }
                    else if (nid.equals("40000000"))
                    {
                        listType = ScreenId.SEARCH_TV_RECOMMEND;
                        list = (ExList) activity.findViewById(R.id.seachinputList2_1);
                    }
                    else if (nid.equals("50000000"))
                    {
                        listType = ScreenId.SEARCH_MUSIC_RECOMMEND;
                        list = (ExList) activity.findViewById(R.id.seachinputList3_1);
                    }
                    else if (nid.equals("60000000"))
                    {
                        listType = ScreenId.SEARCH_FONT_RECOMMEND;
                        list = (ExList) activity.findViewById(R.id.seachinputList4_1);
                    }
                    else
                    {
                        listType = ScreenId.SEARCH_TOTAL_RECOMMEND;
                        list = (ExList) activity.findViewById(R.id.seachinputList5_1);
                    }
                }
                else if (listIndex == 2)
                {
                    if (nid.equals("10000000"))
                    {
                        listType = ScreenId.SEARCH_GAME_INPUT;
                        list = (ExList) activity.findViewById(R.id.seachinputList0_2);
                    }
                    else if (nid.equals("30000000"))
                    {
                        listType = ScreenId.SEARCH_MOVIE_INPUT;
                        list = (ExList) activity.findViewById(R.id.seachinputList1_2);
                    }
                    else if (nid.equals("40000000"))
                    {
                        listType = ScreenId.SEARCH_TV_INPUT;
                        list = (ExList) activity.findViewById(R.id.seachinputList2_2);
                    }
                    else if (nid.equals("50000000"))
                    {
                        listType = ScreenId.SEARCH_MUSIC_INPUT;
                        list = (ExList) activity.findViewById(R.id.seachinputList3_2);
                    }
                    else if (nid.equals("60000000"))
                    {
                        listType = ScreenId.SEARCH_FONT_INPUT;
                        list = (ExList) activity.findViewById(R.id.seachinputList4_2);
                    }
                    else
                    {
                        listType = ScreenId.SEARCH_TOTAL_INPUT;
                        list = (ExList) activity.findViewById(R.id.seachinputList5_2);
                    }
                }
                else
                {
                    list = null;
                    listType = null;
                }
                // A loader or view is stored only when one was chosen, so later lookups for a
                // missing one return null.
                if (listType != null)
                {
                    tab.setLoader(listIndex, new ContentDatabase(listType));
                }
                if (list != null)
                {
                    tab.setExListView(listIndex, list);
                }
                // Each loader gets its own ListLoadCallback bound to this activity.
                ListLoadCallback loaderListener = new ListLoadCallback(activity);
                ContentDatabase listLoader = tab.getLoader(listIndex);
                if (listLoader != null)
                {
                    listLoader.setListener(loaderListener);
                }
            }
            tabs.add(tab);
            tapIndex++;
        }
    }

    /**
     * Always returns true after arming the forced reload flag.
     */
    static boolean enableForcedSearch(SearchInputActivity activity)
    {
        activity.testImg = true;
        return true;
    }

    /**
     * Restarts a one-second countdown. Example: three calls within a second leave only the last
     * task, and it runs 1000 ms after the last call on the Timer's background thread.
     */
    static void restartHideTimer(SearchInputActivity activity)
    {
        // A cancelled Timer cannot schedule again, so the old one is discarded and a new one is
        // built.
        activity.cancelHideTimer();
        activity.hideTimer = new Timer();
        activity.hideTimerTask = new SearchInputLoadTask(activity);
        activity.hideTimer.schedule(activity.hideTimerTask, 1000L);
    }

    /**
     * The keyboard is hidden before the smart finder is launched at depth 7 with the
     * category and member number.
     */
    static void startSmartFinder(SearchInputActivity activity)
    {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
        Intent intent = new Intent(activity, SmartFinderActivity.class);
        intent.putExtra("CATEGORY_NID", activity.categoryNid);
        intent.putExtra("USER_MNO", activity.userNumber);
        ActivityStackManager.getInstance().startActivityAtDepth(activity, intent, 7);
    }

    private static void showOnlyList(int tapID, int listID)
    {
        // Hides every list view, then shows the one matching the pair. If that pair has no view,
        // every list stays hidden.
        int tapCount = getTabCount();
        for (int tapIndex = 0; tapIndex < tapCount; tapIndex++)
        {
            for (int listIndex = 0; listIndex < 3; listIndex++)
            {
                ExList list = tabs.get(tapIndex).getExListView(listIndex);
                if (list != null)
                {
                    list.setVisibility (View.GONE);

                    if ((tapIndex == tapID) && (listIndex == listID))
                    {
                        list.setVisibility (View.VISIBLE);
                    }
                }
            }
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        Logger.traceCall();

        // The activity id is set before super.onCreate.
        activityId = 6;
        super.onCreate(savedInstanceState);
       
        setContentView(R.layout.searchtapactivity_main);
        
        // Listens for every download, install and theme-registration status plus three
        // app-specific broadcasts; the receiver is unregistered in onDestroy.
        IntentFilter ii = new IntentFilter ();
        ii.addAction (DownloadStatus.DOWNLOAD_WAIT.toString ());
        ii.addAction (DownloadStatus.DOWNLOAD_START.toString ());
        ii.addAction (DownloadStatus.DOWNLOAD_PROGRESS.toString ());
        ii.addAction (DownloadStatus.DOWNLOAD_VERIFY.toString ());
        ii.addAction (DownloadStatus.DOWNLOAD_ERROR.toString ());
        ii.addAction (DownloadStatus.DOWNLOAD_PAUSE.toString ());
        ii.addAction (DownloadStatus.DOWNLOAD_CANCEL.toString ());
        ii.addAction (DownloadStatus.INSTALL_COMPLETE.toString ());
        ii.addAction (DownloadStatus.INSTALL_START.toString ());
        ii.addAction (DownloadStatus.INSTALL_ERROR.toString ());
        ii.addAction (DownloadStatus.THEME_INSTALL_COMPLETE.toString ());
        ii.addAction (DownloadStatus.THEME_REGIST_START.toString ());
        ii.addAction (DownloadStatus.THEME_REGIST_COMPLETE.toString ());
        ii.addAction (DownloadStatus.THEME_REGIST_ERROR.toString ());
        ii.addAction ("com.almero.app.appsplay.THEME_IS_DELETED");
        ii.addAction ("com.almero.app.appsplay.billingcomplete");
        ii.addAction ("com.almero.app.appsplay.br_wish_change");
        
        registerReceiver (m_oApReceiver, ii);
        
        progressLayout = (LinearLayout) findViewById(R.id.main_progress_layout);
        // Shown from the start and hidden when a request completes or fails.
        progressLayout.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        m_sInputText = intent.getStringExtra("POPULAR_TEXT");
        categoryNid = "";
        userNumber = MemberPrefs.getInstance().getMno();
        searchInputleftPadding = DisplayUtils.dpToPx(this, 45.0f);
        searchInputRightPadding = DisplayUtils.dpToPx(this, 15.0f);
        backgroundLayout = (LinearLayout)findViewById(R.id.buttonBackground);
        layoutText = (LinearLayout)findViewById(R.id.backgroundText);
        searchLayout = (LinearLayout)findViewById(R.id.backgroundSearchText);
        textSearchTitle = (TextView)findViewById(R.id.searchTitle);
        textSearchTitle.setText((String) getText(R.string.search_total_history));
        textSearchCount = (TextView)findViewById(R.id.searchTitlecount);
        searchBgTitle = (TextView)findViewById(R.id.searchBgTitle);
        emptyBg = (LinearLayout)findViewById(R.id.emptyBg);
        
        // Tab buttons are set up before the search field and smart finder views.
        initTabButtons();

        searchInput = (EditText)findViewById(R.id.searchInput);
        searchInput.setOnTouchListener(this);
        // Padding is set with the converted pixel values, and onTouch reapplies it after changing
        // the background.
        searchInput.setPadding(searchInputleftPadding, 0,searchInputRightPadding,0);
        // Shows a search action key on the soft keyboard; SearchInputEditorActionListener handles
        // that key.
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setOnEditorActionListener(new SearchInputEditorActionListener(this));

        smartFinderLayout = (RelativeLayout)findViewById(R.id.startSmartFinder);
        smartFinderButton = (Button)findViewById(R.id.startSmartFinderButton);
        // The smart finder entry starts hidden.
        smartFinderLayout.setVisibility(View.GONE);

        searchInput.addTextChangedListener(new SearchTextWatcher (this));
        smartFinderButton.setOnClickListener(new SearchClickListener(this));
         
        String msg = "m_sInputText="+m_sInputText+";m_oSearchInput.getText().toString()="+searchInput.getText().toString();
        Logger.traceCall();

        // Any incoming text other than the search_empty string opens the result list on the
        // leading tab with that text as keyword; otherwise the history list opens. Only the
        // indices are set here, and loading starts later from onResume.
        if( !m_sInputText.equalsIgnoreCase((String) getText(R.string.search_empty) ))
        {
            isEnterKey = true;
            searchInput.setText(m_sInputText);
            keyword = m_sInputText;
            currentTapIndex = 0;
            currentListIndex = LIST_TYPE_INPUT;
        }
        else
        {
            currentTapIndex = 0;
            currentListIndex = LIST_TYPE_HISTORY;
        }
    }
    

    @Override
    public void onResume()
    {
        
        String msg = "onResume m_bFirst=" + m_bFirst;
        Logger.traceCall();
        
        // Only the first resume posts the refresh, 100 ms later through the handler. Later returns
        // rely on onRestart's conditional reload.
        if( m_bFirst == false )
        {
            m_bFirst = true;
            RefreshRunnable rr = new RefreshRunnable(this);
            m_oNetWorkHandler.postDelayed (rr, 100);
        }

        super.onResume();
    }

    /**
     * Reloads the current tab's current list through its loader and makes it the only visible
     * list.
     */
    final void reloadCurrentTab()
    {

        // Records the login state that onRestart compares against.
        lastState=AppsPlayUtil.isLoggedIn();

        TabInfo tab = tabs.get (currentTapIndex);
        // The result list restarts paging at page 1 with count 0; history and suggestions keep
        // their counters.
        if(currentListIndex == LIST_TYPE_INPUT)
        {
            tab.setCount(0);
            tab.setCurrentPage(1);
        }
        Bundle extras = new Bundle();
        extras.putInt("TapIndex", currentTapIndex);
        extras.putInt("ListIndex", currentListIndex);
       
        tab.setTag(keyword);

        ContentDatabase listLoader = tab.getLoader (currentListIndex);
        
        if (listLoader != null) listLoader.startActionTask (0, extras);

        showOnlyList (currentTapIndex, currentListIndex);
    }


    
    @Override
    protected void onRestart()
    {
        Logger.traceCall();
        
        // Reloads when the login state changed while stopped, when the two account ids differ, or
        // whenever the history list is showing.
        if (AppsPlayUtil.isLoggedIn() != lastState || !AppsPlayUtil.isVegaIdSameAsAppsPlayId() || currentListIndex == LIST_TYPE_HISTORY)
        {
            reloadCurrentTab ();
        }

        super.onRestart();
    }
    
    @Override
    protected void onPause()
    {
        
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        super.onPause();
        Logger.traceCall();
    }
    

    
    @Override
    protected void onDestroy()
    {
        
        Logger.traceCall();
        
        // application is about to be destroyed
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        // A pending hide task is cancelled before the lists are torn down.
        cancelHideTimer ();

        int tapCount = getTabCount();
        for (int tapIndex = 0; tapIndex < tapCount; tapIndex++)
        {
            for (int listIndex = 0; listIndex < 3; listIndex++)
            {
                TabInfo tab = tabs.get (tapIndex);
                ExList list = tab.getExListView (listIndex);
                if (list != null)
                {
                    list.setVisibility (View.GONE);
                }
                
                // The cursor is closed and the bundles are cleared only when both the adapter and
                // its cursor exist.
                if(tab.getListPage (listIndex) != null)
                {
                    if(tab.getListPage (listIndex).getCursor() != null)
                    {
                        tab.getListPage (listIndex).getCursor().close();
                        releaseList (tab, listIndex);
                    }
                }
                // Each list's loader is closed, whether or not its adapter existed.
                if (tab.getLoader (listIndex) != null)
                {
                    tab.getLoader (listIndex).close();
                }
            }
        }
       
        super.onDestroy();
        
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, and this catch only logs it.
        try
        {
            if(m_oApReceiver != null)
                unregisterReceiver (m_oApReceiver);
        }
        catch (Exception e)
        {
            e.getMessage();
            Logger.traceError();
        }

    }
    
    /**
     * Sets up the leading button and one button per non-fixed category, in the same order initTabs
     * builds tabs.
     */
    private void initTabButtons()
    {
        int hiddenCount = AppsPlayUtil.getHiddenCategoryCount();
        buttons = new Button[hiddenCount + 1];
        int tabIndex = 0;
        // The leading button starts selected and is labelled with the search_total string.
        buttons[tabIndex] = (Button) findViewById(R.id.searchTabButton00);
        if (buttons[tabIndex] != null)
        {
            buttons[tabIndex].setVisibility (View.VISIBLE);
            buttons[tabIndex].setClickable (true);
            buttons[tabIndex].setSelected (true);
            buttons[tabIndex].setOnClickListener (m_oViewClickListener);
            buttons[tabIndex].setText (getResources ().getString (R.string.search_total));
        }
         
        if (hiddenCount > 0)
        {
            tabIndex++;
            for (int hiddenIndex = 0; hiddenIndex < AppsPlayUtil.getCategoryCount(); hiddenIndex++)
            {
                if (!((CategoryItem) AppConfig.CategoryList.get (hiddenIndex)).isFixed ())
                {
                    // The button id is a fixed base id plus tabIndex, so the buttons' resource ids
                    // are taken as consecutive values.
                    buttons[tabIndex] = (Button) findViewById(2131362629 + tabIndex);
                    // tabIndex advances only when a button is found, so the next button found
                    // takes this slot.
                    if (buttons[tabIndex] != null)
                    {
                        buttons[tabIndex].setVisibility (View.VISIBLE);
                        buttons[tabIndex].setClickable (true);
                        buttons[tabIndex].setOnClickListener (m_oViewClickListener);
                        buttons[tabIndex].setText (getResources (  ).getString (((CategoryItem) AppConfig.CategoryList.get (hiddenIndex)).getNameRes ()));
                        tabIndex++;
                    }
                }
            }
        }
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Only ACTION_DOWN on the search field is handled.
        switch (event.getAction ())
        {
        case MotionEvent.ACTION_DOWN: // 1. 손가락이 스크린을 처음 터치했을때
                switch (v.getId ())
                {
                case R.id.searchInput:
                    // Activates the field with the active background and makes it focusable. The
                    // color -1 is an int with all bits set.
                    searchInput.setTextColor (-1);
                    searchInput.setBackgroundResource (R.drawable.search_inputbox_active);
                    searchInput.setFocusable (true);
                    searchInput.setFocusableInTouchMode (true);
                    
                    // Setting a background resource can replace a view's padding, so the padding
                    // is applied again.
                    searchInput.setPadding(searchInputleftPadding, 0,searchInputRightPadding,0);
                    // The keyboard is requested 500 ms later through the activity's handler, after
                    // the field has become focusable.
                    ShowKeyboardTask showKeyboardTask = new ShowKeyboardTask( this );
                    m_oNetWorkHandler.postDelayed(showKeyboardTask, 500);
                    
                    break;
        }
      break;
        }
        // Returning false lets the EditText handle the touch as usual, placing the cursor and
        // taking focus.
        return false;
    }

    /**
     * Shows a non-cancelable alert only when no earlier one is showing, so dialogs do not stack;
     * SearchInputClearDialogListener handles the OK button.
     */
    public final void showAlert(String title, String message)
    {
        if (pop == null || !pop.isShowing())
        {
            pop = new AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false)
                    .setPositiveButton (getString( R.string.common_button_ok ), new SearchInputClearDialogListener( this ) ).show ();

        }
    }

    @Override
    public final void onRequestPrepared(TransferRecord status)
    {
        JSONObject jObj = null;
        ContentDatabase listLoader = null;

        // The adapter of the visible list, used only for redrawing when thumbnails arrive.
        BaseCursorListAdapter listAdapter = tabs.get (currentTapIndex).getListPage (currentListIndex);
        // Each prepared response updates the login state that onRestart compares against.
        lastState=AppsPlayUtil.isLoggedIn();
        ApiEndpoint endpoint = (ApiEndpoint) status.info.state;
        switch ( endpoint )
        {
            // Image replies only redraw the visible list's adapter.
            case API_REQUEST_IMAGE:
                 if (listAdapter != null)
                 {
                     listAdapter.notifyDataSetChanged();
                 }
            break;
            
            // The three list APIs share one parser. The reply JSON is read from
            // status.stats.error, and the tab and list come from the bundle that requestList
            // stored.
            case API_SEARCH_RECOMMEND:
            case API_SEARCH_HISTORY:
            case API_SEARCH: 
                {
                    Logger.traceCall();

                    jObj=(JSONObject)status.stats.error;
                    ArrayList itemList = new ArrayList();
                    
                    Bundle extras = (Bundle) status.info.result;
                    int tapIndex = extras.getInt ("TapIndex");
                    int listIndex = extras.getInt ("ListIndex");
                    TabInfo tab = tabs.get (tapIndex);
                
                    // The label lets a stale search reply skip parsing and the loader insert while
                    // progressLayout is still hidden below.
                    response:
                    try
                    {
                        if( ApiEndpoint.API_SEARCH_HISTORY == endpoint)
                        {
                            JSONArray tempArray;
                            try
                            {
                                // A reply without history_list is treated as an empty list.
                                tempArray = jObj.getJSONArray("history_list");
                            }
                            catch (JSONException e)
                            {
                                tempArray = new JSONArray();
                                e.toString();
                                Logger.traceCall();
                            }
                            tempArray.length();
                            for ( int i=0; i<tempArray.length(); i++ )
                            {
                                String item = tempArray.getString(i);
                                try
                                {
                                    ContentItem2 content = new ContentItem2();
                                    content.setContentName (item.toString ());
                                    itemList.add (content);
                                }
                                catch ( Exception e )
                                {
                                    e.printStackTrace();
                                }
                            }
                            
                            // The shared empty and header views change only when the reply is for
                            // the visible tab and list.
                            if (currentTapIndex == tapIndex && currentListIndex == listIndex)
                            {
                                if(tempArray.length() == 0)
                                {
                                    String msg = "jstest121218 LIST_TYPE_HISTORY setData array.length() = "+ tempArray.length();
                                    Logger.traceCall();
                                    emptyBg.setVisibility(View.VISIBLE);
                                    TextView emptyTextView = (TextView)findViewById(R.id.emptyText);
                                    emptyTextView.setText(R.string.search_not_history_match);
                                    tab.setCount (0);
                                    searchLayout.setVisibility (View.GONE);
                                }
                                else
                                {
                                    layoutText.setVisibility (View.VISIBLE);
                                    emptyBg.setVisibility (View.GONE);
                                }
                            }
                            
                            tab.setRefreshing (false);
                            ExList exList = tab.getExListView (listIndex);
                            // History and suggestion lists never show a more button, because
                            // refreshing was just set to false.
                            if (exList != null) exList.setShowMoreButton (tab.isRefreshing (), false);
                        }
                        else if ( ApiEndpoint.API_SEARCH_RECOMMEND == endpoint)
                        {
                            JSONArray tempArray;
                            try
                            {
                                tempArray = jObj.getJSONArray("word_list");
                            }
                            catch (JSONException e)
                            {
                                tempArray = new JSONArray();
                                e.toString();
                                Logger.traceCall();
                            }
                            tempArray.length();
                            
                            if (currentTapIndex == tapIndex && currentListIndex == listIndex)
                            {
                                if (tempArray.length() == 0)
                                {
                                    emptyBg.setVisibility (View.VISIBLE);
                                    TextView emptyTextView = (TextView) findViewById(R.id.emptyText);
                                    emptyTextView.setText (R.string.search_not_recommend);
                                    tab.setCount (0);
                                    searchLayout.setVisibility (View.GONE);
                                }
                                else
                                {
                                    emptyBg.setVisibility (View.GONE);
                                }
                            }
                            
                            // Suggestion entries without cid_nm are skipped by the per-item catch.
                            // Each kept entry stores the current keyword as its input string.
                            for ( int i=0; i<tempArray.length(); i++ )
                            {
                                try
                                {
                                    JSONObject objItem = tempArray.getJSONObject(i);
                                   
                                    ContentItem2 content = new ContentItem2();
                                    content.setContentName (objItem.getString ("cid_nm"));
                                    content.setInputString (keyword);
                                    itemList.add (content);
                                }
                                catch ( Exception e )
                                {
                                    e.printStackTrace();
                                }
                            }
                            
                            tab.setRefreshing (false);
                            ExList exList = tab.getExListView (listIndex);
                            if (exList != null) exList.setShowMoreButton (tab.isRefreshing (), false);
                        }
                        else if ( ApiEndpoint.API_SEARCH == endpoint)
                        {
                            String cid1 =AppsPlayUtil.urlEncode(tab.getTag());
                            Object cid2 =status.info.params.get("keyword");

                            // drop a response whose keyword is no longer the one tagged on the tab
                            if(cid1.equals(cid2) == false)
                                break response;

                            JSONArray tempArray = null;
                            try
                            {
                                tempArray = jObj.getJSONArray("contents_list");
                            }
                            catch (JSONException e)
                            {
                                // A reply without contents_list counts as zero results.
                                tempArray = new JSONArray();
                                e.toString();
                                Logger.traceCall();
                            }
                             
                            final int count = tempArray.length ();
                            // A selected tab is appending a page, so its count grows: 20 items
                            // already shown plus 15 new gives 35. The selection flag is then
                            // cleared so the next reply replaces the count.
                            if (tab.isSelected())
                            {
                                tab.setCount (count + tab.getCount ());
                                tab.setSelected (false);
                            }
                            else
                            {
                                tab.setCount (count);
                            }
                            
                            if (currentTapIndex == tapIndex && currentListIndex == listIndex)
                            {
                                layoutText.setVisibility (View.GONE);
                                if (tab.getCount () == 0)
                                {
                                    emptyBg.setVisibility (View.VISIBLE);
                                    TextView emptyTextView = (TextView) findViewById(R.id.emptyText);
                                    emptyTextView.setText (R.string.search_not_recommend);
                                    searchLayout.setVisibility (View.GONE);
                                }
                                else
                                {
                                    emptyBg.setVisibility (View.GONE);
                                    searchLayout.setVisibility (View.VISIBLE);
                                    textSearchCount.setText (String.valueOf (tab.getCount ()));
                                    searchBgTitle.setText(R.string.search_smartfind_total);
                                }
                            }
                            
                            // Example: tpage "3" and cpage "1" leave refreshing true, so the more
                            // button shows and the load-more listener is attached. On the last
                            // page the two are equal and the button is hidden. A missing field
                            // throws into the outer catch, which skips the loader insert.
                            final int tpage = Integer.parseInt ((String)jObj.get("tpage"));
                            final int cpage = Integer.parseInt ((String)jObj.get("cpage"));
                            tab.setRefreshing (tpage != cpage);
                            ExList exList = tab.getExListView (listIndex);
                            if (exList != null)
                            {
                                exList.setShowMoreButton (tab.isRefreshing (), false);
                                exList.setLoadMoreListener(m_oScrollListener);
                            }
                            
                            try
                            {
                                // If item parsing throws, itemList stays the empty list created
                                // above.
                                itemList = AppsPlayUtil.parseItemList(tempArray);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            
                            ArrayList<IdNamePair> reqImageList = new ArrayList<IdNamePair>();
                            // Each item is marked with its installed state, its theme registration
                            // and its current download status (UNKNOWN when none is known). Its
                            // thumbnail URL is queued with its index.
                            for (int i = 0; i < itemList.size(); i++)
                            {
                                try
                                {
                                    String packageName = ((ContentItem2)itemList.get(i)).getPackageName ();
                                    ((ContentItem2)itemList.get(i)).setCheck(NetworkHelper.isPackageInstalled(packageName));
                                    
                                    if(DesignHomeLauncher.isThemeItem (((ContentItem)itemList.get(i))) && DesignHomeLauncher.isInstalledThemeItem (((ContentItem)itemList.get(i))))
                                        ((ContentItem2)itemList.get(i)).setThemeRegist(true);
                                    
                                    DownloadStatus down_state = RequestDirector.getDownloadState((((ContentItem2)itemList.get(i)).getContentId ()));
                                    if(down_state != null)
                                        ((ContentItem2)itemList.get(i)).setDownloadStatus(down_state);
                                    else
                                    ((ContentItem2)itemList.get(i)).setDownloadStatus(DownloadStatus.UNKNOWN);
                                    reqImageList.add(new IdNamePair(i, ((ContentItem2)itemList.get(i)).getThumbnailUrl()));
                                }
                                catch ( Exception e )
                                {
                                    e.printStackTrace();
                                }
                            }
                
                            // Thumbnail requests use this activity's handler, so their replies
                            // come back as API_REQUEST_IMAGE and redraw the visible adapter.
                            RequestDirector.submitImageRequests ( reqImageList, getResponseHandler() );
                        }
                        
                        // Clears the in-flight mark set by requestList.
                        tab.setExpanded (false);
                        listLoader = tab.getLoader (listIndex);
               
                        // The parsed items go to that list's loader with the same routing extras;
                        // on a history or recommend reply it receives the ContentItem2 entries
                        // built above.
                        if (listLoader != null) listLoader.startInsertListTask (0, itemList, extras);
                    }
                    catch ( Exception e )
                    {
                        e.toString();
                        Logger.traceCall();
                    }
                }
                // The overlay hides for every list reply, including stale or failed ones.
                progressLayout.setVisibility(View.GONE);
                break;

            // Wish add and delete only show a confirmation toast.
            case API_CONTENTS_WISH_ADD:
            {
                String contentKey = "C" + status.info.firstId;
                ToastType.showToast ( ToastType.DEFAULT_TYPE, 0,  getString ( R.string.detailcommonview_wish_ok ));
                break;
            }
            case API_CONTENTS_WISH_DEL:
            {
                String contentKey = "C" + status.info.firstId;
                ToastType.showToast ( ToastType.DEFAULT_TYPE, 0,  getString ( R.string.detailcommonview_wish_del ));
                break;
            }
            default:
                break;
        }
    }
    

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Four entries with ids 0, 1, 2 and 4; getItem uses positions 0 to 3 in the same order to
        // set their icons.
        menu.clear();

        menu.findItem(-12345);

        menu.add(0, 0, 0, getString(R.string.option_menu_my_page));
        menu.add(0, 1, 1, getString(R.string.option_menu_wish));
        menu.add(0, 2, 2, getString(R.string.option_menu_gift));
        menu.add(0, 4, 4, getString(R.string.option_menu_setting));

        menu.getItem(0).setIcon(R.drawable.dialogicon_03mypage);
        menu.getItem(1).setIcon(R.drawable.dialogicon_07wish);
        menu.getItem(2).setIcon(R.drawable.dialogicon_04gift);
        menu.getItem(3).setIcon(R.drawable.dialogicon_05setting);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchInput.getWindowToken(), 0);

        item.getItemId();

        super.onOptionsItemSelected(item);
        return false;
    }

    @Override
    public final void onErrorWithRequest(Exception e, TransferRecord statusHolder)
    {
        // The overlay is hidden for every failed request.
        if (progressLayout != null)
        {
            progressLayout.setVisibility(View.GONE);
        }

        // The activity finishes only when the failed request was not an image or wish request and
        // the exception is not an UploadException.
        if (statusHolder.info.state != ApiEndpoint.API_REQUEST_IMAGE && !(e instanceof UploadException)
                && statusHolder.info.state != ApiEndpoint.API_CONTENTS_WISH_ADD
                && statusHolder.info.state != ApiEndpoint.API_CONTENTS_WISH_DEL
                && (statusHolder.info.state != ApiEndpoint.API_CONTENTS_WISH_ADD
                && statusHolder.info.state != ApiEndpoint.API_CONTENTS_WISH_DEL || !(e instanceof UploadException)))
        {
            SearchInputActivity.this.finish();
        }
    }
    
    @Override
    public final void onErrorRetry(Exception e, int statusId)
    {
        e.printStackTrace();
    }

    @Override
    public final void onRequestResult(int code, TransferRecord status)
    {
        // Any result code for a request other than wish add, wish delete or image finishes the
        // activity.
        if (status.info.state != ApiEndpoint.API_CONTENTS_WISH_ADD
                && status.info.state != ApiEndpoint.API_CONTENTS_WISH_DEL
                && status.info.state != ApiEndpoint.API_REQUEST_IMAGE)
        {
            SearchInputActivity.this.finish();
        }
    }
    
    /**
     * Pushes a status update for one content id into every list adapter. An existing bundle is
     * updated in place, and null flags leave earlier values. A null action or content id does
     * nothing.
     */
    static void sendListAction(String contentId, String action, int percent, String ownerFlag, String wishFlag)
    {
        if( action == null || contentId == null )
        {
            return;
        }

        for (int tap = 0; tap < getTabCount(); tap++)
        {
            for (int list = 0; list < 3; list++)
            {
                Bundle listData = getListBundle(tap, list, contentId);
                if (listData == null)
                {
                    // Lists without a bundle for this id get a new one. putBundle then stores it
                    // only where an adapter exists.
                    listData = new Bundle();
                }
                listData.putString("BUNDLE_KEY_LIST_ACTION", action);
                listData.putInt("BUNDLE_KEY_LIST_PERCENT", percent);
                if (ownerFlag != null)
                {
                    listData.putString("BUNDLE_KEY_LIST_OWNERFLAG", ownerFlag);
                }
                if (wishFlag != null)
                {
                    listData.putString("BUNDLE_KEY_LIST_WISHFLAG", wishFlag);
                }
                try
                {
                    if (tabs != null && tabs.get(tap) != null && tabs.get(tap).getListPage(list) != null)
                    {
                        tabs.get(tap).getListPage(list).putBundle(contentId, listData);
                    }
                }
                catch (Exception e)
                {
                    e.toString();
                    Logger.traceCall();
                }
            }
        }
    }
    
    /**
     * Returns null when there are no tabs or no adapter, or when the lookup throws, for example on
     * an index past the end of tabs.
     */
    private static Bundle getListBundle(int tap, int list, String contentId)
    {
        Bundle listData = null;

        try
        {
            if (tabs != null && tabs.get(tap) != null && tabs.get(tap).getListPage(list) != null)
            {
                listData = tabs.get(tap).getListPage(list).getBundle(contentId);
            }
        }
        catch (Exception e)
        {
            e.toString();
            listData = null;
            Logger.traceCall();
        }

        return listData;
    }
    
    /**
     * Does nothing when the list has no adapter.
     */
    private static void releaseList(TabInfo tab, int list)
    {
        if (tab.getListPage(list) != null)
        {
            tab.getListPage(list).clearBundles();
        }
    }
    
    /**
     * Cancels and purges the timer, then clears both fields so restartHideTimer starts fresh and a
     * second call does nothing.
     */
    final void cancelHideTimer()
    {
        if (hideTimer != null)
        {
            hideTimer.cancel();
            hideTimer.purge();
            hideTimer = null;
            hideTimerTask = null;
        }
    }

    /**
     * Returns 0 before initTabs has run, so the loops over tabs do not run.
     */
    static int getTabCount()
    {
        return tabs != null ? tabs.size() : 0;
    }
}
