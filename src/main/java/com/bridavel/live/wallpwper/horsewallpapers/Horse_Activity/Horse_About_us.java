package com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bridavel.live.wallpwper.horsewallpapers.R;

import app.ads.AdConfig;
import app.ads.AdController;
import app.ads.AdUtils;

public class Horse_About_us extends AppCompatActivity {
    ImageView backButton;

    /**
     * Picks the native ad source from AdController.nativePlatform. "1", "2" and "3" load from the
     * matching network, and "4" marks a custom native as pending and shows it. A null platform
     * leaves the container untouched.
     */
    public static void loadNativeAd(Activity activity) {
        try {
            // Reset retry counts for Admob and AdManager at the beginning
            AdController.admobNativeRetry = 0;
            // Both retry counters restart at zero, so each screen load gets a fresh retry budget.
            AdController.adManagerNativeRetry = 0;

            // Check if ads are enabled in the configuration
            if (AdConfig.getAdStatus() == 1) {
                // Load native ads based on the platform specified in the configuration
                String nativePlatform = AdController.nativePlatform;
                Log.e("#5native_platform", nativePlatform);
                if (nativePlatform != null) {
                    if(nativePlatform.equals("1")){
                        Log.e("#5nativeAdmob_cnt", String.valueOf(AdController.admobNativeRetry));
                        AdController.loadFbNative(activity);
                    } else if (AdController.nativePlatform.equals("2")) {
                        AdController.loadAdmobNative(activity, AdConfig.getAdmobNativeId());
                    } else if (AdController.nativePlatform.equals("3")) {
                        AdController.loadAdManagerNative(activity, AdConfig.getAdManagerNativeId());
                    } else if (AdController.nativePlatform.equals("4")) {
                        AdController.customNativePending = true;
                        AdController.showNative(activity);
                    }
                    // Any platform value, including an unknown one, reaches this line.
                    // Color.parseColor throws on a malformed string, and the catch below logs it
                    // and leaves the default background.
                    activity.findViewById(R.id.rlay_native).setBackgroundColor(Color.parseColor(AdConfig.getNativeBackgroundColor()));
                }
            } else {
                // Hide the container for native ads if ads are disabled
                activity.findViewById(R.id.rlay_native).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Every failure in ad loading is logged and swallowed, so the screen still opens.
            Log.e("#catch_ad10", e.getMessage());
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.horse_activity_about_us);
        // Set the activity to full-screen mode
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Check if ads should be displayed and handle ad visibility
        if (AdUtils.isNetworkAvailable(this)) {
            // Refresh ad platforms and load native ads if needed
            AdController.refreshPlatforms(this);
            loadNativeAd(this);
            // These views are looked up only when ads are shown. Otherwise the layout's own
            // visibility stands.
            RelativeLayout relQureka = findViewById(R.id.rel_topque);
            ImageView qurekaImage = findViewById(R.id.top_qureka);
            // Show Qureka banner if enabled in the configuration
            if (AdConfig.getTopQurekaStatus() == 1) {
                relQureka.setVisibility(View.VISIBLE);
                AdUtils.loadTopQureka(this,qurekaImage);
            } else {
                // Hide the Qureka banner if disabled in the configuration
                relQureka.setVisibility(View.GONE);

            }

        }
    }
    /**
     * The banner and native ad objects are static fields of AdController shared by every screen
     * that loads ads. This releases whichever ones are held at the time.
     */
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
}
