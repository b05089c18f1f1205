/*
 * Fixed per-device answers for the wallpaper flow: no device is forced to the chooser or given a
 * fallback, and the fallback starts the system's ACTION_SET_WALLPAPER picker.
 */
package com.elnorix.SportsCarWallpapersHD;

import android.app.Activity;
import android.content.Intent;

public final class DeviceHelper {

	// No device is known to need the chooser on old Android, so none is forced to it
	public static boolean forceWallpaperChooser() {
		return false;
	}

	// No device is known to need its own wallpaper picker in place of the chooser
	public static boolean hasWallpaperFallback() {
		return false;
	}

	// Opens the system's own wallpaper picker
	public static void openWallpaperFallback(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
