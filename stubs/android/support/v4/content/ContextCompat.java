// Stand-in for the Android support library's ContextCompat (its .aar is not used here): the
// framework Context checks the permission.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        // Needs API 23 here, unlike ContextCompat, which also works on older versions.
        return context.checkSelfPermission(permission);
    }
}
