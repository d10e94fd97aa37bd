/*
 * Host fix, not app code: Robolectric 4.18.1's WallpaperManager shadow names this Android 16
 * type in its method signatures, so on SDK 35 (which lacks it) WallpaperManager cannot load
 * without an empty class of that name on the test class path.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
