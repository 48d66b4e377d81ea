/*
 * Tests the shared dashboard screen base through a minimal subclass: its options menu (share,
 * about, Up), the classIndex it derives from the class list, hiding the action bar, and how
 * InterstitialHelperBase times the caller's action against showing, closing and failing.
 */
package com.mivorio.dev677622.app705508;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /** A screen built on the dashboard base, as the app's further screens would be. */
    public static class Screen extends DashboardActivity {
        /**
         * Static because Robolectric creates the activity itself; screen() sets these before each
         * build, and they keep their last values afterwards.
         */
        static boolean hidesBar;
        static String[] classes;

        @Override
        protected boolean hidesActionBar() {
            return hidesBar;
        }

        @Override
        protected boolean showsContentAd() {
            return true;
        }

        @Override
        protected void initContentView() {
            setContentView(R.layout.photo_index_main);
        }

        @Override
        protected String getActivityTitle() {
            return "Screen";
        }

        @Override
        public String[] getActivityClasses() {
            return classes;
        }
    }

    private static Screen screen(boolean hidesBar, String... classes) {
        Screen.hidesBar = hidesBar;
        Screen.classes = classes;
        return Robolectric.buildActivity(Screen.class).setup().get();
    }

    @Test
    public void menuSharesTheAppShowsAboutAndGoesUp() {
        Screen screen = screen(false, "DashboardTest$Screen");
        Menu menu = shadowOf(screen).getOptionsMenu();
        assertNotNull(menu.findItem(R.id.about));
        assertNotNull(menu.findItem(R.id.share).getIcon());

        shadowOf(screen).clickMenuItem(R.id.share);
        // The share item starts a chooser; the send intent being checked is the one wrapped in its
        // EXTRA_INTENT.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("Photo Wallpapers: https://play.google.com/store/apps/details?id=com.mivorio.dev677622.app705508",
                send.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(screen).clickMenuItem(R.id.about);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Photo Wallpapers", shadowOf(about).getTitle().toString());
        assertEquals("Version 1.0", shadowOf(about).getMessage().toString());

        // An id no handler knows returns false and leaves the screen open.
        assertFalse(screen.onOptionsItemSelected(new RoboMenuItem(R.id.recycler)));
        assertFalse(screen.isFinishing());
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void classIndexIsThePlaceInTheClassList() {
        // classIndex is the screen's position in the list: its name is second, so 1; a list
        // without it gives -1, and so does a screen that hides its action bar even when it is
        // listed.
        assertEquals(1, screen(false, "Gallery114390", "DashboardTest$Screen").classIndex);
        assertEquals(-1, screen(false, "Gallery114390").classIndex);
        Screen hidden = screen(true, "DashboardTest$Screen");
        assertEquals(-1, hidden.classIndex);
        assertFalse(hidden.getActionBar().isShowing());
    }

    /** An interstitial whose show succeeds or fails as asked, recording what happens in order. */
    private static final class Interstitial extends InterstitialHelperBase {
        /**
         * Filled by the action and by tryShow in call order, so a test reads both the order and
         * the count of each.
         */
        final List<String> events = new ArrayList<>();
        final int type;
        final boolean shows;

        Interstitial(int type, boolean shows) {
            this.type = type;
            this.shows = shows;
        }

        @Override
        protected boolean canShow(Activity activity) {
            // Always true, leaving tryShow's result and the timing as the only things that vary
            // between cases.
            return true;
        }

        @Override
        protected int getType() {
            return type;
        }

        @Override
        protected boolean isLoaded() {
            return true;
        }

        @Override
        protected boolean tryShow() {
            events.add("shown");
            // The shows flag picks whether the show reports success.
            return shows;
        }

        List<String> showThen(boolean closed, boolean failed) {
            show(() -> events.add("action"));
            if (failed) {
                onFailed();
            }
            if (closed) {
                onClosed();
                // Closing twice checks that the action runs no more than once.
                onClosed();
            }
            return events;
        }
    }

    @Test
    public void interstitialRunsTheActionOnceAtItsTiming() {
        // Before-show runs the action ahead of tryShow; after-show runs it right behind.
        assertEquals(List.of("action", "shown"), new Interstitial(PendingActionTiming.BEFORE_SHOW, true).showThen(true, false));
        assertEquals(List.of("shown", "action"), new Interstitial(PendingActionTiming.AFTER_SHOW, true).showThen(true, false));
        // On-close waits for a close: a failure alone runs nothing, and a failure followed by a
        // close runs the action once.
        assertEquals(List.of("shown"), new Interstitial(PendingActionTiming.ON_CLOSE, true).showThen(false, true));
        assertEquals(List.of("shown", "action"), new Interstitial(PendingActionTiming.ON_CLOSE, true).showThen(true, true));
        // On-close-or-fail runs the action on the failure alone.
        assertEquals(List.of("shown", "action"), new Interstitial(PendingActionTiming.ON_CLOSE_OR_FAIL, true).showThen(false, true));
        // Even when tryShow reports failure, on-close still runs the action exactly once.
        assertEquals(List.of("shown", "action"), new Interstitial(PendingActionTiming.ON_CLOSE, false).showThen(true, false));
    }
}
