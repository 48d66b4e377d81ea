// Stand-in for the Android support library's RecyclerView (its .aar is not used here): a vertical
// ScrollView whose grid creates and binds one holder per item and lays them out in the layout
// manager's columns, each cell inset by the item decorations' offsets.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Every item is created and bound at once in setAdapter and kept, with no recycling, so the cost
 * grows with the item count; the library binds only the items on screen and reuses their holders.
 */
public class RecyclerView extends ScrollView {
    final Grid grid;
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private LayoutManager layoutManager;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        grid = new Grid(context);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /**
     * A null layout manager throws here, while the library accepts null.
     */
    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        layout.recyclerView = this;
        if (isAttachedToWindow()) {
            layout.onAttachedToWindow(this);
        }
        grid.requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        grid.requestLayout();
    }

    public void setAdapter(Adapter adapter) {
        grid.removeAllViews();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // View type is always 0, as this Adapter has no getItemViewType; the library passes
            // the type the adapter reports for the position.
            ViewHolder holder = adapter.onCreateViewHolder(grid, 0);
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            grid.addView(holder.itemView);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (layoutManager != null) {
            layoutManager.onAttachedToWindow(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (layoutManager != null) {
            // A fresh, empty Recycler is passed, not one holding the recycled views as in the
            // library.
            layoutManager.onDetachedFromWindow(this, new Recycler());
        }
    }

    private int columns() {
        return layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
    }

    /** Lays the item views out row by row, each in its column's cell less the decoration offsets. */
    final class Grid extends ViewGroup {
        private final Rect offsets = new Rect();

        Grid(Context context) {
            super(context);
        }

        private void offsetsOf(View child) {
            offsets.setEmpty();
            Rect itemOffsets = new Rect();
            for (ItemDecoration decoration : decorations) {
                itemOffsets.setEmpty();
                decoration.getItemOffsets(itemOffsets, child, RecyclerView.this, new State());
                offsets.left += itemOffsets.left;
                offsets.top += itemOffsets.top;
                offsets.right += itemOffsets.right;
                offsets.bottom += itemOffsets.bottom;
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int columns = columns();
            int height = 0;
            int rowHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                offsetsOf(child);
                int cellWidth = Math.max(0, width / columns - offsets.left - offsets.right);
                child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                        getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                                child.getLayoutParams().height));
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + offsets.top + offsets.bottom);
                if (i % columns == columns - 1 || i == getChildCount() - 1) {
                    height += rowHeight;
                    rowHeight = 0;
                }
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int columns = columns();
            int cellWidth = (r - l) / columns;
            int top = 0;
            int rowHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                offsetsOf(child);
                int left = (i % columns) * cellWidth + offsets.left;
                child.layout(left, top + offsets.top, left + child.getMeasuredWidth(),
                        top + offsets.top + child.getMeasuredHeight());
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + offsets.top + offsets.bottom);
                if (i % columns == columns - 1) {
                    top += rowHeight;
                    rowHeight = 0;
                }
            }
        }
    }

    public abstract static class Adapter {
        public abstract int getItemCount();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        public void onAttachedToWindow(RecyclerView view) {
        }

        public void onDetachedFromWindow(RecyclerView view, Recycler recycler) {
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public static class State {
    }

    public static final class Recycler {
    }
}
