// Stand-in for the Android support library's ViewPager (its .aar is not used here). It keeps the
// current page and its neighbours live from the adapter, lays them side by side and scrolls to the
// current one; a horizontal swipe of a quarter page, or setCurrentItem, moves pages. The current
// page is kept in the view state.
package android.support.v4.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pages snap straight into place and never report the library's settling state; populate keeps
 * only the current page and its two neighbours instantiated through the adapter.
 */
public class ViewPager extends ViewGroup {
    private final SparseArray<Object> pages = new SparseArray<>();
    private final int touchSlop;
    private FragmentStatePagerAdapter adapter;
    private OnPageChangeListener listener;
    private int current;
    private int pageMargin;
    private float downX;

    public interface OnPageChangeListener {
        /** Scroll state changed: 0 idle, 1 dragging. */
        void onPageScrollStateChanged(int state);

        /** The page at position, and offset of it, is being shown. */
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        /** A new page is selected. */
        void onPageSelected(int position);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPageMargin(int margin) {
        pageMargin = margin;
        requestLayout();
    }

    /**
     * A null adapter throws here in populate, while the library accepts null to clear the pager.
     */
    public void setAdapter(FragmentStatePagerAdapter adapter) {
        this.adapter = adapter;
        current = 0;
        populate();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return current;
    }

    /**
     * smoothScroll is ignored: the pager jumps straight to the page, where the library animates
     * the move when it is true.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != current;
        current = item;
        populate();
        scrollTo(current * pageWidth(), 0);
        if (listener != null) {
            if (changed) {
                listener.onPageSelected(current);
            }
            listener.onPageScrolled(current, 0f, 0);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("super", super.onSaveInstanceState());
        state.putInt("current", current);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("super"));
        setCurrentItem(bundle.getInt("current"), false);
    }

    private int pageWidth() {
        return getWidth() + pageMargin;
    }

    /** Destroys the pages that are no longer next to the current one and creates the missing ones. */
    private void populate() {
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (Math.abs(pages.keyAt(i) - current) > 1) {
                adapter.destroyItem(this, pages.keyAt(i), pages.valueAt(i));
                pages.removeAt(i);
            }
        }
        for (int position = Math.max(0, current - 1); position <= Math.min(adapter.getCount() - 1, current + 1); position++) {
            if (pages.get(position) == null) {
                pages.put(position, adapter.instantiateItem(this, position));
            }
        }
        requestLayout();
    }

    private int positionOf(View child) {
        for (int i = 0; i < pages.size(); i++) {
            if (adapter.isViewFromObject(child, pages.valueAt(i))) {
                return pages.keyAt(i);
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = positionOf(child);
            int left = position * (r - l + pageMargin);
            if (position < 0) {
                child.layout(0, 0, 0, 0);
            } else {
                child.layout(left, 0, left + r - l, b - t);
            }
        }
        scrollTo(current * pageWidth(), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dragged = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float shown = Math.max(0, Math.min(current * pageWidth() - dragged, (adapter.getCount() - 1) * pageWidth()));
                scrollTo((int) shown, 0);
                if (listener != null) {
                    listener.onPageScrollStateChanged(1);
                    int position = (int) (shown / pageWidth());
                    listener.onPageScrolled(position, shown / pageWidth() - position, (int) shown - position * pageWidth());
                }
                break;
            // The target page is chosen by drag distance alone, more than a quarter of the width,
            // where the library also weighs fling velocity.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int target = current;
                if (Math.abs(dragged) > getWidth() / 4f) {
                    target = dragged < 0 ? current + 1 : current - 1;
                }
                setCurrentItem(target, true);
                if (listener != null) {
                    listener.onPageScrollStateChanged(0);
                }
                break;
        }
        return true;
    }
}
