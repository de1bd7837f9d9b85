/*
 * Fetches quote records from the configured API in the background and builds them into frame items
 * for a load listener. The listener's onStart runs first on the UI thread, doInBackground posts
 * the body and parses the reply, and onPostExecute passes the outcome flag, status, message, item
 * list and count back. The favourite flag of each parsed record is also written to a static field
 * that every instance of the class shares.
 */
package app.quotes;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.AppConfig;
import app.core.NetworkHelper;
import app.listener.QuoteLoadListener;
import app.model.FrameItem;

/**
 * Returns "1" when the full reply parsed and "0" on any exception; execute arguments are ignored.
 */
public class QuotesFetchTaskAlt extends AsyncTask<String, String, String> {

    private RequestBody body;
    private ArrayList<FrameItem> items;
    private QuoteLoadListener listener;
    // Favourite flag of the last parsed item
    public static Boolean isfav;
    /**
     * status and message stay "0", and number stays -1, unless the reply supplies them.
     */
    private String status = "0";
    private String message = "0";
    private int number = -1;

    public QuotesFetchTaskAlt(QuoteLoadListener listener, RequestBody body) {
        this.listener = listener;
        this.body = body;
        items = new ArrayList<>();
    }

    @Override
    protected void onPreExecute() {


        // Called on the UI thread before doInBackground, so the listener's start hook always
        // precedes its result hook.
        listener.onStart();
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {

        // The network request runs here, off the UI thread.
        String json = NetworkHelper.post(AppConfig.apiUrl, body);

        Log.e("#3json", json);

        try {
            JSONObject jsonObject = new JSONObject(json);
            // A reply without a "QUOTES_DIARY" array throws here and yields "0" with an empty
            // list.
            JSONArray jsonArray = jsonObject.getJSONArray("QUOTES_DIARY");
            Log.e("#3jsonArray1", String.valueOf(jsonArray.length()));
            for (int i = 0; i < jsonArray.length(); i++) {
                Log.e("#3I", String.valueOf(i));

                JSONObject objJson = jsonArray.getJSONObject(i);
                Log.e("#3objJson", String.valueOf(objJson));

                // Elements with a "success" key carry status; all others are quotes.
                if (!objJson.has("success")) {
                    if (objJson.has("num")) {
                        number = objJson.getInt("num");
                    }

                    String quoteID = objJson.getString("id");
                    String catID = objJson.getString("cat_id");

                    String catName = "";
                    if (objJson.has("category_name")) {
                        catName = objJson.getString("category_name");
                    }

                    String bigImage = "";
                    if (objJson.has("quote_image_b")) {
                        // Spaces become "%20" so the address can be used as a URL, e.g. "a b.png"
                        // gives "a%20b.png".
                        bigImage = objJson.getString("quote_image_b").replace(" ", "%20");
                    }

                    String big_img_thumb = "";
                    if (objJson.has("quote_image_s")) {
                        big_img_thumb = objJson.getString("quote_image_s").replace(" ", "%20");
                    }

                    String bigImage1 = "";
                    if (objJson.has("quote_image_b1")) {
                        bigImage1 = objJson.getString("quote_image_b1").replace(" ", "%20");
                    }

                    String big_img_thumb1 = "";
                    if (objJson.has("quote_image_s1")) {
                        big_img_thumb1 = objJson.getString("quote_image_s1").replace(" ", "%20");
                    }

                    String quote = "";
                    String quote_bg = "";
                    String quote_font = "";
                    String quote_font_color = "";


                    // When "quote" exists, quote_bg, quote_font and quote_font_color are read
                    // unguarded and a missing one aborts the parse.
                    if (objJson.has("quote")) {
                        quote = objJson.getString("quote");
                        quote_bg = objJson.getString("quote_bg");
                        quote_font = objJson.getString("quote_font");
                        quote_font_color = objJson.getString("quote_font_color");

                    }

                    Boolean isLiked = Boolean.parseBoolean(objJson.getString("already_like"));
                    // Each record overwrites the shared static, so after a full parse it holds the
                    // last record's value; "true" in any case parses to true and any other text to
                    // false.
                    isfav = Boolean.parseBoolean(objJson.getString("already_favourite"));
                    Log.e("#3isfavv", "" + isfav);

                    String totalView = objJson.getString("total_views");
                    String totalLike = objJson.getString("quotes_likes");
                    String totalDownload = objJson.getString("total_download");

                    String ad_on_off = objJson.getString("ad_on_off");
                    Log.e("#3ad_on_off", "" + ad_on_off);


                    FrameItem framesItem = new FrameItem(quoteID, catID, catName, bigImage, bigImage1, big_img_thumb, big_img_thumb1, quote,
                        totalLike, isLiked, isfav, totalView, totalDownload, quote_bg, quote_font, quote_font_color, ad_on_off);

                    // When quote_status is absent, the item keeps the status its constructor set.
                    if (objJson.has("quote_status")) {

                        framesItem.setQuoteStatus(objJson.getBoolean("quote_status"));

                    }


                    items.add(framesItem);
                    Log.e("#3json_arrayList", String.valueOf(items));


                } else {
                    // If several status records appear, the last one's values are reported.
                    status = objJson.getString("success");
                    message = objJson.getString("msg");
                    Log.e("#3json_arrayList_else", status);
                    Log.e("#3json_arrayList_else", message);
                }
            }
        } catch (Exception e) {
            Log.e("#3jsonArray111", String.valueOf(e.getMessage()));
            e.printStackTrace();
            // Items parsed before the failure are still passed to the listener along with "0".
            return "0";
        }
        return "1";
    }

    @Override
    protected void onPostExecute(String s) {
        // Runs on the UI thread with the flag from doInBackground and the state built during
        // parsing.
        listener.onResult(s, status, message, items, number);
        super.onPostExecute(s);
    }
}
