// Stand-in for the Android support library's DrawableCompat (not served here), under the
// shortened names that the app calls: framework drawables are tintable from API 21.
package android.support.v4.a.a;

import android.graphics.drawable.Drawable;

public final class a {

    /** Wraps the drawable for tinting; a framework drawable tints itself. */
    public static Drawable g(Drawable drawable) {
        return drawable;
    }

    /** Tints the drawable. */
    public static void a(Drawable drawable, int tint) {
        drawable.setTint(tint);
    }
}
