/*
 * Robolectric tests of the app's custom views and helpers, each built on its own in a plain
 * Activity. They cover AspectRatioImageView's measuring against its drawable and an anchor
 * ancestor, TintableImageView's colour filter, and SlidingPanel's duration and fade. They also
 * cover the texture-size probes writing TextureLimits, ColumnGridLayoutManager's span count per
 * orientation, PaddingItemDecoration, the gradient drawable, MenuIconTinter and
 * VisibilityEndListener. Attributes come from Robolectric attribute sets. The main looper is idled
 * where layout or posted work must run before an assertion.
 */
package com.mivorio.dev677622.app705508;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh activity as
     * context and, where a test sets its content view, as the window its views are laid out in.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Every view built here gets the anchor id recycler and a 200x100 drawable, so its drawable's
     * aspect is 2:1; adjust and widthRatio vary per case.
     */
    private AspectRatioImageView aspectView(String adjust, String widthRatio) {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.adjust, adjust)
                .addAttribute(R.attr.anchor, "@id/recycler").addAttribute(R.attr.widthRatio, widthRatio).build();
        AspectRatioImageView view = new AspectRatioImageView(activity, attrs);
        view.setImageDrawable(new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        return view;
    }

    private static int[] measure(View view, int widthSpec, int heightSpec) {
        view.measure(widthSpec, heightSpec);
        // Returns {measured width, measured height}.
        return new int[] {view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    @Test
    public void aspectRatioImageViewFollowsTheDrawable() {
        int exactly300 = MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY);
        int atMost1000 = MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST);
        // Width fixed at 300, so the height follows the drawable: 300 * 100 / 200 = 150.
        assertEquals(150, measure(aspectView("width", "1"), exactly300, atMost1000)[1]);
        // Height fixed at 300, so the width follows: 300 * 200 / 100 = 600, within the 1000 cap.
        assertEquals(600, measure(aspectView("height", "1"), atMost1000, exactly300)[0]);
        // With both flags and both specs exact, the width stays 300 and the height still follows
        // it at 150.
        assertEquals(300, measure(aspectView("width|height", "1"), exactly300, exactly300)[0]);
        assertEquals(150, measure(aspectView("width|height", "1"), exactly300, exactly300)[1]);

        // Capped by the anchor: 200 wide at ratio 0.5 leaves 100 for the width.
        AspectRatioImageView anchored = aspectView("width", "0.5");
        // The anchor is only given 200x200 layout params, never measured or laid out. The width
        // ratio of 0.5 against its 200 caps the width at 100, so the 2:1 drawable gives a height
        // of 50 although the spec offers 300.
        FrameLayout anchor = new FrameLayout(activity);
        anchor.setId(R.id.recycler);
        anchor.setLayoutParams(new ViewGroup.LayoutParams(200, 200));
        anchor.addView(anchored);
        assertEquals(50, measure(anchored, exactly300, atMost1000)[1]);

        AspectRatioImageView empty = aspectView("width", "1");
        empty.setImageDrawable(null);
        // With no drawable there is no aspect to follow, and the height measures 0.
        assertEquals(0, measure(empty, exactly300, atMost1000)[1]);

        // No ancestor carries the anchor id: the search ends at the window and the spec size stands.
        AspectRatioImageView unanchored = aspectView("width", "0.5");
        activity.setContentView(unanchored);
        shadowOf(Looper.getMainLooper()).idle();
        // After layout the ratio still holds against the view's own width: height is half of it.
        assertEquals(unanchored.getMeasuredWidth() / 2, unanchored.getMeasuredHeight());
    }

    @Test
    public void tintableImageViewTintsFromItsAttribute() {
        TintableImageView plain = new TintableImageView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.tint, "#FF0000").build());
        // A plain colour becomes a PorterDuffColorFilter of exactly that colour.
        assertEquals(Color.RED, ((PorterDuffColorFilter) plain.getColorFilter()).getColor());

        TintableImageView stateful = new TintableImageView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.tint, "@android:color/primary_text_light").build());
        int enabled = ((PorterDuffColorFilter) stateful.getColorFilter()).getColor();
        stateful.setEnabled(false);
        // Disabling the view must change the filter's colour, so the tint is read again on a state
        // change.
        assertTrue(enabled != ((PorterDuffColorFilter) stateful.getColorFilter()).getColor());
    }

    @Test
    public void slidingPanelTakesItsDurationAndFades() {
        // A duration attribute of 120 must set the slide animation's duration.
        SlidingPanel timed = new SlidingPanel(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.duration, "120").build());
        timed.setExpanded(true, true);
        assertEquals(120, timed.getAnimation().getDuration());

        RelativeLayout root = new RelativeLayout(activity);
        activity.setContentView(root);
        // Without attributes the duration falls back to 300.
        SlidingPanel panel = new SlidingPanel(activity, null);
        root.addView(panel);
        panel.setExpanded(true, true);
        assertEquals(300, panel.getAnimation().getDuration());
        // Adding a 100x100 child and idling runs layout, so the collapse that follows has a
        // measured size to slide.
        panel.addView(new View(activity), new LinearLayout.LayoutParams(100, 100));
        shadowOf(Looper.getMainLooper()).idle();
        panel.setExpanded(false, true);
        // The collapse animation is a set whose first part is the alpha fade.
        assertTrue(((AnimationSet) panel.getAnimation()).getAnimations().get(0) instanceof AlphaAnimation);

        // Expanded at once while the slide down runs: the slide's end leaves the panel shown.
        panel.setExpanded(true, false);
        // The running slide is driven by hand: the first call starts it at time 0, the second is
        // at 1000 ms, past its 300 ms end, so its end handling runs and must leave the panel
        // VISIBLE.
        Animation slide = panel.getAnimation();
        slide.getTransformation(0, new Transformation());
        slide.getTransformation(1000, new Transformation());
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    /** A canvas that reports hardware acceleration, as a GPU-backed one does. */
    private static final class GpuCanvas extends Canvas {
        @Override
        public boolean isHardwareAccelerated() {
            // A GPU-backed canvas is what makes the probes record limits.
            return true;
        }

        @Override
        public int getMaximumBitmapWidth() {
            // 4096 and 2048 differ, so a probe that swapped width and height would fail the
            // checks.
            return 4096;
        }

        @Override
        public int getMaximumBitmapHeight() {
            return 2048;
        }
    }

    @Test
    public void textureSizeProbesRecordTheLimitsOnce() {
        try {
            FrameLayout parent = new FrameLayout(activity);
            MaxTextureSizeView probe = new MaxTextureSizeView(activity, null);
            parent.addView(probe);
            // One draw must record both limits and remove the probe from its parent.
            probe.draw(new GpuCanvas());
            assertEquals(4096, TextureLimits.maxWidth);
            assertEquals(2048, TextureLimits.maxHeight);
            assertNull(probe.getParent());

            // Only the width is reset, so the layout must record again on its own draw.
            TextureLimits.maxWidth = 0;
            MaxTextureSizeLinearLayout layout = new MaxTextureSizeLinearLayout(activity, null);
            assertFalse(layout.willNotDraw());
            layout.draw(new GpuCanvas());
            assertEquals(4096, TextureLimits.maxWidth);
            // The layout draws until its first draw, then sets willNotDraw so it is not drawn
            // again.
            assertTrue(layout.willNotDraw());
        } finally {
            // TextureLimits is static and outlives this test, so both values are set back to 0 for
            // later tests.
            TextureLimits.maxWidth = 0;
            TextureLimits.maxHeight = 0;
        }
    }

    private int spanCountOnceLaidOut() {
        RecyclerView recycler = new RecyclerView(activity, null);
        // Asked for 3 columns. The span count is read before and after the looper runs layout, so
        // any change comes from the manager during layout.
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(activity, 3);
        recycler.setLayoutManager(manager);
        activity.setContentView(recycler);
        assertEquals(3, manager.getSpanCount());
        shadowOf(Looper.getMainLooper()).idle();
        return manager.getSpanCount();
    }

    @Test
    public void columnGridKeepsItsColumnsInPortrait() {
        // The default qualifiers are portrait, where the 3 columns asked for stay.
        assertEquals(3, spanCountOnceLaidOut());
    }

    @Test
    @Config(qualifiers = "w470dp-h320dp-land-mdpi")
    public void columnGridFitsLandscapeToThePortraitColumnWidth() {
        // Portrait columns are 320 / 3 = 106 wide; 470 / 4 = 117 is the nearest.
        assertEquals(4, spanCountOnceLaidOut());

        // Attached again, it starts once more from the 3 columns asked for.
        RecyclerView recycler = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Replacing the content detaches the recycler, and the next line attaches it again.
        activity.setContentView(new View(activity));
        activity.setContentView(recycler);
        assertEquals(4, ((ColumnGridLayoutManager) recycler.getLayoutManager()).getSpanCount());
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void paddingDecorationPadsItemsAndItsParentOnce() {
        RecyclerView parent = new RecyclerView(activity, null);
        Rect offsets = new Rect();
        // The first call fills every side of the item's offsets with 3, pads the parent and turns
        // off clipToPadding, so items can draw into the parent's padding.
        new PaddingItemDecoration(activity).getItemOffsets(offsets, new View(activity), parent, new RecyclerView.State());
        assertEquals(new Rect(3, 3, 3, 3), offsets);
        assertEquals(3, parent.getPaddingTop());
        assertFalse(parent.getClipToPadding());

        // Once the parent already has padding, a second decoration leaves it as set: the top stays
        // 0.
        parent.setPadding(3, 0, 0, 0);
        new PaddingItemDecoration(activity).getItemOffsets(offsets, new View(activity), parent, new RecyclerView.State());
        assertEquals(0, parent.getPaddingTop());
    }

    private static Bitmap drawn(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Bounds are set before drawing so the drawable fills the whole bitmap.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void gradientDarkensDownwardsAtEachViewsOwnSize() {
        Drawable gradient = GradientDrawableCache.createGradientDrawable();
        Bitmap bitmap = drawn(gradient, 1, 100);
        // Transparent at the top, close to alpha 229 at the last row within 3, and under a quarter
        // of that at the middle. The darkening is weighted toward the bottom rather than even.
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)));
        assertEquals(229, Color.alpha(bitmap.getPixel(0, 99)), 3);
        assertTrue(Color.alpha(bitmap.getPixel(0, 50)) < 229 / 4);

        // Another view's size leaves this one's bounds and shading alone.
        drawn(GradientDrawableCache.createGradientDrawable(), 1, 50);
        bitmap = Bitmap.createBitmap(1, 100, Bitmap.Config.ARGB_8888);
        gradient.draw(new Canvas(bitmap));
        assertEquals(new Rect(0, 0, 1, 100), gradient.getBounds());
        assertTrue(Color.alpha(bitmap.getPixel(0, 50)) < 229 / 4);
    }

    @Test
    public void menuIconTinterTintsACopyOnly() {
        RoboMenuItem item = new RoboMenuItem(activity);
        item.setIcon(R.drawable.ic_share_black_24dp);
        MenuIconTinter.setIconTint(item, Color.RED);
        // The item's icon, drawn at 24x24, is red at its centre after tinting.
        assertEquals(Color.RED, drawn(item.getIcon(), 24, 24).getPixel(12, 12));
        // A newly loaded copy of the same resource keeps its own colour, so the tint went on a
        // mutated copy and not on state shared with other users of the drawable.
        assertEquals(0xFFEEEEEE, drawn(activity.getDrawable(R.drawable.ic_share_black_24dp), 24, 24).getPixel(0, 0));

        // A null item and an item without an icon must both pass without throwing.
        MenuIconTinter.setIconTint(null, Color.RED);
        MenuIconTinter.setIconTint(new RoboMenuItem(activity), Color.RED);
    }

    @Test
    public void visibilityEndListenerHidesTheViewAtTheEnd() {
        View view = new View(activity);
        // The listener sets GONE whichever animation ends.
        new VisibilityEndListener(view).onAnimationEnd(new AlphaAnimation(1, 0));
        assertEquals(View.GONE, view.getVisibility());
    }
}
