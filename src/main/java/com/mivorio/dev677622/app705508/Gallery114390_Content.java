/*
 * Shows one gallery's photos in a swipeable pager. onCreate restores the caption flag, then builds
 * the adapter, whose fragments read the photo file, title and caption arrays by page position, and
 * opens the page given by the launching intent's "index_position" extra. Caption changes are
 * pushed to live fragments as pages scroll or the flag is toggled, through weak references that
 * the adapter keeps per position. Setting a wallpaper first checks the storage permission, copies
 * the asset to a new public picture file, registers it with MediaStore and offers an ATTACH_DATA
 * chooser, with a direct WallpaperManager write as fallback; a receiver held for the activity's
 * whole life reports success.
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
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Full-screen photo viewer for one gallery: pages through the images listed in the
 * Gallery114390_photo_files array, lets the user set the current photo as wallpaper or share it,
 * and toggles captions. The caption state is kept in captionsVisible and survives recreation under
 * the "CaptionState" key.
 */
public class Gallery114390_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    private PhotoViewPager viewPager;
    private PhotoPagerAdapter adapter;
    int layoutId = -1;
    /**
     * When true, onCreate jumps to the page index passed in the launching intent.
     */
    private boolean openRequestedPage = true;
    /**
     * Read once per instance from FeatureFlags; gates both menus and every wallpaper path.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    /**
     * Holds the request code used by the rationale dialog; it is always set to 2, the only code
     * onRequestPermissionsResult handles.
     */
    private int pendingRequestCode;
    /**
     * Gates sharing, both the context menu entry and the share action
     * in the options menu.
     */
    private boolean shareEnabled = true;
    /**
     * Gates the captions toggle in the options menu and sets the
     * default caption state.
     */
    private boolean captionsEnabled = true;
    /**
     * Field initializers run in order, so this starts as captionsEnabled; onCreate overwrites it
     * from saved state when there is any.
     */
    private boolean captionsVisible = captionsEnabled;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens only while the activity
     * exists.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Set only by setAsWallpaper, so the success toast appears only for wallpaper changes this
     * activity wrote directly.
     */
    private boolean awaitingWallpaperResult = false;
    /**
     * Obtained in onCreate before the adapter exists and handed to every fragment that getItem
     * creates.
     */
    private ImageCache imageCache = null;
    /**
     * Static, so every instance of this viewer shares one policy.
     */
    private static MivorioActivity.AdDisplayPolicy adDisplayPolicy = new MivorioActivity.AdDisplayPolicy();

    @Override
    protected final boolean showAds() {
        return adDisplayPolicy.shouldShow(this, "none");
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    private Uri prepareWallpaperUri(int index, boolean wallpaper) {
        Uri targetUri = null;
        String sourcePath = getPhotoPath(index);
        if (sourcePath != "") {
            Uri sourceUri = Uri.parse(sourcePath);
            if (sourceUri != null) {
                String fileName = sourceUri.getLastPathSegment();
                // Keeps the last dot and everything after it, e.g. ".jpg" from "sunset.jpg".
                String extension = fileName.substring(fileName.lastIndexOf("."));
                String baseName = "image";
                if (wallpaper) {
                    if (fileName == null || "".equals(fileName)) {
                        baseName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        baseName = "wallpaper";
                        extension = fileName.substring(fileName.lastIndexOf("."));
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        baseName = "image";
                        extension = ".jpg";
                    } else {
                        baseName = fileName;
                    }
                }
                File targetFolder;
                // getExternalStoragePublicDirectory exists only from API 8, so older devices build
                // the same Pictures path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    targetFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Pikachu Wallpapers");
                } else {
                    targetFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Pikachu Wallpapers");
                }
                // Creates the folder and any missing parents the first time anything is saved.
                if (!targetFolder.exists()) {
                    targetFolder.mkdirs();
                }
                String pathName = targetFolder.getAbsolutePath();
                if (pathName != null) {
                    String uriString = uniqueFileUri(pathName, baseName, extension);
                    if (uriString != null) {
                        targetUri = Uri.parse(uriString);
                    }
                }
                File targetFile = null;
                if (targetUri != null) {
                    targetFile = new File(targetUri.getPath());
                }
                if (targetFile != null) {
                    try {
                        AssetManager assets = getResources().getAssets();
                        AssetFileDescriptor asset = assets.openFd(sourcePath);
                        copyAsset(asset, targetFile);
                        // Asks the media scanner to index the new file so that it shows up in the
                        // device's media store.
                        Intent forceScan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri);
                        this.sendBroadcast(forceScan);
                    } catch (IOException exception) {
                        exception.printStackTrace();
                        // A partial copy is removed, so it is neither registered nor offered.
                        targetFile.delete();
                    }
                }
            }
        }
        return targetUri;
    }

    /**
     * Builds a file:// URI for the given name in the folder, appending a number until no file of that name exists.
     */
    private static String uniqueFileUri(String pathName, String fileName, String extension) {
        String sequence = "";
        String newName = fileName + extension;
        File test = new File(pathName, newName);
        int seed = 0;
        while (test.exists()) {
            seed++;
            sequence = String.valueOf(seed);
            newName = fileName + sequence + extension;
            test = new File(pathName, newName);
        }
        return "file://" + pathName + File.separator + newName;
    }

    /**
     * Indices outside the adapter, such as position + 1 on the last page, are ignored.
     * instantiateItem returns the fragment already held for that position or creates one, and also
     * records it in adapter.fragments.
     */
    private void updateFragment(int index, boolean showCaption, boolean forceUpdate) {
        if (index >= 0 && index < adapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) adapter.instantiateItem(viewPager, index);
            if (fragment != null) {
                fragment.setCaptionVisible(showCaption, forceUpdate);
            }
        }
    }

    @Override
    protected final boolean isContentActivity() {
        return true;
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery114390_activity_title);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * While dragging, the pages at position and position + 1 are both on screen, so both get the
     * current caption state.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updateFragment(position, captionsVisible, false);
        updateFragment(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        // A selected page ends any pending state the pager was holding.
        viewPager.pendingState = null;
        updateFragment(position, captionsVisible, false);
    }

    /**
     * Streams the asset in 8 KB chunks and closes both streams in finally. It rethrows read, write
     * and close errors so that prepareWallpaperUri can delete the partly written file.
     */
    private static void copyAsset(AssetFileDescriptor asset, File targetFile) throws
            IOException {
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            byte[] readBuffer = new byte[8192];
            int bytesRead;
            inputStream = new BufferedInputStream(asset.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(targetFile));

            while ((bytesRead = inputStream.read(readBuffer)) != -1) {
                outputStream.write(readBuffer, 0, bytesRead);
            }
        } catch (IOException exception) {
            exception.printStackTrace();
            throw exception;
        } finally {

            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
                throw exception;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = false;
        int index = viewPager.getCurrentItem();
        if (index != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        requestWallpaperPermission();
                    }
                    handled = true;
                    break;
                case 3:
                    if (shareEnabled) {
                        Intent shareIntent = createShareIntent(index);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    handled = true;
                    break;
                case 2:
                    handled = true;
                    break;
                default:
                    handled = super.onContextItemSelected(item);
                    break;
            }
        } else {
            handled = super.onContextItemSelected(item);
        }
        return handled;
    }

    /**
     * Wraps an ACTION_SEND of type image/jpeg in a chooser. The stream URI is the
     * FileAssetProvider authority followed by the asset path. Returns null when sharing is off or
     * the index has no photo.
     */
    private Intent createShareIntent(int index) {
        Intent shareIntent = null;
        if (shareEnabled) {
            String sourcePath = null;
            Intent targetIntent = null;
            if (shareEnabled) {
                targetIntent = new Intent(Intent.ACTION_SEND);
                targetIntent.setType("image/jpeg");
                sourcePath = getPhotoPath(index);
                if (sourcePath != "") {
                    targetIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev677622.app705508.provider.FileAssetProvider/" + sourcePath));
                } else {
                    targetIntent = null;
                }
            }
            if (targetIntent != null) {
                shareIntent = Intent.createChooser(targetIntent, getString(R.string.share_using));
            }
        }
        return shareIntent;
    }

    /**
     * Maps a page index to an asset path. For example, entry "a.jpg" at index 0 gives
     * "Gallery114390/gallery_705508_677622_114390/a.jpg". An out-of-range index or a blank entry
     * gives "".
     */
    private String getPhotoPath(int index) {
        Resources resources = getResources();
        String[] srcPathArray = resources.getStringArray(R.array.Gallery114390_photo_files);
        String path = "";
        if (index >= 0 && index < srcPathArray.length) {
            String sourceName = srcPathArray[index];
            if (!"".equals(sourceName)) {
                path = "Gallery114390/gallery_705508_677622_114390/" + sourceName;
            }
        }
        return path;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();

        if (savedInstanceState != null) {
            // A missing key defaults to showing captions.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsEnabled;
        }
        imageCache = ImageCache.getInstance(this);
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        adapter = new PhotoPagerAdapter(getSupportFragmentManager());

        viewPager = (PhotoViewPager) findViewById(R.id.pager);
        // Converts a 16dp gap between pages to pixels, e.g. 32 px at a display density of 2.0.
        viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);

        if (openRequestedPage) {
            int shownPosition = -1;
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                shownPosition = bundle.getInt("index_position", shownPosition);
            }
            // -1 means the extra was absent, so the pager stays on page 0. The jump skips the
            // scroll animation.
            if (shownPosition != -1) {
                viewPager.setCurrentItem(shownPosition, false);
            }
        }

        ViewGroup adLayout = (ViewGroup) findViewById(R.id.contentAdLayout);
        AdLoader.showBanner(this, (LinearLayout) adLayout, AdSettings.Placement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    /**
     * Has three outcomes. With the permission already granted, the current page is applied at
     * once. If a rationale is due, a dialog asks first, and only OK sends the request. Otherwise
     * the request goes out directly. Both requests use code 2, which onRequestPermissionsResult
     * answers.
     */
    private void requestWallpaperPermission() {
        pendingRequestCode = 2;
        int permissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery114390_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        pendingRequestCode);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };
                new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            applyWallpaper(viewPager.getCurrentItem());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (item != null) {
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    item.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean handled = false;
        switch (menuItem.getItemId()) {
            case R.id.set_as_wallpaper:
                handled = true;
                requestWallpaperPermission();
                break;
            case R.id.captions:
                handled = true;
                captionsVisible = !captionsVisible;
                int currentIndex = viewPager.getCurrentItem();
                updateFragment(currentIndex, captionsVisible, true);
                for (int index = 0; index < adapter.getCount(); index++) {
                    WeakReference<Fragment> photoFragmentWeakReference = adapter.fragments.get(index);
                    PhotoViewerFragment frag = null;
                    if (photoFragmentWeakReference != null) {
                        frag = (PhotoViewerFragment) photoFragmentWeakReference.get();
                    }
                    if (index != currentIndex && frag != null) {
                        frag.setCaptionVisible(captionsVisible, false);
                    }
                }
                break;
            case R.id.share:
                handled = true;
                // Unlike the context menu path, the share intent is started here without a null
                // check.
                startActivity(createShareIntent(viewPager.getCurrentItem()));
                break;
            default:
                handled = super.onOptionsItemSelected(menuItem);
                break;
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(viewPager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected final void initContentView() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Below API 9, on devices without "set as" support, the asset is written straight to
     * WallpaperManager. On other devices the copy from prepareWallpaperUri is looked up in
     * MediaStore by its absolute path, or inserted as a new row if the file exists, and offered to
     * apps through an ATTACH_DATA chooser. No content URI means no chooser. If no activity can
     * take the intent, the fallback handler runs or the asset is set directly.
     */
    private void applyWallpaper(int index) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.supportsSetAs()) {
                String sourcePath = getPhotoPath(index);
                if (sourcePath != "") {
                    setAsWallpaper(sourcePath);
                }
            } else if (wallpaperEnabled) {
                String sourcePath = getPhotoPath(index);
                if (sourcePath != "") {
                    Uri targetUri = prepareWallpaperUri(index, wallpaperEnabled);
                    Uri contentUri = null;
                    File targetFile = new File(targetUri.getPath());
                    String filePath = targetFile.getAbsolutePath();
                    Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        // The row id is appended to the images collection URI; for example, id 42
                        // gives ".../images/media/42".
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (targetFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, filePath);
                        contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (contentUri != null) {
                        Intent targetIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        targetIntent.setDataAndType(contentUri, "image/*");
                        targetIntent.putExtra("mimeType", "image/*");
                        targetIntent = Intent.createChooser(targetIntent, this.getString(R.string.set_as_chooser_title));
                        targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(targetIntent);
                        } catch (ActivityNotFoundException noWallpaperSvcEx) {
                            if (WallpaperSupport.hasFallbackHandler()) {
                                WallpaperSupport.openFallback(this);
                            } else {
                                try {
                                    setAsWallpaper(sourcePath);
                                } catch (NullPointerException npe) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The flag is set before writing, because setStream triggers the WALLPAPER_CHANGED broadcast
     * that WallpaperReceiver turns into a success toast. On IOException the flag is cleared and a
     * failure toast is shown instead. try-with-resources closes the asset stream.
     */
    private void setAsWallpaper(String sourcePath) {
        if (sourcePath != "") {
            try {
                awaitingWallpaperResult = true;
                AssetManager assetManager = getResources().getAssets();
                try (InputStream inputStream = assetManager.open(sourcePath)) {
                    WallpaperManager.getInstance(this).setStream(inputStream);
                }
            } catch (IOException exception) {
                awaitingWallpaperResult = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * FragmentStatePagerAdapter creates and destroys fragments as pages move out of range. The map
     * keeps a weak reference for each position; instantiateItem replaces it and destroyItem clears
     * its referent but leaves the entry in place. This lets the caption toggle reach only
     * fragments that still exist.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragments = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> fragmentWeakReference = fragments.get(position);
            if (fragmentWeakReference != null) {
                fragmentWeakReference.clear();
            }
        }

        @Override
        public final int getCount() {
            // Re-reads the array on each call, so the page count is always the length of the photo
            // file list.
            return getResources().getStringArray(R.array.Gallery114390_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Resources resources = getResources();
            Fragment fragment = null;
            if (resources != null) {
                String[] srcUrls = resources.getStringArray(R.array.Gallery114390_photo_files);
                String[] titles = resources.getStringArray(R.array.Gallery114390_photo_titles);
                String[] descriptions = resources.getStringArray(R.array.Gallery114390_photo_captions);
                if (srcUrls != null && titles != null && descriptions != null) {
                    fragment = PhotoViewerFragment.newInstance("Gallery114390/gallery_705508_677622_114390/" + srcUrls[position], titles[position], descriptions[position], captionsVisible, imageCache);
                }
            }
            return fragment;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object fragObj = super.instantiateItem(container, position);
            if (fragObj != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) fragObj;
                WeakReference<Fragment> weakFragment = fragments.get(position);
                if (weakFragment != null) {
                    // Clears the old reference before replacing it so that no stale fragment stays
                    // reachable through the map.
                    weakFragment.clear();
                }
                fragments.put(position, new WeakReference<Fragment>(fragment));
            }
            return fragObj;
        }
    }

    /**
     * Shows one success toast per direct wallpaper write, then clears the flag. Changes made by
     * other apps or through the chooser are ignored.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        private WallpaperReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (awaitingWallpaperResult) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                awaitingWallpaperResult = false;
            }
        }
    }
}
