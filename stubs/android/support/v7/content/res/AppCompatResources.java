// Stand-in for the Android support library's AppCompatResources (its .aar is not used here): the
// framework Context reads the colour state list.
package android.support.v7.content.res;

import android.content.Context;
import android.content.res.ColorStateList;

public final class AppCompatResources {

    public static ColorStateList getColorStateList(Context context, int resId) {
        // Needs API 23 here, unlike AppCompatResources, which also works on older versions.
        return context.getColorStateList(resId);
    }
}
