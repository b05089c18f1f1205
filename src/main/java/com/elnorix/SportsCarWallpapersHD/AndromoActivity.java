/*
 * Base class for the app's screens. onCreate lets the subclass set its layout, hides the action
 * bar when the subclass turns the toolbar off, and shows Up only when a parent screen can be
 * found. The parent is the first class named in activity_000_classes that loads and is not the
 * running activity, so the screen named there gets no Up button of its own. Pressing Up starts
 * that parent and finishes the current screen. Subclasses supply the layout, a title, a type and a
 * detail flag.
 */
package com.elnorix.SportsCarWallpapersHD;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public abstract class AndromoActivity extends AppCompatActivity {

	public static class NavigationHelper {

		// The style names the look of the Up button and changes nothing here.
		public boolean checkParentReachable(AndromoActivity activity, String style) {
			// The Up display in onCreate and the Up click both go through this check, so the
			// button is shown exactly when a click on it can find a class to start.
			return findParentClass(activity) != null;
		}

		// The first of the named parents that loads and is not the activity itself, or null
		static Class<?> findParentClass(AndromoActivity activity) {
			for (String className : activity.getParentClassNamesArray()) {
				try {
					Class<?> parentClass = Class.forName(className);
					// Skipping the activity's own class keeps the home screen from being its own
					// parent; if the array names only that class, the loop ends and null comes
					// back.
					if (parentClass != activity.getClass()) {
						return parentClass;
					}
				} catch (ClassNotFoundException e) {
					// Not part of this build, try the next one
				}
			}
			return null;
		}
	}

	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();

	protected abstract boolean isDetailActivity();

	protected abstract void setContentView();

	// Every screen of this app has the action bar in its theme's colours
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	protected boolean isToolbarEnabled() {
		return true;
	}

	protected boolean isParentReachable() {
		return new NavigationHelper().checkParentReachable(this, "material");
	}

	// The home screen is the parent of every screen
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	// Called when ads may load late; nothing to do here
	public void onDelayedAdLoad() {
	}

	protected void setToolbarTitle(int titleResId) {
		// With no action bar, the title is skipped without error.
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(titleResId);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs between super.onCreate and the action bar set-up, so the subclass's layout
		// exists before the action bar is touched.
		setContentView();

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			if (!isToolbarEnabled()) {
				actionBar.hide();
			}
			actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The isParentReachable check guarantees that findParentClass is non-null below, so the
		// Intent always gets a class. A home press with no parent falls through to super.
		if (item.getItemId() == android.R.id.home && isParentReachable()) {
			// Up opens the parent, and the activities above it close
			Intent parentIntent = new Intent(this, NavigationHelper.findParentClass(this));
			parentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(parentIntent);
			// finish closes this screen, so it does not stay underneath the parent.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
