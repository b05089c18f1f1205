/*
 * Detail screen for one gallery photo. After the base onCreate sets the photo_detail layout, it
 * reads the tapped position from the intent and picks that file name from
 * Gallery66252_photo_files. It then decodes that asset from Gallery66252/gallery_0/ into the photo
 * view on the main thread.
 */
package com.elnorix.SportsCarWallpapersHD;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class Gallery66252_Content extends AndromoActivity {

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery66252_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_detail);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The gallery hands over the tapped position under "index_position"
		int position = getIntent().getIntExtra("index_position", 0);
		// A missing extra gives position 0, the first file in the array.
		String assetPath = "Gallery66252/gallery_0/" + getResources().getStringArray(R.array.Gallery66252_photo_files)[position];
		try (InputStream assetStream = getAssets().open(assetPath)) {
			((ImageView)findViewById(R.id.photo)).setImageDrawable(Drawable.createFromStream(assetStream, assetPath));
		} catch (IOException e) {
			// If the asset cannot be opened, the error is only logged and the view keeps whatever
			// the layout gave it.
			e.printStackTrace();
		}
	}
}
