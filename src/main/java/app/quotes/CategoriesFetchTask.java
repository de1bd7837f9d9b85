package app.quotes;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.AppConfig;
import app.core.NetworkHelper;
import app.listener.CategoryLoadListener;
import app.model.CategoryItem;

/**
 * Posts the body (method get_cat_list2) to the quotes API off the UI thread and turns the
 * QUOTES_DIARY array into CategoryItem objects for the listener. Entries whose parent_id is
 * missing or "0" are categories, the others sub-categories. The result is "1" when the whole
 * response parsed and "0" otherwise.
 */
public class CategoriesFetchTask extends AsyncTask<String, String, String> {

    private RequestBody body;
    private ArrayList<CategoryItem> categories;
    private ArrayList<CategoryItem> subCategories;
    private CategoryLoadListener listener;

    /**
     * These reach the listener unchanged unless some entry sets them: "0" and "0".
     */
    private String status = "0";
    private String message = "0";

    public CategoriesFetchTask(CategoryLoadListener listener, RequestBody body) {
        this.listener = listener;
        this.body = body;
        categories = new ArrayList<>();
        subCategories = new ArrayList<>();
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground starts.
        listener.onStart();
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        String json = NetworkHelper.post(AppConfig.apiUrl, body);

        Log.e("#catjson", "" + json.length());

        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("QUOTES_DIARY");
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject objJson = jsonArray.getJSONObject(i);
                // An entry holding "success" is a status record, not a category. If several
                // appear, the last one's values are kept.
                if (!objJson.has("success")) {
                    // getString throws on a missing key, which ends the loop and yields "0".
                    String catID = objJson.getString("cat_id");
                    String catName = objJson.getString("category_name");
                    String catImage = objJson.getString("category_image").replace(" ", "%20");

                    String parentID = "0";
                    if (objJson.has("parent_id")) {
                        parentID = objJson.getString("parent_id");
                    }

                    CategoryItem categoryItem = new CategoryItem(catID, catName, catImage);
                    if (parentID.equals("0")) {
                        categories.add(categoryItem);
                    } else {
                        subCategories.add(categoryItem);
                    }
                } else {
                    status = objJson.getString("success");
                    message = objJson.getString("msg");
                    Log.e("#catmessage", "" + message);
                }

            }
        } catch (Exception e) {
            // Categories parsed before the failure stay in the lists and still go to the listener.
            Log.e("#catexp", String.valueOf(e.getMessage()));
            e.printStackTrace();
            return "0";
        }
        return "1";
    }

    @Override
    protected void onPostExecute(String s) {
        // Runs on the UI thread with doInBackground's result. When s is "0", the lists may be
        // partial.
        listener.onResult(s, status, message, categories, subCategories);
        super.onPostExecute(s);
    }
}
