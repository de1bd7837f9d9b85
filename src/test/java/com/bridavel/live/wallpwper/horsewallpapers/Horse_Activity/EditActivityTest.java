/*
 * Drives Horse_EditActivity under Robolectric with native graphics, so bitmaps hold real pixels
 * and their colours can be compared. Each test opens the editor on wallpaper 9 through openEditor,
 * which waits on real answers from the server AppHost starts once per run. served fetches the same
 * pictures straight from that server, so expected colours never come from the app itself. Touches
 * go through the window as a finger's would (touch, frame, tapEffect). Results are read back from
 * the shown ImageView, the static savedImagePath and editedBitmap, the saved file and the
 * activities the editor starts.
 */
package com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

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
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** The editor as the wallpaper grids open it: picture, effects, frames strip, Save and Set wallpaper. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {
    /**
     * Runs before any application exists in this class; startServers does nothing once an earlier
     * class has set the base URL, so one server serves the whole run.
     */
    @BeforeClass
    public static void servers() throws Exception {
        AppHost.startServers();
    }

    /**
     * Repeated before every test because Robolectric builds a fresh application each time, and
     * FileProvider's static root cache would otherwise keep the previous test's roots.
     */
    @Before
    public void providers() throws Exception {
        AppHost.installProviders(RuntimeEnvironment.getApplication());
    }

    /** Opens the editor on wallpaper 9 of category 1 (the "catvice" grid's extras) and waits for picture and frames. */
    static Horse_EditActivity openEditor() throws Exception {
        // Category id "1" and position 2 pick the third of category 1's wallpapers, which is
        // wallpaper 9, matching the frame URL passed with it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Horse_EditActivity.class)
                .putExtra("id", "1").putExtra("position", 2).putExtra("frame", image("w09")).putExtra("pro", "catvice");
        Horse_EditActivity editor = Robolectric.buildActivity(Horse_EditActivity.class, intent).setup().get();
        // At most 50 rounds of settle(1), each two 100 ms looper steps after 50 ms sleeps, so
        // about 10 s of looper time and 5 s of real time; it returns either way, leaving callers
        // to assert.
        for (int i = 0; i < 50 && (editor.frames.isEmpty() || !near(served("w09"), color(editor))); i++) {
            AppHost.settle(1);
        }
        return editor;
    }

    static String image(String name) {
        // For "w09" this is the base URL followed by "img/w09.png"; it depends on startServers
        // having set the property first.
        return System.getProperty("horsewallpapers.baseUrl") + "img/" + name + ".png";
    }

    /** The colour of the stand-in's (one-colour) picture as the server sends it. */
    static int served(String name) throws Exception {
        // Reads over HTTP outside the app, so the expected colour depends on no code under test;
        // pixel (0,0) is enough because the picture is one colour.
        try (InputStream in = new URL(image(name)).openStream()) {
            byte[] bytes = in.readAllBytes();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getPixel(0, 0);
        }
    }

    /** Same colour, give or take the rounding of the graphics library (it differs between CPUs). */
    static boolean near(int expected, int actual) {
        // Red, green and blue may each differ by 2 at most and actual must be opaque; expected's
        // alpha is not checked. 0xFF102030 against 0xFF122131 differs by 2, 1 and 1 and passes.
        return Math.abs(Color.red(expected) - Color.red(actual)) <= 2 && Math.abs(Color.green(expected) - Color.green(actual)) <= 2
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 2 && Color.alpha(actual) == 255;
    }

    private static void assertNear(int expected, int actual) {
        // The message shows both colours in hex, expected first, so a failure tells how far apart
        // they were.
        assertTrue(Integer.toHexString(expected) + " ~ " + Integer.toHexString(actual), near(expected, actual));
    }

    /** The colour of the picture the editor shows. */
    static int color(Horse_EditActivity editor) {
        ImageView picture = editor.findViewById(R.id.edit_image);
        // No drawable, or any other kind, gives 0; near() always rejects 0 for its zero alpha, so
        // wait loops keep settling while nothing or a placeholder is shown.
        return picture.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0) : 0;
    }

    private static View frame(Horse_EditActivity editor, int position) {
        RecyclerView strip = editor.findViewById(R.id.edit_frames);
        strip.scrollToPosition(position);
        // Measuring and laying out again at the strip's own bounds makes RecyclerView bind the
        // holder for position now; otherwise the lookup below can return null and throw.
        strip.measure(View.MeasureSpec.makeMeasureSpec(strip.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(strip.getHeight(), View.MeasureSpec.EXACTLY));
        strip.layout(strip.getLeft(), strip.getTop(), strip.getRight(), strip.getBottom());
        return strip.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapEffect(Horse_EditActivity editor, int position) throws Exception {
        // getChildAt counts the grid's child views, so position is the effect's index only while
        // those children start at the first effect.
        GridView effects = editor.findViewById(R.id.edit_effects);
        assertNotNull("thumbnail " + position + " is not drawn", effects.getChildAt(position));
        touch(editor, effects.getChildAt(position));
    }

    /**
     * A finger on the middle of a view, delivered to the window at the point where the view is drawn,
     * after its strip has scrolled it into sight; the view must be drawn whole.
     */
    private static void touch(Horse_EditActivity editor, View view) throws Exception {
        // The true argument asks each scrolling parent to bring the whole view into sight at once,
        // before its place is measured.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Rect shown = new Rect();
        // The shown rect must have the view's full size; a partly hidden view would be hit in the
        // middle of its visible part instead of its own centre.
        assertTrue(view.getGlobalVisibleRect(shown));
        assertEquals(view.getWidth() + "x" + view.getHeight(), shown.width() + "x" + shown.height());
        View window = editor.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // Down and up at one point 30 ms apart make a short tap, not a long press or drag; sent
        // through the decor view, every parent's touch handling takes part.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
        // Lets the click and whatever it posts run before the caller looks at the result.
        AppHost.settle(1);
    }

    private static void waitForColor(Horse_EditActivity editor, int color) throws Exception {
        // Same bound as openEditor, 50 settle(1) rounds; then the assertion fails showing both
        // colours.
        for (int i = 0; i < 50 && !near(color, color(editor)); i++) {
            AppHost.settle(1);
        }
        assertNear(color, color(editor));
    }

    @Test
    public void editShowsPictureTakesFrameAndEffectSavesAndOpensScreens() throws Exception {
        // openEditor asserts nothing itself, so the next line is what fails if the picture never
        // arrived.
        Horse_EditActivity editor = openEditor();
        assertNear(served("w09"), color(editor));
        assertEquals(10, editor.frames.size());           // category 1's wallpapers

        touch(editor, frame(editor, 0).findViewById(R.id.item));   // wallpaper 1, no ad
        // A free frame replaces the picture without any dialog; the wait covers downloading w01.
        waitForColor(editor, served("w01"));

        tapEffect(editor, 1);                             // grayscale
        editor.findViewById(R.id.edit_save).performClick();
        // The path comes from the static field that Save fills, and the file is read back from
        // disk rather than from the editor's memory.
        File saved = new File(Horse_EditActivity.savedImagePath);
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Horse Wallpapers"),
                saved.getParentFile());
        assertTrue(saved.getName(), saved.getName().matches("\\d{8}_\\d{6}\\.jpg"));
        byte[] jpeg = Files.readAllBytes(saved.toPath());
        Bitmap written = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        ImageView picture = editor.findViewById(R.id.edit_image);
        // The written picture has the ImageView's width, not necessarily the downloaded picture's.
        assertEquals(picture.getWidth(), written.getWidth());
        // The centre pixel is taken, and neighbouring channels may differ by 3 to allow for JPEG's
        // rounding of a flat grey.
        int pixel = written.getPixel(written.getWidth() / 2, written.getHeight() / 2);
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - Color.green(pixel)) <= 3
                && Math.abs(Color.green(pixel) - Color.blue(pixel)) <= 3);     // grey, no longer the colour of w01
        // getNextStartedActivity removes the intent it returns, so the Set wallpaper check below
        // sees only its own click's intent.
        assertEquals(Horse_Save_Activity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

        editor.findViewById(R.id.edit_set_wallpaper).performClick();
        assertEquals(Horse_SetWallpaper.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // editedBitmap is static and, after Set wallpaper, has the view's width as the saved file
        // did.
        assertEquals(picture.getWidth(), Horse_EditActivity.editedBitmap.getWidth());
    }

    @Test
    public void effectsReplaceEachOtherAndEffectZeroIsTheOriginal() throws Exception {
        Horse_EditActivity editor = openEditor();
        ImageView picture = editor.findViewById(R.id.edit_image);
        tapEffect(editor, 3);                             // negative
        // editedBitmap is read only after a Set wallpaper click, and each check below repeats that
        // click so it reflects the current effect.
        editor.findViewById(R.id.edit_set_wallpaper).performClick();
        int negative = Horse_EditActivity.editedBitmap.getPixel(10, 10);
        int original = served("w09");
        // Negative inverts each channel: a pixel of 0xFF102030 would be expected as 0xFFEFDFCF.
        assertNear(Color.rgb(255 - Color.red(original), 255 - Color.green(original), 255 - Color.blue(original)), negative);
        tapEffect(editor, 5);                             // brighter, on the picture, not on the negative
        editor.findViewById(R.id.edit_set_wallpaper).performClick();
        // Brightening adds 50 per channel and stops at 255, so a red of 100 becomes 150 and one of
        // 230 becomes 255; comparing with the original shows effects replace each other instead of
        // stacking.
        assertNear(Color.rgb(Math.min(255, Color.red(original) + 50), Math.min(255, Color.green(original) + 50),
                Math.min(255, Color.blue(original) + 50)), Horse_EditActivity.editedBitmap.getPixel(10, 10));
        tapEffect(editor, 0);
        // Effect 0 removes the view's colour filter altogether rather than setting a neutral one.
        assertNull(picture.getColorFilter());
        editor.findViewById(R.id.edit_set_wallpaper).performClick();
        assertNear(original, Horse_EditActivity.editedBitmap.getPixel(10, 10));
    }

    @Test
    public void frameWithAdShowsPreviewAndIsTakenOnlyAfterTheRewardedAd() throws Exception {
        Horse_EditActivity editor = openEditor();
        View free = frame(editor, 0);
        assertEquals(View.GONE, free.findViewById(R.id.txadonof).getVisibility());
        View withAd = frame(editor, 1);                   // wallpaper 5, ad "on"
        assertEquals(View.VISIBLE, withAd.findViewById(R.id.txadonof).getVisibility());

        touch(editor, withAd.findViewById(R.id.item));
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        preview.findViewById(R.id.cancle_dialog).performClick();
        // Two settle rounds give the dismissal and anything it posts time to run before the dialog
        // is checked.
        AppHost.settle(2);
        assertFalse(preview.isShowing());
        // Cancelling must leave the editor on the picture it opened with.
        assertNear(served("w09"), color(editor));

        touch(editor, withAd.findViewById(R.id.item));
        preview = ShadowDialog.getLatestDialog();
        preview.findViewById(R.id.showim).performClick();   // no rewarded ad loads here: the frame is given at once
        assertFalse(preview.isShowing());
        // The frame arrives by download, so its colour is waited for rather than checked at once.
        waitForColor(editor, served("w05"));
    }

    @Test
    public void saveThatCannotWriteTellsTheUserAndStays() throws Exception {
        Horse_EditActivity editor = openEditor();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Horse Wallpapers");
        // Pictures is created first so createNewFile can place a plain file named Horse Wallpapers
        // inside; its assertion confirms nothing of that name existed.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());               // a file where the folder should be
        editor.findViewById(R.id.edit_save).performClick();
        // A failed write shows this toast and opens no Save screen.
        assertEquals("Not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }
}
