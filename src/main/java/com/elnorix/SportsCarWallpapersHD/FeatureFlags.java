/*
 * Build-time switch for wallpaper support, read through isWallpaperDisabled; it is false here.
 */
package com.elnorix.SportsCarWallpapersHD;

public final class FeatureFlags {

	// Set when the app is built; wallpaper support is on in this build
	private static final boolean wallpaperDisabled = false;

	public static boolean isWallpaperDisabled() {
		return wallpaperDisabled;
	}
}
