package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridavel.live.wallpwper.horsewallpapers.MyAppControl;

/**
 * Ad and app settings from the config server, kept in SharedPreferences. A launch therefore reads
 * the values stored on an earlier launch until its own response has been stored. Keys are the
 * literal names MyAppControl passes to put and putInt. Flags read 0 and strings "" while unset.
 */
public class AdConfig {
    private static SharedPreferences prefs;

    /**
     * Opens the store. Called from MyAppControl.onCreate right after instance is set.
     */
    public static void init() {
        prefs = MyAppControl.instance.getSharedPreferences("AdConfig", Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    private static String get(String key) {
        return prefs.getString(key, "");
    }

    private static int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    /**
     * An empty stored colour gives the default, so Color.parseColor always gets a valid value.
     */
    private static String getColor(String key, String defaultColor) {
        String color = get(key);
        return color.isEmpty() ? defaultColor : color;
    }

    // Switches, compared with == 1

    public static int getAdStatus() {
        return getInt("IsAdShow");
    }

    public static int getCustomAdStatus() {
        return getInt("IsCustomAdShow");
    }

    public static int getLoadingDialogStatus() {
        return getInt("InterstitialLoader");
    }

    public static int getTopQurekaStatus() {
        return getInt("Header_Qureka_Ad");
    }

    /**
     * Every n-th interstitial request shows an ad: the stored AdCount, used as a divisor.
     */
    public static int getInterstitialInterval() {
        return getInt("AdCount");
    }

    /**
     * InterstitialSecond is stored in seconds; Handler.postDelayed takes milliseconds.
     */
    public static long getLoadingDialogDelay() {
        return getInt("InterstitialSecond") * 1000L;
    }

    // Waterfall sequences such as "2,3,4"; "" while unset, since callers split them directly

    public static String getNativePlatforms() {
        return get("Native_sequence");
    }

    public static String getBannerPlatforms() {
        return get("Banner_sequence");
    }

    public static String getInterstitialPlatforms() {
        return get("Interstitial_sequence");
    }

    public static String getRewardPlatforms() {
        return get("Rewarded_sequence");
    }

    // Ad unit ids; "…BackupId" reads the "…2" key

    public static String getAdmobNativeId() {
        return get("AdmobNative");
    }

    public static String getAdmobNativeBackupId() {
        return get("AdmobNative2");
    }

    public static String getAdManagerNativeId() {
        return get("AdmanagerNative");
    }

    public static String getAdManagerNativeBackupId() {
        return get("AdmanagerNative2");
    }

    public static String getAdmobBannerId() {
        return get("AdmobBanner");
    }

    public static String getAdmobBannerBackupId() {
        return get("AdmobBanner2");
    }

    public static String getAdManagerBannerId() {
        return get("AdmanagerBanner");
    }

    public static String getAdManagerBannerBackupId() {
        return get("AdmanagerBanner2");
    }

    public static String getAdmobInterstitialId() {
        return get("AdmobInterstitial");
    }

    public static String getAdmobInterstitialBackupId() {
        return get("AdmobInterstitial2");
    }

    public static String getAdManagerInterstitialId() {
        return get("AdmanagerInterstitial");
    }

    public static String getAdManagerInterstitialBackupId() {
        return get("AdmanagerInterstitial2");
    }

    public static String getAdmobRewardedId() {
        return get("AdmobRewardedVideo");
    }

    public static String getAdmobRewardedBackupId() {
        return get("AdmobRewardedVideo2");
    }

    public static String getAdManagerRewardedId() {
        return get("AdmanagerRewardedVideo");
    }

    public static String getAdManagerRewardedBackupId() {
        return get("AdmanagerRewardedVideo2");
    }

    public static String getFbBannerId() {
        return get("fbBanner");
    }

    public static String getFbInterstitialId() {
        return get("fbInterstitial");
    }

    public static String getFbNativeId() {
        return get("fbnative");
    }

    public static String getFbRewardedId() {
        return get("fbreward");
    }

    /**
     * Stored app-open id, else the Google test app-open id.
     */
    public static String getDefaultAppOpenId() {
        String id = get("AdmobAppOpen");
        return id.isEmpty() ? "ca-app-pub-3940256099942544/3419835294" : id;
    }

    // Colours for Color.parseColor. The background is shared by native and banner containers.

    public static String getNativeBackgroundColor() {
        return getColor("NativeBGColor", "#D6CFCF");
    }

    public static String getTextColor() {
        return getColor("NativeBGTextColor", "#000000");
    }

    public static String getButtonColor() {
        return getColor("NativeButtonColor", "#000000");
    }

    public static String getButtonTextColor() {
        return getColor("NativeButtonTextColor", "#FFFFFF");
    }

    // Other values

    public static String getContactEmail() {
        return get("EmailID");
    }

    public static String privacyPolicyUrl() {
        return get("privacy");
    }

    public static String getOneSignalId() {
        return get("Onesignal_ID");
    }

    public static String getCategoryId() {
        return get("category_ID");
    }

    /**
     * Title of the home screen's second tab, from the server's Publication value.
     */
    public static String getTabTitle() {
        return get("publication");
    }

    /**
     * null until a release build has stored one, so the first check always differs from the
     * server's value and the full config is fetched.
     */
    public static String getCheckUpdate() {
        return prefs.getString("checkupdate", null);
    }

    /**
     * Base URL of the custom-ads server, with the trailing "/" Retrofit needs.
     */
    public static String getCustomBaseUrl() {
        String url = get("Customlink");
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * The php file on the custom-ads server, relative to getCustomBaseUrl().
     */
    public static String getCustomPhpFile() {
        return get("Customphpfile");
    }
}
