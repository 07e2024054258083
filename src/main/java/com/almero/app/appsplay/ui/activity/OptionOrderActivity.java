package com.almero.app.appsplay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.content.LoadCallback;
import com.almero.app.appsplay.ui.content.ScreenId;
import com.almero.app.appsplay.ui.list.AlphabetCursorAdapter;
import com.almero.app.appsplay.ui.list.ExList;
import com.almero.app.appsplay.ui.list.ListCallback;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.DesignHomeLauncher;
import com.almero.app.appsplay.util.MemberPrefs;
import com.almero.app.appsplay.util.ToastType;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Purchase history opened from the My Page order row. It is the one-tab form of MyPlayActivity's
 * history tab: same request, loader ids and rows. Every one-slot array below is indexed by the tab
 * number, which is always 0.
 */
public class OptionOrderActivity extends BaseActivity {
    private final String pushAction = "almero.c2dm.intent.action.C2DM_PUSH_RECEIVED";
    int currentTab = 0;
    private final int historyIndexAction = 10;
    private final int defaultAction = 20;
    private final int reloadAction = 22;
    private final String tabBundleKey = "tab";
    private final int orderAlphabet = 2;
    private final int orderDate = 1;
    /**
     * Sort order: 2 (orderAlphabet) or 1 (orderDate). It is sent to the server as "order_flag".
     */
    int sortOrder = 2; // 기본 설정 이름순
    private ArrayList historyList;
    ExList[] listViews = new ExList[1];
    AlphabetCursorAdapter listAdapter;
    /**
     * Guard against duplicate requests. It is set in refreshList and cleared by the error and
     * result callbacks, or one second after a response is prepared.
     */
    boolean[] loadingFlags = new boolean[1];
    ContentDatabase[] tabControllers = new ContentDatabase[1];
    private final int pageRows = 20;
    /**
     * Pages are 1-based. After each list response they are overwritten with the server's "cpage".
     */
    int[] pageNumbers = {1};
    boolean[] hasMorePages = new boolean[1];
    private ListCallback loadMoreListener = new OrderRefreshListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new OrderItemClickListener(this);
    private View.OnClickListener loginClickListener = new OrderClickListener(this);
    public LoadCallback listLoadListener = new OptionOrderCallback(this);
    BroadcastReceiver downloadReceiver = new OptionOrderReceiver(this);
    Handler resultHandler = new OptionOrderResultHandler(this);
    Handler cursorHandler = new OptionOrderCursorHandler(this);
    private boolean wasLoggedIn;
    boolean needRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Same depth as the My Page entry that opens this screen.
        activityId = 1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myplayactivity_main);
        // Forces the first onResume to load the list.
        needRefresh = true;
        showLoading(true);

        tabControllers[0] = new ContentDatabase(ScreenId.MYPLAY_HISTORY);
        historyList = new ArrayList();

        listViews[0] = (ExList) findViewById(R.id.myPlayHistoryList);
        RelativeLayout emptyView = (RelativeLayout) findViewById(R.id.myPlayHistoryEmpty);
        if (emptyView != null) {
            ((TextView) emptyView.findViewById(R.id.empty_text)).setText(getString(R.string.myplay_buy_empty));
            listViews[0].setEmptyView(emptyView);
        }
        listViews[0].setMoreButtonText(getString(R.string.myplay_history_showmore));
        listViews[0].setShowMoreButton(true, false);
        listAdapter = new AlphabetCursorAdapter(this, 1, sortOrder);
        listViews[0].setAdapter(listAdapter);
        listViews[0].setOnItemClickListener(itemClickListener);
        listViews[0].setLoadMoreListener(loadMoreListener);
        tabControllers[0].setListener(listLoadListener);

        // Download, install and theme progress, billing results, theme deletion and push messages
        // all arrive through this receiver. It is unregistered in onDestroy.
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
        filter.addAction("com.almero.app.appsplay.THEME_IS_DELETED");
        filter.addAction("com.almero.app.appsplay.billingcomplete");
        filter.addAction("com.almero.app.appsplay.billing_send_present_complete");
        filter.addAction(pushAction);
        registerReceiver(downloadReceiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 새로 고침이 필요하거나 로그인 상태가 바뀌었으면 다시 불러온다.
        if (needRefresh || AppsPlayUtil.isLoggedIn() != wasLoggedIn || !AppsPlayUtil.isVegaIdSameAsAppsPlayId()) {
            needRefresh = false;
            showLoading(true);
            // The loader clears its table and answers with onLoadError(22), which requests the
            // list again.
            Bundle oTabData = new Bundle();
            oTabData.putInt(tabBundleKey, 0);
            listAdapter.changeCursor(null);
            tabControllers[0].startActionTask(reloadAction, oTabData);
        }
    }

    @Override
    protected void onDestroy() {
        if (listAdapter != null && listAdapter.getCursor() != null) {
            listAdapter.getCursor().close();
        }
        if (tabControllers[0] != null) {
            tabControllers[0].close();
        }
        // unregisterReceiver throws if the receiver is not registered. That failure is only logged
        // so that super.onDestroy still runs.
        try {
            unregisterReceiver(downloadReceiver);
        } catch (Exception e) {
            String errorMessage = "Exception : " + e;
            Logger.traceMark();
        }
        super.onDestroy();
    }

    /**
     * With requery true, the list is queried again with the current sortOrder. With false, the
     * loaded rows are only redrawn, the loading view is hidden and the "more" button is set.
     */
    final void refreshTab(int index, boolean requery) {
        if (index != 0) {
            return;
        }
        if (requery) {
            listAdapter.setSectionMode(sortOrder);
            tabControllers[index].setTableMode(sortOrder);
            tabControllers[index].startDefaultIndexTask(historyIndexAction);
        } else {
            listAdapter.notifyDataSetChanged();
            showLoading(false);
            listViews[0].setShowMoreButton(hasMorePages[0], false);
        }
    }

    /**
     * Requests the page in pageNumbers for the tab. Does nothing while a request for it is still
     * marked as loading.
     */
    final void refreshList(int tabIndex) {
        if (tabIndex != 0 || loadingFlags[tabIndex]) {
            return;
        }
        loadingFlags[tabIndex] = true;
        // The loading view appears only for a first-page load.
        if (pageNumbers[tabIndex] == 1) {
            showLoading(true);
        }
        TransferRecord oRec = new TransferRecord();
        oRec.info.firstId = tabIndex;
        oRec.info.state = ApiEndpoint.API_MY_PLAY_LIST;
        oRec.info.params.put("order_flag", sortOrder + "");
        oRec.info.params.put("cpage", pageNumbers[tabIndex] + "");
        oRec.info.params.put("rows", pageRows + "");
        oRec.info.params.put("mno", MemberPrefs.getInstance().getMno());
        oRec.info.params.put("device_id", AppsPlayUtil.getDeviceId());
        // Lets the request layer know the device account differs from the store account.
        if (!AppsPlayUtil.isVegaIdSameAsAppsPlayId()) {
            oRec.info.done = true;
        }
        requestData(oRec);
    }

    /**
     * Requests the current tab again after its loader was cleared.
     */
    final void reloadList() {
        refreshList(currentTab);
    }

    /**
     * Drops the stored row states before the list is reloaded.
     */
    final void resetList() {
        listAdapter.clearBundles();
    }

    /**
     * Shows the loading view of the tab while it is current.
     */
    final void onTabLoadError(int tabIndex) {
        if (tabIndex == currentTab) {
            showLoading(true);
        }
    }

    /**
     * Only marks the flag. The reload itself happens in the next onResume.
     */
    final void onDownloadCompletedPush() {
        needRefresh = true;
    }

    /**
     * Stores the action and percent in the row state of the content id. A null contentId or
     * action is ignored. A missing state Bundle is created fresh.
     */
    final void updateOptionContents(String contentId, String action, int percent) {
        if (contentId != null && action != null && currentTab == 0) {
            Bundle itemState = listAdapter.getBundle(contentId);
            if (itemState == null) {
                itemState = new Bundle();
            }
            itemState.putString("BUNDLE_KEY_LIST_ACTION", action);
            itemState.putInt("BUNDLE_KEY_LIST_PERCENT", percent);
            listAdapter.putBundle(contentId, itemState);
        }
    }

    /**
     * true shows the loading view and false hides it. Nothing happens if the layout has none.
     */
    private void showLoading(boolean show) {
        LinearLayout loadingView = (LinearLayout) findViewById(R.id.myPlayHistoryLoading);
        if (loadingView != null) {
            // A clickable view consumes taps, so touches do not reach the list beneath.
            loadingView.setClickable(true);
            loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A new sort order restarts the list at page 1.
     */
    private void reloadHistory() {
        showLoading(true);
        pageNumbers[0] = 1;
        if (tabControllers[0] != null) {
            tabControllers[0].startDefaultAction(defaultAction);
        }
    }

    @SuppressWarnings("rawtypes")
    private void requestImages(ArrayList imageList) {
        if (imageList != null && imageList.size() > 0) {
            PartList parts = new PartList();
            for (int i = 0; i < imageList.size(); i++) {
                TransferRecord oRecord = new TransferRecord();
                oRecord.info.state = ApiEndpoint.API_REQUEST_IMAGE;
                oRecord.info.url = (String) imageList.get(i); // URL
                oRecord.info.handler = getResponseHandler();
                parts.addPart(oRecord);
            }
            RequestDirector.dispatch(parts);
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void parseHistory(JSONArray list) {
        ArrayList<String> dataList = new ArrayList();
        try {
            // Replaces the whole list with this response. Null items are skipped.
            historyList = AppsPlayUtil.parseItemList(list);
            Iterator<ContentItem2> it = historyList.iterator();
            while (it.hasNext()) {
                ContentItem2 item = it.next();
                if (item != null) {
                    // Each item gets its title's initial, installed flag, theme flag and current
                    // download status, which falls back to UNKNOWN.
                    item.setInitial(AppsPlayUtil.getInitialChar(item.getContentName()));
                    dataList.add(item.getThumbnailUrl());
                    // 설치 여부 체크
                    item.setCheck(NetworkHelper.isPackageInstalled(item.getPackageName()));
                    if (DesignHomeLauncher.isThemeItem(item) && DesignHomeLauncher.isInstalledThemeItem(item)) {
                        item.setThemeRegist(true);
                    }
                    DownloadStatus status = RequestDirector.getDownloadState(item.getContentId());
                    item.setDownloadStatus(status != null ? status : DownloadStatus.UNKNOWN);
                }
            }
            // Table 1 is the history table of the loader.
            tabControllers[0].insertListAsync(1, historyList);
            requestImages(dataList);
        } catch (Exception e) {
            String errorMessage = "[My Play] SetDataThread Exception : " + e;
            Logger.traceMark();
            showLoading(false);
        }
    }

    @Override
    public final void onRequestPrepared(TransferRecord result) {
        LinearLayout loginLayout = (LinearLayout) findViewById(R.id.myPlayLogin);
        loginLayout.setVisibility(View.INVISIBLE);
        // Compared in onResume to detect a login state change.
        wasLoggedIn = AppsPlayUtil.isLoggedIn();
        if (result.info.state == ApiEndpoint.API_MY_PLAY_LIST) {
            int tabIndex = result.info.firstId;
            try {
                JSONObject oData = (JSONObject) result.stats.error;
                int tpage = Integer.parseInt((String) oData.get("tpage"));
                pageNumbers[tabIndex] = Integer.parseInt((String) oData.get("cpage"));
                hasMorePages[tabIndex] = tpage != pageNumbers[tabIndex];
                parseHistory(oData.getJSONArray("contents_list"));
            } catch (Exception e) {
                String errorMessage = "Exception : " + e;
                Logger.traceMark();
                showLoading(false);
            } finally {
                // The loading flag clears one second after every list response.
                resultHandler.postDelayed(new OptionOrderFlagResetTask(this, tabIndex), 1000);
            }
        } else if (result.info.state == ApiEndpoint.API_REQUEST_IMAGE) {
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onErrorWithRequest(Exception exception, TransferRecord result) {
        // An UploadException shows the login prompt instead of the list. The message
        // "APPSPLAY_JOIN_FAIL" switches it to the join texts.
        if (exception instanceof UploadException) {
            LinearLayout loginLayout = (LinearLayout) findViewById(R.id.myPlayLogin);
            loginLayout.setVisibility(View.VISIBLE);
            Button buttonLogin = (Button) findViewById(R.id.loginBtn);
            if ("APPSPLAY_JOIN_FAIL".equals(exception.getMessage())) {
                ((TextView) findViewById(R.id.loginText1)).setText(R.string.myplay_join_ask1);
                ((TextView) findViewById(R.id.loginText2)).setText(R.string.myplay_join_ask2);
                buttonLogin.setText(R.string.myplay_join_button);
            } else {
                ((TextView) findViewById(R.id.loginText1)).setText(R.string.myplay_login_ask1);
                ((TextView) findViewById(R.id.loginText2)).setText(R.string.myplay_login_ask2);
                buttonLogin.setText(R.string.myplay_login_button);
            }
            buttonLogin.setOnClickListener(loginClickListener);
            loadingFlags[currentTab] = false;
            return;
        }
        // A failed image only leaves its row without a picture.
        if (result.info.state == ApiEndpoint.API_REQUEST_IMAGE) {
            return;
        }
        int tabIndex = result.info.firstId;
        if (listViews[tabIndex].isShowingMoreButton()) {
            listViews[tabIndex].setShowMoreButton(true, false);
        }
        loadingFlags[tabIndex] = false;
        // Any other failed list request closes the screen.
        finish();
    }

    @Override
    public final void onErrorRetry(Exception cause, int popupType) {
    }

    @Override
    public final void onRequestResult(int resultcode, TransferRecord result) {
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
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        if (loadingFlags[0]) {
            // 로딩 중에는 메뉴 대신 안내 메시지를 보여준다.
            ToastType.showToast(ToastType.DEFAULT_TYPE, Toast.LENGTH_SHORT, getString(R.string.common_loading_msg));
            return false;
        }
        // The sort item shows the current order; its id decides which order is chosen next.
        if (AppsPlayUtil.isLoggedIn()) {
            if (sortOrder == orderAlphabet) {
                menu.add(Menu.NONE, 6, Menu.NONE, getString(R.string.option_menu_orderby_alphabet)).setIcon(R.drawable.dialogicon_01textarray);
            } else {
                menu.add(Menu.NONE, 7, Menu.NONE, getString(R.string.option_menu_orderby_date)).setIcon(R.drawable.dialogicon_02dayarray);
            }
        }
        menu.add(Menu.NONE, 0, 1, getString(R.string.option_menu_my_page)).setIcon(R.drawable.dialogicon_03mypage);
        menu.add(Menu.NONE, 1, 2, getString(R.string.option_menu_wish)).setIcon(R.drawable.dialogicon_07wish);
        menu.add(Menu.NONE, 2, 3, getString(R.string.option_menu_gift)).setIcon(R.drawable.dialogicon_04gift);
        menu.add(Menu.NONE, 3, 4, getString(R.string.option_menu_search)).setIcon(R.drawable.dialogicon_06smartfinder);
        menu.add(Menu.NONE, 4, 5, getString(R.string.option_menu_setting)).setIcon(R.drawable.dialogicon_05setting);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Id 6 is shown while sorting by name, and selecting it switches to date order.
            case 6:
                sortOrder = orderDate;
                reloadHistory();
                return false;
            // Id 7 is shown while sorting by date, and selecting it switches to name order.
            case 7:
                sortOrder = orderAlphabet;
                reloadHistory();
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
