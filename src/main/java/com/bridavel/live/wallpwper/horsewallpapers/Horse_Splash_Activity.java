/*
 * Shows the splash layout for five seconds and then opens Horse_Home_Screen1, finishing the
 * splash. With ads enabled, a CountDownTimer waits first, then the app-open ad is shown through
 * MyAppControl, and home opens once that ad completes. With ads disabled, a Handler post does the
 * same wait without the ad. onDestroy cancels the timer and the pending post, so leaving early
 * opens nothing.
 */
package com.bridavel.live.wallpwper.horsewallpapers;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity.Horse_Home_Screen1;

import app.ads.AdConfig;
import app.ads.AdUtils;

public class Horse_Splash_Activity extends AppCompatActivity {
    public Activity splashActivity;
    /**
     * Seconds left on the countdown, rounded up by onTick; for example, 4300 ms left gives 4 + 1 =
     * 5. It is set to 0 on finish.
     */
    private static long remainingSeconds;
    // The five-second wait of either branch, cancelled in onDestroy so a splash that is left
    // early opens nothing.
    private CountDownTimer countdown;
    private final Handler handler = new Handler();

    private void goToHome(){
        Intent i = new Intent(Horse_Splash_Activity.this, Horse_Home_Screen1.class);
        startActivity(i);
        finish();
    }

    /**
     * Counts down seconds × 1000 ms, ticking each second. On finish it needs the Application to be
     * a MyAppControl to show the app-open ad. Otherwise it marks the splash done and goes home at
     * once.
     */
    public void startCountdown(long seconds) {
        countdown = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Update remaining seconds
                remainingSeconds = (millisUntilFinished / 1000) + 1;
            }
            @Override
            public void onFinish() {
                remainingSeconds = 0;
                Application app = getApplication();

                if (!(app instanceof MyAppControl)) {
                    Log.e("#AppOpLOG_TAG", "Failed to cast application to MyApplication.");
                    AdUtils.splashDone = true;
                    goToHome();
                    return;
                }
                MyAppControl myApplication = (MyAppControl) app;
                myApplication.showAppOpenAd(Horse_Splash_Activity.this, new MyAppControl.OnAdCompleteListener() {
                    @Override
                    public void onAdComplete() {
                        Log.e("#AppOpLOG_TAG", "show");
                        // splashDone is set before leaving, on both paths, so shared ad code can
                        // tell that the splash sequence has ended.
                        AdUtils.splashDone = true;
                        goToHome();
                    }
                });
            }
        }.start();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.horse_activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        try {
            // Set strict VM policy
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

            splashActivity = this;

            if (AdConfig.getAdStatus() == 1){
                // Five seconds, matching the 5000 ms wait used when ads are off.
                startCountdown(5);
            } else {
                // Wait for a while and then go to the home screen
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goToHome();
                    }
                }, 5000); // 5000 milliseconds (5 seconds)
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("#exx_splash",e.getMessage());

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdown != null) {
            countdown.cancel();
        }
        // Passing null removes every pending callback on this handler, including the delayed
        // goToHome.
        handler.removeCallbacksAndMessages(null);
    }
}
