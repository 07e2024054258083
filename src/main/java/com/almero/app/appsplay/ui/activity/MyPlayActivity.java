/*
 * Shows the member's purchase history (tab 0) and the installed apps that have a newer version
 * (tab 1) on a two-tab screen. Each tab has an ExList, a cursor adapter and a ContentDatabase
 * loader, kept in two-slot arrays indexed by tab. requestTabData sends a network request tagged
 * with the tab index. onRequestPrepared reads the page numbers and passes the JSON list to
 * parseTabData, which adds install and download state to each item, stores the items through the
 * tab's loader and asks for thumbnails in one batch. onResume reloads both tabs whenever a refresh
 * is flagged or the login state has changed.
 */
package com.almero.app.appsplay.ui.activity;

import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.UploadException;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.comp.TabIndicator;
import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.content.LoadCallback;
import com.almero.app.appsplay.ui.content.ScreenId;
import com.almero.app.appsplay.ui.list.AlphabetCursorAdapter;
import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;
import com.almero.app.appsplay.ui.list.ExList;
import com.almero.app.appsplay.ui.list.ListCallback;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.DesignHomeLauncher;
import com.almero.app.appsplay.util.MemberPrefs;
import com.almero.app.appsplay.util.ToastType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyPlayActivity extends BaseActivity implements TabHost.OnTabChangeListener {
    private final String pushAction = "almero.c2dm.intent.action.C2DM_PUSH_RECEIVED";
    /**
     * String resources used both as the tab labels and as the tab tags; onTabChanged matches the
     * tag it receives against these strings, so the array order fixes which tab is index 0 and
     * which is index 1.
     */
    private final int[] tabLabelIds = {R.string.myplay_buy_history, R.string.common_button_update};
    private final int initialTab = 0;
    private final int historyTabIndex = 1;
    /**
     * Index of the tab on screen. setLoadingShown, updateItemState, image responses and the
     * options menu all act only on this tab.
     */
    int currentTab = 0;
    private final int tabIndexOne = 1;
    private final int tabIndexTwo = 2;
    /**
     * Action codes handed to the ContentDatabase loaders: 10 and 11 start the index tasks for
     * history and update, 20 is the default action used when the history sort changes, and 22 is
     * the reload run from onResume.
     */
    private final int historyIndexAction = 10;
    private final int updateIndexAction = 11;
    private final int errorAction = 12;
    private final int defaultAction = 20;
    private final int refreshAction = 21;
    private final int reloadAction = 22;
    private final String tabBundleKey = "tab";
    /**
     * The two sort values sent as order_flag: 2 sorts by name and 1 by date. The menu item ids 6
     * and 7 switch between them.
     */
    private final int orderAlphabet = 2;
    private final int orderDate = 1;
    int sortOrder = 2; // 기본 설정 이름순
    private ArrayList historyList;
    ArrayList updateList;
    private TabHost tabHost;
    private TabIndicator[] tabIndicators;
    ExList[] listViews = new ExList[2];
    private RelativeLayout[] emptyViews = new RelativeLayout[2];
    AlphabetCursorAdapter historyAdapter;
    BaseCursorListAdapter updateAdapter;
    /**
     * Per-tab guard against duplicate requests: requestTabData does nothing while a tab's flag is
     * set. The error and result callbacks clear it, and a delayed ResetFlagRunnable is posted for
     * it after each list response. While any flag is set, the options menu is replaced by a toast.
     */
    boolean[] loadingFlags = new boolean[2];
    ContentDatabase[] tabLoaders = new ContentDatabase[2];
    private final int pageRows = 20;
    private final int updateRows = 9999;
    private final int orderFlag = 0;
    private TextView updateCountView;
    /**
     * Page number last sent or received for each tab, starting at 1. onRequestPrepared overwrites
     * it with the server's cpage value.
     */
    int[] currentPages = {1, 1};
    /**
     * Whether the server reports pages beyond the current one; refreshList uses the history entry
     * to decide whether the history list shows its more button.
     */
    boolean[] hasMorePages = new boolean[2];
    private LinearLayout updateAllButton;
    private final int[] tabContentIds = {R.id.myPlayHistoryView, R.id.MyPlayUpdatView};
    private ListCallback historyScrollListener = new MyPlayListCallback(this);
    private AdapterView.OnItemClickListener itemClickListener = new MyPlayItemClickListener(this);
    private View.OnClickListener updateAllClickListener = new MyPlayDownloadAllListener(this);
    private View.OnClickListener loginClickListener = new MyPlayTabClickListener(this);
    public LoadCallback listLoadListener = new MyPlayDataListener(this);
    BroadcastReceiver downloadReceiver = new MyPlayBroadcastReceiver(this);
    Handler mainHandler = new MyPlayHandler(this);
    Handler uiHandler2 = new MyPlayCursorHandler(this);
    /**
     * Login state captured on each list response; onResume compares it with the current state to
     * detect a login or logout since the data was loaded.
     */
    private boolean wasLoggedIn;
    boolean needRefresh;
    private static final Comparator sortComparator = new TitleCollatorComparator();

    /**
     * Static entry point that takes the activity explicitly, so code outside the instance can
     * reach the private requestTabData.
     */
    static void requestTab(MyPlayActivity activity, int tabIndex) {
        activity.requestTabData(tabIndex);
    }

    /**
     * Redraws one tab. With requery set, the loader is told the current sort mode and starts its
     * index task, so the cursor is rebuilt; without it, the adapter just redraws its current
     * cursor and the loading overlay is hidden.
     */
    static void refreshList(MyPlayActivity activity, int index, Boolean requery) {
        String indexMessage = "[My Play] refreshList a_index : " + index;
        Logger.traceCall();
        String requeryMessage = "[My Play] refreshList isRequery : " + requery;
        Logger.traceCall();
        if (index == 0) {
            if (requery) {
                // The adapter's section mode and the loader's table mode both take sortOrder, so
                // the section headers match the order of the rows in the table.
                activity.historyAdapter.setSectionMode(activity.sortOrder);
                activity.tabLoaders[index].setTableMode(activity.sortOrder);
                activity.tabLoaders[index].startDefaultIndexTask(activity.historyIndexAction);
            } else {
                activity.historyAdapter.notifyDataSetChanged();
                activity.setLoadingShown(false);
                // History shows a more button only while hasMorePages[0] is true; for example, a
                // response with tpage 3 and cpage 2 leaves it visible.
                activity.listViews[0].setShowMoreButton(activity.hasMorePages[0], false);
            }
        } else if (index == 1) {
            if (requery) {
                activity.tabLoaders[index].setTableMode(activity.sortOrder);
                activity.tabLoaders[index].startDefaultIndexTask(activity.updateIndexAction);
            } else {
                activity.updateAdapter.notifyDataSetChanged();
                activity.setLoadingShown(false);
                // The update tab always loads every row in a single page (9999 rows), so it never
                // shows a more button.
                activity.listViews[1].setShowMoreButton(false, false);
            }
        }
    }

    /**
     * Records a download or install action and its progress percentage for one content id in the
     * current tab's adapter. An existing per-item Bundle is updated in place; otherwise a new one
     * is created. Null ids or actions are ignored.
     */
    static void updateItemState(MyPlayActivity activity, String contentId, String action, int percent) {
        if (contentId != null && action != null) {
            Bundle itemState;
            switch (activity.currentTab) {
                case 0:
                    itemState = activity.historyAdapter.getBundle(contentId);
                    break;
                case 1:
                    itemState = activity.updateAdapter.getBundle(contentId);
                    break;
                // With any tab index other than 0 or 1, the new Bundle is filled but never stored,
                // so the update has no effect.
                default:
                    itemState = null;
                    break;
            }
            if (itemState == null) {
                itemState = new Bundle();
            }
            itemState.putString("BUNDLE_KEY_LIST_ACTION", action);
            itemState.putInt("BUNDLE_KEY_LIST_PERCENT", percent);
            switch (activity.currentTab) {
                case 0:
                    activity.historyAdapter.putBundle(contentId, itemState);
                    break;
                case 1:
                    activity.updateAdapter.putBundle(contentId, itemState);
                    break;
                default:
                    break;
            }
        }
    }

    static void showLoading(MyPlayActivity activity) {
        activity.setLoadingShown(true);
    }

    static void resetHistoryAdapter(MyPlayActivity activity) {
        activity.historyAdapter.clearBundles();
    }

    /**
     * Sets needRefresh so that the next onResume reloads both tabs; it always returns true.
     */
    static boolean requestRefresh(MyPlayActivity activity) {
        activity.needRefresh = true;
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // activityId is set before super.onCreate runs.
        activityId = 1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myplayactivity_main);
        needRefresh = true;
        setLoadingShown(true);

        // The loaders must exist before setupLists, which attaches listLoadListener to each of
        // them in its loop.
        tabLoaders[0] = new ContentDatabase(ScreenId.MYPLAY_HISTORY);
        tabLoaders[1] = new ContentDatabase(ScreenId.MYPLAY_UPDATE);

        historyList = new ArrayList();
        updateList = new ArrayList();

        setupTabs();
        setupLists();

        // Listens for every download, install and theme registration state, theme deletion,
        // billing completion and the push action, all on the single downloadReceiver that
        // onDestroy unregisters.
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadStatus.DOWNLOAD_WAIT.toString());
        filter.addAction(DownloadStatus.DOWNLOAD_START.toString());
        filter.addAction(DownloadStatus.DOWNLOAD_PROGRESS.toString());
        filter.addAction(DownloadStatus.DOWNLOAD_VERIFY.toString());
        filter.addAction(DownloadStatus.DOWNLOAD_ERROR.toString());
        filter.addAction(DownloadStatus.DOWNLOAD_PAUSE.toString());
        filter.addAction(DownloadStatus.DOWNLOAD_CANCEL.toString());
        filter.addAction(DownloadStatus.INSTALL_COMPLETE.toString());
        filter.addAction(DownloadStatus.INSTALL_START.toString());
        filter.addAction(DownloadStatus.INSTALL_ERROR.toString());
        filter.addAction(DownloadStatus.THEME_INSTALL_COMPLETE.toString());
        filter.addAction(DownloadStatus.THEME_REGIST_START.toString());
        filter.addAction(DownloadStatus.THEME_REGIST_COMPLETE.toString());
        filter.addAction(DownloadStatus.THEME_REGIST_ERROR.toString());
        filter.addAction("com.almero.app.appsplay.THEME_IS_DELETED"); // 테마가 삭제됨.
        filter.addAction("com.almero.app.appsplay.billingcomplete");
        filter.addAction("com.almero.app.appsplay.billing_send_present_complete");
        filter.addAction(pushAction);
        registerReceiver(downloadReceiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // update 탭을 선택한다.
        String directRequestUpdateList = getIntent().getStringExtra("directRequestUpdateList");
        // The extra only selects the update tab when it is a non-empty string; setting needRefresh
        // here forces the reload below even if nothing else changed.
        if (directRequestUpdateList != null && directRequestUpdateList.length() > 0) {
            currentTab = historyTabIndex;
            tabHost.setCurrentTab(1);
            needRefresh = true;
        }
        // 새로 고침이 필요하거나 로그인 상태가 바뀌었으면 다시 불러온다.
        if (needRefresh || AppsPlayUtil.isLoggedIn() != wasLoggedIn || !AppsPlayUtil.isVegaIdSameAsAppsPlayId()) {
            needRefresh = false;
            setLoadingShown(true);

            // 리스트 다시 불러오기
            if (tabLoaders[0] != null) {
                Bundle oTabData = new Bundle();
                oTabData.putInt(tabBundleKey, 0);
                // Detaching the old cursor first leaves the list empty until the reload task
                // delivers new data; the Bundle tells the loader which tab the reload is for.
                historyAdapter.changeCursor(null);
                tabLoaders[0].startActionTask(reloadAction, oTabData);
            }
            if (tabLoaders[1] != null) {
                Bundle oTabData = new Bundle();
                oTabData.putInt(tabBundleKey, 1);
                updateAdapter.changeCursor(null);
                tabLoaders[1].startActionTask(reloadAction, oTabData);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the cursors both adapters still hold, then each loader, before unregistering the
        // receiver.
        Cursor tempCursor;
        if (historyAdapter != null) {
            tempCursor = historyAdapter.getCursor();
            if (tempCursor != null) {
                tempCursor.close();
            }
        }
        if (updateAdapter != null) {
            tempCursor = updateAdapter.getCursor();
            if (tempCursor != null) {
                tempCursor.close();
            }
        }
        int tabLoaderLen;
        if (tabLoaders != null) {
            tabLoaderLen = tabLoaders.length;
            for (int i = 0; i < tabLoaderLen; i++) {
                if (tabLoaders[i] != null) {
                    tabLoaders[i].close();
                }
            }
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the call is wrapped and the failure is only logged.
        try {
            if (downloadReceiver != null) {
                unregisterReceiver(downloadReceiver);
            }
        } catch (Exception e) {
            String errorMessage = "Exception : " + e;
            Logger.traceMark();
        }
        super.onDestroy();
    }

    @Override
    public void onTabChanged(String tabId) {
        // The tab tag is compared case-insensitively with the label strings; a tag matching
        // neither label leaves currentTab unchanged. A tab whose adapter has no cursor yet is
        // fetched; otherwise its overlay is hidden.
        if (tabId == null) {
            return;
        }
        if (tabId.equalsIgnoreCase(getString(tabLabelIds[0]))) {
            currentTab = 0;
            if (historyAdapter.getCursor() == null) {
                requestTabData(0);
            } else {
                setLoadingShown(false);
            }
        } else if (tabId.equalsIgnoreCase(getString(tabLabelIds[1]))) {
            currentTab = 1;
            if (updateAdapter.getCursor() == null) {
                requestTabData(1);
            } else {
                setLoadingShown(false);
            }
        }
    }

    /**
     * Builds one tab per label. The tab content is an existing view id from the layout, and each
     * indicator is a TabIndicator inflated from myplayactivity_tab.
     */
    private void setupTabs() {
        int tabCount = tabLabelIds.length;
        tabHost = (TabHost) findViewById(R.id.myPlayTabHost);
        LocalActivityManager tabController = getLocalActivityManager();
        tabHost.setup(tabController);
        tabIndicators = new TabIndicator[tabCount];
        for (int i = 0; i < tabCount; i++) {
            // The label string doubles as the tab's tag, which is what onTabChanged later
            // receives.
            TabHost.TabSpec tab = tabHost.newTabSpec(getString(tabLabelIds[i]));
            tabIndicators[i] = new TabIndicator(this, getString(tabLabelIds[i]), R.layout.myplayactivity_tab);
            tab.setIndicator(tabIndicators[i]);
            tab.setContent(tabContentIds[i]);
            tabHost.addTab(tab);
        }
        tabHost.setOnTabChangedListener(this);
    }

    /**
     * Shows or hides only the current tab's loading overlay and leaves the other tab's overlay as
     * it was. Nothing happens unless both overlays are found in the layout.
     */
    private void setLoadingShown(boolean shown) {
        LinearLayout loadingHistory = (LinearLayout) findViewById(R.id.myPlayHistoryLoading);
        LinearLayout loadingUpdate = (LinearLayout) findViewById(R.id.myPlayUpdateLoading);
        if (loadingHistory != null && loadingUpdate != null) {
            // A clickable overlay consumes touches, so the list underneath cannot be tapped while
            // loading is shown.
            loadingHistory.setClickable(true);
            loadingUpdate.setClickable(true);
            if (shown) {
                if (currentTab == 0) {
                    loadingHistory.setVisibility(View.VISIBLE);
                } else if (currentTab == 1) {
                    loadingUpdate.setVisibility(View.VISIBLE);
                }
            } else {
                if (currentTab == 0) {
                    loadingHistory.setVisibility(View.GONE);
                } else if (currentTab == 1) {
                    loadingUpdate.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Wires both lists: empty views, the update header with its count and update-all button, more
     * buttons and adapters. The item click and load-more listeners are shared by both lists, and
     * each loader gets listLoadListener.
     */
    private void setupLists() {
        listViews[0] = (ExList) findViewById(R.id.myPlayHistoryList);
        listViews[1] = (ExList) findViewById(R.id.myPlayUpdateList);

        emptyViews[0] = (RelativeLayout) findViewById(R.id.myPlayHistoryEmpty);
        if (emptyViews[0] != null) {
            ((TextView) emptyViews[0].findViewById(R.id.empty_text)).setText(getString(R.string.myplay_buy_empty));
            listViews[0].setEmptyView(emptyViews[0]);
        }
        emptyViews[1] = (RelativeLayout) findViewById(R.id.myPlayUpdateEmpty);
        if (emptyViews[1] != null) {
            listViews[1].setEmptyView(emptyViews[1]);
        }

        // Only the update list gets a header, which is why parseTabData checks getHeaderViewsCount
        // before writing the count.
        RelativeLayout oheader = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.myplayupdateactivity_header, null);
        listViews[1].addHeaderView(oheader);
        updateCountView = (TextView) findViewById(R.id.myplayUpdateCount);
        updateAllButton = (LinearLayout) findViewById(R.id.myplayUpdateAllButton);
        updateAllButton.setOnClickListener(updateAllClickListener);

        listViews[0].setMoreButtonText(getString(R.string.myplay_history_showmore));
        // History starts with its more button shown because it is paged at 20 rows; the update
        // list starts without one.
        listViews[0].setShowMoreButton(true, false);
        listViews[1].setShowMoreButton(false, false);

        historyAdapter = new AlphabetCursorAdapter(this, 1, sortOrder);
        listViews[0].setAdapter(historyAdapter);
        updateAdapter = new MyPlayListAdapter(this, this);
        listViews[1].setAdapter(updateAdapter);

        // The loop bound is listViews.length (2), and the same index is used for tabLoaders, so
        // the two arrays must stay the same length.
        for (int i = 0; i < listViews.length; i++) {
            listViews[i].setOnItemClickListener(itemClickListener);
            listViews[i].setLoadMoreListener(historyScrollListener);
            tabLoaders[i].setListener(listLoadListener);
        }
    }

    /**
     * Used after a sort change: returns history to page 1, shows its overlay and runs the loader's
     * default action with the new sortOrder.
     */
    private void reloadHistory() {
        setLoadingShown(true);
        currentPages[0] = 1;
        if (tabLoaders[0] != null) {
            tabLoaders[0].startDefaultAction(defaultAction);
        }
    }

    /**
     * Builds a TransferRecord whose firstId carries the tab index, so responses and errors can
     * find their tab again. History asks for 20 rows of page currentPages[0] in sortOrder; the
     * update tab asks for up to 9999 rows. Both requests send the member number and device id.
     */
    private void requestTabData(int tabIndex) {
        // A second call for a tab whose request is still pending is dropped rather than queued.
        if (!loadingFlags[tabIndex]) {
            loadingFlags[tabIndex] = true;
            // The loading view check reads the page of currentTab. The loading view appears only
            // for a first-page load.
            if (currentPages[currentTab] == 1) {
                setLoadingShown(true);
            }
            TransferRecord oRec = new TransferRecord();
            oRec.info.firstId = tabIndex;
            if (tabIndex == 0) {
                oRec.info.state = ApiEndpoint.API_MY_PLAY_LIST;
                oRec.info.params.put("order_flag", sortOrder + "");
                oRec.info.params.put("cpage", currentPages[tabIndex] + "");
                oRec.info.params.put("rows", pageRows + "");
            } else if (tabIndex == 1) {
                oRec.info.state = ApiEndpoint.API_MY_PLAY_UPDATE_LIST;
                oRec.info.params.put("cpage", currentPages[tabIndex] + "");
                oRec.info.params.put("rows", updateRows + "");
            }
            oRec.info.params.put("mno", MemberPrefs.getInstance().getMno());
            oRec.info.params.put("device_id", AppsPlayUtil.getDeviceId());
            // done is set on the record only when the two ids differ.
            if (!AppsPlayUtil.isVegaIdSameAsAppsPlayId()) {
                oRec.info.done = true;
            }
            requestData(oRec);
        }
    }

    @SuppressWarnings("rawtypes")
    private void requestImages(ArrayList imageList) {
        int listSize;
        if (imageList != null) {
            listSize = imageList.size();
            if (listSize > 0) {
                PartList parts = new PartList();
                for (int i = 0; i < listSize; i++) {
                    TransferRecord oRecord = new TransferRecord();
                    oRecord.info.state = ApiEndpoint.API_REQUEST_IMAGE;
                    oRecord.info.url = (String) imageList.get(i); // URL
                    oRecord.info.handler = getResponseHandler();
                    parts.addPart(oRecord);
                }
                RequestDirector.dispatch(parts);
            }
        }
    }

    /**
     * Turns the JSON list for one tab into ContentItem2 objects, hands them to that tab's loader
     * for storage and requests their thumbnails. Any exception during parsing is logged and hides
     * the loading overlay.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void parseTabData(int tabIndex, JSONArray list) {
        ArrayList<String> dataList = new ArrayList();
        try {
            if (tabIndex == 0) {
                // Every non-null history item is kept, whether or not it is installed; each one
                // gets its index initial, install flag, theme registration and current download
                // state.
                historyList = AppsPlayUtil.parseItemList(list);
                String sizeMessage = "[My Play] SetDataThread TAB_HISTORY size : " + historyList.size();
                Logger.traceStart();
                String initialStr;
                Iterator<ContentItem2> it = historyList.iterator();
                while (it.hasNext()) {
                    ContentItem2 item = it.next();
                    if (item != null) {
                        // The initial of the content name is stored on the item so the alphabet
                        // adapter can group rows into sections.
                        initialStr = AppsPlayUtil.getInitialChar(item.getContentName());
                        item.setInitial(initialStr);
                        String initialMessage = "[My Play] SetDataThread 초성 : " + initialStr;
                        Logger.traceStart();
                        dataList.add(item.getThumbnailUrl());
                        // 설치 여부 체크
                        item.setCheck(NetworkHelper.isPackageInstalled(item.getPackageName()));
                        if (DesignHomeLauncher.isThemeItem(item)) {
                            if (DesignHomeLauncher.isInstalledThemeItem(item)) {
                                item.setThemeRegist(true);
                            }
                        }

                        // RequestDirector may return no state for content that has never been
                        // downloaded; UNKNOWN is stored in that case so the item never holds null.
                        DownloadStatus status = RequestDirector.getDownloadState(item.getContentId());
                        if (status != null) {
                            item.setDownloadStatus(status);
                        } else {
                            item.setDownloadStatus(DownloadStatus.UNKNOWN);
                        }
                    }
                }

                // Table code 1 stores the history rows; the update tab uses 2.
                tabLoaders[tabIndex].insertListAsync(1, historyList);
                requestImages(dataList);
            } else if (tabIndex == 1) {
                // Only items that pass every check below land in updateList: kind APP, owner flag
                // set, package installed, and a server version code greater than the installed
                // one.
                ArrayList listData = AppsPlayUtil.parseItemList(list);
                updateList = new ArrayList();
                ContentItem2 item = null;
                String sizeMessage = "[My Play] SetDataThread TAB_UPDATE size : " + listData.size();
                Logger.traceStart();
                for (int i = 0; i < listData.size(); i++) {
                    item = (ContentItem2) listData.get(i);

                    if (item == null) {
                        continue;
                    }

                    // 앱이 아닌 항목은 제외
                    if (!item.getKindType().equals("APP")) {

                        String skipMessage = item.getContentName() + " : APP 아님" + item.getContentType();
                        Logger.traceCall();

                        continue;
                    }

                    if (!item.isOwnerFlag()) {

                        String skipMessage = item.getContentName() + " : isOwnerflag : " + item.isOwnerFlag();
                        Logger.traceCall();

                        continue;
                    }

                    boolean sch = false;
                    int vercode = 0; // 업데이트 버전코드
                    int installVercode = 0; // 설치된 버전코드
                    // 테마 설치 여부 확인 및 체크
                    if (DesignHomeLauncher.isThemeItem(item)) {
                        // The theme check result is stored on the item, but sch is then
                        // overwritten by the package install check that decides the rest.
                        sch = DesignHomeLauncher.isInstalledThemeItem(item);
                        item.setThemeRegist(sch);
                    }

                    sch = NetworkHelper.isPackageInstalled(item.getPackageName());
                    if (sch) {

                        installVercode = NetworkHelper.getPackageVersionCode(item.getPackageName());

                        String versionMessage = "[My Play] oListData getVersionCode: " + item.getVersionCode() + "; installVersionCode= " + installVercode;
                        Logger.traceStart();

                        // A version code that is not a number leaves vercode at 0. For example,
                        // server "105" with installed 104 is listed as an update, while "abc" is
                        // listed only if 0 exceeds the installed code.
                        try {
                            vercode = Integer.parseInt(item.getVersionCode());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        if (vercode > installVercode) {

                            item.setUpdateFlag(true); // 업데이트 필요 체크
                            item.setCheck(sch); // 설치 여부 체크
                            DownloadStatus status = RequestDirector.getDownloadState(item.getContentId());
                            if (status != null) {
                                item.setDownloadStatus(status);
                            } else {
                                item.setDownloadStatus(DownloadStatus.UNKNOWN);
                            }
                            /** 이미지 색인 */
                            dataList.add(item.getThumbnailUrl());
                            /** 업데이트 */
                            updateList.add(item);
                        }
                    }
                }

                String updateSizeMessage = "[My Play] SetDataThread TAB_UPDATE size : " + updateList.size();
                Logger.traceStart();
                // The count label shows the size of the filtered updateList, not the number of
                // items the server returned.
                tabLoaders[tabIndex].insertListAsync(2, updateList);
                requestImages(dataList);
                String countMessage = "m_oUpdateCount : " + updateCountView;
                Logger.traceCall();
                try {
                    if (listViews[1].getHeaderViewsCount() > 0) {
                        if (updateCountView != null) {
                            updateCountView.setText(updateList.size() + "");
                        }
                    }
                } catch (Exception e) {
                    String errorMessage = "Exception : " + e;
                    Logger.traceMark();
                }
            }
        } catch (Exception e) {
            String errorMessage = "[My Play] SetDataThread Exception : " + e;
            Logger.traceMark();
            setLoadingShown(false);
        }
    }

    /**
     * Handles each successful response. Every response hides the login layout and records the
     * login state for onResume. List responses update the page state and parse the data; image
     * responses redraw the current tab's adapter so new thumbnails appear.
     */
    @Override
    @SuppressWarnings("rawtypes")
    public final void onRequestPrepared(TransferRecord result) {
        String responseMessage = "[MY PLAY] response : " + result.info.state;
        Logger.traceCall();
        LinearLayout loginLayout = (LinearLayout) findViewById(R.id.myPlayLogin);
        loginLayout.setVisibility(View.INVISIBLE);
        wasLoggedIn = AppsPlayUtil.isLoggedIn();
        switch ((ApiEndpoint) result.info.state) {
            case API_MY_PLAY_LIST:
            case API_MY_PLAY_UPDATE_LIST:
                int tabIndex = result.info.firstId;
                // The response body is read from result.stats.error as a JSONObject with string
                // fields tpage and cpage and an array contents_list.
                JSONObject oData = (JSONObject) result.stats.error;
                try {
                    int tpage = Integer.parseInt((String) oData.get("tpage"));
                    currentPages[tabIndex] = Integer.parseInt((String) oData.get("cpage"));
                    // For example, tpage "3" and cpage "2" leave more pages; tpage "3" and cpage
                    // "3" end paging for that tab.
                    hasMorePages[tabIndex] = (tpage == currentPages[tabIndex]) ? false : true;
                    JSONArray dataList = oData.getJSONArray("contents_list");
                    parseTabData(tabIndex, dataList);
                } catch (Exception e) {
                    String errorMessage = "Exception : " + e;
                    Logger.traceMark();
                    setLoadingShown(false);
                } finally {
                    // The delayed reset runs in finally, so it is posted even when parsing fails,
                    // one second after the response.
                    mainHandler.postDelayed(new ResetFlagRunnable(this, tabIndex), 1000);
                }
                break;

            // Image responses are not tied to a tab, so only the adapter of the tab on screen is
            // redrawn.
            case API_REQUEST_IMAGE:
                if (currentTab == 0) {
                    if (historyAdapter != null)
                        historyAdapter.notifyDataSetChanged();
                } else if (currentTab == 1) {
                    if (updateAdapter != null)
                        updateAdapter.notifyDataSetChanged();
                }
                break;

            default:
                break;
        }
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final void onErrorWithRequest(Exception exception, TransferRecord result) {
        // An UploadException shows the login layout instead of the list; the exception message
        // "APPSPLAY_JOIN_FAIL" selects the join texts and button, and any other message selects
        // the login texts. The tab's loading flag is cleared so a later request can go out.
        if(exception instanceof UploadException) {
            // show appsplay login page
            LinearLayout loginLayout = (LinearLayout)findViewById(R.id.myPlayLogin);
            loginLayout.setVisibility(View.VISIBLE);
            Button buttonLogin = (Button)findViewById(R.id.loginBtn);
            if(exception.getMessage().equals("APPSPLAY_JOIN_FAIL")) {
                ((TextView)findViewById(R.id.loginText1)).setText(R.string.myplay_join_ask1);
                ((TextView)findViewById(R.id.loginText2)).setText(R.string.myplay_join_ask2);
                buttonLogin.setText(R.string.myplay_join_button);
            } else{
                ((TextView)findViewById(R.id.loginText1)).setText(R.string.myplay_login_ask1);
                ((TextView)findViewById(R.id.loginText2)).setText(R.string.myplay_login_ask2);
                buttonLogin.setText(R.string.myplay_login_button);
            }
            buttonLogin.setOnClickListener(loginClickListener);
            // Clears the flag of the tab named by the request's tag.
            loadingFlags[result.info.firstId] = false;

            return;
        }
        // Failed image requests are ignored and leave both the list and the loading flags as they
        // are.
        if (result.info.state == ApiEndpoint.API_REQUEST_IMAGE) {
            return;
        }
        int tabIndex = result.info.firstId;
        // A list that was showing its more button gets it shown again; then the tab's flag is
        // cleared and finish() is called.
        if (listViews[tabIndex].isShowingMoreButton()) {
            listViews[tabIndex].setShowMoreButton(true, false);
        }
        loadingFlags[tabIndex] = false;
        finish();
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final void onErrorRetry(Exception cause, int remainingRetryCount) {
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final void onRequestResult(int resultcode, final TransferRecord result) {
        if (result.info.state != ApiEndpoint.API_REQUEST_IMAGE) {
            int tabIndex = result.info.firstId;
            if (listViews[tabIndex].isShowingMoreButton()) {
                listViews[tabIndex].setShowMoreButton(true, false);
            }
            loadingFlags[tabIndex] = false;
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clears the menu and defers to the base class; the real items are rebuilt each time in
        // onPrepareOptionsMenu.
        boolean result = true;
        menu.clear();
        menu.findItem(-12345);

        result = super.onCreateOptionsMenu(menu);
        return result;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // While any tab is loading, the menu is cleared, a loading toast is shown and false is
        // returned, so no menu opens.
        boolean result = false;
        int loadingFlagLen;
        boolean bLoading = false;
        menu.clear();
        loadingFlagLen = loadingFlags.length;
        for (int i = 0; i < loadingFlagLen; i++) {
            if (loadingFlags[i]) {
                bLoading = true;
                break;
            }
        }
        // 로딩 중에는 메뉴 대신 안내 메시지를 보여준다.
        if (bLoading == true) {
            ToastType.showToast(ToastType.DEFAULT_TYPE, Toast.LENGTH_SHORT,
                    getString(R.string.common_loading_msg));
        } else {
            // The sort item appears only on the history tab with a logged-in member. It offers the
            // order that is not active: id 6 switches from name to date and id 7 from date to
            // name.
            if(currentTab == 0 && AppsPlayUtil.isLoggedIn()){
                if (sortOrder == orderAlphabet) {
                    menu.add(Menu.NONE, 6,
                            Menu.NONE, getString(R.string.option_menu_orderby_alphabet));
                } else if (sortOrder == orderDate) {
                    menu.add(Menu.NONE, 7, Menu.NONE,
                            getString(R.string.option_menu_orderby_date));
                }

                menu.add(Menu.NONE, 0, 1,
                        getString(R.string.option_menu_my_page));
                menu.add(Menu.NONE, 1, 2, getString(R.string.option_menu_wish));
                menu.add(Menu.NONE, 2, 3, getString(R.string.option_menu_gift));
                menu.add(Menu.NONE, 3, 4, getString(R.string.option_menu_search));
                menu.add(Menu.NONE, 4, 5, getString(R.string.option_menu_setting));
                // Icons are set by position, so with the sort item present every other item sits
                // one position later than in the else branch.
                if (sortOrder == orderAlphabet) {
                    menu.getItem(0).setIcon(R.drawable.dialogicon_01textarray);
                } else if (sortOrder == orderDate) {
                    menu.getItem(0).setIcon(R.drawable.dialogicon_02dayarray);
                }
                menu.getItem(1).setIcon(R.drawable.dialogicon_03mypage);
                menu.getItem(2).setIcon(R.drawable.dialogicon_07wish);
                menu.getItem(3).setIcon(R.drawable.dialogicon_04gift);
                menu.getItem(4).setIcon(R.drawable.dialogicon_06smartfinder);
                menu.getItem(5).setIcon(R.drawable.dialogicon_05setting);
            }else{
                menu.add(Menu.NONE, 0, Menu.NONE,
                        getString(R.string.option_menu_my_page));
                menu.add(Menu.NONE, 1, 1, getString(R.string.option_menu_wish));
                menu.add(Menu.NONE, 2, 2, getString(R.string.option_menu_gift));
                menu.add(Menu.NONE, 3, 3, getString(R.string.option_menu_search));
                menu.add(Menu.NONE, 4, 4, getString(R.string.option_menu_setting));
                menu.getItem(0).setIcon(R.drawable.dialogicon_03mypage);
                menu.getItem(1).setIcon(R.drawable.dialogicon_07wish);
                menu.getItem(2).setIcon(R.drawable.dialogicon_04gift);
                menu.getItem(3).setIcon(R.drawable.dialogicon_06smartfinder);
                menu.getItem(4).setIcon(R.drawable.dialogicon_05setting);
            }
            result = super.onPrepareOptionsMenu(menu);
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case 6: {
                sortOrder = orderDate;
                reloadHistory();
                result = false;
            }
                break;

            case 7: {
                sortOrder = orderAlphabet;
                reloadHistory();
                result = false;
            }
                break;

            default: {
                super.onOptionsItemSelected(item);
                break;
            }
        }
        return result;
    }
}
