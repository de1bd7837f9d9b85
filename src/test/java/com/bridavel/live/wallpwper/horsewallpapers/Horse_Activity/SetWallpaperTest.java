/*
 * Robolectric tests for Horse_SetWallpaper as the editor's Set wallpaper button opens it. Opening
 * the screen shows a rate dialog first. The tests check that dialog's Later and Rate now buttons,
 * including the web-page fallback. They also check each wallpaper option against Robolectric's
 * WallpaperManager shadow, whose wallpaper ids and bitmaps show which screen was set. Native
 * graphics mode gives real pixels, so sameAs can compare the set wallpaper with the editor's
 * static editedBitmap. choose also proves the wallpaper is set off the main thread while a wait
 * dialog is up.
 */
package com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bridavel.live.wallpwper.horsewallpapers.AppHost;
import com.bridavel.live.wallpwper.horsewallpapers.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The set-wallpaper screen as the editor's Set wallpaper opens it: home, lock, both, and the rate dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetWallpaperTest {
    /**
     * The Robolectric application, refreshed in providers() for each test. Both the
     * WallpaperManager and the store checks read from it.
     */
    private Application app;

    @BeforeClass
    public static void servers() throws Exception {
        AppHost.startServers();
    }

    @Before
    public void providers() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppHost.installProviders(app);
    }

    private Horse_SetWallpaper open() throws Exception {
        Horse_EditActivity editor = EditActivityTest.openEditor();
        editor.findViewById(R.id.edit_set_wallpaper).performClick();
        return Robolectric.buildActivity(Horse_SetWallpaper.class, shadowOf(editor).getNextStartedActivity()).setup().get();
    }

    /** Taps an option; the wait dialog shows until the wallpaper is set, off the UI thread. */
    private void choose(Horse_SetWallpaper screen, int option, BooleanSupplier set) throws Exception {
        ShadowToast.reset();
        screen.findViewById(option).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        for (int i = 0; i < 100 && !set.getAsBoolean(); i++) {
            Thread.sleep(50);  // the main looper runs nothing meanwhile
        }
        assertTrue("not set while the UI thread was free", set.getAsBoolean());
        AppHost.settle(1);
        assertFalse(wait.isShowing());
        assertEquals("set Wallpaper successfully..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeLockAndBothSetTheEditedPicture() throws Exception {
        Horse_SetWallpaper screen = open();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();  // the review flow is unavailable here
        // Later closes the dialog and starts nothing, which is why no start is recorded
        // afterwards.
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();  // Later
        AppHost.settle(0);
        assertFalse(rate.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        ImageView image = screen.findViewById(R.id.image);
        assertSame(Horse_EditActivity.editedBitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());

        // The shadow's ids rise with each set, starting from 0. Home gives system id 1 while lock
        // stays 0. Lock then gives 2. Both gives system 3.
        WallpaperManager wallpapers = WallpaperManager.getInstance(app);
        int system = WallpaperManager.FLAG_SYSTEM, lock = WallpaperManager.FLAG_LOCK;
        choose(screen, R.id.home_rel, () -> wallpapers.getWallpaperId(system) == 1);
        // sameAs compares pixels, so this holds even if the manager stores its own bitmap object.
        assertTrue(Horse_EditActivity.editedBitmap.sameAs(shadowOf(wallpapers).getBitmap(system)));
        assertEquals(1, wallpapers.getWallpaperId(system));
        assertEquals(0, wallpapers.getWallpaperId(lock));            // lock screen untouched

        choose(screen, R.id.lock_rel, () -> wallpapers.getWallpaperId(lock) == 2);
        assertTrue(Horse_EditActivity.editedBitmap.sameAs(shadowOf(wallpapers).getBitmap(lock)));
        assertEquals(1, wallpapers.getWallpaperId(system));          // home screen untouched
        assertEquals(2, wallpapers.getWallpaperId(lock));

        choose(screen, R.id.lock_and_home_rel, () -> wallpapers.getWallpaperId(system) == 3);
        assertEquals(3, wallpapers.getWallpaperId(system));
        assertEquals(-1, wallpapers.getWallpaperId(lock));           // one wallpaper for both screens
    }

    @Test
    public void rateNowOpensThePlayStoreOrElseItsWebPage() throws Exception {
        open();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Rate this app", ((TextView) rate.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Rate now first tries the store app's market: Uri for this package.
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(0);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), store.getData());

        // No Play Store app, only a browser: the same button opens the store's web page.
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        // A fresh screen is opened because the rate dialog only comes up when the screen opens.
        Horse_SetWallpaper screen = open();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(0);
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()),
                shadowOf(app).getNextStartedActivity().getData());
    }
}
