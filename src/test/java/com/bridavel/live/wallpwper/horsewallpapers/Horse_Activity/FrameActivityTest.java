/*
 * Checks Horse_Frame_Activity opened with catid "0" against the server AppHost starts: paging
 * through all 40 wallpapers, its toolbar buttons and back, the server's status answers, and a tap
 * while offline. open builds and sets up the screen; layOut measures the whole window at display
 * size so the RecyclerView binds cells, and cellText combines scrolling with layOut to read one
 * cell's text. Waiting goes through AppHost.settle or settleUntil, which let real requests answer
 * between looper steps.
 */
package com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


import app.quotes.AnswerServer;

/** The wallpapers screen as home opens it (catid "0"): every wallpaper, page by page, and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class FrameActivityTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppHost.startServers();
    }

    @Before
    public void setUp() throws Exception {
        AppHost.installProviders(RuntimeEnvironment.getApplication());
    }

    /**
     * Only catid is given; setup takes the activity through create, start and resume.
     */
    private static Horse_Frame_Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Horse_Frame_Activity.class).putExtra("catid", "0");
        return Robolectric.buildActivity(Horse_Frame_Activity.class, intent).setup().get();
    }

    /**
     * Measures and lays out the decor view at display size now, so the grid gets its size and
     * binds the cells in view before any holder is looked up.
     */
    private static RecyclerView layOut(Horse_Frame_Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        return activity.findViewById(R.id.recycleview);
    }

    private static String cellText(RecyclerView grid, int position, int id) {
        // scrollToPosition takes effect only at the next layout, which is why layOut follows
        // before the holder is read.
        grid.scrollToPosition(position);
        // The cast expects the grid to have been inflated with the activity as its context.
        layOut((Horse_Frame_Activity) grid.getContext());
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAllWallpapersPageByPageUntilAnEmptyPage() throws Exception {
        Horse_Frame_Activity activity = open();
        RecyclerView grid = activity.findViewById(R.id.recycleview);
        // Only the adapter is waited for; the first page's cells are checked after layOut.
        AppHost.settleUntil(() -> grid.getAdapter() != null, 60);
        layOut(activity);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.pb_quote_by_cat).getVisibility());
        // The first cell's preview_text and save_text, as the server's first wallpaper gives them.
        assertEquals("313", cellText(grid, 0, R.id.preview_text));
        assertEquals("47", cellText(grid, 0, R.id.save_text));

        // 40 wallpapers in pages of 12: scrolling to the end asks for the next page and appends it.
        for (int i = 0; i < 40 && grid.getAdapter().getItemCount() < 40; i++) {
            // A large scroll reaches the bottom, at most 40 times; one settle round lets the next
            // page arrive and layOut binds its cells.
            grid.scrollBy(0, 100000);
            AppHost.settle(1);
            layOut(activity);
        }
        assertEquals(40, grid.getAdapter().getItemCount());
        // Position 12 is the first of page 2 and 39 the last of page 4, so both later pages are
        // checked.
        assertEquals("404", cellText(grid, 12, R.id.preview_text));
        assertEquals("302", cellText(grid, 39, R.id.preview_text));
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(39).itemView.findViewById(R.id.txadonof).getVisibility());

        // Page 5 comes back empty: the bottom spinner goes and the grid stays at 40.
        View more = activity.findViewById(R.id.progressBar);
        // settleUntil returns at once if the bottom spinner is already GONE, so these rounds cost
        // little once loading has stopped.
        for (int i = 0; i < 3; i++) {
            grid.scrollBy(0, 100000);
            AppHost.settleUntil(() -> more.getVisibility() == View.GONE, 60);
            layOut(activity);
        }
        assertEquals(40, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void buttonsOpenHomeSettingsAndCreations() {
        Horse_Frame_Activity activity = open();
        ShadowActivity shadow = shadowOf(activity);
        // Each button and the screen it opens share an index; back and home both lead to
        // Horse_Home_Screen1.
        int[] buttons = {R.id.back, R.id.home, R.id.setting, R.id.creation};
        Class<?>[] screens = {Horse_Home_Screen1.class, Horse_Home_Screen1.class, Horse_Setting_Activity.class, Horse_MyCreationActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each check sees only its
            // own button's.
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
        // No button finishes the screen, while the system back key starts home and finishes it.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertEquals(Horse_Home_Screen1.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverStatusShowsUnauthorisedDialogOrMessage() throws Exception {
        // try-with-resources closes the AnswerServer even when an assertion fails; each answer
        // carries the status and message given to status().
        try (AnswerServer server = new AnswerServer(AnswerServer.status("-1", "Key revoked"))) {
            Horse_Frame_Activity activity = open();
            // Status "-1" shows an alert titled "Unauthorized access" with the server's message,
            // and the spinner is hidden.
            AppHost.settleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 60);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Unauthorized access", shadowOf(dialog).getTitle().toString());
            assertEquals("Key revoked", shadowOf(dialog).getMessage().toString());
            assertEquals(View.GONE, activity.findViewById(R.id.pb_quote_by_cat).getVisibility());

            // body is changed in place, so the second screen's request gets status "-2", which
            // shows only a toast with the message.
            server.body = AnswerServer.status("-2", "Back soon");
            // The new screen itself is not needed; only the toast it causes is checked.
            open();
            AppHost.settleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 60);
            assertEquals("Back soon", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void tapWhileOfflineSaysInternetNotConnected() throws Exception {
        Horse_Frame_Activity activity = open();
        RecyclerView grid = activity.findViewById(R.id.recycleview);
        AppHost.settleUntil(() -> grid.getAdapter() != null, 60);
        layOut(activity);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is dropped after the first page loaded, so only the tap runs into it.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // Cell coordinates are relative to the grid, matching the events dispatched to it.
        View cell = grid.findViewHolderForAdapterPosition(0).itemView;
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // 50 ms between down and up keeps this a short tap.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // One settle round lets the click run and its toast appear.
        AppHost.settle(1);
        assertTrue(ShadowToast.showedToast("Internet not connected"));
    }
}
