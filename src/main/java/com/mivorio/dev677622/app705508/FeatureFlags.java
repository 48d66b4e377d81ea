package com.mivorio.dev677622.app705508;

import android.content.Context;
import android.content.Intent;

/**
 * Switches for optional features, and the app's own share text.
 */
final class FeatureFlags {

    /**
     * Always false, so no caller is told the wallpaper feature is off.
     */
    static boolean isWallpaperDisabled() {
        return false;
    }

    /**
     * A chooser that shares the app's name and its store page.
     */
    static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The format takes the app name first, then the package name.
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text,
                context.getString(R.string.app_name), context.getPackageName()));
        // The send intent travels inside the chooser under Intent.EXTRA_INTENT.
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }
}
