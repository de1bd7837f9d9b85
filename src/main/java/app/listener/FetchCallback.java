package app.listener;

import java.util.ArrayList;

import app.model.QuoteItem;

/**
 * Receives QuotesFetchTask's progress: onStart before the request, then onResult with the parse
 * result ("1" or "0"), the server's success value and msg, the items and the last "num".
 */
public interface FetchCallback {

    void onStart();

    void onResult(String result, String status, String message, ArrayList<QuoteItem> items, int number);
}
