/*
 * Lets the user apply the edited bitmap as a wallpaper and asks for a store review. When online,
 * onCreate loads a native ad and a top promo image. It then creates the ReviewManager, starts
 * requestReviewFlow and wires three option panels. Each panel highlights itself, shows a progress
 * dialog that cannot be cancelled, and calls WallpaperManager.setBitmap on a new thread with
 * FLAG_SYSTEM, FLAG_LOCK or both. A Handler made on the UI thread then shows the result toast and
 * dismisses the dialog. If the review request fails, a rate dialog offers to open the store
 * listing.
 */
package com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

import app.ads.AdConfig;
import app.ads.AdController;
import app.ads.AdUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

/**
 * Screen that applies Horse_EditActivity.editedBitmap as the home, lock, or both wallpapers. It also shows a
 * native ad and starts the review request on every create.
 */
public class Horse_SetWallpaper extends AppCompatActivity {

    /**
     * Set in onCreate before requestReviewFlow runs. The review callbacks read it, so it must be
     * non-null by the time they fire.
     */
    private ReviewManager reviewManager;

    /**
     * Chooses a native ad loader from AdController.nativePlatform when AdConfig.getAdStatus() is
     * 1, and otherwise hides rlay_native. The retry counters are reset before the status check,
     * unlike in loadBanner, so they are cleared even when ads are off. Any exception is logged and
     * swallowed.
     */
    public static void loadNativeAd(Activity activity) {
        try {
            AdController.admobNativeRetry = 0;
            AdController.adManagerNativeRetry = 0;
            if (AdConfig.getAdStatus() == 1) {

                Log.e("#5native_platform",AdController.nativePlatform);
                if (AdController.nativePlatform != null) {


                    // Codes "1", "2" and "3" call different loaders. Code "4" marks a custom
                    // native ad as pending and asks showNative to display it. The background color
                    // is applied for any non-null code, even one that matches no loader.
                    if (AdController.nativePlatform.equals("1")) {
                        Log.e("#5nativeAdmob_cnt", String.valueOf(AdController.admobNativeRetry));
                        AdController.loadFbNative(activity);
                    } else if (AdController.nativePlatform.equals("2")) {
                        AdController.loadAdmobNative(activity, AdConfig.getAdmobNativeId());
                    } else if (AdController.nativePlatform.equals("3")) {
                        AdController.loadAdManagerNative(activity, AdConfig.getAdManagerNativeId());
                    }

                    else if (AdController.nativePlatform.equals("4")) {
                        AdController.customNativePending=true;
                        AdController.showNative(activity);
                    }

                    activity.findViewById(com.bridavel.live.wallpwper.horsewallpapers.R.id.rlay_native).setBackgroundColor(Color.parseColor(AdConfig.getNativeBackgroundColor()));
                }

            } else {
                activity.findViewById(com.bridavel.live.wallpwper.horsewallpapers.R.id.rlay_native).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("#catch_ad10", e.getMessage());
            e.printStackTrace();
        }
    }

    ImageView backButton,wallpaperImage,lockIconButton,homeLockIconButton,homeIconButton;
    RelativeLayout homeRel,lockRel,lockAndHomeRel;
    /**
     * Created once in onCreate and shared by all three panels. Because setCancelable(false) is
     * set, the dialog closes only when a worker posts progressDialog.dismiss().
     */
    private ProgressDialog progressDialog;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Horse_SetWallpaper.this.finish();
    }
    /**
     * The outcome of the flow started by reviewManager.launchReviewFlow is not acted on.
     */
    private static void handleReviewResult(Task task) {
    }
    /**
     * When task.isSuccessful() is true, the result is cast to ReviewInfo and passed to reviewManager.launchReviewFlow. Otherwise
     * the app's own rate dialog is shown.
     */
    private void onReviewTaskComplete(Task task) {
                if (task.isSuccessful()) {
                    ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
                    Task<Void> flow = reviewManager.launchReviewFlow(Horse_SetWallpaper.this, reviewInfo);
                    flow.addOnCompleteListener(Horse_SetWallpaper::handleReviewResult);
                } else {
                    showRateDialog();
                }
            }

    /**
     * The positive button opens the store listing. The negative and neutral buttons only dismiss,
     * and a cancel by back press or outside touch just closes the dialog.
     */
    private void onRateClick(DialogInterface dialog, int which) { openPlayStore(); }
    private static void onRateLaterClick(DialogInterface dialog, int which) { dialog.dismiss(); }
    private static void onRateNeutralClick(DialogInterface dialog, int which) { dialog.dismiss(); }
    private static void onRateCancel(DialogInterface d) {  }

    /**
     * Built fresh on each call. It is reached only when the review request task fails.
     */
    private void showRateDialog() {
        new MaterialAlertDialogBuilder(this)
                .setTitle(com.bridavel.live.wallpwper.horsewallpapers.R.string.rate_app_title)
                .setMessage(com.bridavel.live.wallpwper.horsewallpapers.R.string.rate_app_message)
                .setPositiveButton(com.bridavel.live.wallpwper.horsewallpapers.R.string.rate_btn_pos, this::onRateClick)
                .setNegativeButton(com.bridavel.live.wallpwper.horsewallpapers.R.string.rate_btn_neg, Horse_SetWallpaper::onRateLaterClick)
                .setNeutralButton(com.bridavel.live.wallpwper.horsewallpapers.R.string.rate_btn_nut, Horse_SetWallpaper::onRateNeutralClick)
                .setOnCancelListener(Horse_SetWallpaper::onRateCancel)
                .show();
    }

    /**
     * Tries the market: scheme first, which needs an app that handles it. If none does, the
     * ActivityNotFoundException leads to the web listing over https. Both forms end with
     * "details?id=" plus this app's package name.
     */
    public void openPlayStore() {
        String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Asynchronous: the listener runs when the task completes, so onCreate continues without
     * waiting. Because onCreate calls this, a new request is made each time the activity is
     * created, including on recreation after a configuration change.
     */
    public void requestReviewFlow() {
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> { onReviewTaskComplete(task); });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.bridavel.live.wallpwper.horsewallpapers.R.layout.horse_activity_set_wallpaper);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Offline, neither the native ad nor the promo is touched, and rel_topque keeps its layout
        // visibility.
        if (AdUtils.isNetworkAvailable(Horse_SetWallpaper.this)) {
            AdController.refreshPlatforms(Horse_SetWallpaper.this);

            loadNativeAd(Horse_SetWallpaper.this);

            RelativeLayout topQue = findViewById(com.bridavel.live.wallpwper.horsewallpapers.R.id.rel_topque);
            ImageView top_qureka = findViewById(com.bridavel.live.wallpwper.horsewallpapers.R.id.top_qureka);
            if (AdConfig.getTopQurekaStatus() == 1) {
                topQue.setVisibility(View.VISIBLE);
                AdUtils.loadTopQureka(Horse_SetWallpaper.this, top_qureka);
            } else {
                topQue.setVisibility(View.GONE);
            }

        }
        // Must run before requestReviewFlow, which reads reviewManager.
        reviewManager = ReviewManagerFactory.create(this);
        requestReviewFlow();
        wallpaperImage=findViewById(com.bridavel.live.wallpwper.horsewallpapers.R.id.image);
        lockIconButton=findViewById(com.bridavel.live.wallpwper.horsewallpapers.R.id.lock_icon);
        homeLockIconButton=findViewById(com.bridavel.live.wallpwper.horsewallpapers.R.id.home_lock_icon);
        backButton=findViewById(com.bridavel.live.wallpwper.horsewallpapers.R.id.back);
        homeIconButton=findViewById(com.bridavel.live.wallpwper.horsewallpapers.R.id.home_icon);
        homeRel=findViewById(com.bridavel.live.wallpwper.horsewallpapers.R.id.home_rel);
        lockRel=findViewById(com.bridavel.live.wallpwper.horsewallpapers.R.id.lock_rel);
        lockAndHomeRel=findViewById(com.bridavel.live.wallpwper.horsewallpapers.R.id.lock_and_home_rel);
        // The preview and all three panels use the same static editedBitmap, so what is shown is
        // what gets applied.
        wallpaperImage.setImageBitmap(Horse_EditActivity.editedBitmap);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait..");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setProgress(0);
        // Highlights the home panel and its icon and dims the other two panels. It clears their
        // icon backgrounds with a color whose alpha byte is 00, which makes them fully
        // transparent. Then it applies the wallpaper.
        homeRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeRel.setBackgroundResource(com.bridavel.live.wallpwper.horsewallpapers.R.drawable.horse_swtwallpaper_bg);
                lockRel.setBackgroundColor(Color.parseColor("#831D1F2A"));
                lockAndHomeRel.setBackgroundColor(Color.parseColor("#831D1F2A"));
                homeIconButton.setBackgroundResource(com.bridavel.live.wallpwper.horsewallpapers.R.drawable.horse_icon_select);
                homeLockIconButton.setBackgroundColor(Color.parseColor("#00FF1717"));
                lockIconButton.setBackgroundColor(Color.parseColor("#00FF1717"));
                // Created here on the UI thread, so Runnables posted from the worker run there.
                // The toast and the dialog are then touched only on the UI thread.
                final Handler handler = new Handler();
                progressDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // setBitmap writes the picture here, off the UI thread. The handler was
                        // created in onClick on the UI thread, so the toast and dismiss run there.
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                        String result = null;
                        // The setBitmap overload that takes flags exists from API 24 (N). On older
                        // versions result stays null, so no toast appears and the dialog is simply
                        // dismissed.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            try {
                                // A null crop hint applies the whole bitmap, true allows the
                                // wallpaper to be backed up, and FLAG_SYSTEM targets only the home
                                // screen.
                                wallpaperManager.setBitmap(Horse_EditActivity.editedBitmap,null, true, WallpaperManager.FLAG_SYSTEM);
                                result = "set Wallpaper successfully..";
                            } catch (IOException e) {
                                e.printStackTrace();
                                result = "Wallpaper not set, please try again";
                            }
                        }
                        // Copied into a final local so the posted Runnable can capture it. The
                        // null check below covers the pre-N case.
                        final String message = result;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (message != null) {
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                                }
                                progressDialog.dismiss();
                            }
                        });
                    }
                }).start();
            }
        });
        // Same steps as the home panel, but it highlights the lock panel and writes with
        // FLAG_LOCK.
        lockRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lockRel.setBackgroundResource(com.bridavel.live.wallpwper.horsewallpapers.R.drawable.horse_swtwallpaper_bg);
                homeRel.setBackgroundColor(Color.parseColor("#831D1F2A"));
                lockAndHomeRel.setBackgroundColor(Color.parseColor("#831D1F2A"));
                lockIconButton.setBackgroundResource(com.bridavel.live.wallpwper.horsewallpapers.R.drawable.horse_icon_select);
                homeLockIconButton.setBackgroundColor(Color.parseColor("#00FF1717"));
                homeIconButton.setBackgroundColor(Color.parseColor("#00FF1717"));
                final Handler handler = new Handler();
                progressDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                        String result = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            try {
                                // FLAG_LOCK writes only the lock-screen wallpaper and leaves the
                                // home screen unchanged.
                                wallpaperManager.setBitmap(Horse_EditActivity.editedBitmap,null, true, WallpaperManager.FLAG_LOCK);
                                result = "set Wallpaper successfully..";
                            } catch (IOException e) {
                                e.printStackTrace();
                                result = "Wallpaper not set, please try again";
                            }
                        }
                        final String message = result;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (message != null) {
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                                }
                                progressDialog.dismiss();
                            }
                        });
                    }
                }).start();
            }
        });

        // Same steps again, but it highlights the combined panel and writes both wallpapers in one
        // call.
        lockAndHomeRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lockAndHomeRel.setBackgroundResource(com.bridavel.live.wallpwper.horsewallpapers.R.drawable.horse_swtwallpaper_bg);
                homeRel.setBackgroundColor(Color.parseColor("#831D1F2A"));
                lockRel.setBackgroundColor(Color.parseColor("#831D1F2A"));
                homeLockIconButton.setBackgroundResource(com.bridavel.live.wallpwper.horsewallpapers.R.drawable.horse_icon_select);
                homeIconButton.setBackgroundColor(Color.parseColor("#00FF1717"));
                lockIconButton.setBackgroundColor(Color.parseColor("#00FF1717"));

                final Handler handler = new Handler();
                progressDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                        String result = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            try {
                                // The bitwise OR sets both flag bits, so a single setBitmap call
                                // updates the home and lock wallpapers.
                                wallpaperManager.setBitmap(Horse_EditActivity.editedBitmap,null, true, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
                                result = "set Wallpaper successfully..";
                            } catch (IOException e) {
                                e.printStackTrace();
                                result = "Wallpaper not set, please try again";
                            }
                        }
                        final String message = result;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (message != null) {
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                                }
                                progressDialog.dismiss();
                            }
                        });
                    }
                }).start();
            }

        });

    }

    /**
     * This screen has no onPause or onResume overrides, so the ad objects are only released here.
     * Each one is destroyed only when its AdController field is non-null.
     */
    @Override
    public void onDestroy() {
        if (AdController.admobBannerView != null) AdController.admobBannerView.destroy();
        if (AdController.adManagerBannerView != null) AdController.adManagerBannerView.destroy();
        if (AdController.admobNativeAd != null) AdController.admobNativeAd.destroy();
        super.onDestroy();
    }
}
