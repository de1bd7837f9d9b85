package com.bridavel.live.wallpwper.horsewallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity.Horse_Home_Screen1;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.ads.AdConfig;
import app.ads.AdUtils;

/** Start of the app: config fetch and storage, splash to home, the load-fail dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static final String BASE_URL = "horsewallpapers.baseUrl";
    private Application app;

    @BeforeClass
    public static void startServers() throws Exception {
        AppHost.startServers();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppHost.installProviders(app);
        // A fresh process: no app-open manager, no current activity, empty lists.
        MyAppControl.appOpenAdManager = null;
        MyAppControl.setCurrentActivity(null);
        MyAppControl.setDialogRetryCount(0);
        AdUtils.splashDone = false;
        AdUtils.adsEnabled = false;
        AdUtils.adsBlocked = false;
        AdUtils.customAds.clear();
        AdUtils.qurekaList.clear();
        AdUtils.predList.clear();
        AdUtils.quizList.clear();
    }

    private static boolean configStored() {
        return "Latest".equals(AdConfig.getTabTitle()) && AdUtils.customAds.size() >= 3
                && !AdUtils.qurekaList.isEmpty() && !AdUtils.predList.isEmpty() && !AdUtils.quizList.isEmpty();
    }

    /**
     * Runs a version check against a config and custom-ads server that answers it with check ({base}
     * is its own address) and every other request with HTTP 500; the load-fail dialog must show.
     */
    private static void versionCheckShowsLoadFailDialog(String check) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = check.replace("{base}", base).getBytes(StandardCharsets.UTF_8);
            boolean isCheck = form.equals("method=horsewallpapers_check");
            exchange.sendResponseHeaders(isCheck ? HttpURLConnection.HTTP_OK : HttpURLConnection.HTTP_INTERNAL_ERROR, isCheck ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(isCheck ? body : new byte[0]);
            }
        });
        server.start();
        String goodUrl = System.getProperty(BASE_URL);
        System.setProperty(BASE_URL, base);
        try {
            MyAppControl.startInit();
            AppHost.settleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                    && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btappOk) != null, 60);
        } finally {
            server.stop(0);
            System.setProperty(BASE_URL, goodUrl);
        }
    }

    /** An app-open ad as the ad network delivers it; the user dismisses it by hand. */
    private static class LoadedAppOpenAd extends AppOpenAd {
        FullScreenContentCallback callback;
        boolean shown;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            shown = true;
            callback.onAdShowedFullScreenContent();
        }
    }

    @Test
    public void firstLaunchStoresConfigAndSplashOpensHomeAfterFiveSeconds() throws Exception {
        long start = SystemClock.uptimeMillis();
        Activity splash = Robolectric.buildActivity(Horse_Splash_Activity.class).setup().get();
        AppHost.settleUntil(StartTest::configStored, 60);

        // The full config is kept in AdConfig, backed by SharedPreferences.
        assertEquals("3", AdConfig.getCheckUpdate());
        assertEquals(1, AdConfig.getAdStatus());
        assertEquals(2, AdConfig.getInterstitialInterval());
        assertEquals(1000L, AdConfig.getLoadingDialogDelay());
        assertEquals("support@example.com", AdConfig.getContactEmail());
        assertEquals(1, app.getSharedPreferences("AdConfig", Context.MODE_PRIVATE).getInt("IsAdShow", 0));
        assertEquals("ca-app-pub-3940256099942544/3419835294",
                app.getSharedPreferences("IDDetails", Context.MODE_PRIVATE).getString("appopenid", null));
        // The custom-ads server's lists arrived too.
        assertEquals("Horse Puzzle", AdUtils.customAds.get(0).getTitle());
        assertEquals(1, AdUtils.predList.size());
        assertEquals(2, AdUtils.quizList.size());

        // Home opens at five seconds, not before, and the splash closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 4900 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Horse_Home_Screen1.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Ads were off when the splash read the switch: no app-open attempt.
        assertFalse(AdUtils.splashDone);
    }

    @Test
    public void nextLaunchReadsStoredAdSwitchAndReachesHomeAfterFailedAppOpenAd() throws Exception {
        AppHost.settleUntil(StartTest::configStored, 60);
        // Next launch: the application starts again, the splash opens before any answer arrives.
        MyAppControl.appOpenAdManager = null;
        MyAppControl.startInit();
        long start = SystemClock.uptimeMillis();
        Activity splash = Robolectric.buildActivity(Horse_Splash_Activity.class).setup().get();
        AppHost.settle(5);
        assertNotNull("the check answered and made the app-open manager", MyAppControl.appOpenAdManager);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 4900 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The app-open ad has no fill; its completion still opens home.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Horse_Home_Screen1.class.getName(), next.getComponent().getClassName());
        assertTrue(AdUtils.splashDone);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withAdsOnAndNoConfigAnswerTheSplashStillOpensHome() throws Exception {
        AppHost.settleUntil(StartTest::configStored, 60);
        String goodUrl = System.getProperty(BASE_URL);
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty(BASE_URL, "http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
        try {
            // A launch with ads on from an earlier one, whose check never answers.
            MyAppControl.appOpenAdManager = null;
            Robolectric.buildActivity(Horse_Splash_Activity.class).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(Horse_Home_Screen1.class.getName(), next.getComponent().getClassName());
        } finally {
            System.setProperty(BASE_URL, goodUrl);
        }
    }

    @Test
    public void checkForUpdateSkipsFullFetchOnlyWhileStoredValueMatches() throws Exception {
        // An earlier launch stored checkupdate "3", the server's current value.
        app.getSharedPreferences("AdConfig", Context.MODE_PRIVATE).edit().putString("checkupdate", "3").commit();
        AppHost.settleUntil(() -> AdUtils.customAds.size() >= 3 && !AdUtils.qurekaList.isEmpty(), 60);
        AppHost.settle(5);
        // Only the check's own values: custom links and lists, and the app-open manager.
        assertEquals("", AdConfig.getTabTitle());
        assertEquals(0, AdConfig.getAdStatus());
        assertEquals(System.getProperty(BASE_URL), AdConfig.getCustomBaseUrl());
        assertNotNull(MyAppControl.appOpenAdManager);

        // A stored value that differs fetches the full config.
        AdConfig.put("checkupdate", "2");
        MyAppControl.checkForUpdate();
        AppHost.settleUntil(() -> "Latest".equals(AdConfig.getTabTitle()), 60);
        assertEquals("3", AdConfig.getCheckUpdate());
        assertEquals(1, AdConfig.getAdStatus());
    }

    @Test
    public void eachLaunchShowsItsAppOpenAdAndGoesHomeWhenTheAdIsDismissed() throws Exception {
        AppHost.settleUntil(StartTest::configStored, 60);
        for (int launch = 1; launch <= 2; launch++) {
            Robolectric.buildActivity(Horse_Splash_Activity.class).setup();
            // An app-open ad has loaded by the time the countdown ends.
            LoadedAppOpenAd ad = new LoadedAppOpenAd();
            MyAppControl.AppOpenAdManager.setAppOpenAd(MyAppControl.appOpenAdManager, ad);
            MyAppControl.AppOpenAdManager.setLoadTime(MyAppControl.appOpenAdManager, System.currentTimeMillis());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
            assertTrue("ad shown on launch " + launch, ad.shown);
            assertNull(shadowOf(app).getNextStartedActivity());
            ad.callback.onAdDismissedFullScreenContent();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(Horse_Home_Screen1.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void malformedCheckAnswerAfterSplashShowsLoadFailDialogOnHome() throws Exception {
        AppHost.settleUntil(StartTest::configStored, 60);
        ActivityController<Horse_Splash_Activity> splash = Robolectric.buildActivity(Horse_Splash_Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        Intent next = shadowOf(app).getNextStartedActivity();
        // Android's order: the splash pauses, home comes up, then the splash stops and is destroyed.
        splash.pause();
        Robolectric.buildActivity(Horse_Home_Screen1.class, next).setup();
        splash.stop().destroy();
        // A later version check gets an answer without its GetResponse1 object.
        versionCheckShowsLoadFailDialog("{}");
    }

    @Test
    public void httpErrorFromCustomAdsServerShowsLoadFailDialog() throws Exception {
        AppHost.settleUntil(StartTest::configStored, 60);
        Robolectric.buildActivity(Horse_Splash_Activity.class).setup();
        // The check matches the stored value and names a custom-ads server that answers HTTP 500.
        versionCheckShowsLoadFailDialog("{\"GetResponse1\":{\"checkupdate\":\"3\",\"Customlink\":\"{base}\","
                + "\"Customphpfile\":\"custom.php\",\"IsCustomAdShow\":\"1\"}}");
    }

    @Test
    public void unreachableConfigServerShowsLoadFailDialogWhoseOkRetries() throws Exception {
        String goodUrl = System.getProperty(BASE_URL);
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        try {
            // Requests made from here on (the full fetch after the check, the start's check) fail.
            System.setProperty(BASE_URL, "http://127.0.0.1:" + closedPort + "/");
            Robolectric.buildActivity(Horse_Splash_Activity.class).setup();
            AppHost.settleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 60);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            TextView ok = dialog.findViewById(R.id.btappOk);
            assertEquals("OK", ok.getText().toString());
            assertEquals("", AdConfig.getTabTitle());
        } finally {
            System.setProperty(BASE_URL, goodUrl);
        }
        // The server is back: OK closes the dialog and fetches the config again.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.btappOk).performClick();
        assertFalse(dialog.isShowing());
        AppHost.settleUntil(() -> "Latest".equals(AdConfig.getTabTitle()), 60);
        assertEquals(1, AdConfig.getAdStatus());
    }
}
