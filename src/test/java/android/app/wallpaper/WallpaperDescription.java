/*
 * Test-only stand-in. Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in its
 * method signatures, so on SDK 35 (whose android-all lacks it) the first use of WallpaperManager
 * fails with NoClassDefFoundError (robolectric/robolectric#11520). The class only has to exist; it
 * is never used below SDK 36.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
    private WallpaperDescription() {
    }
}
