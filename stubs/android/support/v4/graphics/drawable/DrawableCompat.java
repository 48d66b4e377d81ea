// Stand-in for the Android support library's DrawableCompat (its .aar is not used here): framework
// drawables are tintable from API 21.
package android.support.v4.graphics.drawable;

import android.graphics.drawable.Drawable;

public final class DrawableCompat {

    /** Wraps the drawable for tinting; a framework drawable tints itself. */
    public static Drawable wrap(Drawable drawable) {
        return drawable;
    }

    public static void setTint(Drawable drawable, int tint) {
        drawable.setTint(tint);
    }
}
