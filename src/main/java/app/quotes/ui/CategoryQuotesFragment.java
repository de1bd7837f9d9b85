/*
 * Shows a paged two-column staggered grid of image quotes for category "0", fetched through
 * QuotesFetchTaskAlt. Tapping an item whose ad status is "on" opens an ad dialog, which plays a
 * rewarded ad and then opens the edit screen. onViewCreated binds the views and calls initView,
 * which resets the paging state, requests page 1 and installs the scroll and click listeners. Each
 * non-empty successful result is appended to quotes and allQuotes, advances page and goes through
 * setupAdapter, which builds the adapter on the first load and later only refreshes it. The scroll
 * callback and the fetch callback share the page, noMore and isLoadingMore fields.
 */
package app.quotes.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity.Horse_EditActivity;
import com.bridavel.live.wallpwper.horsewallpapers.R;

import app.ads.AdController;
import app.adapter.PhotoEditAdapter;
import app.core.ApiHelper;
import app.core.AppConfig;
import app.listener.QuoteLoadListener;
import app.model.FrameItem;
import app.quotes.QuotesFetchTaskAlt;
import app.ui.EndlessStaggeredScrollListener;
import app.ui.RecyclerItemClickListener;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import okhttp3.RequestBody;

public class CategoryQuotesFragment extends Fragment {
    RecyclerView recyclerView;
    PhotoEditAdapter adapter;
    CircularProgressBar progressBar;
    LinearLayout emptyLayout;
    TextView emptyText;
    AppCompatButton retryButton;
    /**
     * quotes is the list the adapter displays, and the click handlers index it by adapter
     * position; allQuotes receives the same pages and is handed to the adapter as its second list.
     */
    ArrayList<FrameItem> quotes;
    ArrayList<FrameItem> allQuotes;
    ApiHelper apiHelper;

    /**
     * noMore turns true when the server returns an empty page and stops further scroll loads.
     * isLoadingMore turns true with the first scroll load, so later pages of the same view only
     * refresh the existing adapter.
     */
    Boolean noMore = false, isLoadingMore = false;
    /**
     * page is the next page to request; it is incremented only after a non-empty successful page,
     * so a failed request leaves it unchanged and a later scroll asks for the same page again.
     */
    int page = 1;
    /**
     * catId is sent with every page request and passed to the edit screen as the "id" extra;
     * nothing in this class changes it from "0".
     */
    String catId = "0";
    /**
     * The server action is chosen by this key; initView sets it and every scroll load reuses it.
     */
    String requestKey;
    StaggeredGridLayoutManager staggeredGridLayoutManager;
    String selectedQuoteId;

    public CategoryQuotesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.horse_ragment_all_ad_download, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("#ArtyujaaaaaaaaaaaiSDFGHL", "hds");
        emptyLayout = view.findViewById(R.id.ll_empty);
        emptyText = view.findViewById(R.id.tv_empty);
        retryButton = view.findViewById(R.id.btn_empty_try);
        progressBar = view.findViewById(R.id.pb_quote_by_cat);
        recyclerView = view.findViewById(R.id.recyclerview);
        // This tells RecyclerView that adapter content changes do not alter its own size, so
        // notifyDataSetChanged does not force the RecyclerView itself to be measured again.
        recyclerView.setHasFixedSize(true);
        initView();
    }

    public void initView() {
        apiHelper = new ApiHelper(getContext());
        quotes = new ArrayList<>();
        allQuotes = new ArrayList<>();
        // A new view starts again from the first page with an adapter of its own.
        page = 1;
        noMore = false;
        isLoadingMore = false;
        requestKey = "get_image_quotes_cat_id2_on";
        fetchQuotes(requestKey);
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        recyclerView.addOnScrollListener(new EndlessStaggeredScrollListener(staggeredGridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Triggered only when new data needs to be appended to the list
                Log.e("#load_scroll", page + "-" + totalItemsCount);
                // The listener's page argument is only logged; the request uses the fragment's own
                // page field. The load is posted 500 ms later, and isLoadingMore is set just
                // before it so that setupAdapter refreshes the existing adapter instead of
                // replacing it.
                if (noMore == false) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isLoadingMore = true;
                            fetchQuotes(requestKey);
                        }
                    }, 500);
                }
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View recyclerView, int position) {
                // position indexes quotes. Only a status equal to "on" opens the ad dialog; a null
                // status is only logged, and any other value does nothing.
                selectedQuoteId = quotes.get(position).getId();
                if (quotes.get(position).getAdStatus() != null) {
                    if (quotes.get(position).getAdStatus().equals("on")) {

                        showAdDialog(getActivity(), position, quotes.get(position).getImageUrl());
                    }
                }
                else
                {
                    Log.e("#adonfff222", String.valueOf(quotes.get(position).getAdStatus()));
                }
            }

            @Override
            public void onItemLongClick(View recyclerView, int position) {

            }
        }));
    }

    private void fetchQuotes(final String requestKey) {

        // Without a network no request is sent and the empty layout shows the message, while page
        // and noMore keep their values, so a later scroll load tries the same page again.
        if (apiHelper.isNetworkAvailable()) {
            RequestBody params = apiHelper.buildRequest(
                    requestKey, page, "", "",
                    "", catId, "", "",
                    "", "", "",
                    "", "", "",
                    "", AppConfig.defaultItem.getValue(), "", null);

            QuotesFetchTaskAlt task = new QuotesFetchTaskAlt(new QuoteLoadListener() {
                @Override
                public void onResult(String status, String iserror, String message, ArrayList<FrameItem> resultList, int count) {
                    // Status "1" means the server answered. An iserror of "-2" passes the server
                    // message to showMessage, "-1" opens the unauthorized-access dialog, and any
                    // other value is treated as data.
                    if (status.equals("1")) {
                        if (!iserror.equals("-1") && !iserror.equals("-2")) {
                            // Example: page 1 returns 20 items, so quotes holds 20 and page
                            // becomes 2. An empty later page sets noMore, and after that the
                            // scroll listener stops requesting.
                            if (resultList.size() != 0) {
                                allQuotes.addAll(resultList);

                                for (int i = 0; i < resultList.size(); i++) {
                                    quotes.add(resultList.get(i));
                                }
                                Log.e("#walllll", quotes.size() + "");
                                page++;
                                setupAdapter();
                            } else {
                                noMore = true;
                                // Because noMore is true here, the grid stays visible when earlier
                                // pages were loaded; only an empty first page shows "Not Found".
                                showState(noMore, "Not Found");
                            }
                        } else {
                            if (iserror.equals("-2")) {
                                apiHelper.showMessage(message);
                            } else {
                                apiHelper.showErrorDialog(getString(R.string.error_unauth_access), message);
                            }
                        }
                    } else {
                        showState(false, "Error connecting server");
                    }
                    // The central spinner is hidden after every result, whichever branch ran.
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onStart() {
                    // The grid is hidden and the central spinner shown only while nothing has
                    // loaded yet, so scroll loads leave the existing items on screen.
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
            showState(false, "Internet not connected");
            progressBar.setVisibility(View.GONE);
        }
    }

    private void setupAdapter() {
        // The adapter wraps the same quotes list that later pages are appended to, so after the
        // first load a notifyDataSetChanged is enough to show new items.
        if (!isLoadingMore) {
            Log.e("#walllll111212", quotes.size() + "");
            adapter = new PhotoEditAdapter(getActivity(), false, quotes, allQuotes);
            recyclerView.setAdapter(adapter);
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        showState(true, "Not Found");
    }

    private void showState(Boolean success, String message) {

        // Success alone is not enough: for example, a successful call that leaves quotes at 0
        // items still shows the empty layout with the message.
        if (success && quotes.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyText.setText(message);
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a cancelable, untitled dialog with a transparent background that previews the item's
     * image. Its show button dismisses the dialog, plays a rewarded ad through AdController, and
     * when the ad callback finishes starts the edit activity with the category id, position, image
     * URL and a "pro" extra of "all_ad".
     */
    private void showAdDialog(final Activity activity, final int position, final String frame) {
        final Dialog dialogAd = new Dialog(activity);
        dialogAd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogAd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogAd.setCancelable(true);

        dialogAd.setContentView(R.layout.horse_dialog_videoshow);

        ImageView previewImage = dialogAd.findViewById(R.id.adimshow);
        ImageView showButton = dialogAd.findViewById(R.id.showim);
        ImageView cancelButton = dialogAd.findViewById(R.id.cancle_dialog);

        Glide.with(activity)
                .load(quotes.get(position).getImageUrl())
                .placeholder(R.drawable.horse_scatter_place_banner).into(previewImage);

        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String frame = quotes.get(position).getImageUrl();
                // The picked id is stored in shared config before the ad plays, so it already
                // holds the tapped item's id when the edit screen opens.
                AppConfig.pickedItemId = quotes.get(position).getId();
                if (activity != null && !activity.isFinishing()) {
                    dialogAd.dismiss();
                }
                AdController.showRewarded(activity, new AdController.AdCallback() {
                            @Override
                            public void onFinished() {


                                Intent intent = new Intent(activity, Horse_EditActivity.class);
                                intent.putExtra("id", catId);
                                Log.e("#catid2", catId);
                                intent.putExtra("position", position);
                                intent.putExtra("frame", frame);
                                intent.putExtra("pro","all_ad");
                                Log.e("#frame111", frame);
                                activity.startActivity(intent);


                            }

                        }

                );
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAd.dismiss();
            }
        });

        // The dialog's window belongs to the activity, so it is shown only while the activity is
        // not finishing.
        if (activity != null && !activity.isFinishing()) {
            dialogAd.show();
        }
    }

}
