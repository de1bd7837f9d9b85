/*
 * Shows the page at AdConfig.privacyPolicyUrl() in a JavaScript-enabled WebView, with a "100"
 * banner and the top_qureka row when a network is available. When a page finishes loading, a
 * javascript: URL reads the body's innerText and passes it through the bridge registered as
 * INTERFACE. The bridge copies that text into the contentView TextView on the UI thread. Back,
 * whether from the layBack row or the back key, only finishes the activity.
 */
package com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bridavel.live.wallpwper.horsewallpapers.R;

import app.ads.AdConfig;
import app.ads.AdController;
import app.ads.AdUtils;

public class Horse_Privacy_Policy extends AppCompatActivity {
    LinearLayout backLayout;

    /**
     * This is the same banner dispatch as the other screens' copies: codes "1" to "4" pick the
     * loader, ads off hides rlay_ad, and exceptions are logged and dropped.
     */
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

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.horse_activity_privacy_policy);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (AdUtils.isNetworkAvailable(this)) {
            AdController.refreshPlatforms(this);
            // This screen passes "100" as the size string, while the other screens pass "50".
            showBannerAd(this, "100");
            RelativeLayout rel_topque = findViewById(R.id.rel_topque);
            ImageView top_qureka = findViewById(R.id.top_qureka);
            if (AdConfig.getTopQurekaStatus() == 1) {
                rel_topque.setVisibility(View.VISIBLE);
                AdUtils.loadTopQureka(this, top_qureka);
            } else {
                rel_topque.setVisibility(View.GONE);
            }
        }
        this.backLayout = findViewById(R.id.layBack);
        this.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        final WebView webView = findViewById(R.id.webView);
        TextView textView = findViewById(R.id.contentView);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // JavaScript must be enabled both for the page and for the javascript: call made in
        // onPageFinished; without it the TextView is never filled.
        webView.getSettings().setJavaScriptEnabled(true);


        // Holds the TextView that the page bridge was given. Its instance is exposed to page
        // scripts under the name registered below, and processContent puts the page text into it.
        class ContentBridge {
            private TextView contentView;

            public ContentBridge(TextView contentView) {
                this.contentView = contentView;
            }

            // Scripts call this on a background thread, so the text is set on the view's thread.
            @JavascriptInterface
            public void processContent(final String content) {
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        contentView.setText(content);
                    }
                });
            }
        }

        // The name INTERFACE must match window.INTERFACE in the script run from onPageFinished.
        // Renaming only one side breaks the text copy without any error on the Java side.
        webView.addJavascriptInterface(new ContentBridge(textView), "INTERFACE");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("TAG", " ==> " + url);
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs after every finished page load. The first element with the body tag is
                // taken, and its innerText reaches processContent as a single string.
                view.loadUrl("javascript:window.INTERFACE.processContent(document.getElementsByTagName('body')[0].innerText);");
            }
        });
        // Loading starts only after the bridge and the client are set, so the first page's finish
        // event is handled.
        webView.loadUrl(AdConfig.privacyPolicyUrl());
    }

    @Override
    public void onDestroy() {
        // Releases the static ad objects shared through AdController, as the other screens do on
        // destroy.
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
        // The banners are paused before super.onPause, matching the resume order in onResume.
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
        super.onResume();
    }
}
