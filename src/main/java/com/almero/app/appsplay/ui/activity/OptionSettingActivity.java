/*
 * Runs the settings screen, which covers where downloaded content is stored, the hardware-control
 * option, the present and real-time notification options, search-history deletion and the version
 * row. onCreate builds the title bar and wires the row listeners. It also registers an
 * account-deletion broadcast receiver and a push-sync callback, and onDestroy removes both.
 * onResume either sends a virtual-login request, when an auth token exists but the app reports no
 * login, or refreshes the storage and login-gated rows and the check boxes directly. The same
 * refresh runs again once the virtual-login response is prepared. Requests travel as
 * TransferRecord entries to RequestDirector or requestData, and results return through the
 * base-class callbacks, most of which hide the progress overlay and finish the activity.
 */
package com.almero.app.appsplay.ui.activity;

import stubs.android.view.RearWindow;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.AppsPlayApplication;
import com.almero.app.appsplay.PhoneModel;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.UploadException;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.ui.manager.SkyAccountManager;
import com.almero.app.appsplay.ui.view.TitleBarView;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.MemberPrefs;
import com.almero.app.appsplay.util.StorageUtils;
import com.almero.lib.vegagcm.VegaGcm;
import com.almero.lib.vegagcm.callback.SyncCallbackListener;

import java.util.ArrayList;

import org.json.JSONObject;

public class OptionSettingActivity extends BaseActivity {

    TextView storageText;
    CheckBox hardwareControlCheck;
    CheckBox presentNotiCheck;
    CheckBox realtimeNotiCheck;
    private TextView presentNotiTitle;
    private TextView presentNotiDesc;
    /**
     * Set in onCreate from AppsPlayApplication.testServerTag. When it is empty, the version row
     * shows the installed version name in both of its slots.
     */
    private String updateVersion = "";
    private LinearLayout storageLayout;
    private LinearLayout hardwareControlLayout;
    private LinearLayout delSearchRecordLayout;
    private LinearLayout presentNotiLayout;

    boolean c2dmInstalled = false;
    /**
     * Read by onResume, which restarts this screen at stack depth 6 through ActivityStackManager
     * and then clears the flag so the restart happens once.
     */
    boolean pendingRelogin = false;
    int pendingState = 0;

    int savedStateI = 0;
    int savedStateJ = 0;
    int savedStateK = 0;

    // Asks for confirmation before real-time notifications are turned off.
    static void showRealtimeNotiOffDialog(OptionSettingActivity activity, boolean checked) {
        // Only unchecking opens the prompt, and checking shows nothing here. Yes is handled by
        // SkyStationOpenListener and No by SettingNoOpClickListener, and the dialog is built with
        // the activity's dialogList.
        if (!checked) {
            ConfirmDialog dialog = new ConfirmDialog(activity, activity.dialogList);
            dialog.setTitle(activity.getResources().getString(R.string.settingmainactivity_realtime_dlg_title));
            dialog.setMessage(activity.getResources().getString(R.string.settingmainactivity_realtime_dlg_desc));
            dialog.setPositiveButton(activity.getResources().getString(R.string.common_yes), new SkyStationOpenListener(activity));
            dialog.setNegativeButton(activity.getResources().getString(R.string.common_no), new SettingNoOpClickListener(activity));
            dialog.showDialog();
        }
    }

    // Flips the check box and returns true only when it became checked.
    static boolean toggleCheck(CheckBox box) {
        // A null box leaves nothing to flip and yields false. For example, a checked box becomes
        // unchecked and also yields false, while an unchecked box becomes checked and yields true.
        boolean checked = false;
        if (box != null) {
            if (box.isChecked()) {
                box.setChecked(false);
            } else {
                box.setChecked(true);
                checked = true;
            }
        }
        return checked;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 접근후 바로가기 할때 꼬리에 붙인다.
        this.activityId = 6;

        // activityId is already 6 when super.onCreate runs, which matches the depth 6 that
        // onResume uses when it restarts this screen.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settingactivity_main);
        String realtimeLog = "realtimeNotiOption : " + AppSettings.getInstance().isRealtimeNotiSettingOn();
        Logger.traceCall();
        String strTitle = "";
        strTitle = getResources().getString(R.string.option_menu_setting);

        TitleBarView combTitleBar = new TitleBarView(this, strTitle);

        LinearLayout titLayout = (LinearLayout) findViewById(R.id.toptitle_view);
        titLayout.addView(combTitleBar, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        hardwareControlLayout = (LinearLayout) findViewById(R.id.hardware_control_layout);
        storageText = (TextView) findViewById(R.id.contents_storage_text);
        hardwareControlCheck = (CheckBox) findViewById(R.id.hardware_control_option_chk);
        hardwareControlLayout.setOnClickListener(new OptionPushClickListener(this));

        presentNotiLayout = (LinearLayout) findViewById(R.id.presentNotiOptionLayout);
        presentNotiCheck = (CheckBox) findViewById(R.id.present_noti_option_chk);
        // Both notification boxes start checked only as placeholders. updateOptionChecks
        // overwrites them with the stored settings in onResume or after the virtual-login
        // response.
        presentNotiCheck.setChecked(true);
        presentNotiLayout.setOnClickListener(new NotiUpdateClickListener(this));
        presentNotiTitle = (TextView) findViewById(R.id.presentNotiOptionTitle);
        presentNotiDesc = (TextView) findViewById(R.id.presentNotiOptionDesc);

        realtimeNotiCheck = (CheckBox) findViewById(R.id.realtime_noti_option_chk);
        realtimeNotiCheck.setChecked(true);
        // The real-time option reacts both to the box's own check change and to clicks on its
        // whole row, through two separate listeners.
        realtimeNotiCheck.setOnCheckedChangeListener(new RealtimeNotiCheckListener(this));

        LinearLayout realtimeNotiLayout = (LinearLayout) findViewById(R.id.realtimeNotiOptionLayout);
        realtimeNotiLayout.setOnClickListener(new RealtimeNotiClickListener(this));

        delSearchRecordLayout  = (LinearLayout) findViewById(R.id.delSearchRecordLayout);
        delSearchRecordLayout.setOnClickListener(new ClearDataClickListener(this));

        TextView versionInfoText = (TextView) findViewById(R.id.version_info_text);
        updateVersion = AppsPlayApplication.testServerTag;
        String versionLog = "updateVersion is :" + updateVersion;
        Logger.traceCall();
        String latestVersion = updateVersion;
        // With an empty tag the latest-version slot falls back to the installed version name, so
        // the format string always receives two non-null values.
        if(latestVersion.equals("")) {
            latestVersion = AppsPlayUtil.getAppVersionName();
        }
        versionInfoText.setText(String.format(getResources().getString(R.string.settingmainactivity_etc_version_desc), AppsPlayUtil.getAppVersionName(), latestVersion));

        LinearLayout versionInfoLayout = (LinearLayout) findViewById(R.id.versionInfoLayout);
        versionInfoLayout.setOnClickListener(new UpdateAppsOpenListener(this));
        
        // The account-deletion broadcast is heard only while this activity lives, because
        // onDestroy unregisters the same receiver instance.
        IntentFilter f = new IntentFilter();
        f.addAction("com.almero.app.appsplay.APPSPLAY_ACCOUNTS_DELETE");
        registerReceiver(accountsDeleteReceiver, f);
       
        // The push-sync callback must be unregistered with the same gcmListener object, which
        // onDestroy does.
        VegaGcm.registerCallback(gcmListener);

        // The rear-window callback that drives the scroll view through ScrollGestureListener is
        // installed only on models that PhoneModel.isLevelSeven accepts.
        if(PhoneModel.isLevelSeven(Build.MODEL)){
            ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView1);
            RearWindow.setRearCallback(getWindow(), new ScrollGestureListener(this , scrollView));
        }
    }

    /**
     * Field initializers run during construction, before onCreate, so both listener objects
     * already exist when onCreate registers them.
     */
    BroadcastReceiver accountsDeleteReceiver = new SettingAccountsReceiver(this);
    SyncCallbackListener gcmListener = new SettingSyncCallback(this);

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The menu is cleared and rebuilt on each call with item ids 0 to 3. Icons are set by
        // position, so the order of the add calls must match the order of the setIcon calls.
        menu.clear();
        menu.findItem(-12345);
        menu.add(0, 0, 0, getString(R.string.option_menu_my_page));
        menu.add(0, 1, 1, getString(R.string.option_menu_wish));
        menu.add(0, 2, 2, getString(R.string.option_menu_gift));
        menu.add(0, 3, 3, getString(R.string.option_menu_search));
        menu.getItem(0).setIcon(R.drawable.dialogicon_03mypage);
        menu.getItem(1).setIcon(R.drawable.dialogicon_07wish);
        menu.getItem(2).setIcon(R.drawable.dialogicon_04gift);
        menu.getItem(3).setIcon(R.drawable.dialogicon_06smartfinder);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Recomputes the storage row, the login-gated rows and the present-notification row. It is
     * called from onResume, from onErrorRetry with code 1 and after the virtual-login response is
     * prepared. When no login is found it also dispatches a virtual-login request.
     */
    private void refreshContentState(){
        boolean bSDCard = com.almero.app.appsplay.network.check.StorageUtils.isExternalStorageMounted();

        storageLayout = (LinearLayout) findViewById(R.id.contentsStorageLayout);
        String storageInfo = null;
        TextView textStorageTitle = (TextView) findViewById(R.id.contents_storage_title);
        TextView textStorageSize = (TextView) findViewById(R.id.contents_storage_text);
        ImageView imageStorageLock = (ImageView) findViewById(R.id.contents_storage_icon);

        // With external storage mounted, the row is enabled and shows the available bytes
        // formatted by StorageUtils. Otherwise it shows the locked description, greys both texts,
        // hides the icon and disables the row so it cannot be clicked.
        if (bSDCard) {
            String pathLog = "External SDCard path : " + Environment.getExternalStorageDirectory().toString();
            Logger.traceEntry();
            storageInfo = String.format(getResources().getString(R.string.settingmainactivity_etc_dlg_internal_size), StorageUtils.formatFileSize(com.almero.app.appsplay.network.check.StorageUtils.getExternalAvailableBytes()));
            storageLayout.setEnabled(true);
            textStorageTitle.setTextColor(getResources().getColor(R.color.color_000000));
            textStorageSize.setTextColor(getResources().getColor(R.color.color_696969));
            imageStorageLock.setVisibility(View.VISIBLE);    
        } else {
            storageInfo = getResources().getString(R.string.settingmainactivity_basic_storage_locked_desc);
            storageLayout.setEnabled(false);
            textStorageTitle.setTextColor(getResources().getColor(R.color.color_909090));
            textStorageSize.setTextColor(getResources().getColor(R.color.color_909090));
            imageStorageLock.setVisibility(View.GONE);
        }

        // The list holds the primary storage text first and adds the secondary text only when that
        // storage is mounted and reports a size other than -1. The dialog therefore gets one or
        // two choices.
        ArrayList<String> items = new ArrayList<String>();
        items.add(storageInfo);
        String externalText = null;

        // A result of -1 from getSecondaryStorageAvailableBytes is treated like having no
        // secondary storage. externalText is still set to the no-card message for the label logic
        // below.
        if (StorageUtils.isSecondaryStorageMounted() && StorageUtils.getSecondaryStorageAvailableBytes() != -1) {
            externalText = String.format(getResources().getString(R.string.settingmainactivity_etc_dlg_external_size), StorageUtils.formatFileSize(StorageUtils.getSecondaryStorageAvailableBytes()));
            items.add(externalText);
        } else {
            externalText = getResources().getString(R.string.settingmainactivity_etc_dlg_no_sdcard);
        }

        final String[] itemsArray = items.toArray(new String[items.size()]);

        // A stored download path picks the label. For example, if the secondary directory is
        // /mnt/ext and the path is /mnt/ext/appsplay/, the external text is shown, and any other
        // path shows the primary text.
        if(AppSettings.getInstance().getContentsDownloadPath() != null && !"".equals(AppSettings.getInstance().getContentsDownloadPath())){
            try{
                // A negative secondary size while a path is stored resets the path and shows the
                // primary text. Any exception while checking does the same, so the label never
                // points at storage that cannot be read.
                if(StorageUtils.getSecondaryStorageAvailableBytes() < 0){
                    storageText.setText(storageInfo);
                    AppSettings.getInstance().resetDownloadPath();
                }else if(StorageUtils.getSecondaryStorageDirectory() != null && AppSettings.getInstance().getContentsDownloadPath().equals(StorageUtils.getSecondaryStorageDirectory().toString() + "/appsplay/")){ // 외부
                    storageText.setText(externalText);
                }else{ // 내부 적용
                    storageText.setText(storageInfo);
                }
            }catch(Exception e){
                e.printStackTrace();
                storageText.setText(storageInfo);
                AppSettings.getInstance().resetDownloadPath();
            }
        }else{
            storageText.setText(storageInfo);
        }

        // The listener is rebuilt on every refresh, so it always receives the items array matching
        // the current storage state.
        storageLayout.setOnClickListener(new DownloadPathDialogListener(this, itemsArray));

        boolean bLogin = AppsPlayUtil.isLoggedIn();
        String loginLog = "setLayout bLogin=" + bLogin  + ", memberState : " + AppSettings.getInstance().getMemberState();
        Logger.traceCall();
        // Member state 1 counts as logged in even when AppsPlayUtil.isLoggedIn is false. Both the
        // hardware-control row and the search-history row follow this combined flag.
        if(!bLogin && AppSettings.getInstance().getMemberState() == 1){
            bLogin = true;
        }
        if (bLogin) {
            hardwareControlLayout.setEnabled(true);
            ((TextView) findViewById(R.id.hardware_control_title)).setTextColor(getResources().getColor(R.color.color_000000));
            ((TextView) findViewById(R.id.hardware_control_msg)).setTextColor(getResources().getColor(R.color.color_696969));
        } else {
            hardwareControlLayout.setEnabled(false);
            ((TextView) findViewById(R.id.hardware_control_title)).setTextColor(getResources().getColor(R.color.color_909090));
            ((TextView) findViewById(R.id.hardware_control_msg)).setTextColor(getResources().getColor(R.color.color_909090));
        }

        if (bLogin) {
            delSearchRecordLayout .setEnabled(true);
            ((TextView) findViewById(R.id.delSearchRecord_title)).setTextColor(getResources().getColor(R.color.color_000000));
            ((TextView) findViewById(R.id.delSearchRecord_msg)).setTextColor(getResources().getColor(R.color.color_696969));
        } else {
            delSearchRecordLayout .setEnabled(false);
            ((TextView) findViewById(R.id.delSearchRecord_title)).setTextColor(getResources().getColor(R.color.color_909090));
            ((TextView) findViewById(R.id.delSearchRecord_msg)).setTextColor(getResources().getColor(R.color.color_909090));
        }

        updatePresentNotiState(bLogin);
        // When still not logged in, a virtual-login request with firstId 0 is queued. Its prepared
        // response runs this refresh again through onRequestPrepared.
        if (!bLogin){
            TransferRecord rec = new TransferRecord();
            rec.info.state = ApiEndpoint.API_VIRTUAL_LOGIN;
            rec.info.handler = getResponseHandler();
            rec.info.firstId = 0;

            PartList parts = new PartList();
            parts.addPart(rec);
            RequestDirector.dispatch(parts);
        }
        Logger.traceCall();
    }

    /**
     * The row is enabled only when p_login is true and the user is logged in or has member state
     * 1. For example, p_login true with a logged-out user in state 0 still greys and disables the
     * row.
     */
    final void updatePresentNotiState(final boolean p_login) {
        boolean enable = true;
        if (!AppsPlayUtil.isLoggedIn() && AppSettings.getInstance().getMemberState() != 1) {
            enable = false;
        }

        if (p_login && enable) {
            presentNotiLayout.setEnabled(true);
            presentNotiCheck.setEnabled(true);
            presentNotiTitle.setTextColor(getResources().getColor(R.color.color_000000));
            presentNotiDesc.setTextColor(getResources().getColor(R.color.color_696969));
        } else {
            presentNotiLayout.setEnabled(false);
            presentNotiCheck.setEnabled(false);
            presentNotiTitle.setTextColor(getResources().getColor(R.color.color_909090));
            presentNotiDesc.setTextColor(getResources().getColor(R.color.color_909090));
        }
    }

    @Override
    public final void regPush(final boolean setting) {
        String push_allow_yn = "N";
        if (setting && AppSettings.getInstance().isSkyPushAgentRegistered() && AppSettings.getInstance().isSkyPushRegisteredImei()) {
            push_allow_yn = "Y";
        } 
        
        final TransferRecord rec = new TransferRecord();
        rec.info.state = ApiEndpoint.API_REG_PUSH;
        rec.info.handler = getResponseHandler();
        rec.info.params.put("device_id", AppsPlayUtil.getDeviceId());
        rec.info.params.put("mno", MemberPrefs.getInstance().getMno());
        rec.info.params.put("push_allow_yn", push_allow_yn);
        rec.info.params.put("from_google_yn", MemberPrefs.getInstance().getPushFromGoogle());
        
        requestData(rec);
    }

    /**
     * The progress overlay shown here is hidden when the API_SEARCH_HISTORYDEL response is
     * prepared, or by onErrorWithRequest for non-upload errors.
     */
    public final void deleteSearchHistory(final String p_mno) {
        findViewById(R.id.main_progress_layout).setVisibility(View.VISIBLE);
        TransferRecord record = new TransferRecord();
        record.info.state = ApiEndpoint.API_SEARCH_HISTORYDEL;
        record.info.params.put("mno", p_mno);
        record.info.handler = getResponseHandler();

        PartList parts = new PartList();
        parts.addPart(record);
        RequestDirector.dispatch(parts);            
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered inside a try block because Android throws when asked to
        // unregister a receiver that is not registered, and the exception is only logged here.
        VegaGcm.unregisterCallback(gcmListener);
        try {
            if (this.accountsDeleteReceiver != null) {
                unregisterReceiver(this.accountsDeleteReceiver);
            }
        } catch (final Exception e) {
            e.getMessage();
            Logger.traceEntry();
        }
    }

    @Override
    protected void onResume() {
        Logger.traceCall();
        super.onResume();

        if(pendingRelogin){
            ActivityStackManager.getInstance().startActivityAtDepth(this, OptionSettingActivity.class, 6);
            pendingRelogin = false;
        }

        // If a token exists but the app reports no login, refreshing is postponed. A virtual-login
        // request with firstId 1 is sent and marked done when the ids differ, the progress overlay
        // is shown, and onRequestPrepared refreshes later.
        if(SkyAccountManager.getInstance().getAuthToken() != null && !AppsPlayUtil.isLoggedIn()){
            Logger.traceCall();
            TransferRecord rec = new TransferRecord();
            rec.info.state = ApiEndpoint.API_VIRTUAL_LOGIN;
            rec.info.handler = getResponseHandler();
            rec.info.firstId = 1;

            if (!AppsPlayUtil.isVegaIdSameAsAppsPlayId()) {
                rec.info.done = true;
            }

            PartList parts = new PartList();
            parts.addPart(rec);
            RequestDirector.dispatch(parts);

            findViewById(R.id.main_progress_layout).setVisibility(View.VISIBLE);
        } else {
            // Without a pending login, the rows and check boxes are refreshed right away.
            // c2dmInstalled is also recomputed from the package check.
            refreshContentState();

            if(NetworkHelper.isPackageInstalled("com.almero.app.c2dm")){
                c2dmInstalled = true;
            }else{
                c2dmInstalled = false;
            }
            updateOptionChecks();
        }
    }
    
    private void updateOptionChecks(){
        // The real-time setting drives both its own box and whether the present-notification row
        // is enabled, so that row also requires the real-time option to be on.
        final boolean realtimeNoti = AppSettings.getInstance().isRealtimeNotiSettingOn();
        hardwareControlCheck.setChecked(AppSettings.getInstance().isAutoUpdateDownloadedApps());

        updatePresentNotiState(realtimeNoti);

        // Without the push-agent package, the real-time box is forced unchecked and the
        // present-notification row is disabled, whatever the stored setting says.
        if(NetworkHelper.isPackageInstalled("com.almero.app.c2dm")){
            realtimeNotiCheck.setChecked(realtimeNoti);
        }else{
            realtimeNotiCheck.setChecked(false);
            updatePresentNotiState(false);
        }

        presentNotiCheck.setChecked(AppSettings.getInstance().isNotiPresentEnabled());
    }

    @Override
    public final void onErrorWithRequest(final Exception requestContext, final TransferRecord record) {
        // Failures of image requests are ignored. An UploadException closes the screen, and any
        // other error only hides the progress overlay.
        if (record.info.state != ApiEndpoint.API_REQUEST_IMAGE) {
            if (requestContext instanceof UploadException) {
                finish();
            } else {
                findViewById(R.id.main_progress_layout).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onErrorRetry(final Exception requestContext, final int code) {
        findViewById(R.id.main_progress_layout).setVisibility(View.GONE);
        // Only an UploadException with code 1 refreshes the screen. Every retry still hides the
        // progress overlay first.
        if (requestContext instanceof UploadException) {
            if (code == 1) {
                refreshContentState();

                if(NetworkHelper.isPackageInstalled("com.almero.app.c2dm")){
                    c2dmInstalled = true;
                }else{
                    c2dmInstalled = false;
                }
                updateOptionChecks();
            }
        }
    }

    @Override
    public final void onRequestResult(final int reqId, final TransferRecord record) {
        // A finished virtual login closes the screen. Every other non-image result hides the
        // overlay and closes it too.
        if (record.info.state == ApiEndpoint.API_VIRTUAL_LOGIN) {
            finish();
        } else if (record.info.state != ApiEndpoint.API_REQUEST_IMAGE) {
            findViewById(R.id.main_progress_layout).setVisibility(View.GONE);
            finish();
        }
    }
    
    @Override
    protected final void onRequestPrepared(final TransferRecord record) {
        // The request state is cast to ApiEndpoint so the switch can use the constant names.
        switch ((ApiEndpoint) record.info.state) {
            case API_SEARCH_HISTORYDEL:
                findViewById(R.id.main_progress_layout).setVisibility(View.GONE);

                // The response object is read from record.stats.error. A code of 200 only leads to
                // logging, and a missing key or a cast failure lands in the catch block, which
                // logs it.
                JSONObject data1 = (JSONObject) record.stats.error;
                try {
                    if (data1.getString("code").equals("200")) {
                        Logger.traceEntry();
                        String codeLog = "code :" + data1.getString("code");
                        Logger.traceEntry();
                        String resMsgLog = "res_msg :" + data1.getString("res_msg");
                        Logger.traceEntry();
                        Logger.traceEntry();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.traceEntry();
                    Logger.traceEntry();
                    Logger.traceEntry();
                }
                break;
                
            // After virtual login, the full refresh runs here, including the package check and the
            // check-box update, before the overlay is hidden.
            case API_VIRTUAL_LOGIN:
                refreshContentState();

                if(NetworkHelper.isPackageInstalled("com.almero.app.c2dm")){
                    c2dmInstalled = true;
                }else{
                    c2dmInstalled = false;
                }
                updateOptionChecks();

                findViewById(R.id.main_progress_layout).setVisibility(View.GONE);
                break;
            case API_REG_PUSH:
                // The real-time box is realigned with the stored setting once the push
                // registration response is prepared.
                final boolean realtimeNoti = AppSettings.getInstance().isRealtimeNotiSettingOn();
                realtimeNotiCheck.setChecked(realtimeNoti);
                findViewById(R.id.main_progress_layout).setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
