/*
 * Binds one asset path to one thumbnail view and receives ImageLoader's result for it. The caller
 * must tag the view with that path beforehand.
 */
package com.elnorix.SportsCarWallpapersHD;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

public final class ThumbnailLoadTask {

	private final ImageView imageView;
	private final String assetPath;

	public ThumbnailLoadTask(ImageView imageView, String assetPath) {
		this.imageView = imageView;
		this.assetPath = assetPath;
	}

	// A recycled view may be waiting for another asset by now, so the drawable is only set while
	// the view's tag still names this one.
	public void onDrawableLoaded(BitmapDrawable drawable) {
		// A null result still gets set when the tag matches, which clears the view. Clearing the
		// tag then marks the view as done.
		if (assetPath.equals(imageView.getTag())) {
			imageView.setImageDrawable(drawable);
			imageView.setTag(null);
		}
	}
}
