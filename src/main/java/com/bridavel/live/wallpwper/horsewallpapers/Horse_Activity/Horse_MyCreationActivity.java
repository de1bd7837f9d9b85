/*
 * Shows the images saved in an app-named folder under the public Pictures directory as a grid.
 * loadCreations clears the static CreationRepository.creations list and refills it by scanning
 * that folder. initViews then sorts the list, reverses it and hands that same list to a
 * GalleryAdapter. An empty list shows the novideoimg placeholder and hides the grid and the ad
 * row; a non-empty list shows them and loads a "50" banner when a network is available. The bottom
 * buttons open the home, settings and frame screens directly, with no interstitial.
 */
package com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bridavel.live.wallpwper.horsewallpapers.R;

import java.io.File;
import java.util.Collections;

import app.adapter.GalleryAdapter;
import app.ads.AdConfig;
import app.ads.AdController;
import app.ads.AdUtils;
import app.core.CreationRepository;

@SuppressLint({"WrongConstant"})
public class Horse_MyCreationActivity extends AppCompatActivity {
    private GalleryAdapter creationAdapter;
    private GridView gridView;
    private ImageView backButton, wallpaperButton, settingButton, homeButton;


    private ImageView noVideoImage;

    // This uses the same platform dispatch as the home screen's copy: codes "1" to "4" pick the
    // banner loader, ads off hides rlay_ad, and any exception is logged and dropped. A change to
    // the platform codes has to be made in each copy.
    public static void showBannerAd(Activity context, final String adSize) {
        try {
            if (AdConfig.getAdStatus() == 1) {
                AdController.admobBannerRetry = 0;
                AdController.adManagerBannerRetry = 0;
                if (AdController.bannerPlatform != null) {
                    if (AdController.bannerPlatform.equals("1")) {
                        AdController.loadFbBanner(context, adSize);
                    } else if (AdController.bannerPlatform.equals("2")) {
                        AdController.loadAdmobBanner(context, AdConfig.getAdmobBannerId(), adSize);
                    } else if (AdController.bannerPlatform.equals("3")) {
                        AdController.loadAdManagerBanner(context, AdConfig.getAdManagerBannerId(), adSize);
                    } else if (AdController.bannerPlatform.equals("4")) {
                        Log.e("#1ban_4_pltactt", AdController.bannerPlatform + "");
                        AdController.customBannerPending = true;
                        AdController.showCustomBanner(context, adSize);
                    }
                    context.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(AdConfig.getNativeBackgroundColor()));
                }
                context.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(AdConfig.getNativeBackgroundColor()));
            } else {
                context.findViewById(R.id.rlay_ad).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("#1bancatch_ban", e.getMessage());
            e.printStackTrace();
        }
    }

    // The scan runs before the size check, so the visibility choice reads the freshly filled list
    // rather than whatever an earlier screen left in it.
    private void initViews() {

        noVideoImage = findViewById(R.id.novideoimg);

        this.gridView = findViewById(R.id.lstList);
        refreshCreations();
        // With zero items, the placeholder replaces the grid and no banner is requested. With
        // items, the ad row is shown, and a banner is loaded only when a network is available.
        if (CreationRepository.creations.size() <= 0) {
            noVideoImage.setVisibility(View.VISIBLE);

            gridView.setVisibility(View.GONE);
            findViewById(R.id.rlay_ad).setVisibility(View.GONE);
        } else {
            noVideoImage.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            findViewById(R.id.rlay_ad).setVisibility(View.VISIBLE);
            if (AdUtils.isNetworkAvailable(this)) {
                AdController.refreshPlatforms(this);
                showBannerAd(this, "50");
            }
        }


        backButton = findViewById(R.id.imgback);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();


            }
        });

        // Sorting and then reversing leaves the items in descending natural order; for example,
        // keys 1, 3, 2 become 3, 2, 1. This reorders the shared static list itself, so any other
        // holder of the list sees the new order.
        Collections.sort(CreationRepository.creations);
        Collections.reverse(CreationRepository.creations);
        // The adapter receives the repository list itself, not a copy made here.
        creationAdapter = new GalleryAdapter(this, CreationRepository.creations);

        gridView.setAdapter(creationAdapter);
    }


    // Clearing first means each scan starts from an empty list rather than adding to earlier
    // results. Because the list is shared static state, this also resets it for every other
    // reader.
    private void loadCreations() {

        CreationRepository.creations.clear();
        Log.e("#$pt", Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
        // The folder is named by the app_name string resource and sits under the public Pictures
        // directory.
        File root = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
        CreationRepository.scanDirectory(root);

    }

    private void refreshCreations() {

        this.loadCreations();
    }

    // update empty status
    public void updateEmptyState() {
        // This applies initViews's empty-versus-filled rules to the list as it is now, without
        // rescanning. Each call on a non-empty list with a network requests another banner.
        if (CreationRepository.creations.size() <= 0) {
            noVideoImage.setVisibility(View.VISIBLE);

            gridView.setVisibility(View.GONE);
            findViewById(R.id.rlay_ad).setVisibility(View.GONE);
        } else {
            noVideoImage.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            findViewById(R.id.rlay_ad).setVisibility(View.VISIBLE);
            if (AdUtils.isNetworkAvailable(this)) {
                AdController.refreshPlatforms(this);
                showBannerAd(this, "50");
            }
        }


    }

    @Override
    public void onBackPressed() {

        // The screen finishes directly, so back leaves it with no interstitial.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.horse_garden_activity_my_creation);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.initViews();

        homeButton = findViewById(R.id.home);

        settingButton = findViewById(R.id.setting);

        wallpaperButton = findViewById(R.id.wallpaper);


        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Horse_MyCreationActivity.this, Horse_Home_Screen1.class);
                startActivity(intent);
            }
        });

        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Horse_MyCreationActivity.this, Horse_Setting_Activity.class);
                startActivity(intent);
            }
        });

        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This sends the same catid "0" extra that the home screen sends.
                Intent intent = new Intent(Horse_MyCreationActivity.this, Horse_Frame_Activity.class);
                intent.putExtra("catid", "0");
                startActivity(intent);
            }
        });


    }

    @Override
    public void onDestroy() {
        // Releases the static AdController ad objects, the same ones the other screens release.
        if (AdController.admobBannerView != null) {
            AdController.admobBannerView.destroy();
        }
        if (AdController.adManagerBannerView != null) {
            AdController.adManagerBannerView.destroy();
        }
        if (AdController.admobNativeAd != null) {
            AdController.admobNativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (AdController.admobBannerView != null) {
            AdController.admobBannerView.pause();
        }
        if (AdController.adManagerBannerView != null) {
            AdController.adManagerBannerView.pause();
        }
        super.onPause();
    }

    // Only request code 5 is handled. A granted result rescans the folder; a denial while
    // READ_EXTERNAL_STORAGE is still missing asks again with code 5; every other case just
    // returns.
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 5:
                // Only the first result is inspected.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadCreations();
                    return;
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Asking again with the same code routes the next answer back into this case.
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onResume() {
        if (AdController.admobBannerView != null) {
            AdController.admobBannerView.resume();
        }
        if (AdController.adManagerBannerView != null) {
            AdController.adManagerBannerView.resume();
        }
        super.onResume();
    }
}
