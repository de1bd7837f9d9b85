/*
 * Preview screen for one saved image. onCreate loads a banner into rlay_ad through the network
 * that AdController.bannerPlatform names, optionally shows the top_qureka row, then reads the pos
 * extra and displays that path from CreationRepository.creations. A single content URI from
 * FileProvider is built up front and shared by every send action. Three buttons aim one reused
 * intent at specific app packages, while the "more" button builds a fresh intent and opens a
 * chooser. The banner views held in AdController follow this activity's pause, resume and destroy.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bridavel.live.wallpwper.horsewallpapers.R;

import java.io.File;

import app.ads.AdConfig;
import app.ads.AdController;
import app.ads.AdUtils;
import app.core.CreationRepository;

/**
 * Preview of one saved creation, selected by the "pos" index into CreationRepository.creations,
 * with share and delete actions.
 */
public class Horse_Show_my_Creation extends AppCompatActivity {

    ImageView showImage, moreButton, whatsappButton, instagramButton, facebookButton, deleteButton, backButton;
    /**
     * The same object as this, kept as a field so the static showBannerAd call can take it.
     */
    Activity activity = this;
    /**
     * Set once in onCreate and read again by the delete handler at click time.
     */
    int position;

    /**
     * Fills the rlay_ad banner slot of the given activity. adSize is passed through unchanged
     * to whichever network loader is chosen.
     */
    public static void showBannerAd(Activity activity, String adSize) {
        // Any exception, including a missing rlay_ad view or a malformed colour string, is logged
        // here so the screen still opens.
        try {
            if (AdConfig.getAdStatus() == 1) {
                // Shared static counters are zeroed so this screen's banner load starts its retry
                // count fresh.
                AdController.admobBannerRetry = 0;
                AdController.adManagerBannerRetry = 0;

                // The platform code selects which ad network fills the banner slot
                if (AdController.bannerPlatform != null) {
                    // Code "1" calls loadFbBanner, "2" and "3" pass their configured unit id, and
                    // "4" sets customBannerPending before showBannerIfReady. An unknown code loads
                    // nothing.
                    if (AdController.bannerPlatform.equals("1")) {
                        AdController.loadFbBanner(activity, adSize);

                    } else if (AdController.bannerPlatform.equals("2")) {
                        AdController.loadAdmobBanner(activity, AdConfig.getAdmobBannerId(), adSize);

                    } else if (AdController.bannerPlatform.equals("3")) {
                        AdController.loadAdManagerBanner(activity, AdConfig.getAdManagerBannerId(), adSize);

                    } else if (AdController.bannerPlatform.equals("4")) {
                        Log.e("#1ban_4_pltactt", String.valueOf(AdController.bannerPlatform));
                        AdController.customBannerPending = true;
                        AdController.showBannerIfReady(activity, adSize);
                    }
                    activity.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(AdConfig.getNativeBackgroundColor()));
                }
                // Runs whenever ads are on, so the slot gets the native background colour even
                // when bannerPlatform is null.
                activity.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(AdConfig.getNativeBackgroundColor()));
            } else {
                activity.findViewById(R.id.rlay_ad).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("#1bancatch_ban", e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.horse_preview_screen);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (AdUtils.isNetworkAvailable(this)) {
            AdController.refreshPlatforms(this);
            // The size is passed as the string "100"; how it is read is up to the chosen
            // AdController loader.
            showBannerAd(activity, "100");
            RelativeLayout topQueLayout = findViewById(R.id.rel_topque);
            ImageView topQurekaImage = findViewById(R.id.top_qureka);
            if (AdConfig.getTopQurekaStatus() == 1) {
                topQueLayout.setVisibility(View.VISIBLE);
                AdUtils.loadTopQureka(this, topQurekaImage);
            } else {
                topQueLayout.setVisibility(View.GONE);
            }
        }
        // The index defaults to 0 when the extra is missing. It must lie within
        // CreationRepository.creations, or the get calls below throw before the screen is usable.
        position = getIntent().getIntExtra("pos", 0);

        showImage = findViewById(R.id.show_image);
        whatsappButton = findViewById(R.id.wh);
        instagramButton = findViewById(R.id.insta);
        facebookButton = findViewById(R.id.face);
        backButton = findViewById(R.id.back);
        moreButton = findViewById(R.id.more);
        deleteButton = findViewById(R.id.delete);

        // The stored path string is parsed straight into a Uri for display, and the same string is
        // wrapped in a File for the provider below.
        showImage.setImageURI(Uri.parse(CreationRepository.creations.get(position)));
        // The authority must match a provider declared as package name plus ".provider".
        // getUriForFile throws IllegalArgumentException for a file outside that provider's
        // configured paths, and nothing here catches it.
        Uri bmpUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider"
                , new File(CreationRepository.creations.get(position)));
        // This one intent is shared by the three app-specific buttons, and each setPackage call
        // overwrites the target left by the previous tap.
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " Created By : https://play.google.com/store/apps/details?id=" + getPackageName());
        intent.putExtra(Intent.EXTRA_STREAM, bmpUri);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list entry is looked up at click time using the position fixed in onCreate.
                // The toast appears whether or not a file was found or deleted.
                File fdelete = new File(CreationRepository.creations.get(position));
                if (fdelete.exists()) {
                    fdelete.getAbsoluteFile().delete();
                }
                Toast.makeText(getApplicationContext(), "Delete Image Successfully ..", Toast.LENGTH_LONG).show();
                // Opens the creation list as a new activity without finishing this preview, so the
                // preview stays beneath it on the back stack.
                Intent backintent = new Intent(Horse_Show_my_Creation.this, Horse_MyCreationActivity.class);
                startActivity(backintent);
            }
        });
        instagramButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // When no activity in that package accepts the send, startActivity throws
                    // ActivityNotFoundException, which the catch turns into a toast.
                    intent.setPackage("com.instagram.android");
                    startActivity(intent);
                } catch (Exception ex) {
                    Toast.makeText(Horse_Show_my_Creation.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A separate intent with no package set, so the chooser lists every matching app
                // regardless of the setPackage calls on the shared intent.
                final Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " Created By : https://play.google.com/store/apps/details?id=" + getPackageName());
                share.putExtra(Intent.EXTRA_STREAM, bmpUri);

                startActivity(Intent.createChooser(share, "Share Image using"));
            }
        });
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    intent.setPackage("com.whatsapp");
                    startActivity(intent);
                } catch (Exception ex) {
                    Toast.makeText(Horse_Show_my_Creation.this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        facebookButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    intent.setPackage("com.facebook.katana");
                    startActivity(intent);
                } catch (Exception ex) {
                    Toast.makeText(Horse_Show_my_Creation.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Null checks cover ad objects that were never loaded, since the shared static fields
        // start out empty.
        if (AdController.admobBannerView != null) AdController.admobBannerView.destroy();
        if (AdController.adManagerBannerView != null) AdController.adManagerBannerView.destroy();
        if (AdController.admobNativeAd != null) AdController.admobNativeAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Banners are paused before super.onPause and resumed before super.onResume, so they
        // follow this screen moving into and out of the foreground.
        if (AdController.admobBannerView != null) AdController.admobBannerView.pause();
        if (AdController.adManagerBannerView != null) AdController.adManagerBannerView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (AdController.admobBannerView != null) AdController.admobBannerView.resume();
        if (AdController.adManagerBannerView != null) AdController.adManagerBannerView.resume();
        super.onResume();
    }
}
