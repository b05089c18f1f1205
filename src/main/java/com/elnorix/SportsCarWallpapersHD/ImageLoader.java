/*
 * Process-wide asset image loader. A single background thread decodes one asset at a time, and the
 * results are cached by path. A caller gets a cached drawable back at once; otherwise it gets
 * null, and its ThumbnailLoadTask is called on the main thread with the drawable, or with null on
 * failure. The map is only touched from posted main-thread work.
 */
package com.elnorix.SportsCarWallpapersHD;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader {

	private static ImageLoader instance;

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final ExecutorService decoder = Executors.newSingleThreadExecutor();

	// Only read and written on the main thread
	private final HashMap<String, BitmapDrawable> drawables = new HashMap<>();

	private ImageLoader(Context context) {
		// Keeping the application context means the singleton holds on to no activity.
		this.context = context.getApplicationContext();
	}

	/**
	 * The method is synchronized so two first calls cannot create two instances; later calls
	 * ignore their context.
	 */
	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context);
		}
		return instance;
	}

	// Returns the drawable at once when it is already loaded. Otherwise the asset is decoded in the
	// background, handed to the callback on the main thread, and null is returned.
	public BitmapDrawable loadDrawable(final String assetPath, final ThumbnailLoadTask callback) {
		BitmapDrawable drawable = drawables.get(assetPath);
		if (drawable != null) {
			return drawable;
		}
		// Two requests for the same uncached path both decode it, and the later result replaces
		// the earlier one in the map.
		decoder.execute(new Runnable() {
			@Override
			public void run() {
				final BitmapDrawable decoded = decode(assetPath);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// Failures are not cached, so a later request tries the asset again.
						if (decoded != null) {
							drawables.put(assetPath, decoded);
						}
						callback.onDrawableLoaded(decoded);
					}
				});
			}
		});
		return null;
	}

	private BitmapDrawable decode(String assetPath) {
		try (InputStream assetStream = context.getAssets().open(assetPath)) {
			return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(assetStream));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
