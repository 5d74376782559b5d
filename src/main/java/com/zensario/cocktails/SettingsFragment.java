/*
 * Shows the settings screen and picks the preference XML by device language. For ru, uk or be only
 * the color preference gets a live summary; otherwise both units and color do. The fragment is its
 * own change listener, so each change updates the summary and writes the value as a string to the
 * default shared preferences. bindPreferenceSummaryToValue runs that same handler once at startup
 * to show the stored value.
 */
package com.zensario.cocktails;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import java.util.Locale;

public class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Locale locale = getResources().getConfiguration().locale;
        String myLang = locale.getLanguage();

        if(myLang.equals("ru") || myLang.equals("uk") || myLang.equals("be")) {

            addPreferencesFromResource(R.xml.pref_general_ru);
            bindPreferenceSummaryToValue(findPreference(getString(R.string.pref_color_key)));
        } else {
            addPreferencesFromResource(R.xml.pref_general);
            bindPreferenceSummaryToValue(findPreference(getString(R.string.pref_units_key)));
            bindPreferenceSummaryToValue(findPreference(getString(R.string.pref_color_key)));
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value){
        // Every value is stored as a string, whatever its type. A ListPreference shows its
        // readable entry, and a value not in its list gives index -1, which leaves the summary
        // unchanged.
        String stringValue = value.toString();
        if(preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            int prefIndex = listPreference.findIndexOfValue(stringValue);
            if (prefIndex >= 0) {
                preference.setSummary(listPreference.getEntries()[prefIndex]);
            }
        }else {
            preference.setSummary(stringValue);
        }

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(preference.getContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(preference.getKey(), stringValue);
        // commit writes synchronously. Returning true lets the framework apply the change to the
        // preference too, so its dialog shows the new selection.
        editor.commit();
        return true;
    }

    private void bindPreferenceSummaryToValue(Preference preference){
        preference.setOnPreferenceChangeListener(this);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(preference.getContext());
        // A missing key reads as "", which matches no entry of a list preference, so no summary is
        // set; the handler then writes "" under that key.
        String preferenceString = sharedPreferences.getString(preference.getKey(),"");

        onPreferenceChange(preference,preferenceString);
    }
}
