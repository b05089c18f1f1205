/*
 * Reads the saved_position int from the app's default shared preferences; nothing here writes it.
 */
package com.elnorix.SportsCarWallpapersHD;

import android.content.Context;
import android.preference.PreferenceManager;

public final class PreferenceHelper {

	// -1 when no position is saved
	public static int getSavedPosition(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt("saved_position", -1);
	}
}
