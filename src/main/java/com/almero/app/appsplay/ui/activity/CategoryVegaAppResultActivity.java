/*
 * Shows the content list of one subcategory in two tabs and runs a batch install of the
 * subcategory's preload apps; each tab's state, with its ContentDatabase, ExList and cursor
 * adapter, is kept in tabs. requestContentList dispatches one page request for a tab, and the
 * response comes back through onRequestPrepared to parseContentList, which converts the JSON rows
 * and inserts them into the tab named by the request's firstId. For the batch install,
 * requestPreloadList fetches the app list, onRequestPrepared drops apps already installed at the
 * target version, and requestPreloadDownloads dispatches one marked download per remaining app.
 * The static BaseActivity.preloadInstalling flag and the marks on queued items drive the install
 * button's label, colours and background, and getPreloadInstallCount recounts them. The
 * download-status receiver is registered in onCreate and unregistered at the end of onDestroy,
 * after cursors and databases are closed.
 */
package com.almero.app.appsplay.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.AppConfig;
import com.almero.app.appsplay.HorizontalScroller;
import com.almero.app.appsplay.IdNamePair;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.UploadException;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadQueue;
import com.almero.app.appsplay.network.net.DownloadService;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;
import com.almero.app.appsplay.ui.list.ExList;
import com.almero.app.appsplay.ui.list.ListCallback;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.ui.content.CategoryItem;
import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.content.ScreenId;
import com.almero.app.appsplay.ui.view.OnTitleItemClickListener;
import com.almero.app.appsplay.ui.view.TitleBarView;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.DisplayUtils;
import com.almero.app.appsplay.util.MemberPrefs;
import com.almero.app.appsplay.util.ToastType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also a touch listener whose onTouch consumes nothing; the static package-level helpers below
 * take the activity as an argument and forward to its fields and private methods.
 */
public class CategoryVegaAppResultActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * Second entry of the title bar, read from the SUBCATEGORY_TITLE extra.
     */
    private String subCategoryTitle;
    /**
     * Optional third title entry; onCreate calls isEmpty on it, so the CATEGORYRESULT_TITLE extra
     * must be present, even if empty.
     */
    private String categoryResultTitle;
    /**
     * subCategoryNid is sent as the "nid" parameter of every list request; categoryNid is compared
     * case-insensitively with each category id to preselect a bottom menu entry.
     */
    String subCategoryNid, categoryNid;
    /**
     * Index into tabs and tabPageNumbers; both hold two entries, so it must stay 0 or 1.
     */
    int currentTab;
    /**
     * One slot per category reported by AppsPlayUtil.getCategoryCount; a slot stays null when no
     * view exists for its id.
     */
    LinearLayout []categoryMenuViews;
    private int iconSizePx;
    private int paddingPx;
    /**
     * Shown only when the first page of the visible tab comes back with no rows.
     */
    LinearLayout emptyBackground;
    /**
     * Non-cancelable dialog shown while the preload list is requested; the preload-list response
     * dismisses it and sets it back to null.
     */
    ProgressDialog waitDialog;
    /**
     * Static, so savedPageState is shared by every instance of this activity; resetData reloads
     * only while it equals STATE_IDLE, and onCreate and each list response set it back to that
     * value.
     */
    private static int STATE_IDLE = 101;
    private static int savedPageState;

    private TitleBarView titleView;

//  current page number
    private int currentPage;
//  total pages
    private int totalPages;
    /**
     * Page number per tab; resetData puts the current tab's entry back to 1.
     */
    int [] tabPageNumbers = {1, 1};
//  content count
    int contentCount;

    /**
     * Reset to 0 by every resetData call.
     */
    int pageIndex;

    // 탭 인덱스
    private final int TAB_HOT_INDEX = 0;
    /**
     * Only indexes 0 and 1 are used to build tabs, so only two ResultListState entries exist.
     */
    private final int TAB_NEW_INDEX = 1;
    private final int TAB_THIRD_INDEX = 2;
    private final int TAB_FOURTH_INDEX = 3;
    private final int MENU_ZERO = 0;
    private final int MENU_ONE = 1;
    private final int MENU_TWO = 2;

    /**
     * Filled in onCreate with exactly two states, index 0 for the hot list and 1 for the new list;
     * every loop over tabs runs to index 2 exclusive.
     */
    ArrayList<ResultListState> tabs = new ArrayList<>();

    /**
     * True while the server reports more pages than the one just parsed; it drives the list's more
     * button.
     */
    private boolean hasMorePages = false;
    // 리스트뷰의 가장 아래에 도달했는가에 대한 여부
    boolean requestPending = false;
    // 탭 또는 리스트뷰가 처음으로 로딩되는가에 대한 여부
    boolean firstLoad = true;
    // 상단 메뉴의 이동 효과를 컨트롤 하는 객체

    HorizontalScroller bottomMenuManager = null;

    /**
     * moveLayout and bottomLayout are handed to HorizontalScroller together with menuHandler.
     */
    private LinearLayout moveLayout = null;
    LinearLayout bottomLayout = null;
    /**
     * Clicking it triggers VegaAppRefreshClickListener; its listener is attached only when at
     * least one category exists.
     */
    private LinearLayout homeLayout = null;
    LinearLayout progressLayout = null;
    /**
     * Login state captured at each response in onRequestPrepared; onRestart reloads when the
     * current state differs from it.
     */
    boolean lastLoginState = false;

    /**
     * Made visible once the first page of a list has rows; holds the install-all / stop button.
     */
    private LinearLayout preloadInstallLayout;
    Button preloadInstallButton;
    /**
     * Apps from the latest preload-list response that still need a download; cleared before each
     * response is parsed.
     */
    ArrayList preloadList = new ArrayList();

    /**
     * Response and timer handler; refreshPreloadState posts its delayed recount here.
     */
    public Handler activityHandler = new VegaAppResultHandler(this);
    private View.OnClickListener menuClickListener = new ResultTabClickListener(this);
    private OnTitleItemClickListener titleClickListener = new ResultTabChangeListener(this);
    private Handler menuHandler = new ResultHandler(this);
    private ListCallback listScrollListener = new CategoryVegaAppPageListener(this);
    /**
     * Receives the download, install, billing, wish and review broadcasts listed in onCreate.
     */
    BroadcastReceiver downloadReceiver = new VegaAppStatusReceiver(this);
    public ArrayList dialogContext = new ArrayList();

    public CategoryVegaAppResultActivity() {
    }

    // 커서가 있을 때만 결과 리스트용 어댑터를 만든다.
    static BaseCursorListAdapter createCursorAdapter(CategoryVegaAppResultActivity activity, Cursor cursor) {
        // Returns null for a null cursor, so callers must handle a missing adapter.
        return cursor != null ? new ResultListAdapter(activity, activity, cursor) : null;
    }

    static void showTab(CategoryVegaAppResultActivity activity, int tab) {
        activity.setTabVisibility(tab);
    }

    /**
     * Builds a single-part request for one page of a tab; firstId carries the tab so
     * parseContentList can route the response. Example: tab 1, page 3 sends cpage "3", rows "20",
     * free_flag "1" and firstId 1.
     */
    static void requestContentList(CategoryVegaAppResultActivity activity, int tab, int page) {
        // A pending load-more request (set by markRequestPending) skips the full-screen progress
        // layout; parseContentList clears the flag on each response.
        if (!activity.requestPending) {
            activity.progressLayout.setVisibility(View.VISIBLE);
        }
        // Any empty-list background from an earlier response is hidden before the new page
        // arrives.
        activity.emptyBackground.setVisibility(View.GONE);
        TransferRecord record = new TransferRecord();
        record.info.state = ApiEndpoint.API_CATEGORY_CONTENTLIST;
        record.info.handler = activity.getResponseHandler();
        String msg = "getHandler=" + activity.getResponseHandler().toString();
        Logger.traceCall();
        record.info.params.put("cpage", String.valueOf(page));
        record.info.params.put("rows", "20");
        record.info.params.put("free_flag", "" + tab);
        record.info.params.put("nid", activity.subCategoryNid);
        record.info.params.put("depth", "2");
        record.info.params.put("mno", MemberPrefs.getInstance().getMno());
        record.info.params.put("device_id", AppsPlayUtil.getDeviceId());
        record.info.firstId = tab;
        // When AppsPlayUtil reports that the two ids differ, the record is flagged done before
        // dispatch.
        if (!AppsPlayUtil.isVegaIdSameAsAppsPlayId()) {
            record.info.done = true;
        }
        PartList newList = new PartList();
        newList.addPart(record);
        RequestDirector.dispatch(newList);
        // Marks the state at currentTab, not at the tab argument, as loading.
        activity.tabs.get(activity.currentTab).loading = true;
    }

    // 진행 중, 시작, 대기 상태의 프리로드 다운로드를 모두 멈춘 뒤 목록을 새로 고친다.
    static void stopPreloadDownloads(CategoryVegaAppResultActivity activity, Context context) {
        if (BaseActivity.preloadInstalling) {
            DownloadQueue queue = new DownloadQueue(context);
            ArrayList progressList = queue.getAllByStatus(DownloadStatus.DOWNLOAD_PROGRESS);
            if (progressList != null && progressList.size() > 0) {
                String msg = "CategoryVegaAppResultActivity, checkOtherPreloadDownload, preogress : " + progressList.size();
                Logger.traceCall();
                // Only entries in progress also get a DOWNLOAD_PAUSE broadcast keyed by the part
                // list key, so receivers can update those rows.
                for (int i = 0; i < progressList.size(); i++) {
                    PartList partRange = (PartList) progressList.get(i);
                    TransferRecord record = (TransferRecord) partRange.get(0);
                    ContentItem item = (ContentItem) record.info.result;
                    if (item.isDataLoaded()) {
                        DownloadService.cancel(item.getContentId());
                        queue.delete(partRange);
                        NetworkHelper.sendDownloadBroadcast(partRange.key, record, DownloadStatus.DOWNLOAD_PAUSE, null);
                    }
                }
            }
            ArrayList startList = queue.getAllByStatus(DownloadStatus.DOWNLOAD_START);
            if (startList != null && startList.size() > 0) {
                String msg = "CategoryVegaAppResultActivity, checkOtherPreloadDownload, start : " + startList.size();
                Logger.traceCall();
                for (int i = 0; i < startList.size(); i++) {
                    PartList partRange = (PartList) startList.get(i);
                    TransferRecord record = (TransferRecord) partRange.get(0);
                    ContentItem item = (ContentItem) record.info.result;
                    if (item.isDataLoaded()) {
                        DownloadService.cancel(item.getContentId());
                        queue.delete(partRange);
                    }
                }
            }
            ArrayList waitList = queue.getAllByStatus(DownloadStatus.DOWNLOAD_WAIT);
            if (waitList != null && waitList.size() > 0) {
                String msg = "CategoryVegaAppResultActivity, checkOtherPreloadDownload, wait : " + waitList.size();
                Logger.traceCall();
                for (int i = 0; i < waitList.size(); i++) {
                    PartList partRange = (PartList) waitList.get(i);
                    TransferRecord record = (TransferRecord) partRange.get(0);
                    ContentItem item = (ContentItem) record.info.result;
                    if (item.isDataLoaded()) {
                        DownloadService.cancel(item.getContentId());
                        queue.delete(partRange);
                    }
                }
            }
        }
        // The flag and the button are reset even when no batch was running, and resetData then
        // reloads the current tab.
        BaseActivity.preloadInstalling = false;
        activity.preloadInstallButton.setBackgroundResource(R.drawable.list_btl_selector);
        activity.preloadInstallButton.setText(activity.getApplicationContext().getResources().getString(R.string.vegaapp_install_preload_app_all));
        activity.preloadInstallButton.setTextColor(activity.getApplicationContext().getResources().getColor(R.color.list_btl_text_color_selector));
        activity.resetData();
    }

    /**
     * Binds a tab's list to the adapter and a click listener that knows the tab index; any
     * exception, such as a null adapter failing at notifyDataSetChanged after the listener was
     * set, is only logged.
     */
    static void attachAdapter(CategoryVegaAppResultActivity activity, BaseCursorListAdapter adapter, int tab) {
        try {
            activity.tabs.get(tab).listView.setAdapter(adapter);
            activity.tabs.get(tab).listView.setOnItemClickListener(new VegaAppItemClickListener(activity, tab));
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.toString();
            Logger.traceCall();
        }
    }

    static void updateListAction(CategoryVegaAppResultActivity activity, String tag, String action, int percent) {
        // Progress update only: percent is kept and both flags are passed as null, so existing
        // flags in the bundle stay.
        activity.requestListAction(tag, action, percent, null, null);
    }

    static void updateListFlags(CategoryVegaAppResultActivity activity, String tag, String action, String ownerFlag, String wishFlag) {
        // Flag update only: percent is written as 0 and non-null flags overwrite the stored ones.
        activity.requestListAction(tag, action, 0, ownerFlag, wishFlag);
    }

    static void startPreloadDownloads(CategoryVegaAppResultActivity activity, ArrayList contentList) {
        activity.requestPreloadDownloads(contentList);
    }

    static void clearTab(CategoryVegaAppResultActivity activity, int tab) {
        activity.releaseTab(tab);
    }

    static void refreshPreloadState(final CategoryVegaAppResultActivity activity, final Context context) {
        // Waits 600 ms on activityHandler before recounting, so the queue reflects the broadcast
        // that triggered the call.
        activity.activityHandler.postDelayed(() -> activity.waitForPreloadDownloads(context), 600);
    }

    static boolean markRequestPending(CategoryVegaAppResultActivity activity) {
        // Always returns true, which lets callers use it directly as a handled result.
        activity.requestPending = true;
        return true;
    }

    static void requestPreloadList(CategoryVegaAppResultActivity activity) {
        // The dialog cannot be cancelled by the user; only the API_VEGAAPP_GET_PRELOAD_LIST branch
        // of onRequestPrepared dismisses it.
        activity.waitDialog = new ProgressDialog(activity);
        activity.waitDialog.setMessage(activity.getResources().getString(R.string.vegaapp_install_wait));
        activity.waitDialog.setCancelable(false);
        activity.waitDialog.show();
        TransferRecord record = new TransferRecord();
        record.info.state = ApiEndpoint.API_VEGAAPP_GET_PRELOAD_LIST;
        record.info.handler = activity.getResponseHandler();
        record.info.params.put("mno", MemberPrefs.getInstance().getMno());
        PartList newList = new PartList();
        newList.addPart(record);
        RequestDirector.dispatch(newList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // activityId is assigned before super.onCreate runs.
        activityId = 3;

        super.onCreate(savedInstanceState);
        // Index 0 gets the hot-list database; any other index falls to the default branch and gets
        // the new-list database.
        for (int idx = 0; idx < 2; idx++) {
            ResultListState state = new ResultListState(this);
            switch(idx)
            {
                case TAB_HOT_INDEX:
                    state.adapter = new ContentDatabase(ScreenId.CATEGORY_RESULT_CATEGORYHOT);
                    break;
                case TAB_NEW_INDEX:
                default:
                    state.adapter = new ContentDatabase(ScreenId.CATEGORY_RESULT_CATEGORYNEW);
                    break;
            }
            tabs.add(state);
        }
        // Callbacks are attached in a second loop, after both states exist, each bound to its tab
        // index.
        for (int idx = 0; idx < 2; idx++) {
            final VegaAppQueryCallback myCallback = new VegaAppQueryCallback(this, idx);
            tabs.get(idx).adapter.setListener(myCallback);
        }
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.category_vegaapp_resultactivity_main);

        final IntentFilter mFilter = new IntentFilter();
        // Actions are the toString names of the download statuses, so senders must broadcast with
        // the same names.
        mFilter.addAction(DownloadStatus.DOWNLOAD_WAIT.toString());
        mFilter.addAction(DownloadStatus.DOWNLOAD_START.toString());
        mFilter.addAction(DownloadStatus.DOWNLOAD_PROGRESS.toString());
        mFilter.addAction(DownloadStatus.DOWNLOAD_VERIFY.toString());
        mFilter.addAction(DownloadStatus.DOWNLOAD_ERROR.toString());
        mFilter.addAction(DownloadStatus.DOWNLOAD_PAUSE.toString());
        mFilter.addAction(DownloadStatus.DOWNLOAD_CANCEL.toString());
        mFilter.addAction(DownloadStatus.INSTALL_COMPLETE.toString());
        mFilter.addAction(DownloadStatus.INSTALL_START.toString());
        mFilter.addAction(DownloadStatus.INSTALL_ERROR.toString());
        // billing 인 경우 billing complete 호출되도록
        mFilter.addAction("com.almero.app.appsplay.billingcomplete");
        mFilter.addAction("com.almero.app.appsplay.br_wish_change");
        mFilter.addAction("com.almero.app.appsplay.br_user_review_change");
        // Matched by unregisterReceiver at the end of onDestroy.
        registerReceiver(downloadReceiver, mFilter);

        Intent intent = getIntent();
        subCategoryTitle = intent.getStringExtra("SUBCATEGORY_TITLE");
        categoryResultTitle = intent.getStringExtra("CATEGORYRESULT_TITLE");
        subCategoryNid = intent.getStringExtra("SUBCATEGORY_NID");
        categoryNid = intent.getStringExtra("CATEGORY_NID");
        currentTab = TAB_HOT_INDEX;

        iconSizePx = DisplayUtils.dpToPx(this, 45.0F);
        paddingPx = DisplayUtils.dpToPx(this, 15.0F);
        // Resets the shared static state so the resetData call at the end of onCreate is not
        // skipped by an earlier instance's value.
        savedPageState = STATE_IDLE;

        progressLayout = (LinearLayout) findViewById(R.id.main_progress_layout);
        emptyBackground = (LinearLayout) findViewById(R.id.emptyBg);
        tabs.get(TAB_HOT_INDEX).listView = (ExList) findViewById(R.id.categoryresultList0);
        tabs.get(TAB_NEW_INDEX).listView = (ExList) findViewById(R.id.categoryresultList1);
        preloadInstallLayout = (LinearLayout) findViewById(R.id.vegaapp_prealod_install_all_layout);
        preloadInstallButton = (Button) findViewById(R.id.vegaapp_prealod_install_all);
        preloadInstallButton.setOnClickListener(new VegaAppActionClickListener(this));
        // Title entries in order: the category menu label, the subcategory title, and the result
        // title only when non-empty.
        ArrayList titles = new ArrayList();
        titles.add(getResources().getString(R.string.main_menu_category));
        titles.add(subCategoryTitle);
        if (!categoryResultTitle.isEmpty()) titles.add(categoryResultTitle);
        titleView = new TitleBarView(this, titles, titleClickListener, 0);
        LinearLayout ll = (LinearLayout) findViewById(R.id.toptitle_view);
        ll.addView(titleView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        String msg = "m_sCategoryNidText = " + subCategoryNid;
        Logger.traceCall();

        currentTab = TAB_HOT_INDEX;
        // Shows the hot list and hides the new list before any data arrives.
        setTabVisibility(currentTab);

        this.moveLayout = (LinearLayout) this.findViewById(R.id.moveLinearLayout);
        this.bottomLayout = (LinearLayout) this.findViewById(R.id.bottomLinearLayout);
        this.homeLayout = (LinearLayout) this.findViewById(R.id.categoryHome);

        // Stopped first thing in onDestroy.
        bottomMenuManager = new HorizontalScroller(this.menuHandler, this.moveLayout,
                this.bottomLayout);
        // Needs homeLayout, assigned just above, and categoryNid from the intent; a missing
        // CATEGORY_NID extra throws during the comparison.
        setupCategoryMenu();
        Logger.traceCall();
        // Starts the first load of the hot tab.
        resetData();
    }

    @Override
    protected void onRestart() {
        Logger.traceCall();
        // Reloads when the login state changed since the last response, or when the two ids
        // differ, checked on every restart.
        if( (AppsPlayUtil.isLoggedIn() != lastLoginState) || !AppsPlayUtil.isVegaIdSameAsAppsPlayId() ) {
            resetData();
        }
        super.onRestart();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cursors are closed before the databases, and bundles are cleared for both tabs even when
        // a tab has no database.
        bottomMenuManager.stop();
        for (int i = TAB_HOT_INDEX; i < 2; i++) {
            if( tabs.get(i) != null && tabs.get(i).cursorAdapter != null){
                tabs.get(i).cursorAdapter.getCursor().close();
            }
        }

        for (int i = TAB_HOT_INDEX; i < 2; i++) {
            if ((tabs.get(i) != null) && (tabs.get(i).adapter != null))
            {
                tabs.get(i).adapter.close();
            }
            releaseTab(i);
        }
        Logger.traceCall();
        super.onDestroy();
        // Unregistering runs after super.onDestroy; a failure, such as a receiver that is not
        // registered, is logged and ignored.
        try {
            if (null != downloadReceiver) {
                unregisterReceiver(downloadReceiver);
            }
        } catch (Exception e) {
            e.getMessage();
            Logger.traceEntry();
        }
    }

    @Override
    protected void onActivityResult(final int reqCode, final int resCode, final Intent data) {
        // Only RESULT_OK with NEED_REFRESH set reloads; reqCode is ignored, and a RESULT_OK with
        // null data would throw here.
        switch (resCode) {
            case Activity.RESULT_OK:
                if (data.getBooleanExtra("NEED_REFRESH", false)) {
                    resetData();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch(keyCode)
        {
            case KeyEvent.KEYCODE_BACK: //Back
                // A back key whose press was cancelled is ignored; otherwise goBack decides how
                // far to close.
                if((event.getFlags() & KeyEvent.FLAG_CANCELED) == 0) {
                    goBack();
                }
                break;
        }
        // Always returns false, so the base key handling also sees the event.
        return false;
    }

    final void resetData() {
        // 앱데이터를 초기화 하고, 다시 다운로드를 시작한다.
        pageIndex = 0;
        // Skipped unless the shared page state is idle; only the current tab is reset, the other
        // keeps its pages.
        if (savedPageState == STATE_IDLE) {
            tabPageNumbers[currentTab] = 1;
            String msg = "=====================resetData="+currentTab;
            Logger.traceCall();
            switch(currentTab) {
                case TAB_HOT_INDEX:
                case TAB_NEW_INDEX:
                    setTabVisibility(currentTab);
                    // Starts the tab's database action at position 0; the page request that
                    // follows comes from outside this method.
                    tabs.get(currentTab).adapter.startDefaultAction(0);
                    break;
                default:
                    break;
            }
        }
    }

    // 요청받은 컨텐츠 리스트를 추출한다.
    private void parseContentList(TransferRecord msg) {
        // Cleared on every response, so the next requestContentList shows the progress layout
        // unless markRequestPending runs first.
        requestPending = false;
        // The parsed response body is carried in msg.stats.error.
        JSONObject data = (JSONObject) msg.stats.error;
        ContentItem2 contentItem = new ContentItem2();

        try {
            JSONArray jsonContentList;
            try {
                jsonContentList = data.getJSONArray("contents_list");
            } catch (JSONException e) {
                // A response without contents_list is handled as an empty page.
                jsonContentList = new JSONArray();
                e.printStackTrace();
            }
            contentCount = jsonContentList.length();
            // tpage and cpage must arrive as JSON strings; a number fails the cast and the outer
            // catch only logs it.
            totalPages = Integer.parseInt((String) data.get("tpage"));
            currentPage = Integer.parseInt((String) data.get("cpage"));
            // Keeps the page count consistent: tpage "2" with cpage "3" gives totalPages 3, so
            // hasMorePages becomes false.
            if(totalPages < currentPage) totalPages = currentPage;

            // Only an empty first page ends here; an empty later page goes on and updates the more
            // button.
            if(contentCount == 0 && currentPage == 1) {
                progressLayout.setVisibility(View.GONE);
                // The empty background appears only if the response belongs to the visible tab,
                // but the loading flag is cleared for the response's tab either way.
                if (msg.info.firstId == currentTab) {
                    emptyBackground.setVisibility(View.VISIBLE);
                }
                tabs.get(msg.info.firstId).loading = false;
                return;
            }

            int dstTab = msg.info.firstId;

            if (currentPage == 1 && contentCount > 0) {
                preloadInstallLayout.setVisibility(View.VISIBLE);
                // On the first page, the button state is rebuilt from the download queue: one or
                // more marked downloads means a batch is still running, so it shows the stop
                // label.
                if(getPreloadInstallCount(getApplicationContext()) > 0) {
                    BaseActivity.preloadInstalling = true;
                    preloadInstallButton.setText(getApplicationContext().getResources().getString(R.string.vegaapp_preload_app_stop_downloading));
                    preloadInstallButton.setBackgroundResource(R.drawable.list_btl_selector2);
                    preloadInstallButton.setTextColor(getApplicationContext().getResources().getColor(R.color.list_btl_text_color_selector2));
                } else {
                    BaseActivity.preloadInstalling = false;
                    preloadInstallButton.setText(getApplicationContext().getResources().getString(R.string.vegaapp_install_preload_app_all));
                    preloadInstallButton.setBackgroundResource(R.drawable.list_btl_selector);
                    preloadInstallButton.setTextColor(getApplicationContext().getResources().getColor(R.color.list_btl_text_color_selector));
                }
            }

            // Example: tpage 5 and cpage 2 give true; tpage 5 and cpage 5 give false.
            hasMorePages = (totalPages == currentPage) ? false : true;
            tabs.get(dstTab).listView.setShowMoreButton(hasMorePages, false);
            tabs.get(dstTab).listView.setLoadMoreListener(listScrollListener);

            ArrayList imageArray = new ArrayList();
            // Image requests are keyed by row position i; a row without image_icon is logged and
            // skipped.
            for (int i = 0; i < contentCount; i++) {
                try {
                    JSONObject row = jsonContentList.getJSONObject(i);
                    contentItem = new ContentItem2();
                    contentItem.setThumbnailUrl(row.getString("image_icon"));
                    imageArray.add(new IdNamePair(i, row.getString("image_icon")));
                } catch (Exception e) {e.printStackTrace();}
            }
            // Icon responses come back as API_REQUEST_IMAGE, which refreshes the current tab's
            // cursor adapter.
            RequestDirector.submitImageRequests(imageArray, getResponseHandler());

        // 데이터 설정
            ArrayList itemList;
            try {
                itemList = AppsPlayUtil.parseItemList(jsonContentList);
                for (int i = 0; i < itemList.size(); i++) {
                    ContentItem2 item2 = (ContentItem2) itemList.get(i);
                    // Installed state is checked only for rows with a non-empty package name.
                    if (item2.getPackageName() != null && !item2.getPackageName().isEmpty()) {
                        item2.setCheck(NetworkHelper.isPackageInstalled(item2.getPackageName()));
                    }
                    item2.setSupportWish(true);
                    DownloadStatus dlState = RequestDirector.getDownloadState(item2.getContentId());
                    // Items with no known download state get UNKNOWN, so every item carries a
                    // status.
                    if (dlState != null) {
                        ((ContentItem2) itemList.get(i)).setDownloadStatus(dlState);
                    } else {
                        ((ContentItem2) itemList.get(i)).setDownloadStatus(DownloadStatus.UNKNOWN);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure returns before insertion, so no partial page is added.
                return;
            }
            tabs.get(dstTab).adapter.insertListAsync(0, itemList);
        } catch (Exception e) {
            e.toString();
            Logger.traceCall();
        }
    }

    private void setTabVisibility(final int idx) {

        // Any index other than 0 or 1 hides both lists.
        tabs.get(TAB_HOT_INDEX).listView.setVisibility(idx == TAB_HOT_INDEX ? View.VISIBLE : View.GONE);
        tabs.get(TAB_NEW_INDEX).listView.setVisibility(idx == TAB_NEW_INDEX ? View.VISIBLE : View.GONE);
    }
    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        // Returns false so the touch is not consumed.
        return false;
    }

    @Override
    protected final void onRequestPrepared(final TransferRecord msg) {
        // Refreshed on every response, whatever the API, for the onRestart comparison.
        lastLoginState = AppsPlayUtil.isLoggedIn();

        switch ((ApiEndpoint) msg.info.state) {
            case API_REQUEST_IMAGE:
                // 이미지 다운로드가 완료되었을 경우 리스트 뷰를 갱신
                if( tabs.get(currentTab).cursorAdapter != null){
                    tabs.get(currentTab).cursorAdapter.notifyDataSetChanged();
                }
                break;
            case API_CONTENTS_WISH_ADD:
                try {
                    String msgStr = "C" + msg.info.firstId;
                } catch (Exception e) { e.printStackTrace();}
                ToastType.showToast(ToastType.DEFAULT_TYPE, 0, getString(R.string.detailcommonview_wish_ok));
                break;
            case API_CONTENTS_WISH_DEL:
                try {
                    String msgStr = "C" + msg.info.firstId;
                } catch (Exception e) { e.printStackTrace();}
                ToastType.showToast(ToastType.DEFAULT_TYPE, 0, getString(R.string.detailcommonview_wish_del));
                break;
            case API_CATEGORY_CONTENTLIST: {
                parseContentList(msg);
                // Set after parsing so a later resetData is allowed to reload.
                savedPageState = STATE_IDLE;
                break;

                }
            case API_VEGAAPP_GET_PRELOAD_LIST: {
                // Dismissed before parsing, so the dialog closes even when the JSON fails.
                if(waitDialog != null) {
                    waitDialog.dismiss();
                    waitDialog = null;
                }
                JSONObject data = (JSONObject) msg.stats.error;
                JSONArray preloadArray = new JSONArray();
                preloadList.clear();
                try {
                    preloadArray = data.getJSONArray("preload_list");

                    for(int i = 0; i < preloadArray.length(); i++) {
                        JSONObject row = preloadArray.getJSONObject(i);
                        String packageName = row.getString("package_name");
                        String version_code = row.getString("version_code");
                        boolean needDL = true;
                        // An app is skipped only when owner_yn is "Y", it is installed, and its
                        // installed version code is at least version_code. Example: installed 12
                        // with target 10 is skipped; installed 9 is queued.
                        if(row.getString("owner_yn").equals("Y")) {
                            if(NetworkHelper.isPackageInstalled(packageName)) {
                                int packageVersion = NetworkHelper.getPackageVersionCode(packageName);
                                int targetVersion = Integer.parseInt(version_code);
                                if(packageVersion >= targetVersion) {
                                    needDL = false;
                                }
                            }
                        }
                        if(needDL) {
                            // preloadList is cleared when the response arrives, so it holds only
                            // this response's entries.
                            preloadList.add(AppsPlayUtil.parseItem(row));
                        }
                    }
                    // An empty server list gets the no-item toast; a list whose every app was
                    // skipped gets the all-installed toast instead.
                    if(preloadArray.length() <= 0) {
                        Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.vegaapp_preaload_no_item), Toast.LENGTH_SHORT).show();
                    } else {
                        if(preloadList.size() > 0) {
                            // On a mobile connection the user must confirm first, and
                            // VegaAppDialogOkListener handles the yes answer; otherwise downloads
                            // start at once.
                            if(AppsPlayUtil.isMobileConnected()) {
                                ArrayList context = dialogList;
                                final ConfirmDialog dialog = new ConfirmDialog(this, context);
                                String message = getApplicationContext().getString(R.string.mobile_network_download_msg);
                                String btn1String = getApplicationContext().getString(R.string.common_yes);
                                String btn2String = getApplicationContext().getString(R.string.common_no);
                                String title = getApplicationContext().getString(R.string.error_title_noti);

                                dialog.setCancelable(false);
                                dialog.setTitle(title);
                                dialog.setMessage(message);
                                dialog.setPositiveButton(btn1String, new VegaAppDialogOkListener(this));
                                dialog.setNegativeButton(btn2String, new DismissDialogListener(this));
                                dialog.showDialog();
                            } else {
                                requestPreloadDownloads(preloadList);
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.vegaapp_preaload_all_installed), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {e.printStackTrace();}
                break;
            }
            default:
                break;
        }
    }

    /**
     * Builds the bottom menu from AppConfig.CategoryList; view ids are computed as
     * linearLayout_menu_00 plus the index, so those ids must be consecutive in the same order as
     * the list.
     */
    private void setupCategoryMenu() {
        int categoryCount = AppsPlayUtil.getCategoryCount();
        // With no categories nothing is shown and homeLayout gets no click listener.
        if (categoryCount > 0) {
            categoryMenuViews = new LinearLayout[categoryCount];
            homeLayout.setOnClickListener(new VegaAppRefreshClickListener(this));

            for (int i = 0; i < categoryCount; i++) {
                categoryMenuViews[i] = (LinearLayout) findViewById(R.id.linearLayout_menu_00 + i);
                if (categoryMenuViews[i] != null) {
                    categoryMenuViews[i].setVisibility(View.VISIBLE);
                    categoryMenuViews[i].setOnClickListener(menuClickListener);
                    ((ImageView)categoryMenuViews[i].findViewById(R.id.iconImageView)).setImageResource(((CategoryItem) AppConfig.CategoryList.get(i)).getSelectedIconRes());
                    ImageView nameImageView = (ImageView)categoryMenuViews[i].findViewById(R.id.nameImageView);
                    ImageView nameHorizonImageView = (ImageView)categoryMenuViews[i].findViewById(R.id.nameHorizonImageView);
                    ((TextView)categoryMenuViews[i].findViewById(R.id.nameTextView)).setText(getResources().getString(((CategoryItem) AppConfig.CategoryList.get(i)).getNameRes()));

                    // Two fixed category ids show an extra name image, one vertical and one
                    // horizontal; others show only the text name.
                    if (((CategoryItem) AppConfig.CategoryList.get(i)).getCategoryId().equals("70000000")) {
                        nameImageView.setVisibility(View.VISIBLE);
                    } else if (((CategoryItem) AppConfig.CategoryList.get(i)).getCategoryId().equals("80000000")) {
                        nameHorizonImageView.setVisibility(View.VISIBLE);
                    }
                    // The entry whose id matches categoryNid, ignoring case, is drawn as selected.
                    if(categoryNid.equalsIgnoreCase(((CategoryItem) AppConfig.CategoryList.get(i)).getCategoryId())) {
                        categoryMenuViews[i].setSelected(true);
                    }
                }
            }
        }
    }
    @Override
    public final void onErrorWithRequest(final Exception e,
            final TransferRecord msg) {
        // The progress layout is hidden for every failure, including the ones that keep the screen
        // open.
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
        // Image requests, wish add or delete, and UploadException failures keep the screen open;
        // any other failure closes it through goBack.
        if ((msg.info.state != ApiEndpoint.API_REQUEST_IMAGE) && !(e instanceof UploadException)
           && msg.info.state != ApiEndpoint.API_CONTENTS_WISH_ADD
           && msg.info.state != ApiEndpoint.API_CONTENTS_WISH_DEL) {
                 if (msg.info.state != ApiEndpoint.API_CONTENTS_WISH_ADD &&
                         msg.info.state != ApiEndpoint.API_CONTENTS_WISH_DEL ||
                         !(e instanceof UploadException)) {
                     goBack();
                 }
        }
    }
    @Override
    public final void onErrorRetry(final Exception e, final int errorCode) {
    }

    @Override
    public final void onRequestResult(final int errorCode,
            final TransferRecord msg) {
        // A result code ends the screen unless the request was a wish change or an image download.
        if(msg.info.state != ApiEndpoint.API_CONTENTS_WISH_ADD &&
                msg.info.state != ApiEndpoint.API_CONTENTS_WISH_DEL &&
                 msg.info.state != ApiEndpoint.API_REQUEST_IMAGE) {
            goBack();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Cleared first so the five items are not added again each time the menu is built.
        menu.clear();

        MenuItem item = menu.findItem(-12345);
        // Items get ids 0 to 4 in add order, and the icons below are set by the same positions.
        item = menu.add(0, 0, 0, getString(R.string.option_menu_my_page));
        item = menu.add(0, 1, 1, getString(R.string.option_menu_wish));
        item = menu.add(0, 2, 2, getString(R.string.option_menu_gift));
        item = menu.add(0, 3, 3, getString(R.string.option_menu_search));
        item = menu.add(0, 4, 4, getString(R.string.option_menu_setting));

        item = menu.getItem(0);
        item.setIcon(R.drawable.dialogicon_03mypage);
        item = menu.getItem(1);
        item.setIcon(R.drawable.dialogicon_07wish);
        item = menu.getItem(2);
        item.setIcon(R.drawable.dialogicon_04gift);
        item = menu.getItem(3);
        item.setIcon(R.drawable.dialogicon_06smartfinder);
        item = menu.getItem(4);
        item.setIcon(R.drawable.dialogicon_05setting);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Writes a list-row action into the bundle stored under tag in both tabs' cursor adapters;
     * null tag or action does nothing.
     */
    final void requestListAction(String tag, final String action, final int percent, final String ownerFlag,  final String wishFlag) {
        if ((tag == null) || (action == null)) {
            return;
        }

        for (int idx = TAB_HOT_INDEX; idx < 2; idx++) {
            // Reuses the tab's existing bundle for the tag, so values not written here are kept.
            Bundle bd = getListBundle(idx, tag);
            if (bd == null) {
                bd = new Bundle();
            }
            bd.putString("BUNDLE_KEY_LIST_ACTION", action);
            bd.putInt("BUNDLE_KEY_LIST_PERCENT", percent);
            if (ownerFlag != null) {
                bd.putString("BUNDLE_KEY_LIST_OWNERFLAG", ownerFlag);
            }

            if (wishFlag != null) {
                bd.putString("BUNDLE_KEY_LIST_WISHFLAG", wishFlag);
            }
            // A tab without a cursor adapter throws here; the error is logged and the loop goes on
            // to the next tab.
            try {
                tabs.get(idx).cursorAdapter.putBundle(tag, bd);
            } catch (Exception e) {
                e.toString();
                Logger.traceCall();
            }
        }
    }

    /**
     * Returns null when the tab has no bundle for the id or no cursor adapter.
     */
    private Bundle getListBundle(final int tab, final String id) {
        Bundle bd = null;
        try {
            bd = tabs.get(tab).cursorAdapter.getBundle(id);
        } catch (Exception e) {
            e.toString();
            Logger.traceCall();
            e.getMessage();
            Logger.traceMark();
        }
        return bd;
    }
    /**
     * 해당 페이지를 나갈때 해당페이지에서 필요했던 Bundle을 지운다.
     * @param index
     */
    private void releaseTab(final int index) {
        // Tabs without a cursor adapter have no bundles to clear.
        if (tabs.get(index) != null) {
            if(tabs.get(index).cursorAdapter != null)
                tabs.get(index).cursorAdapter.clearBundles();
        }
    }
    final void goBack() {
        // Entry types 1 to 10, except 6, close the whole activity stack; any other value, such as
        // 0 or 6, finishes only this screen.
        if(AppConfig.entryType > 0 && AppConfig.entryType < 11 && AppConfig.entryType != 6) {
            ActivityStackManager.getInstance().finishAllActivities();
        }
        else {
            finish();
        }
    }

    protected final void showPreloadInstallDialog() {
        // Cancelable single-button dialog; the OK action is handled by
        // VegaAppDialogConfirmListener.
        ConfirmDialog dialog = new ConfirmDialog(this, dialogList);
        dialog.setCancelable(true);
        String message = getApplicationContext().getResources().getString(R.string.vegaapp_install_preload_app_msg);
        String title = getApplicationContext().getResources().getString(R.string.error_title_noti);
        dialog.setTitle(title);
        dialog.setMessage(message);
        final String btn1String = getApplicationContext().getString(R.string.common_button_ok);
        dialog.setPositiveButton(btn1String, new VegaAppDialogConfirmListener(this));
        dialog.showDialog();
    }
    /**
     * Switches the button to its stop state, sets the shared flag, then dispatches one cancellable
     * single-part download per item.
     */
    private void requestPreloadDownloads(ArrayList contentList) {
        final ArrayList downLoadList = contentList;
        preloadInstallButton.setBackgroundResource(R.drawable.list_btl_selector2);
        preloadInstallButton.setText(getApplicationContext().getResources().getString(R.string.vegaapp_preload_app_stop_downloading));
        preloadInstallButton.setTextColor(getApplicationContext().getResources().getColor(R.color.list_btl_text_color_selector2));
        BaseActivity.preloadInstalling = true;
        for (int idx = 0; idx < downLoadList.size(); idx++) {
            final int index = idx;
            String msg = "CategoryVegaAppResult, requestDownload() package : " + ((ContentItem2)downLoadList.get(index)).getPackageName();
            Logger.traceCall();
            TransferRecord record = new TransferRecord();
            record.info.state = ApiEndpoint.API_VEGAAPP_AUTO_DOWNLOAD;
            record.info.params.put("cid", ((ContentItem2)downLoadList.get(index)).getContentId());
            record.info.params.put("device_id", AppsPlayUtil.getDeviceId());
            record.info.params.put("mno", MemberPrefs.getInstance().getMno());
            record.info.handler = getResponseHandler();
            ((ContentItem2)downLoadList.get(index)).markDataLoaded();
            record.info.result = downLoadList.get(index);
            PartList newList = new PartList();
            newList.addPart(record);
            newList.singlePart = true;
            newList.cancellable = true;
            // The content id keys the part list, which is also the key stopPreloadDownloads uses
            // in its pause broadcast.
            newList.key = ((ContentItem2)downLoadList.get(index)).getContentId();
            RequestDirector.dispatch(newList);
        }
    }
    /**
     * Counts marked entries in the queue's progress, start and wait lists; entries in other states
     * are not counted. Example: two marked in progress and one unmarked waiting give 2.
     */
    private static int getPreloadInstallCount(Context context) {
        int count = 0;
        DownloadQueue queue = new DownloadQueue(context);
        ArrayList progressList = queue.getAllByStatus(DownloadStatus.DOWNLOAD_PROGRESS);
        if(progressList != null && progressList.size() > 0) {
            String msg = "CategoryVegaAppResultActivity, getPreloadInstallCount, preogress : " + progressList.size();
            Logger.traceCall();
            for(int i = 0; i < progressList.size(); i++) {
                PartList partRange = (PartList) progressList.get(i);
                TransferRecord record = (TransferRecord) partRange.get(0);
                ContentItem item = (ContentItem) record.info.result;
                if(item.isDataLoaded()) {
                    count++;
                }
            }
        }
        ArrayList startList = queue.getAllByStatus(DownloadStatus.DOWNLOAD_START);
        if(startList != null && startList.size() > 0) {
            String msg = "CategoryVegaAppResultActivity, getPreloadInstallCount, start : " + startList.size();
            Logger.traceCall();
            for(int i = 0; i < startList.size(); i++) {
                PartList partRange = (PartList) startList.get(i);
                TransferRecord record = (TransferRecord) partRange.get(0);
                ContentItem item = (ContentItem) record.info.result;
                if(item.isDataLoaded()) {
                    count++;
                }
            }
        }
        ArrayList waitList = queue.getAllByStatus(DownloadStatus.DOWNLOAD_WAIT);
        if(waitList != null && waitList.size() > 0) {
            String msg = "CategoryVegaAppResultActivity, getPreloadInstallCount, wait : " + waitList.size();
            Logger.traceCall();
            for(int i = 0; i < waitList.size(); i++) {
                PartList partRange = (PartList) waitList.get(i);
                TransferRecord record = (TransferRecord) partRange.get(0);
                ContentItem item = (ContentItem) record.info.result;
                if(item.isDataLoaded()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Recounts the batch downloads, 600 ms after a status broadcast. The button returns to
     * "install all" only when none remain. Being synchronized, overlapping calls on this activity
     * run one after another.
     */
    private synchronized void waitForPreloadDownloads(Context context) {
        // Does nothing unless a batch is marked as running.
        if(BaseActivity.preloadInstalling) {
            int downloadCount = getPreloadInstallCount(context);
            String msg = "CategoryVegaResultActivity, download count : " + downloadCount;
            Logger.traceCall();
            // The button returns to its install-all colours and text only when no marked download
            // remains queued.
            if(downloadCount <= 0) {
                    BaseActivity.preloadInstalling= false;
                    preloadInstallButton.setBackgroundResource(R.drawable.list_btl_selector);
                    preloadInstallButton.setText(getApplicationContext().getResources().getString(R.string.vegaapp_install_preload_app_all));
                    preloadInstallButton.setTextColor(getApplicationContext().getResources().getColor(R.color.list_btl_text_color_selector));
            }
        }
    }
}
