/*
 * Posts a prepared request body to the configured API on a background thread and turns the reply
 * into a list of quote items for a callback. onPreExecute tells the listener loading began,
 * doInBackground fetches and parses the reply into the fields below, and onPostExecute hands the
 * outcome flag, status, message, list and count back on the UI thread. Each task instance keeps
 * its own results, so every fetch needs a new instance.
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
import app.listener.FetchCallback;
import app.model.QuoteItem;

/**
 * The String result is "1" when the whole reply parsed and "0" when any step threw; the varargs
 * passed to execute are not read.
 */
public class QuotesFetchTask extends AsyncTask<String, String, String> {

    private RequestBody body;
    private ArrayList<QuoteItem> items;
    private FetchCallback listener;

    /**
     * status and message stay "0", and number stays -1, unless the reply carries a status record
     * or a "num" field.
     */
    private String status = "0";
    private String message = "0";
    private int number = -1;

    public QuotesFetchTask(FetchCallback listener, RequestBody body) {
        this.listener = listener;
        this.body = body;
        items = new ArrayList<>();
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before the background work starts, so the listener can show a
        // loading state first.
        listener.onStart();
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        // Blocking network call, kept in doInBackground so it never runs on the UI thread.
        String json = NetworkHelper.post(AppConfig.apiUrl, body);

        Log.e("#2json_ggg", "" + json.length());

        try {
            JSONObject jsonObject = new JSONObject(json);
            Log.e("#2jOb", "" + jsonObject);
            // The root object must hold a "QUOTES_DIARY" array; if it is missing, getJSONArray
            // throws and the task returns "0".
            JSONArray jsonArray = jsonObject.getJSONArray("QUOTES_DIARY");
            Log.e("#2jsonArray", "" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject objJson = jsonArray.getJSONObject(i);
                // An element that has a "success" key is a status record; any other element is
                // parsed as a quote.
                if (!objJson.has("success")) {
                    if (objJson.has("num")) {
                        // When several records carry "num", the last one wins.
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
                        // Spaces are escaped for use in a URL, e.g. "my pic.jpg" becomes
                        // "my%20pic.jpg".
                        bigImage = objJson.getString("quote_image_b").replace(" ", "%20");
                        Log.e("#9Hellow", "Hellow...." + bigImage);
                    }

                    String big_img_thumb = "";
                    if (objJson.has("quote_image_s")) {
                        big_img_thumb = objJson.getString("quote_image_s").replace(" ", "%20");
                        Log.e("#9thumb", "" + big_img_thumb);
                    }

                    String bigImage1 = "";
                    if (objJson.has("quote_image_b1")) {
                        bigImage1 = objJson.getString("quote_image_b1").replace(" ", "%20");
                        Log.e("#9img1", "" + bigImage1);
                    }

                    String big_img_thumb1 = "";
                    if (objJson.has("quote_image_s1")) {
                        big_img_thumb1 = objJson.getString("quote_image_s1").replace(" ", "%20");
                        Log.e("#9img_thumb1", "" + big_img_thumb1);
                    }

                    if (objJson.has("quote_image_s")) {
                        big_img_thumb = objJson.getString("quote_image_s").replace(" ", "%20");
                        Log.e("#9thumb", "" + big_img_thumb);
                    }

                    String quote = "";
                    String quote_bg = "";
                    String quote_font = "";
                    String quote_font_color = "";

                    // Only the presence of "quote" is checked: its style fields must then exist
                    // too, or getString throws and the whole parse ends with "0".
                    if (objJson.has("quote")) {
                        quote = objJson.getString("quote");
                        quote_bg = objJson.getString("quote_bg");
                        quote_font = objJson.getString("quote_font");
                        quote_font_color = objJson.getString("quote_font_color");
                    }

                    // parseBoolean is true only for the text "true" in any case, so "1" or "yes"
                    // give false.
                    Boolean isLiked = Boolean.parseBoolean(objJson.getString("already_like"));
                    Log.e("#9tisliked", "" + isLiked);
                    Boolean isFavourite = Boolean.parseBoolean(objJson.getString("already_favourite"));
                    Log.e("#9tisliked111", "" + isFavourite);
                    // These counts and the ad flag are required; a record missing any of them
                    // stops the parse.
                    String totalView = objJson.getString("total_views");
                    String totalLike = objJson.getString("quotes_likes");
                    String totalDownload = objJson.getString("total_download");
                    Log.e("#9tisliked111", "" + totalDownload);

                    String ad_on_off = objJson.getString("ad_on_off");


                    QuoteItem quoteItem = new QuoteItem(quoteID, catID, catName, bigImage, bigImage1, big_img_thumb, big_img_thumb1, quote, totalLike, isLiked, isFavourite, totalView, totalDownload, quote_bg, quote_font, quote_font_color, ad_on_off);
                    Log.e("#like_itemQuotes", quoteID + "=" + totalLike);

                    // quote_status is optional; when it is absent the item keeps whatever status
                    // its constructor set.
                    if (objJson.has("quote_status")) {

                        quoteItem.setQuoteStatus(objJson.getBoolean("quote_status"));

                    }

                    items.add(quoteItem);
                } else {
                    // With several status records, the last one's success and msg values are the
                    // ones reported.
                    status = objJson.getString("success");
                    message = objJson.getString("msg");
                    Log.e("#2jmessage", "" + message);
                }

            }
        } catch (Exception e) {
            // Items added before the failure stay in the list and are still delivered with the "0"
            // result.
            Log.e("#2exp", e.getMessage());
            e.printStackTrace();
            return "0";
        }
        return "1";
    }

    @Override
    protected void onPostExecute(String s) {
        // The listener gets the flag and all gathered state at once, e.g. one quote and a status
        // record {"success":"1","msg":"ok"} give ("1", "1", "ok", [item], -1).
        listener.onResult(s, status, message, items, number);
        super.onPostExecute(s);
    }
}
