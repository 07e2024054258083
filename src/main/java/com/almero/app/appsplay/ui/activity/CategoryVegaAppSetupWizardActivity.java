/*
 * Runs a setup-wizard screen that lists preload apps from a category content request, shows each
 * app's install and download state, and lets the user install them all at once. Every request goes
 * out through RequestDirector as a PartList of TransferRecords. Replies come back through
 * onRequestPrepared, onErrorWithRequest or onRequestResult, which branch on the ApiEndpoint stored
 * in the record. The install-all path fetches the preload list and drops apps already owned at a
 * high enough version. It asks first when on mobile data, then dispatches one cancellable download
 * per app, and preloadInstalling with the install-all button tracks the batch until
 * countPreloadInstalls finds nothing queued. A separate path runs a non-buyer check and, for
 * guests without an account, fetches provisions and shows an agreement dialog before the preload
 * install prompt.
 */
package com.almero.app.appsplay.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.IdNamePair;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.ServerConfig;
import com.almero.app.appsplay.UploadException;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadQueue;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.content.ScreenId;
import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;
import com.almero.app.appsplay.ui.list.ExList;
import com.almero.app.appsplay.ui.manager.SkyAccountManager;
import com.almero.app.appsplay.ui.view.TitleBarView;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.DisplayUtils;
import com.almero.app.appsplay.util.MemberPrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryVegaAppSetupWizardActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * Value of currentState that lets reloadList start a load; onCreate sets it, and so does every
     * exit from the content-list reply branch.
     */
    private static final int STATE_IDLE = 101;
    /**
     * Static, so one value is shared by every instance of this activity rather than kept per
     * screen.
     */
    private static int currentState;
    private final int FIRST_STATE = 0;
    private final int SECOND_STATE = 1;
    private final int THIRD_STATE = 2;
    private final int FOURTH_STATE = 3;
    private final int FIRST_MODE = 0;
    private final int SECOND_MODE = 1;
    private final int THIRD_MODE = 2;
    private TitleBarView categoryMenu;
    private LinearLayout installAllLayout;
    private Button installAllButton;
    Button skipButton;
    Button nextButton;
    LinearLayout emptyView;
    /**
     * Holds 45 dp converted to pixels for this display in onCreate; marginPx holds 15 dp the same
     * way.
     */
    private int titleBarHeightPx;
    private int marginPx;
    AlertDialog agreeDialog = null;

    /**
     * Page numbers from the last content-list reply; totalPages is raised to currentPage when the
     * server reports fewer pages than the current one.
     */
    private int currentPage;
    private int totalPages;
    private ProgressDialog progressDialog;

    /**
     * Entry count of the last contents_list, which is 0 when that key is missing from the reply.
     */
    int itemCount = 0;
    int refreshCount = 0;
    LinearLayout loadingView = null;
    LinearLayout resultListView = null;
    /**
     * Gate for the non-buyer check reply, which is acted on only while this is true; error
     * callbacks, a failed approval update and the end of preload downloads clear it.
     */
    boolean waitingForProvision = false;
    /**
     * Set when a content-list request fails and no list exists yet; reloadList clears it before
     * the next load.
     */
    boolean listError = false;
    SetupWizardListState listController = new SetupWizardListState(this);
    /**
     * Login state sampled on every reply in onRequestPrepared; onRestart reloads the list when the
     * current login state differs from it.
     */
    boolean loggedIn = false;
    /**
     * Apps from the last preload-list reply that still need installing; cleared and refilled on
     * each such reply, then handed to requestPreloadDownloads.
     */
    ArrayList preloadList = new ArrayList<ContentItem2>();
    public Handler handler = new SetupWizardHandler(this);
    BroadcastReceiver downloadReceiver = new SetupWizardDownloadReceiver(this);
    public ArrayList pendingDownloads = new ArrayList();

    private DialogInterface.OnCancelListener cancelListener = new SetupWizardCancelListener(this);

    /**
     * Returns null for a null cursor, so applyListAdapter may receive a null adapter.
     */
    static BaseCursorListAdapter createListAdapter(CategoryVegaAppSetupWizardActivity activity, Cursor cursor) {
        return cursor != null ? new SetupWizardListAdapter(activity, activity, cursor) : null;
    }

    /**
     * Static entry point into the private updateInstallButtonState, which runs 700 ms later on the
     * UI thread.
     */
    static void refreshInstallButton(final CategoryVegaAppSetupWizardActivity activity, final Context context) {
        activity.handler.postDelayed(() -> activity.updateInstallButtonState(context), 700);
    }

    static void applyListAdapter(CategoryVegaAppSetupWizardActivity activity, BaseCursorListAdapter adapter) {
        // Any exception here, including one from a null adapter or a list view not yet set, is
        // logged and swallowed instead of reaching the caller.
        try {
            activity.listController.listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.toString();
            Logger.traceCall();
        }
    }

    /**
     * Passes no owner flag, so an owner flag already stored in the item's bundle is kept.
     */
    static void updateItemProgress(CategoryVegaAppSetupWizardActivity activity, String cid, String msg, int percent) {
        activity.updateListItem(cid, msg, percent, null);
    }

    /**
     * Stores the owner flag together with a percent of 0 for the item.
     */
    static void updateItemOwnerFlag(CategoryVegaAppSetupWizardActivity activity, String cid, String msg, String ownerFlag) {
        activity.updateListItem(cid, msg, 0, ownerFlag);
    }

    static void startPreloadDownloads(CategoryVegaAppSetupWizardActivity activity, ArrayList preloadList) {
        activity.requestPreloadDownloads(preloadList);
    }

    // 동의 대상 약관만 모아 승인 요청 데이터를 만든다. 대상이 없으면 null
    static JSONObject buildProvisionApproval(JSONArray provisions) throws JSONException {
        JSONArray approvals = new JSONArray();
        for (int i = 0; i < provisions.length(); i++) {
            JSONObject provision = provisions.getJSONObject(i);
            String gubun = provision.getString("GUBUN");
            JSONObject approval = new JSONObject();
            // Entries with any other GUBUN are skipped. Example: provisions AP_PV01, AP_PV03 and
            // AP_PV10 give a DATA array of two approvals, while AP_PV03 alone gives none and the
            // method returns null.
            if (gubun.equals("AP_PV01") || gubun.equals("AP_PV02") || gubun.equals("AP_PV10")
                    || gubun.equals("AP_PV11")) {
                approval.put("SERVICE_ID", provision.get("SERVICE_ID"));
                approval.put("GUBUN", provision.get("GUBUN"));
                approval.put("VERSION", provision.get("VERSION"));
                approval.put("LANGUAGE", provision.get("LANGUAGE"));
                approvals.put(approval);
            }
        }
        JSONObject request;
        if (approvals.length() <= 0) {
            request = null;
        } else {
            request = new JSONObject();
            request.put("DATA", approvals);
            request.put("DEVICE_ID", AppsPlayUtil.getDeviceId());
            request.put("LANGUAGE", "KO");
            // MNO and ID are added only for a non-empty account name, so a device without an
            // account sends only DATA, DEVICE_ID and LANGUAGE.
            if (SkyAccountManager.getInstance().getAccountName() != null
                    && !SkyAccountManager.getInstance().getAccountName().equals("")) {
                request.put("MNO", MemberPrefs.getInstance().getMno());
                request.put("ID", SkyAccountManager.getInstance().getAccountName());
            }
        }
        return request;
    }

    /**
     * Asks for page 1 with up to 999 rows in a single request; the reply lands in the
     * API_CATEGORY_CONTENTLIST branch of onRequestPrepared, or in an error callback.
     */
    static void requestCategoryContentList(CategoryVegaAppSetupWizardActivity activity) {
        // The loading view stays up until the reply branch or onErrorWithRequest hides it.
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.emptyView.setVisibility(View.GONE);
        TransferRecord request = new TransferRecord();
        request.info.state = ApiEndpoint.API_CATEGORY_CONTENTLIST;
        request.info.handler = activity.getResponseHandler();
        String handlerMessage = "getHandler=" + activity.getResponseHandler().toString();
        Logger.traceCall();
        request.info.params.put("cpage", String.valueOf(1));
        request.info.params.put("rows", "999");
        request.info.params.put("free_flag", "0");
        request.info.params.put("nid", "80000000");
        request.info.params.put("depth", "2");
        request.info.params.put("mno", MemberPrefs.getInstance().getMno());
        request.info.params.put("device_id", AppsPlayUtil.getDeviceId());
        request.info.firstId = 0;
        // done marks the request when the device ID and the AppsPlay ID differ.
        if (!AppsPlayUtil.isVegaIdSameAsAppsPlayId()) {
            request.info.done = true;
        }
        PartList sendList = new PartList();
        sendList.addPart(request);
        RequestDirector.dispatch(sendList);
        // Set as soon as the request is dispatched, before any reply; the empty-page and
        // parse-failure paths of the reply clear it again.
        activity.listController.loaded = true;
    }

    static void requestPreloadList(CategoryVegaAppSetupWizardActivity activity) {
        // The progress dialog stays up until the preload-list reply or an error callback dismisses
        // it.
        activity.showProgressDialog();
        TransferRecord request = new TransferRecord();
        request.info.state = ApiEndpoint.API_VEGAAPP_GET_PRELOAD_LIST;
        request.info.handler = activity.getResponseHandler();
        request.info.params.put("mno", MemberPrefs.getInstance().getMno());
        PartList sendList = new PartList();
        sendList.addPart(request);
        RequestDirector.dispatch(sendList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityId = 3;
        Logger.traceCall();
        super.onCreate(savedInstanceState);
        // Replaces the instance built at field initialisation; query callbacks from the content
        // database go to ProvisionQueryCallbacks.
        listController = new SetupWizardListState(this);
        listController.adapter = new ContentDatabase(ScreenId.CATEGORY_RESULT_CATEGORYHOT);
        ProvisionQueryCallbacks provisionListener = new ProvisionQueryCallbacks(this);
        listController.adapter.setListener(provisionListener);

        setContentView(R.layout.category_vegaapp_setupwizard_activity_main);

        // Static flag shared through BaseActivity; onDestroy clears it again.
        BaseActivity.setupWizardRunning = true;

        // Receives every download and install status broadcast plus the billing-complete action;
        // onDestroy unregisters it.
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
        registerReceiver(downloadReceiver, intentFilter);

        titleBarHeightPx = DisplayUtils.dpToPx(this, 45.0F);
        marginPx = DisplayUtils.dpToPx(this, 15.0F);

        currentState = STATE_IDLE;

        int flags = 0;

        // ORs each named OEM flag value into one mask. Example: values 0x1 and 0x4 give 0x5, which
        // is then passed as both the flags and the mask.
        for (int i = 0; i < ServerConfig.oemFlagNames.length; i++) {
            flags |= NetworkHelper.getWindowFlagValue(ServerConfig.oemFlagNames[i]);
            String flagMessage = "WM_FLAG : "
                    + String.valueOf(NetworkHelper.getWindowFlagValue(ServerConfig.oemFlagNames[i]));
            Logger.traceCall();
        }

        NetworkHelper.setOemWindowFlags(getWindow(), flags, flags);

        loadingView = (LinearLayout) findViewById(R.id.setupwizard_loading);
        emptyView = (LinearLayout) findViewById(R.id.emptyBg);
        resultListView = (LinearLayout) findViewById(R.id.category_result_list_view);

        listController.listView = (ExList) findViewById(R.id.categoryresultList0);

        installAllLayout = (LinearLayout) findViewById(R.id.vegaapp_prealod_install_all_layout);
        installAllButton = (Button) findViewById(R.id.vegaapp_prealod_install_all);
        installAllButton.setOnClickListener(new ContentClickListener(this));

        skipButton = (Button) findViewById(R.id.setupwizard_skip);
        skipButton.setOnClickListener(new PreinstallClickListener(this));

        nextButton = (Button) findViewById(R.id.setupwizard_next);
        nextButton.setTextColor(getResources().getColor(R.color.color_dim_text));
        // Next stays dimmed and disabled until requestPreloadDownloads enables it.
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(new PreinstallLaunchListener(this));

        ArrayList<String> titleList = new ArrayList<String>();
        titleList.add(getResources().getString(R.string.vegaapp_reinstall));
        categoryMenu = new TitleBarView(CategoryVegaAppSetupWizardActivity.this,
                titleList, null, 0);

        LinearLayout titlebarLayout = (LinearLayout)findViewById(R.id.toptitle_view);
        titlebarLayout.addView(categoryMenu, -1, -2);

        // Starts the first load through the content database, but only while currentState is
        // STATE_IDLE.
        reloadList();
    }


    @Override
    protected void onRestart() {
        Logger.traceCall();
        // Logging in or out elsewhere, or a device ID that differs from the AppsPlay ID, forces a
        // reload when the user comes back to this screen.
        if (AppsPlayUtil.isLoggedIn() != loggedIn || !AppsPlayUtil.isVegaIdSameAsAppsPlayId()) {
            reloadList();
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

    @Override()
    protected void onDestroy() {
        // Closes the list cursor and the content database before dropping per-item bundles; the
        // list's cursor is expected to exist whenever the list does.
        if(listController!=null && listController.list != null){
            listController.list.getCursor().close();
        }
        if(listController!=null && listController.adapter != null){
            listController.adapter.close();
        }
        releaseListAdapter();

        setupWizardRunning = false;

        Logger.traceCall();
        super.onDestroy();

        // unregisterReceiver throws for a receiver that is not registered; the try turns that into
        // a log entry.
        try {
            if (downloadReceiver != null) {
                unregisterReceiver(downloadReceiver);
            }
        } catch (Exception e) {
            e.getMessage();
            Logger.traceEntry();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with NEED_REFRESH set to true reloads; on that path data is read without
        // a null check.
        if (resultCode != RESULT_OK) {
        } else {
            if (data.getBooleanExtra("NEED_REFRESH", false)) {
                reloadList();
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        String keyMessage = "SetupWizard, keycode : " + keyCode;
        Logger.traceCall();
        // Returns false for every key, so no key is reported as consumed here.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                if ((event.getFlags() & KeyEvent.FLAG_CANCELED) == 0) {

                }

                break;
        }

        return false;
    }

    final void reloadList() {
        // Both counters are reset on every call, even when the idle check below skips the load.
        refreshCount = 0;
        listError = false;

        if (currentState == STATE_IDLE) {
            Logger.traceCall();
            listController.adapter.startDefaultAction(0);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    protected final void onRequestPrepared(TransferRecord record) {
        // Recorded on every reply, whatever the endpoint, for the comparison in onRestart.
        loggedIn = AppsPlayUtil.isLoggedIn();

        // In each branch below, record.stats.error carries the parsed JSON reply.
        switch ((ApiEndpoint) record.info.state) {
            case API_REQUEST_IMAGE: {
                if (listController.list != null) {
                    // An arriving icon only refreshes the existing list; nothing else changes.
                    listController.list.notifyDataSetChanged();
                }
                break;
            }

            case API_CATEGORY_CONTENTLIST: {
                listError = false;
                JSONObject response = (JSONObject) record.stats.error;
                ContentItem2 item = new ContentItem2();

                try {
                    JSONArray contents = null;
                    // A missing contents_list becomes an empty array, which on cpage 1 takes the
                    // empty-page path below.
                    try {
                        contents = response.getJSONArray("contents_list");
                    } catch (JSONException e) {
                        contents = new JSONArray();
                        e.printStackTrace();
                    }

                    itemCount = contents.length();

                    // tpage and cpage must be strings holding integers; a cast or parse failure
                    // falls to the outer catch, which shows the empty view. Example: tpage "0"
                    // with cpage "1" gives totalPages 1.
                    totalPages = Integer.parseInt((String) response.get("tpage"));
                    currentPage = Integer.parseInt((String) response.get("cpage"));

                    if (totalPages < currentPage) {
                        totalPages = currentPage;
                    }
                    // An empty first page shows the empty view, disables the install-all button
                    // and returns before the icon and insert steps.
                    if (itemCount == 0 && currentPage == 1) {
                        loadingView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        listController.loaded = false;
                        installAllButton.setEnabled(false);
                        installAllButton.setTextColor(getApplicationContext().getResources().getColor(R.color.color_c1c1c1));
                        currentState = STATE_IDLE;
                        return;
                    }

                    int subtype = record.info.firstId;
                    // On a non-empty first page the button label follows the download queue: any
                    // preload download counted by countPreloadInstalls gives the downloading look
                    // and sets preloadInstalling.
                    if (currentPage == 1 && itemCount > 0) {
                        installAllLayout.setVisibility(View.VISIBLE);

                        int preloadDownCount = countPreloadInstalls(getApplicationContext());
                        if (preloadDownCount > 0) {
                            preloadInstalling = true;
                            installAllButton.setText(getApplicationContext().getResources().getString(R.string.vegaapp_preload_app_downloading));
                            installAllButton.setBackgroundResource(R.drawable.list_btl_selector2);
                            installAllButton.setTextColor(getApplicationContext().getResources().getColor(R.color.list_btl_text_color_selector2));

                        } else  {
                            preloadInstalling = false;
                            installAllButton.setText(
                                    getApplicationContext().getResources().getString(R.string.vegaapp_install_preload_app_all) );
                            installAllButton.setBackgroundResource(R.drawable.list_btl_selector);
                            installAllButton.setTextColor(getApplicationContext().getResources().getColor(R.color.list_btl_text_color_selector));
                        }
                    }

                    ArrayList<IdNamePair> iconToRequest = new ArrayList<IdNamePair>();

                    // Icons are requested only for entries whose preload_yn is "Y", keyed by their
                    // index in contents; an entry missing a field is logged and skipped.
                    for (int i = 0; i < itemCount; i++) {

                        try {
                            JSONObject node = contents.getJSONObject(i);

                            String preloans = node.getString("preload_yn");
                            boolean preloanSelListItem = false;
                            if (preloans.equals("Y")) {
                                preloanSelListItem = true;
                            }

                            if(preloanSelListItem) {

                                item = new ContentItem2();

                                item.setThumbnailUrl(node.getString("image_icon"));

                                iconToRequest.add(new IdNamePair(i, node.getString("image_icon")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    RequestDirector.submitImageRequests(iconToRequest, getResponseHandler());

                    ArrayList preloadListToInsert = null;
                    try {
                        preloadListToInsert = AppsPlayUtil.parsePreloadList(contents);
                        // Each parsed item is ticked when its package is already installed, marked
                        // as loaded, and given the download state RequestDirector holds for its
                        // cid, or UNKNOWN when it holds none.
                        for (int i = 0; i < preloadListToInsert.size(); i++) {
                            ContentItem2 preloadItem = (ContentItem2) preloadListToInsert.get(i);
                            if (preloadItem.getPackageName() != null && !preloadItem.getPackageName().isEmpty()) {
                                preloadItem.setCheck(NetworkHelper.isPackageInstalled(preloadItem.getPackageName()));
                            }
                            preloadItem.markDataLoaded();

                            DownloadStatus downstate = RequestDirector.getDownloadState(preloadItem.getContentId());
                            if (downstate != null) {
                                ((ContentItem2) preloadListToInsert.get(i)).setDownloadStatus(downstate);
                            } else {
                                ((ContentItem2) preloadListToInsert.get(i)).setDownloadStatus(DownloadStatus.UNKNOWN);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while parsing or annotating adds nothing to the list and
                        // shows the empty view instead.
                        e.printStackTrace();
                        loadingView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        listController.loaded = false;
                        currentState = STATE_IDLE;
                        return;
                    }

                    // Inserts the annotated items at position 0 through the content database.
                    listController.adapter.insertListAsync(0, preloadListToInsert);

                } catch (Exception e) {
                    e.toString();
                    Logger.traceCall();
                    loadingView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }

                // Reached after success and after the outer catch, so currentState is idle again
                // on every way out of this branch.
                currentState = STATE_IDLE;
                break;
            }

            case API_VEGAAPP_GET_PRELOAD_LIST: {
                // Closes the dialog that requestPreloadList opened.
                if(progressDialog != null){
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                JSONObject response = (JSONObject) record.stats.error;
                JSONArray preloadArray = new JSONArray();
                preloadList.clear();
                try{
                    preloadArray = response.getJSONArray("preload_list");

                    for(int i=0; i<preloadArray.length(); i++){
                        JSONObject temp = preloadArray.getJSONObject(i);
                        String packageName = temp.getString("package_name");
                        String version = temp.getString("version_code");
                        // An app counts as installed only when owner_yn is "Y", the package is on
                        // the device and its version code is at least version_code. Example:
                        // version_code "12" with version 11 installed keeps the app in
                        // preloadList.
                        boolean isInstalled = temp.getString("owner_yn").equals("Y") && NetworkHelper.isPackageInstalled(packageName) && NetworkHelper.getPackageVersionCode(packageName) >= (Integer.parseInt(version));

                        if(!isInstalled) {
                            ContentItem item = AppsPlayUtil.parseItem(temp);
                            preloadList.add(item);
                        }
                    }
                    // No entries and all-installed each get their own toast. Otherwise a
                    // mobile-data connection asks first, with WizardConfirmListener and
                    // WizardCancelListener handling the answer, and any other connection starts
                    // the downloads at once.
                    if(preloadArray.length() > 0){
                        if(preloadList.size() > 0) {
                            if( AppsPlayUtil.isMobileConnected()) {
                                ConfirmDialog popup = new ConfirmDialog(CategoryVegaAppSetupWizardActivity.this, dialogList);
                                popup.setCancelable(false);
                                String popTitle = getApplicationContext().getString(R.string.error_title_noti);
                                String popMessage = getApplicationContext().getString(R.string.vegaapp_install_network_connect_msg);
                                popup.setTitle(popTitle);
                                popup.setMessage(popMessage);
                                popup.setPositiveButton(getApplicationContext().getString(R.string.common_yes), new WizardConfirmListener(CategoryVegaAppSetupWizardActivity.this));
                                popup.setNegativeButton(getApplicationContext().getString(R.string.common_no), new WizardCancelListener(CategoryVegaAppSetupWizardActivity.this));
                                popup.showDialog();
                            } else {
                                requestPreloadDownloads(preloadList);
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.vegaapp_preaload_all_installed), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.vegaapp_preaload_no_item), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            }

            case API_GET_MAX_VERSION_PROVISIONS_NEW: {
                if(progressDialog != null){
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                JSONObject response = (JSONObject) record.stats.error;

                try {
                    // code arrives as a string, and only "200" leads on to the agreement dialog.
                    int code = Integer.parseInt((String) response.get("code"));

                    if (code == 200) {
                        JSONArray provisionArray = response.getJSONArray("PROVISIONS");

                        int pv01Index = -1;
                        int pv10Index = -1;

                        for (int i = 0; i < provisionArray.length(); i++) {
                            JSONObject node = provisionArray.getJSONObject(i);
                            String gubun = node.getString("GUBUN");

                            if (gubun.equals("AP_PV01")) {
                                pv01Index = i;
                            } else if (gubun.equals("AP_PV10")) {
                                pv10Index = i;
                            }
                        }
                        // This break leaves the whole switch, so a reply that has neither AP_PV01
                        // nor AP_PV10 shows no dialog.
                        if(pv01Index < 0 && pv10Index < 0){
                            break;
                        }

                        // The dialog cannot be cancelled with back; only the buttons wired in
                        // buildAgreeDialogView act on it.
                        agreeDialog = new AlertDialog.Builder(CategoryVegaAppSetupWizardActivity.this).create();
                        LayoutInflater inflater = LayoutInflater.from(CategoryVegaAppSetupWizardActivity.this);
                        View dialogTitle = inflater.inflate(R.layout.normal_memer_agree_dialog_title, null);
                        agreeDialog.setCustomTitle(dialogTitle);

                        View ui = buildAgreeDialogView(response);
                        agreeDialog.setView(ui, 0, 0, 0, 0);
                        agreeDialog.setCancelable(false);
                        agreeDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }

            case API_MEMBER_NOT_BUYER_CHECK: {

                JSONObject response = (JSONObject) record.stats.error;

                // The reply is dropped unless waitingForProvision is set.
                if (waitingForProvision) {

                    try {
                        String guestCheck = response.getString("guest");

                        // Example: guest "NB" sets member state 1 and goes straight to the install
                        // prompt. Guest "N", or any other value when an account name is set, sets
                        // state 2 and does the same. Any other value with no account name sets
                        // state 0 and fetches provisions first.
                        if (guestCheck.equals("NB")) {
                            AppSettings.getInstance().setMemberState(1);
                            showPreloadInstallDialog();

                        } else if (!guestCheck.equals("N")
                                && (SkyAccountManager.getInstance().getAccountName() == null
                                || SkyAccountManager.getInstance().getAccountName().equals(""))) {
                            AppSettings.getInstance().setMemberState(0);

                            Logger.traceEntry();
                            showProgressDialog();

                            TransferRecord req = new TransferRecord();

                            req.info.state = ApiEndpoint.API_GET_MAX_VERSION_PROVISIONS_NEW;
                            req.info.handler = getResponseHandler();
                            req.info.params.put("LANGUAGE", "KO");
                            req.info.result = false;

                            PartList aSendList = new PartList();
                            aSendList.addPart(req);

                            RequestDirector.dispatch(aSendList);
                        } else {
                            AppSettings.getInstance().setMemberState(2);
                            showPreloadInstallDialog();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            case API_UPDATE_MEMBER_PROVISION_APPROVAL_NEW: {
                JSONObject response = (JSONObject) record.stats.error;

                try {
                    int code = Integer.parseInt((String)response.get("code"));

                    // Success goes on to the install prompt; any other code clears
                    // waitingForProvision, so later non-buyer replies are ignored.
                    if (code == 200) {
                        showPreloadInstallDialog();
                    } else {
                        waitingForProvision = false;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    public final void onErrorWithRequest(Exception e, TransferRecord missingItems) {
        // 이미지 요청 실패 시에는 UI 에러 처리를 하지 않는다.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        if(progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
        // An UploadException is handled like an image failure: hiding the loading view and
        // progress dialog is the only UI change, and waitingForProvision is kept.
        if (missingItems.info.state != ApiEndpoint.API_REQUEST_IMAGE && !(e instanceof UploadException)) {
            if (missingItems.info.state == ApiEndpoint.API_CATEGORY_CONTENTLIST) {
                // The empty view and the retry label on the install-all button appear only when no
                // list is present.
                if (listController == null || listController.list == null || listController.list.getCount() < 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    listError = true;

                    installAllButton.setText(
                            getApplicationContext().getResources().getString(R.string.vegaapp_preaload_request_again) );
                }
            }
            waitingForProvision = false;
        }
    }

    @Override
    public final void onErrorRetry(Exception e, int errorCode) {

    }

    @Override
    public final void onRequestResult(int code, TransferRecord record) {
        // Unlike onErrorWithRequest, this clears waitingForProvision for every endpoint, images
        // included.
        if(progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (record.info.state == ApiEndpoint.API_CATEGORY_CONTENTLIST) {
            if (listController == null || listController.list == null || listController.list.getCount() < 0) {
                emptyView.setVisibility(View.VISIBLE);

                listError = true;

                installAllButton.setText(
                        getApplicationContext().getResources().getString(R.string.vegaapp_preaload_request_again) );
            }
        }
        waitingForProvision = false;
    }

    private void updateListItem(String cid, String msg, int percent, String ownerFlag){
        // A null cid or message leaves the item untouched.
        if (cid == null || msg == null) {
            return;
        }

        Bundle aBundle = getListBundle(cid);

        if (aBundle == null) {
            aBundle = new Bundle();
        }

        // An existing bundle for cid is updated in place, so any key not written here keeps its
        // old value.
        aBundle.putString("BUNDLE_KEY_LIST_ACTION", msg);
        aBundle.putInt("BUNDLE_KEY_LIST_PERCENT", percent);

        if (ownerFlag != null) {
            aBundle.putString("BUNDLE_KEY_LIST_OWNERFLAG", ownerFlag);
        }

        try{
            // A missing list or a failed put is logged and swallowed.
            listController.list.putBundle(cid, aBundle);
        }catch(Exception e){
            e.toString();
            Logger.traceCall();
        }
    }

    private Bundle getListBundle(String cid)	{
        // Returns null when the list is missing or the lookup throws, and updateListItem then
        // starts a fresh bundle.
        try{
            return listController.list.getBundle(cid);
        }catch(Exception e){
            e.toString();
            Logger.traceCall();
            e.getMessage();
            Logger.traceError();
        }
        return null;
    }

    final void releaseListAdapter() {
        if (listController == null || listController.list == null) {
            return;
        }

        // Called from onDestroy after the cursor has been closed.
        listController.list.clearBundles();
    }

    private void showPreloadInstallDialog() {
        // Cancelling goes to cancelListener and OK to SetupWizardOkListener; the dialog has no
        // negative button.
        ConfirmDialog popup = new ConfirmDialog(this, dialogList);
        popup.setCancelable(true);
        popup.setOnCancelListener(cancelListener);
        String popTitle = getApplicationContext().getResources().getString(R.string.error_title_noti);
        String popMessage = getApplicationContext().getResources().getString(R.string.vegaapp_install_preload_app_msg);
        popup.setTitle(popTitle);
        popup.setMessage(popMessage);
        popup.setPositiveButton( getApplicationContext().getString(R.string.common_button_ok), new SetupWizardOkListener(CategoryVegaAppSetupWizardActivity.this));
        popup.showDialog();
    }

    /**
     * Every element must be a ContentItem2, or the casts below throw ClassCastException.
     */
    private void requestPreloadDownloads(ArrayList preloadList) {
        // Switches the screen into the downloading state before any dispatch: install-all shows
        // the downloading label, skip is dimmed and disabled, and next is enabled.
        installAllButton.setBackgroundResource(R.drawable.list_btl_selector2);
        installAllButton.setText(getApplicationContext().getResources().getString(R.string.vegaapp_preload_app_downloading));
        installAllButton.setTextColor(getApplicationContext().getResources().getColor(R.color.list_btl_text_color_selector2));
        preloadInstalling = true;

        skipButton = (Button) findViewById(R.id.setupwizard_skip);
        skipButton.setTextColor(getResources().getColor(R.color.color_dim_text));
        skipButton.setEnabled(false);

        nextButton = (Button) findViewById(R.id.setupwizard_next);
        nextButton.setTextColor(getResources().getColor(R.color.color_000000));
        nextButton.setEnabled(true);

        // Each app goes out as its own single-part, cancellable PartList keyed by its cid. The
        // item itself rides in info.result, where countPreloadInstalls reads it back.
        for (int i = 0; i < preloadList.size(); i++) {
            String downloadMessage = "CategoryVegaAppSetupWizardActivity, requestDownload() package : "
                    + ((ContentItem2) preloadList.get(i)).getPackageName();
            Logger.traceCall();
            final TransferRecord request = new TransferRecord();

            request.info.state = ApiEndpoint.API_VEGAAPP_AUTO_DOWNLOAD;
            request.info.params.put("cid", ((ContentItem2) preloadList.get(i)).getContentId());
            request.info.params.put("device_id", AppsPlayUtil.getDeviceId());
            request.info.params.put("mno", MemberPrefs.getInstance().getMno());
            request.info.handler = getResponseHandler();

            ((ContentItem2) preloadList.get(i)).getContentName();
            ((ContentItem2) preloadList.get(i)).getVersionCode();

            request.info.result = preloadList.get(i);
            PartList requests = new PartList();

            requests.addPart(request);
            requests.singlePart = true;
            requests.cancellable = true;
            requests.key = ((ContentItem2) preloadList.get(i)).getContentId();

            RequestDirector.dispatch(requests);
        }
    }

    /**
     * Counts queued downloads in the PROGRESS, START and WAIT states whose first record's extra
     * reports loaded data. The casts require each queued PartList to hold a TransferRecord whose
     * info.result is a ContentItem.
     */
    private static int countPreloadInstalls(final Context context) {
        DownloadQueue list = new DownloadQueue(context);
        // Example: two downloads in progress and one waiting, all with loaded data, give 3; a null
        // or empty status list adds nothing.
        int installCount = 0;
        // downloading
        ArrayList downloads = list.getAllByStatus(DownloadStatus.DOWNLOAD_PROGRESS);
        if (downloads != null && downloads.size() > 0) {
            String progressMessage = "CategoryVegaAppSetupWizardActivity, getPreloadInstallCount, preogress : " + downloads.size();
            Logger.traceCall();
            for (int i = 0; i < downloads.size(); i++) {
                if (((ContentItem) ((TransferRecord) ((PartList) downloads.get(i)).get(0)).info.result).isDataLoaded()) {
                    installCount += 1;
                }
            }
        }
        // queue count
        ArrayList queues = list.getAllByStatus(DownloadStatus.DOWNLOAD_START);
        if (queues != null && queues.size() > 0) {
            String startMessage = "CategoryVegaAppSetupWizardActivity, getPreloadInstallCount, start : " + queues.size();
            Logger.traceCall();
            for (int i = 0; i < queues.size(); i++) {
                if (((ContentItem) ((TransferRecord) ((PartList) queues.get(i)).get(0)).info.result).isDataLoaded()) {
                    installCount += 1;
                }
            }
        }

        // queue count
        ArrayList pendings = list.getAllByStatus(DownloadStatus.DOWNLOAD_WAIT);
        if (pendings != null && pendings.size() > 0) {
            String waitMessage = "CategoryVegaAppSetupWizardActivity, getPreloadInstallCount, wait : " + pendings.size();
            Logger.traceCall();
            for (int i = 0; i < pendings.size(); i++) {
                if (((ContentItem) ((TransferRecord) ((PartList) pendings.get(i)).get(0)).info.result).isDataLoaded()) {
                    installCount += 1;
                }
            }
        }

        return installCount;
    }

    /**
     * Does nothing unless preload downloads are marked as running. Otherwise it resets the
     * install-all button and both flags once no preload download remains queued, started or in
     * progress.
     */
    private synchronized void updateInstallButtonState(final Context context) {

        if (preloadInstalling == false) {
            // do nothing
            return;
        }

        // A count of 0 resets the button's label, background and colour and clears both flags; any
        // larger count leaves everything as it is.
        int downloadCount = countPreloadInstalls(context);

        String countMessage = "CategoryVegaResultActivity, download count : " + downloadCount;
        Logger.traceCall();

        if (downloadCount > 0) {
            // do nothing
        } else {
            preloadInstalling = false;
            waitingForProvision = false;
            installAllButton.setBackgroundResource(R.drawable.list_btl_selector);
            installAllButton.setText(
                    getApplicationContext().getResources().getString(R.string.vegaapp_install_preload_app_all) );
            installAllButton.setTextColor(getApplicationContext().getResources().getColor(R.color.list_btl_text_color_selector));

        }

    }

    @Override
    public final void bindProvisionLink(TextView owner, JSONObject agreeRecord) {
        // Each call replaces any earlier click listener on owner, so with repeated GUBUN values
        // the last record wins.
        owner.setOnClickListener(new SetupWizardProvisionRequestListener(this, agreeRecord));
    }

    private View buildAgreeDialogView(JSONObject response) throws JSONException {
        LayoutInflater inflater = this.getLayoutInflater();
        View normalMemberAgreeDialog = inflater.inflate(R.layout.normal_member_agree_dialog_layout, null);

        LinearLayout agreeParent = (LinearLayout) normalMemberAgreeDialog.findViewById(R.id.normal_member_agree_layout);

        CheckBox agreeTotal = (CheckBox) normalMemberAgreeDialog.findViewById(R.id.tot_agree_push_check);
        CheckBox agree1 = (CheckBox) normalMemberAgreeDialog.findViewById(R.id.use_agree_push_title);
        CheckBox agree2 = (CheckBox) normalMemberAgreeDialog.findViewById(R.id.person_info_agree_push_title);

        TextView agreeMore1 = (TextView) normalMemberAgreeDialog.findViewById(R.id.use_agree_push_detail_button);
        TextView agreeMore2 = (TextView) normalMemberAgreeDialog.findViewById(R.id.person_info_agree_push_detail_button);

        Button useVega = (Button) normalMemberAgreeDialog.findViewById(R.id.use_vegaid);
        Button cancel = (Button) normalMemberAgreeDialog.findViewById(R.id.agree_push_cancel);
        cancel.setText(getResources().getString(R.string.common_button_cancel));

        Button ok = (Button) normalMemberAgreeDialog.findViewById(R.id.agree_push_ok);
        CheckBox newPush = (CheckBox) normalMemberAgreeDialog.findViewById(R.id.new_push_check);
        // The shared layout's new-push checkbox and use-ID button are hidden in this dialog.
        newPush.setVisibility(View.GONE);
        useVega.setVisibility(View.GONE);

        // 제공약관 각 제목에 맞게 상세보기 링크 각각의 URL 을 설정해주어야함
        JSONArray provisionList = response.getJSONArray("PROVISIONS");

        for (int i = 0; i < provisionList.length(); i++) {
            JSONObject agreeRecord = provisionList.getJSONObject(i);

            String gubun = agreeRecord.getString("GUBUN");

            // Only AP_PV01 and AP_PV10 get detail links; entries with any other GUBUN are ignored
            // here.
            if (gubun.equals("AP_PV01")) {
                bindProvisionLink(agreeMore1, agreeRecord);
            } else if (gubun.equals("AP_PV10")) {
                bindProvisionLink(agreeMore2, agreeRecord);
            }
        }

        // Each checkbox listener holds the boxes it must keep in step, and OK receives the full
        // PROVISIONS array along with the two item boxes and the total box.
        agreeTotal.setOnClickListener(new AllCheckListener(CategoryVegaAppSetupWizardActivity.this, agreeTotal, agree1, agree2));
        agree1.setOnClickListener(new SetupWizardCheckBoxSyncListener(CategoryVegaAppSetupWizardActivity.this, agree1, agreeTotal));
        agree2.setOnClickListener(new ChildCheckListener(CategoryVegaAppSetupWizardActivity.this, agree2, agreeTotal));

        //// 취소 버튼이 눌렸을때
        cancel.setOnClickListener(new SetupWizardAgreeDismissListener(CategoryVegaAppSetupWizardActivity.this));
        ok.setOnClickListener(new AgreeSubmitClickListener(CategoryVegaAppSetupWizardActivity.this, agreeParent, agree1, agree2, agreeTotal, provisionList));

        return normalMemberAgreeDialog;
    }

    /**
     * Sends the device ID, plus the account name as ID when one is set; the
     * API_MEMBER_NOT_BUYER_CHECK branch acts on the reply only while waitingForProvision is true.
     */
    public final void requestNotBuyerCheck() {
        Logger.traceCall();

        TransferRecord req = new TransferRecord();

        req.info.state = ApiEndpoint.API_MEMBER_NOT_BUYER_CHECK;
        req.info.handler = getResponseHandler();
        if (SkyAccountManager.getInstance().getAccountName() != null
                && !SkyAccountManager.getInstance().getAccountName().equals("")) {
            req.info.params.put("ID", SkyAccountManager.getInstance().getAccountName());
        }
        req.info.params.put("DEVICE_ID", AppsPlayUtil.getDeviceId());
        req.info.result = false;

        PartList aSendList = new PartList();
        aSendList.addPart(req);

        RequestDirector.dispatch(aSendList);
    }

    /**
     * Cannot be cancelled by the user; it is dismissed when a response arrives, in onErrorWithRequest and
     * in onRequestResult.
     */
    final void showProgressDialog() {
        // Replaces whatever dialog progressDialog held before; the dismiss paths close only the
        // newest one.
        progressDialog = new ProgressDialog( CategoryVegaAppSetupWizardActivity.this );
        progressDialog.setMessage(getResources().getString(R.string.vegaapp_install_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

}
