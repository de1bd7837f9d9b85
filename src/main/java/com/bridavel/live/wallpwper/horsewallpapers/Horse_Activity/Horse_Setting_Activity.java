/*
 * Settings screen. On start, when a network is available, it loads a native ad into the
 * rlay_native slot through the network that AdController.nativePlatform names, and shows or hides
 * the top_qureka row according to AdConfig. It then wires the back button, the menu rows and the
 * bottom-bar icons. Most taps go through AdController.showInterstitial, and the next activity
 * starts only inside that callback's onFinished; rate and share open outside intents directly. The
 * ad objects are static fields of AdController, so onDestroy tears down whichever of them exist.
 */
package com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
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

public class Horse_Setting_Activity extends AppCompatActivity  {
    RelativeLayout rateRel,contactRel,privacyRel,shareRel,aboutRel;
    ImageView homeButton, wallpaperButton, creationButton;

    /**
     * Static so another activity can fill its own rlay_native slot. The activity passed must
     * contain that view id; if it does not, findViewById returns null and the resulting exception
     * lands in the catch below.
     */
    public static void loadNativeAd(Activity activity) {
        try {
            // These retry counters are shared static fields, so each call starts them from zero
            // instead of from a count left behind by an earlier screen.
            AdController.admobNativeRetry = 0;
            AdController.adManagerNativeRetry = 0;

            // Only status 1 loads an ad; any other value collapses the slot with GONE, so it takes
            // no layout space.
            if (AdConfig.getAdStatus() == 1) {
                Log.e("#5native_platform", AdController.nativePlatform);

                // The platform code selects which ad network fills the native slot
                if (AdController.nativePlatform != null) {
                    // Code "1" calls loadFbNative, "2" and "3" each pass their configured unit id,
                    // and "4" marks a custom native as pending before showNative. An unknown code
                    // loads nothing but still gets the background colour.
                    if (AdController.nativePlatform.equals("1")) {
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
                    // Color.parseColor throws IllegalArgumentException on a malformed colour
                    // string from AdConfig, and the catch below absorbs it. The ad load above has
                    // already been started by then.
                    activity.findViewById(R.id.rlay_native).setBackgroundColor(Color.parseColor(AdConfig.getNativeBackgroundColor()));
                }
            } else {
                activity.findViewById(R.id.rlay_native).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("#catch_ad10", e.getMessage());
            e.printStackTrace();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.horse_activity_setting);
        // Hides the status bar for this window only.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // With no network, no ad call is made, and the top_qureka row keeps whatever visibility
        // the layout declares.
        if (AdUtils.isNetworkAvailable(this)) {
            // Runs before loadNativeAd, which reads AdController.nativePlatform.
            AdController.refreshPlatforms(this);
            loadNativeAd(this);
            RelativeLayout topQueLayout = findViewById(R.id.rel_topque);
            ImageView topQurekaImage = findViewById(R.id.top_qureka);
            if (AdConfig.getTopQurekaStatus() == 1) {
                topQueLayout.setVisibility(View.VISIBLE);
                AdUtils.loadTopQureka(this, topQurekaImage);
            } else {
                topQueLayout.setVisibility(View.GONE);
            }
        }
        rateRel = findViewById(R.id.rate_rel);
        contactRel = findViewById(R.id.contact_rel);
        privacyRel = findViewById(R.id.privacy_rel);
        shareRel = findViewById(R.id.share_rel);
        aboutRel = findViewById(R.id.about_rel);
        homeButton = findViewById(R.id.home);
        wallpaperButton = findViewById(R.id.wallpaper);
        creationButton = findViewById(R.id.creation);

        // Closes this screen without an interstitial and returns to whatever is beneath it on the
        // back stack.
        findViewById(R.id.settback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target starts only from onFinished, so navigation waits for the interstitial
                // flow to report completion. No intent flags are set, so each tap stacks a new
                // instance above this screen.
                AdController.showInterstitial(Horse_Setting_Activity.this, new AdController.AdCallback() {
                    @Override
                    public void onFinished() {
                        Intent intent = new Intent(Horse_Setting_Activity.this, Horse_Home_Screen1.class);
                        startActivity(intent);
                    }
                });
            }
        });
        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdController.showInterstitial(Horse_Setting_Activity.this, new AdController.AdCallback() {
                    @Override
                    public void onFinished() {
                        Intent intent = new Intent(Horse_Setting_Activity.this, Horse_Frame_Activity.class);
                        // catid is sent as the String "0", not an int, so the receiver must read
                        // it with getStringExtra.
                        intent.putExtra("catid", "0");
                        startActivity(intent);
                    }
                });
            }
        });
        creationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdController.showInterstitial(Horse_Setting_Activity.this, new AdController.AdCallback() {
                    @Override
                    public void onFinished() {
                        Intent intent = new Intent(Horse_Setting_Activity.this, Horse_MyCreationActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });
        rateRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses getPackageName(), so the store page always matches the installed
                // application id. With no store app, the store's web page opens instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        contactRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdController.showInterstitial(Horse_Setting_Activity.this, new AdController.AdCallback() {
                    @Override
                    public void onFinished() {
                        Intent intent = new Intent(Horse_Setting_Activity.this, Horse_Contact_US.class);
                        startActivity(intent);
                    }
                });
            }
        });
        privacyRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdController.showInterstitial(Horse_Setting_Activity.this, new AdController.AdCallback() {
                    @Override
                    public void onFinished() {
                        Intent intent = new Intent(Horse_Setting_Activity.this, Horse_Privacy_Policy.class);
                        startActivity(intent);
                    }
                });
            }
        });
        shareRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setAction(Intent.ACTION_SEND);
                // The share text joins the app_name resource with a store link built from
                // getPackageName(), so it follows the installed application id.
                intent.putExtra(Intent.EXTRA_TEXT, "Hey check out " + getResources().getString(R.string.app_name) + " app at: https://play.google.com/store/apps/details?id=" + getPackageName());
                intent.setType("text/plain");
                // createChooser makes the user pick a target each time instead of going to a saved
                // default handler.
                startActivity(Intent.createChooser(intent, "Share App"));
            }
        });
        aboutRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdController.showInterstitial(Horse_Setting_Activity.this, new AdController.AdCallback() {
                    @Override
                    public void onFinished() {
                        Intent intent = new Intent(Horse_Setting_Activity.this, Horse_About_us.class);
                        startActivity(intent);
                    }
                });
            }
        });
    }
    @Override
    public void onDestroy() {
        // These ad objects are static and shared, so destroying them here also affects any other
        // screen that still holds them. Each is null-checked because any of them may never have
        // been loaded.
        if (AdController.admobBannerView != null) AdController.admobBannerView.destroy();
        if (AdController.adManagerBannerView != null) AdController.adManagerBannerView.destroy();
        if (AdController.admobNativeAd != null) AdController.admobNativeAd.destroy();
        super.onDestroy();
    }
}
