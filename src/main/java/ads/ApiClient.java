package ads;

import android.os.Handler;
import android.os.Looper;

import com.bridavel.live.wallpwper.horsewallpapers.MyAppControl;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;

/**
 * Retrofit instances for the config server and the custom-ads server. Responses are read as raw
 * ResponseBody, so no converter is added. Callbacks run on the main looper.
 */
public class ApiClient {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Executor mainExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            mainHandler.post(command);
        }
    };

    /**
     * Config server. MyAppControl.baseUrl is read on every call, since it is set just before.
     */
    public static Retrofit getDefault() {
        return forBaseUrl(MyAppControl.baseUrl);
    }

    /**
     * Any server, e.g. the custom-ads server at AdConfig.getCustomBaseUrl(). The URL must end
     * with "/".
     */
    public static Retrofit forBaseUrl(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(mainExecutor)
                .build();
    }
}
