/*
 * Holds process-wide server settings as mutable static fields. applyServerSet fills the hosts,
 * context path, cloud host and domain, and page URLs for either the development server or the live
 * service. Until it runs, those fields stay empty strings. devServer is read from a system
 * property when the class loads, and its current value is read again on each call.
 */
package com.almero.app.appsplay;

public final class ServerConfig {

    /**
     * Callers must run this before reading any host or URL field. Both branches assign the same
     * eleven fields, so a later call replaces the whole previous set.
     */
    public static void applyServerSet(boolean isDev) {
        if (isDev == true) {
            //개발 (서버 주소는 appsplay.devServer 설정에서 읽는다)
            String devHost = devServer.substring(0, devServer.indexOf(':'));
            String devBase = "http://" + devServer + "/buyer";
            contextPath = devServer.substring(devServer.indexOf(':')) + "/buyer";
            mainHost = devHost;
            downloadHost = devHost;
            backupHost = devHost;
            payUrl = devBase + "/appsplaypay/down_pay.sky?";
            certificationUrl = devBase + "/certification/certification.sky?";
            paySubmitUrl = devBase + "/appsplaypay/down_pay_submit.sky?";
            fontExperienceUrl = devBase + "/font/experience.sky?";
            // The test pair is copied by reference at call time, so reassigning testCloudHost
            // later does not change activeCloudHost.
            activeCloudHost = testCloudHost;
            activeCloudDomain = testCloudDomain;
            categoryCheckUrl = devBase + "/files/html_mobile/event/category_check/info_01.html?";
        } else {
            //상용 
            contextPath = "";
            mainHost = "service.example";
            downloadHost = "download.example";
            backupHost = "portal.example";
            payUrl = "http://service.example/appsplaypay/down_pay.sky?";
            certificationUrl = "http://service.example/certification/certification.sky?";
            paySubmitUrl = "http://service.example/appsplaypay/down_pay_submit.sky?";
            fontExperienceUrl = "http://service.example/font/experience.sky?";
            activeCloudHost = liveCloudHost;
            activeCloudDomain = liveCloudDomain;
            categoryCheckUrl = "http://service.example/files/html_mobile/event/category_check/info_01.html?";
        }
    }

    /** Development server as host:port; the setting appsplay.devServer points it at another machine. */
    public static String               devServer          = System.getProperty("appsplay.devServer", "203.0.113.10:8080");
    /** Hosts of the social graph and music streaming servers; the settings point them at other machines. */
    public static String               socialHost         = System.getProperty("appsplay.socialHost", "graph.facebook.com");
    public static String               streamingHost      = System.getProperty("appsplay.streamingHost", "maotu.rsrs.co.kr");
    public static String               serverName         = "";
    public static String               contextPath        = "";

    public static String               mainHost           = "";
    public static String               downloadHost       = "";
    public static String               backupHost         = "";

    public static String               activeCloudHost    = "";
    public static String               activeCloudDomain  = "";
    public static String               testCloudHost      = "";
    public static String               testCloudDomain    = "cloud.example";
    public static String               liveCloudHost      = "";
    public static String               liveCloudDomain    = "cloud.example";

    /**
     * Various Urls.
     */
    public static String               payUrl             = "";
    public static String               certificationUrl   = "";
    public static String               paySubmitUrl       = "";
    public static String               fontExperienceUrl  = "";
    public static String               categoryCheckUrl   = "";

    /**
     * Cache expiry time.
     */
    public static long                 cacheExpiryMillis  = 3 * 60 * 1000;

    /**
     * Maximum number of retries for network connection
     */
    public static int                  retryCount         = 3;
    
    public static int                  serverMode                       = 0;

    /**
     * The array reference is final, but its elements can still be reassigned by any caller.
     */
    public static final String[] facebookPermissions      = { "publish_stream", "email" };
    /**
     * Strings definition for Feature Flags.
     */
    public static final String[] oemFlagNames = { "OEM_FLAG_INTERCEPT_HOME_KEY",
            "OEM_FLAG_BLOCK_HOME_LONG_KEY", "OEM_FLAG_INTERCEPT_RECENT_KEY",
            "OEM_FLAG_BLOCK_RECENT_LONG_KEY", "OEM_FLAG_BLOCK_MENU_LONG_KEY",
            "OEM_FLAG_BLOCK_BACK_LONG_KEY", "OEM_FLAG_BLOCK_SEARCH_PANEL" };
}
