/*
 * Runs QuotesFetchTask against an AnswerServer that returns a hand-made QUOTES_DIARY body, and
 * checks the five values the task passes to its FetchCallback. fetch clears result, builds the
 * request with ApiHelper, starts the task and settles until onResult fills the fields. The first
 * test covers how one entry's fields are mapped and which status record wins. The second covers an
 * entry that stops the parse and an address where nothing answers.
 */
package app.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bridavel.live.wallpwper.horsewallpapers.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.core.ApiHelper;
import app.core.AppConfig;
import app.listener.FetchCallback;
import app.model.QuoteItem;

import org.robolectric.RuntimeEnvironment;

/** How the content task reads the server's QUOTES_DIARY answer into what the screens get. */
@RunWith(RobolectricTestRunner.class)
public class QuotesFetchTaskTest {
    /**
     * A complete entry. The space in its image URL comes back as "%20", and "num":7 is the number
     * the callback gets.
     */
    private static final String ITEM = "{\"id\":\"5\",\"cat_id\":\"2\",\"quote_image_b\":\"http://127.0.0.1/a b.png\","
            + "\"already_like\":\"false\",\"already_favourite\":\"true\",\"total_views\":\"9\",\"quotes_likes\":\"1\","
            + "\"total_download\":\"3\",\"ad_on_off\":\"on\",\"quote_status\":true,\"num\":7}";

    /**
     * Written only by onResult. result also acts as the done flag for fetch's wait loop.
     */
    private String result;
    private String status;
    private String message;
    private ArrayList<QuoteItem> items;
    private int number;

    @BeforeClass
    public static void startServers() throws Exception {
        AppHost.startServers();
    }

    private void fetch() throws InterruptedException {
        // Cleared so the loop below waits for this task's answer and not an earlier one.
        result = null;
        new QuotesFetchTask(new FetchCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(String r, String s, String m, ArrayList<QuoteItem> list, int n) {
                result = r;
                status = s;
                message = m;
                items = list;
                number = n;
            }
        }, new ApiHelper(RuntimeEnvironment.getApplication()).buildRequest("get_image_single_quotes_id2", 0, "5",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
        // At most 60 settle(1) rounds. If the task never answers, result stays null and the
        // assertions fail on it.
        for (int i = 0; i < 60 && result == null; i++) {
            AppHost.settle(1);
        }
    }

    @Test
    public void itemsAndTheLastStatusRecordReachTheScreen() throws Exception {
        // One item followed by two status records. The asserted status "-1" and message "last"
        // show that the later record overrides "-2".
        try (AnswerServer server = new AnswerServer("{\"QUOTES_DIARY\":[" + ITEM
                + ",{\"success\":\"-2\",\"msg\":\"first\"},{\"success\":\"-1\",\"msg\":\"last\"}]}")) {
            fetch();
        }
        assertEquals("1", result);
        assertEquals("-1", status);
        assertEquals("last", message);
        assertEquals(7, number);
        assertEquals(1, items.size());
        QuoteItem item = items.get(0);
        assertEquals("5", item.getId());
        assertEquals("http://127.0.0.1/a%20b.png", item.getImageUrl());
        assertEquals("9", item.getViewCount());
        assertEquals("on", item.getAdStatus());
        assertTrue(item.isApproved());
    }

    @Test
    public void brokenEntryOrNoServerGivesResultZero() throws Exception {
        String closedUrl;
        try (AnswerServer server = new AnswerServer("{\"QUOTES_DIARY\":[" + ITEM + ",{\"id\":\"6\"}]}")) {
            // An entry without its required keys ends the parse; what came before it is still handed on.
            fetch();
            assertEquals("0", result);
            assertEquals(1, items.size());
            assertEquals("0", status);
            // Read while the server still listens; once close() stops it, nothing answers on that
            // port.
            closedUrl = AppConfig.apiUrl;
        }
        // Nothing listening any more: the post gives "" and the task still answers, with the defaults.
        String standIn = AppConfig.apiUrl;
        // Points at the dead port. finally restores the value close() put back, so later tests
        // post to a live server.
        AppConfig.apiUrl = closedUrl;
        try {
            fetch();
        } finally {
            AppConfig.apiUrl = standIn;
        }
        // With no answer, the callback still runs with result "0", message "0", number -1 and an
        // empty list.
        assertEquals("0", result);
        assertEquals("0", message);
        assertEquals(-1, number);
        assertTrue(items.isEmpty());
    }
}
