/*
 * Robolectric tests drive the photo viewer activity end to end. openViewer starts it on a chosen
 * page through the "index_position" extra, and page finds each pager page by its "page:" fragment
 * tag. waitForPhoto and swipe move the main looper and feed touch events, so assertions see
 * decoded bitmaps and changed pages. The tests check the opening page's photo, texts, caption
 * panel and context menu, how the caption toggle reaches pages both live and created later, and
 * page and caption state kept across recreation. They also check that SlidingPanel only animates
 * on a real change of state.
 */
package com.mivorio.dev677622.app705508;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest {

    /**
     * WallpaperShareTest also opens the viewer through this helper. setup takes the activity
     * through create, start, resume and visible, so the pager has built its pages before a test
     * reads them.
     */
    static ActivityController<Gallery114390_Content> openViewer(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery114390_Content.class);
        intent.putExtra("index_position", position);
        return Robolectric.buildActivity(Gallery114390_Content.class, intent).setup();
    }

    /** The page at position, found by its tag as the pager adapter adds it. */
    static View page(Gallery114390_Content viewer, int position) {
        // findFragmentByTag gives null for a position the pager holds no page for, so this returns
        // null there and a chained findViewById would throw.
        android.app.Fragment fragment = viewer.getFragmentManager().findFragmentByTag("page:" + position);
        return fragment != null ? fragment.getView() : null;
    }

    /**
     * Polls at most 200 times at 10 ms, about two seconds, idling the main looper each round so
     * work posted to it, such as setting the drawable, can run. On timeout it returns without
     * failing and leaves the later assertion to report the missing drawable.
     */
    static void waitForPhoto(ImageView photo) throws InterruptedException {
        for (int i = 0; i < 200 && photo.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void swipe(View pager, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        // Down at fromX, two moves, then up 30 ms later, all at y 100. From 250 to 20 the finger
        // travels 230 pixels left, which the pager must take as a swipe to the next page.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, toX, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void opensOnTheGivenPageAndSwipesToTheNext() throws Exception {
        // Opening at 2 checks that the extra, not a default, picks the first page shown.
        Gallery114390_Content viewer = openViewer(2).get();
        PhotoViewPager pager = viewer.findViewById(R.id.pager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Gallery", viewer.getTitle().toString());

        View page = page(viewer, 2);
        ImageView photo = page.findViewById(R.id.photo);
        waitForPhoto(photo);
        // The pixel at (5, 5) of the decoded bitmap is compared with the expected colour within a
        // tolerance, so small decoding differences don't fail the test.
        assertEquals(Color.rgb(0x19, 0x76, 0xD2), ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(5, 5), 0x030303);
        assertEquals("Blue", ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
        assertEquals("A blue placeholder photo", ((TextView) page.findViewById(R.id.photo_caption)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.caption_panel).getVisibility());
        // ContextMenuBuilder lets the test fill the photo's context menu directly without a long
        // press; the entries are checked by position, so their order is part of what is tested.
        ContextMenuBuilder menu = new ContextMenuBuilder(viewer);
        photo.createContextMenu(menu);
        assertEquals("Set as wallpaper", menu.getItem(0).getTitle().toString());
        assertEquals("Share", menu.getItem(1).getTitle().toString());

        swipe(pager, 250, 20);
        // Checked right after the touch events with no idling, so the swipe must change the
        // current item at once, and page 3's fragment must already exist.
        assertEquals(3, pager.getCurrentItem());
        assertNotNull(page(viewer, 3));
    }

    private static int panelVisibility(Gallery114390_Content viewer, int position) {
        // page returns null for positions the pager holds no page for, so this is only called for
        // pages it keeps.
        return page(viewer, position).findViewById(R.id.caption_panel).getVisibility();
    }

    @Test
    public void captionsToggleReachesLivePagesAndLaterOnes() {
        Gallery114390_Content viewer = openViewer(1).get();
        View current = page(viewer, 1).findViewById(R.id.caption_panel);

        shadowOf(viewer).clickMenuItem(R.id.captions);
        // The current page slides down with the fade and is gone at its end; its neighbours at once.
        assertNotNull(current.getAnimation());
        // Both neighbours of page 1 must be hidden at once, with no animation to wait for.
        assertEquals(View.GONE, panelVisibility(viewer, 0));
        assertEquals(View.GONE, panelVisibility(viewer, 2));
        // Idling a second of main-looper time lets the slide animation run to its end, where the
        // current panel turns GONE.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.GONE, current.getVisibility());

        ((PhotoViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(2, false);
        // Moving to 2 makes the pager build page 3, which must start with captions hidden, so the
        // toggle reaches pages created after it.
        assertEquals(View.GONE, panelVisibility(viewer, 3));

        // A second toggle must show the panel on every page now held, 1 through 3.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        for (int position = 1; position <= 3; position++) {
            assertEquals(View.VISIBLE, panelVisibility(viewer, position));
        }
    }

    @Test
    public void pageAndCaptionStateSurviveRecreation() {
        ActivityController<Gallery114390_Content> controller = openViewer(0);
        // Captions are hidden on page 0 and the pager is then moved to 2 without animation, so
        // recreate must restore both from saved state.
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        ((PhotoViewPager) controller.get().findViewById(R.id.pager)).setCurrentItem(2, false);
        Gallery114390_Content recreated = controller.recreate().get();

        PhotoViewPager pager = recreated.findViewById(R.id.pager);
        assertEquals(2, pager.getCurrentItem());
        // Three children: the current page 2 with one neighbour on each side.
        assertEquals(3, pager.getChildCount());
        assertEquals("Blue", ((TextView) page(recreated, 2).findViewById(R.id.photo_title)).getText().toString());
        assertEquals("A blue placeholder photo", ((TextView) page(recreated, 2).findViewById(R.id.photo_caption)).getText().toString());
        for (int position = 1; position <= 3; position++) {
            // The hidden state reaches all restored pages, not only the current one.
            assertEquals(View.GONE, panelVisibility(recreated, position));
        }
    }

    @Test
    public void slidingPanelChangesOnlyOnANewState() {
        Gallery114390_Content viewer = openViewer(0).get();
        SlidingPanel panel = page(viewer, 0).findViewById(R.id.caption_panel);

        // The panel starts expanded, so asking for the same state with animation starts nothing.
        panel.setExpanded(true, true);
        assertNull(panel.getAnimation());
        // Collapsing without animation hides the panel at once.
        panel.setExpanded(false, false);
        assertEquals(View.GONE, panel.getVisibility());
        // Already collapsed: no animation, even though one was asked for.
        panel.setExpanded(false, true);
        assertNull(panel.getAnimation());
        panel.setExpanded(true, true);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // A real change with animation shows the panel at once and sets its slide animation.
        assertNotNull(panel.getAnimation());
    }
}
