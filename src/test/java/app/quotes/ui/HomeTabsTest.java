/*
 * Drives Horse_Home_Screen1 and its four ViewPager tabs in Robolectric, against the content and
 * config servers that AppHost starts. setUp sets AppConfig.apiUrl from a system property and waits
 * until the config answer has stored tab titles; resetApi sets it back after each test because
 * some tests point it elsewhere. openTab builds a new home, clears the permission intents, selects
 * a tab, waits for enough grid items and lays the grid out so cells exist. tap sends a real
 * down/up pair so the cells' touch handlers run, and assertEditor checks the extras sent to the
 * editor. The tests cover each tab's contents and taps, server view counts, rebuilt tab views, and
 * error and offline states.
 */
package app.quotes.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavel.live.wallpwper.horsewallpapers.AppHost;
import com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity.Horse_EditActivity;
import com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity.Horse_Frame_Activity1;
import com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity.Horse_Home_Screen1;
import com.bridavel.live.wallpwper.horsewallpapers.R;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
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

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import app.adapter.CategoryImageAdapter2;
import app.adapter.PhotoEditAdapter;
import app.adapter.TopImageAdapter;
import app.ads.AdConfig;
import app.core.AppConfig;
import app.core.ItemStore;
import app.model.FrameItem;

/** The four home tabs, hosted as the app hosts them: Horse_Home_Screen1's ViewPager. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    /**
     * The home built by openTab or the test itself; fragment() and the started-intent checks read
     * from it.
     */
    private Horse_Home_Screen1 home;

    @BeforeClass
    public static void startServers() throws Exception {
        AppHost.startServers();
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.installProviders(app);
        // Some tests point apiUrl at a failing path, so each test starts again from the property
        // value.
        AppConfig.apiUrl = System.getProperty("horsewallpapers.apiUrl");
        // The application asks the config server at once; the tabs read what it stored.
        AppHost.settleUntil(() -> !AdConfig.getTabTitle().isEmpty(), 60);
    }

    @After
    public void resetApi() {
        // Runs after every test, even one that failed, so a changed address never reaches the next
        // test.
        AppConfig.apiUrl = System.getProperty("horsewallpapers.apiUrl");
    }

    @Test
    public void categoryTabOpensTheTappedCategory() throws Exception {
        // Needs four cells, one for each category name checked below.
        RecyclerView grid = openTab(0, CategoryFragment.class, R.id.recycleview, 4);
        TabLayout tabs = home.findViewById(R.id.tab);
        assertEquals("Category", tabs.getTabAt(0).getText().toString());
        assertEquals("Latest", tabs.getTabAt(1).getText().toString());
        assertEquals("Trading", tabs.getTabAt(2).getText().toString());
        assertEquals("Premium", tabs.getTabAt(3).getText().toString());
        String[] names = {"Arabian", "Mustang", "Foals", "Racing"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) cell(grid, i).findViewById(R.id.cat_text)).getText().toString());
        }

        // The second cell, "Mustang". Its intent carries catid "2", and the home finishes itself
        // after starting the frame screen.
        cell(grid, 1).findViewById(R.id.card_main).performClick();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Horse_Frame_Activity1.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("catid"));
        assertEquals("Mustang", started.getStringExtra("catName"));
        assertEquals("online", started.getStringExtra("cat"));
        assertEquals("start", started.getStringExtra("cattype"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void secondTabShowsTheConfiguredCategory() throws Exception {
        // Read when the Latest tab builds its request; the ids below are the server's answer for
        // category "2".
        AdConfig.put("category_ID", "2");
        RecyclerView grid = openTab(1, ApiConstants.class, R.id.recycleview, 10);
        List<String> ids = new ArrayList<>();
        for (FrameItem item : ((CategoryImageAdapter2) grid.getAdapter()).items) {
            ids.add(item.getId());
        }
        assertEquals(List.of("2", "6", "10", "14", "18", "22", "26", "30", "34", "38"), ids);

        // The first cell gives id "2" at position 0 with pro "catvice", and also sets pickedItemId
        // and ItemStore's first item.
        tap(grid, 0);

        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEditor(editor, "2", 0, "w02.png", "catvice");
        assertEquals("2", AppConfig.pickedItemId);
        assertEquals("2", ItemStore.getInstance().getItems().get(0).getId());
    }

    @Test
    public void anEarlierHomeStillOpensItsOwnCategory() throws Exception {
        // The config's category changes between two homes (e.g. its answer comes after the first).
        AdConfig.put("category_ID", "2");
        // Built while the category is "2". The second home, built with "3", must not change what
        // this earlier grid opens.
        RecyclerView earlier = openTab(1, ApiConstants.class, R.id.recycleview, 10);
        Horse_Home_Screen1 earlierHome = home;
        AdConfig.put("category_ID", "3");
        openTab(1, ApiConstants.class, R.id.recycleview, 10);

        tap(earlier, 0);

        // The earlier home still gets category "2"'s first item, so the category a tab loaded with
        // decides the tap, not the config at tap time.
        assertEditor(shadowOf(earlierHome).getNextStartedActivity(), "2", 0, "w02.png", "catvice");
    }

    @Test
    public void tradingTabListsMostViewedFirstAndCountsATap() throws Exception {
        RecyclerView grid = openTab(2, PopularQuotesFragment.class, R.id.recycleview, 12);
        // Starts at MAX_VALUE so the first cell passes. After that, each shown count must be no
        // larger than the one before, which proves descending order.
        int previous = Integer.MAX_VALUE;
        for (int i = 0; i < 12; i++) {
            int shown = Integer.parseInt(((TextView) cell(grid, i).findViewById(R.id.preview_text)).getText().toString());
            assertTrue("position " + i + " shows " + shown + " after " + previous, shown <= previous);
            previous = shown;
        }
        List<FrameItem> items = ((TopImageAdapter) grid.getAdapter()).items;
        // Skips leading "on" items, which go through the rewarded dialog, to tap the first plain
        // item.
        int position = 0;
        while (items.get(position).getAdStatus().equals("on")) {
            position++;
        }
        FrameItem item = items.get(position);
        // Read from the server before the tap, so the check below measures only this tap's effect.
        int before = serverViews(item.getId());

        tap(grid, position);
        // Gives both view-count posts time to reach the server.
        AppHost.settle(3);

        // Both the Trading fragment and its adapter report the tap, one request each.
        assertEquals(before + 2, serverViews(item.getId()));
        // The Trading tab sends id "0", the tapped position, the item's image URL and pro
        // "top_view".
        assertEditor(shadowOf(home).getNextStartedActivity(), "0", position, item.getImageUrl(), "top_view");
        assertEquals(item.getId(), AppConfig.pickedItemId);
    }

    @Test
    public void tabViewsMadeAgainAfterTheirPagesLoadedShowTheirFirstPages() throws Exception {
        openTab(2, PopularQuotesFragment.class, R.id.recycleview, 12);
        ApiConstants latest = (ApiConstants) fragment(ApiConstants.class);
        PopularQuotesFragment trading = (PopularQuotesFragment) fragment(PopularQuotesFragment.class);
        CategoryQuotesFragment premium = (CategoryQuotesFragment) fragment(CategoryQuotesFragment.class);
        // A scroll load has added a page; the seconds after let the loads it leads to end.
        AppHost.settleUntil(() -> !latest.quotes.isEmpty() && PopularQuotesFragment.quotes.size() > 12
                && !premium.quotes.isEmpty(), 60);
        // Extra rounds so the loads started by the added page finish before the first ids are
        // recorded.
        AppHost.settle(20);
        // Trading's list is a static field; the other two lists belong to their fragment
        // instances.
        String[] first = {latest.quotes.get(0).getId(), PopularQuotesFragment.quotes.get(0).getId(), premium.quotes.get(0).getId()};
        // The pager takes a page's view away and makes it again by detaching and attaching its fragment.
        for (Fragment tab : new Fragment[] {latest, trading, premium}) {
            // commitNow runs each detach and attach at once. This destroys and rebuilds the tab's
            // view but keeps the fragment and its list, as the pager does.
            home.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
            home.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        }

        AppHost.settleUntil(() -> latest.recyclerView.getAdapter() != null && trading.recyclerView.getAdapter() != null
                && premium.recyclerView.getAdapter() != null, 60);
        // After the rebuild, each tab still starts with the same first item instead of a later
        // page.
        assertEquals(first[0], latest.quotes.get(0).getId());
        assertEquals(first[1], PopularQuotesFragment.quotes.get(0).getId());
        assertEquals(first[2], premium.quotes.get(0).getId());
    }

    @Test
    public void premiumTabShowsOnlyAdGatedWallpapersBehindTheRewardedDialog() throws Exception {
        // The Premium grid uses R.id.recyclerview, not recycleview like the other tabs.
        RecyclerView grid = openTab(3, CategoryQuotesFragment.class, R.id.recyclerview, 12);
        List<FrameItem> items = ((PhotoEditAdapter) grid.getAdapter()).items;
        for (int i = 0; i < 12; i++) {
            assertEquals("on", items.get(i).getAdStatus());
            assertEquals(View.VISIBLE, cell(grid, i).findViewById(R.id.txadonof).getVisibility());
        }
        FrameItem item = items.get(1);

        // First tap: the dialog opens, and its cancel button closes it without starting any
        // screen.
        tap(grid, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancle_dialog).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        // Second tap, then the dialog's show button. Since the rewarded ad has no fill, the editor
        // opens with pro "all_ad".
        tap(grid, 1);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.showim).performClick();
        AppHost.settle(1);

        // The rewarded ad has no fill, so the app goes on to the editor at once.
        assertFalse(dialog.isShowing());
        assertEditor(shadowOf(home).getNextStartedActivity(), "0", 1, item.getImageUrl(), "all_ad");
        assertEquals(item.getId(), AppConfig.pickedItemId);
    }

    @Test
    public void aFailingContentServerIsReportedOnTheTabs() throws Exception {
        // A path the server does not handle, so every content request fails.
        AppConfig.apiUrl = System.getProperty("horsewallpapers.baseUrl") + "missing.php";
        home = Robolectric.buildActivity(Horse_Home_Screen1.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tab)).getTabAt(3).select();
        // Waits up to 40 rounds for the toast, then up to 20 more for the Premium empty view.
        AppHost.settleUntil(() -> "Error connecting server".equals(ShadowToast.getTextOfLatestToast()), 40);

        View premium = fragment(CategoryQuotesFragment.class).getView();
        AppHost.settleUntil(() -> premium.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE, 20);
        assertEquals("Error connecting server", ((TextView) premium.findViewById(R.id.tv_empty)).getText().toString());
        assertEquals(View.GONE, premium.findViewById(R.id.recyclerview).getVisibility());
    }

    @Test
    public void withoutANetworkTheTabsAskNothingAndSaySo() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app's connection check report offline, so no request is
        // made and idling the main looper is enough.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        home = Robolectric.buildActivity(Horse_Home_Screen1.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tab)).getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Internet not connected", ShadowToast.getTextOfLatestToast());
        View premium = fragment(CategoryQuotesFragment.class).getView();
        assertEquals(View.VISIBLE, premium.findViewById(R.id.ll_empty).getVisibility());
        assertEquals("Internet not connected", ((TextView) premium.findViewById(R.id.tv_empty)).getText().toString());
        // The progress bar is hidden along with the list, and the empty text stays.
        assertEquals(View.GONE, premium.findViewById(R.id.pb_quote_by_cat).getVisibility());
    }

    @Test
    public void aTradingTapWhileOfflineSaysSo() throws Exception {
        RecyclerView grid = openTab(2, PopularQuotesFragment.class, R.id.recycleview, 12);
        // Goes offline only after the grid has loaded, so the tap is what finds no network.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        tap(grid, 0);
        AppHost.settle(1);

        assertTrue(ShadowToast.showedToast("Internet not connected"));
    }

    /**
     * Returns the laid-out grid with at least the given number of items.
     */
    private RecyclerView openTab(int tab, Class<? extends Fragment> type, int gridId, int items) throws Exception {
        home = Robolectric.buildActivity(Horse_Home_Screen1.class).setup().get();
        // The screen first asks for permissions; only what the tab starts matters here.
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        // Tab 0 is shown at start, so it needs no select.
        if (tab != 0) {
            ((TabLayout) home.findViewById(R.id.tab)).getTabAt(tab).select();
        }
        RecyclerView grid = fragment(type).getView().findViewById(gridId);
        AppHost.settleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= items, 60);
        // Tall enough for every cell of the first page to be laid out.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        // 480×6000 px is tall enough that every cell of the first page gets a view holder for
        // cell() to find.
        grid.layout(0, 0, 480, 6000);
        return grid;
    }

    /**
     * Returns the first fragment of the given type among the home's fragments, or fails the test
     * if there is none.
     */
    private Fragment fragment(Class<? extends Fragment> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on the home screen");
    }

    private static View cell(RecyclerView grid, int position) {
        // Holds null when the position has not been laid out; assertNotNull names the position.
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        assertNotNull("no cell at " + position, holder);
        return holder.itemView;
    }

    /** A finger tap on a cell: down and up through the RecyclerView, as the touch screen delivers it. */
    private static void tap(RecyclerView grid, int position) {
        View child = cell(grid, position);
        // Uses the cell's centre, in the grid's own coordinates, which is where dispatchTouchEvent
        // expects them.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 30 ms after the down, at the same point, so it counts as a tap and
        // not a drag.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click work the handlers posted before the caller checks intents or dialogs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertEditor(Intent intent, String id, int position, String frame, String pro) {
        assertNotNull("the editor was not opened", intent);
        assertEquals(Horse_EditActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("id"));
        assertEquals(position, intent.getIntExtra("position", -1));
        // Compares only the end of the frame URL, since the full value starts with the server's
        // address.
        assertTrue(intent.getStringExtra("frame"), intent.getStringExtra("frame").endsWith(frame));
        assertEquals(pro, intent.getStringExtra("pro"));
    }

    /** The item's total_views as the content server now holds it (the popular list, all pages). */
    private static int serverViews(String id) throws Exception {
        // Searches pages 1 to 9 of the popular list and returns the first match. An id not found
        // by then fails the test.
        for (int page = 1; page < 10; page++) {
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("horsewallpapers.apiUrl")).openConnection();
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("method_name=image_quotes_popular_view&cat_id=0&page=" + page).getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                // The "\A" delimiter reads the whole response body as one token.
                JSONArray list = new JSONObject(s.useDelimiter("\\A").next()).getJSONArray("QUOTES_DIARY");
                for (int i = 0; i < list.length(); i++) {
                    if (list.getJSONObject(i).getString("id").equals(id)) {
                        return Integer.parseInt(list.getJSONObject(i).getString("total_views"));
                    }
                }
            }
        }
        throw new AssertionError("item " + id + " not on the server");
    }
}
