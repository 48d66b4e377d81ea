// Stand-in for the Android support library's PreferenceFragmentCompat (its .aar is not used here):
// a Fragment, nothing more.
package android.support.v7.preference;

import android.support.v4.app.Fragment;

public abstract class PreferenceFragmentCompat extends Fragment {
}
