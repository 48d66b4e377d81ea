// Stand-in for the Android support library's FragmentActivity (its .aar is not used here), built on
// the framework Activity and its android.app.FragmentManager.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        // A new wrapper on each call, unlike the library, which returns the same manager.
        return new FragmentManager(getFragmentManager());
    }
}
