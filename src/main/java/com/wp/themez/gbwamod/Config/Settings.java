/*
 * Holds the app's tunable values as plain, non-final public static fields. They cover an ad
 * network choice and its backup, string flags, a counter and an interval, ad unit ids for each
 * network, the link pair for the Get tile, and an API base with a user and ten board names.
 * Because none is final, a write anywhere changes what every later reader sees until the process
 * ends.
 */
package com.wp.themez.gbwamod.Config;

/**
 * App-wide settings: which ad network fills the banner and interstitials (with its backups), the
 * unit ids, the pages the "Get" tile and WebInfo open, and the boards the wallpaper screen shows.
 */
public class Settings {
    // Ads: "FACEBOOK", "ADMOB" or "APPLOVIN"
    public static String SELECT_ADS = "FACEBOOK";
    /**
     * Takes one of the same three names as SELECT_ADS.
     */
    public static String SELECT_BACKUP_ADS = "ADMOB";
    public static String BACKUP_MODE = "1";
    public static String BACKUP_ADS2 = "1";
    public static boolean TESTMODE_FAN = true;
    public static int COUNTER = 0;
    public static int INTERVAL = 2;

    public static String FAN_BANNER = "YOUR_PLACEMENT_ID";
    public static String FAN_BANNER2 = "YOUR_PLACEMENT_ID_2";
    public static String FAN_BANNER3 = "YOUR_PLACEMENT_ID_3";
    public static String FAN_INTER = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    public static String ADMOB_BANNER = "ca-app-pub-3940256099942544/6300978111";
    public static String ADMOB_INTER = "ca-app-pub-3940256099942544/1033173712";
    public static String APPLOVIN_BANNER = "YOUR_BANNER_AD_UNIT_ID";
    public static String APPLOVIN_INTER = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    // "Get" tile: "1" opens LINK_REDIRECT outside the app, anything else shows BLOGGER in WebInfo
    public static String STATUS_APP = "0";
    public static String LINK_REDIRECT = "https://www.whatsapp.com/download";
    public static String BLOGGER = "https://www.blogger.com";

    // Wallpapers: the pins API and the boards of USERNAME it reads
    public static String PINS_API = "https://api.pinterest.com";
    public static String USERNAME = "wallpapers";
    /**
     * The first board name has no number and the rest run from 2 to 10, so code that wants all ten
     * boards must name each field.
     */
    public static String DASBOARD_NAME = "nature";
    public static String DASBOARD_NAME2 = "city";
    public static String DASBOARD_NAME3 = "abstract";
    public static String DASBOARD_NAME4 = "space";
    public static String DASBOARD_NAME5 = "flowers";
    public static String DASBOARD_NAME6 = "animals";
    public static String DASBOARD_NAME7 = "cars";
    public static String DASBOARD_NAME8 = "minimal";
    public static String DASBOARD_NAME9 = "art";
    public static String DASBOARD_NAME10 = "dark";
}
