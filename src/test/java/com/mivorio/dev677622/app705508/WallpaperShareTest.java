/*
 * Robolectric tests of setting a photo as wallpaper and of sharing it, from both the grid activity
 * and the viewer. Before each test a MediaStoreDouble provider is registered under the MediaStore
 * authority; it records inserted file paths and answers queries by path. A WallpaperManagerDouble
 * shadow keeps the bytes passed to setStream, or throws when failing is set. The tests grant or
 * withhold WRITE_EXTERNAL_STORAGE, trigger menu entries, then check the copied file, scan
 * broadcast, chooser intents, permission requests, dialogs and toasts. They also read the share
 * provider's metadata and bytes as a receiving app would.
 */
package com.mivorio.dev677622.app705508;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShareTest.WallpaperManagerDouble.class)
public class WallpaperShareTest {
    /**
     * The blue photo's asset path, read directly for comparison and also used as the path after
     * the share provider's authority.
     */
    private static final String BLUE = "Gallery114390/gallery_705508_677622_114390/blue.jpg";
    /**
     * Set again before each test by installMediaStore.
     */
    private MediaStoreDouble mediaStore;

    /** The system's MediaStore as the app expects it: it takes rows by their file path. */
    public static final class MediaStoreDouble extends ContentProvider {
        /**
         * A path's row id is its index plus one, so the first insert gets id 1, the id insert
         * returns.
         */
        final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the _ID column. The first selection argument is taken as the file path: a known
            // path gives one row with its id, any other path gives an empty cursor.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns._ID});
            if (paths.contains(args[0])) {
                cursor.addRow(new Object[] {paths.indexOf(args[0]) + 1});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
            // The returned URI ends in the new list size, so the first copy's row is
            // EXTERNAL_CONTENT_URI/1, as setsWallpaperFromTheGrid expects.
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The system's WallpaperManager, which Robolectric's own shadow cannot load on SDK 35: it keeps the
     * wallpaper's bytes.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperManagerDouble {
        /**
         * Static, so the shadow and the tests see the same values. failing outlives a test, and
         * the test that sets it clears it in finally.
         */
        static byte[] wallpaper;
        static boolean failing;

        @Implementation
        protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) throws IOException {
            if (failing) {
                throw new IOException("wallpaper refused");
            }
            wallpaper = data.readAllBytes();
            return 1;
        }
    }

    @Before
    public void installMediaStore() {
        // A new provider per test, so paths starts empty and row ids start again at 1.
        mediaStore = Robolectric.setupContentProvider(MediaStoreDouble.class, MediaStore.AUTHORITY);
    }

    private static File wallpaperCopy(String name) {
        // The file the app is expected to have written, under the public Pictures directory.
        return new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Pikachu Wallpapers"), name);
    }

    private static void grantStorage() {
        // Tests that skip this grant take the permission-request path instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static byte[] asset(String path) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            return in.readAllBytes();
        }
    }

    /** Long-presses the grid's thumbnail k and picks the context menu entry in the given position. */
    private static void pickFromGrid(Gallery114390 gallery, int k, int entry) {
        // The recycler's first child is a group whose children are the thumbnails, so k counts
        // within that group.
        View item = (View) ((android.view.ViewGroup) ((android.view.ViewGroup) gallery.findViewById(R.id.recycler)).getChildAt(0)).getChildAt(k);
        ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
        item.createContextMenu(menu);
        // The chosen item goes straight to onContextItemSelected, skipping the menu's UI; entry 0
        // is the one the wallpaper tests use.
        gallery.onContextItemSelected(menu.getItem(entry));
    }

    private static Gallery114390 gallery() {
        return Robolectric.buildActivity(Gallery114390.class).setup().get();
    }

    @Test
    public void setsWallpaperFromTheGrid() throws Exception {
        grantStorage();
        Gallery114390 gallery = gallery();
        // Thumbnail 2 is the blue photo, and the first copy is named wallpaper.jpg with no number.
        pickFromGrid(gallery, 2, 0);

        File copy = wallpaperCopy("wallpaper.jpg");
        assertArrayEquals(asset(BLUE), Files.readAllBytes(copy.toPath()));
        // The first broadcast must be the media scan of the copied file's path.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(copy.getAbsolutePath(), scan.getData().getPath());

        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("Set as", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", attach.getData().toString());
        assertEquals(copy.getAbsolutePath(), mediaStore.paths.get(0));
    }

    @Test
    public void copiesNeverOverwriteEarlierOnes() throws Exception {
        grantStorage();
        Gallery114390 gallery = gallery();
        // Three copies in turn from thumbnails 0, 1 and 3 (red, green, orange) must land in
        // wallpaper.jpg, wallpaper1.jpg and wallpaper2.jpg, each keeping its bytes.
        pickFromGrid(gallery, 0, 0);
        pickFromGrid(gallery, 1, 0);
        pickFromGrid(gallery, 3, 0);
        assertArrayEquals(asset("Gallery114390/gallery_705508_677622_114390/red.jpg"),
                Files.readAllBytes(wallpaperCopy("wallpaper.jpg").toPath()));
        assertArrayEquals(asset("Gallery114390/gallery_705508_677622_114390/green.jpg"),
                Files.readAllBytes(wallpaperCopy("wallpaper1.jpg").toPath()));
        assertArrayEquals(asset("Gallery114390/gallery_705508_677622_114390/orange.jpg"),
                Files.readAllBytes(wallpaperCopy("wallpaper2.jpg").toPath()));
    }

    @Test
    public void missingPermissionIsRequestedAndItsGrantSetsTheSamePhoto() throws Exception {
        Gallery114390 gallery = gallery();
        // Without the grant, picking must request the permission with request code 2 and write
        // nothing.
        pickFromGrid(gallery, 1, 0);
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        assertFalse(wallpaperCopy("wallpaper.jpg").exists());

        grantStorage();
        // The result for code 2 must then set the photo picked earlier, the green one at thumbnail
        // 1.
        gallery.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(asset("Gallery114390/gallery_705508_677622_114390/green.jpg"),
                Files.readAllBytes(wallpaperCopy("wallpaper.jpg").toPath()));
    }

    @Test
    public void rationaleDialogRequestsOnOkOnly() {
        Gallery114390 gallery = gallery();
        // With a rationale due, picking first shows a dialog with the permission-request text.
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        pickFromGrid(gallery, 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(gallery.getString(R.string.file_save_permission_request), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // AlertDialog's button handling runs through main-looper messages, so the looper is idled
        // before checking that Cancel requested nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(gallery).getLastRequestedPermission());

        pickFromGrid(gallery, 0, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A second pick confirmed with OK requests the permission with code 2.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutASetAsAppTheWallpaperIsSetDirectlyAndToastedOnce() throws Exception {
        grantStorage();
        // With checkActivities on, starting an activity no app resolves throws, so the viewer must
        // fall back to setting the wallpaper itself.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Gallery114390_Content viewer = ViewerTest.openViewer(3).get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // No chooser is started; the orange photo at position 3 goes straight to the wallpaper
        // double.
        assertNull(shadowOf(viewer).getNextStartedActivity());
        assertArrayEquals(asset("Gallery114390/gallery_705508_677622_114390/orange.jpg"), WallpaperManagerDouble.wallpaper);

        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // Two WALLPAPER_CHANGED broadcasts produce one toast, so the success message is shown only
        // once.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDirectSetToastsTheFailureOnly() {
        grantStorage();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // failing is static, so the finally below clears it for later tests.
        WallpaperManagerDouble.failing = true;
        try {
            Gallery114390_Content viewer = ViewerTest.openViewer(0).get();
            shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
            // The broadcast arrives even though the set failed, yet only the failure toast may
            // appear.
            viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, ShadowToast.shownToastCount());
            assertEquals("Failed to set the wallpaper", ShadowToast.getTextOfLatestToast());
        } finally {
            WallpaperManagerDouble.failing = false;
        }
    }

    @Test
    public void sharesThePhotoFromTheViewer() {
        // No storage grant is made, since sharing hands over a content URI from the asset provider
        // rather than a copied file.
        Gallery114390_Content viewer = ViewerTest.openViewer(2).get();
        shadowOf(viewer).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The stream URI is the provider authority followed by the asset path.
        assertEquals(Uri.parse("content://com.mivorio.dev677622.app705508.provider.FileAssetProvider/" + BLUE),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void receivingAppReadsTheSharedPhoto() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse("content://com.mivorio.dev677622.app705508.provider.FileAssetProvider/" + BLUE);
        // The receiving side's view: the type from getType, and a query giving the last path
        // segment as display name and the asset's byte length as size.
        assertEquals("image/jpeg", resolver.getType(uri));
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("blue.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(asset(BLUE).length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
        try (InputStream in = resolver.openTypedAssetFileDescriptor(uri, "image/*", null).createInputStream()) {
            assertArrayEquals(asset(BLUE), in.readAllBytes());
        }
    }

    @Test
    public void missingPhotoIsNotFound() {
        Uri uri = Uri.parse("content://com.mivorio.dev677622.app705508.provider.FileAssetProvider/none.jpg");
        try {
            // An unknown path must throw FileNotFoundException whose message names the URI;
            // reaching fail() means nothing was thrown.
            RuntimeEnvironment.getApplication().getContentResolver().openAssetFileDescriptor(uri, "r");
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open file " + uri, e.getMessage());
        }
    }
}
