/*
 * Runs the app's main screen: a TabHost whose five tabs each host their own activity through the
 * LocalActivityManager, plus a loading overlay and a banner for push messages. Startup is a chain
 * of server requests whose responses all come back through onRequestPrepared. onCreate asks for an
 * update check of the c2dm package, and each update-check response sends the next one: c2dm, then
 * the account package, then this app. After that come user info and the category list, and the
 * category response is what sends tabHandler the message for the tabs. Progress is carried in
 * updateChkEnd, vegaLaunched, packageName, the static AppConfig.entryType and the static
 * AppsPlayApplication update fields, which startClientDownload reads after the update-check
 * handler writes them. The package-private static helpers at the end take the activity as an
 * argument, so other classes in the package can drive the banner, dialogs, timer and next update
 * check.
 */
package com.almero.app.appsplay.ui.activity;

import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.almero.app.appsplay.AppConfig;
import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.AppsPlayApplication;
import com.almero.app.appsplay.PhoneModel;
import com.almero.app.appsplay.PushNotificationManager;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.VegaGcmManager;
import com.almero.app.appsplay.network.AtlasApplication;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.check.StorageUtils;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.CacheCleaner;
import com.almero.app.appsplay.network.net.CacheStore;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.ServerConnector;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.ui.comp.TabIndicator;
import com.almero.app.appsplay.ui.content.CategoryItem;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.ui.list.ListConfig;
import com.almero.app.appsplay.ui.manager.SkyAccountManager;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.DisplayUtils;
import com.almero.app.appsplay.util.MemberPrefs;
import com.almero.app.appsplay.util.MemoryMonitorThread;
import com.almero.lib.vegagcm.GcmRegistrar;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnTabChangeListener only to trace tab switches; the request callbacks it overrides
 * (onRequestPrepared, onErrorWithRequest, onRequestResult, onErrorRetry, regPush) come from
 * BaseActivity or its supertypes.
 */
public class MainActivity extends BaseActivity implements
        TabHost.OnTabChangeListener
{
    /**
     * Taken from getLocalActivityManager() in onCreate and passed to tabHost.setup, which is what
     * lets tabs use an Intent as their content and run child activities.
     */
    private volatile LocalActivityManager    localActivityManager;

    /**
     * Static, so every MainActivity instance shares it; stopTimer sets it to true and
     * checkPackageAndStart sets it back to false each time it schedules a new update timer.
     */
    static volatile  boolean        timerStopped = false;
    /**
     * stopTimer resets it to 0; being static, its value is shared across activity instances.
     */
    static AtomicInteger            timerCounter = new AtomicInteger(0);

    Timer                           timer;
    TimerTask                       updateTimerTask;

    private RelativeLayout          loadingLayout;

    /**
     * Set to true only by requestUserInfoIfIdle and never cleared in this class, so the user-info
     * request that ends the update chain goes out at most once per instance, and onResume stops
     * re-checking packages once it is set.
     */
    volatile boolean                updateChkEnd;

    private int                     tabCount;
    /**
     * One indicator per tab, allocated with tabCount slots in onCreate and filled by setupTabs; a
     * null first slot is how onErrorRetry tells that the tabs were never built.
     */
    private TabIndicator            tabIndicators[];

    volatile TabHost                tabHost;

    String                          packageName;
    /**
     * Set by downloadViaVegastation after it opens the external store and cleared by
     * doNextUpdateCheck; while it is true and the chain has not finished, onResume checks the
     * stored packageName again.
     */
    boolean                         vegaLaunched;
    Context                         appContext;

    LinearLayout                    messageLayout;
    TextView                        msgTitleText;
    TextView                        msgDescText;
    private LinearLayout            closeButton;

    TextView                        closeText;

    ImageView                       msgIcon;

    String                          vegaIdJoinYn, specialEventId, specialEventEventId, specialEventTabImageUrl, specialEventTitle, specialEventLinkUrl, registeEventTabImageUrl, registeEventImageUrl, registeEventLinkUrl;

    /**
     * Public and static, so it is shared across instances; this class sets it to true in onResume
     * and onBackPressed.
     */
    public static boolean           foregroundFlag = false;

    MemoryMonitorThread             backgroundWorker;

    /**
     * Tab titles in tab order; the array length (5) becomes tabCount, and the same index picks the
     * matching class in tabActivities inside setupTabs.
     */
    private final int               menuTitleIds[] = {
            R.string.main_menu_recommend,
            R.string.main_menu_appstory,
            R.string.main_menu_category,
            R.string.main_menu_ranking,
            R.string.mypageactivity_main_header
    };

    private final int               menuIconIds[] = {
            R.drawable.topmenu_icon01,
            R.drawable.topmenu_icon02,
            R.drawable.topmenu_icon03,
            R.drawable.topmenu_icon04,
            R.drawable.topmenu_icon05
    };

    /**
     * Banner message currently shown; showPushMessage replaces it only when its rank is greater
     * than or equal to the new message's rank, and startMessageTimer with a count of 0 or less
     * resets the rank to 99.
     */
    EventData                       pendingMessage = new EventData(this);

    /**
     * A single item that startClientDownload fills with the client package's name, id and kind
     * each time before attaching it to the download request.
     */
    private ContentItem downloadInfo = new ContentItem();

    /**
     * Becomes true once any update-check response in the chain reports update_yn Y; after this
     * app's own check it decides whether VegaStation models go on to launch the c2dm package.
     */
    private boolean updateAvailable = false;

    RelativeLayout                  messageAreaLayout;

    /**
     * Tab indices in the order of menuTitleIds and tabActivities; only tabRecommend is used by
     * name here, while setupTabs selects tabs with the literals 0, 1, 2 and 4.
     */
    public final int tabRecommend   = 0;
    public final int tabAppStory    = 1;
    public final int tabCategory    = 2;
    public final int tabRanking     = 3;
    private Object syncLock = new Object();
    /**
     * String list from the EX_LIST extra. It is read only when the entry type is not 0, and it is
     * passed to AppsPlayUtil.openDesignHomeCategory once the category list has arrived.
     */
    private ArrayList exList = null;

    /**
     * Activity class started in each tab, aligned by index with menuTitleIds; in setupTabs index 0
     * receives the event flags and index 4 receives the directRequestUpdateList extra.
     */
    private final Class[] tabActivities = new Class[] {
        RecommendActivity.class,
        AppStoryActivity.class,
        CategoryMainActivity.class,
        RankingMainActivity.class,
        OptionMyPageActivity.class
    };

    /**
     * Passed to the recommend tab as the SpecialEvent and RegisteEvent extras; when either is true
     * setupTabs also hands the recommend tab's indicator to RecommendActivity.setImageCallback.
     */
    boolean                         m_bShowSpecialEvent = false;
    boolean                         m_bShowRegisteEvent = false;

    /**
     * Builds the layout, registers the receivers and starts the startup request chain; the tabs
     * themselves are added later, after the chain reaches the category response.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        Log.i("AppsPlay", "AppsPlay VersionName : " + AppsPlayUtil.getAppVersionName());
        Log.i("AppsPlay", "AppsPlay VersionCode : " + AppsPlayUtil.getAppVersionCode());

        // appContext and activityId are assigned before super.onCreate, so both already hold their
        // values while the base class runs its own onCreate.
        activityId = 0;
        appContext = this;
        super.onCreate(savedInstanceState);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        if(AppConfig.debugMode) {
            String strMessage = "Window Width: " + getWindowManager().getDefaultDisplay().getWidth();
            Logger.traceCall();

            strMessage = "Window Height: " + getWindowManager().getDefaultDisplay().getHeight();
            Logger.traceCall();

            strMessage ="widthPixels: " + getResources().getDisplayMetrics().widthPixels;
            Logger.traceCall();

            strMessage ="heightPixels: " + getResources().getDisplayMetrics().heightPixels;
            Logger.traceCall();

            strMessage ="density: "  + getResources().getDisplayMetrics().density;
            Logger.traceCall();

            strMessage ="densityDpi: "  + getResources().getDisplayMetrics().densityDpi;
            Logger.traceCall();
        }

        // ENTRY_TYPE defaults to 0 when the launching intent has none; it is kept in the static
        // AppConfig so that setupTabs and the category response handler can later choose the first
        // tab or open a category directly.
        AppConfig.entryType = getIntent().getIntExtra("ENTRY_TYPE", 0);

        if(AppConfig.entryType == 0){   //일반적인 경우
            Logger.traceEntry();

            TransferRecord record = new TransferRecord();
            record.info.state = ApiEndpoint.API_INIT_SETTING;
            record.info.handler = getResponseHandler();

            String strMessage = "Latest Notificaiton seq : " + AppSettings.getInstance().getLatestNoticeSeq();
            Logger.traceCall();
            // Only an entry type of 0 sends the init-setting request, with the latest stored
            // notice sequence as recent_noti_seq; its response sets the notice flag and the
            // download retry settings.
            record.info.params.put("recent_noti_seq", AppSettings.getInstance().getLatestNoticeSeq() + "");
            requestData(record);
        } else {                //바로가기
            exList = getIntent().getStringArrayListExtra("EX_LIST");
            String strMessage = "onCreate() - 바로가기 type = " + AppConfig.entryType;
            Logger.traceEntry();
        }

        AppSettings.getInstance().init();
        ListConfig.pageSize = DisplayUtils.dpToPx(this, 5.0F);



        setContentView(R.layout.mainactivity_main);

        loadingLayout = (RelativeLayout) findViewById(R.id.mainLoading);

        messageAreaLayout = (RelativeLayout)findViewById(R.id.message_area_layout);

        messageLayout = (LinearLayout)findViewById(R.id.message_layout);
        msgIcon = (ImageView)findViewById(R.id.msg_icon);
        msgTitleText = (TextView)findViewById(R.id.msg_text_title);
        msgDescText = (TextView)findViewById(R.id.msg_text_desc);
        closeButton = (LinearLayout)findViewById(R.id.close_btn);

        // The banner body and the close button each get their own listeners here; showPushMessage
        // later replaces the body's click listener according to the message type.
        messageLayout.setOnClickListener(new HideBannerClickListener(this));

        closeText = (TextView)findViewById(R.id.close_text);

        closeButton.setOnTouchListener(new CloseButtonTouchListener(this));
        closeButton.setOnClickListener(new CloseBannerClickListener(this));

        tabCount = menuTitleIds.length;

        tabHost = (TabHost) findViewById(R.id.mainTabHost);
        localActivityManager = this.getLocalActivityManager();
        tabIndicators = new TabIndicator[tabCount];

        // setup must run with the activity manager before any tab with Intent content is added;
        // tabs are not added here but in setupTabs.
        tabHost.setup(localActivityManager);

        // tabLoading
        setLoadingVisible(true);

        // At or below 10485760 bytes (10 MiB) of free external storage a toast is shown and the
        // activity finishes; finish() does not return from onCreate, so the receivers, push
        // registration and update check below are still set up, and onDestroy releases them.
        if (StorageUtils.getExternalAvailableBytes() <= 10485760L)
        {
            String strMessage = "AvailableMemory: " + StorageUtils.getExternalAvailableBytes();
            Logger.traceCall();

            Toast.makeText(this, getString(R.string.msg_toast_no_space_close), Toast.LENGTH_LONG).show();
            this.finish();
        }

        // One receiver for every download and install state, each action named by the string form
        // of a DownloadStatus constant; onDestroy unregisters it under syncLock.
        IntentFilter downloadFilter = new IntentFilter();

        downloadFilter.addAction(DownloadStatus.DOWNLOAD_WAIT.toString());
        downloadFilter.addAction(DownloadStatus.DOWNLOAD_START.toString());

        downloadFilter.addAction(DownloadStatus.DOWNLOAD_PROGRESS.toString());
        downloadFilter.addAction(DownloadStatus.DOWNLOAD_VERIFY.toString());
        downloadFilter.addAction(DownloadStatus.DOWNLOAD_ERROR.toString());

        downloadFilter.addAction(DownloadStatus.DOWNLOAD_PAUSE.toString());
        downloadFilter.addAction(DownloadStatus.DOWNLOAD_CANCEL.toString());

        downloadFilter.addAction(DownloadStatus.INSTALL_COMPLETE.toString());
        downloadFilter.addAction(DownloadStatus.INSTALL_START.toString());
        downloadFilter.addAction(DownloadStatus.INSTALL_ERROR.toString());

        registerReceiver(downloadReceiver, downloadFilter);


        // Listens for the store's shortcut response and for the update-list request action;
        // onDestroy unregisters it last, just before super.onDestroy.
        IntentFilter shortcutFilter = new IntentFilter();
        shortcutFilter.addAction("com.almero.app.apkmanager.action.SHORTCUT_RESPONSE");
        shortcutFilter.addAction("com.almero.app.appsplay.REQUEST_UPDATE_LIST");

        registerReceiver(shortcutReceiver, shortcutFilter);

        // Push registration is requested only when GcmRegistrar reports no registration yet, while
        // onDestroy unregisters in every case.
        if(!GcmRegistrar.isRegistered(this)) {
            VegaGcmManager.registerPush(this);
        }

        if(AppConfig.useMemoryMonitor){
            backgroundWorker = new MemoryMonitorThread();
            backgroundWorker.start();
        }

        // First link of the update chain: the response for c2dm makes onRequestPrepared request
        // the account package's check next.
        requestUpdateCheck("com.almero.app.c2dm");
    }

    /**
     * On every resume the app is marked foreground and 0 is written under the key Number in the
     * private cache preferences; commit writes synchronously, so the value is stored before
     * super.onResume runs.
     */
    @Override
    public void onResume() {

        foregroundFlag = true;

        Logger.traceCall();

        SharedPreferences vegaSP = getSharedPreferences("cache", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = vegaSP.edit();
        editor.putInt("Number", 0);
        editor.commit();

        super.onResume();

        // When the user comes back from the store opened by downloadViaVegastation, the same
        // package is checked again, so an install made there lets the chain move on; once
        // updateChkEnd is true no package is checked here.
        if(vegaLaunched && !updateChkEnd){
            checkPackageAndStart(packageName);
        }
    }

    @Override
    public void onBackPressed() {
        foregroundFlag = true;
        super.onBackPressed();
    }

    /**
     * Releases what onCreate and the timers acquired: the memory monitor, both receivers, the push
     * registration, the update timer and the message timer, and starts a cache cleanup on its own
     * thread.
     */
    @Override
    protected void onDestroy()
    {
        if(AppConfig.useMemoryMonitor){
            if(backgroundWorker != null) {
                backgroundWorker.stopRunning();
            }
        }

        // The download receiver is removed while holding syncLock, so any code that synchronizes
        // on the same lock cannot run alongside the removal.
        synchronized(syncLock) {
            unregisterReceiver(downloadReceiver);
        }

        CacheStore store = new CacheStore();
        Logger.traceEntry();
        new CacheCleaner(store).start();

        GcmRegistrar.unregister(getApplicationContext());

        // The update timer exists only after checkPackageAndStart launched an installed package;
        // purge drops the cancelled tasks before the reference is cleared.
        if(updateTimerTask!=null) {
            updateTimerTask.cancel();
            updateTimerTask = null;
        }

        if(timer!=null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

        if(msgTimer != null) {
            msgTimer.cancel();
        }

        unregisterReceiver(shortcutReceiver);

        super.onDestroy();
    }

    /**
     * Keeps the spinner animation in step with the overlay: showing starts the rotation, hiding
     * clears it.
     */
    private void setLoadingVisible(boolean active)
    {
        if (active)
        {
            loadingLayout.setVisibility(View.VISIBLE);
            setLoadingAnimation(true);
        } else {
            loadingLayout.setVisibility(View.GONE);
            setLoadingAnimation(false);
        }
    }

    /**
     * Adds every tab and picks the first one to show. It adds tabs without removing earlier ones,
     * and onErrorRetry only calls it while the first indicator is still null.
     */
    final void setupTabs() {

        // Both extras come from the intent that started this activity; restartWithUpdateList sets
        // directRequestUpdateList to Y.
        final String REQUEST_UPDATE_LIST = getIntent().getStringExtra("directRequestUpdateList");
        final String PUSH_TYPE_NOTI_APPSTORY = getIntent().getStringExtra("pushTypeNotiAppstory");

        for (int i = 0; i < tabCount; i++)
        {
            TabHost.TabSpec spec;
            // Each tab's tag is its localized title, so onTabChanged receives that title as tabId.
            spec = tabHost.newTabSpec(getString(menuTitleIds[i]));

            tabIndicators[i] = new TabIndicator(this,
                    getString(menuTitleIds[i]));

            spec.setIndicator(tabIndicators[i]);

            // Stops adding tabs if tabActivities has fewer entries than menuTitleIds; with five
            // entries in each, every tab gets content.
            if(tabActivities.length <= i)
                break;

            Intent intent;
            String strMessage = "setTabLayout m_bShowSpecialEvent : " + m_bShowSpecialEvent;
            Logger.traceCall();

            strMessage = "setTabLayout m_bShowRegisteEvent : " + m_bShowRegisteEvent;
            Logger.traceCall();

            Class c = tabActivities[i];

            intent = new Intent(this, c);

            // Only tab 0 (RecommendActivity) receives the event flags and only tab 4
            // (OptionMyPageActivity) receives directRequestUpdateList, which may be null.
            if(i == 0) {
                intent.putExtra("SpecialEvent", m_bShowSpecialEvent);
                intent.putExtra("RegisteEvent", m_bShowRegisteEvent);
            } else if (i == 4) {
                intent.putExtra("directRequestUpdateList", REQUEST_UPDATE_LIST);
            }

            spec.setContent(intent);

            tabHost.addTab(spec);
        }

        tabHost.setOnTabChangedListener(this);

        // Initial tab priority: entry type 10 opens tab 2 (CategoryMainActivity) and resets the
        // entry type to 0; otherwise a non-empty directRequestUpdateList opens tab 4, then a
        // non-empty pushTypeNotiAppstory opens tab 1, else tab 0. An intent carrying both extras
        // therefore opens tab 4.
        if(AppConfig.entryType == 10) {
            AppConfig.entryType = 0;
            tabHost.setCurrentTab(2);
        } else {
            if(REQUEST_UPDATE_LIST != null && REQUEST_UPDATE_LIST.length() > 0) {
                tabHost.setCurrentTab(4);
            } else if (PUSH_TYPE_NOTI_APPSTORY != null && PUSH_TYPE_NOTI_APPSTORY.length() > 0) {
                tabHost.setCurrentTab(1);
            } else {
                tabHost.setCurrentTab(0);
            }
        }

        // Runs after the loop because the callback target is the recommend tab's indicator built
        // there.
        if (m_bShowSpecialEvent || m_bShowRegisteEvent ) {
            RecommendActivity.setImageCallback(tabIndicators[tabRecommend]);
        }
    }

    /**
     * Only traces the tab tag and current index; switching tabs needs nothing else from this
     * activity.
     */
    @Override
    public void onTabChanged(String tabId) {
        String strMessage = "jstest121025 onTabChanged: " + tabId + " : " + tabHost.getCurrentTab() ;
        Logger.traceEntry();
    }

    /**
     * Requests the recommend special-event data for this device; vega_id is added only when the
     * account manager returns a non-null account name, and the response starts a
     * SpecialEventThread.
     */
    public final void requestSpecialEvent() {
        String strVegaID = SkyAccountManager.getInstance().getAccountName();

        TransferRecord record = new TransferRecord();
        record.info.state = ApiEndpoint.API_RECOMMEND_SPECIAL;
        record.info.params.put("device_id", AppsPlayUtil.getDeviceId());
        if(strVegaID != null) {
            record.info.params.put("vega_id", strVegaID);
        }

        record.info.handler = getResponseHandler();
        requestData(record);
    }

    /**
     * Asks whether the given package has an update, sending its installed version code. Every link
     * of the c2dm, account and app chain uses this request type, and the response handler reads
     * package_name back from the request params to know which package answered.
     */
    private void requestUpdateCheck(final String packageName) {
        TransferRecord record = new TransferRecord();
        record.info.state = ApiEndpoint.API_APPSPLAY_UPDATE_CHK;
        record.info.handler = getResponseHandler();
        record.info.params.put("curr_version", NetworkHelper.getPackageVersionCode(packageName) + "");
        record.info.params.put("package_name", packageName + "");

        requestData(record);
    }

    /**
     * Requests the category list, adding uid and mno only for a logged-in user; its response is
     * the last step of the startup chain.
     */
    private void requestCategoryMain() {

        TransferRecord record = new TransferRecord();
        record.info.state = ApiEndpoint.API_CATEGORY_MAIN;
        record.info.handler = getResponseHandler();

        if(AppsPlayUtil.isLoggedIn()) {
            record.info.params.put("uid", MemberPrefs.getInstance().getUserId());
            record.info.params.put("mno", MemberPrefs.getInstance().getMno());
        }

        requestData(record);
    }

    /**
     * With an auth token, user info is dispatched straight through RequestDirector as a one-part
     * list; without one the request is skipped and the category request is sent at once, so both
     * paths reach requestCategoryMain.
     */
    private void requestUserInfo() {
        String authToken =  SkyAccountManager.getInstance().getAuthToken();

        if(!TextUtils.isEmpty(authToken)) {
            TransferRecord record = new TransferRecord();
            record.info.state = ApiEndpoint.API_USER_INFO_NO_AUTHCHECK;

            record.info.params.put("id", SkyAccountManager.getInstance().getAccountName());
            record.info.params.put("device_id", AppsPlayUtil.getDeviceId());

            record.info.handler = getResponseHandler();

            PartList list = new PartList();
            list.addPart(record);
            RequestDirector.dispatch(list);
        } else {
            requestCategoryMain();
        }
    }

    @Override
    public final void regPush(boolean result) {

        // push_allow_yn is Y only when result is true, the push agent is registered and real-time
        // notifications are on; any other combination sends N.
        String pushYN = "N";

        // option > notification > pushYN
        if(result) {
            if(AppSettings.getInstance().isSkyPushAgentRegistered() ) {
                if(AppSettings.getInstance().isRealtimeNotiSettingOn()){
                    pushYN = "Y";
                }
            }
        }

        TransferRecord record = new TransferRecord();
        record.info.state = ApiEndpoint.API_REG_PUSH;

        record.info.handler = getResponseHandler();
        record.info.params.put("device_id", AppsPlayUtil.getDeviceId());
        record.info.params.put("mno", MemberPrefs.getInstance().getMno());
        record.info.params.put("push_allow_yn", pushYN);

        if(MemberPrefs.getInstance().getPushFromGoogle() == "Y"){
            record.info.params.put("from_google_yn", MemberPrefs.getInstance().getPushFromGoogle());
        } else {
            record.info.params.put("from_google_yn", MemberPrefs.getInstance().getPushFromGoogle());
        }

        // The stored from-Google flag is sent as it is and then reset to N, so a Y is reported
        // with only one registration request.
        MemberPrefs.getInstance().setPushFromGoogle("N");

        requestData(record);
    }

    /**
     * Non-cancelable prompt naming the package's label in its title and message; the update button
     * passes the package name to ConfirmDialogClickListener, and cancel goes to
     * BackPressDialogClickListener.
     */
    public final void showUpgradeDialog(String packageName)
    {
        ConfirmDialog checkDialog = new ConfirmDialog(appContext, dialogList);
        String appName = AppsPlayUtil.getPackageLabel(this, packageName);

        checkDialog.setCancelable(false);
        checkDialog.setTitle(String.format(getString(R.string.popup_appsplay_upgrade_title), appName));
        checkDialog.setMessage(String.format(getString(R.string.popup_appsplay_upgrade_auto), appName, appName));

        checkDialog.setPositiveButton(
                getResources().getString(R.string.update),
                new ConfirmDialogClickListener(this, packageName));

        checkDialog.setNegativeButton(
                getResources().getString(R.string.common_button_cancel),
                new BackPressDialogClickListener(this));

        checkDialog.showDialog();
    }

    // Push Message Dialog
    public final void showRealtimeNotiDialog()
    {
        // Yes goes to MainC2dmDialogListener and no to MainPushDisableListener; the dialog cannot
        // be dismissed without choosing.
        ConfirmDialog confirmDialog = new ConfirmDialog(appContext, dialogList);

        confirmDialog.setCancelable(false);
        confirmDialog.setTitle(getResources().getString(R.string.settingmainactivity_realtime_noti_dlg_title));
        confirmDialog.setMessage(getResources().getString(R.string.settingmainactivity_realtime_noti_dlg_desc));

        confirmDialog.setPositiveButton(getResources().getString(R.string.common_yes), new MainC2dmDialogListener(this));

        confirmDialog.setNegativeButton(getResources().getString(R.string.common_no), new MainPushDisableListener(this));

        confirmDialog.showDialog();

        // Recorded right after the dialog is shown, before the user has answered it.
        AppSettings.getInstance().enableRealtimeNotiPopup();
    }

    /**
     * Handles the response for every request this activity sends, branching on the request state;
     * most branches read the server's JSON object from result.stats.error, and many send the next
     * request, whose response lands here again.
     */
    @Override
    public final void onRequestPrepared(TransferRecord result) {
        if (result != null)
        {
            if (result.info.state == ApiEndpoint.API_RECOMMEND_SPECIAL) {
                try
                {
                    // If the cast or the thread start fails, the tabs are built and the loading
                    // overlay hidden, so the screen still becomes usable without the event data.
                    JSONObject json = (JSONObject) result.stats.error;
                    new SpecialEventThread(this, json).start();
                } catch (Exception e)
                {
                    String strMessage = "API_RECOMMEND_SPECIAL Exception : " + e;
                    Logger.traceMark();
                    setupTabs();
                    setLoadingVisible(false);
                }

            } else if (result.info.state == ApiEndpoint.API_APPSPLAY_UPDATE_CHK) {
                // All fields start empty, so when update_yn is missing or not Y they are written
                // to AppsPlayApplication as empty strings and no dialog or download follows.
                String sPackageName = "";
                String sUpdateYN = "";
                String sVersionName = "";
                String sForceUpdateYN = "";
                String sDownCode = "";
                String sImprovement = "";

                // The package name comes from the request params, not the response, which is how
                // one handler tells the three checks of the chain apart.
                sPackageName = (String) result.info.params.get("package_name");
                JSONObject resJson = (JSONObject) result.stats.error;

                // Last link of the chain: the check of this app's own package.
                if(sPackageName!=null && sPackageName.equals(getPackageName())) {
                    try {
                        sUpdateYN = resJson.getString("update_yn");

                        String strMessage = "AppsPlay sUpdateYN: " + sUpdateYN;
                        Logger.traceCall();

                        if (sUpdateYN.equalsIgnoreCase("Y")) {
                            sVersionName = resJson.getString("version_name");
                            sForceUpdateYN = resJson.getString("force_update_yn");

                            sDownCode = resJson.getString("down_code");
                            sImprovement = resJson.getString("improvement");

                            // Once set, it stays true for the rest of this instance, whatever
                            // later checks report.
                            updateAvailable = true;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // These static fields hold the latest check's results; startClientDownload
                    // reads testServerTag and appKey from them, so they must be written before it
                    // is called.
                    AppsPlayApplication.testServerTag = sVersionName;
                    AppsPlayApplication.updateFlag = sUpdateYN;
                    AppsPlayApplication.appKey = sDownCode;
                    AppsPlayApplication.appId = sImprovement;
                    AppsPlayApplication.installFlag = sForceUpdateYN;

                    // A forced update shows only an OK button leading to MainOptionUpdateListener;
                    // an optional one offers yes and no.
                    if (sUpdateYN.equalsIgnoreCase("Y")){

                        ConfirmDialog confirmDialog = new ConfirmDialog(MainActivity.this, dialogList);
                        confirmDialog.setCancelable(false);
                        confirmDialog.setTitle(R.string.main_noti_update);

                        if(sForceUpdateYN.equalsIgnoreCase("Y")){
                            confirmDialog.setMessage(String.format(this.getString(R.string.main_noti_update_text02), sVersionName));
                            confirmDialog.setPositiveButton(R.string.common_button_ok, new MainOptionUpdateListener(this));
                        } else {
                            confirmDialog.setMessage(String.format(this.getString(R.string.main_noti_update_text01), sVersionName));
                            confirmDialog.setPositiveButton(R.string.common_yes, new MainOptionUpdateDismissListener(this));
                            confirmDialog.setNegativeButton(R.string.common_no, new MainDialogDismissListener(this));
                        }

                        confirmDialog.showDialog();
                    } else {
                        // With no pending update, VegaStation models start the launch-and-check
                        // loop with the c2dm package; other models, or any model with a pending
                        // update, go on to user info.
                        if(!updateAvailable && PhoneModel.isVegaStationModel()) {
                            checkPackageAndStart("com.almero.app.c2dm");
                        } else {
                            requestUserInfo();
                        }
                    }
                }

                // Handles the c2dm and account checks. With isNewPhone false the account package
                // is com.almero.app.skyaccount; with it true, com.almero.app.serviceid.
                if(sPackageName != null){
                    if(sPackageName.equals("com.almero.app.c2dm") ||
                            sPackageName.equals(PhoneModel.isNewPhone ? "com.almero.app.serviceid" : "com.almero.app.skyaccount")) {

                        try {
                            sUpdateYN = resJson.getString("update_yn");

                            String strMessage = sPackageName + " sUpdateYN: " + sUpdateYN;
                            Logger.traceCall();

                            if (sUpdateYN.equalsIgnoreCase("Y")) {
                                sVersionName = resJson.getString("version_name");
                                sForceUpdateYN = resJson.getString("force_update_yn");

                                sDownCode = resJson.getString("down_code");
                                sImprovement = resJson.getString("improvement");

                                updateAvailable = true;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        AppsPlayApplication.testServerTag = sVersionName;
                        AppsPlayApplication.updateFlag = sUpdateYN;
                        AppsPlayApplication.appKey = sDownCode;
                        AppsPlayApplication.appId = sImprovement;
                        AppsPlayApplication.installFlag = sForceUpdateYN;

                        //C2dm Download
                        if(sPackageName.equals("com.almero.app.c2dm")){

                            // A download starts whenever update_yn is Y, whether the package is
                            // installed or not.
                            if(sUpdateYN.equalsIgnoreCase("Y")){
                                if(!NetworkHelper.isPackageInstalled("com.almero.app.c2dm")){
                                    startClientDownload(sPackageName);
                                } else{
                                    //vega 버전이 더 낮을때
                                    if(sUpdateYN.equalsIgnoreCase("Y")) {
                                        startClientDownload(sPackageName);
                                    }
                                }
                            }

                            // The account package's check is requested next, whatever c2dm's
                            // answer was.
                            requestUpdateCheck(PhoneModel.isNewPhone ? "com.almero.app.serviceid" : "com.almero.app.skyaccount");

                        }else if (sPackageName.equals(PhoneModel.isNewPhone ? "com.almero.app.serviceid" : "com.almero.app.skyaccount")){

                            // For example, a response for the account package with update_yn Y
                            // starts its download and then requests this app's own check.
                            if(sUpdateYN.equalsIgnoreCase("Y")){
                                if(!NetworkHelper.isPackageInstalled(PhoneModel.isNewPhone ? "com.almero.app.serviceid" : "com.almero.app.skyaccount")){
                                    startClientDownload(sPackageName);
                                } else{
                                    //vega 버전이 더 낮을때
                                    if(sUpdateYN.equalsIgnoreCase("Y")) {
                                        startClientDownload(sPackageName);
                                    }
                                }
                            }

                            // Next link: this app's own package, sent with the app's own version
                            // code whatever the account package's answer was.
                            TransferRecord record = new TransferRecord();
                            record.info.state = ApiEndpoint.API_APPSPLAY_UPDATE_CHK;
                            record.info.handler = getResponseHandler();
                            record.info.params.put("curr_version", AppsPlayUtil.getAppVersionCode() + "");
                            record.info.params.put("package_name", getPackageName() + "");

                            requestData(record);
                        }
                    }
                }

            } else if (result.info.state == ApiEndpoint.API_REG_PUSH) {

            } else if (result.info.state == ApiEndpoint.API_INIT_SETTING) {
                JSONObject resJson = (JSONObject) result.stats.error;

                int notice_count = 0;

                // All four values arrive as strings; the three download settings are applied only
                // if every parse succeeds, and any failure, including a missing key or a null
                // response, leaves notice_count at 0.
                try {
                    notice_count = Integer.parseInt(resJson.getString("notice"));
                    int conn_try = Integer.parseInt(resJson.getString("conn_try"));
                    int down_try = Integer.parseInt(resJson.getString("down_try"));
                    int retry_time = Integer.parseInt(resJson.getString("retry_time"));

                    AppSettings.getInstance().setDownloadConnTryInit(conn_try);
                    AppSettings.getInstance().setDownloadDownTryInit(down_try);
                    AppSettings.getInstance().setDownloadRetrySleepInit(retry_time);

                } catch (Exception e) {
                    e.printStackTrace();
                    notice_count = 0;
                }

                // For a positive count, such as notice "3", the response object itself becomes a
                // push payload of type 7 with the localized title and a message formatted with 3,
                // and is handed to PushNotificationManager.
                if(notice_count > 0) {

                    AppSettings.getInstance().setNewNoticeExists(true);

                    String strMessage = getResources().getString(R.string.mypageactivity_main_notice_desc, notice_count);
                    String strTitle = getResources().getString(R.string.option_noti_text);

                    try {
                        resJson.put("type", 7);
                        resJson.put("title", strTitle);
                        resJson.put("msg", strMessage);

                    } catch (JSONException e) {
                        String strLogMessage = e.toString();
                        Logger.traceMark();
                    }

                    PushNotificationManager.getInstance(appContext).showPush(resJson);
                } else {
                    AppSettings.getInstance().setNewNoticeExists(false);
                }

                String strMessage = "API_INIT_SETTING new =" + AppSettings.getInstance().isNewNoticeExists();
                Logger.traceCall();
            }

            else if( result.info.state == ApiEndpoint.API_USER_INFO_NO_AUTHCHECK) {
                // Member number, backup number, type code and name are stored only when join_state
                // is Y, while the email is stored for any non-null response, as an empty string if
                // the key is missing.
                JSONObject resultData =  (JSONObject) result.stats.error;
                if(resultData != null) {
                    MemberPrefs member = MemberPrefs.getInstance();
                    String joinState = resultData.optString("join_state");

                    if(!TextUtils.isEmpty(joinState)){
                        if(joinState.equals("Y")) {
                            member.setMno(resultData.optString("mno"));
                            member.setUserBackupMno(resultData.optString("mno"));
                            member.setTypeCd(resultData.optString("type_cd"));
                            member.setName(resultData.optString("name"));
                        }
                    }

                    member.setEmailAddr(resultData.optString("email"));
                }

                // High-level VegaStation models also request the update list; the category request
                // follows in every case.
                if(PhoneModel.isHighLevel() && PhoneModel.isVegaStationModel()) {
                    NetworkHelper.requestUpdateList(getResponseHandler());
                }

                requestCategoryMain();
            }

            else if (result.info.state == ApiEndpoint.API_CATEGORY_MAIN) {
                // The category list is parsed before any tab handling, so tabs opened afterwards
                // see the new AppConfig.CategoryList.
                parseCategories((JSONObject) result.stats.error);

                // Entry type 10 keeps its value so setupTabs can open the category tab. Any other
                // non-zero type below 11 tries openDesignHomeCategory, and falls back to the main
                // tabs if that returns false; 0 or 11 and above go straight to the main tabs. For
                // example, entry type 3 opens a category directly.
                if(AppConfig.entryType == 10){
                    tabHandler.sendEmptyMessage(1);
                }else {
                    if(AppConfig.entryType != 0 && AppConfig.entryType < 11) {
                        boolean flag = AppsPlayUtil.openDesignHomeCategory(getApplicationContext(), AppConfig.entryType, exList, true, null);
                        if(!flag) {
                            switchToMainTabs();
                        }
                    } else {
                        switchToMainTabs();
                    }
                }
            }

            else if (result.info.state == ApiEndpoint.API_VEGAAPP_GET_UPDATE_LIST) {
                // The update-list response goes back to NetworkHelper together with this
                // activity's response handler.
                NetworkHelper.handleUpdateList(result, getResponseHandler());
            }
        }
    }

    /**
     * Returns true when the server's version is newer than the installed one, comparing the
     * dot-separated parts as integers from the left.
     */
    public final boolean isContinueDownload(String sPackageName, String sNewVersion)
    {
        PackageInfo packageInfo = null;

        try {
            packageInfo = getPackageManager().getPackageInfo(sPackageName, 0);

            String strMessage = "isContinueDownload(), currVersion: " + packageInfo.versionName + ", newVersion: " + sNewVersion;
            Logger.traceCall();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // A null new version means no download; a package that is not installed leaves packageInfo
        // null and always downloads.
        if (sNewVersion != null)
        {
            if (packageInfo != null)
            {
                String[] packageVersion = packageInfo.versionName.split("\\.");
                String[] newVersion = sNewVersion.split("\\.");

                int length = Math.min(packageVersion.length, newVersion.length);
                try
                {
                    // The first differing part decides: installed 1.2.9 against new 1.3 compares 2
                    // with 3 at index 1 and returns true, and 1.10 against 1.9 returns false
                    // because 10 > 9.
                    for (int i = 0; i < length; i++)
                    {
                        if (Integer.parseInt(packageVersion[i]) < Integer.parseInt(newVersion[i]))
                            return true;
                        if (Integer.parseInt(packageVersion[i]) > Integer.parseInt(newVersion[i]))
                            return false;
                    }

                    // When all common parts match, only a longer new version returns true: 1.2
                    // against 1.2.1 gives true, while equal versions or a longer installed one
                    // give false.
                    if (packageVersion.length < newVersion.length)
                        return true;
                    else
                        return false;

                } catch (NumberFormatException e) {
                    // A non-numeric part, such as in 1.0b, ends the comparison and the method
                    // falls through to false.
                    e.printStackTrace();
                }
            } else {
                return true;
            }
        }

        return false;
    }

    /**
     * On VegaStation models the package is remembered and either handled by MainActivityRunnable
     * on the UI thread when it is not installed, or launched with a one-second update timer; other
     * models end the chain with the user-info request.
     */
    private void checkPackageAndStart(final String packageName) {
        if(PhoneModel.isVegaStationModel()) {
            this.packageName = packageName;

            if (!NetworkHelper.isPackageInstalled(packageName)) {
                runOnUiThread(new MainActivityRunnable(this, packageName));
            } else {

                NetworkHelper.launchApp(packageName);
                // Any earlier timer is cancelled first, so only one update timer runs at a time.
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer("AppsPlay");

                String strMessage = "startTimer(): " + timer.toString() + ", packageName: " + this.packageName;
                Logger.traceStart();

                updateTimerTask = new MainActivityTimerTask(this);
                updateTimerTask = updateTimerTask;
                // The task runs at once and then every 1000 ms until stopTimer cancels it;
                // timerStopped is cleared so the new run is not seen as stopped.
                timerStopped = false;

                timer.schedule(updateTimerTask, 0, 1000);
            }
        } else {
            requestUserInfoIfIdle();
        }
    }

    /**
     * Ends the update chain; only its first call on an instance sends the user-info request.
     */
    final void requestUserInfoIfIdle() {
        if(!updateChkEnd) {
            updateChkEnd = true;
            requestUserInfo();
        }
    }

    /**
     * The entry type is cleared before the message is sent, so setupTabs, when it runs, does not
     * treat the launch as entry type 10.
     */
    private void switchToMainTabs() {

        AppConfig.entryType = 0;
        tabHandler.sendEmptyMessage(1);
    }

    /**
     * Replaces AppConfig.CategoryList with the visible categories from cate_list. An empty array
     * leaves the previous list untouched, while a missing key or a bad entry is caught and
     * printed; a bad entry midway leaves only the items added before it.
     */
    private static void parseCategories(JSONObject result) {
        try {
            JSONArray catNIDArray = result.getJSONArray("cate_list");
            if(catNIDArray.length() > 0){

                // The old list is emptied in place before the field points to a new one, so any
                // code still holding the old reference sees it empty.
                if(AppsPlayUtil.getCategoryCount() > 0){
                    AppConfig.CategoryList.clear();
                }

                AppConfig.CategoryList = new ArrayList();

                for(int j=0; j < catNIDArray.length(); ++j){
                    JSONObject jsonObject = catNIDArray.getJSONObject(j);
                    // Only nid values accepted by AppsPlayUtil.isCategoryVisible are kept, each
                    // with its last_cate_yn flag.
                    if(AppsPlayUtil.isCategoryVisible(jsonObject.getString("nid"))) {
                        AppConfig.CategoryList.add(
                                new CategoryItem(
                                        jsonObject.getString("nid"), jsonObject.getString("last_cate_yn")));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the client package download using the update-check results in AppsPlayApplication, so
     * it must follow the check that stored them.
     */
    final void startClientDownload(String packageName) {
        // Name and id are the same string, the package's simple name followed by the version_name
        // of the last check, so a newer server version gives a different id and download key.
        String clientPackageAppName = AtlasApplication.getSimpleName(packageName) + AppsPlayApplication.testServerTag;
        String clientPackageAppContentId = AtlasApplication.getSimpleName(packageName) + AppsPlayApplication.testServerTag;

        downloadInfo.setContentName(clientPackageAppName);
        downloadInfo.setContentId(clientPackageAppContentId);
        downloadInfo.setKindType("APP");

        String strMessage = "startClientPackageAppDownload=" + downloadInfo.getContentId() + ";" +
                AtlasApplication.getSimpleName(packageName);
        Logger.traceCall();

        TransferRecord record = new TransferRecord();
        record.info.state = ApiEndpoint.API_CLIENT_DOWNLOAD_REQUEST;
        record.info.params.put("down_code", AppsPlayApplication.appKey);
        record.info.result = downloadInfo;
        record.info.handler = getResponseHandler();

        // Dispatched as a single, cancellable part keyed by that content id.
        PartList list = new PartList();
        list.addPart(record);
        list.singlePart = true;
        list.cancellable = true;
        list.key = downloadInfo.getContentId();
        RequestDirector.dispatch(list);

        Logger.traceCall();
    }

    public final void showRecommendTab()
    {
        tabHost.setCurrentTab(tabRecommend);
        Logger.traceEntry();
    }

    /**
     * Any failed request other than an image load or the init-setting call finishes the activity;
     * those two failures are tolerated.
     */
    @Override
    public final void onErrorWithRequest(Exception e, TransferRecord request)
    {
        if(request.info.state != ApiEndpoint.API_REQUEST_IMAGE && request.info.state != ApiEndpoint.API_INIT_SETTING){
            finish();
        }
    }

    @Override
    public final void onErrorRetry(Exception e, int errorCode)
    {
        // The tabs are built only if they never were, and the loading overlay is hidden either
        // way, so a retryable error still leaves a usable screen.
        if(tabIndicators.length <= 0 || tabIndicators[0] == null)
        {
            setupTabs();
        }
        setLoadingVisible(false);
    }

    /**
     * Same rule as onErrorWithRequest: a result reported here for anything but an image or
     * init-setting request finishes the activity.
     */
    @Override
    public final void onRequestResult(int e, final TransferRecord request)
    {
        if(request.info.state != ApiEndpoint.API_REQUEST_IMAGE && request.info.state != ApiEndpoint.API_INIT_SETTING){
            finish();
        }
    }

    /**
     * Returns the mainTabHost view found in onCreate; it is null until then.
     */
    public final TabHost getTabHost()
    {
        return tabHost;
    }

    /**
     * Matches the 1000 ms period checkPackageAndStart passes to timer.schedule.
     */
    private final long TIMER_PERIOD                         = 1000;

    private EventData parseEventData(JSONObject jData)
    {
        EventData eventData = new EventData(this);

        try
        {
            // rank starts at 99, the lowest priority, so a missing msg_level leaves it there; a
            // missing type, msg_level or expire_date skips the remaining getInt calls, but the
            // optString fields below are still filled, with empty strings for missing keys.
            eventData.rank = 99;
            eventData.type = jData.getInt("type");
            eventData.rank = jData.getInt("msg_level");
            eventData.index = jData.getInt("expire_date");

        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        eventData.contentId  = jData.optString("cid");
        // JSON keys map onto fields as named in this code: sender_name to iconUrl, content_name to
        // subtitle, title to text and msg to imageUrl; showPushMessage reads them back under these
        // field names.
        eventData.iconUrl    = jData.optString("sender_name");
        eventData.subtitle   = jData.optString("content_name");
        eventData.webUrl     = jData.optString("noti_event_url");
        eventData.text       = jData.optString("title");
        eventData.imageUrl   = jData.optString("msg");

        // Type 2 takes its body from gift_msg and type 3 uses a fixed resource string instead of
        // msg.
        if (eventData.type == 2)
            eventData.imageUrl   = jData.optString("gift_msg");
        else if (eventData.type == 3)
            eventData.imageUrl = getResources().getString(R.string.pushmessage_toast_update_decs_txt);

        return eventData;
    }

    /**
     * Built as a field initializer with this activity, before onCreate runs; switchToMainTabs and
     * the category response send it message 1.
     */
    Handler tabHandler = new MainActivityHandler(this);

    /**
     * Created with the activity when the object is built, then registered in onCreate and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver shortcutReceiver = new ShortcutResponseReceiver(this);

    BroadcastReceiver downloadReceiver = new DownloadProgressReceiver(this);

    /**
     * Banner timer and its task, replaced on each startMessageTimer call and cancelled in
     * onDestroy.
     */
    private Timer msgTimer = null;
    private RepeatTimerTask msgTimerTask = null;

    Handler showEventHandler = new ShowEventHandler(this);

    Handler uiHandler = new EventMessageHandler(this);

    /**
     * Restarts the banner timer: a running timer is cancelled and purged, then a fresh timer and
     * RepeatTimerTask are created.
     */
    private void startMessageTimer(int count)
    {
        if (msgTimer != null)
        {
            msgTimer.cancel();
            msgTimer.purge();
            msgTimer = null;
            msgTimerTask = null;
        }

        msgTimer = new Timer();
        msgTimerTask = new RepeatTimerTask(this);

        // A count of 0 or less schedules nothing and resets pendingMessage.rank to 99, so the next
        // message with any msg_level up to 99 can take the banner.
        if ( count <= 0 )
        {
            pendingMessage.rank = 99;
            msgTimer.cancel();
        } else {
            // Otherwise msgHandler gets a message with arg1 1 and obj 1 at once, and the task
            // fires once after 10 seconds carrying the repeat count; showPushMessage passes 3 for
            // type 8 and 1 for the other timed types.
            Message msg = new Message();
            msg.arg1 = 1;
            msg.obj = 1;
            msgHandler.sendMessage(msg);
            msgTimerTask.setRepeatCount(count);
            msgTimer.schedule(msgTimerTask, 10 * 1000);
        }
    }

    public Handler msgHandler = new MainMessageHandler(this);

    /**
     * The spinner view may be missing from the layout, in which case nothing is animated.
     */
    private void setLoadingAnimation(boolean active)
    {
        ImageView imageView = (ImageView) findViewById(R.id.img_loading_circle);

        if(imageView != null)
        {
            if (active)
            {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
                imageView.startAnimation(anim);
            } else {
                imageView.clearAnimation();
            }
        }
    }

    /**
     * Connects a new ServerConnector for the activity; a failure is printed and traced instead of
     * thrown.
     */
    static void connectServer(MainActivity activity)
    {
        ServerConnector connector = new ServerConnector(activity);
        try {
            connector.connect();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.traceEntry();
        }
    }

    static void scheduleMessageTimer(MainActivity activity, int count)
    {
        activity.startMessageTimer(count);
    }

    // Gift message dialog
    static void showPresentDialog(MainActivity activity, CharSequence description, String message, String contentId)
    {
        // The description and message appear in a custom view; accepting passes contentId to
        // DetailDialogClickListener and cancelling goes to DismissDialogClickListener.
        ConfirmDialog presentDialog = new ConfirmDialog(activity, activity.dialogList);
        presentDialog.setIcon(R.drawable.popup_icon04);
        presentDialog.setTitle(activity.getResources().getString(R.string.pushmessage_toast_present_dlg_title));
        presentDialog.setView(ConfirmDialog.createMessageView(activity, description, message));

        presentDialog.setPositiveButton(
                activity.getResources().getText(R.string.pushmessage_toast_present_dlg_btn_ok_txt),
                new DetailDialogClickListener(activity, contentId));

        presentDialog.setNegativeButton(
                activity.getResources().getText(R.string.pushmessage_toast_present_dlg_btn_cancel_txt),
                new DismissDialogClickListener(activity));

        presentDialog.showDialog();
    }

    /**
     * Opens the activity that handles the store's newandupdate action and sets vegaLaunched, so
     * onResume checks the stored package again when the user comes back.
     */
    static void downloadViaVegastation(MainActivity activity, String packageName)
    {
        String strMessage = "downloadViaVegastation(): " + packageName;
        Logger.traceCall();

        Intent intent = new Intent();
        intent.setAction("com.almero.app.apkmanager.action.newandupdate");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addCategory("android.intent.category.ALTERNATIVE");
        activity.startActivity(intent);

        activity.vegaLaunched = true;
    }

    // Shows the message banner when the new message ranks at least as high as the pending one
    static void showPushMessage(MainActivity activity, JSONObject jData)
    {
        if (jData != null)
        {
            EventData eventData = activity.parseEventData(jData);
            // Lower rank numbers win: with a pending rank of 3, a message with msg_level 2 or 3
            // replaces it and one with 5 is ignored.
            int currentRank = activity.pendingMessage.rank;
            String title = eventData.text;
            String message = eventData.imageUrl;
            String contentId = eventData.contentId;
            int type = eventData.type;

            if (currentRank >= eventData.rank)
            {
                // Replaced before the switch, so a type without a case still becomes the pending
                // message while the banner views stay as they were.
                activity.pendingMessage = eventData;

                switch (type)
                {
                    case 2 :
                    {
                        activity.msgIcon.setBackgroundResource(R.drawable.toast_icon_present);
                        activity.msgTitleText.setText(activity.getResources().getString(R.string.pushmessage_toast_present_title_txt));

                        // The description is formatted with the sender (iconUrl) and the content
                        // name (subtitle), and the first occurrence of the content name in it is
                        // coloured.
                        String descMessage = String.format(
                                activity.getResources().getString(R.string.pushmessage_toast_present_decs_txt),
                                eventData.iconUrl, eventData.subtitle);
                        SpannableString descText = new SpannableString(String.format(
                                activity.getResources().getString(R.string.pushmessage_toast_present_decs_txt),
                                eventData.iconUrl, eventData.subtitle));
                        descText.setSpan(
                                new ForegroundColorSpan(activity.getResources().getColor(R.color.color_a4d1ff)),
                                descMessage.indexOf(eventData.subtitle),
                                descMessage.indexOf(eventData.subtitle) + eventData.subtitle.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        activity.msgDescText.setText(descText);

                        String strMessage = "Message Layout Visibility is " + activity.messageAreaLayout.getVisibility();
                        Logger.traceCall();
                        // Only this case makes the message area visible in this method; the other
                        // cases update the banner views, and all but this one start the message
                        // timer.
                        activity.messageAreaLayout.setVisibility(View.VISIBLE);
                        strMessage = "Message Layout Visibility is " + activity.messageAreaLayout.getVisibility();
                        Logger.traceCall();

                        // The gift dialog text is built now, colouring the sender and the user id
                        // at their first occurrences, and handed with the message and content id
                        // to Level2ClickListener for when the banner is tapped.
                        String userId = MemberPrefs.getInstance().getUserId();
                        String dialogMessage = String.format(
                                activity.getResources().getString(R.string.pushmessage_toast_present_dlg_desc),
                                eventData.iconUrl, userId);
                        SpannableString dialogText = new SpannableString(String.format(
                                activity.getResources().getString(R.string.pushmessage_toast_present_dlg_desc),
                                eventData.iconUrl, MemberPrefs.getInstance().getUserId()));

                        ForegroundColorSpan senderSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.color_5fbdff));
                        int senderStart = dialogMessage.indexOf(eventData.iconUrl);
                        dialogText.setSpan(senderSpan, senderStart, eventData.iconUrl.length() + senderStart,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        ForegroundColorSpan userSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.color_5fbdff));
                        int userStart = dialogMessage.indexOf(userId);
                        dialogText.setSpan(userSpan, userStart, userId.length() + userStart,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        activity.messageLayout.setOnClickListener(
                                new Level2ClickListener(activity, type, dialogText, message, contentId));
                    } break;
                    // Update messages: fixed update title, body from imageUrl (the fixed resource
                    // string for type 3), one timer run, and a tap goes to
                    // MainMessageClickListener.
                    case 3 :
                    case 12 :
                    {
                        activity.msgIcon.setBackgroundResource(R.drawable.toast_icon_notice);
                        activity.msgTitleText.setText(activity.getResources().getString(R.string.pushmessage_toast_update_title_txt));
                        activity.msgDescText.setText(message);
                        activity.startMessageTimer(1);
                        activity.messageLayout.setOnClickListener(new MainMessageClickListener(activity));
                    } break;
                    // Generic messages show their title and msg as sent, start one timer run, and
                    // pass the whole EventData to the tap listener.
                    case 5 :
                    case 6 :
                    case 7 :
                    case 10 :
                    {
                        activity.msgIcon.setBackgroundResource(R.drawable.toast_icon_notice);
                        activity.msgTitleText.setText(title);
                        activity.msgDescText.setText(message);
                        activity.startMessageTimer(1);
                        activity.messageLayout.setOnClickListener(new EventItemClickListener(activity, eventData));

                        String strMessage = "Message Layout Visibility is " + activity.messageAreaLayout.getVisibility();
                        Logger.traceCall();
                    } break;
                    // Alert messages use three timer repeats instead of one and open the notice
                    // list when tapped.
                    case 8 :
                    {
                        activity.msgIcon.setBackgroundResource(R.drawable.toast_icon_alert);
                        activity.msgTitleText.setText(title);
                        activity.msgDescText.setText(message);
                        activity.messageLayout.setOnClickListener(new NoticeListClickListener(activity));

                        String strMessage = "Message Layout Visibility is " + activity.messageAreaLayout.getVisibility();
                        Logger.traceCall();

                        activity.startMessageTimer(3);
                    } break;
                    // The coupon message combines the stored member name with eventData.index,
                    // which parseEventData read from expire_date as an integer.
                    case 11 :
                    {
                        String userName = MemberPrefs.getInstance().getName();
                        String couponMessage = String.format(
                                activity.appContext.getResources().getString(R.string.pushmessage_toast_coupon_expire_date_decs_txt),
                                userName, Integer.valueOf(eventData.index));

                        activity.msgIcon.setBackgroundResource(R.drawable.toast_icon_notice);
                        activity.msgTitleText.setText(activity.getString(R.string.pushmessage_toast_coupon_expire_date_title_txt));
                        activity.msgDescText.setText(couponMessage);
                        activity.startMessageTimer(1);
                        activity.messageLayout.setOnClickListener(new CouponListClickListener(activity));

                        String strMessage = "Message Layout Visibility is " + activity.messageAreaLayout.getVisibility();
                        Logger.traceCall();
                    } break;
                    default :
                        break;
                }
            }
        }
    }

    /**
     * Shows a non-cancelable dialog for a client package: c2dm gets the real-time dialog with
     * reload and exit listeners, the account package the skydown dialog with retry and exit
     * listeners, and any other package shows nothing.
     */
    static void showPackageUpdateDialog(MainActivity activity, String packageName)
    {
        String accountPackageName = PhoneModel.isNewPhone ? "com.almero.app.serviceid" : "com.almero.app.skyaccount";

        if (packageName.equals("com.almero.app.c2dm"))
        {
            ConfirmDialog confirmDialog = new ConfirmDialog(activity.appContext, activity.dialogList);

            confirmDialog.setCancelable(false);
            confirmDialog.setTitle(activity.getResources().getString(R.string.settingmainactivity_realtime_dlg_title));
            confirmDialog.setMessage(activity.getResources().getString(R.string.settingmainactivity_realtime_dlg_desc));

            confirmDialog.setPositiveButton(activity.getResources().getString(R.string.common_button_ok),
                    new ReloadDialogClickListener(activity));
            confirmDialog.setNegativeButton(activity.getResources().getString(R.string.common_button_cancel),
                    new ExitDialogClickListener(activity));

            confirmDialog.showDialog();
        } else if (packageName.equals(accountPackageName))
        {
            ConfirmDialog confirmDialog = new ConfirmDialog(activity.appContext, activity.dialogList);

            confirmDialog.setCancelable(false);
            confirmDialog.setTitle(activity.getString(R.string.skydown_popup_title));
            confirmDialog.setMessage(activity.getString(R.string.skydown_popup_msg));

            confirmDialog.setPositiveButton(activity.getResources().getString(R.string.common_button_ok),
                    new RetryDialogClickListener(activity));
            confirmDialog.setNegativeButton(activity.getResources().getString(R.string.common_button_cancel),
                    new MainExitDialogListener(activity));

            confirmDialog.showDialog();
        }
    }

    static void showLoading(MainActivity activity, boolean active)
    {
        activity.setLoadingVisible(active);
    }

    // Checks the next package in the order c2dm -> account -> AppsPlay
    static void doNextUpdateCheck(MainActivity activity, String packageName)
    {
        String strMessage = "doNextUpdateCheck(), pre packageName: " + packageName + ", updateChkEnd: " + activity.updateChkEnd;
        Logger.traceCall();

        String accountPackageName;
        if (PhoneModel.isNewPhone) {
            accountPackageName = "com.almero.app.serviceid";
        } else {
            accountPackageName = "com.almero.app.skyaccount";
        }

        // Cleared first so onResume does not check the previous package again.
        activity.vegaLaunched = false;

        if (packageName.equals("com.almero.app.c2dm")) {
            activity.checkPackageAndStart(accountPackageName);
        } else if (packageName.equals(accountPackageName)) {
            activity.checkPackageAndStart(activity.getPackageName());
        } else if (activity.getPackageName().equals(packageName)) {
            // After this app's own package the chain ends with user info, sent at most once; a
            // package name matching none of the three does nothing.
            activity.requestUserInfoIfIdle();
        }
    }

    /**
     * Needs both timer and updateTimerTask to be non-null, which holds only after
     * checkPackageAndStart has started them; it also resets the shared counter to 0 and marks the
     * timer stopped.
     */
    static void stopTimer(MainActivity activity)
    {
        String strMessage = "stopTimer(): " + activity.timer.toString() + ", packageName: " + activity.packageName;
        Logger.traceStop();

        activity.updateTimerTask.cancel();
        activity.timer.cancel();
        timerCounter.set(0);
        timerStopped = true;
    }

    /**
     * Starts MainActivity with directRequestUpdateList set to Y and the NEW_TASK and CLEAR_TOP
     * flags; setupTabs reads that extra to open tab 4 and forwards it to that tab's activity.
     */
    static void restartWithUpdateList(MainActivity activity)
    {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("directRequestUpdateList", "Y");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
