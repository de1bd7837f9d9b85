package app.core;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Synchronous POST for the fetch tasks, which call it from their background threads.
 */
public class NetworkHelper {

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Posts the body to the url and returns the response text, or "" when the call fails: the
     * callers use the result outside their try.
     */
    public static String post(String url, RequestBody body) {
        Request request = new Request.Builder().url(url).post(body).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return "";
            }
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
