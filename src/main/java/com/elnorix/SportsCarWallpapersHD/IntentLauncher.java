/*
 * Starts the given intent from the given activity, adding nothing.
 */
package com.elnorix.SportsCarWallpapersHD;

import android.app.Activity;
import android.content.Intent;

public final class IntentLauncher {

	public static void start(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}
}
