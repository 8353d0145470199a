/*
 * Reads the language code from the default shared preferences and, when one is stored, sets it as
 * the locale of the resources' configuration before AppCompatActivity's onCreate runs, so that
 * strings and layouts loaded afterwards come from that language. A subclass gets this only by
 * calling super.onCreate before setContentView, as the other screens do. The code is read on every
 * creation, so a screen opened after a change shows the new language.
 */
package ru.gallatro.kazlattranslit.langactivity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import java.util.Locale;

import ru.gallatro.kazlattranslit.R;

/**
 * Screens extend this so that they show the strings of the stored transliteration language.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Without a stored language the screen keeps the system locale.
        String lang = PreferenceManager.getDefaultSharedPreferences(this)
                .getString(getString(R.string.pref_trans_language), null);
        if (lang != null) {
            Resources res = getResources();
            Configuration config = res.getConfiguration();
            config.setLocale(new Locale(lang));
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        super.onCreate(savedInstanceState);
    }
}
