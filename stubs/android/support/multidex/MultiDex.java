// Stand-in for the Android support library's MultiDex (its .aar is not used here): this runtime
// loads every class from one class path, so there is nothing to install.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {

    /**
     * Does nothing here; the library's install loads secondary dex files on older Android.
     */
    public static void install(Context context) {
    }
}
