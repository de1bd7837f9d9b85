/*
 * Shows server-provided categories in a two-column grid. onCreate sets a fade transition, asks for
 * media permission, wires the back button, and calls initViews, which creates the lists and
 * ApiHelper, requests the first page of "get_cat_list2" and attaches an endless-scroll listener
 * for later pages. Each fetch's onStart callback clears the lists, so the grid shows only the most
 * recent page, shuffled into a newly built adapter.
 */
package com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Fade;
import android.transition.Transition;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavel.live.wallpwper.horsewallpapers.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.Collections;

import app.adapter.CategoryAdapter;
import app.core.ApiHelper;
import app.quotes.CategoriesFetchTask;

import okhttp3.RequestBody;

import app.ui.EndlessGridScrollListener;

import app.listener.CategoryLoadListener;

import app.model.CategoryItem;

public class Horse_Frame_main_category extends AppCompatActivity {

    private RecyclerView categoryRecycler;
    private ArrayList<CategoryItem> categories;
    /**
     * subCategories receives each response's sub-category list, but the grid is built only from
     * categories.
     */
    private ArrayList<CategoryItem> subCategories;
    private ArrayList<CategoryItem> pendingCategories;
    CircularProgressBar categoryProgress;
    private ApiHelper dataHelper;
    int pageNumber = 1;
    Boolean loading = false , reloadRequested =false;


    private String categoryType;
    private ImageView backButton;

    /**
     * The request is made only on API 33 and above. On older versions a missing permission is
     * detected but not requested.
     */
    private void requestStoragePermission() {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (!hasStoragePermission()) {
            if (sdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissions();
            }
        }
    }

    /**
     * On API 33 and above only READ_MEDIA_IMAGES is needed. Below that, both external storage
     * permissions must be granted for this to return true.
     */
    private boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_MEDIA_IMAGES);
            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        } else {
            int permissionState1 = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permissionState2 = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permissionState1 == PackageManager.PERMISSION_GRANTED && permissionState2 == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Without a network this does nothing: no request, no message, and the spinner is left
     * unchanged.
     */
    private void fetchCategories(String apiMethod) {
        if (dataHelper.isNetworkAvailable()) {
            Log.e("#methodCat", apiMethod);

            RequestBody requestBody = dataHelper.buildRequest(apiMethod, pageNumber, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null);

            new CategoriesFetchTask(new CategoryLoadListener() {
                @Override
                public void onStart() {
                    // Clearing both lists here means each page replaces the previous one instead
                    // of appending to it.
                    categoryRecycler.setVisibility(View.GONE);
                    categoryProgress.setVisibility(View.VISIBLE);
                    categories.clear();
                    subCategories.clear();
                }

                @Override
                public void onResult(String result, String errorType, String errorMessage, ArrayList<CategoryItem> categoryList, ArrayList<CategoryItem> subCategoryList) {
                    // Only errorType "-1" is treated as an error. Every other value with result
                    // "1" counts as success.
                    if (getApplicationContext() != null) {
                        if (result.equals("1")) {
                            if (!errorType.equals("-1")) {
                                categories.addAll(categoryList);
                                subCategories.addAll(subCategoryList);
                                categoryProgress.setVisibility(View.INVISIBLE);
                                // After the first page succeeds, the next request sends page 2.
                                pageNumber++;
                                updateGrid(true);
                            } else {
                                dataHelper.showErrorDialog(getString(R.string.error_unauth_access), errorMessage);
                            }
                        } else {
                            updateGrid(false);
                            dataHelper.showMessage("Error connecting server");
                        }
                        categoryProgress.setVisibility(View.GONE);
                    }

                }
            }, requestBody).execute();
        }

    }


    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Storage permissions have not been granted yet. Request them directly.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_MEDIA_IMAGES}, 1);
        } else {
            // Both branches use request code 1.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    private void updateGrid(Boolean success) {
        if (success) {
            categoryRecycler.setVisibility(View.VISIBLE);

            // The list is shuffled in place, so the order changes on every load.
            Collections.shuffle(categories);

            RecyclerView.Adapter adapter = new CategoryAdapter(Horse_Frame_main_category.this, categories, categoryType);

            Log.e("#arraylistss", String.valueOf(categories));
            categoryRecycler.smoothScrollToPosition(categoryRecycler.getBottom());
            categoryRecycler.setItemAnimator(new DefaultItemAnimator());
            categoryRecycler.setHasFixedSize(true);
            // Stable ids must be set before the adapter is attached, because RecyclerView rejects
            // this change once observers are registered.
            adapter.setHasStableIds(true);
            categoryRecycler.setAdapter(adapter);

        } else {
            categoryRecycler.setVisibility(View.GONE);
        }
    }

    //transition
    private void setupTransition() {
        Transition fade = new Fade();
        fade.setDuration(800);
        getWindow().setEnterTransition(fade);
    }

    void initViews() {
        categoryRecycler = findViewById(R.id.bg_cat_recycler);
        categoryProgress = findViewById(R.id.pb_quote_by_cat);
        dataHelper = new ApiHelper(Horse_Frame_main_category.this);

        categories = new ArrayList<>();
        subCategories = new ArrayList<>();
        pendingCategories = new ArrayList<>();

        // The first page is requested before the layout manager is set, and the result is shown
        // through updateGrid.
        fetchCategories("get_cat_list2");
        GridLayoutManager glm = new GridLayoutManager(Horse_Frame_main_category.this, 2);
        categoryRecycler.setLayoutManager(glm);


        categoryRecycler.addOnScrollListener(new EndlessGridScrollListener(glm) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                Log.e("#load_scroll", page+"-"+totalItemsCount);

                if (!loading) {
                    // A zero-delay post defers the fetch to a later main-thread turn instead of
                    // running it inside the scroll callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reloadRequested = true;
                            fetchCategories("get_cat_list2");
                            categoryProgress.setVisibility(View.VISIBLE);

                        }
                    }, 0);
                } else {
                    categoryProgress.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        try {

            // Back only finishes this activity. The header back button instead starts the home
            // screen.
            finish();

        }catch (Exception | OutOfMemoryError e)
        {

        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.horse_activity_frame_main_category);

        setupTransition();
        requestStoragePermission();


        backButton = findViewById(R.id.imgback);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(Horse_Frame_main_category.this, Horse_Home_Screen1.class);
                    startActivity(intent);

            }
        });

        // Only ArrayIndexOutOfBoundsException is caught here. Any other exception from initViews
        // propagates out of onCreate.
        try {

            initViews();

        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

    }
}
