/*
 * Shows a paged three-column grid of popular image quotes fetched through QuotesFetchTaskAlt with
 * category "0". A tap records the selection in shared static state and sends a request for that
 * single item; when the request succeeds, the item's local view count goes up by one.
 * onViewCreated sets up the window through ApiHelper, resets paging, requests page 1 and adds an
 * endless scroll listener that keeps requesting pages until noMore is set. Results are appended to
 * the static quotes and quoteList lists. setupAdapter builds the adapter and click listener only
 * on the first load and afterwards only refreshes the adapter. A bottom progress bar marks scroll
 * loads, while the central one covers the first load.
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

import app.adapter.TopImageAdapter;
import app.core.ApiHelper;
import app.core.AppConfig;
import app.listener.QuoteLoadListener;
import app.model.FrameItem;
import app.quotes.QuotesFetchTaskAlt;
import app.ui.AppState;
import app.ui.EndlessGridScrollListener;
import app.ui.RecyclerItemClickListener;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import okhttp3.RequestBody;

public class PopularQuotesFragment extends Fragment {
    /**
     * These are static, so every instance of this fragment shares them. Each view creation
     * replaces both lists with new empty ones, and taps index quotes by adapter position.
     */
    public static ArrayList<FrameItem> quotes;
    public static int selectedPosition;
    public static ArrayList<FrameItem> quoteList;


    RecyclerView recyclerView;
    TopImageAdapter adapter;
    /**
     * noMore turns true once a page comes back empty or the server call fails; after that,
     * scrolling no longer requests pages. isLoadingMore turns true with the first scroll-triggered
     * load, so only the first result of each new view builds the adapter.
     */
    Boolean noMore = false, isLoadingMore = false;
    /**
     * Set to "0" when the view is created, sent with every page request, and copied to
     * AppState.selectedCategoryId on each tap.
     */
    public static String categoryId;
    CircularProgressBar progressBar;
    LinearLayout emptyLayout;
    ProgressBar bottomProgress;

    public String clickSource;
    public static ApiHelper apiHelper;
    /**
     * page is the next page to request and is incremented only after a non-empty successful page.
     */
    int page = 1;
    int startPage = 0;
    int pageCount = 0;

    public PopularQuotesFragment() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any exception during view setup is caught and printed, so the fragment keeps whatever
        // parts were already set up.
        try {
            Log.e("#ASDFGHL","hds");
            progressBar = view.findViewById(R.id.pb_quote_by_cat);
            emptyLayout = view.findViewById(R.id.ll_empty);
            bottomProgress = view.findViewById(R.id.progressBar);

            apiHelper = new ApiHelper(getContext());

            apiHelper.setupWindow(getActivity().getWindow());
            apiHelper.applyTheme(getActivity().getWindow());
            quotes = new ArrayList<>();
            quoteList = new ArrayList<>();
            // A new view starts again from the first page with an adapter of its own.
            page = 1;
            noMore = false;
            isLoadingMore = false;

            recyclerView = view.findViewById(R.id.recycleview);

            GridLayoutManager lLayout = new GridLayoutManager(getActivity(), 3);
            recyclerView.setLayoutManager(lLayout);

            categoryId = String.valueOf(0);

            fetchQuotes();

            recyclerView.addOnScrollListener(new EndlessGridScrollListener(lLayout) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    // Triggered only when new data needs to be appended to the list
                    Log.e("#load_scroll", page + "-" + totalItemsCount);
                    // The listener's page argument is only logged; the page field drives the
                    // request. The load is posted with zero delay, so it runs on a later pass of
                    // the main loop instead of inside the scroll callback. isLoadingMore is set
                    // first so that setupAdapter refreshes rather than rebuilds. Once noMore is
                    // set, each further load trigger only hides the bottom spinner.
                    if (noMore == false) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isLoadingMore = true;
                                fetchQuotes();
                                bottomProgress.setVisibility(View.VISIBLE);
                            }
                        }, 0);
                    }
                    else
                    {
                        bottomProgress.setVisibility(View.GONE);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.horse_fragment_top__view, container, false);
    }

    private void fetchQuotes() {

        try {
            if (apiHelper.isNetworkAvailable()) {
                Log.e("#pass102",String.valueOf(AppState.step));
                RequestBody params = apiHelper.buildRequest("image_quotes_popular_view", page, "", "", "", categoryId,
                        "", "", "", "", "",
                        "", "", "", "", AppConfig.defaultItem.getValue(), "", null);

                QuotesFetchTaskAlt task = new QuotesFetchTaskAlt(new QuoteLoadListener() {
                    @Override
                    public void onResult(String status, String iserror, String message, ArrayList<FrameItem> resultList, int count) {
                        // Example: page 1 returns 30 items, so page becomes 2 and the adapter is
                        // built. A status other than "1" also sets noMore, so after a server
                        // failure scrolling requests no further pages.
                        if (status.equals("1")) {
                            if (!iserror.equals("-1") && !iserror.equals("-2")) {
                                if (resultList.size() == 0) {
                                    noMore = true;
                                    showResult(noMore, "Internet not connected");
                                } else {
                                    quoteList.addAll(resultList);
                                    Log.e("#arrayListQuotes", String.valueOf(resultList));
                                    for (int i = 0; i < resultList.size(); i++) {
                                        quotes.add(resultList.get(i));
                                    }
                                    page++;
                                    setupAdapter();
                                }
                            } else {
                                // "-2" passes the server message to showMessage and "-1" opens the
                                // unauthorized-access dialog. Neither sets noMore or advances
                                // page, so the next scroll load asks for the same page again.
                                if (iserror.equals("-2")) {
                                    apiHelper.showMessage(message);
                                } else {
                                    apiHelper.showErrorDialog(getString(R.string.error_unauth_access), message);
                                }
                            }
                            progressBar.setVisibility(View.GONE);
                            bottomProgress.setVisibility(View.GONE);
                        } else {
                            noMore = true;
                            showResult(false, "Error connecting server");
                            bottomProgress.setVisibility(View.GONE);
                        }
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onStart() {
                        // The grid is hidden behind the central spinner only before the first
                        // items arrive; later loads keep the grid visible.
                        if (quotes.size() == 0) {
                            quotes.clear();
                            recyclerView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.GONE);
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }
                }, params);
                task.execute();
            } else {
                showResult(false, "Internet not connected");
                progressBar.setVisibility(View.GONE);
                bottomProgress.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends "get_image_single_quotes_id2" with page 0 and the tapped item's id. On a status "1"
     * result with a normal iserror, it adds one to the item's view count, which is stored as a
     * string, so "41" becomes "42". Nothing is sent when quotes is empty or the id is null. A
     * status other than "1" is ignored. The callback reads quotes.get(position) again when the
     * result arrives, so position must still index the same item by then.
     */
    private void incrementViewCount(final int position) {
        try {
            if (quotes.size() != 0) {

                if (quotes.get(position).getId() != null) {
                    Log.e("#loadview", quotes.get(position).getId());
                    if (apiHelper.isNetworkAvailable()) {
                        RequestBody params = apiHelper.buildRequest(
                                "get_image_single_quotes_id2", 0,
                                quotes.get(position).getId(), "", "", "",
                                "", "", "", "",
                                "", "", "", "",
                                "", AppConfig.defaultItem.getValue(), "", null);

                        QuotesFetchTaskAlt task = new QuotesFetchTaskAlt(new QuoteLoadListener() {
                            @Override
                            public void onResult(String status, String iserror, String message, ArrayList<FrameItem> resultList, int count) {
                                if (status.equals("1")) {
                                    if (!iserror.equals("-1") && !iserror.equals("-2")) {

                                        // The stored view count has to be a decimal integer string
                                        // for parseInt to accept it.
                                        quotes.get(position).setViewCount(String.valueOf(Integer.parseInt(quotes.get(position).getViewCount()) + 1));
                                        Log.e("#loadview1", quotes.get(position).getViewCount());
                                        Log.e("#loadview14", quotes.get(position).getId());
                                        Log.e("#loadview3", quotes.get(position).getImageUrl());
                                        Log.e("#loadview2", String.valueOf(Integer.parseInt(quotes.get(position).getViewCount()) + 1));

                                    } else {
                                        if (iserror.equals("-2")) {
                                            apiHelper.showMessage(message);
                                        } else {
                                            apiHelper.showErrorDialog(getString(R.string.error_unauth_access), message);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onStart() {
                            }
                        }, params);
                        task.execute();
                    } else {
                        apiHelper.showMessage("Internet not connected");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The click listener is added only in the first-load branch, so each view gets a single
     * listener while later pages only refresh the adapter. Each tap records the position, category
     * and picked item id in shared state before requesting the view-count update. Any exception
     * thrown inside a tap is caught and discarded.
     */
    private void setupAdapter() {
        if (!isLoadingMore) {
            adapter = new TopImageAdapter(getContext(), false, quotes, quoteList);
            recyclerView.setAdapter(adapter);

            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView,
                    new RecyclerItemClickListener.ItemClickCallback() {
                        @Override
                        public void onItemClick(View view, int position) {
                            try {
                                clickSource = "online";
                                selectedPosition = position;
                                AppState.selectedCategoryId = categoryId;
                                AppConfig.pickedItemId = quotes.get(position).getId();
                                Log.e("#Position", String.valueOf(position));
                                incrementViewCount(position);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onItemLongClick(View view, int position) {
                        }
                    }));
        } else {
            // The adapter already wraps the quotes list that the new page was appended to, so a
            // data-set change notice is enough to show the new items.
            adapter.notifyDataSetChanged();
        }
        showResult(true, "Not Found");
    }

    private void showResult(Boolean success, String message) {

        if (quotes.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
