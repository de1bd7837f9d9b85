/*
 * Opens Horse_Frame_Activity1 with the extras CategoryAdapter gives it, against the server AppHost
 * starts, and checks what tapping a wallpaper does. open fills the shared screen and grid fields
 * and waits until the list holds enough items; layoutTall then lays cells out so tap can find them
 * by adapter position. Taps reach the RecyclerView as down and up events, and assertEditor checks
 * the intent taken from Robolectric's queue. The wallpaper list is read from the static
 * Horse_Frame_Activity1.quoteList, so one test opens two screens to check that an older screen
 * still opens its own wallpapers.
 */
package com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavel.live.wallpwper.horsewallpapers.AppHost;
import com.bridavel.live.wallpwper.horsewallpapers.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.core.AppConfig;
import app.model.FrameItem;

/** A category's wallpapers (Horse_Frame_Activity1), opened with the extras CategoryAdapter gives it. */
@RunWith(RobolectricTestRunner.class)
public class FrameActivity1Test {
    /**
     * Set by open and used by layoutTall and tap; the second test points them back at an earlier
     * screen.
     */
    private Horse_Frame_Activity1 screen;
    private RecyclerView grid;

    @BeforeClass
    public static void startServers() throws Exception {
        AppHost.startServers();
    }

    @Before
    public void setUp() throws Exception {
        AppHost.installProviders(RuntimeEnvironment.getApplication());
        // AppConfig.apiUrl is static and set again before every test to the address startServers
        // stored.
        AppConfig.apiUrl = System.getProperty("horsewallpapers.apiUrl");
    }

    /** A tap's view count is answered within its own test, not into the next test's fresh list. */
    @After
    public void finishRequests() throws Exception {
        // Two settle rounds are 400 ms of looper time and about 200 ms of real waiting.
        AppHost.settle(2);
    }

    @Test
    public void aTapOpensTheEditorWithTheWallpaper() throws Exception {
        open("1", "Arabian", 10);
        List<String> ids = new ArrayList<>();
        for (FrameItem item : Horse_Frame_Activity1.quoteList) {
            ids.add(item.getId());
        }
        // Category 1 holds every fourth wallpaper, 1 to 37, in that order, so positions 0 and 1
        // below are wallpapers 1 and 5.
        assertEquals(List.of("1", "5", "9", "13", "17", "21", "25", "29", "33", "37"), ids);
        // Cells are laid out before any tap, since tap looks holders up by adapter position.
        layoutTall();

        tap(0);
        assertEditor(shadowOf(screen).getNextStartedActivity(), 0, "w01.png");
        // pickedItemId holds the tapped wallpaper's id, not its position.
        assertEquals("1", AppConfig.pickedItemId);

        // Wallpaper 5 is ad-gated: its preview dialog, then the rewarded ad (no fill), then the editor.
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txadonof).getVisibility());
        tap(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.showim).performClick();
        // One settle round lets the no-fill answer lead on to the editor.
        AppHost.settle(1);
        assertEditor(shadowOf(screen).getNextStartedActivity(), 1, "w05.png");
        assertEquals("5", AppConfig.pickedItemId);
    }

    @Test
    public void anEarlierCategoryScreenStillOpensItsOwnWallpapers() throws Exception {
        // Arabian stays behind while Mustang opens (Home, then another category).
        open("1", "Arabian", 10);
        Horse_Frame_Activity1 arabian = screen;
        RecyclerView arabianGrid = grid;
        open("2", "Mustang", 10);
        // tap and layoutTall work on the fields, so they are pointed back at the Arabian screen
        // after open replaced them with Mustang's.
        screen = arabian;
        grid = arabianGrid;
        layoutTall();

        tap(0);
        // Position 0 must still be Arabian's wallpaper 1, although Mustang's list loaded last.
        assertEditor(shadowOf(arabian).getNextStartedActivity(), 0, "w01.png");
    }

    @Test
    public void scrollingLoadsTheNextPagesUntilAnEmptyOne() throws Exception {
        // Category "0" holds all 40 wallpapers: pages of 12, 12, 12 and 4, then an empty page.
        open("0", "All", 12);
        // Four settle rounds let any request made by the first layout finish before the count is
        // checked.
        AppHost.settle(4);
        // The first layout may already ask for page 2; the rest comes only with scrolling.
        assertTrue(grid.getAdapter().getItemCount() < 40);
        // Four scrolls to the bottom with four settle rounds each: pages 2, 3, 4 and the empty
        // fifth need at most one scroll apiece.
        for (int i = 0; i < 4; i++) {
            grid.scrollBy(0, 100000);
            AppHost.settle(4);
        }
        assertEquals(40, grid.getAdapter().getItemCount());
        HashSet<String> ids = new HashSet<>();
        for (FrameItem item : Horse_Frame_Activity1.quoteList) {
            ids.add(item.getId());
        }
        // 40 distinct ids show that no page was appended twice.
        assertEquals(40, ids.size());
        // The spinner is hidden once loading has stopped at the empty page.
        assertEquals(View.GONE, screen.findViewById(R.id.pb_quote_by_cat).getVisibility());
    }

    @Test
    public void aTapWhileOfflineSaysSo() throws Exception {
        open("1", "Arabian", 10);
        layoutTall();
        // The network is dropped only after the list loaded, so only the tap meets the offline
        // state.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        tap(0);
        AppHost.settle(1);

        assertTrue(ShadowToast.showedToast("Internet not connected"));
    }

    private void open(String catId, String name, int items) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Horse_Frame_Activity1.class)
                .putExtra("cat", "online").putExtra("catName", name).putExtra("catid", catId).putExtra("cattype", "start");
        screen = Robolectric.buildActivity(Horse_Frame_Activity1.class, intent).setup().get();
        grid = screen.findViewById(R.id.recycleview);
        // At most 60 rounds of settle(1), each two 100 ms looper steps, before the test fails with
        // "timed out".
        AppHost.settleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= items, 60);
    }

    private void layoutTall() {
        // A fixed 480 by 6000 size lays out the first cells without scrolling, so
        // findViewHolderForAdapterPosition finds them.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 6000);
    }

    /** A finger tap on a cell: down and up through the RecyclerView. */
    private void tap(int position) {
        View child = grid.findViewHolderForAdapterPosition(position).itemView;
        // The cell's left and top are relative to the grid, the coordinates
        // grid.dispatchTouchEvent expects.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y, 0));
        // idle runs what the touch posted, such as the click, without moving the looper clock, so
        // the started intent exists when tap returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertEditor(Intent intent, int position, String frame) {
        assertNotNull("the editor was not opened", intent);
        assertEquals(Horse_EditActivity.class.getName(), intent.getComponent().getClassName());
        // The id extra is the category id, "1" for both wallpapers, not the wallpaper's own id.
        assertEquals("1", intent.getStringExtra("id"));
        // -1 as the default makes a missing position extra fail.
        assertEquals(position, intent.getIntExtra("position", -1));
        assertTrue(intent.getStringExtra("frame"), intent.getStringExtra("frame").endsWith(frame));
        assertEquals("catvice", intent.getStringExtra("pro"));
    }
}
