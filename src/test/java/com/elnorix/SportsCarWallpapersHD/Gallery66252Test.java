/*
 * Robolectric tests of the gallery home screen. Each test starts the launcher activity as the home
 * screen would, drives it with taps, long presses and its two-item menu, and checks the started
 * intents, saved files, toasts, dialogs and content provider. The helpers find the grid, open a
 * photo's menu, pick an item and pump the main looper, because thumbnails and dialog actions
 * finish through posted work. The tests rely on the bundled gallery_0 assets and on Robolectric's
 * shadows for permissions, the resolver, the wallpaper manager and toasts.
 */
package com.elnorix.SportsCarWallpapersHD;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Gallery66252Test {

	private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

	private Application app;
	private Gallery66252 gallery;

	@Before
	public void startAsTheLauncherDoes() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The launcher intent is resolved from the manifest instead of naming a class, so the test
		// also proves the launcher opens Gallery66252 or a subclass; otherwise asSubclass throws.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		String launcher = app.getPackageManager().resolveActivity(launch, 0).activityInfo.name;
		// setup runs create, start, post-create, resume and visible, so the grid is laid out and
		// has children when a test begins.
		gallery = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Gallery66252.class), launch).setup().get();
	}

	private RecyclerView grid() {
		return gallery.findViewById(R.id.recycler);
	}

	private AlertDialog longPress(int position) {
		// getChildAt counts only laid-out children, so a position works only for items on screen;
		// all four fit here.
		grid().getChildAt(position).performLongClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	// Item 0 of the menu sets the wallpaper, item 1 shares
	private void choose(int position, int item) {
		shadowOf(longPress(position)).clickOnItem(item);
		// Idling runs whatever the chosen item posted to the main looper before the test checks
		// its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void loopUntil(BooleanSupplier done) throws InterruptedException {
		// The loop polls up to 250 times at 20 ms, about 5 seconds; each sleep lets the decoder
		// thread work, and each idle runs its posted results. The condition must hold at the end.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private byte[] asset(String name) throws Exception {
		try (InputStream in = app.getAssets().open("Gallery66252/gallery_0/" + name)) {
			return in.readAllBytes();
		}
	}

	private static File savedWallpaper(String name) {
		// Saved wallpapers go into this folder under the public Pictures directory;
		// savedWallpaper("") names the folder itself.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Sports Car Wallpapers HD../" + name);
	}

	private Intent chosen(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The wrapped intent travels in the chooser's EXTRA_INTENT.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void startShowsTitleAndAThumbnailPerPhoto() throws Exception {
		ActionBar actionBar = gallery.getSupportActionBar();
		assertEquals("Sports Cars", actionBar.getTitle());
		// The gallery is the home screen: it names itself as parent, so it has no Up button
		assertEquals(0, actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
		assertEquals(4, grid().getChildCount());
		for (int i = 0; i < 4; i++) {
			ImageView thumbnail = grid().getChildAt(i).findViewById(R.id.thumbnail);
			// Each thumbnail waits for its decode; a null tag afterwards shows that
			// ThumbnailLoadTask matched the path and finished.
			loopUntil(() -> thumbnail.getDrawable() != null);
			assertNull(thumbnail.getTag());
		}
	}

	@Test
	public void longPressOffersWallpaperAndShare() {
		AlertDialog menu = longPress(0);
		assertEquals("Photo", shadowOf(menu).getTitle());
		ListAdapter items = menu.getListView().getAdapter();
		assertEquals(2, items.getCount());
		assertEquals("Set as wallpaper", items.getItem(0).toString());
		assertEquals("Share", items.getItem(1).toString());
	}

	@Test
	public void setAsWallpaperSavesPhotoAndOpensChooserOnItsMediaStoreUri() throws Exception {
		// With the permission granted up front, there is no request and the save runs at once.
		shadowOf(app).grantPermissions(WRITE);
		ShadowContentResolver resolver = shadowOf(app.getContentResolver());
		RoboCursor notIndexed = new RoboCursor();
		// An empty cursor makes the MediaStore lookup find nothing, which is the not-yet-indexed
		// case.
		resolver.setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, notIndexed);
		// Position 1 holds car_blue.jpg, as the byte comparison shows; it is saved as
		// wallpaper.jpg whatever its own name.
		choose(1, 0);
		File saved = savedWallpaper("wallpaper.jpg");
		assertArrayEquals(asset("car_blue.jpg"), Files.readAllBytes(saved.toPath()));

		// Not in the MediaStore yet, so it is inserted there by its path
		assertTrue(notIndexed.isClosed());
		ShadowContentResolver.InsertStatement insert = resolver.getInsertStatements().get(0);
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
		assertEquals(saved.getAbsolutePath(), insert.getContentValues().getAsString(MediaStore.Images.Media.DATA));

		Intent attach = chosen(shadowOf(gallery).getNextStartedActivity());
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		// The shadow resolver's first insert returns id 1, so the chooser carries media id 1.
		assertEquals("content://media/external/images/media/1", attach.getData().toString());
		assertEquals("image/*", attach.getType());

		// A second time keeps the first copy; one already indexed goes by its MediaStore id
		RoboCursor indexed = new RoboCursor();
		indexed.setColumnNames(List.of(MediaStore.Images.ImageColumns._ID));
		indexed.setResults(new Object[][] {{7}});
		resolver.setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, indexed);
		// With wallpaper.jpg already taken, car_green.jpg is written as wallpaper1.jpg, and the
		// _ID 7 in the cursor becomes the URI's id.
		choose(2, 0);
		assertArrayEquals(asset("car_green.jpg"), Files.readAllBytes(savedWallpaper("wallpaper1.jpg").toPath()));
		assertEquals("content://media/external/images/media/7", chosen(shadowOf(gallery).getNextStartedActivity()).getData().toString());
		// The lookup cursor must be closed in this branch as well.
		assertTrue(indexed.isClosed());
	}

	@Test
	public void setAsWallpaperThatCannotSaveThePhotoSaysSo() throws Exception {
		shadowOf(app).grantPermissions(WRITE);
		// A file stands where the folder of saved photos goes
		savedWallpaper("").getParentFile().mkdirs();
		// createNewFile gives true only if nothing was there, so the file really occupies the
		// folder's name.
		assertTrue(savedWallpaper("").createNewFile());
		choose(1, 0);
		assertNull(shadowOf(gallery).getNextStartedActivity());
		assertEquals("Failed to set wallpaper", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void setAsWallpaperAsksForPermissionAndGoesOnOnlyWhenGranted() {
		// Without the permission, the menu choice requests WRITE_EXTERNAL_STORAGE instead of
		// saving. Robolectric records the request as an ACTION_REQUEST_PERMISSIONS start, which
		// the next assertion drains.
		choose(1, 0);
		ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
		assertArrayEquals(new String[] {WRITE}, request.requestedPermissions);
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(gallery).getNextStartedActivity().getAction());

		// The request code is taken from the recorded request, so the result reaches the app's own
		// branch; a denial starts nothing and saves nothing.
		gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
		assertNull(shadowOf(gallery).getNextStartedActivity());
		assertFalse(savedWallpaper("wallpaper.jpg").exists());

		shadowOf(app).grantPermissions(WRITE);
		// Once granted, the pending save runs from the result callback alone, with no second menu
		// choice.
		gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
		assertEquals(Intent.ACTION_ATTACH_DATA, chosen(shadowOf(gallery).getNextStartedActivity()).getAction());
		assertTrue(savedWallpaper("wallpaper.jpg").exists());
	}

	@Test
	public void permissionExplanationAsksOnlyOnOk() {
		// With a rationale due, the menu choice shows an explanation dialog first, and the request
		// waits on its buttons.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
		choose(1, 0);
		android.support.v7.app.AlertDialog explanation = (android.support.v7.app.AlertDialog)ShadowDialog.getLatestDialog();
		// The negative button must drop the request entirely.
		explanation.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(gallery).getLastRequestedPermission());

		// A fresh menu choice is needed for the positive path, since the first dialog is gone.
		choose(1, 0);
		explanation = (android.support.v7.app.AlertDialog)ShadowDialog.getLatestDialog();
		explanation.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertArrayEquals(new String[] {WRITE}, shadowOf(gallery).getLastRequestedPermission().requestedPermissions);
	}

	@Test
	public void withNoAppForTheChooserTheWallpaperIsSetDirectlyAndToastedOnce() throws Exception {
		shadowOf(app).grantPermissions(WRITE);
		// With checkActivities on, starting an intent that no activity resolves throws, so the
		// chooser fails and the app sets the wallpaper itself.
		shadowOf(app).checkActivities(true);
		choose(3, 0);
		assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

		// The system announces every wallpaper change; only the one asked for here is toasted
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		// Broadcast receivers run on the main looper, so it is idled before the toasts are
		// counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsThePhotoThroughTheAssetProvider() throws Exception {
		// Sharing needs no granted permission here, because the photo goes out through the
		// provider, not through external storage.
		choose(2, 1);
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chosen(chooser);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		Uri photo = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The URI is the provider authority followed by the asset path, which FileAssetProvider
		// maps back by dropping the leading slash.
		assertEquals("content://com.elnorix.SportsCarWallpapersHD.provider.FileAssetProvider/Gallery66252/gallery_0/car_green.jpg", photo.toString());

		// The receiving app reads the photo through the provider, which holds no other file
		try (InputStream in = app.getContentResolver().openInputStream(photo)) {
			assertArrayEquals(asset("car_green.jpg"), in.readAllBytes());
		}
		assertEquals("image/jpeg", app.getContentResolver().getType(photo));
		// An unknown asset must surface as FileNotFoundException, which the provider throws in
		// place of openFd's IOException.
		assertThrows(FileNotFoundException.class, () -> app.getContentResolver().openInputStream(Uri.withAppendedPath(photo, "missing.jpg")));
	}

	/**
	 * NATIVE graphics mode gives decoded bitmaps real pixels, which the colour check below needs.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void tapOpensThePhotoWhoseUpReturnsToTheGallery() throws Exception {
		grid().getChildAt(2).performClick();
		Intent open = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Gallery66252_Content.class.getName(), open.getComponent().getClassName());
		// The grid hands over the tapped position as index_position, which Gallery66252_Content
		// reads.
		assertEquals(2, open.getIntExtra("index_position", -1));

		Gallery66252_Content content = Robolectric.buildActivity(Gallery66252_Content.class, open).setup().get();
		Bitmap photo = ((BitmapDrawable)((ImageView)content.findViewById(R.id.photo)).getDrawable()).getBitmap();
		// car_green.jpg: a green disc in the middle
		int middle = photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
		// In an ARGB int, the mask 0xff00 keeps the green byte and 0xff0000 the red, so pure green
		// 0xff00ff00 gives 0xff00 > 0x8000 and 0 < 0x800000. The hex string shows the colour on
		// failure.
		assertTrue(Integer.toHexString(middle), (middle & 0xff00) > 0x8000 && (middle & 0xff0000) < 0x800000);

		// The home item reaches AndromoActivity.onOptionsItemSelected, which returns true only
		// when a parent class is found.
		assertTrue(shadowOf(content).clickMenuItem(android.R.id.home));
		Intent up = shadowOf(content).getNextStartedActivity();
		assertEquals(Gallery66252.class.getName(), up.getComponent().getClassName());
		assertTrue(content.isFinishing());
	}
}
