/*
 * Checks the gallery screen: thumbnails load with the right photos, a tap opens the viewer at that
 * photo, the column count and thumbnail size follow the screen width, and the path tag and cache
 * behave for late and repeated loads.
 */
package com.mivorio.dev677622.app705508;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    /**
     * Expected colours of the four asset photos, in grid order.
     */
    static final int[] PHOTO_COLOURS = {0xD32F2F, 0x388E3C, 0x1976D2, 0xF57C00};

    static void assertColour(int rgb, Bitmap bitmap) {
        // Samples the centre pixel and allows 3 per channel, leaving room for JPEG compression.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        assertEquals(Color.red(rgb), Color.red(pixel), 3);
        assertEquals(Color.green(rgb), Color.green(pixel), 3);
        assertEquals(Color.blue(rgb), Color.blue(pixel), 3);
    }

    @Test
    public void gridShowsEveryPhotoAndATapOpensIt() throws Exception {
        Activity gallery = AppStartTest.startLauncher();
        List<ImageView> thumbnails = AppStartTest.shownThumbnails(gallery);
        assertEquals(4, thumbnails.size());
        for (int k = 0; k < 4; k++) {
            assertColour(PHOTO_COLOURS[k], ((BitmapDrawable) thumbnails.get(k).getDrawable()).getBitmap());
        }

        ViewGroup adLayout = gallery.findViewById(R.id.contentAdLayout);
        assertEquals(0, adLayout.getChildCount());
        // This screen shows no ads, so the ad layout stays empty and gone.
        assertEquals(View.GONE, adLayout.getVisibility());

        ((View) thumbnails.get(2).getParent()).performClick();
        Intent opened = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery114390_Content.class.getName(), opened.getComponent().getClassName());
        Gallery114390_Content viewer = Robolectric.buildActivity(Gallery114390_Content.class, opened).setup().get();
        // The viewer opens at the tapped position, 2.
        assertEquals(2, ((PhotoViewPager) viewer.findViewById(R.id.pager)).getCurrentItem());

        shadowOf(gallery).clickMenuItem(android.R.id.home);
        assertTrue(gallery.isFinishing());
    }

    private static void assertGrid(int columns, int thumbnailSize) {
        Gallery114390 gallery = Robolectric.buildActivity(Gallery114390.class).setup().get();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        assertEquals(columns, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        // The first thumbnail's layout params give the square size in both directions.
        ViewGroup.LayoutParams params = gallery.findViewById(R.id.thumbnail).getLayoutParams();
        assertEquals(thumbnailSize, params.width);
        assertEquals(thumbnailSize, params.height);
    }

    @Test
    @Config(qualifiers = "w1000dp-h1800dp-mdpi")
    public void widthNotDividedByThirdsGetsAnExtraColumn() {
        // At mdpi, 1000 dp is 1000 px; 1000 is not a multiple of 3, so four columns of 1000/4 =
        // 250 px are expected.
        assertGrid(4, 250);
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void widthDividedByThirdsKeepsThreeColumns() {
        // 480 px divides by three, so three columns of 480/3 = 160 px are expected.
        assertGrid(3, 160);
    }

    @Test
    public void lateResultStaysOffAViewRetaggedForAnotherPath() {
        Gallery114390 gallery = Robolectric.buildActivity(Gallery114390.class).setup().get();
        ImageView view = new ImageView(gallery);
        // The view is tagged for another path, so the callback for red.jpg must leave it empty.
        view.setTag("Gallery114390/gallery_705508_677622_114390/green.jpg");
        new ImageViewTagCallback(view, "Gallery114390/gallery_705508_677622_114390/red.jpg")
                .onLoaded(new BitmapDrawable(gallery.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        assertNull(view.getDrawable());
    }

    @Test
    public void cachedPhotoIsSetAtOnce() throws Exception {
        Activity gallery = AppStartTest.startLauncher();
        ImageView first = AppStartTest.shownThumbnails(gallery).get(0);
        RecyclerView.Adapter adapter = ((Gallery114390) gallery).adapter;
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(gallery.findViewById(R.id.recycler), 0);
        adapter.onBindViewHolder(holder, 0);
        ImageView rebound = holder.itemView.findViewById(R.id.thumbnail);
        // Rebinding position 0 after the first load gets the very same cached drawable, set at
        // once, and the pending-load tag is cleared to null.
        assertSame(first.getDrawable(), rebound.getDrawable());
        assertNull(rebound.getTag());
    }
}
