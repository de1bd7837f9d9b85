/*
 * Shows one category's frames in a three-column grid and loads more pages as the user scrolls.
 * onViewCreated resets the paging state, stores the category from AdConfig in categoryId and asks
 * for the first page; EndlessGridScrollListener then calls fetchQuotes again near the end of the
 * grid. Each non-empty QuotesFetchTaskAlt result is appended to quotes and allQuotes and advances
 * page, then either builds the adapter or refreshes it, while noMore stops further scroll loads
 * after an empty page or a failed call.
 */
package app.quotes.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavel.live.wallpwper.horsewallpapers.R;

import app.adapter.CategoryImageAdapter2;
import app.ads.AdConfig;
import app.core.ApiHelper;
import app.core.AppConfig;
import app.listener.QuoteLoadListener;
import app.model.FrameItem;
import app.quotes.QuotesFetchTaskAlt;
import app.ui.EndlessGridScrollListener;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import okhttp3.RequestBody;

/**
 * Home tab 1, a Fragment despite its name: the frames of the category named by the config's
 * category_ID, loaded page by page into CategoryImageAdapter2. The adapter opens the editor on a
 * tap and reads categoryId when it is built.
 */
public class ApiConstants extends Fragment {
    public static String categoryId;

    RecyclerView recyclerView;
    CategoryImageAdapter2 adapter;
    CircularProgressBar progressBar;
    LinearLayout emptyLayout;
    ProgressBar bottomProgress;
    /**
     * Both lists receive the same items in the same order; later pages are appended to these same
     * instances before the adapter is notified.
     */
    ArrayList<FrameItem> quotes;
    ArrayList<FrameItem> allQuotes;
    ApiHelper apiHelper;

    /**
     * noMore turns true once a page comes back empty or the call fails, and stops scroll loads.
     */
    Boolean noMore = false;
    /**
     * Sent as the page number of each request, starting at 1.
     */
    int page = 1;

    public ApiConstants() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.horse_fragment_top__view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.pb_quote_by_cat);
        emptyLayout = view.findViewById(R.id.ll_empty);
        bottomProgress = view.findViewById(R.id.progressBar);
        recyclerView = view.findViewById(R.id.recycleview);

        apiHelper = new ApiHelper(getContext());
        quotes = new ArrayList<>();
        allQuotes = new ArrayList<>();
        // A new view starts again from the first page with an adapter of its own.
        page = 1;
        noMore = false;
        adapter = null;

        // Three spans make the scroll listener's threshold 5 × 3 = 15 items: with 30 items loaded,
        // a last visible position of 15 or more triggers the next load.
        GridLayoutManager lLayout = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(lLayout);

        // Set before the adapter is built, because the adapter reads it once.
        categoryId = AdConfig.getCategoryId();

        fetchQuotes();

        recyclerView.addOnScrollListener(new EndlessGridScrollListener(lLayout) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The listener's own page counter is only logged; the request uses the field page,
                // which grows only after a non-empty result.
                Log.e("#load_scroll", page + "-" + totalItemsCount);
                if (!noMore) {
                    // The zero delay defers the request and the bottom spinner to a later pass of
                    // the UI thread's message loop instead of running them inside the scroll
                    // callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fetchQuotes();
                            bottomProgress.setVisibility(View.VISIBLE);
                        }
                    }, 0);
                }
            }
        });
    }

    /**
     * Requests the current page; page moves on only after a non-empty page.
     */
    private void fetchQuotes() {
        if (apiHelper.isNetworkAvailable()) {
            RequestBody params = apiHelper.buildRequest("get_image_quotes_cat_id2", page, "", "", "", categoryId,
                    "", "", "", "", "",
                    "", "", "", "", AppConfig.defaultItem.getValue(), "", null);

            QuotesFetchTaskAlt task = new QuotesFetchTaskAlt(new QuoteLoadListener() {
                @Override
                public void onStart() {
                    // Only the first load blanks the grid and shows the centred spinner; later
                    // pages keep the grid and rely on the bottom spinner shown from onLoadMore.
                    if (quotes.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onResult(String result, String status, String message, ArrayList<FrameItem> resultList, int count) {
                    // A result arriving after the fragment left its activity is dropped without
                    // touching the lists, the paging state or the views.
                    if (getActivity() == null) {
                        return;
                    }
                    if (result.equals("1")) {
                        // Status -2 shows the server message and -1 an unauthorised-access dialog;
                        // any other status counts as success. Neither error case changes page or
                        // noMore.
                        if (!status.equals("-1") && !status.equals("-2")) {
                            if (resultList.size() == 0) {
                                noMore = true;
                            } else {
                                allQuotes.addAll(resultList);
                                quotes.addAll(resultList);
                                page++;
                                // The first non-empty page builds the adapter; for example, page 1
                                // with 12 items builds it and sets page to 2, and a later empty
                                // page only sets noMore.
                                if (adapter == null) {
                                    adapter = new CategoryImageAdapter2(getActivity(), false, quotes, allQuotes);
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else if (status.equals("-2")) {
                            apiHelper.showMessage(message);
                        } else {
                            apiHelper.showErrorDialog(getString(R.string.error_unauth_access), message);
                        }
                    } else {
                        // A response that failed to parse also ends scroll loading for this view;
                        // only a new view resets noMore.
                        noMore = true;
                        apiHelper.showMessage("Error connecting server");
                    }
                    // Reached by every branch, so both spinners hide even after an error.
                    recyclerView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    bottomProgress.setVisibility(View.GONE);
                }
            }, params);
            task.execute();
        } else {
            // Nothing is requested, and page and noMore stay as they were.
            apiHelper.showMessage("Internet not connected");
            progressBar.setVisibility(View.GONE);
            bottomProgress.setVisibility(View.GONE);
        }
    }
}
