package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridavel.live.wallpwper.horsewallpapers.AppHost;
import com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity.Horse_Home_Screen1;
import com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity.Horse_Privacy_Policy;
import com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity.Horse_Setting_Activity;
import com.bridavel.live.wallpwper.horsewallpapers.R;

import java.util.Collections;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ads.CustomItem;

/**
 * Custom ads: with every SDK load answering no fill, the banner, native and interstitial slots
 * fall through the configured "2,3,4" waterfall to the custom-ads server's apps, and a tap opens
 * the app shown; the top image opens a Qureka link in a browser.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomAdsTest {
    private Application app;

    @BeforeClass
    public static void startServers() throws Exception {
        AppHost.startServers();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppHost.installProviders(app);
        AdControllerTest.resetAdState();
        AdControllerTest.awaitConfig();
    }

    @Test
    public void slotsFallThroughToCustomAppsAndOpenTheirLinks() throws Exception {
        // Native slot of the settings screen: AdMob and Ad Manager (each primary and backup) fail, "4" shows.
        Horse_Setting_Activity settings = Robolectric.buildActivity(Horse_Setting_Activity.class).setup().get();
        AppHost.settle(3);
        assertEquals("4", AdController.nativePlatform);
        ViewGroup nativeSlot = settings.findViewById(R.id.relAd_bignative);
        assertEquals(View.VISIBLE, nativeSlot.getVisibility());
        assertEquals(1, nativeSlot.getChildCount());
        View card = nativeSlot.getChildAt(0);
        CustomItem shown = byTitle(((TextView) card.findViewById(R.id.tvTitle)).getText());
        card.performClick();
        assertOpens(shown, next());

        // Top image opens one of the Custom_Qureka links in a browser.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rel_topque).getVisibility());
        settings.findViewById(R.id.top_qureka).performClick();
        Intent quiz = next();
        assertTrue(quiz.getDataString(), quiz.getDataString().matches(".*/page/qureka[12]\\.html"));
        assertBrowserSelector(quiz);

        // Interstitial: the home button puts up the custom interstitial; its button opens the app and goes home.
        settings.findViewById(R.id.home).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(next());
        shown = byTitle(((TextView) dialog.findViewById(R.id.tvTitle)).getText());
        dialog.findViewById(R.id.button).performClick();
        assertFalse(dialog.isShowing());
        assertOpens(shown, next());
        assertEquals(Horse_Home_Screen1.class.getName(), next().getComponent().getClassName());

        // Banner slot of the privacy screen ("100": the small native layout).
        Horse_Privacy_Policy privacy = Robolectric.buildActivity(Horse_Privacy_Policy.class).setup().get();
        AppHost.settle(3);
        ViewGroup bannerSlot = privacy.findViewById(R.id.relAd_banner);
        assertEquals(View.VISIBLE, bannerSlot.getVisibility());
        assertEquals(1, bannerSlot.getChildCount());
        View banner = bannerSlot.getChildAt(0);
        shown = byTitle(((TextView) banner.findViewById(R.id.tvTitlesml)).getText());
        banner.findViewById(R.id.button).performClick();
        assertOpens(shown, next());
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static CustomItem byTitle(CharSequence title) {
        for (CustomItem item : AdUtils.customAds) {
            if (item.getTitle().contentEquals(title)) {
                return item;
            }
        }
        throw new AssertionError("not a custom app: " + title);
    }

    private static void assertOpens(CustomItem item, Intent intent) {
        assertNotNull(intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(item.getLink(), intent.getDataString());
        // Qureka_browser "1" sends the link to a browser.
        if ("1".equals(item.getType())) {
            assertBrowserSelector(intent);
        } else {
            assertNull(intent.getSelector());
        }
    }

    /** A plain ACTION_MAIN + CATEGORY_APP_BROWSER selector, which Android resolves to a browser. */
    private static void assertBrowserSelector(Intent intent) {
        Intent selector = intent.getSelector();
        assertNotNull(selector);
        assertEquals(Intent.ACTION_MAIN, selector.getAction());
        assertEquals(Collections.singleton(Intent.CATEGORY_APP_BROWSER), selector.getCategories());
        assertNull(selector.getSelector());
    }
}
