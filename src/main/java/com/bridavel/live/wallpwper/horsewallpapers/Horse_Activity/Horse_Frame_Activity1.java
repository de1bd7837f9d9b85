/*
 * Loads frame items for one category from the server a page at a time and shows them in a
 * two-column grid, with a banner ad and header navigation buttons. onCreate sets up the window and
 * ads, calls initViews, reads the category extras, requests page 1 through fetchQuoteList, and
 * attaches an endless-scroll listener that requests later pages. Each non-empty page is appended
 * to quoteList and quoteHistory, advances pageNumber and goes to showQuoteGrid. The first load
 * builds the adapter, and later loads only notify it once reloadRequested is set. Item clicks
 * publish the selection through static fields here and in AppState and AppConfig, and report a
 * view to the server.
 */
package com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.transition.Fade;
import android.transition.Transition;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavel.live.wallpwper.horsewallpapers.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import app.ads.AdConfig;
import app.ads.AdController;
import app.ads.AdUtils;
import app.adapter.CategoryImageAdapter;
import app.core.ApiHelper;
import app.core.AppConfig;
import app.quotes.QuotesFetchTaskAlt;

import okhttp3.RequestBody;

import app.ui.AppState;
import app.ui.EndlessGridScrollListener;
import app.ui.RecyclerItemClickListener;

import app.listener.QuoteLoadListener;

import app.model.FrameItem;

/**
 * Shows a two-column grid of frame items for the category passed in the "catid" extra. Further
 * pages load from the server as the user scrolls. The lists, category id and selected position
 * are static, so they outlive this instance until initViews replaces them.
 */
public class Horse_Frame_Activity1 extends Activity {


    RecyclerView recyclerView;
    CircularProgressBar quoteProgress;
    LinearLayout emptyLayout;
    CategoryImageAdapter quoteAdapter;
    String categoryType, categoryName;
    public String sourceType;
    ImageView backButton , homeButton , settingButton , creationButton;
    /**
     * noMoreData stops the scroll listener from asking for more pages once an empty page or a
     * failed request arrives. reloadRequested switches showQuoteGrid from building a new adapter
     * to refreshing the existing one.
     */
    Boolean noMoreData  = false , reloadRequested =false;
    /**
     * pageNumber is the next page sent to the server. It starts at 1 and advances only after a
     * page that holds items.
     */
    int pageNumber = 1, loadCount = 0, lastPosition = 0;
    /**
     * quoteList backs the grid. fetchQuoteList appends each page to both lists, and both are
     * handed to the adapter.
     */
    public static ArrayList<FrameItem> quoteList;
    public static ArrayList<FrameItem> quoteHistory;
    ApiHelper dataHelper;
    ProgressBar progressBar;
    /**
     * categoryId comes from the "catid" extra in onCreate and is sent with every page request. A
     * click also copies it into AppState.selectedCategoryId.
     */
    public static String categoryId;
    public static int selectedPosition;

    /**
     * Does nothing beyond hiding the banner container unless ads are enabled (value 1). It picks a
     * loader by bannerPlatform "1" to "4"; a null or other value loads no banner. Any exception, such
     * as a missing rlay_ad view or an unparsable colour, is logged and swallowed.
     */
    public static void showAd(Activity activity, String adSize) {
        try {
            if (AdConfig.getAdStatus() == 1) {
                // Both banner retry counters are reset before a new banner load starts.
                AdController.admobBannerRetry = 0;
                AdController.adManagerBannerRetry = 0;
                if (AdController.bannerPlatform != null) {
                    if (AdController.bannerPlatform.equals("1")) {
                        AdController.loadFbBanner(activity, adSize);
                    } else if (AdController.bannerPlatform.equals("2")) {
                        AdController.loadAdmobBanner(activity, AdConfig.getAdmobBannerId(), adSize);
                    } else if (AdController.bannerPlatform.equals("3")) {
                        AdController.loadAdManagerBanner(activity, AdConfig.getAdManagerBannerId(), adSize);
                    } else if (AdController.bannerPlatform.equals("4")) {
                        Log.e("#1ban_4_pltactt", String.valueOf(AdController.bannerPlatform));
                        // Platform "4" marks a custom banner as pending before asking AdController
                        // to show it if ready.
                        AdController.customBannerPending = true;
                        AdController.showBannerIfReady(activity, adSize);
                    }
                    activity.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(AdConfig.getNativeBackgroundColor()));
                }
                activity.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(AdConfig.getNativeBackgroundColor()));
            } else {
                // With ads disabled, the container is removed from the layout rather than left
                // empty.
                activity.findViewById(R.id.rlay_ad).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("#1bancatch_ban", e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // Banner views are held in static AdController fields, so they are paused here and resumed
        // in onResume around the superclass calls.
        if (AdController.admobBannerView != null)
            AdController.admobBannerView.pause();
        if (AdController.adManagerBannerView != null)
            AdController.adManagerBannerView.pause();
        super.onPause();

    }

    @Override
    public void onResume() {
        if (AdController.admobBannerView != null)
            AdController.admobBannerView.resume();
        if (AdController.adManagerBannerView != null)
            AdController.adManagerBannerView.resume();
        super.onResume();

    }

    @Override
    public void onDestroy() {
        // Releases any banner and native ad objects that AdController still holds when this
        // activity is destroyed.
        if (AdController.admobBannerView != null) AdController.admobBannerView.destroy();

        if (AdController.adManagerBannerView != null) AdController.adManagerBannerView.destroy();

        if (AdController.admobNativeAd != null) AdController.admobNativeAd.destroy();


        super.onDestroy();
    }


    /**
     * Queries the content resolver for the MediaStore DATA column of the URI and returns the first
     * row's value. It returns null when there are no rows, and shows a toast and returns null when
     * the query gives no cursor.
     */
    private String getPathFromUri(Uri uri) {
        String result = null;
        String[] proj = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                result = cursor.getString(column_index);
            }
            cursor.close();
        } else {
            Toast.makeText(this, "Cursor null" + proj, Toast.LENGTH_SHORT).show();
        }

        return result;
    }


    /**
     * Requests page pageNumber of categoryId with "get_image_quotes_cat_id2" and the
     * AppConfig.defaultItem value. A result of "1" with errorType other than "-1" or "-2" counts
     * as success. "-2" shows a message, "-1" shows the unauthorized-access dialog, and any other
     * result counts as a connection failure.
     */
    private void fetchQuoteList() {
        try {
            if (dataHelper.isNetworkAvailable()) {
                Log.e("#pass102", String.valueOf(AppState.step));
                // The previous step value is logged before AppState.step is set to 102.
                AppState.step = 102;

                RequestBody requestBody = dataHelper.buildRequest("get_image_quotes_cat_id2", pageNumber, "", "", "", categoryId, "", "", "", "", "", "", "", "", "", AppConfig.defaultItem.getValue(), "", null);

                new QuotesFetchTaskAlt(new QuoteLoadListener() {
                    @Override
                    public void onStart() {
                        // The full-screen spinner appears only while the list is still empty, so
                        // only for the first page. Later pages rely on the small progressBar that
                        // the scroll listener shows.
                        if (quoteList.size() == 0) {
                            quoteList.clear();
                            recyclerView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.GONE);
                            quoteProgress.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onResult(String result, String errorType, String errorMessage, ArrayList<FrameItem> itemsList, int listCount) {
                        if (result.equals("1")) {
                            if (!errorType.equals("-1") && !errorType.equals("-2")) {
                                // An empty page marks the end of the data. For example, if page 3
                                // returns no items, noMoreData becomes true, and further scrolling
                                // only hides progressBar.
                                if (itemsList.size() == 0) {
                                    noMoreData = true;
                                    updateEmptyView(true, "Not Found");
                                } else {
                                    quoteHistory.addAll(itemsList);
                                    for (int i = 0; i < itemsList.size(); i++) {
                                        quoteList.add(itemsList.get(i));
                                    }
                                    // After page 1 succeeds, the next request sends page 2.
                                    pageNumber++;
                                    showQuoteGrid();
                                }
                            } else if (errorType.equals("-2")) {
                                dataHelper.showMessage(errorMessage);
                            } else {
                                dataHelper.showErrorDialog(getString(R.string.error_unauth_access), errorMessage);
                            }
                            quoteProgress.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                        } else {
                            // A failed request also sets noMoreData, so scrolling does not retry.
                            // The message appears only if the list is still empty.
                            noMoreData = true;
                            updateEmptyView(false, "Error connecting server");
                            progressBar.setVisibility(View.GONE);
                        }
                        quoteProgress.setVisibility(View.GONE);
                    }
                }, requestBody).execute();
            } else {
                // Without a network, no request is made, and the spinners are hidden so they do
                // not keep running.
                updateEmptyView(false, "Internet not connected");
                quoteProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a view of the item at the given position and bumps its local view count.
     */
    private void incrementQuoteViews(int position) {
        try {
            // Skips when the list is empty or the item has no id. A position past the end throws
            // and is swallowed by the catch below.
            if (quoteList.size() != 0) {
                if (quoteList.get(position).getId() != null) {
                    Log.e("#loadview", quoteList.get(position).getId());

                    if (dataHelper.isNetworkAvailable()) {
                        // Sends "get_image_single_quotes_id2" with the item id and page 0. The
                        // returned items are not used, only the status fields.
                        RequestBody requestBody = dataHelper.buildRequest("get_image_single_quotes_id2", 0, quoteList.get(position).getId(), "", "", "", "", "", "", "", "", "", "", "", "", AppConfig.defaultItem.getValue(), "", null);

                        new QuotesFetchTaskAlt(new QuoteLoadListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onResult(String result, String errorType, String errorMessage, ArrayList<FrameItem> itemsList, int listCount) {
                                if (result.equals("1")) {

                                    if (!errorType.equals("-1") && !errorType.equals("-2")) {

                                        // The stored count is a string, so it is parsed,
                                        // incremented and stored back. For example, "41" becomes
                                        // "42".
                                        quoteList.get(position).setViewCount(String.valueOf(Integer.parseInt(quoteList.get(position).getViewCount()) + 1));
                                        Log.e("#loadview1", quoteList.get(position).getViewCount());
                                        Log.e("#loadview14", quoteList.get(position).getId());
                                        Log.e("#loadview3", quoteList.get(position).getImageUrl());
                                        Log.e("#loadview2", String.valueOf(Integer.parseInt(quoteList.get(position).getViewCount()) + 1));

                                    } else if (errorType.equals("-2")) {
                                        dataHelper.showMessage(errorMessage);
                                    } else {
                                        dataHelper.showErrorDialog(getString(R.string.error_unauth_access), errorMessage);
                                    }
                                }

                            }
                        }, requestBody).execute();
                    } else {
                        dataHelper.showMessage("Internet not connected");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * METHOD  recyclerview handler
     */
    private void showQuoteGrid() {

        // reloadRequested is false until the scroll listener first fires, so page 1 builds the
        // adapter and registers the click listener once. Later pages only notify the adapter,
        // which keeps extra touch listeners from being added.
        if (!reloadRequested) {
            quoteAdapter = new CategoryImageAdapter(Horse_Frame_Activity1.this, false, quoteList, quoteHistory);
            recyclerView.setAdapter(quoteAdapter);
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.ItemClickCallback() {
                @Override
                public void onItemClick(View view, int position) {
                    // A click stores the position and category in shared state and puts the item
                    // id into AppConfig.pickedItemId before reporting the view. Any exception is
                    // ignored.
                    try {
                        sourceType = "online";
                        // selectedPosition is static, so it stays readable after this activity is
                        // left.
                        selectedPosition = position;
                        AppState.selectedCategoryId = categoryId;
                        AppConfig.pickedItemId = quoteList.get(position).getId();
                        Log.e("#Position", String.valueOf(position));
                        incrementQuoteViews(position);
                    } catch (Exception e) {
                    }

                }

                @Override
                public void onItemLongClick(View view, int position) {
                    //Do nothing
                }
            }));
        } else {
            quoteAdapter.notifyDataSetChanged();
        }

        // This runs only after items were appended, so the list is non-empty and the grid is
        // shown.
        updateEmptyView(true, "Not Found");
    }


    /**
     * METHOD  layout helper: the grid while it holds items, else the empty layout with the message
     */
    private void updateEmptyView(Boolean success, String message) {
        // Visibility depends only on the list size. The success argument does not change the
        // outcome.
        if (quoteList.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            ((TextView) findViewById(R.id.tv_empty)).setText(message);
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }


    /**
     * METHOD  initiate views
     */
    private void initViews() {

        quoteProgress = findViewById(R.id.pb_quote_by_cat);
        emptyLayout = findViewById(R.id.ll_empty);
        progressBar = findViewById(R.id.progressBar);

        dataHelper = new ApiHelper (Horse_Frame_Activity1.this);
        dataHelper.setupWindow(getWindow());
        dataHelper.applyTheme(getWindow());

        // Must run before fetchQuoteList, whose callbacks read and append to these lists.
        quoteList = new ArrayList<>();
        quoteHistory = new ArrayList<>();


    }


    //transition
    private void setupTransition() {
        Transition fade = new Fade();
        // An 800 ms fade is used as the window's enter transition.
        fade.setDuration(800);
        getWindow().setEnterTransition(fade);
    }


    @Override
    public void onBackPressed() {
        // Back opens the home screen and finishes this activity. The header back button starts the
        // same screen but leaves this activity on the stack.
        Intent intent = new Intent(Horse_Frame_Activity1.this, Horse_Home_Screen1.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 122 opens the image picker under request 111. The 111 result decodes the picked
        // file into AppState.pickedImage and sets imageQuality to 100. OutOfMemoryError is caught
        // too, since a large image can exhaust memory while decoding.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 111:
                    Log.e("#actt", String.valueOf(requestCode));
                    try {
                        // A null data intent throws here, and the catch below absorbs it, leaving
                        // AppState unchanged.
                        if (data.getData() != null) {
                            Uri selectedImage = data.getData();
                            if (selectedImage != null) {
                                String filePath = getPathFromUri(selectedImage);
                                AppState.pickedImage = BitmapFactory.decodeFile(filePath);
                                AppState.imageQuality = 100;
                            }
                        }
                    } catch (Exception | OutOfMemoryError e) {
                        Log.e("#exx", e.getMessage());
                    }
                    break;
                case 122:
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, 111);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, which is why the title is
        // removed first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.horse_activity_frame);

        setupTransition();
        // Ad platforms, the banner and the top image strip are set up only when a network is
        // available. Otherwise their views keep their layout defaults.
        if (AdUtils.isNetworkAvailable(this)) {
            AdController.refreshPlatforms(this);
            showAd(Horse_Frame_Activity1.this, "100");

            RelativeLayout relQureView = findViewById(R.id.rel_topque);
            ImageView qurekaImage = findViewById(R.id.top_qureka);
            // The top image strip is shown and loaded only when its status flag is 1, and hidden
            // otherwise.
            if (AdConfig.getTopQurekaStatus() == 1) {
                relQureView.setVisibility(View.VISIBLE);
                AdUtils.loadTopQureka(this, qurekaImage);

            } else {
                relQureView.setVisibility(View.GONE);
            }
        }

        backButton = findViewById(R.id.back);
        homeButton = findViewById(R.id.home);
        settingButton = findViewById(R.id.setting);
        creationButton = findViewById(R.id.creation);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Horse_Frame_Activity1.this, Horse_Home_Screen1.class);
                startActivity(intent);

            }
        });

        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(Horse_Frame_Activity1.this, Horse_Setting_Activity.class);
                startActivity(intent);


            }
        });

        creationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(Horse_Frame_Activity1.this, Horse_MyCreationActivity.class);
                startActivity(intent);


            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Horse_Frame_Activity1.this, Horse_Home_Screen1.class);
                startActivity(intent);


            }
        });
        Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.set_wall_animation_btn);

        try {
            dataHelper = new ApiHelper(Horse_Frame_Activity1.this);
            dataHelper.setupWindow(getWindow());
            dataHelper.applyTheme(getWindow());

            Log.e("#1ONcreate_method", "Duo_PZ__methods");
            initViews();
            recyclerView = findViewById(R.id.recycleview);
            GridLayoutManager glm = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(glm);

            // Missing extras throw here, and the catch below absorbs it. The page fetch and scroll
            // listener are then never set up.
            categoryId = getIntent().getExtras().getString("catid");
            Log.e("#CAtiddddd", categoryId);
            categoryType = getIntent().getExtras().getString("cattype");
            categoryName = getIntent().getExtras().getString("catName");

            // Page 1 is requested before the scroll listener is attached, so the listener only
            // ever asks for later pages.
            fetchQuoteList();

            recyclerView.addOnScrollListener(new EndlessGridScrollListener(glm) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                    Log.e("#load_scroll", page+"-"+totalItemsCount);

                    // A zero-delay post defers the fetch to a later main-thread turn instead of
                    // running it inside the scroll callback.
                    if (!noMoreData) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Set before fetching so that showQuoteGrid refreshes the existing
                                // adapter instead of replacing it.
                                reloadRequested = true;
                                fetchQuoteList();
                                progressBar.setVisibility(View.VISIBLE);
                            }
                        }, 0);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
