/*
 * Robolectric tests for Horse_MyCreationActivity and Horse_Show_my_Creation.
 * Horse_MyCreationActivity is a grid of JPEGs saved in the public Pictures folder under "Horse
 * Wallpapers", with share, delete and open actions. Horse_Show_my_Creation is the preview a tap
 * opens. save writes real small JPEGs into that folder before a screen opens. open waits for the
 * ad config so taps meet a settled app. cell lays out the window to reach a grid child, and
 * tapThroughAd closes the custom interstitial when one comes up. The tests cover newest-first
 * order, the empty state, two-step deletion and the preview's share and delete.
 */
package com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.ads.AdConfig;
import app.ads.AdUtils;

/** My creations (the saved pictures, share, delete, open) and the creation preview. */
@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {
    /**
     * Only resolved in setUp. The folder is created on demand by save, so a test that saves
     * nothing starts without it.
     */
    private File folder;

    @BeforeClass
    public static void startServers() throws Exception {
        AppHost.startServers();
    }

    @Before
    public void setUp() throws Exception {
        AppHost.installProviders(RuntimeEnvironment.getApplication());
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Horse Wallpapers");
    }

    @Test
    public void listsSavedPicturesNewestFirstSharesAndOpensPreview() throws Exception {
        // The files are written out of date order, and a text file sits beside them. By write time
        // the February file is newest, yet position 0 is expected to be the March file, so the
        // grid orders by name. The count of 3 shows the .txt file is left out.
        save("20240101_090000.jpg");
        save("20240301_090000.jpg");
        save("20240201_090000.jpg");
        new File(folder, "notes.txt").createNewFile();
        Horse_MyCreationActivity activity = open();
        GridView grid = activity.findViewById(R.id.lstList);

        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.novideoimg).getVisibility());
        assertEquals(3, grid.getAdapter().getCount());

        cell(activity, 0).findViewById(R.id.share_rel).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        // Position 0 shares the newest file, 20240301_090000.jpg, as an image stream.
        assertTrue(share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath().endsWith("/20240301_090000.jpg"));
        // The share text must carry a store-style "id=" followed by the app's package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + activity.getPackageName()));

        // Position 2 holds the oldest file, and the preview receives that position as "pos".
        Intent preview = tapThroughAd(activity, cell(activity, 2).findViewById(R.id.imgIcon));
        assertEquals(Horse_Show_my_Creation.class.getName(), preview.getComponent().getClassName());
        assertEquals(2, preview.getIntExtra("pos", -1));

        // The settings button opens its screen directly, without going through an ad.
        activity.findViewById(R.id.setting).performClick();
        assertEquals(Horse_Setting_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsEmptyStateWithoutSavedPictures() throws Exception {
        Horse_MyCreationActivity activity = open();

        // With nothing saved, the placeholder shows and both the grid and the ad area rlay_ad are
        // hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.novideoimg).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lstList).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rlay_ad).getVisibility());
    }

    @Test
    public void deleteAsksFirstAndShowsEmptyStateAfterTheLast() throws Exception {
        File older = save("20240101_090000.jpg");
        File newer = save("20240201_090000.jpg");
        Horse_MyCreationActivity activity = open();
        GridView grid = activity.findViewById(R.id.lstList);

        // Delete first asks in a dialog. "No" closes it and leaves both files and both cells.
        cell(activity, 0).findViewById(R.id.dleter_rel).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.delete_no).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(newer.exists());
        assertEquals(2, grid.getAdapter().getCount());

        // Position 0 is the newer file, so "Yes" removes 20240201 and keeps 20240101. No toast
        // appears while pictures remain.
        cell(activity, 0).findViewById(R.id.dleter_rel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_yes).performClick();
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Deleting the last picture switches to the empty state and shows the "No Image Found.."
        // toast.
        cell(activity, 0).findViewById(R.id.dleter_rel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_yes).performClick();
        assertFalse(older.exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.novideoimg).getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals("No Image Found..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previewSharesAndDeletesTheChosenPicture() throws Exception {
        save("20240101_090000.jpg");
        File chosen = save("20240201_090000.jpg");
        save("20240301_090000.jpg");
        Horse_MyCreationActivity list = open();
        // Position 1 of January, February and March in newest-first order is the February file,
        // which the test keeps as chosen.
        Intent open = tapThroughAd(list, cell(list, 1).findViewById(R.id.imgIcon));
        Horse_Show_my_Creation preview = Robolectric.buildActivity(Horse_Show_my_Creation.class, open).setup().get();

        assertNotNull(((ImageView) preview.findViewById(R.id.show_image)).getDrawable());
        preview.findViewById(R.id.more).performClick();
        Intent share = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath().endsWith("/" + chosen.getName()));

        // No WhatsApp here: the app says so instead of failing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        preview.findViewById(R.id.wh).performClick();
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());
        // Switched back off before delete, so the start of My creations below is recorded rather
        // than checked against resolvable activities.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        preview.findViewById(R.id.delete).performClick();
        assertFalse(chosen.exists());
        assertEquals("Delete Image Successfully ..", ShadowToast.getTextOfLatestToast());
        // After deleting, the preview starts My creations again. Rebuilding that screen from the
        // intent shows the two remaining pictures.
        Intent back = shadowOf(preview).getNextStartedActivity();
        assertEquals(Horse_MyCreationActivity.class.getName(), back.getComponent().getClassName());
        Horse_MyCreationActivity again = Robolectric.buildActivity(Horse_MyCreationActivity.class, back).setup().get();
        assertEquals(2, ((GridView) again.findViewById(R.id.lstList)).getAdapter().getCount());
    }

    /**
     * Creates the folder on every call, since setUp only names it. Compressing an 8×8 ARGB bitmap
     * to JPEG at quality 90 gives a real decodable image, so the preview's ImageView gets a
     * drawable.
     */
    private File save(String name) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Opens My creations and lets the app's config and ad setup finish, so taps meet a settled app. */
    private static Horse_MyCreationActivity open() throws Exception {
        Horse_MyCreationActivity activity = Robolectric.buildActivity(Horse_MyCreationActivity.class).setup().get();
        AppHost.settleUntil(() -> AdConfig.getAdStatus() == 1 && !AdUtils.customAds.isEmpty(), 100);
        AppHost.settle(3);
        return activity;
    }

    /**
     * A GridView creates its children only during layout, so the window is laid out at a fixed
     * 480×800. getChildAt counts visible children, so index matches adapter position only while
     * the grid is scrolled to the top.
     */
    private static View cell(Activity activity, int index) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return ((GridView) activity.findViewById(R.id.lstList)).getChildAt(index);
    }

    /** Taps view; when an interstitial comes up first, closes it as a user would. */
    private static Intent tapThroughAd(Activity activity, View view) {
        view.performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        if (ad != null && ad.isShowing() && ad.findViewById(R.id.imgClose) != null) {
            ad.findViewById(R.id.imgClose).performClick();
        }
        return shadowOf(activity).getNextStartedActivity();
    }
}
