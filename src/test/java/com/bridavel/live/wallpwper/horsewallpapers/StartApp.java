/*
 * Runs as one JUnit test that walks the app screen by screen. The class-level setup starts the
 * local servers once, then start() opens each pending intent with open(), lets the main looper run
 * through AppHost.settle, and saves the frame with screenshot(). It then polls, one settle at a
 * time, for the activity that screen starts next. Both loops share one step counter, so the 600
 * cap covers screens and polling together.
 */
package com.bridavel.live.wallpwper.horsewallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

import com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity.Horse_Home_Screen1;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): starts the stand-in servers on 127.0.0.1, points the app at them,
 * creates the application and the manifest's launcher activity under Robolectric, lets time pass,
 * and for each screen that comes to the front prints its activity and writes target/screens/N-Name.png.
 * It ends once the home screen has loaded.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @BeforeClass
    public static void startServers() throws Exception {
        AppHost.startServers();
        System.out.println("Stand-in servers on " + System.getProperty("horsewallpapers.baseUrl"));
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.installProviders(app);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        int shown = 0;
        Activity current = null;
        // Ends when no next activity appears before the step cap. It also ends right after the
        // home screen, whose pass skips polling and so leaves intent null.
        for (int step = 0; step < 600 && intent != null; step++) {
            current = open(intent);
            // Only the home screen gets settle time (40) before its picture, so its loaded content
            // is drawn. Other screens are drawn as soon as they are set up.
            AppHost.settle(current instanceof Horse_Home_Screen1 ? 40 : 0);
            screenshot(current, ++shown);
            // Cleared so the inner loop waits for a newly started activity instead of reopening
            // the one just shown.
            intent = null;
            while (intent == null && step++ < 600 && !(current instanceof Horse_Home_Screen1)) {
                AppHost.settle(1);
                // Takes the intent of the activity started since the last call, so each start is
                // opened once.
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        System.out.println("Ended on " + (current == null ? "nothing" : current.getClass().getName()));
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The launch intent names its activity by component, so a null component would throw here.
        // A class that is not an Activity fails asSubclass with ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start, resume and visible before it is
        // returned.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("Screen: " + type.getName());
        return activity;
    }

    private static void screenshot(Activity activity, int number) throws Exception {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        View root = activity.getWindow().getDecorView();
        // Measured and laid out at the full display size so the decor view has bounds before draw.
        // The bitmap below uses the same pixel sizes.
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Named by order of appearance, relative to the working directory. For example, a second
        // screen that is the home screen becomes target/screens/2-Horse_Home_Screen1.png.
        File file = new File("target/screens", number + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  wrote " + file);
    }
}
