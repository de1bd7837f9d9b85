package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Helpers the list screens and adapters share: the network check, the content request body, the
 * server's messages, the count text, the image address and the window look.
 */
public class ApiHelper {

    private Context context;

    public ApiHelper(Context context) {
        this.context = context;
    }

    /**
     * True when the device has a connected network; callers make no request otherwise.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The form body of one content request, its 18 values in order: method_name, page, id (the
     * item), arg4, arg5, cat_id, arg7 to arg15, user_id, arg17, arg18. A null value is sent empty.
     */
    public RequestBody buildRequest(String method, int page, String id, String arg4, String arg5, String catId,
                                    String arg7, String arg8, String arg9, String arg10, String arg11, String arg12,
                                    String arg13, String arg14, String arg15, String userId, String arg17, String arg18) {
        String[] names = {"method_name", "page", "id", "arg4", "arg5", "cat_id", "arg7", "arg8", "arg9", "arg10",
                "arg11", "arg12", "arg13", "arg14", "arg15", "user_id", "arg17", "arg18"};
        String[] values = {method, String.valueOf(page), id, arg4, arg5, catId, arg7, arg8, arg9, arg10,
                arg11, arg12, arg13, arg14, arg15, userId, arg17, arg18};
        FormBody.Builder builder = new FormBody.Builder();
        for (int i = 0; i < names.length; i++) {
            builder.add(names[i], values[i] == null ? "" : values[i]);
        }
        return builder.build();
    }

    /**
     * A short toast: the server's "-2" message, "Internet not connected", "Error connecting server".
     */
    public void showMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog for the server's "-1" answer: the title the caller gives, the server's message
     * and an OK button.
     */
    public void showErrorDialog(String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * The count as shown under an item: 41 as "41", 1500 as "1.5K", 2300000 as "2.3M".
     */
    public String formatCount(double count) {
        DecimalFormat format = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
        if (count >= 1000000) {
            return format.format(count / 1000000) + "M";
        }
        if (count >= 1000) {
            return format.format(count / 1000) + "K";
        }
        return String.valueOf((long) count);
    }

    /**
     * The address to load for an item's image. The items carry full addresses, so it is the value
     * itself; a blank one gives null, which Picasso shows as the placeholder (load("") throws).
     */
    public String getImageUrl(String url, String type) {
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        return url;
    }

    /**
     * Lets the window draw the system bar backgrounds, so applyTheme can colour the status bar.
     */
    public void setupWindow(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    /**
     * Colours the status bar black.
     */
    public void applyTheme(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.BLACK);
        }
    }
}
