/*
 * Static constants shared across the app: preference key names, server addresses and document
 * links, the splash display length and the default font asset path.
 */
package com.bratatra.cotyforyou;

public class CotyGlobals {

    public static final String PREFS_KEY = "com.bratatra.cotyforyou";
    public static final String PREFS_USER_KEY = "pref_user";
    public static final String PREFS_USER_NETWORKCALL_KEY = "pref_user_networkcall";
    public static final String PREFS_LOGIN_CHECK_TIME = "pref_login_check_time";

    public static final String PREFS_FIRST_LAUNCH = "pref_first_launch";

    public static final String PREFS_PWD = "pref_pwd";
    /**
     * Holds the same string as PREFS_USER_KEY, so both constants read and write the same
     * preference entry.
     */
    public static final String PREFS_USER = "pref_user";
    public static final String PREFS_USERNAME = "pref_username";
    public static final String PREFS_USER_ID = "pref_user_id";
    public static final String PREFS_PUSH_SUBSCRIPTION = "pref_push_subscription";
    public static final String PREFS_PUSH_SUBSCRIPTION_OBJECT = "pref_push_subscription_object";

    public static final String NETWORK_PROD_BASE_URL = "https://www.brandapp.example/";

    public static final int SPLASH_DISPLAY_LENGTH = 3000;

    public static final String COTY_HOW_WORKS_URL = "https://www.brandapp.example/comefunziona_app.php";
    public static final String COTY_PRIVACY_URL_OLD = "https://www.brandapp.example/privacy_app.pdf";
    public static final String COTY_PRIVACY_URL = "https://www.brandapp.example/INFORMATIVA_PRIVACY.pdf";
    public static final String COTY_EULA_URL = "https://www.brandapp.example/EULA.pdf";

    /**
     * Relative path with no leading slash; NETWORK_PROD_BASE_URL ends with one, so plain
     * concatenation of the two gives a single separator.
     */
    public static final String API_ROOT = "appcall/appcall.php";
    /**
     * Not final, unlike the other fields, so any code may reassign this asset path at runtime and
     * later readers see the new value.
     */
    public static String DEFAULT_FONT = "fonts/CotySans-Office.ttc";
}
