/*
 * Shows the edited picture after it is saved and lets the user send the saved file to other apps
 * or move to another screen. Ads and the top promo image are set up only when a network connection
 * is available. After that, onCreate wires the buttons and builds one ACTION_SEND intent whose
 * stream is a FileProvider URI for Horse_EditActivity.savedImagePath. Three buttons reuse that
 * intent with different target packages, while the more button builds its own intent for a
 * chooser. The lifecycle overrides pause, resume and destroy the ad objects held in AdController
 * fields.
 */
package com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

import app.ads.AdConfig;
import app.ads.AdController;
import app.ads.AdUtils;

/**
 * Screen that previews Horse_EditActivity.editedBitmap and shares the file at Horse_EditActivity.savedImagePath through
 * a FileProvider URI. It opens the home or creations screen only after an interstitial finishes.
 */
public class Horse_Save_Activity extends AppCompatActivity {

    RelativeLayout myCreationLayout;
    ImageView homeButton,instaButton, nextVector,faceButton,whatsappButton,moreButton,backButton,showImage;
    /**
     * Picks a banner loader from AdController.bannerPlatform when AdConfig.getAdStatus() is 1, and
     * otherwise hides the rlay_ad container. Both retry counters are reset to 0 first, so each
     * load starts a fresh retry count. A null bannerPlatform skips every loader. Any thrown
     * exception, such as one from Color.parseColor on an unparsable color string, is only logged
     * and never reaches the caller.
     */
    public static void loadBanner(Activity activity, String size) {
        try {
            if (AdConfig.getAdStatus() == 1) {
                AdController.admobBannerRetry = 0;
                AdController.adManagerBannerRetry = 0;
                if (AdController.bannerPlatform != null)
                {
                    // Codes "1", "2" and "3" each call a different AdController loader with the
                    // activity and the size. Any other non-null code loads nothing but still gets
                    // the background color.
                    if (AdController.bannerPlatform.equals("1"))
                    {
                        AdController.loadFbBanner(activity ,size );
                    }
                    else if (AdController.bannerPlatform.equals("2")) {
                        AdController.loadAdmobBanner(activity, AdConfig.getAdmobBannerId() ,size);
                    }
                    else if (AdController.bannerPlatform.equals("3")) {
                        AdController.loadAdManagerBanner(activity, AdConfig.getAdManagerBannerId() , size );
                    }

                    else if (AdController.bannerPlatform.equals("4")) {
                        Log.e("#1ban_4_pltactt", String.valueOf(AdController.bannerPlatform));
                        // Code "4" marks a custom banner as pending and asks AdController to show
                        // it if it is ready.
                        AdController.customBannerPending = true;
                        AdController.showBannerIfReady(activity ,size);
                    }
                    activity.findViewById(com.bridavel.live.wallpwper.horsewallpapers.R.id.rlay_ad).setBackgroundColor(Color.parseColor(AdConfig.getNativeBackgroundColor()));
                }
                activity.findViewById(com.bridavel.live.wallpwper.horsewallpapers.R.id.rlay_ad).setBackgroundColor(Color.parseColor(AdConfig.getNativeBackgroundColor()));

            } else {
                activity.findViewById(com.bridavel.live.wallpwper.horsewallpapers.R.id.rlay_ad).setVisibility(View.GONE);
            }

        } catch (Exception e) {
            Log.e("#1bancatch_ban", e.getMessage());

            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Horse_Save_Activity.this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.bridavel.live.wallpwper.horsewallpapers.R.layout.horse_activity_save);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Offline, no ad or promo code runs at all, and rel_topque keeps whatever visibility the
        // layout gives it.
        if (AdUtils.isNetworkAvailable(Horse_Save_Activity.this)) {
            AdController.refreshPlatforms(Horse_Save_Activity.this);

            // "50" is passed unchanged as the size argument to whichever banner loader is chosen.
            loadBanner(Horse_Save_Activity.this, "50");

            RelativeLayout topQue = findViewById(com.bridavel.live.wallpwper.horsewallpapers.R.id.rel_topque);
            ImageView top_qureka = findViewById(com.bridavel.live.wallpwper.horsewallpapers.R.id.top_qureka);
            if (AdConfig.getTopQurekaStatus() == 1) {
                topQue.setVisibility(View.VISIBLE);
                AdUtils.loadTopQureka(Horse_Save_Activity.this, top_qureka);
            } else {
                topQue.setVisibility(View.GONE);
            }


        }

        showImage=findViewById(com.bridavel.live.wallpwper.horsewallpapers.R.id.show_image);
        homeButton=findViewById(com.bridavel.live.wallpwper.horsewallpapers.R.id.home);
        nextVector=findViewById(com.bridavel.live.wallpwper.horsewallpapers.R.id.next_vector);
        faceButton=findViewById(com.bridavel.live.wallpwper.horsewallpapers.R.id.face);
        instaButton=findViewById(com.bridavel.live.wallpwper.horsewallpapers.R.id.insta);
        whatsappButton=findViewById(com.bridavel.live.wallpwper.horsewallpapers.R.id.wh);
        moreButton=findViewById(com.bridavel.live.wallpwper.horsewallpapers.R.id.more);
        myCreationLayout=findViewById(com.bridavel.live.wallpwper.horsewallpapers.R.id.my_creation);
        backButton=findViewById(com.bridavel.live.wallpwper.horsewallpapers.R.id.back);


        final Animation nextVectorAni= AnimationUtils.loadAnimation(Horse_Save_Activity.this, com.bridavel.live.wallpwper.horsewallpapers.R.anim.slide_out_right);

        final Animation buttonAnimation= AnimationUtils.loadAnimation(Horse_Save_Activity.this, com.bridavel.live.wallpwper.horsewallpapers.R.anim.set_wall_animation_btn);

        // Precondition: Horse_EditActivity.savedImagePath must hold a path before this screen
        // opens, or new File throws NullPointerException. The authority, the package name plus
        // ".provider", must match a FileProvider the app declares, and the file must lie under its
        // configured paths, or getUriForFile throws and onCreate fails.
        Uri imageUri = FileProvider.getUriForFile(
                        Horse_Save_Activity.this,
                        getPackageName() + ".provider",
                        new File(Horse_EditActivity.savedImagePath));


        // This intent is shared state for the three app-specific buttons. Each button sets its own
        // target package just before startActivity, overwriting the package left by the previous
        // click.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, getString(com.bridavel.live.wallpwper.horsewallpapers.R.string.app_name) + " Created By : https://play.google.com/store/apps/details?id="
                + getPackageName());
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);

        // The preview comes from the static editedBitmap, not from the saved file, so it shows
        // whatever bitmap Horse_EditActivity last held.
        showImage.setImageBitmap(Horse_EditActivity.editedBitmap);

        instaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instaButton.setAnimation(buttonAnimation);
                try {
                    intent.setPackage("com.instagram.android");
                    // If the target package is not installed, startActivity throws
                    // ActivityNotFoundException, and the catch shows a toast instead.
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(Horse_Save_Activity.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreButton.setAnimation(buttonAnimation);
                // A fresh intent with no package set, so the chooser lists every app that accepts
                // an image stream.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_TEXT, getString(com.bridavel.live.wallpwper.horsewallpapers.R.string.app_name) + " Created By : https://play.google.com/store/apps/details?id="
                        + getPackageName());

                share.putExtra(Intent.EXTRA_STREAM, imageUri);

                startActivity(Intent.createChooser(share, "Share Image using"));
            }
        });
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whatsappButton.setAnimation(buttonAnimation);
                try {

                    intent.setPackage("com.whatsapp");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(Horse_Save_Activity.this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        faceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faceButton.setAnimation(buttonAnimation);
                try {

                    intent.setPackage("com.facebook.katana");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(Horse_Save_Activity.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeButton.setAnimation(buttonAnimation);
                // The home screen is started only from onFinished, after the interstitial ends.
                // This activity is not finished, so it stays on the back stack.
                AdController.showInterstitial(Horse_Save_Activity.this, new AdController.AdCallback() {
                    @Override
                    public void onFinished() {
                        Intent go_to_home = new Intent(Horse_Save_Activity.this, Horse_Home_Screen1.class);
                        startActivity(go_to_home);
                    }

                });

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backButton.setAnimation(buttonAnimation);
                // Takes the same path as the system back key, so this screen finishes.
                onBackPressed();
            }
        });


        myCreationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextVector.startAnimation(nextVectorAni);
                // The interstitial is requested 650 ms after the slide-out animation starts, so
                // the animation plays before the ad or the next screen. Handler() binds to this
                // thread's looper, which here is the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AdController.showInterstitial(Horse_Save_Activity.this, new AdController.AdCallback() {
                            @Override
                            public void onFinished() {
                                Intent creationsIntent = new Intent(Horse_Save_Activity.this, Horse_MyCreationActivity.class);
                                startActivity(creationsIntent);
                            }
                        });

                    }
                }, 650);
            }
        });

    }
    @Override
    public void onDestroy() {
        // The banner and native objects live in AdController fields rather than in this activity.
        // Each one is destroyed only when it is non-null.
        if (AdController.admobBannerView != null) AdController.admobBannerView.destroy();
        if (AdController.adManagerBannerView != null) AdController.adManagerBannerView.destroy();
        if (AdController.admobNativeAd != null) AdController.admobNativeAd.destroy();
        super.onDestroy();
    }
    @Override public void onPause() {
        // Banners are paused here and resumed in onResume, so their work stops while the screen is
        // hidden. Each call is skipped when its view is null.
        if (AdController.admobBannerView != null) AdController.admobBannerView.pause();
        if (AdController.adManagerBannerView != null) AdController.adManagerBannerView.pause();
        super.onPause();
    }
    @Override public void onResume() {
        if (AdController.admobBannerView != null) AdController.admobBannerView.resume();
        if (AdController.adManagerBannerView != null) AdController.adManagerBannerView.resume();
        super.onResume();
    }

}
