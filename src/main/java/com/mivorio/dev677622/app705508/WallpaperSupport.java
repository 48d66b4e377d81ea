package com.mivorio.dev677622.app705508;

import android.app.Activity;
import android.content.Intent;

/**
 * What the platform offers for setting a wallpaper besides WallpaperManager.
 */
final class WallpaperSupport {

    /**
     * The "set as" chooser needs API 9, which the callers test first.
     */
    static boolean supportsSetAs() {
        // Always false, whatever the API level.
        return false;
    }

    /**
     * No fallback picker is shipped, so the callers set the wallpaper directly.
     */
    static boolean hasFallbackHandler() {
        return false;
    }

    /**
     * This opens the system picker directly. If no app handles ACTION_SET_WALLPAPER, it throws
     * ActivityNotFoundException.
     */
    static void openFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
