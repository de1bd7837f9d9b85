/*
 * Runs the home screen: a tabbed ViewPager filled by TabPagerAdapter, a banner and the top_qureka
 * row when a network is available, and three buttons that each show an interstitial before opening
 * the settings, creations or frame screen. Once per formatted calendar day it creates a Play Core
 * AppUpdateManager, registers an install listener and asks for update info. An available immediate
 * update starts the update flow with request code 123, and a downloaded update raises a snackbar
 * whose action installs it. onStop unregisters the listener and onResume registers it again, but
 * only when this instance created the manager. Banner and native ad objects live in static
 * AdController fields, which the lifecycle methods pause, resume and destroy.
 */
package com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity;

import static android.Manifest.permission.POST_NOTIFICATIONS;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.bridavel.live.wallpwper.horsewallpapers.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.adapter.TabPagerAdapter;
import app.ads.AdConfig;
import app.ads.AdController;
import app.ads.AdUtils;
import app.core.ApiHelper;

public class Horse_Home_Screen1 extends AppCompatActivity {

    ImageView creationButton, settingButton, wallpaperButton;



    private ApiHelper homeDataHelper;

    TabLayout tabLayout;
    ViewPager viewPager;
    private AppUpdateManager appUpdateManager;
    private InstallStateUpdatedListener updateListener;
    int selectedTab = 1;
    Boolean isLoaded = false;
    Boolean isReady = false;

    /**
     * Loads a banner through the loader that AdController.bannerPlatform picks. Codes "1", "2" and
     * "3" call the three load methods, and "4" marks a custom banner as pending and then shows it.
     * When the ad status is not 1, the rlay_ad container is hidden instead. Both retry counters
     * are reset to 0 before any load. Any exception, such as Color.parseColor rejecting the
     * configured color string, is logged and swallowed, so a failed banner never stops the caller.
     */
    public static void showBannerAd(Activity context, final String adSize) {
        try {
            if (AdConfig.getAdStatus() == 1) {
                AdController.admobBannerRetry = 0;
                AdController.adManagerBannerRetry = 0;
                // With a null platform or an unknown code, no loader runs, but the container still
                // gets its background color.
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

    /**
     * Permissions are requested only on Android 13 and above. On older versions, a missing storage
     * permission is left as it is and nothing is requested here.
     */
    private void requestPermissionsIfNeeded() {
        if (!hasPermissions()) {
            // Android 13 and above
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissions();
            }
        }
    }

    /**
     * Both permissions of the version's pair must be granted. If one is granted and the other
     * denied, the pair counts as missing, and requestPermissions asks for both again.
     */
    private boolean hasPermissions() {
        // Android 13 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(this, READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        } else {
            // Below Android 13
            return ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }

    // Requests the current update info and handles it.
    private void checkForUpdates() {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> handleUpdateInfo(appUpdateInfo));
    }

    /**
     * An update that is available and allowed as IMMEDIATE starts the blocking flow. Otherwise, an
     * update that has already finished downloading gets the install snackbar. Any other
     * combination does nothing.
     */
    private void handleUpdateInfo(AppUpdateInfo appUpdateInfo) {

        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            startUpdate(appUpdateInfo);
        } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateReadySnackbar();
        }
    }

    /**
     * Play Core calls this for each install-state change while the listener is registered.
     * DOWNLOADED offers the install snackbar, and INSTALLED unregisters the listener through
     * completeUpdate. Every other status, such as pending or downloading, is shown as a long toast
     * with its numeric status code.
     */
    private void onInstallStateChanged(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateReadySnackbar();
        } else if (state.installStatus() == InstallStatus.INSTALLED) {
            completeUpdate();
        } else {
            Toast.makeText(getApplicationContext(),
                    "InstallStateUpdatedListener: state: " + state.installStatus(),
                    Toast.LENGTH_LONG).show();
        }
    }


    /**
     * This is the snackbar action: completeUpdate on the manager asks Play Core to install the
     * downloaded update and restart the app.
     */
    private void onRestartClicked(View view) {
        if (appUpdateManager != null) {
            appUpdateManager.completeUpdate();
        }
    }

    /**
     * The snackbar is indefinite, so it stays until the user taps Install or it is dismissed. It
     * is attached to the root of the content view.
     */
    private void showUpdateReadySnackbar() {
        View contentView = findViewById(android.R.id.content);

        Snackbar.make(contentView.getRootView(),
                "New app is ready!",
                Snackbar.LENGTH_INDEFINITE)
                .setAction("Install", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onRestartClicked(view);
                    }
                })
                .setActionTextColor(getResources().getColor(R.color.black))
                .show();
    }

    /**
     * Runs from onStop and on the installed state; onResume registers the listener again. The null
     * guard covers days when the manager was never created.
     */
    private void completeUpdate() {
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(updateListener);
        }
    }

    /**
     * The branch mirrors hasPermissions: media images and notifications on Android 13 and above,
     * and write and read external storage below that.
     */
    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            androidx.core.app.ActivityCompat.requestPermissions(this,
                    new String[]{READ_MEDIA_IMAGES, POST_NOTIFICATIONS}, 1);
        } else {
            androidx.core.app.ActivityCompat.requestPermissions(this,
                    new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Request code 123 is the value onActivityResult matches to decide whether to check again. A
     * SendIntentException, thrown when the flow's intent cannot be sent, is only printed, so no
     * retry follows.
     */
    private void startUpdate(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, 123);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // check for updates again if the update flow neither succeeded nor was cancelled
        switch (requestCode) {
            case 123:
                switch (resultCode) {
                    case AppCompatActivity.RESULT_OK:
                        break;
                    case AppCompatActivity.RESULT_CANCELED:
                        break;
                    default:
                        checkForUpdates();
                        break;
                }
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.horse_activity_home1);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Everything below runs inside one try. An exception at any step is printed and the
        // remaining steps are skipped, so the buttons after that step would stay without
        // listeners.
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat receiveFormat = new SimpleDateFormat("dd-MMM-yyyy");

            String mSystemDate = receiveFormat.format(calendar.getTime());
            SharedPreferences pre = getSharedPreferences("Update", Context.MODE_PRIVATE);
            // The fallback string never equals a formatted date, so the first launch always counts
            // as a new day and runs the update check.
            String dateStr = pre.getString("date", "No name defined");
            Log.println(Log.ASSERT, dateStr, mSystemDate);
            // check for updates at most once a day
            if (!dateStr.equals(mSystemDate)) {
                // The day is saved before the check runs, so a check that fails or finds nothing
                // is not repeated until the formatted date changes. On days when this branch is
                // skipped, appUpdateManager stays null, which is why completeUpdate and onResume
                // test it.
                SharedPreferences.Editor editor = getSharedPreferences("Update", Context.MODE_PRIVATE).edit();
                editor.putString("date", mSystemDate);
                editor.apply();
                appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());

                // The listener is kept in a field so that onStop and onResume unregister and
                // register the same instance.
                updateListener = installState -> onInstallStateChanged(installState);
                appUpdateManager.registerListener(updateListener);

                checkForUpdates();
            }
            // The ad refresh, the banner and the top_qureka row run only with a network. Offline,
            // rel_topque keeps whatever visibility the layout gives it.
            if (AdUtils.isNetworkAvailable(this)) {
                AdController.refreshPlatforms(this);
                showBannerAd(this, "50");
                RelativeLayout rel_topque = findViewById(R.id.rel_topque);
                ImageView top_qureka = findViewById(R.id.top_qureka);
                // Status 1 shows rel_topque and loads top_qureka into it; any other value hides
                // the row.
                if (AdConfig.getTopQurekaStatus() == 1) {
                    rel_topque.setVisibility(View.VISIBLE);
                    AdUtils.loadTopQureka(this, top_qureka);
                } else {
                    rel_topque.setVisibility(View.GONE);
                }
            }

            // Request permissions
            requestPermissionsIfNeeded();

            tabLayout = findViewById(R.id.tab);
            viewPager = findViewById(R.id.viewpager);
            homeDataHelper = new ApiHelper(this);
            viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Each selection sets the off-screen limit to the tab count. For example, with
                    // 3 tabs, 3 pages on each side stay alive, so switching back to a tab does not
                    // rebuild its fragment.
                    viewPager.setOffscreenPageLimit(tabLayout.getTabCount());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }
            });


            // This creates one tab per adapter page, titled from the adapter, and keeps tab and
            // page selection in step.
            tabLayout.setupWithViewPager(viewPager);

            creationButton = findViewById(R.id.creation);
            wallpaperButton = findViewById(R.id.wallpaper);
            settingButton = findViewById(R.id.setting);



            final Animation zoom_animation = AnimationUtils.loadAnimation(Horse_Home_Screen1.this, R.anim.set_wall_animation_btn);

            settingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation waits for AdController's onFinished callback, so the settings
                    // screen opens only after the interstitial step ends. The same holds for the
                    // other two buttons.
                    AdController.showInterstitial(Horse_Home_Screen1.this, new AdController.AdCallback() {
                        @Override
                        public void onFinished() {
                            Intent intent = new Intent(Horse_Home_Screen1.this, Horse_Setting_Activity.class);
                            startActivity(intent);
                        }
                    });
                }
            });

            creationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdController.showInterstitial(Horse_Home_Screen1.this, new AdController.AdCallback() {
                        @Override
                        public void onFinished() {
                            Intent intent = new Intent(Horse_Home_Screen1.this, Horse_MyCreationActivity.class);
                            startActivity(intent);
                        }
                    });
                }
            });

            wallpaperButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdController.showInterstitial(Horse_Home_Screen1.this, new AdController.AdCallback() {
                        @Override
                        public void onFinished() {
                            // This uses the application context rather than the activity, and
                            // passes catid as the string "0".
                            Intent intent = new Intent(getApplicationContext(), Horse_Frame_Activity.class);
                            intent.putExtra("catid", "0");
                            startActivity(intent);
                        }
                    });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        // The install listener is unregistered whenever the screen leaves view, so Play Core does
        // not call back into a stopped activity. onResume adds it back.
        super.onStop();
        completeUpdate();
    }


    @Override
    public void onDestroy() {
        // The banner and native ad objects are static AdController fields, so these calls release
        // whichever instances were loaded last, whether by this screen or by another one.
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
        // The banners are paused before super.onPause, so their refresh stops while the screen is
        // hidden.
        if (AdController.admobBannerView != null) {
            AdController.admobBannerView.pause();
        }
        if (AdController.adManagerBannerView != null) {
            AdController.adManagerBannerView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (AdController.admobBannerView != null) {
            AdController.admobBannerView.resume();
        }
        if (AdController.adManagerBannerView != null) {
            AdController.adManagerBannerView.resume();
        }
        // onStop unregisters the install listener, so it is registered again here; registering
        // it twice keeps one.
        if (appUpdateManager != null) {
            appUpdateManager.registerListener(updateListener);
        }
        super.onResume();
    }
}
