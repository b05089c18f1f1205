/*
 * Resolves the launcher activity from the manifest, builds it through Robolectric, and gives the
 * background thumbnail decoding about a second. It then draws the decor view into an ARGB bitmap
 * and writes it as target/<simple class name>.png. Nothing is asserted, so the test fails only if
 * a step throws.
 */
package com.elnorix.SportsCarWallpapersHD;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric as the launcher does and saves a picture of its window:
 * mvn -q test -Dtest=LaunchApp (the README's start command; no test run picks it up by itself).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		String launcher = app.getPackageManager().resolveActivity(launch, 0).activityInfo.name;
		// Casting to Activity rather than Gallery66252 lets this work with whichever activity the
		// manifest marks as launcher.
		Activity activity = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), launch).setup().get();

		// Give the thumbnails time to load
		for (int i = 0; i < 50; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}

		View window = activity.getWindow().getDecorView();
		// The bitmap takes the window's laid-out size, which exists because setup already made the
		// activity visible.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		// Example: launcher com.elnorix.SportsCarWallpapersHD.Gallery66252 gives
		// target/Gallery66252.png, resolved against the working directory.
		File file = new File("target/" + launcher.substring(launcher.lastIndexOf('.') + 1) + ".png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality of 100 has no effect.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + launcher + "; its window: " + file);
	}
}
