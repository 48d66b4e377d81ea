// Stand-in for the Android support library's AppCompatResources (not served here), under the
// shortened name that the app calls: the framework Context reads the colour state list.
package android.support.v7.c.a;

import android.content.Context;
import android.content.res.ColorStateList;

public final class b {

    public static ColorStateList a(Context context, int resId) {
        return context.getColorStateList(resId);
    }
}
