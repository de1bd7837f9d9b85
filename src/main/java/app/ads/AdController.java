/*
 * Chooses, loads and shows ads in an Android activity for four formats: native, banner,
 * interstitial and rewarded. It uses the Facebook Audience Network SDK, Google Mobile Ads (AdMob
 * and Ad Manager units) and an in-app list of custom ads. For each format, refreshPlatforms splits
 * a comma-separated priority list from AdConfig into a queue, and the head of that queue picks the
 * loader: "1" Facebook, "2" AdMob, "3" Ad Manager, "4" custom. A failed load drops the head and
 * loads the next entry, so "2,3,4" tries AdMob, then Ad Manager, then the custom ad. Loaders keep
 * ads and ready flags in shared static fields, which the show methods read and attach into
 * containers found by id. refreshPlatforms must run first: until then the current platform strings
 * are null and every load method does nothing.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.RewardedInterstitialAd;
import com.facebook.ads.RewardedInterstitialAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.bridavel.live.wallpwper.horsewallpapers.MyAppControl;
import com.bridavel.live.wallpwper.horsewallpapers.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Every field is static, so one set of loaded ads, retry counters, callbacks and container
 * references is shared by all activities that call in. Containers are looked up again by id in the
 * activity passed to each call, so every calling layout must define the ids used here.
 */
@SuppressLint("WrongConstant")
public class AdController {

    /**
     * Host for the inflated Facebook native layout, refreshed from R.id.native_ad_container in
     * showNative and showFbNative.
     */
    private static NativeAdLayout fbNativeContainer;
    private static LinearLayout fbNativeView;
    /**
     * Set when a banner of that network has loaded but is not yet attached. showBannerIfReady
     * resets each flag before attaching the view, so one loaded banner is added once.
     */
    public static boolean bannerFbReady;

    public static boolean bannerAdmobReady;

    public static boolean bannerAdManagerReady;

    /**
     * Latest Facebook banner view; every loadFbBanner call replaces it with a new view of the
     * requested size.
     */
    public static com.facebook.ads.AdView fbBannerView;

    /**
     * Latest Facebook interstitial; showInterstitial prefers it whenever isAdLoaded reports true.
     */
    public static InterstitialAd fbInterstitial;
    /**
     * Latest Facebook rewarded interstitial; showRewarded prefers it over the Google rewarded ad
     * when it is loaded.
     */
    private static RewardedInterstitialAd fbRewarded;
    private static boolean rewardLoaded;
    /**
     * Turned on only when the interstitial queue head is "4"; showInterstitial falls back to the
     * custom dialog only while it is true.
     */
    private static boolean customInterstitialEnabled;
    /**
     * Ask for a custom ad in showNative and showBannerIfReady. Each is cleared whenever a network
     * ad of that format is attached, so the custom ad appears only when no network ad was shown.
     */
    public static boolean customNativePending;
    public static boolean customBannerPending;
    /**
     * Current head of each priority queue. "1" selects the Facebook loader, "2" AdMob, "3" Ad
     * Manager and "4" the custom ad; the rewarded format has no "4" branch.
     */
    public static String nativePlatform;
    public static String bannerPlatform;
    public static String interPlatform;
    public static String rewardPlatform;

    /**
     * R.id.relAd_bignative holds Google and custom natives, R.id.relAd_banner holds Google and
     * custom banners, and R.id.native_banner_ad_container holds the Facebook banner.
     */
    public static RelativeLayout bigNativeContainer;
    public static RelativeLayout bannerContainer;
    public static NativeAdLayout nativeBannerContainer;

    /**
     * Replaced on each loadAdmobBanner call, including the retry with the backup unit.
     */
    public static com.google.android.gms.ads.AdView admobBannerView;

    /**
     * Replaced on each loadAdManagerBanner call, including the retry with the backup unit.
     */
    public static AdManagerAdView adManagerBannerView;
    /**
     * Last inflated custom banner: the compact layout for size "50", otherwise the small-native
     * layout.
     */
    static View customBannerView;
    /**
     * Set by showInterstitial, showRewarded and showCustomInterstitial. The Facebook interstitial
     * dismiss handler and both Google interstitial dismiss handlers call it. A new show call made
     * before an earlier ad is dismissed therefore redirects that ad's completion to the newer
     * caller.
     */
    public static AdCallback currentCallback;
    /**
     * Native retry counters, reset to 0 by loadNative; each follows 0, 1, 3 as traced in
     * loadAdmobNative.
     */
    public static int admobNativeRetry;
    public static int adManagerNativeRetry;
    /**
     * Banner retry counters, reset to 0 by loadBanner and to 0 again on a successful load.
     */
    public static int admobBannerRetry;
    public static int adManagerBannerRetry;
    /**
     * Counts showInterstitial calls made while ads are enabled. It is taken modulo
     * AdConfig.getInterstitialInterval() so that only every n-th call tries to show an ad.
     */
    public static int interstitialCount;
    /**
     * Rewarded retry counters, reset to 0 by loadRewarded.
     */
    public static int rewardAdmobRetry;
    public static int rewardAdManagerRetry;
    /**
     * Load callback of whichever Google interstitial loader ran last; both loaders assign this
     * field. The backup request and the reload after dismissal pass the field itself, so they use
     * whatever callback it holds when they run.
     */
    public static InterstitialAdLoadCallback adManagerInterListener;
    /**
     * Interstitial retry counters, reset by loadInterstitial and set to 1 after a successful load.
     */
    public static int admobInterRetry;
    public static int adManagerInterRetry;
    /**
     * Set by the Google rewarded reward listener and consumed in the dismiss handler. The caller's
     * callback runs on dismissal only when this flag is set.
     */
    public static boolean rewardPendingShow;

    /**
     * Log tags for the Facebook listeners, also handed to other classes in this package through
     * the getters below.
     */
    private static String rewardTag = "#rew_fb";
    private static String interstitialTag = "#4interstial_fb";
    private static String nativeTag = "#5native_fb";

    /**
     * Creates a new Facebook interstitial for the configured placement and starts loading it;
     * nothing is shown here. showInterstitial later checks isAdLoaded on this object. Dismissal
     * completes the caller's flow through currentCallback. A load error moves the interstitial
     * queue to its next platform.
     */
    private static void loadFbInterstitial(Activity activity) {

        fbInterstitial = new InterstitialAd(activity, AdConfig.getFbInterstitialId());
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e(interstitialTag, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(interstitialTag, "Interstitial ad dismissed.");
                // Completion goes to whichever caller last set currentCallback, normally the
                // showInterstitial call that displayed this ad.
                currentCallback.onFinished();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(interstitialTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
                // Advances the queue. If this was the last entry nothing more loads, and
                // showInterstitial then uses any Google or custom ad still available or completes
                // at once.
                nextInterPlatform(activity);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.e(interstitialTag, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.e(interstitialTag, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.e(interstitialTag, "Interstitial ad impression logged!");
            }
        };


        // Loading runs asynchronously; results arrive only on the listener passed in this load
        // config.
        fbInterstitial.loadAd(fbInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

    }




    /**
     * Starts a native load on the platform at the head of the native queue. Successful network
     * loads end in showNative. Failures go through nextNativePlatform, which calls this method
     * again with the new head. Both Google counters are reset here, so each platform in the chain
     * starts its own 0, 1, 3 retry sequence.
     */
    public static void loadNative(Activity activity) {
        try {
            admobNativeRetry = 0;
            adManagerNativeRetry = 0;
            if (AdConfig.getAdStatus() == 1) {
                Log.e("#5native_platform_1", nativePlatform);
                if (nativePlatform != null) {
                    // "1" goes to Facebook, "2" to AdMob and "3" to Ad Manager, each with its
                    // primary unit id; the backup ids are used only by the failure handlers.
                    if (nativePlatform.equals("1")) {
                        Log.e("#5nativeAdmob_cnt_1", String.valueOf(admobNativeRetry));
                        loadFbNative(activity);
                    } else if (nativePlatform.equals("2")) {
                        loadAdmobNative(activity, AdConfig.getAdmobNativeId());
                    } else if (nativePlatform.equals("3")) {
                        loadAdManagerNative(activity, AdConfig.getAdManagerNativeId());
                    } else if (nativePlatform.equals("4")) {
                        // Platform "4" makes no network request: the custom native is drawn at
                        // once when custom ads are enabled, otherwise the native slot is hidden.
                        if (AdConfig.getAdStatus() == 1 && AdConfig.getCustomAdStatus() == 1) {
                            bigNativeContainer = activity.findViewById(R.id.relAd_bignative);
                            bigNativeContainer.setVisibility(View.VISIBLE);
                            showCustomNative(activity);
                        } else {
                            bigNativeContainer = activity.findViewById(R.id.relAd_bignative);
                            bigNativeContainer.setVisibility(View.GONE);

                        }

                    }
                }

            }
        } catch (Exception e) {
            Log.e("#catch_ad10", e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Attaches whatever native is ready, in three steps. A loaded Facebook ad goes into the
     * Facebook container. Any Google native in admobNativeAd goes into R.id.relAd_bignative. A
     * custom native follows if one is still pending. The steps are separate ifs, so when both
     * network ads are held, the Google branch runs last: it hides the Facebook container again and
     * leaves the Google ad visible.
     */
    public static void showNative(Activity activity) {
        try {
            if (AdConfig.getAdStatus() == 1) {
                bigNativeContainer = activity.findViewById(R.id.relAd_bignative);
                fbNativeContainer = activity.findViewById(R.id.native_ad_container);


                // isAdLoaded matters because loadFbNative assigns fbNativeAd before its load
                // finishes, so a non-null field may still be loading.
                if (fbNativeAd != null && fbNativeAd.isAdLoaded()) {
                    if (fbNativeAd != null) {

                        Log.e("#5native_FBshow", "-" + fbNativeAd);
                        fbNativeContainer.setVisibility(View.VISIBLE);
                        bigNativeContainer.setVisibility(View.GONE);
                        customNativePending = false;
                        showFbNative(activity, fbNativeAd);


                    }
                }


                if (admobNativeAd != null) {

                    Log.e("#5native_Admshow", "-" + admobNativeAd);
                    fbNativeContainer.setVisibility(View.GONE);
                    bigNativeContainer.setVisibility(View.VISIBLE);
                    // A new NativeAdView is inflated on every call. Its layout must contain every
                    // asset id that populateAdmobNativeView binds.
                    NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.horse_item_mainlaynative, null);
                    populateAdmobNativeView(admobNativeAd, adView);

                    try {
                        // Removes the previous Google or custom native so the slot holds only the
                        // ad added below.
                        bigNativeContainer.removeAllViews();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Cleared so the custom branch below does not run showCustomNative, which
                    // would clear the container and replace the Google ad just added.
                    customNativePending = false;
                    bigNativeContainer.addView(adView);

                }
                // Reached when no network ad was attached during this or an earlier call.
                if (customNativePending) {
                    if (AdConfig.getAdStatus() == 1 && AdConfig.getCustomAdStatus() == 1) {
                        bigNativeContainer.setVisibility(View.VISIBLE);
                        showCustomNative(activity);
                    } else {
                        bigNativeContainer.setVisibility(View.GONE);

                    }
                }


            }
        } catch (Exception e) {
            Log.e("#5catch_ad11", e.getMessage());
            e.printStackTrace();

        }

    }

    /**
     * Binds a Google native ad's assets to a NativeAdView and then hands the ad to it. Asset views
     * are registered first, texts and visibilities are set next, and setNativeAd comes last; that
     * order lets the SDK tie impressions and clicks to the registered views. Colors are AdConfig
     * strings parsed by Color.parseColor, which throws IllegalArgumentException on a malformed
     * value. The catch then swallows the exception, leaving the view partly filled.
     */
    public static void populateAdmobNativeView(com.google.android.gms.ads.nativead.NativeAd nativeAd, com.google.android.gms.ads.nativead.NativeAdView adView) {
        try {

            adView.setMediaView(adView.findViewById(R.id.ad_media));
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

            // native_bg and ad_text are styled directly. ad_stars is both the registered rating
            // view and the bar tinted below.
            LinearLayout linearLayout = adView.findViewById(R.id.native_bg);
            TextView adLabel = adView.findViewById(R.id.ad_text);
            RatingBar starRating = adView.findViewById(R.id.ad_stars);
            // A null background color falls back to a fixed default color.
            if (AdConfig.getNativeBackgroundColor() != null) {
                linearLayout.setBackgroundColor(Color.parseColor(AdConfig.getNativeBackgroundColor()));
            } else {
                linearLayout.setBackgroundColor(Color.parseColor("#D6CFCF"));
            }
            // Button text color also colors the ad label. It is skipped when null, leaving the
            // layout's own colors.
            if (AdConfig.getButtonTextColor() != null) {
                ((TextView) adView.getCallToActionView()).setTextColor(Color.parseColor(AdConfig.getButtonTextColor()));
                adLabel.setTextColor(Color.parseColor(AdConfig.getButtonTextColor()));
            }
            if (AdConfig.getTextColor() != null) {
                ((TextView) adView.getHeadlineView()).setTextColor(Color.parseColor(AdConfig.getTextColor()));
                ((TextView) adView.getBodyView()).setTextColor(Color.parseColor(AdConfig.getTextColor()));
                ((TextView) adView.getAdvertiserView()).setTextColor(Color.parseColor(AdConfig.getTextColor()));
                ((TextView) adView.getPriceView()).setTextColor(Color.parseColor(AdConfig.getTextColor()));
                ((TextView) adView.getStoreView()).setTextColor(Color.parseColor(AdConfig.getTextColor()));
            }

            if (AdConfig.getButtonColor() != null) {

                adLabel.setBackgroundColor(Color.parseColor(AdConfig.getButtonColor()));
                // SRC_ATOP tints only the drawn stars of the progress drawable and keeps its
                // transparent areas.
                starRating.getProgressDrawable().setColorFilter(Color.parseColor(AdConfig.getButtonColor()), PorterDuff.Mode.SRC_ATOP);
            } else {
                adLabel.setBackgroundColor(Color.parseColor("#000000"));
                starRating.getProgressDrawable().setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
            }


            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            // The media view is filled unconditionally, unlike the optional assets below.
            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());


            // Missing optional assets are made INVISIBLE so they keep their space and the layout
            // does not shift; only the icon below uses GONE.
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }

            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((TextView) adView.getCallToActionView()).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdConfig.getButtonColor())));
            }
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

            // GONE removes the icon's space entirely when the ad has no icon.
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }

            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }

            // getStarRating returns a Double; floatValue converts it for RatingBar.setRating.
            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            // Must come after all asset views are registered and filled, so the SDK sees the final
            // views for tracking.
            adView.setNativeAd(nativeAd);

            VideoController vc = nativeAd.getMediaContent().getVideoController();

            // Video lifecycle callbacks are attached only for ads with video content; the
            // onVideoEnd override keeps the default behaviour.
            if (nativeAd.getMediaContent() != null && nativeAd.getMediaContent().hasVideoContent()) {
                vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoEnd() {
                        super.onVideoEnd();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a loaded Facebook rewarded ad, else the Google rewarded ad in adManagerRewardedAd. If
     * neither is ready, or ads are off, it completes the callback at once. When ads are on it then
     * rebuilds the platform queues and starts loading another rewarded ad, so a load is requested
     * on every call, even while the current ad is on screen.
     */
    public static void showRewarded(Activity activity, AdCallback callback) {
        try {
            currentCallback = callback;
            if (AdConfig.getAdStatus() == 1) {
                if (fbRewarded != null && fbRewarded.isAdLoaded()) {
                    fbRewarded.show(fbRewarded.buildShowAdConfig()
                            .withAppOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .build());
                } else if (adManagerRewardedAd != null) {
                    // The content callback is attached just before showing, so it closes over this
                    // call's callback and activity.
                    adManagerRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when the user dismisses the ad.
                            setRewardLoaded(false);
                            // A shown rewarded ad cannot be shown again, so the field is cleared;
                            // the replacement comes from the loadRewarded call at the end of this
                            // method.
                            adManagerRewardedAd = null;
                            // The caller is told only after the reward listener has fired. Closing
                            // the ad before the reward leaves this callback uncalled.
                            if (rewardPendingShow) {
                                rewardPendingShow = false;
                                callback.onFinished();
                            }


                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            // Called when ad fails to show.
                            showCustomInterstitial(activity, new AdCallback() {
                                @Override
                                public void onFinished() {
                                    callback.onFinished();
                                }
                            });
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when an impression is recorded for an ad.
                            setRewardLoaded(true);
                        }
                    });
                    Log.e("#rewardedAd_show", "" + adManagerRewardedAd);
                    adManagerRewardedAd.show(
                            activity,
                            new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(RewardItem rewardItem) {
                                    // Handle the reward.
                                    rewardItem.getType();
                                    rewardItem.getAmount();
                                    // Records that the reward was earned; the dismiss handler
                                    // turns this into the callback.
                                    rewardPendingShow = true;

                                }
                            });
                } else {
                    // No rewarded ad is ready. The caller gets the same onFinished as after a
                    // rewarded view, so this callback alone cannot tell the two apart.
                    callback.onFinished();
                }
                // Retry counters are only reset when no Facebook rewarded ad exists
                if (fbRewarded == null) {
                    rewardAdmobRetry = 0;
                    rewardAdManagerRetry = 0;
                }
                // Rebuilds all four queues from AdConfig, so the next load starts again at the
                // first configured platform, not where an earlier failure chain stopped.
                refreshPlatforms(activity);
                loadRewarded(activity);

            } else {
                callback.onFinished();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts a rewarded load on the head of the reward queue. This format has no custom branch, so
     * a head of "4" or any unknown value loads nothing.
     */
    public static void loadRewarded(Activity activity) {
        try {
            if (AdConfig.getAdStatus() == 1) {
                rewardAdmobRetry = 0;
                rewardAdManagerRetry = 0;
                if (rewardPlatform != null) {
                    if (rewardPlatform.equals("1")) {
                        loadFbRewarded(activity);
                    } else if (rewardPlatform.equals("2")) {
                        loadAdmobRewarded(activity, AdConfig.getAdmobRewardedId());
                    } else if (rewardPlatform.equals("3")) {
                        loadAdManagerRewarded(activity, AdConfig.getAdManagerRewardedId());
                    }


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Working copies of the configured priority lists. The next*Platform methods remove from the
     * front, so a queue shrinks during a failure chain until refreshPlatforms rebuilds it.
     */
    public static ArrayList<String> nativePlatforms = new ArrayList<>();
    public static ArrayList<String> bannerPlatforms = new ArrayList<>();
    public static ArrayList<String> interPlatforms = new ArrayList<>();
    public static ArrayList<String> rewardPlatforms = new ArrayList<>();

    /**
     * Rebuilds each queue by splitting AdConfig's comma-separated list, then sets each current
     * platform to the first entry. Entries are kept exactly as written: "2, 3" gives "2" and " 3",
     * and " 3" matches no loader branch. A list that splits into no entries, such as ",", leaves
     * that format's current platform at its earlier value.
     */
    public static void refreshPlatforms(Activity activity) {
        nativePlatforms.clear();
        String[] items1 = AdConfig.getNativePlatforms().split(",");
        for (int i = 0; i < items1.length; i++) {
            nativePlatforms.add(items1[i]);
        }

        bannerPlatforms.clear();
        String[] items2 = AdConfig.getBannerPlatforms().split(",");
        for (int i = 0; i < items2.length; i++) {
            bannerPlatforms.add(items2[i]);
        }

        interPlatforms.clear();
        String[] items3 = AdConfig.getInterstitialPlatforms().split(",");
        for (int i = 0; i < items3.length; i++) {
            interPlatforms.add(items3[i]);
        }

        rewardPlatforms.clear();
        String[] items4 = AdConfig.getRewardPlatforms().split(",");
        for (int i = 0; i < items4.length; i++) {
            rewardPlatforms.add(items4[i]);
        }

        Log.e("#platform", nativePlatforms + "-" + bannerPlatforms + "-" + interPlatforms + "-" + rewardPlatforms);
        if (nativePlatforms.size() != 0) {
            nativePlatform = nativePlatforms.get(0);
            Log.e("#platformnext_native1", nativePlatform);
        }


        if (bannerPlatforms.size() != 0) {
            bannerPlatform = bannerPlatforms.get(0);
            Log.e("#platformnext_banner", bannerPlatform);

        }

        if (interPlatforms.size() != 0) {
            interPlatform = interPlatforms.get(0);
            Log.e("#platformnext_inte", interPlatform);

        }

        if (rewardPlatforms.size() != 0) {
            rewardPlatform = rewardPlatforms.get(0);
            Log.e("#platformnext_reward", rewardPlatform);

        }

    }

    /**
     * Shows a custom ad as a full-screen Dialog, using one of eleven layouts picked at random and
     * filled from AdUtils.customAds at adIndex. Each tappable control dismisses the dialog and
     * calls callback.onFinished. The button, store badge, banner and logo also open the ad's link
     * through AdUtils.openAd. Within this method, only the close icon picks and preloads a new
     * entry; after a tap-through, the same entry is shown next time.
     */
    @SuppressLint("ResourceType")
    public static void showCustomInterstitial(Activity activity, AdCallback callback) {
        try {
            currentCallback = callback;
            if (AdConfig.getAdStatus() == 1 && AdConfig.getCustomAdStatus() == 1) {

                int[] adLayouts = {R.layout.horse_item_custom_interstitial

                        , R.layout.horse_item_custom_interstitial_2
                        , R.layout.horse_item_custom_interstitial_3
                        , R.layout.horse_item_custom_interstitial_4
                        , R.layout.horse_item_custom_interstitial_5
                        , R.layout.horse_item_custom_interstitial_6
                        , R.layout.horse_item_custom_interstitial_7
                        , R.layout.horse_item_custom_interstitial_8
                        , R.layout.horse_item_custom_interstitial_9
                        , R.layout.horse_item_custom_interstitial_10
                        , R.layout.horse_item_custom_interstitial_11
                };

                Random random = new Random();
                // nextInt(n) returns 0 to n-1, so with eleven layouts the index runs from 0 to 10.
                int layoutIndex = random.nextInt(adLayouts.length);
                // A no-title full-screen theme plus a transparent window background makes the
                // layout fill the screen over the activity.
                Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
                dialog.setContentView(adLayouts[layoutIndex]);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setCancelable(true);
                dialog.show();


                Button button = dialog.findViewById(R.id.button);
                // The entry comes from adIndex, chosen by the last preloadBannerImages call, so
                // its images are usually already in Glide's cache. adIndex is 0 until that method
                // first runs.
                String btnText = AdUtils.customAds.get(adIndex).getButtonText();

                button.setText(btnText);
                button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdConfig.getButtonColor())));
                button.setTextColor(ColorStateList.valueOf(Color.parseColor(AdConfig.getButtonTextColor())));

                ImageView im_close = dialog.findViewById(R.id.imgClose);
                im_close.setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.imgClose).
                        setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                dialog.dismiss();

                                callback.onFinished();

                                // Picks the entry for the next custom interstitial and starts
                                // fetching its images now.
                                preloadBannerImages(activity);
                            }
                        });
                ImageView imgBanner = dialog.findViewById(R.id.imgBanner);
                ImageView imgLogo = dialog.findViewById(R.id.imgLogo);
                // thumbnail shows a local loader drawable until the remote image arrives; error
                // falls back to the launcher icon.
                Glide.with(activity).load(AdUtils.customAds.get(adIndex).getBannerImage()).centerCrop().thumbnail(Glide.with(activity).load(R.drawable.horse_loader_ban))
                        .error(R.mipmap.ic_launcher).into(imgBanner);
                Glide.with(activity).load(AdUtils.customAds.get(adIndex).getLogoImage()).centerCrop().thumbnail(Glide.with(activity).load(R.drawable.horse_sqr_loader))
                        .error(R.mipmap.ic_launcher).into(imgLogo);
                String ad_title = AdUtils.customAds.get(adIndex).getTitle();
                Log.println(Log.ERROR, "#title " + adIndex + "---", ad_title);
                String des = AdUtils.customAds.get(adIndex).getDescription();
                ((TextView) dialog.findViewById(R.id.tvTitle)).setText(ad_title);
                ((TextView) dialog.findViewById(R.id.tvTitle1)).setText(ad_title);
                ((TextView) dialog.findViewById(R.id.tvDescription)).setText(des);

                // Each tap handler reads adIndex when tapped; nothing in these handlers changes
                // it, so they open the entry shown.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        callback.onFinished();
                        AdUtils.openAd(activity, AdUtils.customAds.get(adIndex).getLink(), AdUtils.customAds.get(adIndex).getType());
                    }
                });


                dialog.findViewById(R.id.googleplay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        callback.onFinished();
                        AdUtils.openAd(activity, AdUtils.customAds.get(adIndex).getLink(), AdUtils.customAds.get(adIndex).getType());
                    }
                });


                dialog.findViewById(R.id.imgBanner).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        callback.onFinished();
                        AdUtils.openAd(activity, AdUtils.customAds.get(adIndex).getLink(), AdUtils.customAds.get(adIndex).getType());

                    }
                });
                dialog.findViewById(R.id.imgLogo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        callback.onFinished();
                        AdUtils.openAd(activity, AdUtils.customAds.get(adIndex).getLink(), AdUtils.customAds.get(adIndex).getType());

                    }
                });


                RelativeLayout layout = dialog.findViewById(R.id.googleplay);
                ImageView view = dialog.findViewById(R.id.adtp_icon);
                TextView txt = dialog.findViewById(R.id.adtype_name);
                String platformBtn = AdUtils.customAds.get(adIndex).getButtonText();
                // The button text selects the store badge. "Play Now" shows the game icon,
                // "Install" or "Open" the Google Play icon, and "Visit" the web icon. Any other
                // text hides the badge and only sets its label.
                if (platformBtn.equals("Play Now")) {
                    layout.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(R.drawable.horse_icongame).into(view);
                    txt.setText("Play Game");
                } else if (platformBtn.equals("Install") || platformBtn.equals("Open")) {
                    layout.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(R.drawable.horse_googleicn).into(view);
                    txt.setText("Google Play");
                } else if (platformBtn.equals("Visit")) {
                    layout.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(R.drawable.horse_iconweb).into(view);
                    txt.setText("Visit");
                } else {
                    layout.setVisibility(View.GONE);
                    txt.setText("Open");
                }

                // The ad label shares the button colors, parsed the same way as above.
                TextView adLabel = dialog.findViewById(R.id.tvadv);
                adLabel.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdConfig.getButtonColor())));
                adLabel.setTextColor(ColorStateList.valueOf(Color.parseColor(AdConfig.getButtonTextColor())));
            } else {
                callback.onFinished();
            }
        } catch (Exception e) {
            Log.e("#catch_ad66", e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Fills R.id.relAd_bignative with one of four custom native layouts chosen at random, showing
     * the entry at nativeAdIndex. It then picks and preloads the entry for the next call.
     * AdUtils.beginNativeLoading and endNativeLoading bracket the build, and the catch also calls
     * endNativeLoading, so a failure partway through still ends the loading state.
     */
    public static void showCustomNative(Activity activity) {
        try {

            Log.e("#cusre_sss", "" + activity);
            if (AdConfig.getAdStatus() == 1 && AdConfig.getCustomAdStatus() == 1) {

                int[] nativeLayouts = {R.layout.horse_item_custom_native,
                        R.layout.horse_item_custom_native_2,
                        R.layout.horse_item_custom_native_3,
                        R.layout.horse_item_custom_native_4};

                Random random = new Random();
                // Picks the layout only; the ad content comes from nativeAdIndex.
                int layoutIndex2 = random.nextInt(nativeLayouts.length);
                View adLayout = null;
                AdUtils.beginNativeLoading(activity);
                bigNativeContainer = activity.findViewById(R.id.relAd_bignative);
                try {
                    // Empties the slot first so it holds a single ad, whether a Google or a custom
                    // one was there before.
                    bigNativeContainer.removeAllViews();
                } catch (Exception e) {
                    e.printStackTrace();

                }

                // Inflating with a null parent drops the root's layout params; addView below gives
                // the view the container's default params.
                adLayout = activity.getLayoutInflater().inflate(nativeLayouts[layoutIndex2], null);

                ImageView imgBackground = adLayout.findViewById(R.id.imgBackground);
                LinearLayout linearLayout = adLayout.findViewById(R.id.native_bg);
                // A null background color falls back to a fixed default color, as in the Google
                // native.
                if (AdConfig.getNativeBackgroundColor() != null) {
                    linearLayout.setBackgroundColor(Color.parseColor(AdConfig.getNativeBackgroundColor()));
                } else {
                    linearLayout.setBackgroundColor(Color.parseColor("#D6CFCF"));
                }

                Button button = adLayout.findViewById(R.id.button);
                String btnText = AdUtils.customAds.get(nativeAdIndex).getButtonText();
                button.setText(btnText);
                button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdConfig.getButtonColor())));
                button.setTextColor(ColorStateList.valueOf(Color.parseColor(AdConfig.getButtonTextColor())));

                ImageView imgBanner = adLayout.findViewById(R.id.imgBanner);
                ImageView imgLogo = adLayout.findViewById(R.id.imgLogo);
                // The banner image uses a placeholder, not a thumbnail request, and sets no error
                // drawable, unlike the logo on the next line.
                Glide.with(activity).load(AdUtils.customAds.get(nativeAdIndex).getBannerImage()).placeholder(R.drawable.horse_loader_ban).into(imgBanner);
                Glide.with(activity).load(AdUtils.customAds.get(nativeAdIndex).getLogoImage()).centerCrop().thumbnail(Glide.with(activity).load(R.drawable.horse_sqr_loader)).error(R.mipmap.ic_launcher).into(imgLogo);

                TextView adLabel = adLayout.findViewById(R.id.txxad);
                adLabel.setBackgroundColor(Color.parseColor(AdConfig.getButtonColor()));
                adLabel.setTextColor(Color.parseColor(AdConfig.getButtonTextColor()));

                String ad_title = AdUtils.customAds.get(nativeAdIndex).getTitle();
                ((TextView) adLayout.findViewById(R.id.tvTitle)).setText(ad_title);
                Log.println(Log.ERROR, "#title", ad_title);
                ((TextView) adLayout.findViewById(R.id.tvTitle)).setTextColor(Color.parseColor(AdConfig.getTextColor()));

                String des = AdUtils.customAds.get(nativeAdIndex).getDescription();
                ((TextView) adLayout.findViewById(R.id.tvDescription)).setText(des);
                ((TextView) adLayout.findViewById(R.id.tvDescription)).setTextColor(Color.parseColor(AdConfig.getTextColor()));

                // The entry shown here; nativeAdIndex moves on to the next pick below.
                final int shownIndex = nativeAdIndex;
                adLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdUtils.openAd(activity, AdUtils.customAds.get(shownIndex).getLink(), AdUtils.customAds.get(shownIndex).getType());
                    }
                });

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdUtils.openAd(activity, AdUtils.customAds.get(shownIndex).getLink(), AdUtils.customAds.get(shownIndex).getType());
                    }
                });

                // Added only after all texts, colors and listeners are set, so the view appears
                // complete.
                bigNativeContainer.addView(adLayout);

                Log.e("#cusre_lative_Nat", "" + bigNativeContainer);


                AdUtils.endNativeLoading();
                // Runs after addView; the next custom native then finds its images already
                // requested from Glide.
                preloadCustomNativeImages(activity);
            }
        } catch (Exception e) {
            Log.e("#cusre_natsho_fail", e.getMessage());
            AdUtils.endNativeLoading();
            e.printStackTrace();
        }

    }


    /**
     * Binds a loaded Facebook native ad to a newly inflated layout inside
     * R.id.native_ad_container. unregisterView first detaches the ad from any view it was bound to
     * earlier. The AdOptionsView then goes in at index 0 of the choices container. Finally
     * registerViewForInteraction ties the media, the icon and the clickable views to the ad.
     */
    private static void showFbNative(Activity activity, NativeAd nativeAd) {


        nativeAd.unregisterView();

        fbNativeContainer = activity.findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // attachToRoot is false so the container's layout params are used without attaching; the
        // view is added explicitly on the next line.
        fbNativeView = (LinearLayout) inflater.inflate(R.layout.horse_native_ad_layout_fb, fbNativeContainer, false);
        fbNativeContainer.addView(fbNativeView);


        LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, fbNativeContainer);
        // Clears earlier options views so only the one for this ad remains.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        com.facebook.ads.MediaView nativeAdIcon = fbNativeView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = fbNativeView.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = fbNativeView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = fbNativeView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = fbNativeView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = fbNativeView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = fbNativeView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());


        // Only the title and the call-to-action button are registered as clickable; body, social
        // context and sponsored label are not in this list.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(fbNativeView, nativeAdMedia, nativeAdIcon, clickableViews);

    }

    /**
     * Drops the failed head of the banner queue and, if another platform remains, loads it with
     * the same size code. Example: [1, 2] after a Facebook error becomes [2], and loadBanner runs
     * the AdMob loader. When the removed entry was the last, nothing loads and bannerPlatform
     * keeps the failed value.
     */
    public static void nextBannerPlatform(Activity activity, String banner) {
        if (bannerPlatforms.size() != 0) {
            bannerPlatforms.remove(0);
            if (bannerPlatforms.size() != 0) {
                Log.e("#1platform_next_banner", bannerPlatforms.get(0));
                bannerPlatform = bannerPlatforms.get(0);
                loadBanner(activity, banner);

            }
        }
    }


    /**
     * Same step for interstitials: removes the failed head and, if an entry remains, makes it
     * current and calls loadInterstitial. An emptied queue stops the chain.
     */
    public static void nextInterPlatform(Activity activity) {
        if (interPlatforms.size() != 0) {
            interPlatforms.remove(0);
            if (interPlatforms.size() != 0) {
                Log.e("#4platform_next_inters", interPlatforms.get(0));
                interPlatform = interPlatforms.get(0);
                loadInterstitial(activity);

            }
        }
    }

    /**
     * Same step for natives. loadNative resets the Google native counters, so the next platform
     * gets its own backup-unit retry.
     */
    public static void nextNativePlatform(Activity activity) {
        if (nativePlatforms.size() != 0) {
            nativePlatforms.remove(0);
            if (nativePlatforms.size() != 0) {
                Log.e("#5platform_next_native", nativePlatforms.get(0));
                nativePlatform = nativePlatforms.get(0);
                loadNative(activity);

            }
        }
    }

    /**
     * Same step for rewarded ads. loadRewarded resets both rewarded counters before the next
     * platform loads.
     */
    public static void nextRewardPlatform(Activity activity) {
        if (rewardPlatforms.size() != 0) {
            rewardPlatforms.remove(0);
            if (rewardPlatforms.size() != 0) {
                Log.e("#platform_next_reward", rewardPlatforms.get(0));
                rewardPlatform = rewardPlatforms.get(0);
                loadRewarded(activity);
            }
        }
    }


    /**
     * Package-private accessors that let other classes in app.ads log under the same tags as these
     * listeners.
     */
    static String getNativeTag() {
        return nativeTag;
    }

    static String getInterstitialTag() {
        return interstitialTag;
    }

    static String getRewardTag() {
        return rewardTag;
    }

    /**
     * Written by the Google full-screen callbacks: true when content is shown, false when it is
     * dismissed or a rewarded ad closes.
     */
    static void setRewardLoaded(boolean b) {
        rewardLoaded = b;
    }

    private static boolean nativeLoaded;

    static void setNativeLoaded(boolean b) {
        nativeLoaded = b;
    }

    /**
     * Package-level entry points to the private rewarded loaders; the rewarded failure handlers
     * call them for the single backup-unit retry.
     */
    static void retryRewardAdManager(Activity activity, String adUnitId) {
        loadAdManagerRewarded(activity, adUnitId);
    }

    static void retryRewardAdmob(Activity activity, String adUnitId) {
        loadAdmobRewarded(activity, adUnitId);
    }

    /**
     * Starts a banner load on the head of the banner queue and resets both Google banner counters.
     * The banner argument is a size code passed to every loader: "50" for the standard height and
     * "100" for the taller one. Any other value gets the standard size from the network loaders.
     */
    public static void loadBanner(Activity activity, String banner) {
        try {
            Log.e("#1ban_load", String.valueOf(bannerPlatform));
            if (AdConfig.getAdStatus() == 1) {
                admobBannerRetry = 0;
                adManagerBannerRetry = 0;
                if (bannerPlatform != null) {
                    // Each Google branch uses its primary unit id; the backup ids are used only by
                    // the failure handlers.
                    if (bannerPlatform.equals("1")) {
                        loadFbBanner(activity, banner);
                    } else if (bannerPlatform.equals("2")) {
                        loadAdmobBanner(activity, AdConfig.getAdmobBannerId(), banner);
                    } else if (bannerPlatform.equals("3")) {
                        loadAdManagerBanner(activity, AdConfig.getAdManagerBannerId(), banner);
                    } else if (bannerPlatform.equals("4")) {
                        Log.e("#1ban_4_plt", String.valueOf(bannerPlatform));

                        // Platform "4" draws the custom banner at once when custom ads are
                        // enabled, otherwise hides the banner slot.
                        if (AdConfig.getAdStatus() == 1 && AdConfig.getCustomAdStatus() == 1) {
                            bannerContainer = activity.findViewById(R.id.relAd_banner);
                            bannerContainer.setVisibility(View.VISIBLE);
                            showCustomBanner(activity, banner);
                        } else {
                            bannerContainer = activity.findViewById(R.id.relAd_banner);
                            bannerContainer.setVisibility(View.GONE);
                        }

                    }

                }

            }
        } catch (Exception e) {
            Log.e("#1bancatch_ban", e.getMessage());
            e.printStackTrace();

        }
    }

    /**
     * Attaches each banner whose ready flag is set, resetting the flag first, then shows a custom
     * banner if one is still pending. The Facebook banner goes into the native banner container
     * and hides R.id.relAd_banner; Google banners do the reverse. With several flags set, the last
     * branch that runs decides which container stays visible.
     */
    public static void showBannerIfReady(Activity activity, String adUnit) {
        try {
            if (AdConfig.getAdStatus() == 1) {
                nativeBannerContainer = activity.findViewById(R.id.native_banner_ad_container);
                bannerContainer = activity.findViewById(R.id.relAd_banner);

                if (bannerFbReady) {
                    bannerFbReady = false;
                    customBannerPending = false;

                    nativeBannerContainer.setVisibility(View.VISIBLE);
                    bannerContainer.setVisibility(View.GONE);

                    Log.e("#1banner_sh11", "fb");
                    try {
                        // A View can have only one parent, and addView throws
                        // IllegalStateException if it already has one. The banner is therefore
                        // detached from any container it joined on an earlier screen.
                        if (fbBannerView.getParent() != null) {
                            ((ViewGroup) fbBannerView.getParent()).removeView(fbBannerView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    nativeBannerContainer.addView(fbBannerView);
                }
                if (bannerAdmobReady) {
                    bannerAdmobReady = false;
                    customBannerPending = false;
                    nativeBannerContainer.setVisibility(View.GONE);
                    bannerContainer.setVisibility(View.VISIBLE);
                    try {
                        // Same detach step for the AdMob banner view.
                        if (admobBannerView.getParent() != null) {
                            ((ViewGroup) admobBannerView.getParent()).removeView(admobBannerView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    bannerContainer.addView(admobBannerView);
                    Log.e("#1banner_show", "admob-" + admobBannerView);
                }
                if (bannerAdManagerReady) {
                    bannerAdManagerReady = false;
                    customBannerPending = false;
                    nativeBannerContainer.setVisibility(View.GONE);
                    bannerContainer.setVisibility(View.VISIBLE);

                    try {
                        // Same detach step for the Ad Manager banner view.
                        if (adManagerBannerView.getParent() != null) {
                            ((ViewGroup) adManagerBannerView.getParent()).removeView(adManagerBannerView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bannerContainer.addView(adManagerBannerView);
                    Log.e("#1banner_show", "mAdmanagerView" + "-" + "mAdmanagerView");
                }

                // Cleared before showCustomBanner so a later call does not draw the custom banner
                // again.
                if (customBannerPending) {
                    customBannerPending = false;
                    showCustomBanner(activity, adUnit);
                }


            }
        } catch (Exception e) {
            Log.e("#1catch_bann01", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Index in AdUtils.customAds of the next custom interstitial, set by preloadBannerImages; 0
     * until that runs.
     */
    public static int adIndex;
    public static int adIndexAlt;

    /**
     * Picks a random custom ad for the next interstitial and asks Glide to fetch its logo and
     * banner into the cache ahead of time. With an empty customAds, nextInt(0) throws
     * IllegalArgumentException, which the catch logs, and adIndex keeps its earlier value.
     */
    public static void preloadBannerImages(Activity activity) {
        try {
            if (AdConfig.getAdStatus() == 1 && AdConfig.getCustomAdStatus() == 1) {
                adIndex = new Random().nextInt(AdUtils.customAds.size());
                adIndexAlt = new Random().nextInt(AdUtils.customAds.size());

                Glide.with(activity).load(AdUtils.customAds.get(adIndex).getLogoImage()).preload();
                Log.println(Log.ERROR, "##ads ", adIndex + "");
                Glide.with(activity).load(AdUtils.customAds.get(adIndex).getBannerImage()).preload();
            }
        } catch (Exception e) {

            Log.e("#catch_ad55", e.getMessage());
            Log.println(Log.ASSERT, "error111", e + "");
            e.printStackTrace();
        }
    }

    /**
     * Index of the next custom native entry, set by preloadCustomNativeImages; 0 until that runs.
     */
    public static int nativeAdIndex;
    public static int nativeAdIndexAlt;

    /**
     * Same as preloadBannerImages, but for the next custom native; it is called at the end of each
     * successful showCustomNative.
     */
    public static void preloadCustomNativeImages(Activity activity) {
        try {
            if (AdConfig.getAdStatus() == 1 && AdConfig.getCustomAdStatus() == 1) {
                nativeAdIndex = new Random().nextInt(AdUtils.customAds.size());
                nativeAdIndexAlt = new Random().nextInt(AdUtils.customAds.size());

                Glide.with(activity).load(AdUtils.customAds.get(nativeAdIndex).getLogoImage()).preload();
                Glide.with(activity).load(AdUtils.customAds.get(nativeAdIndex).getBannerImage()).preload();
            }
        } catch (Exception e) {

            Log.e("#catch_ad12", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Index of the next custom banner entry, set by preloadSmallNativeImages; 0 until that runs.
     */
    public static int smallNativeIndex;
    public static int smallNativeIndexAlt;

    /**
     * Replaces the contents of R.id.relAd_banner with a custom banner for the entry at
     * smallNativeIndex and hides the Facebook banner container. It then moves smallNativeIndex on
     * through preloadSmallNativeImages. Size code "50" selects the compact layout; every other
     * value, including "100", selects the small-native layout.
     */
    public static void showCustomBanner(Activity activity, String banner) {
        try {

            Log.e("#1cusre_sss11", "" + activity);
            if (AdConfig.getAdStatus() == 1 && AdConfig.getCustomAdStatus() == 1) {

                bannerContainer = activity.findViewById(R.id.relAd_banner);
                nativeBannerContainer = activity.findViewById(R.id.native_banner_ad_container);
                bannerContainer.setVisibility(View.VISIBLE);
                nativeBannerContainer.setVisibility(View.GONE);

                try {
                    // Empties the slot so this banner replaces any Google or custom banner shown
                    // before.
                    bannerContainer.removeAllViews();
                } catch (Exception e) {
                    e.printStackTrace();

                }


                if (banner.equals("50")) {
                    customBannerView = activity.getLayoutInflater().inflate(R.layout.horse_item_custom_small_50, null);
                } else {
                    customBannerView = activity.getLayoutInflater().inflate(R.layout.horse_item_custom_small_native, null);
                }
                ImageView imgBackground = customBannerView.findViewById(R.id.imgBackground);
                LinearLayout linearLayout = customBannerView.findViewById(R.id.native_bg);
                Log.e("#cusre_bg", "" + AdConfig.getNativeBackgroundColor());
                // A null background color falls back to the same fixed default used by the native
                // layouts.
                if (AdConfig.getNativeBackgroundColor() != null) {

                    linearLayout.setBackgroundColor(Color.parseColor(AdConfig.getNativeBackgroundColor()));
                } else {
                    linearLayout.setBackgroundColor(Color.parseColor("#D6CFCF"));
                }

                TextView adLabel = customBannerView.findViewById(R.id.txxad);
                adLabel.setBackgroundColor(Color.parseColor(AdConfig.getButtonColor()));
                adLabel.setTextColor(Color.parseColor(AdConfig.getButtonTextColor()));

                Button button = customBannerView.findViewById(R.id.button);
                String btnText = AdUtils.customAds.get(smallNativeIndex).getButtonText();
                button.setText(btnText);
                button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdConfig.getButtonColor())));
                button.setTextColor(ColorStateList.valueOf(Color.parseColor(AdConfig.getButtonTextColor())));

                ImageView imgBanner = customBannerView.findViewById(R.id.imgBanner);
                ImageView imgLogo = customBannerView.findViewById(R.id.imgLogo);
                Glide.with(activity).load(AdUtils.customAds.get(smallNativeIndex).getBannerImage()).placeholder(R.drawable.horse_loader_ban).into(imgBanner);
                Glide.with(activity).load(AdUtils.customAds.get(smallNativeIndex).getLogoImage()).centerCrop().thumbnail(Glide.with(activity).load(R.drawable.horse_sqr_loader)).error(R.mipmap.ic_launcher).into(imgLogo);


                String ad_title = AdUtils.customAds.get(smallNativeIndex).getTitle();

                ((TextView) customBannerView.findViewById(R.id.tvTitlesml)).setText(ad_title);
                ((TextView) customBannerView.findViewById(R.id.tvTitlesml)).setTextColor(Color.parseColor(AdConfig.getTextColor()));
                Log.println(Log.ERROR, "#title11", AdUtils.customAds.get(smallNativeIndex).getTitle());

                String des = AdUtils.customAds.get(smallNativeIndex).getDescription();
                ((TextView) customBannerView.findViewById(R.id.tvDescriptionsml)).setText(des);
                ((TextView) customBannerView.findViewById(R.id.tvDescriptionsml)).setTextColor(Color.parseColor(AdConfig.getTextColor()));

                // The entry shown here; smallNativeIndex moves on to the next pick below.
                final int shownIndex = smallNativeIndex;
                customBannerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdUtils.openAd(activity, AdUtils.customAds.get(shownIndex).getLink(), AdUtils.customAds.get(shownIndex).getType());
                    }
                });
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdUtils.openAd(activity, AdUtils.customAds.get(shownIndex).getLink(), AdUtils.customAds.get(shownIndex).getType());
                    }
                });

                // Added after removeAllViews above, so the slot holds only this banner.
                bannerContainer.addView(customBannerView);

                Log.e("#1cusrelative_Nat11", "" + bannerContainer);
                // Picks and preloads the entry for the next custom banner; the listeners above
                // keep shownIndex.
                preloadSmallNativeImages(activity);
            }
        } catch (Exception e) {
            Log.e("#1cusretch_ad15", e.getMessage());
            Log.e("#1cusre_natsho_fail11", e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Picks a random entry for the next custom banner and warms Glide's cache with its logo and
     * banner image. An empty customAds list throws inside nextInt, and the catch logs it.
     */
    public static void preloadSmallNativeImages(Activity activity) {
        try {
            if (AdConfig.getAdStatus() == 1 && AdConfig.getCustomAdStatus() == 1) {
                smallNativeIndex = new Random().nextInt(AdUtils.customAds.size());
                smallNativeIndexAlt = new Random().nextInt(AdUtils.customAds.size());

                Glide.with(activity).load(AdUtils.customAds.get(smallNativeIndex).getLogoImage()).preload();
                Glide.with(activity).load(AdUtils.customAds.get(smallNativeIndex).getBannerImage()).preload();

            }
        } catch (Exception e) {
            Log.e("#catch_ad14", e.getMessage());
            Log.e("#custom_smllnat", e.getMessage());

            e.printStackTrace();
        }
    }

    /**
     * Starts an interstitial load on the head of the queue and resets both Google interstitial
     * counters. Platform "4" makes no request; it only enables the custom dialog as
     * showInterstitial's fallback.
     */
    public static void loadInterstitial(Activity activity) {
        try {
            if (AdConfig.getAdStatus() == 1) {
                admobInterRetry = 0;
                adManagerInterRetry = 0;
                if (interPlatform != null) {
                    if (interPlatform.equals("1")) {
                        loadFbInterstitial(activity);
                    } else if (interPlatform.equals("2")) {
                        loadAdmobInterstitial(activity);
                    } else if (interPlatform.equals("3")) {
                        loadAdManagerInterstitial(activity);
                    } else if (interPlatform.equals("4")) {
                        customInterstitialEnabled = true;
                    }

                }

            }
        } catch (Exception e) {
            Log.e("#4catch_ad110", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Shows an interstitial on every n-th call, where n comes from AdConfig. On a showing turn it
     * tries a loaded Facebook interstitial, then the Google one in adManagerInterAd, then the
     * custom dialog if enabled, and otherwise completes at once. With interval 3, counts 0, 3 and
     * 6 try to show, while 1, 2, 4 and 5 return straight to the caller; the count rises after
     * either outcome. A shown network ad reports completion later through currentCallback from its
     * dismiss handler.
     */
    public static void showInterstitial(Activity activity, AdCallback callback) {
        try {
            currentCallback = callback;
            if (AdConfig.getAdStatus() == 1) {

                // Only every n-th request actually shows an ad
                if (interstitialCount % AdConfig.getInterstitialInterval() == 0) {
                    Log.e("#4counttt111", AdConfig.getInterstitialInterval() + "-" + interPlatform);
                    if (fbInterstitial != null) {
                        if (fbInterstitial.isAdLoaded()) {


                            // With the loading dialog enabled, the ad is shown after
                            // getLoadingDialogDelay milliseconds on the main thread. isAdLoaded is
                            // checked again inside the runnable because the ad's state can change
                            // during the delay.
                            if (AdConfig.getLoadingDialogStatus() == 1) {
                                AdUtils.showLoadingDialog(activity);
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AdUtils.dismissLoadingDialog();
                                        if (fbInterstitial.isAdLoaded()) {
                                            fbInterstitial.show();
                                        }

                                    }
                                }, AdConfig.getLoadingDialogDelay());
                            } else {

                                if (fbInterstitial.isAdLoaded()) {
                                    fbInterstitial.show();
                                }

                            }


                        } else {

                            // The Facebook interstitial exists but has not loaded, so the Google
                            // interstitial is tried. adManagerInterAd holds it whichever Google
                            // loader produced it.
                            Log.e("#4interstitl_ad_show", "" + adManagerInterAd);
                            if (adManagerInterAd != null) {
                                if (AdConfig.getLoadingDialogStatus() == 1) {
                                    AdUtils.showLoadingDialog(activity);
                                    // Copied to a local because onAdShowedFullScreenContent nulls
                                    // the field and a reload can replace it. The delayed runnable
                                    // shows the instance chosen now.
                                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = adManagerInterAd;
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            AdUtils.dismissLoadingDialog();
                                            interstitialAd.show(activity);
                                        }
                                    }, AdConfig.getLoadingDialogDelay());

                                } else {
                                    AdUtils.dismissLoadingDialog();
                                    adManagerInterAd.show(activity);
                                }

                            } else {
                                // Custom dialog as last resort; its completion is forwarded to
                                // this call's callback.
                                if (AdConfig.getAdStatus() == 1 && AdConfig.getCustomAdStatus() == 1 && customInterstitialEnabled) {
                                    showCustomInterstitial(activity, new AdCallback() {
                                        @Override
                                        public void onFinished() {
                                            callback.onFinished();
                                        }
                                    });
                                } else {
                                    callback.onFinished();
                                }
                            }


                        }
                    } else {

                        // No Facebook interstitial has been created, so the Google ad is tried
                        // directly, with the same dialog delay and local copy as above.
                        Log.e("#4interstitl_ad_show11", "" + adManagerInterAd);
                        if (adManagerInterAd != null) {
                            if (AdConfig.getLoadingDialogStatus() == 1) {
                                AdUtils.showLoadingDialog(activity);
                                com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = adManagerInterAd;
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AdUtils.dismissLoadingDialog();
                                        interstitialAd.show(activity);
                                    }
                                }, AdConfig.getLoadingDialogDelay());


                            } else {
                                AdUtils.dismissLoadingDialog();
                                adManagerInterAd.show(activity);
                            }
                        } else {

                            Log.e("#4interstitl_cus_show", "" + AdConfig.getCustomAdStatus());
                            // Same custom fallback as the branch above; when it is not enabled the
                            // caller continues at once.
                            if (AdConfig.getAdStatus() == 1 && AdConfig.getCustomAdStatus() == 1 && customInterstitialEnabled) {
                                showCustomInterstitial(activity, new AdCallback() {
                                    @Override
                                    public void onFinished() {
                                        callback.onFinished();
                                    }
                                });
                            } else {
                                callback.onFinished();
                            }
                        }

                    }
                    // After a showing turn, the queues are rebuilt and loading restarts from the
                    // first configured platform, ready for the next showing turn.
                    refreshPlatforms(activity);
                    loadInterstitial(activity);
                } else {
                    callback.onFinished();
                }
                interstitialCount++;
            } else {
                callback.onFinished();
            }
        } catch (Exception e) {
            Log.e("#4catch_ad33", e.getMessage());
            e.printStackTrace();
        }

    }


    /**
     * Held Google native from either the AdMob or the Ad Manager loader. Each new load destroys
     * the previous ad before replacing it.
     */
    public static com.google.android.gms.ads.nativead.NativeAd admobNativeAd;
    /**
     * Current Facebook native. It is assigned before its load finishes, which is why showNative
     * checks isAdLoaded.
     */
    public static NativeAd fbNativeAd;

    /**
     * Requests one Ad Manager native ad, with video muted at start. On success the ad replaces
     * admobNativeAd and showNative attaches it. The first failure retries once with the backup
     * unit; a failure that finds the counter at 3 moves to the next native platform.
     */
    public static void loadAdManagerNative(Activity activity, String adUnitId) {
        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitId);
        builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                Log.e("#5nativeAdmanager_load", adManagerNativeRetry + "=" + adUnitId);
                // An ad that arrives while the activity is finishing, destroyed or being recreated
                // is destroyed instead of stored, because it would be attached to that activity's
                // views.
                if (activity.isDestroyed() || activity.isFinishing() || activity.isChangingConfigurations()) {
                    nativeAd.destroy();
                    return;
                }
                // The previous native is destroyed before the reference is dropped so its
                // resources are released.
                if (admobNativeAd != null) {
                    admobNativeAd.destroy();
                }
                adManagerNativeRetry = 0;
                admobNativeAd = nativeAd;
                showNative(activity);


            }
        });
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);
        builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.e("#5Admanager_fail", adManagerNativeRetry + "=" + adUnitId);
                // The counter is 3 only after the backup request has been issued, so this branch
                // handles the backup's failure and advances the queue.
                if (adManagerNativeRetry == 3) {
                    nextNativePlatform(activity);
                    Log.e("#5admncutrom", "Admanage.customNativeAd(activity)");
                } else {
                    adManagerNativeRetry++;

                }
                if (adManagerNativeRetry == 1) {
                    Log.e("#5Admanage_2", adManagerNativeRetry + "=" + adUnitId);
                    // The counter goes from 1 to 3 right after the backup request starts. That
                    // request's failure comes back asynchronously, finds 3, and moves to the next
                    // platform instead of retrying again.
                    loadAdManagerNative(activity, AdConfig.getAdManagerNativeBackupId());
                    adManagerNativeRetry += 2;

                }

            }
        }).build().loadAd(new AdManagerAdRequest.Builder().build());
    }

    /**
     * Creates a new Ad Manager banner view of the requested size and loads it. Success sets
     * bannerAdManagerReady and calls showBannerIfReady. A failure retries once with the backup
     * unit, and a failure that finds the counter at 3 calls nextBannerPlatform.
     */
    public static void loadAdManagerBanner(Activity activity, String adUnitId, String banner) {
        adManagerBannerView = new AdManagerAdView(activity);
        // "100" selects LARGE_BANNER; "50" and any other code select BANNER.
        if (banner.equals("50")) {
            adManagerBannerView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        } else if (banner.equals("100")) {
            adManagerBannerView.setAdSize(com.google.android.gms.ads.AdSize.LARGE_BANNER);
        } else {
            adManagerBannerView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        }

        adManagerBannerView.setAdUnitId(adUnitId);
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        adManagerBannerView.loadAd(adRequest);
        adManagerBannerView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                bannerAdManagerReady = false;
                if (adManagerBannerRetry == 3) {

                    nextBannerPlatform(activity, banner);

                    Log.e("#1banadm", "admbanner.banner_cnt(activity)");
                } else {
                    adManagerBannerRetry++;
                }
                Log.println(Log.ASSERT, "admbanner_cnt", "" + adManagerBannerRetry);

                if (adManagerBannerRetry == 1) {
                    Log.e("#1banadmn_2", String.valueOf(adManagerBannerRetry));
                    Log.println(Log.ASSERT, "admbanner_cnt11", "" + adManagerBannerRetry);
                    // The retry builds a new view for the backup unit and replaces
                    // adManagerBannerView; the counter then jumps from 1 to 3.
                    loadAdManagerBanner(activity, AdConfig.getAdManagerBannerBackupId(), banner);
                    adManagerBannerRetry += 2;
                }

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("#1ban_adman_load", String.valueOf(adManagerBannerRetry) + "-" + AdConfig.getAdManagerBannerId());
                // Reset on success so a later reload starts a full retry sequence again.
                adManagerBannerRetry = 0;

                bannerAdManagerReady = true;
                showBannerIfReady(activity, banner);


            }
        });
    }

    /**
     * Same flow as loadAdManagerNative, with a plain AdRequest for AdMob units. Trace: the first
     * failure finds 0, raises it to 1, requests the backup unit and sets 3. The backup's failure
     * finds 3 and calls nextNativePlatform, and the retry branch does not fire again.
     */
    public static void loadAdmobNative(Activity activity, String adUnitId) {
        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitId);
        builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                Log.e("#5nativAdmob_loadSqe", admobNativeRetry + "=" + adUnitId);

                // Same lifecycle guard as the Ad Manager loader: an ad for a finishing or
                // recreated activity is destroyed and not stored.
                if (activity.isDestroyed() || activity.isFinishing() || activity.isChangingConfigurations()) {
                    nativeAd.destroy();
                    return;
                }
                if (admobNativeAd != null) {
                    admobNativeAd.destroy();
                }
                admobNativeRetry = 0;
                admobNativeAd = nativeAd;
                showNative(activity);
            }
        });
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);
        builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.e("#5admob_fail", admobNativeRetry + "=" + adUnitId);
                if (admobNativeRetry == 3) {

                    nextNativePlatform(activity);

                    Log.e("#5cutrom", "AdManager.customNativeAd(activity)");
                } else {
                    admobNativeRetry++;

                }

                // Backup-unit retry: runs only when this failure took the counter from 0 to 1.
                if (admobNativeRetry == 1) {
                    Log.e("#5admob_2", String.valueOf(admobNativeRetry));
                    loadAdmobNative(activity, AdConfig.getAdmobNativeBackupId());
                    admobNativeRetry += 2;

                }
            }
        }).build().loadAd(new AdRequest.Builder().build());


    }

    /**
     * Creates a new AdMob banner view of the requested size and loads it, with the same ready-flag
     * and single backup-unit retry flow as loadAdManagerBanner.
     */
    public static void loadAdmobBanner(Activity activity, String adUnitId, String banner) {
        admobBannerView = new com.google.android.gms.ads.AdView(activity);
        // "100" selects LARGE_BANNER; "50" and any other code select BANNER.
        if (banner.equals("50")) {
            admobBannerView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        } else if (banner.equals("100")) {
            admobBannerView.setAdSize(com.google.android.gms.ads.AdSize.LARGE_BANNER);
        } else {
            admobBannerView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        }
        Log.e("#1ban_call_", String.valueOf(admobBannerRetry) + "-" + adUnitId);

        admobBannerView.setAdUnitId(adUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        admobBannerView.loadAd(adRequest);
        admobBannerView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                bannerAdmobReady = false;
                Log.e("#1ban_adbb_fail", String.valueOf(admobBannerRetry) + "-" + adUnitId);

                // A counter of 3 means the backup banner also failed, so the banner queue moves
                // on.
                if (admobBannerRetry == 3) {
                    Log.e("#1ban_next", "nextttt");
                    nextBannerPlatform(activity, banner);

                } else {
                    admobBannerRetry++;
                }
                Log.println(Log.ASSERT, "#1ban_1", String.valueOf(admobBannerRetry));
                Log.println(Log.ASSERT, "#1ban_2", String.valueOf(admobBannerRetry));
                if (admobBannerRetry == 1) {
                    Log.e("#1banadmob_2", String.valueOf(admobBannerRetry));
                    loadAdmobBanner(activity, AdConfig.getAdmobBannerBackupId(), banner);
                    admobBannerRetry += 2;

                }

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("#1ban_admob_load1", String.valueOf(admobBannerView));
                // Reset on success so the next failure chain starts with the backup-unit retry
                // again.
                admobBannerRetry = 0;
                bannerAdmobReady = true;
                showBannerIfReady(activity, banner);

            }
        });


    }

    /**
     * Creates a new Facebook native, stores it in fbNativeAd before loading, and shows it once
     * loaded. An error moves the native queue to the next platform.
     */
    public static void loadFbNative(Activity activity) {
        fbNativeAd = new NativeAd(activity, AdConfig.getFbNativeId());

        fbNativeAd.loadAd(fbNativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(nativeTag, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(nativeTag, "Native ad failed to load: " + adError.getErrorMessage());
                nextNativePlatform(activity);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.e(nativeTag, "Native ad is loaded and ready to be displayed!");
                // Ignores a load event from an ad that is no longer current, for example when
                // loadNative ran again and replaced fbNativeAd before the earlier ad finished.
                if (fbNativeAd == null || fbNativeAd != ad) {
                    setNativeLoaded(false);
                    return;
                }
                setNativeLoaded(true);
                showNative(activity);

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.e(nativeTag, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(nativeTag, "Native ad impression logged!");
            }
        }).build());

    }

    /**
     * Creates a new Facebook banner for the size code and loads it. Success marks it ready and
     * calls showBannerIfReady; an error advances the banner queue with no retry.
     */
    public static void loadFbBanner(Activity activity, String banner) {
        if (banner.equals("50")) {
            fbBannerView = new com.facebook.ads.AdView(activity, AdConfig.getFbBannerId(), AdSize.BANNER_HEIGHT_50);
        } else if (banner.equals("100")) {
            // "100" maps to the 90-pixel-high Facebook banner; "50" and any other code map to the
            // 50-high one.
            fbBannerView = new com.facebook.ads.AdView(activity, AdConfig.getFbBannerId(), AdSize.BANNER_HEIGHT_90);
        } else {
            fbBannerView = new com.facebook.ads.AdView(activity, AdConfig.getFbBannerId(), AdSize.BANNER_HEIGHT_50);
        }


        AdListener bannerAdListener = new AdListener() {

            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
                Log.e("#1ban_FBfail", String.valueOf(ad));
                // Cleared so showBannerIfReady does not attach the failed view.
                bannerFbReady = false;
                nextBannerPlatform(activity, banner);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                bannerFbReady = true;
                Log.e("#1ban_FBload", String.valueOf(ad));

                showBannerIfReady(activity, banner);

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // Request an ad
        fbBannerView.loadAd(
                fbBannerView
                        .buildLoadAdConfig()
                        .withAdListener(bannerAdListener)
                        .build());


    }

    /**
     * Replaces fbRewarded with a new Facebook rewarded interstitial and loads it; showRewarded
     * uses it once isAdLoaded is true. Among these listener methods, only onError changes state
     * here: it advances the reward queue with no retry.
     */
    public static void loadFbRewarded(Activity activity) {
        fbRewarded = new RewardedInterstitialAd(activity, AdConfig.getFbRewardedId());
        RewardedInterstitialAdListener rewardedInterstitialAdListener =
                new RewardedInterstitialAdListener() {
                    @Override
                    public void onRewardedInterstitialCompleted() {
                        // Rewarded Interstitial ad viewed callback
                        // Called after the ad has finished playing to the end.
                    }

                    @Override
                    public void onRewardedInterstitialClosed() {
                        // Rewarded Interstitial ad closed callback
                        // User clicked the close button.
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Rewarded Interstitial ad failed to load
                        Log.e(rewardTag, "Rewarded video ad failed to load: " + adError.getErrorMessage());
                        nextRewardPlatform(activity);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Rewarded Interstitial ad is loaded and ready to be displayed
                        Log.e(rewardTag, "Rewarded video ad is loaded and ready to be displayed!");
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        Log.e(rewardTag, "Rewarded video ad clicked!");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        Log.e(rewardTag, "Rewarded video ad impression logged!");
                    }
                };

        fbRewarded.loadAd(fbRewarded.buildLoadAdConfig()
                .withAdListener(rewardedInterstitialAdListener).build());
    }


    /**
     * Loads an Ad Manager interstitial using the application object from
     * MyAppControl.getInstance() and stores it in adManagerInterAd. A failure at counter 0 raises
     * it to 1 and requests the backup unit. A failure that finds the counter at 1 calls
     * nextInterPlatform before incrementing. A successful load sets the counter to 1, so a failed
     * reload after dismissal takes the nextInterPlatform branch.
     */
    private static void loadAdManagerInterstitial(Activity activity) {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        adManagerInterListener = new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError interstitialAdError) {
                Log.e("#4inter_admang_fail", adManagerInterRetry + "-" + AdConfig.getAdManagerInterstitialId());
                if (adManagerInterRetry == 1) {
                    nextInterPlatform(activity);
                }
                adManagerInterRetry++;
                if (adManagerInterRetry == 1) {
                    Log.e("#4interadman_2", String.valueOf(adManagerInterRetry));
                    AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
                    Log.e("#4inter_adman_2", AdConfig.getAdManagerInterstitialBackupId());

                    com.google.android.gms.ads.interstitial.InterstitialAd.load(MyAppControl.getInstance(), AdConfig.getAdManagerInterstitialBackupId(), adRequest, adManagerInterListener);
                }
            }

            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                Log.e("#4inter_admanager", adManagerInterRetry + "-" + AdConfig.getAdManagerInterstitialId());
                adManagerInterRetry = 1;
                adManagerInterAd = interstitialAd;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        setRewardLoaded(false);
                        // Completes the caller's flow, then at once requests the next interstitial
                        // from the primary unit through the shared listener field.
                        if (currentCallback != null) {
                            currentCallback.onFinished();
                        }
                        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
                        com.google.android.gms.ads.interstitial.InterstitialAd.load(MyAppControl.getInstance(), AdConfig.getAdManagerInterstitialId(), adRequest, adManagerInterListener);

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        // Called when fullscreen content failed to show.

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        setRewardLoaded(true);
                        // Cleared once shown so showInterstitial will not try the same ad twice.
                        adManagerInterAd = null;
                    }
                });
            }
        };

        com.google.android.gms.ads.interstitial.InterstitialAd.load(MyAppControl.getInstance(), AdConfig.getAdManagerInterstitialId(), adRequest, adManagerInterListener);
    }

    /**
     * Same flow as loadAdManagerInterstitial, but with AdMob units and a plain AdRequest. Both
     * loaders store their result in adManagerInterAd and assign the shared adManagerInterListener
     * field.
     */
    private static void loadAdmobInterstitial(Activity activity) {
        AdRequest adRequest = new AdRequest.Builder().build();
        adManagerInterListener = new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError interstitialAdError) {
                Log.e("#4inter_admob_fail", admobInterRetry + "-" + AdConfig.getAdmobInterstitialId());
                if (admobInterRetry == 1) {
                    nextInterPlatform(activity);
                    Log.e("#4intercutrom", "#4inter.customNativeAd(activity)");
                }

                admobInterRetry++;

                if (admobInterRetry == 1) {
                    Log.e("#4interadmob_2", String.valueOf(admobInterRetry));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    Log.e("#4inter_admbbb_2", AdConfig.getAdmobInterstitialBackupId());

                    com.google.android.gms.ads.interstitial.InterstitialAd.load(MyAppControl.getInstance(), AdConfig.getAdmobInterstitialBackupId(), adRequest, adManagerInterListener);
                }
            }

            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                Log.e("#4inter_admobload_", admobInterRetry + "-" + AdConfig.getAdmobInterstitialId());
                // Same success marker as the Ad Manager loader: later reload failures take the
                // nextInterPlatform branch.
                admobInterRetry = 1;
                adManagerInterAd = interstitialAd;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        setRewardLoaded(false);
                        if (currentCallback != null) {
                            currentCallback.onFinished();
                        }
                        AdRequest adRequest = new AdRequest.Builder().build();
                        com.google.android.gms.ads.interstitial.InterstitialAd.load(MyAppControl.getInstance(), AdConfig.getAdmobInterstitialId(), adRequest, adManagerInterListener);

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        // Called when fullscreen content failed to show.

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        setRewardLoaded(true);
                        adManagerInterAd = null;
                    }
                });
            }
        };

        com.google.android.gms.ads.interstitial.InterstitialAd.load(MyAppControl.getInstance(), AdConfig.getAdmobInterstitialId(), adRequest, adManagerInterListener);
    }

    /**
     * Loads a Google rewarded ad for the given unit into adManagerRewardedAd, which both rewarded
     * loaders share. A failure clears the field. The first failure retries once with the backup
     * unit and moves the counter from 0 through 1 to 3; a failure that finds 3 moves to the next
     * reward platform.
     */
    private static void loadAdManagerRewarded(Activity activity, String adUnitId) {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(
                activity,
                adUnitId,
                adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("#rewar_admanager_fail", "" + loadAdError.getMessage());
                        adManagerRewardedAd = null;
                        if (rewardAdManagerRetry == 3) {

                            nextRewardPlatform(activity);

                            Log.e("#rewcutromadmm", "#rew.adman(activity)");
                        } else {
                            rewardAdManagerRetry++;
                        }
                        if (rewardAdManagerRetry == 1) {
                            Log.e("#rewadmann_2", String.valueOf(rewardAdManagerRetry));
                            retryRewardAdManager(activity, AdConfig.getAdManagerRewardedBackupId());
                            rewardAdManagerRetry += 2;

                        }
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        Log.e("#reward_adman_load", ad + "-" + rewardAdManagerRetry);
                        // Stored for showRewarded, which uses it when no Facebook rewarded ad is
                        // loaded.
                        adManagerRewardedAd = ad;

                    }
                });
    }

    /**
     * Same as loadAdManagerRewarded, with its own counter and the AdMob backup unit.
     */
    private static void loadAdmobRewarded(Activity activity, String adUnitId) {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(
                activity,
                adUnitId,
                adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("#rewaradmob_fail", "" + loadAdError.getMessage());
                        adManagerRewardedAd = null;
                        if (rewardAdmobRetry == 3) {

                            nextRewardPlatform(activity);

                            Log.e("#rewcutrom", "#rew.reward(activity)");
                        } else {
                            rewardAdmobRetry++;
                        }

                        if (rewardAdmobRetry == 1) {
                            Log.e("#rewadmob_2", String.valueOf(rewardAdmobRetry));
                            retryRewardAdmob(activity, AdConfig.getAdmobRewardedBackupId());
                            rewardAdmobRetry += 2;

                        }
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        Log.e("#rewardmob_load", ad + "-" + rewardAdmobRetry);
                        adManagerRewardedAd = ad;

                    }
                });
    }

    /**
     * Held Google interstitial from either the AdMob or the Ad Manager loader; null after it is
     * shown until the next load completes.
     */
    public static com.google.android.gms.ads.interstitial.InterstitialAd adManagerInterAd;
    /**
     * Held Google rewarded ad from either rewarded loader; cleared on a load failure and after
     * dismissal.
     */
    public static RewardedAd adManagerRewardedAd;

    public interface AdCallback {
        void onFinished();
    }
}
