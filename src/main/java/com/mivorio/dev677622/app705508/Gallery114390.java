/*
 * Shows a grid of photo thumbnails whose asset names come from a string array resource, opens a
 * detail screen for a tapped photo, and offers a long-press menu to set a photo as wallpaper or
 * share it. The adapter builds square thumbnail cells sized by onCreate, and each cell's context
 * menu stores the photo position as the menu item id, which onContextItemSelected reads back. For
 * wallpaper, pendingItemId carries the position across the storage permission request.
 * applyWallpaper then copies the asset to public storage, registers it with MediaStore and offers
 * a "set as" chooser, falling back to WallpaperManager. wallpaperPending links a direct wallpaper
 * write to the receiver that reports success when the system announces a wallpaper change.
 */
package com.mivorio.dev677622.app705508;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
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
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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

public class Gallery114390 extends MivorioActivity {

	/**
	 * Static, so one policy object is shared by every instance of this screen; showAds asks it
	 * with the key "none".
	 */
	private static MivorioActivity.AdDisplayPolicy adDisplayPolicy = new MivorioActivity.AdDisplayPolicy();

	/**
	 * Request code used when the rationale dialog's OK button asks for the permission;
	 * onContextItemSelected sets it to 2 so the answer reaches case 2 of
	 * onRequestPermissionsResult.
	 */
	int pendingRequestCode;
	/**
	 * Photo position waiting for a permission answer; onRequestPermissionsResult reads it after
	 * the grant arrives.
	 */
	private int pendingItemId;


	/**
	 * Binds one grid cell per entry of the index file array; positions line up with the array used
	 * by getPhotoPath, so a tapped position can be reused for sharing and wallpaper.
	 */
	public final class GalleryAdapter extends RecyclerView.Adapter {


		int photoArrayId = R.array.Gallery114390_photo_index_files;

		private final LayoutInflater inflater;
		private ImageCache imageLoader = null;
		private Context context;


		Resources resources = getResources();
		/**
		 * Read once when the adapter is built, so getItemCount and onBindViewHolder always see the
		 * same list.
		 */
		String[] photoFiles = resources.getStringArray(photoArrayId);


		public GalleryAdapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);

			this.imageLoader = ImageCache.getInstance(context);
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			View itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);

			return new PhotoViewHolder(itemView);
		}



		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder rcHolder, int pos) {
			PhotoViewHolder holder = (PhotoViewHolder) rcHolder;

			if (holder != null && holder.thumbnail != null) {

				// The asset folder prefix must match the one getPhotoPath uses, or thumbnails and
				// shared files would point to different folders.
				final String path = "Gallery114390/gallery_705508_677622_114390/" + photoFiles[pos];


				// The path is set as the view's tag before loading. When loadDrawable returns a
				// drawable at once, the image is shown and the tag cleared. Otherwise the tag
				// stays as the path, and the callback, built with the same view and path, is left
				// to supply the image.
				ImageViewTagCallback callback = new ImageViewTagCallback(holder.thumbnail, path);

				holder.thumbnail.setTag(path);
				BitmapDrawable dr = imageLoader.loadDrawable(path,callback);

				if (dr != null) {
					holder.thumbnail.setImageDrawable(dr);
					holder.thumbnail.setTag(null);
				}

			}
		}


		/**
		 * Handles taps and long presses for one cell; the cell's adapter position is read at event
		 * time, not at bind time, so it follows later list changes.
		 */
		public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

			ImageView thumbnail = null;


			public PhotoViewHolder(View itemView) {
				super(itemView);

				itemView.setOnClickListener(this);
				// With both options off, no context menu listener is set, so a long press shows no
				// empty menu.
				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);

				if (thumbnail != null) {
					// Forces a square cell of thumbnailSize, which onCreate computes before the
					// adapter exists; building holders earlier would give zero-sized cells.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
					thumbnail.setLayoutParams(lp);
				}

			}

			@Override
			public final void onClick(View view) {
				final int photoIndex = getAdapterPosition();

				try {
					// The detail activity is found by class name at run time; if that class cannot
					// be loaded, the tap does nothing.
					Class<?> contentClass = Class.forName("com.mivorio.dev677622.app705508.Gallery114390_Content");

					final Intent i = new Intent(Gallery114390.this, contentClass);

					// CLEAR_TOP reuses an existing detail screen in the back stack instead of
					// stacking another one.
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					i.putExtra("index_position", photoIndex);

					ActivityLauncher.launch(Gallery114390.this, i);

				} catch (ClassNotFoundException cnfe) {
					//empty
				}

			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
				final int photoIndex = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					// The photo position goes in as the item id and the action as the group id:
					// Menu.FIRST for wallpaper, Menu.FIRST + 2 for share.
					menu.add(Menu.FIRST, photoIndex, Menu.NONE, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(Menu.FIRST+2, photoIndex, Menu.NONE, R.string.photo_context_menu_share);
				}
			}
		}

	}




	/**
	 * -1 means not yet resolved; onCreate fills it once from ActivityNavigator.
	 */
	int layoutId = -1;

	private int pendingIndex = -1;

	private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private boolean shareEnabled = true;

	/**
	 * True only while a direct WallpaperManager write is in progress, so the receiver reports
	 * success only for changes this screen started.
	 */
	private boolean wallpaperPending = false;

	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

	GalleryAdapter adapter;

	private int thumbnailSize = 0;
	private int columnCount = 0;
	protected RecyclerView recyclerView;
	/**
	 * 1 selects the grid with padding decoration; 0 or any other value gives a single-column list.
	 */
	private int layoutMode = 1;

	protected RecyclerView.LayoutManager layoutManager;

	@Override
	protected final boolean isHomeActivity() {
		return false;
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery114390_activity_title);
	}

	@Override
	protected final boolean showAds() {
		return adDisplayPolicy.shouldShow(this, "none");
	}

	@Override
	protected final void initContentView() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		// The item id carries the photo position set in onCreateContextMenu; -1 marks items not
		// built there, which go to the superclass.
		int photoIndex = item.getItemId();

		if (photoIndex == -1) {
			return super.onContextItemSelected(item);
		}

		switch (item.getGroupId()) {

			case Menu.FIRST:
				if (wallpaperEnabled) {

					pendingRequestCode = 2;
					pendingItemId = photoIndex;

					// If the permission is already granted, the wallpaper is applied at once;
					// otherwise the request is made, with a rationale dialog first when the system
					// asks for one, and applyWallpaper runs later from onRequestPermissionsResult.
					if (ContextCompat.checkSelfPermission(this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE)
							!= PackageManager.PERMISSION_GRANTED) {

						if (ActivityCompat.shouldShowRequestPermissionRationale(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

							String permissionRationale = getString(R.string.file_save_permission_request);

							DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
								@Override
								public final void onClick(DialogInterface dialog, int which) {
									switch (which) {
										case DialogInterface.BUTTON_POSITIVE:
											ActivityCompat.requestPermissions(Gallery114390.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
											break;
										case DialogInterface.BUTTON_NEGATIVE:
											break;
									}
								}
							};

							new android.support.v7.app.AlertDialog.Builder(this)
									.setMessage(permissionRationale)
									.setPositiveButton(android.R.string.ok, listener)
									.setNegativeButton(android.R.string.cancel, listener)
									.create().show();

						} else {
							ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
						}

					} else {
						applyWallpaper(pendingItemId);
					}
				}
				break;

			// This group is never added by onCreateContextMenu, so it is consumed without action.
			case Menu.FIRST + 1:
				break;

			case Menu.FIRST + 2:
				if (shareEnabled) {
					Intent i = null;
					if (shareEnabled) {
						i = new Intent(Intent.ACTION_SEND);
						i.setType("image/jpeg");
						String photoAssetPath = getPhotoPath(photoIndex);

						if (photoAssetPath != "") {
							// The share stream is a content URI built from the provider authority
							// plus the asset path, so the receiving app reads the asset directly
							// instead of a copied file.
							i.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev677622.app705508.provider.FileAssetProvider/" + photoAssetPath));
							i = Intent.createChooser(i, getString(R.string.share_using));
						} else {
							i = null;
						}
					}
					if (i != null) {

						startActivity(i);
					}
				}
				break;

			default:
				return super.onContextItemSelected(item);

		}
		return true;
	}

	/**
	 * On newer platforms, or where WallpaperSupport allows it, the asset is copied and offered
	 * through a "set as" chooser. Without any handler, WallpaperSupport's fallback or a direct
	 * WallpaperManager write is used. Older platforms without support always write directly.
	 */
	private void applyWallpaper(int photoIndex) {
		Intent chooserIntent = null;
		Uri destUri = null;

		if (wallpaperEnabled) {

			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperSupport.supportsSetAs()) {

				if (wallpaperEnabled) {
					String photoAssetPath = getPhotoPath(photoIndex);

					if (photoAssetPath != "") {
						Uri uri = prepareWallpaperUri(photoIndex, wallpaperEnabled);
						File file = new File(uri.getPath());

						String filePath = file.getAbsolutePath();
						// Looks up an existing MediaStore row whose DATA column equals the copied
						// file's absolute path, so a known file reuses its content URI instead of
						// gaining a duplicate row.
						Cursor cursor = this.getContentResolver().query(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								new String[]{MediaStore.Images.Media._ID},
								MediaStore.Images.Media.DATA + "=? ",
								new String[]{filePath}, null);

						if (cursor != null && cursor.moveToFirst()) {
							int id = cursor.getInt(cursor
									.getColumnIndex(MediaStore.MediaColumns._ID));
							Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
							destUri = Uri.withAppendedPath(baseUri, "" + id);
						} else if (file.exists()) {
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA, filePath);
							destUri = getContentResolver().insert(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}
						if (cursor != null) {
							cursor.close();
						}
						if (destUri != null) {

							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType(destUri, "image/*");
							intent.putExtra("mimeType", "image/*");

							chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
							chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							try {

								startActivity(chooserIntent);
							} catch (ActivityNotFoundException anfe) {
								if (WallpaperSupport.hasFallbackHandler()) {
									WallpaperSupport.openFallback(this);
								} else {

									try {
										if (photoAssetPath != "") {
											try {
												// Set before the write so the wallpaper-changed
												// broadcast it causes shows the success toast;
												// cleared on failure so a later unrelated change
												// shows nothing.
												wallpaperPending = true;
												try (InputStream photoInputStream = getResources().getAssets().open(photoAssetPath)) {
													WallpaperManager.getInstance(this).setStream(photoInputStream);
												}
											} catch (IOException ioe) {
												wallpaperPending = false;
												Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											}
										}
									} catch (NullPointerException npe) {

									}
								}


							}
						}

					}
				}

			} else {

				String photoAssetPath = getPhotoPath(photoIndex);

				if (photoAssetPath != "") {
					try {
						wallpaperPending = true;
						try (InputStream photoInputStream = getResources().getAssets().open(photoAssetPath)) {
							WallpaperManager.getInstance(this).setStream(photoInputStream);
						}
					} catch (IOException ioe) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}

	}

	/**
	 * The receiver is registered here and unregistered in onDestroy, so it lives exactly as long
	 * as the activity.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);

		if (layoutId == -1) {
			layoutId = ActivityNavigator.getActivityIndex(this);
		}

		initActivity();

		recyclerView = (RecyclerView) findViewById(R.id.recycler);

		if (recyclerView != null) {

			// Thumbnail size starts at a third of the shorter side, then columns are rounded up
			// and the size recomputed to fill the width. Example: 1000x1800 gives min(333,
			// 600)=333, 1000/333=3, and 3 < 3.003 raises it to 4 columns, so the size becomes
			// 1000/4=250. At 1080x1920 the result stays 3 columns of 360.
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / thumbnailSize;
			if (columnCount < ((double)display.getWidth() / (double)thumbnailSize)) {
				columnCount++;
			}

			thumbnailSize = display.getWidth() / columnCount;
			recyclerView.setHasFixedSize(true);

			switch (layoutMode) {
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

			adapter = new GalleryAdapter(this);

			if (layoutMode == 1) {
				recyclerView.addItemDecoration(new PaddingItemDecoration(this));
			}

			recyclerView.setAdapter(adapter);
		}

		LinearLayout visualLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, visualLayout);
	}

	/**
	 * Returns the asset path for a position, or "" when that array entry is empty; photoIndex must
	 * be a valid index of the photo file array. Callers test for "" before using the path.
	 */
	private String getPhotoPath(int photoIndex) {
		String photoPath = "";
		String[] arrayItems = getResources().getStringArray(R.array.Gallery114390_photo_files);


		if (!"".equals(arrayItems[photoIndex])) {
			photoPath = "Gallery114390/gallery_705508_677622_114390/" + arrayItems[photoIndex];
		}
		return photoPath;
	}

	private Uri prepareWallpaperUri(int photoIndex, boolean useVisualCache) {

		String photoPath = getPhotoPath(photoIndex);
		if (photoPath == "") {
			return null;
		}

		Uri originalUri = Uri.parse(photoPath);
		if (originalUri == null) {
			return null;
		}

		String lastPathSegment = originalUri.getLastPathSegment();
		String extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
		String baseName = lastPathSegment;

		if (useVisualCache) {
			if (lastPathSegment != null && !"".equals(lastPathSegment)) {
				extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
				baseName = "wallpaper";
			} else {
				baseName = "wallpaper";
				extension = ".jpg";
			}
		} else if (lastPathSegment == null || "".equals(lastPathSegment)) {
			baseName = "image";
			extension = ".jpg";
		}

		File baseDirectory;

		// Before FROYO there is no public Pictures lookup, so the same folder is built by hand
		// under the external storage root.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			baseDirectory = new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES), File.separator + "Pikachu Wallpapers");
		} else {
			baseDirectory = new File(Environment.getExternalStorageDirectory()
					+ File.separator + "Pictures"
					+ File.separator + "Pikachu Wallpapers");
		}

		if (! baseDirectory.exists()) {
			baseDirectory.mkdirs();
		}
		String baseDirectoryPath = baseDirectory.getAbsolutePath();

		String fileUri = null;
		if (baseDirectoryPath != null) {
			fileUri = uniqueFileUri(baseDirectoryPath, baseName, extension);
		}

		Uri destUri = null;
		File destFile = null;

		if (fileUri != null) {
			destUri = Uri.parse(fileUri);
			if (destUri != null) {
				destFile = new File(destUri.getPath());
			}
		}
		if (destFile != null) {
			try {

				copyAsset(getResources().getAssets().openFd(photoPath), destFile);


				Intent scanIntent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri);
				this.sendBroadcast(scanIntent);

			} catch (IOException ioe) {
				ioe.printStackTrace();
				// A partial copy is removed, so it is neither registered nor offered.
				destFile.delete();
			}
		}
		return destUri;
	}

	/**
	 * Counts up until no file of that name exists: prefix "wallpaper" and ".jpg" try
	 * wallpaper.jpg, then wallpaper1.jpg, wallpaper2.jpg and so on, so earlier copies are never
	 * overwritten.
	 */
	private static String uniqueFileUri(String directory, String prefix,
										String extension) {

		int nr = 0;

		String fileName = prefix + extension;

		File checkedFile = new File(directory, fileName);
		while (checkedFile.exists()) {
			++nr;
			fileName = prefix + nr + extension;
			checkedFile = new File(directory, fileName);
		}
		return fileUri(directory, fileName);
	}

	private static String fileUri(String directory, String fileName) {
		return "file://" + directory + File.separator + fileName;
	}

	/**
	 * Copies in 8192-byte chunks until read returns -1; errors are logged and rethrown so
	 * prepareWallpaperUri can delete the partial file.
	 */
	private static void copyAsset(AssetFileDescriptor fd, File dest)
			throws IOException {

		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		try {
			byte[] buf = new byte[8192];
			in = new BufferedInputStream(fd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dest));

			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw ioe;
		} finally {
			try {
				if (in != null){
					in.close();
				}
				if (out != null){
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			// Case 2 is the code used by both permission request paths in onContextItemSelected; a
			// denial does nothing, leaving pendingItemId for the next attempt to overwrite.
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					applyWallpaper(pendingItemId);
				}
				break;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Reacts to every wallpaper change broadcast but only reports one when wallpaperPending is
	 * set, then clears it so a single write gives a single toast.
	 */
	private final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}


}
