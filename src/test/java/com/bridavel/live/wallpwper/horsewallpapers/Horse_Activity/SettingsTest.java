/*
 * Robolectric tests for Horse_Setting_Activity and the three pages it leads to: Horse_About_us,
 * Horse_Contact_US and Horse_Privacy_Policy. open waits until the config supplies a contact email
 * and custom ads exist before building a screen, so rows that raise an ad see a settled app.
 * tapThroughAd closes the custom interstitial in front of a navigation. The privacy test drives
 * the WebView by hand: it finishes the page load, reads the script the app then loads, and calls
 * the named bridge method the way the page would.
 */
package com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.bridavel.live.wallpwper.horsewallpapers.AppHost;
import com.bridavel.live.wallpwper.horsewallpapers.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import app.ads.AdConfig;
import app.ads.AdUtils;

/** Settings and the pages it opens: about us, contact us and the privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppHost.startServers();
    }

    @Before
    public void setUp() throws Exception {
        AppHost.installProviders(RuntimeEnvironment.getApplication());
    }

    @Test
    public void eachRowOpensItsScreenOrIntent() throws Exception {
        Horse_Setting_Activity settings = open(Horse_Setting_Activity.class);
        // Expected store link inside the share text, built from the screen's own package name.
        String store = "https://play.google.com/store/apps/details?id=" + settings.getPackageName();

        // Each navigation row goes through tapThroughAd, since any of them may come behind an
        // interstitial.
        assertEquals(Horse_Home_Screen1.class.getName(), tapThroughAd(settings, R.id.home).getComponent().getClassName());
        Intent wallpapers = tapThroughAd(settings, R.id.wallpaper);
        assertEquals(Horse_Frame_Activity.class.getName(), wallpapers.getComponent().getClassName());
        assertEquals("0", wallpapers.getStringExtra("catid"));
        assertEquals(Horse_MyCreationActivity.class.getName(), tapThroughAd(settings, R.id.creation).getComponent().getClassName());
        assertEquals(Horse_Contact_US.class.getName(), tapThroughAd(settings, R.id.contact_rel).getComponent().getClassName());
        assertEquals(Horse_Privacy_Policy.class.getName(), tapThroughAd(settings, R.id.privacy_rel).getComponent().getClassName());
        assertEquals(Horse_About_us.class.getName(), tapThroughAd(settings, R.id.about_rel).getComponent().getClassName());

        // Rate and share start their intents directly, with no ad in between.
        settings.findViewById(R.id.rate_rel).performClick();
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + settings.getPackageName(), rate.getDataString());

        settings.findViewById(R.id.share_rel).performClick();
        // The share goes out as a chooser, whose wrapped SEND intent carries the plain-text
        // message with the https store link.
        Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Hey check out Horse Wallpapers app at: " + store, share.getStringExtra(Intent.EXTRA_TEXT));

        settings.findViewById(R.id.settback).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aboutContactAndPrivacyShowTheConfiguredDetails() throws Exception {
        Horse_About_us about = open(Horse_About_us.class);
        // shows only passes for text that is actually visible, so a hidden title would fail.
        assertTrue(shows(about.getWindow().getDecorView(), "About Us"));
        assertTrue(shows(about.getWindow().getDecorView(), "Horse Wallpapers"));
        about.findViewById(R.id.back).performClick();
        assertTrue(about.isFinishing());

        Horse_Contact_US contact = open(Horse_Contact_US.class);
        contact.findViewById(R.id.email_rel).performClick();
        Intent mail = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:support@example.com", mail.getDataString());
        assertEquals("Horse Wallpapers", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // With no mail app the tap does nothing, and the screen stays open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        contact.findViewById(R.id.email_rel).performClick();
        assertNull(shadowOf(contact).getNextStartedActivity());
        assertFalse(contact.isFinishing());

        Horse_Privacy_Policy privacy = open(Horse_Privacy_Policy.class);
        WebView page = privacy.findViewById(R.id.webView);
        // The policy page is loaded from the horsewallpapers.baseUrl system property plus
        // "page/privacy.html".
        assertEquals(System.getProperty("horsewallpapers.baseUrl") + "page/privacy.html", shadowOf(page).getLastLoadedUrl());
        // Once loaded, the page runs the app's script, which hands the page text to the method it names on INTERFACE.
        page.getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        // After onPageFinished the last loaded URL is the app's script, not the page.
        String script = shadowOf(page).getLastLoadedUrl();
        Object bridge = shadowOf(page).getJavascriptInterface("INTERFACE");
        // The method name is the text between "INTERFACE." (10 characters) and the first '('. A
        // script of the form "...INTERFACE.name(..." yields name, looked up with one String
        // parameter.
        Method call = bridge.getClass().getMethod(script.substring(script.indexOf("INTERFACE.") + 10, script.indexOf('(')), String.class);
        // The WebView only exposes methods marked @JavascriptInterface to page scripts, so the
        // annotation must be present.
        assertTrue(call.isAnnotationPresent(JavascriptInterface.class));
        call.invoke(bridge, "We keep no data.");
        // Settles before reading so any update the bridge hands to the main thread has run.
        AppHost.settle(0);
        assertEquals("We keep no data.", ((TextView) privacy.findViewById(R.id.contentView)).getText().toString());
        privacy.findViewById(R.id.layBack).performClick();
        assertTrue(privacy.isFinishing());
    }

    /** Opens a screen once the app's config has arrived and its ad setup has finished. */
    private static <T extends Activity> T open(Class<T> type) throws Exception {
        AppHost.settleUntil(() -> !AdConfig.getContactEmail().isEmpty() && !AdUtils.customAds.isEmpty(), 100);
        T activity = Robolectric.buildActivity(type).setup().get();
        AppHost.settle(3);
        return activity;
    }

    /** Taps a view; when an interstitial comes up first, closes it as a user would. */
    private static Intent tapThroughAd(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        if (ad != null && ad.isShowing() && ad.findViewById(R.id.imgClose) != null) {
            ad.findViewById(R.id.imgClose).performClick();
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Depth-first search for a TextView whose text equals the given string, compared with
     * contentEquals so styled text also matches. A match that is not shown, itself or through a
     * hidden ancestor, does not end the search. The search goes on through the remaining views.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
