/*
 * Callback that receives the grid position of a tapped photo to open in detail.
 */
package com.elnorix.SportsCarWallpapersHD;

public interface PhotoClickListener {
	void openDetailView(int position);
}
