package com.mivorio.dev677622.app705508;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Display sizes that ColumnGridLayoutManager fits its columns to.
 */
final class DisplayUtils {

    /**
     * The display's width in portrait, in pixels: its smaller side.
     */
    static int getReferenceWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // A 1080x1920 display in portrait and a 1920x1080 one in landscape both give 1080.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * True when the display is wider than in portrait, that is in landscape.
     */
    static boolean shouldAdjustColumns(Context context) {
        // Equal sides, as on a square display, count as portrait.
        return context.getResources().getDisplayMetrics().widthPixels > getReferenceWidth(context);
    }
}
