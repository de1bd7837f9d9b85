/*
 * Robolectric tests for Horse_Frame_main_category, the screen that lists the server's categories
 * in a RecyclerView and opens a wallpaper screen for the one tapped. AppHost.startServers runs
 * once for the class, and AppHost.installProviders runs before each test. Most tests build the
 * screen through open(), which also calls AppHost.settle so the category answer has arrived before
 * any assertion. Tests that read item views first pass the screen to layOut. The last test opens
 * its own AnswerServer in a try block to produce the unauthorized answer and the unreadable
 * answer.
 */
package com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.DisplayMetrics;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.TreeMap;

import app.quotes.AnswerServer;

/** The category list screen: the server's categories, each opening its own wallpapers. */
@RunWith(RobolectricTestRunner.class)
public class FrameMainCategoryTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppHost.startServers();
    }

    @Before
    public void setUp() throws Exception {
        AppHost.installProviders(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds the activity through create, start and resume with setup(), then calls
     * AppHost.settle(6). Tests that count adapter items rely on the categories having loaded by
     * the time this returns.
     */
    private static Horse_Frame_main_category open() throws InterruptedException {
        Horse_Frame_main_category activity = Robolectric.buildActivity(Horse_Frame_main_category.class).setup().get();
        AppHost.settle(6);
        return activity;
    }

    /**
     * Robolectric does not lay out views on its own, and a RecyclerView creates no view holders
     * until it is laid out. Measuring and laying out the decor view at exactly the display size
     * binds the visible rows. Without it, findViewHolderForAdapterPosition returns null.
     */
    private static RecyclerView layOut(Horse_Frame_main_category activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        return activity.findViewById(R.id.bg_cat_recycler);
    }

    @Test
    public void showsCategoriesAndATapOpensThatCategorysWallpapers() throws Exception {
        Horse_Frame_main_category activity = open();
        RecyclerView grid = layOut(activity);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(4, grid.getAdapter().getItemCount());
        // A TreeMap sorts the cards by their label, so the check below does not depend on the
        // order the server or adapter uses. The four names always print alphabetically as Arabian,
        // Foals, Mustang, Racing.
        Map<String, View> cards = new TreeMap<>();
        for (int i = 0; i < 4; i++) {
            // Only works while all four positions fit on the laid-out screen, because off-screen
            // positions have no bound holder.
            View card = grid.findViewHolderForAdapterPosition(i).itemView;
            cards.put(((TextView) card.findViewById(R.id.cat_text)).getText().toString(), card.findViewById(R.id.card_main));
        }
        assertEquals("[Arabian, Foals, Mustang, Racing]", cards.keySet().toString());

        // The click goes to card_main inside the Mustang card. The started intent must carry that
        // category's id "2", its name, and the fixed "online" and "start" extras, and the list
        // screen must finish itself.
        cards.get("Mustang").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Horse_Frame_Activity1.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("catid"));
        assertEquals("Mustang", next.getStringExtra("catName"));
        assertEquals("online", next.getStringExtra("cat"));
        assertEquals("start", next.getStringExtra("cattype"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backButtonOpensHomeAndSystemBackCloses() throws Exception {
        // Built without open() and without settling: the back button and system back work before
        // any category data arrives.
        Horse_Frame_main_category activity = Robolectric.buildActivity(Horse_Frame_main_category.class).setup().get();
        activity.findViewById(R.id.imgback).performClick();
        assertEquals(Horse_Home_Screen1.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unauthorisedAnswerShowsDialogAndBrokenAnswerAnError() throws Exception {
        // status("-1", "Key revoked") makes the server answer with status -1 and that message. The
        // screen shows an AlertDialog titled "Unauthorized access" whose body is the server's own
        // message.
        try (AnswerServer server = new AnswerServer(AnswerServer.status("-1", "Key revoked"))) {
            open();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Unauthorized access", shadowOf(dialog).getTitle().toString());
            assertEquals("Key revoked", shadowOf(dialog).getMessage().toString());

            // The same server now returns HTML, which is not a valid answer. The freshly opened
            // screen shows the connection-error toast and hides both the list and its progress bar
            // instead of spinning forever.
            server.body = "<html>down</html>";
            Horse_Frame_main_category activity = open();
            assertEquals("Error connecting server", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, activity.findViewById(R.id.bg_cat_recycler).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.pb_quote_by_cat).getVisibility());
        }
    }
}
