/*
 * Application subclass that, on process start, sets up the ad SDKs and then runs a Retrofit config
 * chain. checkForUpdate compares the server's checkupdate value with the stored one and either
 * runs the full fetchAppConfig or reuses saved values. Both paths end in finishAdFlow, which loads
 * ads and opens the home screen. Static fields hold the shared state (the instance, both API
 * services, the current activity and the app-open ad manager), so onCreate must set instance
 * before any helper runs. Network or parse failures lead to a load-fail dialog whose OK retries
 * the config, and the nested AppOpenAdManager loads, keeps and shows one app-open ad at a time.
 */
package com.bridavel.live.wallpwper.horsewallpapers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.onesignal.OneSignal;
import com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity.Horse_Home_Screen1;

import java.io.IOException;
import java.util.Date;

import ads.AdActivityHelper;
import app.ads.AdConfig;
import app.ads.AdController;
import app.ads.AdUtils;
import ads.ApiClient;
import ads.ApiService;
import ads.CustomItem;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered in onCreate both as activity lifecycle callbacks and as a process lifecycle observer,
 * so it sees each activity's state and every return of the app to the foreground.
 */
public class MyAppControl extends Application implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    /**
     * Assigned in onCreate. Every static helper that needs a Context reaches it through this
     * field, so none of them may run before onCreate has set it.
     */
    public static MyAppControl instance;
    /**
     * Reassigned from stringFromJNI just before each rebuild of apiService, on every path that
     * restarts the config chain.
     */
    public static String baseUrl;
    /**
     * Service for the main config server, used by checkForUpdate and fetchAppConfig. It is rebuilt
     * before each new round of those calls.
     */
    public static ApiService apiService;
    /**
     * Built from AdConfig.getCustomBaseUrl only after a config response has stored the custom link
     * values. fetchCustomApps and fetchQurekaLists call through it, so they must not be called
     * before it is assigned.
     */
    public static ApiService customApiService;
    /**
     * Stays null until a config response creates it. onStart and showAppOpenAd take null to mean
     * the config chain has not finished, and start it again.
     */
    public static AppOpenAdManager appOpenAdManager;
    /**
     * Counts OK presses on the load-fail dialog. On the second press it goes back to 0 and the
     * dialog stops refetching.
     */
    private static int dialogRetryCount = 0;
    private static boolean adShowing = false;
    /**
     * Set true by finishAdFlow and by both retry limits once they give up.
     */
    static boolean adReady = false;
    private AppOpenAd appOpenAd = null;

    static {
        // Runs at class load, so the native stringFromJNI is bound before startInit can first call
        // it from onCreate.
        System.loadLibrary("horsewallpapers");
    }

    /**
     * Counts failures while copying release-build config values in fetchAppConfig. When it reaches
     * 2 it is reset to 0.
     */
    private static int retryCount = 0;
    /**
     * Set when an activity starts, resumes or pauses, and cleared when that activity is destroyed,
     * so the preloads, dialogs and ad loads never get a destroyed one.
     */
    private static Activity currentActivity;
    /**
     * The Intent is started from the application context, not from an activity, so
     * FLAG_ACTIVITY_NEW_TASK is required or Android rejects the start.
     */
    public static void openHomeScreen() {
        Intent intent = new Intent(instance, Horse_Home_Screen1.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        instance.startActivity(intent);
    }
    /**
     * Package-private static wrappers around the private state and fetch methods. The anonymous
     * Retrofit callbacks and the nested manager reach the class through these.
     */
    static int getRetryCount()       { return retryCount; }
    static int getDialogRetryCount() { return dialogRetryCount; }
    static Activity getCurrentActivity() { return currentActivity; }
    static boolean isAdShowing()     { return adShowing; }
    static void setRetryCount(int val)            { retryCount = val; }
    static void setDialogRetryCount(int val) { dialogRetryCount = val; }
    static void setCurrentActivity(Activity activity) { currentActivity = activity; }
    /**
     * Each wrapper only forwards to its private method, so the load-fail and fetch logic lives in
     * one place.
     */
    static void loadCustomList() { fetchCustomApps(); }
    static void loadQurekaLists()   { fetchQurekaLists(); }
    static void loadAppConfig()   { fetchAppConfig(); }
    static void proceedAfterAds(Context context) { finishAdFlow(context); }
    static void onLoadFailed() { showLoadFailDialog(); }
    /**
     * Loads the custom app entries and then preloads their images. Like the Qureka lists,
     * AdUtils.customAds is cleared first, so a repeated fetch replaces the entries.
     */
    private static void fetchCustomApps() {
        try {
            // The second argument picks which list the server returns; the same call with other
            // selectors is used by fetchQurekaLists.
            customApiService.fetch(AdConfig.getCustomPhpFile(), "Custom_List")
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                // An HTTP error (no body), a body that cannot be read or parsed, or a
                                // response without a CustomApps array, goes to the load-fail dialog.
                                if (response.body() == null) throw new IOException("HTTP " + response.code());
                                // The body is read as a string once and parsed in one step. A body
                                // that is not JSON throws JSONException and goes to the catch
                                // below.
                                JSONObject json = new JSONObject(response.body().string());
                                JSONArray array = json.getJSONArray("CustomApps");
                                // Clearing comes after getJSONArray, so a response without the
                                // array keeps the previous entries. A failure partway through the
                                // loop leaves a partial list.
                                AdUtils.customAds.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    // optString gives an empty string for a missing key, so an
                                    // entry with absent fields is still added, with those fields
                                    // empty.
                                    String logoUrl = obj.optString("logoUrl");
                                    String btnName = obj.optString("btn_name");
                                    String link = obj.optString("link");
                                    String title = obj.optString("title");
                                    String desc = obj.optString("description");
                                    String bannerUrl = obj.optString("bannerUrl");
                                    String qureka = obj.optString("Qureka_browser");

                                    AdUtils.customAds.add(new CustomItem(
                                            logoUrl, btnName, link, title, desc, bannerUrl, qureka));

                                    // Each tag carries the loop index, so the fields of one entry
                                    // can be matched up in the log.
                                    Log.println(Log.VERBOSE, "#logourl  " + i, logoUrl);
                                    Log.println(Log.VERBOSE, "#name  " + i, btnName);
                                    Log.println(Log.VERBOSE, "#link  " + i, link);
                                    Log.println(Log.VERBOSE, "#title  " + i, title);
                                    Log.println(Log.VERBOSE, "#description  " + i, desc);
                                    Log.println(Log.VERBOSE, "#bannerUrl  " + i, bannerUrl);
                                    Log.println(Log.VERBOSE, "#Qureka_browser  " + i, qureka);
                                }
                                // The three preloads run only after the whole list is built. They
                                // get whatever activity is current at that moment, which is null
                                // if every activity has been destroyed.
                                AdController.preloadBannerImages(MyAppControl.getCurrentActivity());
                                AdController.preloadCustomNativeImages(MyAppControl.getCurrentActivity());
                                AdController.preloadSmallNativeImages(MyAppControl.getCurrentActivity());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.println(Log.ERROR, "#catch_execption", "" + e);
                                MyAppControl.onLoadFailed();
                            } catch (IOException e) {
                                e.printStackTrace();
                                Log.println(Log.ERROR, "catchexecption1", "" + e);
                                MyAppControl.onLoadFailed();
                            }
                        }
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            MyAppControl.onLoadFailed();
                        }
                    });
        } catch (Exception e) {
            // This catch only covers building and enqueuing the request. Response and network
            // errors are handled inside the callbacks.
            e.printStackTrace();
        }
    }
    /**
     * Enqueues three independent requests on customApiService, each of which replaces its own
     * AdUtils list. They finish in any order, and each failure calls onLoadFailed on its own, so
     * two failing requests mean two calls.
     */
    private static void fetchQurekaLists() {
        try {
            customApiService.fetch(AdConfig.getCustomPhpFile(), "Custom_Qureka")
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                if (response.body() == null) throw new IOException("HTTP " + response.code());
                                JSONObject json = new JSONObject(response.body().string());
                                // A response without this array throws here, before the clear
                                // below, so qurekaList keeps its earlier contents.
                                JSONArray array = json.getJSONArray("CustomQureka");
                                Log.e("#11qure11", array.toString());
                                AdUtils.qurekaList.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    String file = obj.optString("link");
                                    String flag = obj.optString("Qureka_browser");
                                    // The two-argument CustomItem carries only the link and the
                                    // browser flag.
                                    AdUtils.qurekaList.add(new CustomItem(file, flag));
                                    Log.println(Log.ERROR, "#11size  " + i, "" + AdUtils.qurekaList.size());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.println(Log.ERROR, "#11catch_execption", "" + e);
                                MyAppControl.onLoadFailed();
                            } catch (IOException e) {
                                e.printStackTrace();
                                Log.println(Log.ERROR, "11catchexecption1", "" + e);
                                MyAppControl.onLoadFailed();
                            }
                        }
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            MyAppControl.onLoadFailed();
                        }
                    });

            // Same pattern as above, filling AdUtils.predList from the CustomPred array.
            customApiService.fetch(AdConfig.getCustomPhpFile(), "Custom_Pred")
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                if (response.body() == null) throw new IOException("HTTP " + response.code());
                                JSONObject json = new JSONObject(response.body().string());
                                JSONArray array = json.getJSONArray("CustomPred");
                                Log.e("#11qure22", array.toString());
                                AdUtils.predList.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    String file = obj.optString("link");
                                    String flag = obj.optString("Qureka_browser");
                                    AdUtils.predList.add(new CustomItem(file, flag));
                                    Log.println(Log.ERROR, "#12size  " + i, "" + AdUtils.predList.size());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.println(Log.ERROR, "#11catch_execption", "" + e);
                                MyAppControl.onLoadFailed();
                            } catch (IOException e) {
                                e.printStackTrace();
                                Log.println(Log.ERROR, "11catchexecption1", "" + e);
                                MyAppControl.onLoadFailed();
                            }
                        }
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            MyAppControl.onLoadFailed();
                        }
                    });

            // Same pattern again, filling AdUtils.quizList from the CustomQuiz array.
            customApiService.fetch(AdConfig.getCustomPhpFile(), "Custom_Quiz")
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                if (response.body() == null) throw new IOException("HTTP " + response.code());
                                JSONObject json = new JSONObject(response.body().string());
                                JSONArray array = json.getJSONArray("CustomQuiz");
                                Log.e("#11qure33", array.toString());
                                AdUtils.quizList.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    String file = obj.optString("link");
                                    String flag = obj.optString("Qureka_browser");
                                    AdUtils.quizList.add(new CustomItem(file, flag));
                                    Log.println(Log.ERROR, "#12size  " + i, "" + AdUtils.quizList.size());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.println(Log.ERROR, "#11catch_execption", "" + e);
                                MyAppControl.onLoadFailed();
                            } catch (IOException e) {
                                e.printStackTrace();
                                Log.println(Log.ERROR, "11catchexecption1", "" + e);
                                MyAppControl.onLoadFailed();
                            }
                        }
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            MyAppControl.onLoadFailed();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Does nothing when offline. appOpenAdManager then stays null, so the next onStart or
     * showAppOpenAd starts this chain again.
     */
    public static void startInit() {
        if (isNetworkConnected()) {
            // baseUrl is set before apiService is created, the same order every restart of the
            // chain uses.
            baseUrl = stringFromJNI();
            Log.e("#BASE_URL", stringFromJNI());
            apiService = ApiClient.getDefault().create(ApiService.class);
            // First network step. What follows depends on whether the server's checkupdate value
            // has changed.
            checkForUpdate();
        }
    }
    // Base URL of the config server, supplied by the native library
    public static native String stringFromJNI();
    /**
     * Full config load. It stores ad ids, flags and display values in AdConfig, creates the
     * app-open manager, enqueues the custom and link-list fetches, and ends in proceedAfterAds.
     */
    private static void fetchAppConfig() {
        try {
            apiService.fetch("com_bridavel_live_wallpwper_horsewallpapers.php", "horsewallpapers_App").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    JSONObject jsonObject1 = null;
                    try {
                        // A null body or non-JSON text throws here, in the same way as a missing
                        // GetResponse object, and goes to the catch below.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        jsonObject1 = jsonObject.getJSONObject("GetResponse");

                        Log.e("#apicall", String.valueOf(jsonObject1));
                    }
                    catch(Exception ex)
                    {
                        try {
                            // If even the toast fails, the callback returns without touching
                            // AdConfig.
                            Toast.makeText(MyAppControl.instance, "No Response..", Toast.LENGTH_LONG).show();
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                            return;
                        }
                    }
                    // Chooses between the fixed ids below and the server's ids. An exception while
                    // reading the flag ends the callback.
                    boolean isDebugBuild;
                    try {
                        // Debuggable builds use fixed ad unit ids instead of the server's
                        isDebugBuild = (MyAppControl.instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                        if (isDebugBuild) {
                            Log.e("#DEBUG", String.valueOf(jsonObject1));
                            AdConfig.put("Native_sequence", "2,3,4");
                            AdConfig.put("Banner_sequence", "2,3,4");
                            AdConfig.put("Interstitial_sequence", "2,3,4");
                            AdConfig.put("Rewarded_sequence", "2,3,4");
                            AdConfig.put("AdmobInterstitial", "ca-app-pub-3940256099942544/1033173712");
                            AdConfig.put("AdmobInterstitial2", "ca-app-pub-3940256099942544/1033173712");
                            AdConfig.put("AdmobNative", "ca-app-pub-3940256099942544/2247696110");
                            AdConfig.put("AdmobNative2", "ca-app-pub-3940256099942544/2247696110");
                            AdConfig.put("AdmobBanner", "ca-app-pub-3940256099942544/6300978111");
                            AdConfig.put("AdmobBanner2", "ca-app-pub-3940256099942544/6300978111");
                            AdConfig.put("AdmobRewardedVideo", "ca-app-pub-3940256099942544/5224354917");
                            AdConfig.put("AdmobRewardedVideo2", "ca-app-pub-3940256099942544/5224354917");
                            AdConfig.put("AdmobAppOpen", "ca-app-pub-3940256099942544/3419835294");
                            // The IDDetails preferences under the appopenid key are read back by
                            // AppOpenAdManager.loadAd and by the unchanged path of checkForUpdate.
                            SharedPreferences sharedPreferences = instance.getSharedPreferences("IDDetails", MODE_PRIVATE);
                            SharedPreferences.Editor myEdit3 = sharedPreferences.edit();
                            // The stored app-open id and the manager take the fixed id above too,
                            // since loadAd prefers the stored id.
                            myEdit3.putString("appopenid", AdConfig.getDefaultAppOpenId());
                            myEdit3.apply();
                            // Creating the manager starts loading an app-open ad at once.
                            appOpenAdManager = new AppOpenAdManager(MyAppControl.instance, AdConfig.getDefaultAppOpenId());
                            AdConfig.put("AdmanagerInterstitial", "ca-app-pub-3940256099942544/1033173712");
                            AdConfig.put("AdmanagerInterstitial2", "ca-app-pub-3940256099942544/1033173712");
                            AdConfig.put("AdmanagerNative", "ca-app-pub-3940256099942544/2247696110");
                            AdConfig.put("AdmanagerNative2", "ca-app-pub-3940256099942544/2247696110");
                            AdConfig.put("AdmanagerBanner", "ca-app-pub-3940256099942544/6300978111");
                            AdConfig.put("AdmanagerBanner2", "ca-app-pub-3940256099942544/6300978111");
                            AdConfig.put("AdmanagerRewardedVideo", "ca-app-pub-3940256099942544/5224354917");
                            AdConfig.put("AdmanagerRewardedVideo2", "ca-app-pub-3940256099942544/5224354917");
                            AdConfig.put("fbBanner", "YOUR_PLACEMENT_ID");
                            AdConfig.put("fbInterstitial", "YOUR_PLACEMENT_ID");
                            AdConfig.put("fbnative", "YOUR_PLACEMENT_ID");
                            AdConfig.put("fbreward", "YOUR_PLACEMENT_ID");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    // Release builds copy values from the server response instead of the fixed
                    // ones.
                    if (!isDebugBuild) {
                        try {
                            AdConfig.put("Native_sequence", jsonObject1.optString("Native_sequence"));
                            AdConfig.put("Banner_sequence", jsonObject1.optString("Banner_sequence"));
                            AdConfig.put("Interstitial_sequence", jsonObject1.optString("Interstitial_sequence"));
                            AdConfig.put("Rewarded_sequence", jsonObject1.optString("Rewarded_sequence"));
                            // Stored so the next checkForUpdate can compare the server's value
                            // against it.
                            AdConfig.put("checkupdate", jsonObject1.optString("checkupdate"));
                            AdConfig.put("AdmobAppOpen", jsonObject1.optString("AdmobAppOpen"));
                            try {
                                // Inner try, so a failure saving the id or creating the manager
                                // does not skip the ad ids copied below.
                                SharedPreferences sharedPreferences = instance.getSharedPreferences("IDDetails", MODE_PRIVATE);
                                SharedPreferences.Editor myEdit3 = sharedPreferences.edit();
                                myEdit3.putString("appopenid", jsonObject1.optString("AdmobAppOpen"));
                                myEdit3.apply();
                                appOpenAdManager = new AppOpenAdManager(MyAppControl.instance, jsonObject1.optString("AdmobAppOpen"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Each network's ids are copied only when its status string is exactly
                            // "1". Any other value, an empty one included, leaves whatever
                            // AdConfig already held for those keys.
                            if (jsonObject1.optString("admob_AdStatus").equals("1")) {
                                AdConfig.put("AdmobInterstitial", jsonObject1.optString("AdmobInterstitial"));
                                AdConfig.put("AdmobInterstitial2", jsonObject1.optString("AdmobInterstitial2"));
                                AdConfig.put("AdmobNative", jsonObject1.optString("AdmobNative"));
                                AdConfig.put("AdmobNative2", jsonObject1.optString("AdmobNative2"));
                                AdConfig.put("AdmobBanner", jsonObject1.optString("AdmobBanner"));
                                AdConfig.put("AdmobBanner2", jsonObject1.optString("AdmobBanner2"));
                                AdConfig.put("AdmobRewardedVideo", jsonObject1.optString("AdmobRewardedVideo"));
                                AdConfig.put("AdmobRewardedVideo2", jsonObject1.optString("AdmobRewardedVideo2"));
                            }

                            if (jsonObject1.optString("admanager_AdStatus").equals("1")) {
                                AdConfig.put("AdmanagerInterstitial", jsonObject1.optString("AdmanagerInterstitial"));
                                AdConfig.put("AdmanagerInterstitial2", jsonObject1.optString("AdmanagerInterstitial2"));
                                AdConfig.put("AdmanagerNative", jsonObject1.optString("AdmanagerNative"));
                                AdConfig.put("AdmanagerNative2", jsonObject1.optString("AdmanagerNative2"));
                                AdConfig.put("AdmanagerBanner", jsonObject1.optString("AdmanagerBanner"));
                                AdConfig.put("AdmanagerBanner2", jsonObject1.optString("AdmanagerBanner2"));
                                AdConfig.put("AdmanagerRewardedVideo", jsonObject1.optString("AdmanagerRewardedVideo"));
                                AdConfig.put("AdmanagerRewardedVideo2", jsonObject1.optString("AdmanagerRewardedVideo2"));

                            }
                            if (jsonObject1.optString("fb_AdStatus").equals("1")) {
                                AdConfig.put("fbBanner", jsonObject1.optString("fbBanner"));
                                AdConfig.put("fbInterstitial", jsonObject1.optString("fbInterstitial"));
                                AdConfig.put("fbnative", jsonObject1.optString("fbnative"));
                                AdConfig.put("fbreward", jsonObject1.optString("fbreward"));
                            }
                        } catch (Exception e) {
                            try {
                                // Counted before the check below. The first failure moves 0 to 1
                                // and only shows the toast. The second moves it to 2, resets it to
                                // 0 and marks ads ready.
                                MyAppControl.setRetryCount(MyAppControl.getRetryCount() + 1);
                                Log.e("#eeee", e.getMessage());
                                Toast.makeText(MyAppControl.instance, "No Data Found..", Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                                if (MyAppControl.getRetryCount() == 2) {
                                    MyAppControl.setRetryCount(0);
                                    MyAppControl.adReady = true;
                                    // Integer.valueOf rejects an empty or non-numeric
                                    // IsCustomAdShow. That exception lands in the e1 catch below
                                    // and ends the callback.
                                    if (Integer.valueOf(jsonObject1.optString("IsCustomAdShow")) == 1) {
                                        customApiService = ApiClient.forBaseUrl(AdConfig.getCustomBaseUrl()).create(ApiService.class);
                                        loadCustomList();
                                    }
                                    if (adReady) {
                                        if (isAdShowing()) {
                                            return;
                                        } else {
                                            new Handler().postDelayed(new Runnable() {
                                                public void run() {
                                                }
                                            }, 5000);
                                        }
                                    } else {
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                            }
                                        }, 6000);
                                    }
                                }
                            }catch (Exception e1)
                            {
                                e1.printStackTrace();
                                return;
                            }
                        }
                    }

                    // Each group of fields sits in its own try, so a bad value only skips the rest
                    // of its group. For example, an empty IsAdShow throws NumberFormatException,
                    // so AdCount through InterstitialSecond are not stored, but the colour, link
                    // and list steps still run.
                    try {
                        try {
                            AdConfig.putInt("IsAdShow", Integer.valueOf(jsonObject1.optString("IsAdShow")));
                            AdConfig.putInt("AdCount", Integer.valueOf(jsonObject1.optString("AdCount")));
                            AdConfig.putInt("IsCustomAdShow", Integer.valueOf(jsonObject1.optString("IsCustomAdShow")));
                            AdConfig.put("category_ID", jsonObject1.optString("category_ID"));
                            AdConfig.putInt("InterstitialLoader", Integer.valueOf(jsonObject1.optString("InterstitialLoader")));
                            AdConfig.putInt("InterstitialSecond", Integer.valueOf(jsonObject1.optString("InterstitialSecond")));
                        } catch (Exception e) {
                            Toast.makeText(MyAppControl.instance, "No Data Found..", Toast.LENGTH_LONG).show();
                        }
                        try {


                            // optString stores an empty string for any colour or link key the
                            // response lacks.
                            AdConfig.put("NativeBGColor", jsonObject1.optString("NativeBGColor"));
                            AdConfig.put("NativeBGTextColor", jsonObject1.optString("NativeBGTextColor"));
                            AdConfig.put("NativeButtonColor", jsonObject1.optString("NativeButtonColor"));
                            AdConfig.put("NativeButtonTextColor", jsonObject1.optString("NativeButtonTextColor"));
                            // The server's capitalised Publication and Privacy keys are stored
                            // under lowercase AdConfig keys.
                            AdConfig.put("publication", jsonObject1.optString("Publication"));
                            AdConfig.put("EmailID", jsonObject1.optString("EmailID"));
                            AdConfig.put("Onesignal_ID", jsonObject1.optString("Onesignal_ID"));
                            // Push messaging is set up only here, after the config response, and
                            // not in onCreate.
                            OneSignal.initWithContext(MyAppControl.instance);
                            OneSignal.setAppId(AdConfig.getOneSignalId());
                        } catch (Exception e) {
                            Toast.makeText(MyAppControl.instance, "No Data Found..", Toast.LENGTH_LONG).show();
                        }
                        try {


                            AdConfig.put("privacy", jsonObject1.optString("Privacy"));
                            // The custom service below is built after these values are stored.
                            AdConfig.put("Customlink", jsonObject1.optString("Customlink"));
                            AdConfig.put("Customphpfile", jsonObject1.optString("Customphpfile"));
                            Log.e("#Customlink", jsonObject1.optString("AdCount"));
                        } catch (Exception e) {
                            Toast.makeText(MyAppControl.instance, "No Data Found..", Toast.LENGTH_LONG).show();
                        }
                        try {


                            // These three flags are parsed as integers, so a missing one throws
                            // and skips any that follow it in this group.
                            AdConfig.putInt("StartScreen_Qureka_Ad", Integer.valueOf(jsonObject1.optString("StartScreen_Qureka_Ad")));
                            AdConfig.putInt("Header_Qureka_Ad", Integer.valueOf(jsonObject1.optString("Header_Qureka_Ad")));
                            AdConfig.putInt("Edit_screen_Qureka_Ad", Integer.valueOf(jsonObject1.optString("Edit_screen_Qureka_Ad")));

                        } catch (Exception e) {
                            Toast.makeText(MyAppControl.instance, "No Data Found_qureka.." + e.getMessage(), Toast.LENGTH_LONG).show();
                        }



                        try {
                            // The custom app list is fetched only when IsCustomAdShow parses to 1.
                            if (Integer.valueOf(jsonObject1.optString("IsCustomAdShow")) == 1) {
                                customApiService = ApiClient.forBaseUrl(AdConfig.getCustomBaseUrl()).create(ApiService.class);
                                loadCustomList();
                            }

                        } catch (Exception e) {
                            Toast.makeText(MyAppControl.instance, "No Data Found..", Toast.LENGTH_LONG).show();
                        }


                        try {
                            // The three link lists are fetched whatever IsCustomAdShow says. The
                            // service is rebuilt here in case the block above did not build it.
                            customApiService = ApiClient.forBaseUrl(AdConfig.getCustomBaseUrl()).create(ApiService.class);
                            loadQurekaLists();
                        } catch (Exception e) {
                            Log.e("#11exxx", e.getMessage());
                            e.printStackTrace();
                        }
                        // All list requests above are only enqueued at this point, so the home
                        // screen can open before any list has arrived.
                        proceedAfterAds(MyAppControl.instance);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure on the full config goes straight to the load-fail dialog.
                    MyAppControl.onLoadFailed();
                    Log.e("#catch_onFailure11", call.toString());
                }
            });

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    /**
     * Light check against the config server. If the server's checkupdate differs from AdConfig's,
     * the full config is fetched. Otherwise stored values are reused. Example: stored "5" and
     * server "6" run loadAppConfig; both "5" take the short path, which rebuilds the app-open
     * manager from the saved id and refreshes only the custom links and lists.
     */
    public static void checkForUpdate() {
        try {
            apiService.fetch("com_bridavel_live_wallpwper_horsewallpapers.php", "horsewallpapers_check").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response.body().string());
                        // This request's payload is under GetResponse1, not the GetResponse key
                        // used by fetchAppConfig.
                        JSONObject jsonObject1 = jsonObject.getJSONObject("GetResponse1");
                        Log.e("#apicall_chrkk", String.valueOf(jsonObject1));
                        Log.e("#apicall_chuuuu", String.valueOf(AdConfig.getCheckUpdate()));
                        if (!jsonObject1.optString("checkupdate").equals(AdConfig.getCheckUpdate())) {
                            Log.e("#apicall_chuu111", String.valueOf(AdConfig.getCheckUpdate()));
                            // baseUrl and apiService are rebuilt before the full fetch, in the
                            // same order as startInit.
                            baseUrl = stringFromJNI();

                            apiService = ApiClient.getDefault().create(ApiService.class);
                            loadAppConfig();
                        } else {
                            try {
                                Log.e("#11apicall_", String.valueOf(jsonObject1));


                                SharedPreferences sharedPreferences = instance.getSharedPreferences("IDDetails", MODE_PRIVATE);
                                // The id saved by an earlier full config is used, falling back to
                                // AdConfig.getDefaultAppOpenId when none has been saved.
                                String appOpenIDGet = sharedPreferences.getString("appopenid", AdConfig.getDefaultAppOpenId());
                                appOpenAdManager = new AppOpenAdManager(MyAppControl.instance, appOpenIDGet);
                                // The custom link values come from this check response, so the
                                // custom service below uses the current server values even without
                                // a full config load.
                                AdConfig.put("Customlink", jsonObject1.optString("Customlink"));
                                AdConfig.put("Customphpfile", jsonObject1.optString("Customphpfile"));

                                try {
                                    customApiService = ApiClient.forBaseUrl(AdConfig.getCustomBaseUrl()).create(ApiService.class);
                                    loadQurekaLists();
                                } catch (Exception e) {
                                    Log.e("#11exxx", e.getMessage());
                                    e.printStackTrace();
                                }
                                // On this path IsCustomAdShow is read from the check response. A
                                // non-numeric value throws into the catch below, and
                                // proceedAfterAds still runs.
                                if (Integer.valueOf(jsonObject1.optString("IsCustomAdShow")) == 1) {
                                    customApiService = ApiClient.forBaseUrl(AdConfig.getCustomBaseUrl()).create(ApiService.class);
                                    loadCustomList();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Outside the inner try, so the flow continues to ads and the home
                            // screen even if restoring the manager or lists failed.
                            proceedAfterAds(MyAppControl.instance);
                        }
                    } catch (Exception e) {
                        // A body that cannot be parsed here shows a toast and the load-fail dialog,
                        // whose OK fetches the full config again.
                        try {
                            Log.e("#e1sd", e.getMessage());
                            Toast.makeText(MyAppControl.instance, "No Response..", Toast.LENGTH_LONG).show();
                        } catch (Exception ez) {
                            ez.printStackTrace();
                        }
                        MyAppControl.onLoadFailed();
                    }


                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // As with the full config, a network failure shows the load-fail dialog.
                    MyAppControl.onLoadFailed();
                    Log.e("#catch_onFailure", call.toString());
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    /**
     * Marks ads ready, refreshes the ad platforms and preloads an interstitial and a rewarded ad
     * on the current activity. The home screen opens only when ads are enabled and not blocked, or
     * when that check throws.
     */
    private static void finishAdFlow(Context context) {
        Log.e("#00load", ""+MyAppControl.getCurrentActivity());
        adReady = true;
        AdController.refreshPlatforms(MyAppControl.getCurrentActivity());
        AdController.loadInterstitial(MyAppControl.getCurrentActivity());
        AdController.loadRewarded(MyAppControl.getCurrentActivity());
        try {
            if (AdUtils.adsEnabled && !AdUtils.adsBlocked) {
                openHomeScreen();
            }
        }catch(Exception ex)
        {
            openHomeScreen();
        }

    }

    /**
     * Shows the fail layout on the current activity. Example: the first OK press moves
     * dialogRetryCount from 0 to 1 and runs loadAppConfig. If that fails, the dialog returns, and
     * the next press moves it to 2, resets it to 0, sets adReady and fetches nothing more.
     */
    private static void showLoadFailDialog() {
        Log.e("#00cssddddd", "dsasasa");
        AdUtils.showDialog(MyAppControl.getCurrentActivity(), R.layout.horse_dilog_loadfail, new AdUtils.DialogListener() {
            public void onDialogShown(android.app.AlertDialog dialog) {
                dialog.findViewById(R.id.btappOk).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The count is raised after dismissing, so each press counts once, even if
                        // it leads to a new dialog.
                        dialog.dismiss();
                        setDialogRetryCount(getDialogRetryCount() + 1);
                        // The service is rebuilt on each press, before deciding whether to
                        // refetch.
                        baseUrl = stringFromJNI();
                        apiService = ApiClient.getDefault().create(ApiService.class);
                        // The second press in a row ends the retries from this dialog.
                        if (getDialogRetryCount() == 2) {
                            Log.e("#inner", String.valueOf(getDialogRetryCount()));
                            setDialogRetryCount(0);
                            adReady = true;
                            if (isAdShowing()) {
                                return;
                            } else {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                    }
                                }, 5000);
                            }
                        } else {
                            // A first press retries the full config, not the lighter update check.
                            loadAppConfig();
                        }
                    }
                });
            }
        });
    }

    public static MyAppControl getInstance() {
        return instance;
    }
    /**
     * True when any reported network is in the CONNECTED state. It returns false when the service
     * or its network list is null.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
            if (networkInfo != null) {
                for (int i = 0; i < networkInfo.length; i++) {
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onResume(LifecycleOwner owner) {
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
    }

    @Override
    public void onPause(LifecycleOwner owner) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.e("#00creeee1111", "1111");
    }
    /**
     * currentActivity is not replaced while the app-open ad is showing, so an activity started
     * during the ad does not replace the one the ad flow uses.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        try {
            Log.e("#00start111", "00start111");
            if (appOpenAdManager == null || !appOpenAdManager.isShowingAd) {
                MyAppControl.setCurrentActivity(activity);
            }
            try {
                // The cast fails for activities that are not ActivityResultCaller. The inner catch
                // then leaves AdUtils.activityHelper pointing at the previous activity's helper.
                AdUtils.activityHelper = AdActivityHelper.attach((androidx.activity.result.ActivityResultCaller) activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }catch (Exception e)
        {
            Log.e("#00cssss", "ssss");
            e.printStackTrace();
        }
    }
    @Override
    public void onActivityResumed(Activity activity) {
        try {
            Log.e("#00resuu", "" + activity);
            // Unlike onActivityStarted, a resumed activity always becomes current, even while an
            // app-open ad is showing.
            MyAppControl.setCurrentActivity(activity);
            AdUtils.resumeAds(activity);
        }catch (Exception ex)
        {
            try {
                ex.printStackTrace();
            }catch (Exception e)
            {
                Log.e("#00exx11",e.getMessage());
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onActivityPaused(Activity activity) {

        try {
            Log.e("#00pauu", "" + activity);
            // The pausing activity stays current until another activity starts or resumes.
            MyAppControl.setCurrentActivity(activity);

            AdUtils.pauseAds(activity);
        }catch (Exception e)
        {
            Log.e("#00exx22",e.getMessage());
            e.printStackTrace();
        }


    }
    @Override
    public void onActivityStopped(Activity activity) {
        // Only logs. A stopped activity stays current until it is destroyed or replaced.
        Log.e("#00sopp", "stop");

    }
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override
    public void onActivityDestroyed(Activity activity) {

        Log.e("#00desss", "destr");
        try {
            Log.e("#00desss", "" + activity);
            // Cleared only when the destroyed activity is the current one, so destroying a
            // background activity leaves the live one in place.
            if (MyAppControl.getCurrentActivity() == activity) {
                MyAppControl.setCurrentActivity(null);
            }
            // Ads are paused again on destroy, whether or not the activity was current.
            AdUtils.pauseAds(activity);
        }catch (Exception e)
        {
            Log.e("#00exx44",e.getMessage());
            e.printStackTrace();
        }

    }
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            Log.e("#00creeee", "muappp");
            instance = this;
            AdConfig.init();
            // Replaces the VM policy with one that enables no detections.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            registerActivityLifecycleCallbacks(this);
            try {
                // SDK setup has its own try, so a failure here does not stop the observer
                // registration and startInit below. The empty completion listener means nothing
                // waits for initialization.
                AudienceNetworkAds.initialize(this);
                MobileAds.initialize(MyAppControl.instance, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With this observer, onStart runs each time the app as a whole comes to the
            // foreground.
            androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
            // Runs last, once instance, AdConfig and the callbacks are in place.
            startInit();
        }catch (Exception e)
        {
            Log.e("#0expp", e.getMessage());
            e.printStackTrace();
        }
    }
    @Override
    public void onDestroy(LifecycleOwner owner) {
    }
    @Override
    public void onStart(LifecycleOwner owner) {

        try {
            Log.e("#00start", "00start");
            if (appOpenAdManager != null) {
                // The ad is shown on whatever activity is current, which onActivityStarted has
                // just updated.
                AppOpenAdManager.showAdOnStart(appOpenAdManager, MyAppControl.getCurrentActivity());
            }else{
                if (isNetworkConnected()) {
                    baseUrl = stringFromJNI();
                    Log.e("#BASE_URL_recall", stringFromJNI());
                    apiService = ApiClient.getDefault().create(ApiService.class);
                    checkForUpdate();
                }
            }
        } catch (Exception e) {
            Log.e("#00swe", "wwww");
            e.printStackTrace();
        }
    }
    @Override
    public void onStop(LifecycleOwner owner) {
    }
    /**
     * Shows an app-open ad with a completion callback when the manager exists. Otherwise it
     * restarts the config chain and completes at once, so the splash does not wait for it.
     */
    public void showAppOpenAd(Activity activity, OnAdCompleteListener listener) {
        Log.e("#00shppppp", "ashowww");
        AppOpenAdManager manager = MyAppControl.appOpenAdManager;
        if (manager != null) {
            // Set before showing, so the ad callbacks and later ad loads use this activity.
            MyAppControl.setCurrentActivity(activity);
            AppOpenAdManager.showAdWithCallback(manager, activity, listener);
        } else {
            baseUrl = stringFromJNI();
            Log.e("#BASE_URL_recall", stringFromJNI());
            apiService = ApiClient.getDefault().create(ApiService.class);
            checkForUpdate();
            // The listener runs at once here, before the config requests just enqueued have
            // answered.
            listener.onAdComplete();
        }
    }
    /**
     * Holds at most one loaded app-open ad. isLoading stops overlapping loads, isShowingAd stops
     * overlapping shows, and loadTime limits how old an ad may be when shown.
     */
    public static class AppOpenAdManager {
        String adUnitId;
        private AppOpenAd appOpenAd = null;
        private boolean isLoading = false;
        private boolean isShowingAd = false;
        private long loadTime = 0;

        /**
         * Loading starts in the constructor, so each new manager begins loading an ad as soon as
         * the config step creates it.
         */
        public AppOpenAdManager(MyAppControl myAppControl, String optString) {
            try {
                Log.e("#00cappcon", "addddd");
                this.adUnitId = optString;
                loadAd(myAppControl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Example: an ad loaded at time T can be shown until just before T plus 4 hours; from then
         * on it counts as unavailable, and the next showAd loads a fresh one.
         */
        private boolean isAdAvailable() {
            return (this.appOpenAd != null) && isAdFresh(4L);
        }

        /**
         * Skips the request while one is already loading or a fresh ad is held. The id saved in
         * preferences wins over adUnitId, which is only the fallback.
         */
        private void loadAd(Context context) {
            try {
                if (!this.isLoading && !isAdAvailable()) {
                    String appOpenIDGet = context.getSharedPreferences("IDDetails", Context.MODE_PRIVATE).getString("appopenid", this.adUnitId);
                    Log.e("#APpID", appOpenIDGet);
                    // The flag is set before the asynchronous load, so a second call before the
                    // result arrives does nothing.
                    this.isLoading = true;
                    AppOpenAd.load(context, appOpenIDGet, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed load only clears the flag. No retry is made here; the next
                            // showAd or reloadAd starts one.
                            setLoading(AppOpenAdManager.this, false);

                            Log.e("#00AppOpenAdManager", "onAdFailedToLoad2: " + loadAdError.getMessage());
                        }

                        public void onAdLoaded(AppOpenAd ad) {
                            // The ad is stored before isLoading is cleared, so a concurrent check
                            // sees it as available, not as a new load to start.
                            setAppOpenAd(AppOpenAdManager.this, ad);
                            setLoading(AppOpenAdManager.this, false);
                            setLoadTime(AppOpenAdManager.this, new Date().getTime());
                            Log.e("#00AppOpenAdManager", "onAdLoaded1.");
                        }
                    });
                }
            }catch (Exception e)
            {
             e.printStackTrace();
            }

        }

        /**
         * Static entry point so the anonymous show callback can start a new load through the
         * manager.
         */
        static void reloadAd(AppOpenAdManager manager, Context context) {
            manager.loadAd(context);
        }
        /**
         * Used by onStart, where no caller waits, so the completion listener does nothing.
         */
        private void showAdIfReady(Activity activity) {
            Log.e("#00showwww", "showwww");
            MyAppControl.setCurrentActivity(activity);
            showAd(activity, new OnAdCompleteListener() {
                public void onAdComplete() {
                }
            });
        }
        /**
         * Three cases. If an ad is already showing, it returns without calling the listener. With
         * no fresh ad, it completes the listener and starts a load. Otherwise it shows the ad and
         * completes when the ad closes or fails.
         */
        private void showAd(final Activity activity, final OnAdCompleteListener listener) {
            if (this.isShowingAd) {
                Log.e("#00AppOpenAdManager", "The app open ad is already showing.");
                return;
            }
            if (!isAdAvailable()) {
                Log.e("#00AppOpenAdManager", "The app open ad is not ready yet.");
                // The listener completes before the load starts, so the caller is not held up
                // while an ad loads.
                listener.onAdComplete();
                loadAd(activity);
                return;
            }
            Log.e("#00AppOpenAdManager", "Will show ad.");
            // The callback is set on each show, so the listener here belongs to this call.
            this.appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                public void onAdDismissedFullScreenContent() {
                    // After dismissal the slot is emptied. No load starts here; the next showAd
                    // finds no ad and loads one.
                    setAppOpenAd(AppOpenAdManager.this, null);
                    isShowingAd = false;
                    Log.e("#00AppOpenAdManager", "onAdDismissedFullScreenContent.");

                    listener.onAdComplete();
                }

                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // A failed show clears the slot too, but reloads at once on the same activity.
                    setAppOpenAd(AppOpenAdManager.this, null);
                    isShowingAd = false;
                    Log.e("#00AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                    listener.onAdComplete();
                    reloadAd(AppOpenAdManager.this, activity);
                }
                public void onAdShowedFullScreenContent() {

                    Log.e("#00AppOpenAdManager", "onAdShowedFullScreenContent.");
                }
            });
            // Set before show, so any call that arrives while the ad is up returns early.
            this.isShowingAd = true;
            this.appOpenAd.show(activity);
        }


        // True while the loaded ad is younger than maxAgeHours
        private boolean isAdFresh(long maxAgeHours) {
            // Compares milliseconds, so 4 hours is 4 × 3,600,000 = 14,400,000 ms. A loadTime of 0
            // fails the test, since the elapsed time since the epoch is far larger.
            return new Date().getTime() - loadTime < maxAgeHours * 3600000L;
        }
        /**
         * Static accessors for the anonymous load and show callbacks and for code outside this
         * class.
         */
        static boolean isShowingAd(AppOpenAdManager manager) {
            return manager.isShowingAd;
        }

        static void setAppOpenAd(AppOpenAdManager manager,AppOpenAd ad) {
            manager.appOpenAd = ad;
        }

        static void setLoading(AppOpenAdManager manager,boolean b) {
           manager.isLoading = b;
        }

        static void setLoadTime(AppOpenAdManager manager,long time) {
           manager.loadTime = time;
        }
        static void showAdOnStart(AppOpenAdManager manager,Activity activity) {
            manager.showAdIfReady(activity);
        }

        static void showAdWithCallback(AppOpenAdManager manager,Activity activity, OnAdCompleteListener listener) {
            manager.showAd(activity, listener);
        }
    }


    /**
     * Called by showAd when no fresh ad is ready, when the ad is dismissed, or when it fails to
     * show. It is not called when a show is refused because an ad is already showing.
     */
    public interface OnAdCompleteListener {
        void onAdComplete();
    }
}
