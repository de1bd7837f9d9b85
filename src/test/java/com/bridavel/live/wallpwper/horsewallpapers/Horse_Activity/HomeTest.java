/*
 * Robolectric tests for Horse_Home_Screen1 as the splash screen starts it. Ad state is kept in
 * static fields, which carry over from one test to the next, so setUp clears the app-open manager,
 * the custom ad and Qureka lists, the interstitial counter and both interstitial references.
 * openHome runs the splash until config and custom lists are stored, advances the clock past the
 * splash delay, builds the home screen from the splash's own intent, and waits for the custom
 * banner. The tests then check the tabs, the banner and the top Qureka image, and the tap count
 * that decides when an interstitial comes up.
 */
package com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridavel.live.wallpwper.horsewallpapers.AppHost;
import com.bridavel.live.wallpwper.horsewallpapers.Horse_Splash_Activity;
import com.bridavel.live.wallpwper.horsewallpapers.MyAppControl;
import com.bridavel.live.wallpwper.horsewallpapers.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import app.ads.AdConfig;
import app.ads.AdController;
import app.ads.AdUtils;

/** The home screen reached from the splash once the config is stored. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The Robolectric application, read again in setUp for every test. Started activities are read
     * from it because the splash and home start screens through their own contexts.
     */
    private Application app;

    @BeforeClass
    public static void startServers() throws Exception {
        AppHost.startServers();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppHost.installProviders(app);
        MyAppControl.appOpenAdManager = null;
        AdUtils.customAds.clear();
        AdUtils.qurekaList.clear();
        // Reset to zero so the interstitial rhythm in
        // bottomButtonsOpenScreensThroughInterstitialFlow always starts from the same count.
        AdController.interstitialCount = 0;
        AdController.adManagerInterAd = null;
        AdController.fbInterstitial = null;
    }

    /** Splash, config and custom lists stored, five seconds, then the home screen it starts. */
    private Horse_Home_Screen1 openHome() throws Exception {
        // The splash is only built, and its result is never used. The wait that follows requires
        // three facts at once: the stored tab title reads "Latest", at least three custom ads are
        // loaded, and the Qureka list is not empty. The wait is capped at 60.
        Robolectric.buildActivity(Horse_Splash_Activity.class).setup();
        AppHost.settleUntil(() -> "Latest".equals(AdConfig.getTabTitle())
                && AdUtils.customAds.size() >= 3 && !AdUtils.qurekaList.isEmpty(), 60);
        // Advances the main looper clock five seconds, which lets the splash's delayed start of
        // the home screen run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Read from the application rather than the splash activity, so any start made through the
        // app's contexts is seen.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Horse_Home_Screen1.class.getName(), intent.getComponent().getClassName());
        // The user has granted the permissions the home screen asks for.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS);
        // Building from the splash's intent keeps whatever extras the splash put on it.
        Horse_Home_Screen1 home = Robolectric.buildActivity(Horse_Home_Screen1.class, intent).setup().get();
        ViewGroup banner = home.findViewById(R.id.relAd_banner);
        // AdMob and Ad Manager have no fill; the waterfall ends on the custom banner.
        AppHost.settleUntil(() -> banner.getChildCount() > 0, 60);
        // Returned only after the banner container has a child, so the banner assertions never
        // race the waterfall.
        return home;
    }

    @Test
    public void homeShowsFourTabsBannerAndTopImage() throws Exception {
        Horse_Home_Screen1 home = openHome();

        TabLayout tabs = home.findViewById(R.id.tab);
        assertEquals(4, tabs.getTabCount());
        String[] titles = new String[4];
        for (int i = 0; i < 4; i++) {
            titles[i] = tabs.getTabAt(i).getText().toString();
        }
        // Tab titles in display order. "Latest" is the same title that openHome waits for in the
        // stored config.
        assertEquals(Arrays.asList("Category", "Latest", "Trading", "Premium"), Arrays.asList(titles));

        assertEquals(View.VISIBLE, home.findViewById(R.id.rlay_ad).getVisibility());
        View banner = home.findViewById(R.id.relAd_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        String title = ((TextView) banner.findViewById(R.id.tvTitlesml)).getText().toString();
        // Which custom ad fills the banner is not fixed, so any of the three configured titles
        // passes. The title is passed as the failure message.
        assertTrue(title, Arrays.asList("Horse Puzzle", "Stable Quiz", "Derby Run").contains(title));

        // The top image is shown and opens a Qureka link in the browser.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rel_topque).getVisibility());
        home.findViewById(R.id.top_qureka).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The link must start with the base URL, read from the horsewallpapers.baseUrl system
        // property, followed by "page/qureka".
        assertTrue(open.getDataString(), open.getDataString().startsWith(System.getProperty("horsewallpapers.baseUrl") + "page/qureka"));
        // The selector forces the link into a browser app. Intent has no value equality, so both
        // sides are compared through toUri(0).
        assertEquals(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_BROWSER).toUri(0),
                open.getSelector().toUri(0));
    }

    @Test
    public void bottomButtonsOpenScreensThroughInterstitialFlow() throws Exception {
        Horse_Home_Screen1 home = openHome();

        // Every second tap (AdCount 2) tries an interstitial: the networks have no fill, so the
        // custom interstitial shows, and closing it opens the screen.
        home.findViewById(R.id.setting).performClick();
        // Null because the screen waits behind the ad and only starts once the ad is closed.
        assertNull(shadowOf(app).getNextStartedActivity());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.findViewById(R.id.imgClose).performClick();
        assertEquals(Horse_Setting_Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The second tap falls between ads, so the screen opens at once. The latest dialog is
        // still the first ad, which proves no new dialog was made.
        home.findViewById(R.id.creation).performClick();
        assertEquals(Horse_MyCreationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ad, ShadowDialog.getLatestDialog());

        // The third tap brings an ad again. It must be a new dialog that is showing, and closing
        // it opens the wallpaper list with category id "0".
        home.findViewById(R.id.wallpaper).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second != ad && second.isShowing());
        second.findViewById(R.id.imgClose).performClick();
        Intent frames = shadowOf(app).getNextStartedActivity();
        assertNotNull(frames);
        assertEquals(Horse_Frame_Activity.class.getName(), frames.getComponent().getClassName());
        assertEquals("0", frames.getStringExtra("catid"));
    }
}
