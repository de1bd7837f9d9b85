/*
 * Robolectric tests for Horse_Save_Activity as the editor opens it. The editor comes from
 * EditActivityTest.openEditor, and the save screen is built from the intent that the editor's Save
 * tap starts. Native graphics mode gives real bitmaps, so the preview can be compared with the
 * editor's static editedBitmap and the saved file has a real size. The tests follow the saved file
 * through the chooser and the three direct share buttons, check that the content Uri resolves to
 * that file's name and size, and follow home and My creations through any interstitial.
 */
package com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.OpenableColumns;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The save screen as the editor's Save opens it: preview, sharing the saved file, home and My creations. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveActivityTest {
    /**
     * The Robolectric application, reset in providers() for every test. The share checks and the
     * not-installed case use it.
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

    /** Edits wallpaper 9 and taps Save; returns the save screen the editor starts. */
    private Horse_Save_Activity saveAndOpen() throws Exception {
        // The start is recorded on the editor, so it is read from the editor's shadow.
        Horse_EditActivity editor = EditActivityTest.openEditor();
        editor.findViewById(R.id.edit_save).performClick();
        return Robolectric.buildActivity(Horse_Save_Activity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
    }

    /** The next screen started, closing the custom interstitial on the way when the ad settings show one. */
    private Intent nextStarted(Activity activity) throws Exception {
        // Up to 30 rounds. Each round settles once and returns the first recorded start. If none
        // is recorded yet, a showing ad dialog with imgClose is closed so the start behind it can
        // happen. Returns null when 30 rounds pass without a start.
        for (int i = 0; i < 30; i++) {
            AppHost.settle(1);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Dialog ad = ShadowDialog.getLatestDialog();
            if (ad != null && ad.isShowing() && ad.findViewById(R.id.imgClose) != null) {
                ad.findViewById(R.id.imgClose).performClick();
            }
        }
        return null;
    }

    /**
     * Checks what every share intent here has in common: a SEND action, an image type, and text
     * ending in the app's "details?id=" link. Returns the stream Uri through the typed
     * getParcelableExtra.
     */
    private Uri sharedFile(Intent share) {
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));
        return share.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
    }

    @Test
    public void saveScreenShowsPictureSharesSavedFileAndNavigates() throws Exception {
        Horse_Save_Activity save = saveAndOpen();
        ImageView preview = save.findViewById(R.id.show_image);
        // assertSame, not equals: the preview shows the very bitmap object the editor kept, not a
        // copy.
        assertSame(Horse_EditActivity.editedBitmap, ((BitmapDrawable) preview.getDrawable()).getBitmap());

        save.findViewById(R.id.more).performClick();
        Intent chooser = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = sharedFile(chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class));
        // The Uri is a content Uri whose authority is the package name plus ".provider".
        assertEquals(app.getPackageName() + ".provider", uri.getAuthority());
        File saved = new File(Horse_EditActivity.savedImagePath);
        // Querying through the content resolver proves the Uri points at the saved file. The
        // display name and size reported must match the file at savedImagePath.
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(saved.getName(), cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(saved.length(), cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }

        // Parallel arrays: button i must target package i. Each direct intent must carry the same
        // Uri as the chooser.
        int[] buttons = {R.id.insta, R.id.wh, R.id.face};
        String[] packages = {"com.instagram.android", "com.whatsapp", "com.facebook.katana"};
        for (int i = 0; i < buttons.length; i++) {
            save.findViewById(buttons[i]).performClick();
            Intent direct = shadowOf(save).getNextStartedActivity();
            assertEquals(packages[i], direct.getPackage());
            assertEquals(uri, sharedFile(direct));
        }

        // Home and My creations may pass through an interstitial, depending on the ad settings, so
        // the start is collected through nextStarted.
        save.findViewById(R.id.home).performClick();
        assertEquals(Horse_Home_Screen1.class.getName(), nextStarted(save).getComponent().getClassName());
        save.findViewById(R.id.my_creation).performClick();
        assertEquals(Horse_MyCreationActivity.class.getName(), nextStarted(save).getComponent().getClassName());
    }

    @Test
    public void shareToAnAppThatIsNotInstalledSaysSo() throws Exception {
        Horse_Save_Activity save = saveAndOpen();
        // With activity checking on, an intent for an app that is not installed fails to start.
        // The screen shows the toast, and no start is recorded.
        shadowOf(app).checkActivities(true);
        save.findViewById(R.id.wh).performClick();
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(save).getNextStartedActivity());
    }
}
