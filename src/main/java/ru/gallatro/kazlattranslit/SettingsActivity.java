/*
 * Fills the screen from the preferences XML; because it extends PreferenceActivity rather than
 * BaseActivity, the stored-language locale step does not run for this screen.
 */
package ru.gallatro.kazlattranslit;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Chooses the transliteration language stored under pref_trans_language.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
