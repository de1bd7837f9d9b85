/*
 * Shows the contact screen in fullscreen: tapping the email row opens a mail app addressed to the
 * configured contact email, and the back button closes the screen. The ad area is filled only when
 * a network is available. In that case onCreate first refreshes AdController's platform choice,
 * then loadNativeAd reads AdController.nativePlatform, and the top banner is shown or hidden by
 * config. Ad objects live in AdController statics, so onDestroy destroys whichever banner and
 * native ad are held there at that moment.
 */
package com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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

public class Horse_Contact_US extends AppCompatActivity {
    RelativeLayout emailLayout;
    ImageView backButton;

    /**
     * Loads a native ad into R.id.rlay_native for the platform code held in AdController, or hides
     * that container when the ad status is not 1. Any exception, including a malformed background
     * color, is caught and logged, so a bad config never stops onCreate.
     */
    public static void loadNativeAd(Activity activity) {
        try {
            // Reset retry counts for Admob and AdManager at the beginning
            AdController.admobNativeRetry = 0;
            // Both retry counters are zeroed before a load starts, so every call begins a fresh
            // count.
            AdController.adManagerNativeRetry = 0;

            // Check if ads are enabled in the configuration
            if (AdConfig.getAdStatus() == 1) {
                // Load native ads based on the platform specified in the configuration
                String nativePlatform = AdController.nativePlatform;
                Log.e("#5native_platform", nativePlatform);
                if (nativePlatform != null) {
                    // Code "1", "2" and "3" each start a different platform loader, the last two
                    // with their unit id from AdConfig. Code "4" marks a custom native ad as
                    // pending and asks AdController to show it. Any other code loads nothing, but
                    // the background color is still applied.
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
                    activity.findViewById(R.id.rlay_native).setBackgroundColor(Color.parseColor(AdConfig.getNativeBackgroundColor()));
                }
            } else {
                // Hide the container for native ads if ads are disabled
                activity.findViewById(R.id.rlay_native).setVisibility(View.GONE);
            }
        } catch (Exception e) {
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
        setContentView(R.layout.horse_activity_contact_us);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The ad setup, including the top banner, is skipped entirely when offline; the email row
        // and back button below are wired either way.
        if (AdUtils.isNetworkAvailable(this)) {
            // Refresh ad platforms and load native ads if needed
            AdController.refreshPlatforms(this);
            loadNativeAd(this);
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

        emailLayout = findViewById(R.id.email_rel);
        backButton = findViewById(R.id.back);


        emailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The mailto URI carries the configured contact address; the subject is the
                    // app name and the body is a store link built from this package name.
                    Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:"+AdConfig.getContactEmail()));
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    intent.putExtra(Intent.EXTRA_TEXT, "Share it :https://play.google.com/store/apps/details?id=" +getPackageName());
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();

                }

            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * AdController's ad views are shared statics, so this destroys whatever banner or native ad
     * they hold when this screen goes away.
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
