/*
 * Shows bundled photo assets as a grid of thumbnails, and lets the user open a photo, share it or
 * set it as the wallpaper. The nested adapter reads a list of index file names from a string array
 * resource and asks an image loader for each thumbnail. Taps reach the activity through the click
 * listener and open a detail screen. Long presses build a context menu whose item id is the
 * adapter position, and the activity maps that position to a full-size asset path from a second
 * string array. For a wallpaper it checks storage permission, copies the asset into the public
 * pictures folder, finds or inserts its media store entry and offers a set-as chooser, with
 * fallbacks; a receiver kept from onCreate to onDestroy shows a toast when a wallpaper this
 * activity set through the wallpaper manager takes effect.
 */
package com.elnorix.SportsCarWallpapersHD;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery66252 extends AndromoActivity implements PhotoClickListener {

	/**
	 * Static so that view holders can read these flags without an activity instance; the wallpaper
	 * flag is computed once, when the class loads.
	 */
	private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private static boolean shareEnabled = true;

	public static final class PhotoAdapter extends RecyclerView.Adapter {

		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

			ImageView thumbnail = null;
			private PhotoClickListener clickListener;

			/**
			 * Every thumbnail is made a square of thumbnailSize pixels. The context menu listener
			 * is attached only when at least one action is enabled, so with both disabled a long
			 * press shows no menu.
			 */
			public PhotoViewHolder(View itemView, int thumbnailSize, PhotoClickListener clickListener) {
				super(itemView);
				this.clickListener = clickListener;
				itemView.setOnClickListener(this);

				// Attach context menu
				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}

				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}

			@Override
			public final void onClick(View view) {
				if (clickListener != null) {
					int position = getAdapterPosition();
					// The holder's current adapter position is passed on unchanged and becomes the
					// index of the photo in the detail screen.
					clickListener.openDetailView(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
				// Context menu is triggered by long click
				int position = getAdapterPosition();
				contextMenu.setHeaderTitle(R.string.photo_context_menu_title);

				if (wallpaperEnabled) {
					contextMenu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}

				if (shareEnabled) {
					contextMenu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}

		private final LayoutInflater inflater;
		private ImageLoader imageLoader = null;
		private int thumbnailSize;

		/**
		 * Names of the thumbnail files, one per grid cell; getPhotoPath indexes a separate
		 * full-size list by the same position, so the two arrays must keep the same order and
		 * length.
		 */
		int photoIndexFilesResId = R.array.Gallery66252_photo_index_files;
		Resources resources;
		String[] photoFiles;
		private PhotoClickListener clickListener;

		public PhotoAdapter(Context context, int thumbnailSize, PhotoClickListener clickListener) {
			inflater = LayoutInflater.from(context);
			imageLoader = ImageLoader.getInstance(context);

			// Load resources
			resources = context.getResources();
			// The list is read once, in the constructor; getItemCount returns its length, so
			// adding entries to the array resource needs no code change.
			photoFiles = resources.getStringArray(photoIndexFilesResId);

			this.thumbnailSize = thumbnailSize;

			// Bind click listener for all view holders
			this.clickListener = clickListener;
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			PhotoViewHolder photoHolder = (PhotoViewHolder)holder;

			if (photoHolder == null) {
				return;
			}

			if (photoHolder.thumbnail != null) {
				// Paths are relative to the app's assets root and are also used as the image
				// loader's key.
				String assetPath = "Gallery66252/gallery_0/" + photoFiles[position];
				ThumbnailLoadTask imageLoaderCallback = new ThumbnailLoadTask(photoHolder.thumbnail, assetPath);
				// The tag records which path the view is waiting for. When the loader returns a
				// drawable right away it is shown at once and the tag is cleared; otherwise the
				// image is left to the callback passed in.
				photoHolder.thumbnail.setTag(assetPath);
				BitmapDrawable drawable = imageLoader.loadDrawable(assetPath, imageLoaderCallback);
				if (drawable != null) {
					photoHolder.thumbnail.setImageDrawable(drawable);
					photoHolder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(itemView, thumbnailSize, clickListener);
		}
	}

	PhotoAdapter adapter;

	protected RecyclerView recyclerView;

	protected RecyclerView.LayoutManager layoutManager;

	// Listener for wallpaper changes, used to display toast notification
	final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// Only changes started through setAsWallpaperInternal raise the flag, and clearing it
			// here means later wallpaper changes from elsewhere show no toast.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Read from preferences in onCreate only while it still holds -1.
	 */
	int savedPosition = -1;

	private int lastIndex = -1;

	// Flag to determine if we're waiting for wallpaper to be set
	private boolean wallpaperPending = false;

	// Wallpaper broadcast receiver instance
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

	// Dynamic layout values
	private int thumbnailSize = 0;
	private int columnCount = 0;
	/**
	 * 1 selects a grid with columnCount columns and spacing; 0 and any other value give a
	 * single-column list.
	 */
	private int layoutType = 1;

	private static AndromoActivity.NavigationHelper navHelper = new AndromoActivity.NavigationHelper();

	private Uri prepareWallpaperFile(int itemId, boolean isWallpaper) {
		String assetPath = getPhotoPath(itemId);

		if (assetPath == "") {
			return null;
		}

		Uri fileUri = Uri.parse(assetPath);
		if (fileUri == null) {
			return null;
		}

		String rawName = fileUri.getLastPathSegment();
		// The extension keeps its dot: "car.png" yields ".png".
		String extName = rawName.substring(rawName.lastIndexOf("."));

		String fileName = rawName;

		if (isWallpaper) {
			// wallpaper support was needed
			fileName = "wallpaper";
			if ((rawName == null) || ("".equals(rawName))) {
				extName = ".jpg";
			}
		} else {
			// share support was needed
			if ((rawName == null) || ("".equals(rawName))) {
				fileName = "image";
				extName = ".jpg";
			}
		}

		File storageRoot;

		// pick the pictures directory for the saved file
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			// get storage root folder
			storageRoot = new File (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Sports Car Wallpapers HD..");
		} else {
			// Before API 8 the public pictures directory is built by hand from the external
			// storage root.
			storageRoot = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Sports Car Wallpapers HD..");
		}

		// mkdirs also creates any missing parent folders.
		if (!storageRoot.exists()) {
			// directory needs to be created
			storageRoot.mkdirs();
		}

		// create the target file name
		String tempFilePath = storageRoot.getAbsolutePath();
		if (tempFilePath != null) {
			tempFilePath = uniqueFilePath(tempFilePath, fileName, extName);
		}
		Uri outputUri = null;
		File outputFile = null;

		if (tempFilePath != null) {
			outputUri = Uri.parse(tempFilePath);

			if (outputUri != null) {
				outputFile = new File(outputUri.getPath());
			}
		}

		if (null != outputFile) {
			try {
				copyAssetToFile(getResources().getAssets().openFd(assetPath), outputFile);
				// The media scanner broadcast asks the system to index the new file, so the
				// gallery and findMediaStoreUri can see it.
				Intent mediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri);
				sendBroadcast(mediaIntent);
			} catch (IOException e) {
				e.printStackTrace();
				// a failed copy leaves no file behind, and no URI for the caller
				outputFile.delete();
				outputUri = null;
			}
		}
		return outputUri;
	}

	/**
	 * Looks up the media store row whose DATA column equals the file's absolute path and returns
	 * its content URI built from the row id. When no row matches but the file exists, a new row
	 * holding only the path is inserted and the URI returned by insert is used. The cursor is
	 * closed on both branches.
	 */
	private static Uri findMediaStoreUri(Context context, File imageFile) {
		// Query for the ID of the media matching the file path
		String absolutePath = imageFile.getAbsolutePath();

		Uri queryUri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = contentResolver.query(queryUri, new String[] {
				android.provider.MediaStore.Images.ImageColumns._ID
		}, android.provider.MediaStore.Images.ImageColumns.DATA + "=? ", new String[] {
				absolutePath
		}, null);

		if (cursor != null && cursor.moveToFirst()) {
			// We found the ID
			int id = cursor.getInt(cursor.getColumnIndex(android.provider.MediaStore.Images.ImageColumns._ID));
			cursor.close();
			return Uri.withAppendedPath(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		} else {
			// File not found in media store DB
			if (cursor != null) {
				cursor.close();
			}
			if (imageFile.exists()) {
				// New image not in media store database, insert it
				ContentValues values = new ContentValues();
				values.put(android.provider.MediaStore.Images.Media.DATA, absolutePath);
				return contentResolver.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			} else {
				return null;
			}
		}
	}

	private static String uniqueFilePath(String parentDirName, String fileName, String extName) {
		String entireName = fileName + extName;
		File fullPath = new File(parentDirName, entireName);
		int dupePostfix = 0;
		while (fullPath.exists()) {
			dupePostfix++;
			entireName = fileName + dupePostfix + extName;
			fullPath = new File(parentDirName, entireName);
		}
		return "file://" + parentDirName + File.separator + entireName;
	}

	/**
	 * Streams the asset into the file in 8 KB chunks and closes both streams in the finally block.
	 * Any IOException is printed and rethrown, so prepareWallpaperFile can delete the partial file
	 * and return null.
	 */
	private static void copyAssetToFile(AssetFileDescriptor sourceAssetFd, File destinationFile) throws IOException {
		byte[] buffer = new byte[8192];
		InputStream fis = null;
		OutputStream fos = null;

		try {
			fis = new BufferedInputStream(sourceAssetFd.createInputStream());
			fos = new BufferedOutputStream(new FileOutputStream(destinationFile));
			int bytesRead;
			while ((bytesRead = fis.read(buffer)) != -1) {
				fos.write(buffer, 0, bytesRead);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Maps a grid position to a full-size asset path, or "" when the array entry is empty. A
	 * position outside the array throws ArrayIndexOutOfBoundsException.
	 */
	private String getPhotoPath(int itemId) {
		String[] photoFiles = getResources().getStringArray(R.array.Gallery66252_photo_files);

		String assetPath = "";
		if (photoFiles[itemId] != "") {
			assetPath = "Gallery66252/gallery_0" + "/" + photoFiles[itemId];
		}

		return assetPath;
	}

	/**
	 * Below API 9, unless the device helper forces the chooser, the asset is streamed straight to
	 * the wallpaper manager with no file copy; otherwise it goes through the set-as chooser.
	 */
	private void setAsWallpaper(int itemId) {
		if (!wallpaperEnabled) {
			return;
		}

		// Below Gingerbread, set the wallpaper directly unless the chooser is forced
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !DeviceHelper.forceWallpaperChooser()) {
			String assetPath = getPhotoPath(itemId);
			if (assetPath != "") {
				setAsWallpaperInternal(assetPath);
			}
			return;
		}

		setAsWallpaperViaChooser(itemId);
	}

	private void setAsWallpaperViaChooser(int itemId) {
		if (!wallpaperEnabled) {
			return;
		}

		String assetPath = getPhotoPath(itemId);
		if (assetPath != "") {

			// share URI for new setAs intent
			Uri wallpaperUri = prepareWallpaperFile(itemId, wallpaperEnabled);
			if (wallpaperUri == null) {
				// the photo could not be saved
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				return;
			}

			// trying to get the media store reference now
			File uriFile = new File(wallpaperUri.getPath());
			// The file URI is swapped for a media store content URI, and the chooser is offered
			// only when that lookup returns one.
			wallpaperUri = findMediaStoreUri(this, uriFile);

			// Try the "ATTACH_DATA" chooser first
			if (wallpaperUri != null) {
				Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
				intent.setDataAndType(wallpaperUri, "image/*");
				intent.putExtra("mimeType", "image/*");
				// The flags let the app the user picks read the image through the content URI.
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
				// NEW_TASK lets the chooser open the picked app in its own task.
				chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getActivityTitleForAnalytics();
				try {
					startActivity(chooserIntent);
					return;
				} catch (ActivityNotFoundException exc) {
					// With no activity able to take the chooser, a device-specific wallpaper
					// screen is tried first, then the wallpaper manager directly.
					if (DeviceHelper.hasWallpaperFallback()) {
						DeviceHelper.openWallpaperFallback(this);
						return;
					}

					// Use client-side wallpaper API instead
					try {
						if (assetPath != "") {
							setAsWallpaperInternal(assetPath);
						}
					} catch (NullPointerException e) {
						return;
					}
				}
			}

		}
	}

	/**
	 * Sets wallpaperPending before writing the stream, so the WALLPAPER_CHANGED broadcast that
	 * follows shows the success toast. On an IOException the flag is reset and a failure toast is
	 * shown instead. The asset stream is closed in finally whatever happens.
	 */
	private void setAsWallpaperInternal(String assetPath) {
		InputStream assetStream = null;
		try {
			WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
			wallpaperPending = true;
			assetStream = getResources().getAssets().open(assetPath);
			wallpaperManager.setStream(assetStream);
			getActivityTitleForAnalytics();
		} catch (IOException e) {
			wallpaperPending = false;
			Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
		} finally {
			try {
				if (assetStream != null) {
					assetStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Set to 2 before any request; onRequestPermissionsResult handles code 2 by resuming with
	 * pendingItemId.
	 */
	int permissionRequestCode;
	/**
	 * Holds the chosen position while the asynchronous permission request is in progress.
	 */
	private int pendingItemId;

	@Override
	public boolean onContextItemSelected(MenuItem menuItem) {
		// The item id is the adapter position stored by the holder's context menu; -1 falls
		// through to the superclass.
		int position = menuItem.getItemId();
		if (position != -1) {
			switch (menuItem.getGroupId()) {
				case 1:
					// Set as wallpaper
					if (wallpaperEnabled) {
						// Check for SD card write permission
						permissionRequestCode = 2;
						pendingItemId = position;
						boolean permissionGranted = true;

						int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

						if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
							permissionGranted = false;
						}

						// Already granted: the wallpaper is set right away. Otherwise an
						// explanation dialog is shown when the system advises it, and the
						// permission is requested directly when it does not.
						if (permissionGranted) {
							// proceed
							setAsWallpaper(pendingItemId);
						} else {
							// Show explanation text
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								final String explanationText = getString(R.string.file_save_permission_request);

								// Show dialog and request permission on confirmation
								DialogInterface.OnClickListener clickAction = new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// One listener serves both dialog buttons; only OK
										// requests the permission, and Cancel just closes the
										// dialog.
										if (which == DialogInterface.BUTTON_POSITIVE) {
											ActivityCompat.requestPermissions(Gallery66252.this, new String[] {
													Manifest.permission.WRITE_EXTERNAL_STORAGE
											}, permissionRequestCode);
										}
									}
								};

								AlertDialog.Builder builder = new AlertDialog.Builder(this);
								builder.setMessage(explanationText).setPositiveButton(android.R.string.ok, clickAction).setNegativeButton(android.R.string.cancel, clickAction).create().show();
							} else {
								// Request permission
								ActivityCompat.requestPermissions(this, new String[] {
										Manifest.permission.WRITE_EXTERNAL_STORAGE
								}, permissionRequestCode);
							}
						}
					}
					// The selection is consumed even when wallpapers are disabled and nothing
					// happens.
					return true;
				case 2:
					return true;
				case 3:
					// Share
					shareItemInternal(menuItem);
					return true;
				default:
					break;
			}
		}

		return super.onContextItemSelected(menuItem);
	}

	/**
	 * Shares through ACTION_SEND with a content URI made of a provider address and the asset path,
	 * so no file copy is made; the MIME type is always image/jpeg. An empty asset path starts
	 * nothing.
	 */
	private void shareItemInternal(MenuItem menuItem) {
		if (shareEnabled) {
			int itemId = menuItem.getItemId();
			Intent shareIntent = null;
			if (shareEnabled) {
				shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/jpeg");
				String assetPath = getPhotoPath(itemId);

				if (assetPath != "") {
					Uri shareUri = Uri.parse("content://com.elnorix.SportsCarWallpapersHD.provider.FileAssetProvider/".concat(assetPath));
					shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
					shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
				} else {
					shareIntent = null;
				}
			}

			if (shareIntent != null) {
				startActivity(shareIntent);
			}
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery66252_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	protected boolean isParentReachable() {
		// Reachability of the parent screen is left to the shared navigation helper with the
		// "material" style.
		return navHelper.checkParentReachable(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Register receiver to watch for wallpaper being set
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, intentFilter);

		if (savedPosition == -1) {
			savedPosition = PreferenceHelper.getSavedPosition(this);
		}

		// Set the toolbar title
		setToolbarTitle(R.string.Gallery66252_activity_title);

		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// Target thumbnail size is one third of the smaller display edge
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

			// Calculate number of columns
			columnCount = display.getWidth() / thumbnailSize;
			int availableSpace = display.getWidth();

			// Account for remainder space
			if (columnCount < (double)availableSpace / thumbnailSize) {
				columnCount++;
			}

			// Re-calculate item width based on actual column count
			thumbnailSize = display.getWidth() / columnCount;

			// Every cell has the same fixed size, so RecyclerView can skip re-measuring itself
			// when items change.
			recyclerView.setHasFixedSize(true);
			switch (layoutType) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}

			recyclerView.setLayoutManager(layoutManager);

			adapter = new PhotoAdapter(this, thumbnailSize, this);
			// Set a decoration for extra spacing
			if (layoutType == 1) {
				// Adds 4f of spacing around grid cells; the linear layout gets none.
				GridSpacingDecoration decoration = new GridSpacingDecoration(this, 4f);
				recyclerView.addItemDecoration(decoration);
			}

			recyclerView.setAdapter(adapter);
		}

		// The content ad is loaded after the grid is set up, and loaded again in onDelayedAdLoad.
		AdLoader.loadContentAd(this, findViewById(R.id.contentAdLayout));
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		AdLoader.loadContentAd(this, findViewById(R.id.contentAdLayout));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Unregister broadcast receiver
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Finds the detail activity class by name and starts it through IntentLauncher with the tapped
	 * position under "index_position". CLEAR_TOP reuses an existing copy on the back stack, and a
	 * missing class makes the tap do nothing.
	 */
	@Override
	public final void openDetailView(int i) {
		try {
			Class targetClass = Class.forName("com.elnorix.SportsCarWallpapersHD.Gallery66252_Content");
			Intent detailIntent = new Intent(this, targetClass);
			detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			detailIntent.putExtra("index_position", i);
			IntentLauncher.start(this, detailIntent);
		} catch (ClassNotFoundException e) {
			// Nothing to do if class isn't present
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			// Code 2 is the wallpaper storage request from onContextItemSelected; other codes are
			// passed to the superclass.
			case 2:
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Permission is granted. Proceed.
					setAsWallpaper(pendingItemId);
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
