package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bridavel.live.wallpwper.horsewallpapers.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ads.AdActivityHelper;
import ads.CustomItem;

/**
 * Shared ad state and small helpers: the lists MyAppControl fills from the custom-ads server, the
 * network check, the top Qureka image, link opening and the dialogs used around ads.
 */
public class AdUtils {
    /**
     * In-house ads from Custom_List, shown by AdController on platform "4".
     */
    public static List<CustomItem> customAds = new ArrayList<>();
    /**
     * Link lists from Custom_Qureka, Custom_Pred and Custom_Quiz.
     */
    public static List<CustomItem> qurekaList = new ArrayList<>();
    public static List<CustomItem> predList = new ArrayList<>();
    public static List<CustomItem> quizList = new ArrayList<>();
    public static boolean splashDone;
    /**
     * Both false during a normal start, so the splash alone opens the home screen.
     */
    public static boolean adsEnabled;
    public static boolean adsBlocked;
    public static AdActivityHelper activityHelper;
    private static ProgressDialog loadingDialog;
    private static boolean nativeLoading;

    public interface DialogListener {
        void onDialogShown(AlertDialog dialog);
    }

    /**
     * True if a network is connected. Screens load their banner, native and top image only then.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Fills the top strip image. A tap opens a random entry of qurekaList, which may still be
     * empty when the list has not arrived yet.
     */
    public static void loadTopQureka(Activity activity, ImageView imageView) {
        imageView.setImageResource(R.drawable.horse_icongame);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qurekaList.size() > 0) {
                    CustomItem item = qurekaList.get(new Random().nextInt(qurekaList.size()));
                    openAd(activity, item.getLink(), item.getType());
                }
            }
        });
    }

    /**
     * Opens an ad link. Type "1" (Qureka_browser) opens it in a web browser instead of the app
     * that owns the link.
     */
    public static void openAd(Activity activity, String link, String type) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            if ("1".equals(type)) {
                Intent browser = new Intent(Intent.ACTION_MAIN);
                browser.addCategory(Intent.CATEGORY_APP_BROWSER);
                intent.setSelector(browser);
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e("#openAd", "" + e);
            e.printStackTrace();
        }
    }

    /**
     * Non-cancellable dialog shown before an interstitial; at most one at a time.
     */
    public static void showLoadingDialog(Activity activity) {
        try {
            dismissLoadingDialog();
            loadingDialog = new ProgressDialog(activity);
            loadingDialog.setMessage("Loading Ad...");
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call when no dialog is showing or its activity is gone.
     */
    public static void dismissLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingDialog = null;
    }

    /**
     * Marks the custom native view as being built. Kept apart from the loading dialog.
     */
    public static void beginNativeLoading(Activity activity) {
        nativeLoading = true;
    }

    public static void endNativeLoading() {
        nativeLoading = false;
    }

    /**
     * The screens resume their own banner views, so nothing else is held per activity.
     */
    public static void resumeAds(Activity activity) {
    }

    /**
     * Called on pause and destroy. A finishing activity takes its loading dialog with it.
     */
    public static void pauseAds(Activity activity) {
        if (activity.isFinishing()) {
            dismissLoadingDialog();
        }
    }

    /**
     * Shows layoutRes in a non-cancellable AlertDialog on activity, then hands the dialog to the
     * listener so it can wire its views. Does nothing without a live activity.
     */
    public static void showDialog(Activity activity, int layoutRes, DialogListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(LayoutInflater.from(activity).inflate(layoutRes, null))
                .setCancelable(false)
                .create();
        dialog.show();
        listener.onDialogShown(dialog);
    }
}
