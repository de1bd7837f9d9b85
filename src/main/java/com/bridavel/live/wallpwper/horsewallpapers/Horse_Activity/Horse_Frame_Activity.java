/*
 * Shows a three-column grid of frame items for the category passed in the "catid" extra, fetched a
 * page at a time. onCreate calls initViews to make ApiHelper and empty the static lists, then
 * loadQuotes requests page pageNumber through QuotesFetchTaskAlt. Each non-empty page is appended
 * to items and allItems, pageNumber is advanced, and refreshAdapter shows the grid. The scroll
 * listener calls loadQuotes again with isLoadingMore set, until loadFailed stops it. A tap records
 * the selection in static and AppState fields, then sends a view request that bumps the item's
 * local view count.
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
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

import app.adapter.ImageAdapter;

import okhttp3.RequestBody;

import app.ui.AppState;
import app.ui.EndlessGridScrollListener;
import app.ui.RecyclerItemClickListener;

import app.model.FrameItem;

import app.core.ApiHelper;
import app.core.AppConfig;

import app.quotes.QuotesFetchTaskAlt;

import app.listener.QuoteLoadListener;

/**
 * Grid of frames for one category, loaded page by page from the server. The list and selection
 * are static, so they outlive this instance.
 */
public class Horse_Frame_Activity extends Activity {
    /**
     * Read from the "catid" extra, sent as the category filter in every page request and copied to
     * AppState.selectedCategoryId on a tap.
     */
    public static String categoryId;
    /**
     * Backing list of the grid adapter; a grid position indexes straight into it.
     */
    public static ArrayList<FrameItem> items;
    /**
     * Grid index of the last tapped item.
     */
    public static int selectedPosition;
    /**
     * Receives the same pages as items and is also handed to the adapter.
     */
    public static ArrayList<FrameItem> allItems;
    ApiHelper apiHelper;
    LinearLayout emptyView;
    CircularProgressBar circularProgress;
    RecyclerView recyclerView;
    ImageView homeButton,backButton,settingButton,creationButton;
    /**
     * isLoadingMore is false until the scroll listener sets it; it is never set back, so only
     * loads before the first scroll build a new adapter. loadFailed is set by an empty page or a
     * response code other than "1", and from then on scrolling fetches nothing.
     */
    Boolean isLoadingMore=false, loadFailed=false;
    ProgressBar progressBar;
    /**
     * pageNumber starts at 1 and is sent as the page argument of each list request.
     */
    int pageNumber = 1,pageOffset=0,selectedIndex=0;
    ImageAdapter imageAdapter;
    String categoryType,categoryName;
    /**
     * Set to "online" whenever a grid item is tapped.
     */
    public String clickSource;
    /**
     * Banner counterpart of the native loader. adSize is handed to every platform loader ("100" from
     * onCreate). A malformed background color is caught and logged.
     */
    public static void showBannerAd(Activity activity,String adSize) {
        try {
            // Check if ads are enabled
            if (AdConfig.getAdStatus() == 1) {
                // Reset retry counts
                AdController.admobBannerRetry = 0;
                // Both banner retry counters are zeroed before a load starts.
                AdController.adManagerBannerRetry = 0;
                // Load banner ads based on the banner platform
                if (AdController.bannerPlatform != null) {
                    // Codes "1" to "3" start a platform loader with adSize, the last two with
                    // their unit id from AdConfig. Code "4" marks a custom banner as pending and
                    // asks AdController to show it if it is ready. An unknown code loads nothing,
                    // but the background is still set.
                    if (AdController.bannerPlatform.equals("1")) {
                        AdController.loadFbBanner(activity,adSize);

                    } else if (AdController.bannerPlatform.equals("2")) {
                        AdController.loadAdmobBanner(activity, AdConfig.getAdmobBannerId(),adSize);

                    } else if (AdController.bannerPlatform.equals("3")) {
                        AdController.loadAdManagerBanner(activity, AdConfig.getAdManagerBannerId(),adSize);

                    } else if (AdController.bannerPlatform.equals("4")) {
                        Log.e("#1ban_4_pltactt", String.valueOf(AdController.bannerPlatform));

                        AdController.customBannerPending = true;
                        AdController.showBannerIfReady(activity,adSize);

                    }

                    activity.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(AdConfig.getNativeBackgroundColor()));
                }
                activity.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(AdConfig.getNativeBackgroundColor()));
            } else {
                // Hide the relative layout if ads are not enabled
                (activity.findViewById(R.id.rlay_ad)).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("#1bancatch_ban", e.getMessage());
            e.printStackTrace();
        }
    }




    /**
     * Reads the DATA column of the first row the content resolver returns for the URI. The result
     * is null when the cursor is null or has no rows. The cursor is closed whenever one was
     * returned.
     */
    private String getPathFromUri(Uri imageUri) {
        // Query the image URI to get the path
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(imageUri, projection, null, null, null);
        String imagePath = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                imagePath = cursor.getString(columnIndex);
            }
            cursor.close();
        } else {
            Toast.makeText(this, "Cursor null"+projection, Toast.LENGTH_SHORT).show();

        }
        return imagePath;
    }


    /**
     * Requests page pageNumber for categoryId. onStart shows the large spinner only while the list
     * is empty, so only the first page hides the grid. In onResult, response code "1" with a
     * status other than -1 or -2 appends the page, status -2 shows the server message and any
     * other status opens the unauthorized-access dialog. A code other than "1" marks loadFailed.
     * Example: page 1 returns 18 items, so items holds 18 and the next request sends page 2.
     */
    private void loadQuotes() {
        try {
            if (apiHelper.isNetworkAvailable()) {
                Log.e("#pass102",String.valueOf(AppState.step));
                RequestBody createRequestBody = apiHelper.buildRequest("get_image_quotes_cat_id_2", pageNumber, "","", "", categoryId, "", "", "", "", "", "", "", "", "", AppConfig.defaultItem.getValue(), "",null);
                new QuotesFetchTaskAlt((new QuoteLoadListener() {

                    @Override
                    public void onResult(String responseCode, String responseStatus, String responseMessage, ArrayList<FrameItem> list, int totalCount) {
                        if (responseCode.equals("1")) {
                            if (!responseStatus.equals("-1") && !responseStatus.equals("-2")) {

                                // An empty page also shows "Not Found", but only if items is still
                                // empty, since updateEmptyState checks the list and not the flag.
                                if (list.size() == 0) {
                                    // An empty page sets loadFailed. From then on scrolling never
                                    // fetches again.
                                    loadFailed = true;
                                    updateEmptyState(true, "Not Found");
                                } else {
                                    allItems.addAll(list);
                                    Log.e("#arrayListQuotes1",String.valueOf(list));
                                    for (int i = 0; i < list.size(); i++) {
                                        items.add(list.get(i));
                                    }

                                    // The page number advances only after a non-empty page, so the
                                    // next scroll asks for the following page.
                                    pageNumber++;
                                    refreshAdapter();
                                }

                            } else if (responseStatus.equals("-2")) {
                                apiHelper.showMessage(responseMessage);
                            } else {
                                apiHelper.showErrorDialog(getString(R.string.error_unauth_access), responseMessage);
                            }
                            circularProgress.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                        } else {
                            // A failed request ends paging the same way an empty page does; the
                            // message shows only if no items were loaded yet.
                            loadFailed = true;
                            updateEmptyState(false, "Error connecting server");
                            progressBar.setVisibility(View.GONE);
                        }
                        // The large spinner is hidden after every result, whatever its outcome.
                        circularProgress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onStart() {
                        if (items.size() == 0) {
                            items.clear();
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.GONE);
                            circularProgress.setVisibility(View.VISIBLE);
                        }
                    }
                }), createRequestBody).execute();
            } else {
                // When offline, no request is made. "Internet not connected" appears only if the
                // grid is still empty, and both spinners are hidden.
                updateEmptyState(false, "Internet not connected");
                circularProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Sends a single-item request with the id of items[pos]. On a successful status it raises that
     * item's view count in memory by one, for example from "12" to "13". Nothing is sent when the
     * list is empty or the id is null. The view count must be a decimal integer string for the
     * update to succeed.
     */
    private void loadQuoteDetails(int pos) {
        try {
            if (items.size() != 0) {
                if (items.get(pos).getId() != null) {
                    Log.e("#loadview",items.get(pos).getId());

                    if (apiHelper.isNetworkAvailable()) {
                        new QuotesFetchTaskAlt((new QuoteLoadListener() {

                            @Override
                            public void onResult(String responseCode, String responseStatus, String responseMessage, ArrayList<FrameItem> list, int totalCount) {
                                if (responseCode.equals("1")) {
                                    if (!responseStatus.equals("-1") && !responseStatus.equals("-2")) {
                                        items.get(pos).setViewCount(String.valueOf(Integer.parseInt(items.get(pos).getViewCount()) + 1));
                                        Log.e("#loadview1", items.get(pos).getViewCount());
                                        Log.e("#loadview14", items.get(pos).getId());
                                        Log.e("#loadview3", items.get(pos).getImageUrl());

                                        Log.e("#loadview2",String.valueOf(Integer.parseInt(items.get(pos).getViewCount()) + 1));

                                    } else if (responseStatus.equals("-2")) {
                                        apiHelper.showMessage(responseMessage);
                                    } else {
                                        apiHelper.showErrorDialog(getString(R.string.error_unauth_access), responseMessage);
                                    }

                                }
                            }

                            @Override
                            public void onStart() {

                            }
                        }), apiHelper.buildRequest("get_image_single_quotes_id2", 0, items.get(pos).getId(), "", "", "", "", "", "", "", "", "", "", "", "", AppConfig.defaultItem.getValue(), "", null)).execute();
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
     * The first load builds the adapter over items and allItems, attaches the tap handler, and
     * sets the adapter on the grid. Loads made after the scroll listener has set isLoadingMore
     * only notify the existing adapter of the new rows.
     */
    private void refreshAdapter() {
        if (isLoadingMore) {
            RecyclerView.Adapter adapter = this.imageAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            ImageAdapter adapter= new ImageAdapter(Horse_Frame_Activity.this, false, items, allItems);
            this.imageAdapter = adapter;
            recyclerView.setAdapter(adapter);

            this.recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, this.recyclerView, new RecyclerItemClickListener.ItemClickCallback() {

                @Override
                public void onItemLongClick(View view, int i) {
                }


                @Override
                public void onItemClick(View view, int i) {
                    try {
                        clickSource="online";
                        selectedPosition =i;
                        AppState.selectedCategoryId =categoryId;
                        AppConfig.pickedItemId =items.get(i).getId();
                        Log.e("#Position", String.valueOf(i));
                        loadQuoteDetails(i);
                    } catch (Exception e) {
                    }
                }
            }));

        }
        // Called only after a non-empty page, so this always shows the grid and the message goes
        // unused.
        updateEmptyState(true, "Not Found");
    }
    /**
     * The grid while it holds items, else the empty view with the message.
     */
    private void updateEmptyState(Boolean status, String message) {
        if (items.size() > 0) {
            this.emptyView.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
        } else {
            ((TextView) findViewById(R.id.tv_empty)).setText(message);
            this.emptyView.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        }
    }
    /**
     * Makes the helper and replaces the static lists with fresh ones, so each new instance starts empty.
     * This must run before loadQuotes, which appends to these lists and calls apiHelper.
     */
    private void initViews() {
        this.circularProgress = findViewById(R.id.pb_quote_by_cat);
        this.emptyView = findViewById(R.id.ll_empty);
        this.progressBar = findViewById(R.id.progressBar);

        apiHelper = new ApiHelper(this);
        apiHelper.setupWindow(getWindow());
        apiHelper.applyTheme(getWindow());
        items = new ArrayList();
        allItems = new ArrayList();
    }
    /**
     * Fades the activity in over 800 ms.
     */
    private void setupTransition() {
        Fade fade = new Fade();
        fade.setDuration(800);
        getWindow().setEnterTransition(fade);
    }
    // Override method to handle activity result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            if (requestCode == 111) {
                Log.e("#actt", String.valueOf(requestCode));

                try {
                    // Check if the intent contains a media URI
                    if (intent.getData() != null) {
                        Uri mediaUri = intent.getData();
                        if (mediaUri != null) {
                            // OutOfMemoryError is caught together with exceptions, so a picked
                            // image too large to decode leaves pickedImage unchanged instead of
                            // crashing.
                            AppState.pickedImage = BitmapFactory.decodeFile(getPathFromUri(mediaUri));
                            AppState.imageQuality = 100;
                        }
                    }

                } catch (Exception | OutOfMemoryError e) {
                    Log.e("#exx", e.getMessage());
                }
            } else if (requestCode == 122) {
                Intent intent2 = new Intent(Intent.ACTION_PICK);
                intent2.setType("image/*");
                startActivityForResult(intent2, 111);
            }

        }
    }
    @Override
    public void onBackPressed() {
        // System back always reopens the home screen and finishes this one before the default
        // handling runs.
        Intent i = new Intent(Horse_Frame_Activity.this,Horse_Home_Screen1.class);
        startActivity(i);
        finish();
        super.onBackPressed();
    }
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the
        // platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.horse_activity_frame);
        setupTransition();
        // Check if ads should be displayed and handle banner ad visibility
        if (AdUtils.isNetworkAvailable(this)) {
            //Refresh ad platforms and load banner ads if needed
            AdController.refreshPlatforms(this);
            // "100" is the adSize passed through to the banner loader chosen by the platform code.
            showBannerAd(this,"100");
            RelativeLayout relQureka = findViewById(R.id.rel_topque);
            ImageView qurekaImage = findViewById(R.id.top_qureka);
            // Show Qureka banner if enabled in the configuration
            if (AdConfig.getTopQurekaStatus()==1){
                relQureka.setVisibility(View.VISIBLE);
                AdUtils.loadTopQureka(this,qurekaImage);

            }else {
                // Hide the Qureka banner if disabled in the configuration
                relQureka.setVisibility(View.GONE);

            }

        }
        backButton=findViewById(R.id.back);
        homeButton=findViewById(R.id.home);
        settingButton=findViewById(R.id.setting);
        creationButton=findViewById(R.id.creation);
        settingButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Horse_Frame_Activity.this, Horse_Setting_Activity.class);
                startActivity(i);
            }
        });
        creationButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Horse_Frame_Activity.this, Horse_MyCreationActivity.class);
                startActivity(i);
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Horse_Frame_Activity.this,Horse_Home_Screen1.class);
                startActivity(i);
            }
        });
        // Unlike system back, the on-screen back button opens the home screen without finishing
        // this activity.
        backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Horse_Frame_Activity.this,Horse_Home_Screen1.class);
                startActivity(i);
            }
        });

        try {
            // initViews must run before the first load, because loadQuotes calls apiHelper and
            // appends to the lists that initViews recreates.
            initViews();
            recyclerView = findViewById(R.id.recycleview);
            // Three items per grid row.
            final GridLayoutManager mLayoutManager = new GridLayoutManager(this,3);
            recyclerView.setLayoutManager(mLayoutManager);
            // If the intent carries no extras, getExtras() returns null. The exception is caught
            // below, so no page is requested and no scroll listener is attached.
            categoryId = getIntent().getExtras().getString("catid");
            categoryType = getIntent().getExtras().getString("cattype");
            categoryName = getIntent().getExtras().getString("catName");
            loadQuotes();
            // Lazy loading of the recyclerview
            this.recyclerView.addOnScrollListener(new EndlessGridScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    Log.e("#load_scroll",page+"-"+totalItemsCount);
                    // After a failed or empty load, scrolling requests nothing and shows no spinner.
                    if (loadFailed) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        // Posting with zero delay runs the load after the current scroll callback
                        // returns. isLoadingMore is set first so refreshAdapter only notifies the
                        // existing adapter.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                isLoadingMore = true;
                                loadQuotes();
                                progressBar.setVisibility(View.VISIBLE);
                            }
                        }, 0);
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    // Clean up ad resources
    @Override
    public void onDestroy() {
        // Clean up ad resources if needed
        if (AdController.admobBannerView != null) {
            AdController.admobBannerView.destroy();
        }
        if (AdController.adManagerBannerView != null) {
            AdController.adManagerBannerView.destroy();
        }
        if (AdController.admobNativeAd != null) {
            AdController.admobNativeAd.destroy();
        }
        // Call the superclass implementation
        super.onDestroy();
    }
    // Pause ads when the activity is paused
    @Override
    public void onPause() {
        // Pauses the shared banner views while this screen is in the background.
        if (AdController.admobBannerView != null) {
            AdController.admobBannerView.pause();
        }
        if (AdController.adManagerBannerView != null) {
            AdController.adManagerBannerView.pause();
        }
        // Call the superclass implementation
        super.onPause();
    }
    @Override
    public void onResume() {
        // Resumes the shared banner views paused in onPause.
        if (AdController.admobBannerView != null) {
            AdController.admobBannerView.resume();
        }
        if (AdController.adManagerBannerView != null) {
            AdController.adManagerBannerView.resume();
        }
        // Call the superclass implementation
        super.onResume();
    }
}
