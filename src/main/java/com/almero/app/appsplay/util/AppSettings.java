/*
 * Keeps the app's persistent settings in one private SharedPreferences file named "AppsPlayPref",
 * reached through a lazily created instance of this class. Each accessor calls init() before
 * touching the file; init() opens the preferences and one shared editor on first use, so callers
 * need no setup call of their own. Getters return a fixed default when the key is absent or the
 * preferences object is missing, and setters put one value and call apply(). The two download-path
 * getters also create the directory they return, and the VOD path falls back to the common
 * download path when none is stored.
 */
package com.almero.app.appsplay.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.almero.app.appsplay.AppsPlayApplication;
import com.almero.app.appsplay.network.check.StorageUtils;
import com.almero.app.appsplay.network.log.Logger;

import java.io.File;

/**
 * 앱 실행에 필요한 설정과 관련된 데이터를 관리한다.
 */
public final class AppSettings {

    /**
     * Set by getInstance() the first time it finds the field still null; later calls return the
     * stored instance.
     */
    private static volatile AppSettings instance = null;

    /**
     * A single editor is shared by every setter, so each put is followed by its own apply() to
     * commit that value.
     */
    private SharedPreferences.Editor editor = null;
    private SharedPreferences prefs;

    /**
     * Lazy creation: the instance, and through init() the preferences, are only created when first
     * asked for, after the application context is available.
     */
    public static AppSettings getInstance() {

        if(instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    /**
     * Idempotent. Each field is created only while it is still null, so repeated calls from every
     * accessor cost two null checks after the first call. The editor is derived from prefs, so a
     * non-null editor implies non-null prefs.
     */
    public final void init() {

        if(prefs == null) {
            prefs = AppsPlayApplication.getContext().getSharedPreferences("AppsPlayPref", Context.MODE_PRIVATE);
        }
        if(editor == null) {
            editor = prefs.edit();
        }
    }

    public final int getLatestNoticeSeq() {
        init();

        if (prefs == null) {
            return 0;
        }

        return prefs.getInt("latest_notice_seq", 0);
    }

    public final void setLatestNoticeSeq(final int seq) {
        init();

        if (editor == null) {
            return;
        }

        editor.putInt("latest_notice_seq", seq);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getter called right after sees the new value.
        editor.apply();
    }
    
    public final boolean isNewNoticeExists() {
        init();

        if (prefs == null) {
            return false;
        }
        return prefs.getBoolean("EXISTENCE_NEW_NOTICE", false);
    }

    /**
     * true: 신규 공지사항이 존재 false: 신규 공지사항이 존재하지 않음
     *
     * @param on 신규 공지사항 존재 여부
     */
    public final void setNewNoticeExists(final boolean on) {
        init();

        if (editor == null) {
            return;
        }
        editor.putBoolean("EXISTENCE_NEW_NOTICE", on);
        editor.apply();
    }

    public final boolean isSpecialEventChecked() {
        init();

        if (prefs == null) {
            return false;
        }
        return prefs.getBoolean("IS_CHK_SPECIAL_EVENT", false);
    }

    public final void setSpecialEventChecked(final boolean isChecked) {
        init();

        if (editor == null) {
            return;
        }
        editor.putBoolean("IS_CHK_SPECIAL_EVENT", isChecked);
        editor.apply();
    }

    public final String getSpecialEventId() {
        init();
        if (prefs == null) {
            return null;
        }
        return prefs.getString("SPECIAL_EVENT_ID", null);
    }

    public final void setSpecialEventId(final String evetId) {
        init();
        if (editor == null) {
            return;
        }
        editor.putString("SPECIAL_EVENT_ID", evetId);
        editor.apply();
    }

    public final boolean isRegisteredEventChecked() {
        init();
        if (prefs == null) {
            return false;
        }
        return prefs.getBoolean("IS_CHK_REGISTE_EVENT", false);
    }

    public final void setRegisteredEventChecked(final boolean on) {
        init();
        if (editor == null) {
            return;
        }
        editor.putBoolean("IS_CHK_REGISTE_EVENT", on);
        editor.apply();
    }

    public final boolean isAutoUpdateDownloadedApps() {
        init();
        if (prefs == null) {
            return false;
        }
        // A missing key reads as true (auto update on), while unavailable preferences yield false
        // from the branch above.
        return prefs.getBoolean("downloaded_apps_auto_update", true);
    }

    public final void setAutoUpdateDownloadedApps(final boolean isUpdate) {
        init();
        if (editor == null) {
            return;
        }
        editor.putBoolean("downloaded_apps_auto_update", isUpdate);
        editor.apply();
    }

    /**
     * 콘텐츠 다운로드 path를 얻어온다.
     *
     * @return 콘텐츠 다운로드 path
     */
    public final String getContentsDownloadPath() {
        // Default root is the external storage directory followed by "/appsplay/"; it is created
        // below only when external storage is reported mounted.
        String sdcardRoot = Environment.getExternalStorageDirectory() + "/appsplay/";
        final boolean mounted = StorageUtils.isExternalStorageMounted();
        File dir = new File(sdcardRoot);
        if (!dir.exists() && mounted) {
            try {
                // mkdirs() reports failure by returning false rather than throwing, so the catch
                // only sees exceptions such as a denied permission.
                dir.mkdirs();
            } catch (Exception e) {
                final String message = "Cannot Make Directory......" + e.getMessage();
                Logger.error();
            }
        }

        init();
        if (prefs != null) {
            // A stored path replaces the default; with no key the default root from above is
            // returned unchanged. For example, a stored "/mnt/x/dl" is returned and created if
            // missing, this time without the mounted check.
            sdcardRoot = prefs.getString("contents_download_path", sdcardRoot);
            final File file = new File(sdcardRoot);
            if (!file.exists()) {
                try {
                    file.mkdirs();
                } catch (Exception e) {
                    final String message = "Cannot Make Directory......" + e.getMessage();
                    Logger.error();
                }
            }
        }
        return sdcardRoot;
    }

    public final void setContentsDownloadPath(final String path) {
        init();
        if (editor != null) {
            editor.putString("contents_download_path", path);
            editor.apply();
        } else {
            Logger.trace();
        }
    }

    /**
     * VOD 콘텐츠 다운로드 path를 얻어온다.
     *
     * @return VOD 콘텐츠 다운로드 path
     */
    public final String getContentsVodDownloadPath() {
        // Used as the result only when prefs is null; otherwise the value read below replaces it.
        String sdcardRoot = Environment.getExternalStorageDirectory() + "/appsplay/";

        // Called for its fallback value, and as a side effect it also creates the common download
        // directory.
        String commonRoot = getContentsDownloadPath();

        init();
        if (prefs != null) {
            // With no VOD path stored, the result equals the common download path, so both kinds
            // of content share one directory until a VOD path is set.
            sdcardRoot = prefs.getString("contents_vod_download_path", commonRoot);
            final File file = new File(sdcardRoot);
            if (!file.exists()) {
                try {
                    file.mkdirs();
                } catch (Exception e) {
                    final String message = "Cannot Make Directory......" + e.getMessage();
                    Logger.error();
                }
            }
        }
        return sdcardRoot;
    }

    public final void setContentsVodDownloadPath(final String path) {
        init();
        if (editor != null) {
            editor.putString("contents_vod_download_path", path);
            editor.apply();
        } else {
            Logger.trace();
        }
    }

    /**
     * Apps Notification option이 ON인지 확인한다.
     *
     * @return true on, false off
     */
    public final boolean isNotiAppsEnabled() {
        init();
        if (prefs == null) {
            Logger.trace();
            // Notifications default to enabled both when the key is absent and when the
            // preferences are unavailable.
            return true;
        }
        return prefs.getBoolean("noti_apps_option", true);
    }

    /**
     * 선물도착 Notification option이 ON인지 확인한다.
     *
     * @return true on, false off
     */
    public final boolean isNotiPresentEnabled() {
        init();
        if (prefs == null) {
            Logger.trace();
            return true;
        }
        return prefs.getBoolean("noti_present_option", true);
    }

    /**
     * 선물도착 푸시 노티피케이션 설정
     *
     * @param isChecked true on, false off
     */
    public final void setNotiPresentEnabled(final boolean isChecked) {
        init();
        if (editor != null) {
            editor.putBoolean("noti_present_option", isChecked);
            editor.apply();
        } else {
            Logger.trace();
        }
    }

    private static final String NULL_VALUE = "";

    /**
     * 약관 3 동의 값
     *
     * @return 저장된 값, 없으면 빈 문자열
     */
    public final String getTncAgreement3() {
        init();
        String time = NULL_VALUE;
        if (prefs != null) {
            // Returns the stored string as saved by setTncAgreement3; with no key or no
            // preferences the empty NULL_VALUE is returned.
            time = prefs.getString("tnc_agreement_3", time);
        }
        return time;
    }

    /**
     * 약관 3 동의 값
     *
     * @param date 저장할 값
     */
    public final void setTncAgreement3(final String date) {
        init();
        if (editor != null) {
            editor.putString("tnc_agreement_3", date);
            editor.apply();
        }
    }

    /**
     * 약관 1 동의 값
     *
     * @return 저장된 값, 없으면 빈 문자열
     */
    public final String getTncAgreement1() {
        init();
        String time = NULL_VALUE;
        if (prefs != null) {
            time = prefs.getString("tnc_agreement_1", time);
        }
        return time;
    }

    /**
     * 약관 1 동의 값
     *
     * @param date 저장할 값
     */
    public final void setTncAgreement1(final String date) {
        init();
        if (editor != null) {
            editor.putString("tnc_agreement_1", date);
            editor.apply();
        }
    }

    /**
     * 약관 2 동의 값
     *
     * @return 저장된 값, 없으면 빈 문자열
     */
    public final String getTncAgreement2() {
        init();
        String time = NULL_VALUE;
        if (prefs != null) {
            time = prefs.getString("tnc_agreement_2", time);
        }
        return time;
    }

    /**
     * 약관 2 동의 값
     *
     * @param date 저장할 값
     */
    public final void setTncAgreement2(final String date) {
        init();
        if (editor != null) {
            editor.putString("tnc_agreement_2", date);
            editor.apply();
        }
    }

    /**
     * TnC 가장 최근 업데이트 날짜
     *
     * @return 저장된 값, 없으면 빈 문자열
     */
    public final String getTncLatestUpdate() {
        init();
        String time = NULL_VALUE;
        if (prefs != null) {
            time = prefs.getString("tnc_latest_update", time);
        }
        return time;
    }

    /**
     * TnC 가장 최근 업데이트 날짜
     *
     * @param date 저장할 값
     */
    public final void setTncLatestUpdate(final String date) {
        init();
        if (editor != null) {
            editor.putString("tnc_latest_update", date);
            editor.apply();
        }
    }

    /**
     * 실시간 notification 팝업 설정
     *
     * @return true on, false off
     */
    public final boolean isRealtimeNotiPopupOn() {
        init();
        if (prefs == null) {
            Logger.trace();
            return false;
        }
        return prefs.getBoolean("REALTIME_NOTI_POPUP", false);
    }

    /**
     * 실시간 notification 팝업을 켠다.
     */
    public final void enableRealtimeNotiPopup() {
        init();
        if (editor != null) {
            // Within this class this key is only ever written as true; isRealtimeNotiPopupOn reads
            // false until this runs.
            editor.putBoolean("REALTIME_NOTI_POPUP", true);
            editor.apply();
        } else {
            Logger.trace();
        }
    }

    /**
     * 실시간 notification 설정
     *
     * @return true on, false off
     */
    public final boolean isRealtimeNotiSettingOn() {
        init();
        if (prefs == null) {
            Logger.trace();
            return false;
        }
        return prefs.getBoolean("REALTIME_NOTI_SETTING", false);
    }

    /**
     * 실시간 notification 설정
     *
     * @param on true on, false off
     */
    public final void setRealtimeNotiSetting(final boolean on) {
        init();
        if (editor != null) {
            editor.putBoolean("REALTIME_NOTI_SETTING", on);
            editor.apply();
        } else {
            Logger.trace();
        }
    }

    /**
     * SKY Push Service 등록 여부
     *
     * @return true 등록, false 비등록
     */
    public final boolean isSkyPushRegisteredImei() {
        init();
        if (prefs == null) {
            Logger.trace();
            return false;
        }
        return prefs.getBoolean("SKY_PUSH_REGISTER_IMEI", false);
    }

    /**
     * SKY Push Service 등록 여부
     *
     * @param on 등록여부 설정 true 등록, false 비등록
     */
    public final void setSkyPushRegisterImei(final boolean on) {
        init();
        if (editor != null) {
            editor.putBoolean("SKY_PUSH_REGISTER_IMEI", on);
            editor.apply();
        } else {
            Logger.trace();
        }
    }

    /**
     * SKY Push agent 등록 여부
     *
     * @return true 등록, false 비등록
     */
    public final boolean isSkyPushAgentRegistered() {
        init();
        if (prefs == null) {
            Logger.trace();
            return false;
        }
        return prefs.getBoolean("is_sky_push_agent_regist", false);
    }

    /**
     * SKY Push agent 등록 여부
     *
     * @param on true 등록, false 비등록
     */
    public final void setSkyPushAgentRegistered(final boolean on) {
        init();
        if (editor != null) {
            editor.putBoolean("is_sky_push_agent_regist", on);
            editor.apply();
        } else {
            Logger.trace();
        }
    }


    /**
     * 다운로드 기본 경로를 원복한다.
     */
    public static void resetDownloadPath() {
        final AppSettings appSettings = AppSettings.getInstance();
        // Writes the absolute external root plus "/appsplay/", matching the default built in
        // getContentsDownloadPath. The VOD path key is not touched, so a stored VOD path stays in
        // effect.
        appSettings.setContentsDownloadPath((Environment.getExternalStorageDirectory()).getAbsolutePath() + "/appsplay/");
    }

    /**
     * 다운로드 최초 접속시도 횟수
     *
     * @return 접속시도 횟수
     */
    public final int getDownloadConnTryInit() {
        init();
        if (prefs != null) {
            // Default of 3 connection attempts, used both for an absent key and for unavailable
            // preferences.
            return prefs.getInt("DOWNLOAD_CONN_TRY_INIT", 3);
        }
        return 3;
    }

    /**
     * 다운로드 최초 접속시도 횟수
     *
     * @param value 접속시도 횟수
     */
    public final void setDownloadConnTryInit(final int value) {
        init();
        if (editor != null) {
            editor.putInt("DOWNLOAD_CONN_TRY_INIT", value);
            editor.apply();
        } else {
            Logger.trace();
        }
    }

    /**
     * 다운로드 다운로드시도 횟수
     *
     * @return download try
     */
    public final int getDownloadDownTryInit() {
        init();
        if (prefs != null) {
            // Default of 50 download attempts when nothing is stored.
            return prefs.getInt("DOWNLOAD_DOWN_TRY_INIT", 50);
        }
        return 50;
    }

    /**
     * 다운로드 다운로드시도 횟수
     *
     * @param value 다운로드시도 횟수
     */
    public final void setDownloadDownTryInit(final int value) {
        init();
        if (editor != null) {
            editor.putInt("DOWNLOAD_DOWN_TRY_INIT", value);
            editor.apply();
        } else {
            Logger.trace();
        }
    }

    /**
     * 다운로드 재시도 대기 시간(ms)
     *
     * @return download retry sleep
     */
    public final int getDownloadRetrySleepInit() {
        init();
        if (prefs != null) {
            // 5*1000 gives a default wait of 5000 ms between retries.
            return prefs.getInt("DOWNLOAD_RETRY_SLEEP_INIT", 5*1000);
        }
        return 5*1000;
    }

    /**
     * 다운로드 재시도 대기 시간(ms)
     *
     * @param value 대기 시간
     */
    public final void setDownloadRetrySleepInit(final int value) {
        init();
        if (editor != null) {
            editor.putInt("DOWNLOAD_RETRY_SLEEP_INIT", value);
            editor.apply();
        } else {
            Logger.trace();
        }
    }

    /**
     * 와이즐로그 재접속이 필요한가
     *
     * @return true 이면 재접속 필요
     */
    public final boolean isWiseLogReconnect() {
        init();
        if (prefs != null) {
            // False until enableWiseLogReconnect stores true; this class has no call that sets it
            // back to false.
            return prefs.getBoolean("WISELOG_RECONNECT", false);
        }
        return false;
    }

    /**
     * 와이즐로그 재접속이 필요함.
     */
    public final void enableWiseLogReconnect() {
        init();
        if (editor != null) {
            editor.putBoolean("WISELOG_RECONNECT", true);
            editor.apply();
        } else {
            Logger.trace();
        }
    }

    /**
     * 현재 Google 계정수를 저장한다
     */
    public final void saveGoogleAccountCount() {
        init();
        final Context context = AppsPlayApplication.getContext();
        final AccountManager accountManager = AccountManager.get(context);
        // Counts accounts of type "com.google" at call time; the query runs even if the editor is
        // missing and nothing gets stored.
        final Account[] accounts = accountManager.getAccountsByType("com.google");
        final int count = accounts.length;
        if (editor != null) {
            editor.putInt("GOOGLE_ACCOUNT_COUNT", count);
            editor.apply();
        } else {
            Logger.trace();
        }
    }

    /**
     * 저장된 Google 계정수를 불러온다
     *
     * @return 계정수
     */
    public final int getGoogleAccountCount() {
        init();
        if (prefs != null) {
            return prefs.getInt("GOOGLE_ACCOUNT_COUNT", 0);
        }
        return 0;
    }

    /**
     * 업로드 횟수를 불러온다
     *
     * @return 업로드 횟수
     */
    public final int getUploadCount() {
        init();
        if (prefs != null) {
            return prefs.getInt("UPLOAD_COUNT", 0);
        }
        return 0;
    }

    /**
     * 업로드 횟수를 저장한다.
     */
    public final void setUploadCount(final int value) {
        init();
        if (editor != null) {
            editor.putInt("UPLOAD_COUNT", value);
            editor.apply();
        } else {
            Logger.trace();
        }
    }

    /**
     * 디자인홈 검사 상태를 저장한다.
     *
     * @param isTrue 검사 상태
     */
    public final void setDesignhomeInspectionStatus(final boolean isTrue) {
        final String message = "setDesignhomeInspectionStatus : " + isTrue;
        Logger.debug();

        init();
        if (editor != null) {
            editor.putBoolean("DESIGNHOME_INSPECTION_STATUS", isTrue);
            editor.apply();
        }
        init();
    }

    public final boolean isDesignhomeInspectionStatus() {
        init();

        if (editor != null) {
            // Checks editor rather than prefs; since the editor is made from prefs, a non-null
            // editor means prefs can be read.
            return prefs.getBoolean("DESIGNHOME_INSPECTION_STATUS", false);
        }
        return false;
    }

    /**
     * 디자인홈 검사 관련 팝업 표시 여부 설정
     *
     * @param isTrue true 이면 팝업을 표시하지 않음.
     */
    public final void setDesignhomeNotShowInspectionPopup(final boolean isTrue) {
        final String message = "setDesignhomeNotShowInspectionPopup : " + isTrue;
        Logger.debug();

        init();
        if (editor != null) {
            editor.putBoolean("DESIGNHOME_NOTSHOW_INSPECTION_POPUP", isTrue);
            editor.apply();
        }
        init();
    }

    public final boolean isDesignhomeNotShowInspectionPopup() {
        init();

        if (editor != null) {
            return prefs.getBoolean("DESIGNHOME_NOTSHOW_INSPECTION_POPUP", false);
        }
        return false;
    }

    /**
     * 디자인홈 유의 사항 팝업 표시 여부 설정
     *
     * @param isTrue true 이면 팝업을 표시하지 않음.
     */
    public final void setDesignhomeNotShowCautionPopup(final boolean isTrue) {
        final String message = "setDesignhomeNotShowCautionPopup : " + isTrue;
        Logger.debug();

        init();
        if (editor != null) {
            editor.putBoolean("DESIGNHOME_NOTSHOW_CAUTION_POPUP", isTrue);
            editor.apply();
        }
        init();
    }

    public final boolean isDesignhomeNotShowCautionPopup() {
        init();

        if (editor != null) {
            return prefs.getBoolean("DESIGNHOME_NOTSHOW_CAUTION_POPUP", false);
        }
        return false;
    }

    /**
     * 다운로드 푸시 동의 팝업 표시 여부 설정. 표시하지 않으려면 true를 넣어주면된다.
     *
     * @param isNotShowAgainPopup true 이면 팝업을 표시하지 않음.
     */
    public final void setNormalMemberPushAgreePopup(final boolean isNotShowAgainPopup) {
        final String message = "setNormalMemberPushAgreePopup : " + isNotShowAgainPopup;
        Logger.debug();

        init();
        if (editor != null) {
            // Stored under "NOTSHOW_DOWNLOAD_PUSH_AGREE_POPUP", the key read back by
            // isDownloadPushAgreePopupHidden, not by a method named after this setter.
            editor.putBoolean("NOTSHOW_DOWNLOAD_PUSH_AGREE_POPUP", isNotShowAgainPopup);
            editor.apply();
        }
        init();
    }

    /**
     * 다운로드 푸시 동의 팝업 표시 여부.
     *
     * @return true 이면 팝업을 표시하지 않음.
     */
    public final boolean isDownloadPushAgreePopupHidden() {
        init();

        if (editor != null) {
            // True means the popup should be hidden; an absent key reads as false, so the popup
            // shows by default.
            return prefs.getBoolean("NOTSHOW_DOWNLOAD_PUSH_AGREE_POPUP", false);
        }
        return false;
    }

    public final int getMemberState() {
        init();
        if (prefs == null) {
            Logger.trace();
            return 0;
        }
        return prefs.getInt("MEMBER_STATE", 0);
    }

    public final void setMemberState(final int state) {
        init();
        if (editor != null) {
            editor.putInt("MEMBER_STATE", state);
            editor.apply();
        } else {
            Logger.trace();
        }
    }

    public final boolean isInitAppSynced() {
        init();
        if (prefs == null) {
            Logger.trace();
            return false;
        }
        return prefs.getBoolean("INIT_APP_SYNC", false);
    }

    public final void setInitAppSync(final boolean value) {
        init();
        if (editor != null) {
            editor.putBoolean("INIT_APP_SYNC", value);
            editor.apply();
        } else {
            Logger.trace();
        }
    }
    
    public final long getUpdatePeriod() {
        init();
        if (prefs == null) {
            Logger.trace();
            return 0;
        }
        // Stored with putLong, so it must be read with getLong; reading a long key with getInt
        // throws ClassCastException.
        return prefs.getLong("UPDATE_PERIOD", 0);
    }

    public final void setUpdatePeriod(final long value) {
        init();
        if (editor != null) {
            editor.putLong("UPDATE_PERIOD", value);
            editor.apply();
        } else {
            Logger.trace();
        }
    }
}
