/*
 * Shows one category's content in seven tab slots: hot, paid, free, new, two custom tabs and
 * search. Each slot is a CategoryListState holding a ContentDatabase, a list view, a grid view and
 * a cursor adapter. onCreate builds the slots, reads the category ids from the launching intent,
 * chooses which tab buttons appear and which tab opens first, then calls resetData to start
 * loading. Requests built by requestCategoryContents and requestSearch go out through
 * RequestDirector, and their responses come back through onRequestPrepared, which passes list
 * payloads to handleListResult for parsing, icon fetching and insertion into the right tab's
 * database. The static helpers let the separate listener, handler and adapter classes read and
 * change this activity's fields, and a broadcast receiver registered in onCreate and unregistered
 * in onDestroy follows download, install and theme events.
 */
package com.almero.app.appsplay.ui.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.HorizontalScroller;
import com.almero.app.appsplay.IdNamePair;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.UploadException;
import com.almero.app.appsplay.AppConfig;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.network.net.UploadStatus;
import com.almero.app.appsplay.ui.content.CategoryItem;
import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.content.ScreenId;
import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;
import com.almero.app.appsplay.ui.list.ExGridList;
import com.almero.app.appsplay.ui.list.ExList;
import com.almero.app.appsplay.ui.list.GridCallback;
import com.almero.app.appsplay.ui.list.ListCallback;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.ui.view.OnTitleItemClickListener;
import com.almero.app.appsplay.ui.view.TitleBarView;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.DesignHomeLauncher;
import com.almero.app.appsplay.util.DisplayUtils;
import com.almero.app.appsplay.util.MemberPrefs;
import com.almero.app.appsplay.util.ToastType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryResultActivity extends BaseActivity
    implements View.OnTouchListener
{

    private static int SEARCH_MODE = 100;
    private static int CATEGORY_MODE = 101;
    /**
     * Static, so one value is shared by every instance of this activity and outlives any one of
     * them. onCreate sets it to CATEGORY_MODE, onRequestPrepared switches it according to the
     * response type, and resetData uses it to choose between reloading a category tab and
     * reloading the search tab.
     */
    private static int currentMode = 0;
    /**
     * True only for category nid 72000000. When search closes or a first page comes back empty,
     * buttonBackground then stays hidden instead of being shown again.
     */
    private boolean hideButtonBar;
    /**
     * Holds seven entries, indexed by tab number, built in onCreate: 0 hot, 1 paid, 2 free, 3 new,
     * 4 and 5 custom, 6 search. Every positional get below relies on onCreate having filled all
     * seven.
     */
    ArrayList<CategoryListState> tabStates;
    private Button hotButton;
    private Button newButton;
    private Button paidButton;
    private Button freeButton;
    private Button customButton1;
    private Button customButton2;
    /**
     * Tab indices into tabStates and pageNumbers for the four fixed tabs. Indices 4 and 5 are the
     * custom tabs and 6 is the search tab.
     */
    private final int tabHot = 0;
    private final int tabPaid = 1;
    private final int tabFree = 2;
    private final int tabNew = 3;
    private final int modeFirst = 0;
    private final int modeSecond = 1;
    private final int modeThird = 2;
    /**
     * Index, 0 to 6, of the tab whose list or grid is visible. updateTabs, resetData and
     * handleListResult all key off it.
     */
    int currentTab;
    /**
     * Tab to return to when the search tab (6) is left, either by closeSearchInput or by an empty
     * search response in handleListResult.
     */
    int previousTab;
    private String subcategoryTitle;
    private String categoryResultTitle;
    /**
     * Filled from the "cpage" and "tpage" fields of each list response. totalPages is raised to
     * currentPage when it is smaller, so "no more pages" means the two are equal.
     */
    private int currentPage;
    private int totalPages;
    /**
     * In list mode this one flag, shared by all tabs, decides whether a tab's list shows its
     * "more" button. Grid mode keeps a per-tab isLoading flag instead.
     */
    private boolean hasMorePages;
    /**
     * Set by startRefreshing. While it is true in list mode, the request helpers leave the
     * progress spinner hidden. handleListResult clears it on every list-mode response.
     */
    boolean refreshing;
    boolean firstLoad;
    private LinearLayout searchInputBg;
    HorizontalScroller scroller;
    private LinearLayout moveLayout;
    LinearLayout bottomLayout;
    private LinearLayout gridFooterLayout;
    private LinearLayout categoryHome;
    /**
     * Set when the search box closes, so that the next empty first page hides emptyBg instead of
     * showing it. handleListResult then clears it.
     */
    boolean searchJustClosed;
    boolean searchPending;
    boolean useGridMode;
    boolean loggedIn;
    LinearLayout buttonBackground;
    TextView searchTitleCount;
    LinearLayout backgroundText;
    public Handler resultHandler;
    int pageRequestCount;
    TextView searchTitle;
    LinearLayout progressLayout;
    LinearLayout emptyBg;
    EditText searchInput;
    private View.OnClickListener buttonClickListener;
    private View.OnClickListener tabClickListener;
    private OnTitleItemClickListener titleClickListener;
    private TitleBarView titleBar;
    /**
     * Page number to request for each of the seven tabs; every entry starts at 1. resetData puts
     * the current tab's entry back to 1, and requestSearch always reads entry 6.
     */
    int[] pageNumbers = {
        1, 1, 1, 1, 1, 1, 1
    };
    /**
     * Pixel paddings for the search box, converted in onCreate from 45dp and 15dp. They are
     * reapplied whenever the box changes its look.
     */
    int padLeft;
    int padRight;
    private AlertDialog dialog;
    private Handler messageHandler;
    private ListCallback listLoadCallback;
    private GridCallback gridLoadCallback;
    LinearLayout[] categoryIconViews;
    /**
     * Member number read once in onCreate. requestSearch sends this cached value, while
     * requestCategoryContents reads a fresh one from MemberPrefs on each call.
     */
    String mno;
    String subcategoryNid;
    String categoryNid;
    /**
     * Number of entries in the last response's contents_list. handleListResult uses it as the
     * bound of its icon loop.
     */
    int itemCount;
    String searchKeyword;
    String lastKeyword;
    int pendingCount;
    boolean searchClosing;
    BroadcastReceiver downloadReceiver;

    /**
     * Each helper object gets this activity when the activity is constructed, before any view
     * exists. Views and tab states are looked up or created only in onCreate, so these helpers can
     * safely reach them only after that.
     */
    public CategoryResultActivity()
    {
        hideButtonBar = false;
        hasMorePages = false;
        refreshing = false;
        firstLoad = true;
        scroller = null;
        moveLayout = null;
        bottomLayout = null;
        gridFooterLayout = null;
        categoryHome = null;
        progressLayout = null;
        searchJustClosed = false;
        searchPending = false;
        useGridMode = false;
        tabStates = new ArrayList();
        loggedIn = false;
        searchClosing = false;
        resultHandler = new CategoryResultHandler(this);
        buttonClickListener = new CategoryButtonClickListener(this);
        tabClickListener = new CategoryTabClickListener(this);
        titleClickListener = new CategoryOptionListener(this);
        messageHandler = new CategoryMessageHandler(this);
        listLoadCallback = new PageLoadListener(this);
        gridLoadCallback = new ListLoadListener(this);
        downloadReceiver = new DownloadStatusReceiver(this);
    }

    // Helpers used by the screen's listener, handler and adapter classes.
    static boolean startRefreshing(CategoryResultActivity activity)
    {
        // Returns the value it stores, so a caller can set the flag and use it in one expression.
        // The same pattern holds for the reset and clear helpers below.
        activity.refreshing = true;
        return true;
    }

    static void resetCustomTabs(CategoryResultActivity activity)
    {
        // Runs only for category nid 74000000, the layout that uses the two custom tabs. It resets
        // paging for the current tab and shows that tab again, then restarts loading on both
        // custom tabs 4 and 5, whichever one is visible. categoryNid must be non-null here.
        if(activity.categoryNid.equals("74000000"))
        {
            activity.pageRequestCount = 0;
            activity.pageNumbers[activity.currentTab] = 1;
            String s = "=====================resetData=" + activity.currentTab;
            Logger.traceCall();
            activity.updateTabs(activity.currentTab);
            ((CategoryListState)activity.tabStates.get(4)).adapter.startDefaultAction(0);
            ((CategoryListState)activity.tabStates.get(5)).adapter.startDefaultAction(0);
        }
    }

    static BaseCursorListAdapter createListAdapter(CategoryResultActivity activity, Cursor cursor)
    {
        // The grid layout passes 6 to CategoryCursorAdapter and the list layout passes 8. A null
        // cursor yields a null adapter rather than an empty one.
        int i = activity.useGridMode ? 6 : 8;
        return cursor != null ? new CategoryCursorAdapter(activity, activity, cursor, i) : null;
    }

    /**
     * type is sent both as "free_flag" and as firstId, and handleListResult later uses firstId to
     * choose the tab that receives the rows. For example, type 2 with page 3 sends cpage "3" and
     * free_flag "2", and the response fills tabStates[2].
     */
    static void requestCategoryContents(CategoryResultActivity activity, int type, int page)
    {
        // In grid mode the spinner appears only when the tab is not dirty, because a dirty grid
        // shows its own loading footer through updateTabs. In list mode the spinner is skipped
        // while a pull-style refresh is running.
        if(activity.useGridMode)
        {
            if(activity.tabStates.get(type) != null && !((CategoryListState)activity.tabStates.get(type)).isDirty)
                activity.progressLayout.setVisibility(View.VISIBLE);
        } else
        if(!activity.refreshing)
            activity.progressLayout.setVisibility(View.VISIBLE);
        activity.emptyBg.setVisibility(View.GONE);
        TransferRecord transferrecord = new TransferRecord();
        transferrecord.info.state = ApiEndpoint.API_CATEGORY_CONTENTLIST;
        transferrecord.info.handler = activity.getResponseHandler();
        String s = "getHandler=" + activity.getResponseHandler().toString();
        Logger.traceCall();
        transferrecord.info.params.put("cpage", String.valueOf(page));
        // Each page asks for 20 rows, at depth 2, under the subcategory nid. The top-level
        // category nid is not used here.
        transferrecord.info.params.put("rows", "20");
        transferrecord.info.params.put("free_flag", "" + type);
        transferrecord.info.params.put("nid", activity.subcategoryNid);
        transferrecord.info.params.put("depth", "2");
        transferrecord.info.params.put("mno", MemberPrefs.getInstance().getMno());
        transferrecord.info.params.put("device_id", AppsPlayUtil.getDeviceId());
        transferrecord.info.firstId = type;
        // When isVegaIdSameAsAppsPlayId returns false, the record goes out with its done flag
        // already set.
        if(!AppsPlayUtil.isVegaIdSameAsAppsPlayId())
            transferrecord.info.done = true;
        PartList partlist = new PartList();
        partlist.add(transferrecord);
        RequestDirector.dispatch(partlist);
        ((CategoryListState)activity.tabStates.get(activity.currentTab)).isLoaded = true;
    }

    /**
     * Attaches the adapter to the grid or list view of tab index, along with a click listener that
     * knows the same index. Any exception, for example a view missing from the layout, is logged
     * and swallowed, and notifyDataSetChanged is skipped.
     */
    static void bindListAdapter(CategoryResultActivity activity, BaseCursorListAdapter adapter, int index)
    {
        try
        {
            if(activity.useGridMode)
            {
                ((CategoryListState)activity.tabStates.get(index)).gridView.setAdapter(adapter);
                ((CategoryListState)activity.tabStates.get(index)).gridView.setOnItemClickListener(new CategoryItemClickWithFlagListener(activity, index));
            } else
            {
                ((CategoryListState)activity.tabStates.get(index)).listView.setAdapter(adapter);
                ((CategoryListState)activity.tabStates.get(index)).listView.setOnItemClickListener(new CategoryResultItemClickListener(activity, index));
            }
            adapter.notifyDataSetChanged();
        }
        catch(Exception exception)
        {
            exception.toString();
            Logger.traceCall();
        }
    }

    static void updateItemAction(CategoryResultActivity activity, String s, String s1, int i)
    {
        // Records a new action and progress percent for the item keyed by s, and leaves the owner
        // and wish flags as they were.
        activity.updateItemBundle(s, s1, i, null, null);
    }

    static void updateItemFlags(CategoryResultActivity activity, String s, String s1, String s2, String s3)
    {
        // Updates only the owner and wish flags. Because updateItemBundle always writes the
        // percent, the stored percent is reset to 0.
        activity.updateItemBundle(s, s1, 0, s2, s3);
    }

    static void showTab(CategoryResultActivity activity, int i)
    {
        activity.updateTabs(i);
    }

    static void clearBundlesOf(CategoryResultActivity activity, int i)
    {
        activity.clearTabBundles(i);
    }

    /**
     * Works like requestCategoryContents but for the search tab. It always uses the page in
     * pageNumbers[6], URL-encodes the keyword, sends the top-level categoryNid rather than the
     * subcategory, and sets firstId to 6 so the results land in the search tab. Unlike the
     * category request, it does not mark any tab as loaded.
     */
    static void requestSearch(CategoryResultActivity activity)
    {
        if(activity.useGridMode)
        {
            if(activity.tabStates.get(activity.currentTab) != null && !((CategoryListState)activity.tabStates.get(activity.currentTab)).isDirty)
                activity.progressLayout.setVisibility(View.VISIBLE);
        } else
        if(!activity.refreshing)
            activity.progressLayout.setVisibility(View.VISIBLE);
        activity.emptyBg.setVisibility(View.GONE);
        TransferRecord transferrecord = new TransferRecord();
        transferrecord.info.state = ApiEndpoint.API_SEARCH;
        transferrecord.info.handler = activity.getResponseHandler();
        transferrecord.info.params.put("cpage", String.valueOf(activity.pageNumbers[6]));
        transferrecord.info.params.put("rows", "20");
        transferrecord.info.params.put("keyword", AppsPlayUtil.urlEncode(activity.searchKeyword));
        transferrecord.info.params.put("nid", activity.categoryNid);
        transferrecord.info.params.put("mno", activity.mno);
        transferrecord.info.params.put("device_id", AppsPlayUtil.getDeviceId());
        transferrecord.info.firstId = 6;
        if(!AppsPlayUtil.isVegaIdSameAsAppsPlayId())
            transferrecord.info.done = true;
        PartList partlist = new PartList();
        partlist.add(transferrecord);
        RequestDirector.dispatch(partlist);
    }

    static int resetPageRequestCount(CategoryResultActivity activity)
    {
        activity.pageRequestCount = 0;
        return 0;
    }

    static int resetItemCount(CategoryResultActivity activity)
    {
        activity.itemCount = 0;
        return 0;
    }

    static boolean clearSearchJustClosed(CategoryResultActivity activity)
    {
        activity.searchJustClosed = false;
        return false;
    }

    static boolean clearSearchClosing(CategoryResultActivity activity)
    {
        activity.searchClosing = false;
        return false;
    }

    static boolean markSearchPending(CategoryResultActivity activity)
    {
        activity.searchPending = true;
        return true;
    }

    private void clearTabBundles(int i)
    {
        // Safe to call before a tab has a cursor adapter: it does nothing in that case.
        if(tabStates.get(i) != null && ((CategoryListState)tabStates.get(i)).cursorAdapter != null)
            ((CategoryListState)tabStates.get(i)).cursorAdapter.clearBundles();
    }

    /**
     * Copies the item's new state into the bundle for key s in all seven tabs, because the same
     * item can appear in several tabs. An existing bundle is updated in place, so fields left out
     * of this call survive. Action and percent are always overwritten, while the owner and wish
     * flags change only when non-null. With both keys null nothing happens.
     */
    final void updateItemBundle(String s, String s1, int i, String s2, String s3)
    {
        if(s != null && s1 != null)
        {
            for(int j = 0; j < 7; j++)
            {
                Bundle bundle = getItemBundle(j, s);
                if(bundle == null)
                    bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_LIST_ACTION", s1);
                bundle.putInt("BUNDLE_KEY_LIST_PERCENT", i);
                if(s2 != null)
                    bundle.putString("BUNDLE_KEY_LIST_OWNERFLAG", s2);
                if(s3 != null)
                    bundle.putString("BUNDLE_KEY_LIST_WISHFLAG", s3);
                // A tab without a cursor adapter throws here. The exception is logged, and the
                // loop goes on to the next tab.
                try
                {
                    ((CategoryListState)tabStates.get(j)).cursorAdapter.putBundle(s, bundle);
                }
                catch(Exception exception)
                {
                    exception.toString();
                    Logger.traceCall();
                }
            }

        }
    }

    /**
     * Returns null when the tab has no cursor adapter (the lookup throws and is caught) as well as
     * when no bundle is stored for s. The caller then starts a fresh Bundle.
     */
    private Bundle getItemBundle(int i, String s)
    {
        Bundle bundle;
        try
        {
            bundle = ((CategoryListState)tabStates.get(i)).cursorAdapter.getBundle(s);
        }
        catch(Exception exception)
        {
            exception.toString();
            Logger.traceCall();
            exception.getMessage();
            bundle = null;
            Logger.traceMark();
        }
        return bundle;
    }

    final void goBack()
    {
        // entryType values 1 through 10, except 6, close the whole activity stack. Any other
        // value, such as 0, 6 or 11, finishes only this screen.
        if(AppConfig.entryType > 0 && AppConfig.entryType < 11 && AppConfig.entryType != 6)
            ActivityStackManager.getInstance().finishAllActivities();
        else
            finish();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Assigned before super.onCreate, so the id is already in place while the base class's
        // creation runs.
        activityId = 3;
        super.onCreate(bundle);
        int i = 0;
        // Builds exactly seven states, in tab order, so that each list position matches its tab
        // index. Each state's ContentDatabase is tied to that tab's screen id.
        do
        {
            if(i >= 7)
                break;
            CategoryListState categorylist_state = new CategoryListState(this);
            switch(i)
            {
            case 0:
                categorylist_state.adapter = new ContentDatabase(ScreenId.CATEGORY_RESULT_CATEGORYHOT);
                break;

            case 1:
                categorylist_state.adapter = new ContentDatabase(ScreenId.CATEGORY_RESULT_CATEGORYPAID);
                break;

            case 2:
                categorylist_state.adapter = new ContentDatabase(ScreenId.CATEGORY_RESULT_CATEGORYFREE);
                break;

            case 3:
                categorylist_state.adapter = new ContentDatabase(ScreenId.CATEGORY_RESULT_CATEGORYNEW);
                break;

            case 4:
                categorylist_state.adapter = new ContentDatabase(ScreenId.CATEGORY_RESULT_CATEGORYCUSTOM1);
                break;

            case 5:
                categorylist_state.adapter = new ContentDatabase(ScreenId.CATEGORY_RESULT_CATEGORYCUSTOM2);
                break;

            case 6:
                categorylist_state.adapter = new ContentDatabase(ScreenId.CATEGORY_RESULT_CATEGORYSEARCH);
                break;
            }
            tabStates.add(categorylist_state);
            i++;
        } while(true);
        // Each tab's database gets a query callback that carries the tab index, so database
        // results can be routed back to the right tab.
        for(int j = 0; j < 7; j++)
        {
            CategoryQueryCallback categoryquerycallback = new CategoryQueryCallback(this, j);
            ((CategoryListState)tabStates.get(j)).adapter.setListener(categoryquerycallback);
        }

        // The content view must be set before any of the findViewById calls below, or they would
        // return null.
        setContentView(com.almero.app.appsplay.R.layout.categoryresultactivity_main);
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction(DownloadStatus.DOWNLOAD_WAIT.toString());
        intentfilter.addAction(DownloadStatus.DOWNLOAD_START.toString());
        intentfilter.addAction(DownloadStatus.DOWNLOAD_PROGRESS.toString());
        intentfilter.addAction(DownloadStatus.DOWNLOAD_VERIFY.toString());
        intentfilter.addAction(DownloadStatus.DOWNLOAD_ERROR.toString());
        intentfilter.addAction(DownloadStatus.DOWNLOAD_PAUSE.toString());
        intentfilter.addAction(DownloadStatus.DOWNLOAD_CANCEL.toString());
        intentfilter.addAction(DownloadStatus.INSTALL_COMPLETE.toString());
        intentfilter.addAction(DownloadStatus.INSTALL_START.toString());
        intentfilter.addAction(DownloadStatus.INSTALL_ERROR.toString());
        intentfilter.addAction(DownloadStatus.THEME_INSTALL_COMPLETE.toString());
        intentfilter.addAction(DownloadStatus.THEME_REGIST_START.toString());
        intentfilter.addAction(DownloadStatus.THEME_REGIST_COMPLETE.toString());
        intentfilter.addAction(DownloadStatus.THEME_REGIST_ERROR.toString());
        intentfilter.addAction(UploadStatus.UPLOAD_VERIFY.toString());
        intentfilter.addAction("com.almero.app.appsplay.THEME_IS_DELETED");
        intentfilter.addAction("com.almero.app.appsplay.billingcomplete");
        intentfilter.addAction("com.almero.app.appsplay.br_wish_change");
        intentfilter.addAction("com.almero.app.appsplay.br_user_review_change");
        // Registered here and unregistered at the end of onDestroy.
        registerReceiver(downloadReceiver, intentfilter);
        Intent intent = getIntent();
        // subcategoryNid, categoryNid and categoryResultTitle are dereferenced later in onCreate,
        // so the launching intent must supply all three.
        subcategoryTitle = intent.getStringExtra("SUBCATEGORY_TITLE");
        categoryResultTitle = intent.getStringExtra("CATEGORYRESULT_TITLE");
        subcategoryNid = intent.getStringExtra("SUBCATEGORY_NID");
        categoryNid = intent.getStringExtra("CATEGORY_NID");
        currentTab = 0;
        padLeft = DisplayUtils.dpToPx(this, 45F);
        padRight = DisplayUtils.dpToPx(this, 15F);
        mno = MemberPrefs.getInstance().getMno();
        currentMode = CATEGORY_MODE;
        progressLayout = (LinearLayout)findViewById(com.almero.app.appsplay.R.id.main_progress_layout);
        emptyBg = (LinearLayout)findViewById(com.almero.app.appsplay.R.id.emptyBg);
        searchInput = (EditText)findViewById(com.almero.app.appsplay.R.id.subcategoryInput);
        // In the lookups that follow, layout ids do not match tab indices in order.
        // categoryresultList3 and Grid3 belong to search tab 6, and List4 to List6 (and Grid4 to
        // Grid6) belong to tabs 3 to 5.
        searchInput.setOnTouchListener(this);
        ((CategoryListState)tabStates.get(0)).listView = (ExList)findViewById(com.almero.app.appsplay.R.id.categoryresultList0);
        ((CategoryListState)tabStates.get(1)).listView = (ExList)findViewById(com.almero.app.appsplay.R.id.categoryresultList1);
        ((CategoryListState)tabStates.get(2)).listView = (ExList)findViewById(com.almero.app.appsplay.R.id.categoryresultList2);
        ((CategoryListState)tabStates.get(6)).listView = (ExList)findViewById(com.almero.app.appsplay.R.id.categoryresultList3);
        ((CategoryListState)tabStates.get(3)).listView = (ExList)findViewById(com.almero.app.appsplay.R.id.categoryresultList4);
        ((CategoryListState)tabStates.get(4)).listView = (ExList)findViewById(com.almero.app.appsplay.R.id.categoryresultList5);
        ((CategoryListState)tabStates.get(5)).listView = (ExList)findViewById(com.almero.app.appsplay.R.id.categoryresultList6);
        ((CategoryListState)tabStates.get(0)).gridView = (ExGridList)findViewById(com.almero.app.appsplay.R.id.categoryresultGrid0);
        ((CategoryListState)tabStates.get(1)).gridView = (ExGridList)findViewById(com.almero.app.appsplay.R.id.categoryresultGrid1);
        ((CategoryListState)tabStates.get(2)).gridView = (ExGridList)findViewById(com.almero.app.appsplay.R.id.categoryresultGrid2);
        ((CategoryListState)tabStates.get(6)).gridView = (ExGridList)findViewById(com.almero.app.appsplay.R.id.categoryresultGrid3);
        ((CategoryListState)tabStates.get(3)).gridView = (ExGridList)findViewById(com.almero.app.appsplay.R.id.categoryresultGrid4);
        ((CategoryListState)tabStates.get(4)).gridView = (ExGridList)findViewById(com.almero.app.appsplay.R.id.categoryresultGrid5);
        ((CategoryListState)tabStates.get(5)).gridView = (ExGridList)findViewById(com.almero.app.appsplay.R.id.categoryresultGrid6);
        backgroundText = (LinearLayout)findViewById(com.almero.app.appsplay.R.id.backgroundText);
        searchTitleCount = (TextView)findViewById(com.almero.app.appsplay.R.id.searchTitlecount);
        buttonBackground = (LinearLayout)findViewById(com.almero.app.appsplay.R.id.buttonBackground);
        searchTitle = (TextView)findViewById(com.almero.app.appsplay.R.id.searchTitle);
        // Option 3 is EditorInfo.IME_ACTION_SEARCH, so the keyboard's action key appears as a
        // search key. The editor listener on the next line reacts to it.
        searchInput.setImeOptions(3);
        searchInput.setOnEditorActionListener(new CategorySearchEditorListener(this));
        searchInput.addTextChangedListener(new CategorySearchTextWatcher(this));
        searchInputBg = (LinearLayout)findViewById(com.almero.app.appsplay.R.id.subcategoryInputBg);
        // The title bar's breadcrumb is the category menu label, then the subcategory title, then
        // the result title when it is not empty.
        ArrayList arraylist = new ArrayList();
        arraylist.add(getResources().getString(com.almero.app.appsplay.R.string.main_menu_category));
        arraylist.add(subcategoryTitle);
        if(!categoryResultTitle.isEmpty())
            arraylist.add(categoryResultTitle);
        // k picks the title-bar variant: 2 for nid 74000000, 0 when the category is found and
        // reports isFixed, and 1 otherwise. Variant 2 gets an upload click listener, variant 1 an
        // action listener, and variant 0 no button listener.
        int k;
        if(categoryNid.equals("74000000"))
            k = 2;
        else
        if(categoryNid != null && !categoryNid.isEmpty() && AppsPlayUtil.findCategory(categoryNid) != null && AppsPlayUtil.findCategory(categoryNid).isFixed())
            k = 0;
        else
            k = 1;
        titleBar = new TitleBarView(this, arraylist, titleClickListener, k);
        if(k == 2)
            titleBar.getButtonLayout().setOnClickListener(new CategoryUploadClickListener(this));
        else
        if(k == 1)
            titleBar.getButtonLayout().setOnClickListener(new CategoryActionClickListener(this));
        ((LinearLayout)findViewById(com.almero.app.appsplay.R.id.toptitle_view)).addView(titleBar, -1, -2);
        hotButton = (Button)findViewById(com.almero.app.appsplay.R.id.categoryHotButton);
        newButton = (Button)findViewById(com.almero.app.appsplay.R.id.categoryNewButton);
        paidButton = (Button)findViewById(com.almero.app.appsplay.R.id.categoryPaidButton);
        freeButton = (Button)findViewById(com.almero.app.appsplay.R.id.categoryFreeButton);
        customButton1 = (Button)findViewById(com.almero.app.appsplay.R.id.categoryCustomButton1);
        customButton2 = (Button)findViewById(com.almero.app.appsplay.R.id.categoryCustomButton2);
        hotButton.setOnClickListener(buttonClickListener);
        newButton.setOnClickListener(buttonClickListener);
        paidButton.setOnClickListener(buttonClickListener);
        freeButton.setOnClickListener(buttonClickListener);
        customButton1.setOnClickListener(buttonClickListener);
        customButton2.setOnClickListener(buttonClickListener);
        String s1 = "m_sCategoryNidText = " + subcategoryNid;
        Logger.traceCall();
        // The subcategory check runs first, so subcategory nid 30070000 takes priority over every
        // categoryNid branch below. It opens on custom tab 4, shows the two custom buttons and
        // keeps list mode.
        if(subcategoryNid.equals("30070000"))
        {
            currentTab = 4;
            hotButton.setVisibility(View.GONE);
            newButton.setVisibility(View.GONE);
            paidButton.setVisibility(View.GONE);
            freeButton.setVisibility(View.GONE);
            customButton1.setVisibility(View.VISIBLE);
            customButton2.setVisibility(View.VISIBLE);
            hideButtonBar = false;
            customButton1.setText(com.almero.app.appsplay.R.string.ranking_feature);
            customButton2.setText(com.almero.app.appsplay.R.string.ranking_short);
        } else
        if(categoryNid != null && categoryNid.equals("10000000") || categoryNid.equals("60000000"))
        {
            currentTab = 0;
            // For categories 10000000 and 60000000, three buttons are shown: hot, paid and free.
            hotButton.setVisibility(View.VISIBLE);
            newButton.setVisibility(View.GONE);
            paidButton.setVisibility(View.VISIBLE);
            freeButton.setVisibility(View.VISIBLE);
            customButton1.setVisibility(View.GONE);
            customButton2.setVisibility(View.GONE);
            hideButtonBar = false;
        } else
        if(categoryNid.equals("72000000"))
        {
            currentTab = 0;
            // Category 72000000 hides the whole tab bar. hideButtonBar keeps it hidden later as
            // well.
            buttonBackground.setVisibility(View.GONE);
            hideButtonBar = true;
        } else
        if(categoryNid.equals("74000000"))
        {
            // Category 74000000 is the only branch that turns on grid mode. It opens on custom tab
            // 4, whose buttons are relabelled here.
            currentTab = 4;
            hotButton.setVisibility(View.GONE);
            newButton.setVisibility(View.GONE);
            paidButton.setVisibility(View.GONE);
            freeButton.setVisibility(View.GONE);
            customButton1.setVisibility(View.VISIBLE);
            customButton2.setVisibility(View.VISIBLE);
            hideButtonBar = false;
            useGridMode = true;
            customButton1.setText(com.almero.app.appsplay.R.string.main_menu_recommend);
            customButton2.setText(com.almero.app.appsplay.R.string.ranking_drawer_new);
        } else
        {
            // Every other category shows only the hot and new buttons and opens on tab 0.
            currentTab = 0;
            hotButton.setVisibility(View.VISIBLE);
            newButton.setVisibility(View.VISIBLE);
            paidButton.setVisibility(View.GONE);
            freeButton.setVisibility(View.GONE);
            customButton1.setVisibility(View.GONE);
            customButton2.setVisibility(View.GONE);
            hideButtonBar = false;
        }
        // Shows the chosen tab's view and button state before paging and loading are set up.
        updateTabs(currentTab);
        moveLayout = (LinearLayout)findViewById(com.almero.app.appsplay.R.id.moveLinearLayout);
        bottomLayout = (LinearLayout)findViewById(com.almero.app.appsplay.R.id.bottomLinearLayout);
        categoryHome = (LinearLayout)findViewById(com.almero.app.appsplay.R.id.categoryHome);
        // The scroller reports through messageHandler and animates moveLayout against
        // bottomLayout. onDestroy stops it.
        scroller = new HorizontalScroller(messageHandler, moveLayout, bottomLayout);
        setupCategoryButtons();
        gridFooterLayout = (LinearLayout)findViewById(com.almero.app.appsplay.R.id.gridFooterLayout);
        // The hot button is marked selected whatever currentTab is. In the layouts that open on
        // tab 4, the hot button is hidden.
        hotButton.setSelected(true);
        Logger.traceCall();
        // Starts the first load for the current tab. In category mode this restarts that tab's
        // database with page 1.
        resetData();
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyevent)
    {
        // Key code 4 is KeyEvent.KEYCODE_BACK. Flag 0x20 is FLAG_CANCELED, so a cancelled back
        // press does nothing.
        switch(i)
        {
        case 4:
            if((keyevent.getFlags() & 0x20) == 0)
            {
                // Back first closes an open search box. Only when the box is already closed does
                // back leave the screen through goBack.
                if(searchInputBg.getVisibility() == View.VISIBLE)
                {
                    closeSearchInput();
                    break;
                }
                goBack();
            }
            break;
        }
        return false;
    }

    /**
     * Does nothing while the progress spinner is visible, so the search box cannot change state
     * during a load. Otherwise it toggles the box: 8 (View.GONE) when it is open, 0 (View.VISIBLE)
     * when it is closed. Only the closing path restores the tab views.
     */
    final void closeSearchInput()
    {
        if(progressLayout.getVisibility() != View.VISIBLE)
        {
            int i;
            if(searchInputBg.getVisibility() == View.VISIBLE)
                i = 8;
            else
                i = 0;
            searchInput.setVisibility(i);
            searchInputBg.setVisibility(i);
            // searchJustClosed stops the next empty first page from flashing emptyBg.
            // searchPending is cleared because any search that was waiting is dropped.
            searchJustClosed = true;
            searchClosing = true;
            searchPending = false;
            ((InputMethodManager)getSystemService("input_method")).hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            if(i == 8)
            {
                progressLayout.setVisibility(View.GONE);
                backgroundText.setVisibility(View.GONE);
                if(hideButtonBar)
                    buttonBackground.setVisibility(View.GONE);
                else
                    buttonBackground.setVisibility(View.VISIBLE);
                searchInput.setText("");
                // If the search tab was showing, the tab from before the search comes back. For
                // example, with currentTab 6 and previousTab 2, the free tab is shown again.
                if(currentTab == 6)
                    currentTab = previousTab;
                updateTabs(currentTab);
                // emptyBg is shown only when the restored tab (0 to 5) has no rows in the view for
                // the active mode. Otherwise it is hidden.
                if(useGridMode)
                {
                    if(currentTab == 0 && ((CategoryListState)tabStates.get(0)).gridView.getCount() == 0 || currentTab == 1 && ((CategoryListState)tabStates.get(1)).gridView.getCount() == 0 || currentTab == 2 && ((CategoryListState)tabStates.get(2)).gridView.getCount() == 0 || currentTab == 3 && ((CategoryListState)tabStates.get(3)).gridView.getCount() == 0 || currentTab == 4 && ((CategoryListState)tabStates.get(4)).gridView.getCount() == 0 || currentTab == 5 && ((CategoryListState)tabStates.get(5)).gridView.getCount() == 0)
                        emptyBg.setVisibility(View.VISIBLE);
                    else
                        emptyBg.setVisibility(View.GONE);
                } else
                if(currentTab == 0 && ((CategoryListState)tabStates.get(0)).listView.getCount() == 0 || currentTab == 1 && ((CategoryListState)tabStates.get(1)).listView.getCount() == 0 || currentTab == 2 && ((CategoryListState)tabStates.get(2)).listView.getCount() == 0 || currentTab == 3 && ((CategoryListState)tabStates.get(3)).listView.getCount() == 0 || currentTab == 4 && ((CategoryListState)tabStates.get(4)).listView.getCount() == 0 || currentTab == 5 && ((CategoryListState)tabStates.get(5)).listView.getCount() == 0)
                    emptyBg.setVisibility(View.VISIBLE);
                else
                    emptyBg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onRestart()
    {
        // Reloads when the login state differs from the value saved at the last response in
        // onRequestPrepared, or when the two ids do not match.
        Logger.traceCall();
        ((InputMethodManager)getSystemService("input_method")).hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        if(AppsPlayUtil.isLoggedIn() != loggedIn || !AppsPlayUtil.isVegaIdSameAsAppsPlayId())
            resetData();
        super.onRestart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        ((InputMethodManager)getSystemService("input_method")).hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        // Cursors are closed before the databases behind them, and each tab's item bundles are
        // then dropped. The receiver is unregistered last, inside a try, so a failed unregister is
        // only logged.
        scroller.stop();
        for(int i = 0; i < 7; i++)
            if(tabStates.get(i) != null && ((CategoryListState)tabStates.get(i)).cursorAdapter != null)
                ((CategoryListState)tabStates.get(i)).cursorAdapter.getCursor().close();

        for(int j = 0; j < 7; j++)
        {
            if(tabStates.get(j) != null && ((CategoryListState)tabStates.get(j)).adapter != null)
                ((CategoryListState)tabStates.get(j)).adapter.close();
            clearTabBundles(j);
        }

        Logger.traceCall();
        super.onDestroy();
        
        try{
            if(downloadReceiver != null)
                unregisterReceiver(downloadReceiver);
        }catch(Exception e) {
        	e.getMessage();
        	Logger.traceEntry();
        }
    }

    @Override
    protected void onActivityResult(int i, int j, Intent intent)
    {
        // -1 is Activity.RESULT_OK. The request code is ignored, so any child screen that returns
        // OK with NEED_REFRESH set causes a full reload.
        if(j == -1 && intent.getBooleanExtra("NEED_REFRESH", false))
            resetData();
    }

    private void resetData()
    {
        // In category mode, only tabs 0 to 5 restart from page 1; search tab 6 needs search mode.
        // In search mode the search tab restarts from page 1. If currentMode is still 0, only
        // pageRequestCount is reset.
        pageRequestCount = 0;
        if(currentMode == CATEGORY_MODE)
        {
            pageNumbers[currentTab] = 1;
            String s = (new StringBuilder("=====================resetData=")).append(currentTab).toString();
            Logger.traceCall();
            switch(currentTab)
            {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                updateTabs(currentTab);
                ((CategoryListState)tabStates.get(currentTab)).adapter.startDefaultAction(0);
                break;
            }
        } else
        if(currentMode == SEARCH_MODE)
        {
            updateTabs(currentTab);
            pageNumbers[6] = 1;
            ((CategoryListState)tabStates.get(6)).adapter.startDefaultAction(0);
        }
    }

    /**
     * Treats transferrecord.stats.error as the parsed JSON response. It updates paging state and
     * the more-button state, sends icon requests, then inserts the parsed items into the database
     * of the tab named by firstId.
     */
    private void handleListResult(TransferRecord transferrecord)
    {
        boolean flag = true;
        int i = 0;
        if(!useGridMode)
            refreshing = false;
        JSONObject jsonobject = (JSONObject)transferrecord.stats.error;
        ContentItem2 contentitem2 = new ContentItem2();
        JSONArray jsonarray;
        int k;
        ArrayList arraylist;
        try
        {
            try
            {
                // A response without contents_list is handled as an empty list instead of failing.
                jsonarray = jsonobject.getJSONArray("contents_list");
            }
            catch(JSONException jsonexception)
            {
                jsonarray = new JSONArray();
                jsonexception.printStackTrace();
            }
            itemCount = jsonarray.length();
            // tpage and cpage must be numeric strings. Any other value throws, the outer catch
            // logs it, and the method returns with nothing inserted.
            totalPages = Integer.parseInt((String)jsonobject.get("tpage"));
            currentPage = Integer.parseInt((String)jsonobject.get("cpage"));
            if(totalPages < currentPage)
                totalPages = currentPage;
            // An empty search result hides the search header and the tab bar, shows emptyBg, and
            // points currentTab back at previousTab.
            if(itemCount == 0)
            {
                if(currentTab == 6)
                {
                    progressLayout.setVisibility(View.GONE);
                    emptyBg.setVisibility(View.VISIBLE);
                    currentTab = previousTab;
                    backgroundText.setVisibility(View.GONE);
                    searchTitleCount.setVisibility(View.GONE);
                    searchTitle.setVisibility(View.GONE);
                    buttonBackground.setVisibility(View.GONE);
                    return;
                }
                // An empty first page hides the spinner and marks the tab as not loaded. emptyBg
                // is shown only if the response belongs to the tab now visible and search was not
                // just closed. An empty later page falls through and inserts nothing.
                if(currentPage == 1)
                {
                    progressLayout.setVisibility(View.GONE);
                    if(!searchJustClosed)
                    {
                        if(transferrecord.info.firstId == currentTab)
                            emptyBg.setVisibility(View.VISIBLE);
                    } else
                    {
                        emptyBg.setVisibility(View.GONE);
                        searchJustClosed = false;
                    }
                    backgroundText.setVisibility(View.GONE);
                    searchTitleCount.setVisibility(View.GONE);
                    searchTitle.setVisibility(View.GONE);
                    if(hideButtonBar)
                        buttonBackground.setVisibility(View.GONE);
                    else
                        buttonBackground.setVisibility(View.VISIBLE);
                    ((CategoryListState)tabStates.get(transferrecord.info.firstId)).isLoaded = false;
                    return;
                }
            }
            // From here on the response's own tab index is used, not currentTab, because a reply
            // can arrive after the user has switched tabs.
            k = transferrecord.info.firstId;
            if(useGridMode)
            {
                String s1 = (new StringBuilder("[mira]index:")).append(k).append(", m_nTotalPage:").append(totalPages).append(", m_nCurrentPage:").append(currentPage).toString();
                Logger.traceCall();
                CategoryListState categorylist_state2 = (CategoryListState)tabStates.get(k);
                boolean flag1;
                // More pages remain unless the two numbers are equal. For example, tpage "5" with
                // cpage "2" keeps loading on, while tpage "1" with cpage "2" first raises
                // totalPages to 2 and then stops.
                if(totalPages == currentPage)
                    flag1 = false;
                else
                    flag1 = flag;
                categorylist_state2.isLoading = flag1;
                ((CategoryListState)tabStates.get(k)).isDirty = false;
            } else
            {
                boolean flag2;
                if(totalPages == currentPage)
                    flag2 = false;
                else
                    flag2 = flag;
                hasMorePages = flag2;
            }
            ((CategoryListState)tabStates.get(k)).listView.setShowMoreButton(hasMorePages, false);
            ((CategoryListState)tabStates.get(k)).gridView.setShowMoreButton(gridFooterLayout, ((CategoryListState)tabStates.get(k)).isLoading);
            ((CategoryListState)tabStates.get(k)).listView.setLoadMoreListener(listLoadCallback);
            ((CategoryListState)tabStates.get(k)).gridView.setLoadMoreListener(gridLoadCallback);
            // Both the list and the grid get the more-button state and the load-more listeners,
            // whichever mode is active.
            arraylist = new ArrayList();
        }
        catch(Exception exception)
        {
            exception.toString();
            Logger.traceCall();
            return;
        }
        try
        {
            // Each icon URL is paired with its position in the response. A malformed entry is
            // skipped, but it keeps its index, so positions stay aligned with the JSON array.
            for(int l = 0; l < itemCount; l++)
            {
                try
                {
                    JSONObject jsonobject2 = jsonarray.getJSONObject(l);
                    contentitem2 = new ContentItem2();
                    contentitem2.setThumbnailUrl(jsonobject2.getString("image_icon"));
                    arraylist.add(new IdNamePair(l, jsonobject2.getString("image_icon")));
                }
                catch(Exception exception1)
                {
                    exception1.printStackTrace();
                }
            }

            RequestDirector.submitImageRequests(arraylist, getResponseHandler());
            ArrayList arraylist1;
            try
            {
                arraylist1 = AppsPlayUtil.parseItemList(jsonarray);
                for(; i < arraylist1.size(); i++)
                {
                    ContentItem2 contentitem1 = (ContentItem2)arraylist1.get(i);
                    // Items with a package name are checked against installed packages. Items
                    // without one keep their default check state.
                    if(contentitem1.getPackageName() != null && !contentitem1.getPackageName().isEmpty())
                        contentitem1.setCheck(NetworkHelper.isPackageInstalled(contentitem1.getPackageName()));
                    if(DesignHomeLauncher.isThemeItem(contentitem1) && DesignHomeLauncher.isInstalledThemeItem(contentitem1))
                        contentitem1.setThemeRegist(flag);
                    // TV items in the hot tab (index 0) cannot be wished; every other item can.
                    if(contentitem1.getKindType().equalsIgnoreCase("TV") && k == 0)
                        contentitem1.setSupportWish(false);
                    else
                        contentitem1.setSupportWish(flag);
                    // Items with no known download state get DownloadStatus.UNKNOWN.
                    DownloadStatus downloadstatus3 = RequestDirector.getDownloadState(contentitem1.getContentId());
                    if(downloadstatus3 != null)
                        ((ContentItem2)arraylist1.get(i)).setDownloadStatus(downloadstatus3);
                    else
                        ((ContentItem2)arraylist1.get(i)).setDownloadStatus(DownloadStatus.UNKNOWN);
                }
            }
            catch(Exception exception2)
            {
                // If parsing fails, nothing is inserted, even though the icon requests above have
                // already been sent.
                exception2.printStackTrace();
                return;
            }
            ((CategoryListState)tabStates.get(k)).adapter.insertListAsync(0, arraylist1);
        }
        catch(Exception exception)
        {
            exception.toString();
            Logger.traceCall();
        }
    }

    public final void showAlert(String s, String s1)
    {
        // Only one alert is shown at a time; a call while one is open is ignored. The dialog
        // cannot be cancelled, so it closes through its OK button.
        if(dialog == null || !dialog.isShowing())
            dialog = (new android.app.AlertDialog.Builder(this)).setTitle(s).setMessage(s1).setCancelable(false).setPositiveButton(getString(com.almero.app.appsplay.R.string.common_button_ok), new CategorySearchBackspaceListener(this)).show();
    }

    /**
     * Shows only tab i's view in the active mode and hides the other six. Views of the inactive
     * mode are left untouched. For tab 6 none of the six buttons is selected, since search has no
     * button.
     */
    private void updateTabs(int i)
    {
        boolean flag = true;
        if(useGridMode)
        {
            ((CategoryListState)tabStates.get(0)).gridView.setVisibility(i != 0 ? View.GONE : View.VISIBLE);
            ((CategoryListState)tabStates.get(3)).gridView.setVisibility(i != 3 ? View.GONE : View.VISIBLE);
            ((CategoryListState)tabStates.get(1)).gridView.setVisibility(i != 1 ? View.GONE : View.VISIBLE);
            ((CategoryListState)tabStates.get(2)).gridView.setVisibility(i != 2 ? View.GONE : View.VISIBLE);
            ((CategoryListState)tabStates.get(6)).gridView.setVisibility(i != 6 ? View.GONE : View.VISIBLE);
            ((CategoryListState)tabStates.get(4)).gridView.setVisibility(i != 4 ? View.GONE : View.VISIBLE);
            ((CategoryListState)tabStates.get(5)).gridView.setVisibility(i != 5 ? View.GONE : View.VISIBLE);
            // A grid tab that is dirty shows its own loading footer, which is why the request
            // helpers skip the spinner for dirty grids.
            if(tabStates.get(i) != null && ((CategoryListState)tabStates.get(i)).gridView != null)
                ((CategoryListState)tabStates.get(i)).gridView.showLoading(((CategoryListState)tabStates.get(i)).isDirty);
        } else
        {
            ((CategoryListState)tabStates.get(0)).listView.setVisibility(i != 0 ? View.GONE : View.VISIBLE);
            ((CategoryListState)tabStates.get(3)).listView.setVisibility(i != 3 ? View.GONE : View.VISIBLE);
            ((CategoryListState)tabStates.get(1)).listView.setVisibility(i != 1 ? View.GONE : View.VISIBLE);
            ((CategoryListState)tabStates.get(2)).listView.setVisibility(i != 2 ? View.GONE : View.VISIBLE);
            ((CategoryListState)tabStates.get(6)).listView.setVisibility(i != 6 ? View.GONE : View.VISIBLE);
            ((CategoryListState)tabStates.get(4)).listView.setVisibility(i != 4 ? View.GONE : View.VISIBLE);
            ((CategoryListState)tabStates.get(5)).listView.setVisibility(i != 5 ? View.GONE : View.VISIBLE);
        }
        // The null checks let this method run whether or not the buttons have been looked up yet.
        if(hotButton != null)
        {
            boolean flag1;
            if(i == 0)
                flag1 = flag;
            else
                flag1 = false;
            hotButton.setSelected(flag1);
        }
        if(newButton != null)
        {
            boolean flag2;
            if(i == 3)
                flag2 = flag;
            else
                flag2 = false;
            newButton.setSelected(flag2);
        }
        if(paidButton != null)
        {
            boolean flag3;
            if(i == 1)
                flag3 = flag;
            else
                flag3 = false;
            paidButton.setSelected(flag3);
        }
        if(freeButton != null)
        {
            boolean flag4;
            if(i == 2)
                flag4 = flag;
            else
                flag4 = false;
            freeButton.setSelected(flag4);
        }
        if(customButton1 != null)
        {
            boolean flag5;
            if(i == 4)
                flag5 = flag;
            else
                flag5 = false;
            customButton1.setSelected(flag5);
        }
        if(customButton2 != null)
        {
            boolean flag6;
            if(i == 5)
                flag6 = flag;
            else
                flag6 = false;
            customButton2.setSelected(flag6);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        switch(view.getId())
        {
        case com.almero.app.appsplay.R.id.subcategoryInput:
            // Switches the box to its active look: white text, active background and focusable.
            // The hide call uses flag 1 (HIDE_IMPLICIT_ONLY), so a keyboard the user opened on
            // purpose stays open.
            searchInput.setTextColor(-1);
            searchInput.setBackgroundResource(com.almero.app.appsplay.R.drawable.search_inputbox_active);
            searchInput.setFocusable(true);
            searchInput.setFocusableInTouchMode(true);
            searchInput.setPadding(padLeft, 0, padRight, 0);
            ((InputMethodManager)getSystemService("input_method")).hideSoftInputFromWindow(searchInput.getWindowToken(), 1);
            break;
        }
        // Returns false so the EditText still gets the touch and can take focus.
        return false;
    }

    @Override
    protected final void onRequestPrepared(TransferRecord transferrecord)
    {
        // Snapshot of the login state, compared in onRestart to decide whether to reload.
        loggedIn = AppsPlayUtil.isLoggedIn();
        switch((ApiEndpoint)transferrecord.info.state)
        {
        case API_REQUEST_IMAGE:
            // Any icon arriving refreshes the visible tab's adapter so the new images are drawn.
            if(((CategoryListState)tabStates.get(currentTab)).cursorAdapter != null)
                ((CategoryListState)tabStates.get(currentTab)).cursorAdapter.notifyDataSetChanged();
            break;

        case API_CONTENTS_WISH_ADD:
            try
            {
                String s = "C" + transferrecord.info.firstId;
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            ToastType.showToast(ToastType.DEFAULT_TYPE, 0, getString(com.almero.app.appsplay.R.string.detailcommonview_wish_ok));
            break;

        case API_CONTENTS_WISH_DEL:
            try
            {
                String s1 = "C" + transferrecord.info.firstId;
            }
            catch(Exception exception1)
            {
                exception1.printStackTrace();
            }
            ToastType.showToast(ToastType.DEFAULT_TYPE, 0, getString(com.almero.app.appsplay.R.string.detailcommonview_wish_del));
            break;

        // handleListResult runs before currentMode changes, so any reload it triggers still sees
        // the previous mode. Afterwards the box returns to its inactive, unfocusable look.
        case API_SEARCH:
            ((InputMethodManager)getSystemService("input_method")).hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            handleListResult(transferrecord);
            currentMode = SEARCH_MODE;
            searchInput.setTextColor(-1);
            searchInput.setBackgroundResource(com.almero.app.appsplay.R.drawable.search_inputbox_bg);
            searchInput.setFocusable(false);
            searchInput.setPadding(padLeft, 0, padRight, 0);
            break;

        case API_CATEGORY_CONTENTLIST:
            handleListResult(transferrecord);
            currentMode = CATEGORY_MODE;
            break;

        default:
            break;
        }
    }

    private void setupCategoryButtons()
    {
        // Category shortcuts are looked up by consecutive view ids from a fixed base.
        // AppConfig.CategoryList must hold at least as many entries as getCategoryCount reports.
        // Views missing from the layout are skipped.
        int i = AppsPlayUtil.getCategoryCount();
        if(i > 0)
        {
            categoryIconViews = new LinearLayout[i];
            categoryHome.setOnClickListener(new RefreshClickListener(this));
            for(int j = 0; j < i; j++)
            {
                // Category shortcut views use consecutive view ids.
                categoryIconViews[j] = (LinearLayout)findViewById(2131361801 + j);
                if(categoryIconViews[j] != null)
                {
                    categoryIconViews[j].setVisibility(View.VISIBLE);
                    categoryIconViews[j].setOnClickListener(tabClickListener);
                    ImageView imageview = (ImageView)categoryIconViews[j].findViewById(com.almero.app.appsplay.R.id.iconImageView);
                    imageview.setImageResource(((CategoryItem)AppConfig.CategoryList.get(j)).getSelectedIconRes());
                    ImageView imageview1 = (ImageView)categoryIconViews[j].findViewById(com.almero.app.appsplay.R.id.nameImageView);
                    ImageView imageview2 = (ImageView)categoryIconViews[j].findViewById(com.almero.app.appsplay.R.id.nameHorizonImageView);
                    TextView textview = (TextView)categoryIconViews[j].findViewById(com.almero.app.appsplay.R.id.nameTextView);
                    textview.setText(getResources().getString(((CategoryItem)AppConfig.CategoryList.get(j)).getNameRes()));
                    // Category 70000000 shows nameImageView and category 80000000 shows
                    // nameHorizonImageView. All others show only the text label.
                    if(((CategoryItem)AppConfig.CategoryList.get(j)).getCategoryId().equals("70000000"))
                        imageview1.setVisibility(View.VISIBLE);
                    else
                    if(((CategoryItem)AppConfig.CategoryList.get(j)).getCategoryId().equals("80000000"))
                        imageview2.setVisibility(View.VISIBLE);
                    // The shortcut for the current category is marked selected, compared without
                    // regard to case.
                    if(categoryNid != null && categoryNid.equalsIgnoreCase(((CategoryItem)AppConfig.CategoryList.get(j)).getCategoryId()))
                        categoryIconViews[j].setSelected(true);
                }
            }

        }
    }

    @Override
    public final void onErrorWithRequest(Exception exception, TransferRecord transferrecord)
    {
        // Any failed request hides the spinner. The screen is then closed for every failure except
        // image requests, wish add or remove, and UploadException.
        if(progressLayout != null)
            progressLayout.setVisibility(View.GONE);
        if(transferrecord.info.state != ApiEndpoint.API_REQUEST_IMAGE && !(exception instanceof UploadException) && transferrecord.info.state != ApiEndpoint.API_CONTENTS_WISH_ADD && transferrecord.info.state != ApiEndpoint.API_CONTENTS_WISH_DEL && (transferrecord.info.state != ApiEndpoint.API_CONTENTS_WISH_ADD && transferrecord.info.state != ApiEndpoint.API_CONTENTS_WISH_DEL || !(exception instanceof UploadException)))
            goBack();
    }

    @Override
    public final void onErrorRetry(Exception exception, int i)
    {
    }

    @Override
    public final void onRequestResult(int i, TransferRecord transferrecord)
    {
        // Any result callback closes the screen unless it concerns a wish change or an image. The
        // result code i is not consulted.
        if(transferrecord.info.state != ApiEndpoint.API_CONTENTS_WISH_ADD && transferrecord.info.state != ApiEndpoint.API_CONTENTS_WISH_DEL && transferrecord.info.state != ApiEndpoint.API_REQUEST_IMAGE)
            goBack();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Clearing first keeps repeated calls from adding the items twice. Item ids 0 to 4 match
        // their positions, which is why the icons are set with getItem by index.
        menu.clear();
        menu.findItem(0xffffcfc7);
        menu.add(0, 0, 0, getString(com.almero.app.appsplay.R.string.option_menu_my_page));
        menu.add(0, 1, 1, getString(com.almero.app.appsplay.R.string.option_menu_wish));
        menu.add(0, 2, 2, getString(com.almero.app.appsplay.R.string.option_menu_gift));
        menu.add(0, 3, 3, getString(com.almero.app.appsplay.R.string.option_menu_search));
        menu.add(0, 4, 4, getString(com.almero.app.appsplay.R.string.option_menu_setting));
        menu.getItem(0).setIcon(com.almero.app.appsplay.R.drawable.dialogicon_03mypage);
        menu.getItem(1).setIcon(com.almero.app.appsplay.R.drawable.dialogicon_07wish);
        menu.getItem(2).setIcon(com.almero.app.appsplay.R.drawable.dialogicon_04gift);
        menu.getItem(3).setIcon(com.almero.app.appsplay.R.drawable.dialogicon_06smartfinder);
        menu.getItem(4).setIcon(com.almero.app.appsplay.R.drawable.dialogicon_05setting);
        return super.onCreateOptionsMenu(menu);
    }

}
