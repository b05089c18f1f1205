package android.app.wallpaper;

/**
 * Test-only filler for a class of Android 16. Robolectric 4.18.1's shadow of WallpaperManager names
 * it in a method signature, and the SDK 35 runtime lacks it, so the shadow could not load. Never
 * created.
 */
public final class WallpaperDescription {
}
