/*
 * Stores the signed-in member's profile and flags in a separate private SharedPreferences file
 * named "AppsPlayMember", through a lazily created instance of this class. Each accessor calls
 * initPrefs() first, which opens the file and one shared editor on first use, and string getters
 * fall back to an empty string. clearMemberInfo resets the login flag and core identity fields
 * through the ordinary setters. The terms-popup pair saves and compares a date string built the
 * same way in both methods, so a popup suppressed today shows again the next day.
 */
package com.almero.app.appsplay.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.almero.app.appsplay.AppsPlayApplication;
import com.almero.app.appsplay.network.log.Logger;

import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * 사용자 회원 정보를 관리하는 클래스
 */
public final class MemberPrefs {

    private static volatile MemberPrefs instance = null;

    private SharedPreferences.Editor editor = null;
    private SharedPreferences prefs;

    /**
     * Creates the instance only when the field is still null; preferences are opened later by
     * initPrefs().
     */
    public static MemberPrefs getInstance() {

        if (instance == null) {
            instance = new MemberPrefs();
        }
        return instance;
    }

    /**
     * Idempotent; once both fields are set, later calls only do two null checks. The editor is
     * derived from prefs, which is why most getters test editor before reading prefs.
     */
    private void initPrefs() {

        if (prefs == null) {
            prefs = AppsPlayApplication.getContext().getSharedPreferences("AppsPlayMember", Context.MODE_PRIVATE);
        }
        if (editor == null) {
            editor = prefs.edit();
        }
    }

    /**
     * @return 사용자 ID.
     */
    public final String getUserId() {
        initPrefs();
        if (editor != null) {
            return prefs.getString("userid", "");
        }
        return "";
    }

    public final void setUserId(final String userId) {
        initPrefs();
        if (editor != null) {
            editor.putString("userid", userId);
            editor.apply();
        }
    }

    /**
     * @return mno
     */
    public final String getMno() {
        initPrefs();
        if (editor != null) {
            return prefs.getString("mno", "");
        }
        return "";
    }

    public final void setMno(final String mno) {
        initPrefs();
        if (editor != null) {
            editor.putString("mno", mno);
            editor.apply();
        }
    }

    /**
     * 백업된 계정의 mno 입니다.
     * @return mno
     */
    public final String getUserBackupMno() {
        initPrefs();
        if (editor != null) {
            return prefs.getString("USER_BACKUP_MNO", "");
        }
        return "";
    }

    public final void setUserBackupMno(final String userId) {
        initPrefs();
        if (editor != null) {
            editor.putString("USER_BACKUP_MNO", userId);
            editor.apply();
        }
    }

    /**
     * @return 회원 이름
     */
    public final String getName() {
        initPrefs();
        if (prefs != null) {
            return prefs.getString("name", "");
        }
        return "";
    }

    public final void setName(final String name) {
        initPrefs();
        if (editor != null) {
            editor.putString("name", name);
            editor.apply();
        }
    }

    /**
     * @return 이메일 주소
     */
    public final String getEmailAddr() {
        initPrefs();
        if (editor != null) {
            return prefs.getString("emailaddr", "");
        }
        return "";
    }

    public final void setEmailAddr(final String emailaddr) {
        initPrefs();
        if (editor != null) {
            editor.putString("emailaddr", emailaddr);
            editor.apply();
        }
    }

    /**
     * @return 생년월일
     */
    public final String getBirthday() {
        initPrefs();
        if (editor != null) {
            return prefs.getString("birthday", "");
        }
        return "";
    }

    public final void setBirthday(final String birthday) {
        initPrefs();
        if (editor != null) {
            editor.putString("birthday", birthday);
            editor.apply();
        }
    }

    /**
     * @return 회원 ID 구분코드
     */
    public final String getTypeCd() {
        initPrefs();
        if (editor != null) {
            return prefs.getString("type_cd", "");
        }
        return "";
    }

    public final void setTypeCd(final String type_cd) {
        initPrefs();
        if (editor != null) {
            editor.putString("type_cd", type_cd);
            editor.apply();
        }
    }

    /**
     * 사용자의 앱스플래이 로그인 상태 설정
     *
     * @param isLogin 사용자의 앱스플래이 로그인 상태
     */
    public final void setLoginStatus(final boolean isLogin) {
        final String message = "setLoginStatus=" + isLogin;
        Logger.debug();
        initPrefs();
        if (editor != null) {
            editor.putBoolean("USER_LOGINSTATUS", isLogin);
            editor.apply();
        }
    }

    /**
     * 사용자의 앱스플래이 상태를 가져옴
     * @return boolean 사용자의 앱스플래이 로그인 상태
     */
    public final boolean isLoggedIn() {
        initPrefs();
        if (editor != null) {
            return prefs.getBoolean("USER_LOGINSTATUS", false);
        }
        return false;
    }

    /**
     * Only login status, mno, name, birthday, user ID and type code are reset; email, backup mno,
     * the Google push value and the terms date are left as stored. Each setter applies separately.
     */
    public final void clearMemberInfo() {
        setLoginStatus(false);
        setMno("");
        setName("");
        setBirthday("");
        setUserId("");
        setTypeCd("");
    }

    /**
     * Returns "" when the key is absent but "N" when the editor is unavailable.
     */
    public final String getPushFromGoogle() {
        initPrefs();
        if (editor != null) {
            return prefs.getString("PUSH_FROM_GOOGLE", "");
        }
        return "N";
    }

    public final void setPushFromGoogle(final String pushFromGoogle) {
        initPrefs();
        if (editor != null) {
            editor.putString("PUSH_FROM_GOOGLE", pushFromGoogle);
            editor.apply();
        }
    }

    /**
     * 약관동의 팝업을 오늘 하루 열지 않도록 오늘 날짜를 저장한다.
     */
    public final void saveOneDayNotShowTermsDate() {
        initPrefs();

        final DecimalFormat decimalFormat = new DecimalFormat("00");
        final Calendar calendar = Calendar.getInstance();
        final int yearOfNow = calendar.get(Calendar.YEAR);
        final int monthOfNow = calendar.get(Calendar.MONTH);
        final int dateOfNow = calendar.get(Calendar.DATE);

        // Calendar.MONTH is zero-based, so January is "00". With month index 0 and day 5 the
        // string ends in "0005"; the year is printed in full, so a four-digit year gives eight
        // characters.
        final String saveDate = decimalFormat.format(yearOfNow) + decimalFormat.format(monthOfNow) + decimalFormat.format(dateOfNow);
        if (editor != null) {
            editor.putString("USER_ONEDAY_NOTSHOW_TERMSPOPUP", saveDate);
            editor.apply();
        }
        final String message = "setOneDayNotShowTermsPopup : saveDate : " + saveDate;
        Logger.debug();
    }

    /**
     * 저장된 날짜가 오늘인지, 즉 오늘 약관동의 팝업을 열지 않아야 하는지 확인한다.
     */
    public final boolean isOneDayNotShowTermsToday() {
        initPrefs();
        final DecimalFormat decimalFormat = new DecimalFormat("00");
        final Calendar calendar = Calendar.getInstance();
        final int yearOfNow = calendar.get(Calendar.YEAR);
        final int monthOfNow = calendar.get(Calendar.MONTH);
        final int dateOfNow = calendar.get(Calendar.DATE);

        final String nowDate = decimalFormat.format(yearOfNow) + decimalFormat.format(monthOfNow) + decimalFormat.format(dateOfNow);
        // The six-character fallback can never equal an eight-character date from a four-digit
        // year, so an absent key means the popup is not suppressed today.
        String saveDate = "000000";
        if (editor != null) {
            saveDate = prefs.getString("USER_ONEDAY_NOTSHOW_TERMSPOPUP", "000000");
        }
        final String message = "getOneDayNotShowTermsPopup : saveDate : " + saveDate + " : nowDate : " + nowDate;
        Logger.debug();
        // Exact string match: a date saved on any earlier day, including the same day of another
        // month, differs and yields false.
        if (saveDate.equals(nowDate)) {
            return true;
        } else {
            return false;
        }
    }

    public final boolean isTermsAgreed() {
        initPrefs();

        if (editor != null) {
            return prefs.getBoolean("USER_TERMS_AGREE", false);
        }
        return false;
    }
}
