/*
 * Shows SettingsFragment as the whole content of a platform Activity, through the platform
 * fragment manager.
 */
package com.zensario.cocktails;

import android.app.Activity;
import android.os.Bundle;

/**
 * Hosts SettingsFragment, a platform PreferenceFragment, in the activity's content view
 */
public class SettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the manager restores the fragment itself, so it is added only on a
        // first start.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }
}
