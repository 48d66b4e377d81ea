// Stand-in for the Android support library's ActivityCompat (its .aar is not used here): the
// framework Activity's permission calls do the work.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * Needs API 23 here, unlike ActivityCompat, which checks the version first.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
