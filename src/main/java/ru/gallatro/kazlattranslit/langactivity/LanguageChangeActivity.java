/*
 * Builds a ListView in code from the language titles array and listens to it itself. A tap takes
 * the value at the same index in the values array, stores it under the language key, starts
 * MainActivity and finishes this screen, so the new MainActivity is created afresh and its
 * BaseActivity step applies the chosen locale. The titles and values arrays must have equal length
 * and the same order.
 */
package ru.gallatro.kazlattranslit.langactivity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import ru.gallatro.kazlattranslit.MainActivity;
import ru.gallatro.kazlattranslit.R;

/**
 * Lists the languages; a tap stores the chosen one and opens the main screen again in it.
 */
public class LanguageChangeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.pref_trans_lang_titles)));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String lang = getResources().getStringArray(R.array.pref_trans_lang_values)[position];
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString(getString(R.string.pref_trans_language), lang).commit();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
