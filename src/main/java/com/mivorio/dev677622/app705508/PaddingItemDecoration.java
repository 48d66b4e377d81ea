/*
 * RecyclerView decoration giving every item, and the list itself, a uniform 2dp spacing.
 */
package com.mivorio.dev677622.app705508;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

// Add Padding to each recyclerview item
public final class PaddingItemDecoration extends RecyclerView.ItemDecoration {
    private int padding;

    public PaddingItemDecoration(Context context) {
        super();
        final float scale = context.getResources().getDisplayMetrics().density;
        // Converts 2dp to pixels, rounded to nearest: density 3.0 gives (int)6.5 = 6, density 1.5
        // gives (int)3.5 = 3.
        this.padding = (int) (2 * scale + 0.5);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The parent's padding is set once, detected by its left padding differing. Item offsets
        // plus parent padding then give equal 2×padding gaps everywhere, and turning off clipping
        // lets items scroll through the padding.
        if (parent.getPaddingLeft() != padding) {
            parent.setPadding(padding, padding, padding, padding);
            parent.setClipToPadding(false);
        }
        outRect.top = padding;
        outRect.bottom = padding;
        outRect.left = padding;
        outRect.right = padding;
    }
}
