/*
 * Preference fragment base with no behavior beyond PreferenceFragmentCompat.
 */
package com.mivorio.dev677622.app705508;

import android.support.v7.preference.PreferenceFragmentCompat;

public class MivorioPreferencesFragment extends PreferenceFragmentCompat {

}
