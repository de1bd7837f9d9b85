package com.bridavel.live.wallpwper.horsewallpapers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * What the start command and the tests share: the stand-in servers with the settings pointed at them,
 * what Android does for the app before its first screen and Robolectric leaves out (the manifest's
 * providers, the storage layout), and time passing on the paused main looper while requests are answered for real.
 */
public final class AppHost {
    public static StandInServer server;

    private AppHost() {
    }

    /** Starts the stand-in servers once per run; call it before the application is created (@BeforeClass). */
    public static void startServers() throws Exception {
        if (System.getProperty("horsewallpapers.baseUrl") == null) {
            server = StandInServer.start();
            System.setProperty("horsewallpapers.baseUrl", server.baseUrl());
            System.setProperty("horsewallpapers.apiUrl", server.contentUrl());
        }
    }

    /**
     * Also lays storage out as a device does: Pictures inside the external storage that the app's
     * FileProvider serves (Robolectric keeps them apart), with no provider roots cached from an earlier test.
     */
    public static void installProviders(Application app) throws Exception {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
        for (ProviderInfo info : providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
    }

    /** Settles until done holds, at most the given number of steps; the test fails if it never does. */
    public static void settleUntil(BooleanSupplier done, int steps) throws InterruptedException {
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            settle(1);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Runs posted work and timers in 100 ms steps, giving background requests real time to answer. */
    public static void settle(int steps) throws InterruptedException {
        for (int i = 0; i <= steps; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
