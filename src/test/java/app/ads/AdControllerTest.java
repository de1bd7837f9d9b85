package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.bridavel.live.wallpwper.horsewallpapers.AppHost;
import com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity.Horse_EditActivity;
import com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity.Horse_Frame_Activity;
import com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity.Horse_Home_Screen1;
import com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity.Horse_MyCreationActivity;
import com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity.Horse_Privacy_Policy;
import com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity.Horse_Setting_Activity;
import com.bridavel.live.wallpwper.horsewallpapers.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rules AdController's waterfall rests on, driven through the settings and privacy screens
 * once the stand-in config ("2,3,4" everywhere, AdCount 2, loading dialog 1 s) has arrived.
 */
@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {
    private Application app;
    private Horse_Setting_Activity settings;

    @BeforeClass
    public static void startServers() throws Exception {
        AppHost.startServers();
    }

    /** Static ad state outlives a test within the sandbox. */
    static void resetAdState() {
        AdUtils.customAds.clear();
        AdUtils.qurekaList.clear();
        AdUtils.dismissLoadingDialog();
        AdController.interstitialCount = 0;
        AdController.nativePlatform = AdController.bannerPlatform = null;
        AdController.interPlatform = AdController.rewardPlatform = null;
        AdController.admobNativeAd = null;
        AdController.fbNativeAd = null;
        AdController.fbInterstitial = null;
        AdController.adManagerInterAd = null;
        AdController.adManagerRewardedAd = null;
        AdController.customNativePending = AdController.customBannerPending = false;
        AdController.rewardPendingShow = false;
    }

    /** Lets the config, the custom lists and the start-up interstitial/rewarded waterfalls finish. */
    static void awaitConfig() throws InterruptedException {
        AppHost.settleUntil(() -> AdConfig.getAdStatus() == 1 && AdUtils.customAds.size() >= 3
                && !AdUtils.qurekaList.isEmpty() && "4".equals(AdController.interPlatform)
                && "4".equals(AdController.rewardPlatform), 150);
        assertEquals("4", AdController.interPlatform);
        assertTrue(AdUtils.customAds.size() >= 3);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppHost.installProviders(app);
        resetAdState();
        awaitConfig();
    }

    private Horse_Setting_Activity openSettings() throws InterruptedException {
        settings = Robolectric.buildActivity(Horse_Setting_Activity.class).setup().get();
        AppHost.settle(3);
        return settings;
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertStarted(Class<?> screen) {
        Intent intent = next();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void failedPlatformGivesWayToTheNextUntilTheListEnds() throws Exception {
        AdConfig.put("Native_sequence", "1,4");
        AdConfig.put("Banner_sequence", "3,2");
        // Facebook native fails (no backup unit), so the custom native of "4" fills the slot.
        openSettings();
        assertEquals("4", AdController.nativePlatform);
        assertEquals(1, ((ViewGroup) settings.findViewById(R.id.relAd_bignative)).getChildCount());
        // Ad Manager then AdMob fail with their backups; no "4" follows, so the banner slot stays empty.
        Horse_Privacy_Policy privacy = Robolectric.buildActivity(Horse_Privacy_Policy.class).setup().get();
        AppHost.settle(3);
        assertEquals("2", AdController.bannerPlatform);
        assertTrue(AdController.bannerPlatforms.isEmpty());
        assertEquals(0, ((ViewGroup) privacy.findViewById(R.id.relAd_banner)).getChildCount());
    }

    @Test
    public void interstitialShowsOnEveryNthRequest() throws Exception {
        openSettings();
        // AdCount 2: requests 0 and 2 show the custom interstitial, request 1 navigates at once.
        settings.findViewById(R.id.home).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        assertNull(next());
        first.findViewById(R.id.imgClose).performClick();
        assertFalse(first.isShowing());
        assertStarted(Horse_Home_Screen1.class);

        settings.findViewById(R.id.wallpaper).performClick();
        assertSame(first, ShadowDialog.getLatestDialog());
        Intent frames = next();
        assertEquals(Horse_Frame_Activity.class.getName(), frames.getComponent().getClassName());
        assertEquals("0", frames.getStringExtra("catid"));

        AppHost.settle(3);
        settings.findViewById(R.id.creation).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second != first && second.isShowing());
        assertNull(next());
        second.findViewById(R.id.imgClose).performClick();
        assertStarted(Horse_MyCreationActivity.class);
    }

    @Test
    public void switchesOffHideTheSlotsAndLetNavigationThrough() throws Exception {
        // Custom ads off: the waterfall reaches "4" and hides the native slot; no custom interstitial.
        AdConfig.putInt("IsCustomAdShow", 0);
        openSettings();
        assertEquals("4", AdController.nativePlatform);
        ViewGroup nativeSlot = settings.findViewById(R.id.relAd_bignative);
        assertEquals(View.GONE, nativeSlot.getVisibility());
        assertEquals(0, nativeSlot.getChildCount());
        settings.findViewById(R.id.home).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertStarted(Horse_Home_Screen1.class);

        // Ads off (IsAdShow 0): the native and banner areas are hidden and every request navigates at once.
        AdConfig.putInt("IsAdShow", 0);
        AdConfig.putInt("IsCustomAdShow", 1);
        openSettings();
        assertEquals(View.GONE, settings.findViewById(R.id.rlay_native).getVisibility());
        assertEquals(0, ((ViewGroup) settings.findViewById(R.id.relAd_bignative)).getChildCount());
        AdController.interstitialCount = 0;
        settings.findViewById(R.id.home).performClick();
        assertStarted(Horse_Home_Screen1.class);
        settings.findViewById(R.id.creation).performClick();
        assertStarted(Horse_MyCreationActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        Horse_Privacy_Policy privacy = Robolectric.buildActivity(Horse_Privacy_Policy.class).setup().get();
        AppHost.settle(3);
        assertEquals(View.GONE, privacy.findViewById(R.id.rlay_ad).getVisibility());
    }

    /** A Google interstitial as the SDK hands it over; it records its show and keeps the app's callback. */
    static class LoadedInterstitial extends InterstitialAd {
        FullScreenContentCallback callback;
        Activity shownOn;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            shownOn = activity;
            callback.onAdShowedFullScreenContent();
        }
    }

    @Test
    public void loadingDialogPrecedesALoadedInterstitial() throws Exception {
        openSettings();
        // The SDK answers the pending Google load with an ad (InterstitialLoader 1, InterstitialSecond 1).
        LoadedInterstitial ad = new LoadedInterstitial();
        AdController.adManagerInterListener.onAdLoaded(ad);
        settings.findViewById(R.id.home).performClick();
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertNull(ad.shownOn);
        AppHost.settle(10);
        assertFalse(loading.isShowing());
        assertSame(settings, ad.shownOn);
        assertNull(AdController.adManagerInterAd);
        assertNull(next());
        // The user closes the ad: the navigation continues.
        ad.callback.onAdDismissedFullScreenContent();
        assertStarted(Horse_Home_Screen1.class);
    }

    /** A Google rewarded ad as the SDK hands it over, whose show fails. */
    static class UnshowableRewarded extends RewardedAd {
        FullScreenContentCallback callback;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity, OnUserEarnedRewardListener listener) {
            callback.onAdFailedToShowFullScreenContent(new AdError(0, "show failed"));
        }
    }

    @Test
    public void rewardedFailureStillOpensTheEditorOnce() throws Exception {
        openSettings();
        AdController.AdCallback openEditor = () -> settings.startActivity(new Intent(settings, Horse_EditActivity.class));
        // No rewarded ad: every platform failed and "4" has no rewarded loader, so the editor opens at once.
        AdController.showRewarded(settings, openEditor);
        assertNull(ShadowDialog.getLatestDialog());
        assertStarted(Horse_EditActivity.class);

        // A loaded ad that fails to show falls back to the custom interstitial; the editor opens when it closes.
        AppHost.settle(3);
        AdController.adManagerRewardedAd = new UnshowableRewarded();
        AdController.showRewarded(settings, openEditor);
        Dialog custom = ShadowDialog.getLatestDialog();
        assertTrue(custom.isShowing());
        assertNull(next());
        custom.findViewById(R.id.imgClose).performClick();
        assertStarted(Horse_EditActivity.class);
        assertNull(next());
    }
}
