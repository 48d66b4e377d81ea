// Stand-in for the Android support library's GridLayoutManager (its .aar is not used here): its
// span count is the stand-in RecyclerView's column count.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        setSpanCount(spanCount);
    }

    /**
     * Accepts any count, unlike the library, which throws below 1.
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        if (recyclerView != null) {
            recyclerView.grid.requestLayout();
        }
    }

    public int getSpanCount() {
        return spanCount;
    }
}
