/*
 * Hosts the single screen where the user types Cyrillic text, presses a button to get its Latin
 * form in a read-only field, and then copies, clears or shares either field. onCreate wires the
 * toolbar, drawer and views, and on the first launch it stores the system language as the
 * transliteration language when that language appears in the supported list. transliterate reads
 * the stored language and calls the matching static method of TranslitServ by name through
 * reflection, so preference values and method names must agree. The drawer and options menus open
 * other activities or send intents, and Back hides the task instead of closing it.
 */
package ru.gallatro.kazlattranslit;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

import ru.gallatro.kazlattranslit.langactivity.BaseActivity;
import ru.gallatro.kazlattranslit.langactivity.LanguageChangeActivity;

public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {


    /**
     * Input field for Cyrillic text, assigned in onCreate and read by the copy, clear and keyboard
     * handlers, so those handlers rely on onCreate having run first.
     */
    EditText editText_cyr;
    EditText editText_lat;
    /**
     * Obtained once in onCreate; myClip only holds the last ClipData the copy handlers placed on
     * it.
     */
    private ClipboardManager myClipboard;
    private ClipData myClip;
    /**
     * Default shared preferences, assigned in onCreate; transliterate reads the language code from
     * it, so the field stays null until onCreate runs.
     */
    private android.content.SharedPreferences preferences = null;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        editText_cyr = findViewById(R.id.text_cyr);
        editText_lat = findViewById(R.id.text_lat);

        // A raw input type of TYPE_NULL keeps the soft keyboard from opening for the result field,
        // which only transliterate fills.
        editText_lat.setRawInputType(InputType.TYPE_NULL);//disable input

        Admob.showBanner(this);


        myClipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);

        // Hide keyboard on activity start
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Despite the key's name, this flag is true once the first run has finished. A missing value
        // (false) means the locale check has not run yet.
        boolean first_run_done = preferences.getBoolean(getString(R.string.pref_first_run), false);
        // The check runs once per set of app data. The flag is written as true below whether or
        // not a match is found, so a later change of system language is not picked up here.
        if (!first_run_done) {
            Log.i(MainActivity.this.toString(), "First run, checking locale");
            String[] _langs = getResources().getStringArray(R.array.pref_trans_lang_values);//in preferences
            String lang = Locale.getDefault().getLanguage();//current system language
            Log.i(MainActivity.this.toString(), "Current language code: " + lang);
            // Each list entry is compared with the system code. For example, a system code "kk"
            // that matches an entry "kk" stores "kk" and stops the loop. Every non-matching entry
            // before the match logs the unsupported message, so that message can appear even when
            // a later entry matches.
            for (String s : _langs) {//check whether app support current language selected by system
                if (s.equals(lang)) {
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putString(getString(R.string.pref_trans_language), s);
                    edit.commit();
                    Log.i(MainActivity.this.toString(), "App support it, selecting by default: " + s);
                    break;
                } else {
                    Log.i(MainActivity.this.toString(), "App does not support it, default selected");
                }
            }
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean(getString(R.string.pref_first_run), true);
            edit.commit();
        } else {
            Log.i(MainActivity.this.toString(), "Not first run, not checking locale");
        }
        // Falls back to "ru" when nothing was stored, which is the same default transliterate
        // uses.
        Log.i(MainActivity.this.toString(), "Selected language code: " + preferences.getString(getString(R.string.pref_trans_language), "ru"));

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Back is consumed here: with the drawer open it closes the drawer through onBackPressed,
     * otherwise it sends the whole task to the background, so the activity stays alive. Any other
     * key returns false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (((DrawerLayout) findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START)) {
                onBackPressed();
            } else {
                moveTaskToBack(true);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Empties both fields; the call still reaches super below, and its result is what gets
            // returned.
            case R.id.action_clear:
                editText_cyr.setText("");
                editText_lat.setText("");
                break;
            case R.id.action_lang_change:
                startActivity(new Intent(MainActivity.this,SettingsActivity.class));
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        switch(item.getItemId()) {
            case R.id.nav_lang:
                startActivity(new Intent(MainActivity.this,LanguageChangeActivity.class));
                // finish removes this activity after starting the language screen, so coming back
                // creates a new instance whose onCreate runs again.
                finish();
                break;
            case R.id.nav_google_play:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                startActivity(intent);
                break;
            case R.id.nav_share:

                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.shared_subject));
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.shared_text));
                // Shares the app's own subject and text resources, not the transliterated text,
                // with request code 0.
                startActivityForResult(Intent.createChooser(shareIntent, getResources().getString(R.string.share_to_freands)), 0);
                break;
            case R.id.nav_send:
                Intent send_intent = new Intent(Intent.ACTION_SEND);
                send_intent.setType("message/rfc822");
                send_intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"developer@mail.example"});
                send_intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.send_mail));
                send_intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.send_mail_text));
                startActivity(Intent.createChooser(send_intent, getResources().getString(R.string.draw_send)));
                break;
            case R.id.nav_about:
                startActivity(new Intent(MainActivity.this,AboutActivity.class));
                break;
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The drawer is closed after every item, including nav_lang, where the activity is already
        // finishing.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Transliterate button pressed, transliterate text
     *
     * @param view
     */
    public void transliterate(View view) {
        String text_cyr = ((TextView)findViewById(R.id.text_cyr)).getText().toString();//text from input field
        // Starts as the error string, so if the lookup or the call throws, that message is shown
        // instead of leaving old output in place.
        String text_lat = getString(R.string.text_test_lat_error);//result value
        try {
            // The stored code picks a public static method of TranslitServ named transliterate_
            // plus the code; for example, "kk" resolves to transliterate_kk. invoke gets null as
            // the receiver because the method is static.
            String lang = preferences.getString(getString(R.string.pref_trans_language), "ru");
            // create a reference of the method
            text_lat = (String) TranslitServ.class.getMethod("transliterate_" + lang, String.class).invoke(
                    null, text_cyr);
        } catch (Exception e) {//if method dont exists
            // Any failure, such as a code with no matching method or an exception thrown inside
            // the method, is only logged at debug level.
            Log.d(MainActivity.this.toString(), "Transliterate method search error", e);
        }
        ((TextView)findViewById(R.id.text_lat)).setText(text_lat);//set result
    }

    public void cyr_copy(View view) {
        // Puts the current Cyrillic text on the clipboard as plain text labelled "text", replacing
        // the previous primary clip.
        myClip = ClipData.newPlainText("text", editText_cyr.getText().toString());
        myClipboard.setPrimaryClip(myClip);
    }

    public void lat_copy(View view) {
        // Same as cyr_copy, but takes the transliterated result field.
        myClip = ClipData.newPlainText("text", editText_lat.getText().toString());
        myClipboard.setPrimaryClip(myClip);
    }

    public void cyr_clear(View view) {
        editText_cyr.setText("");
    }

    public void lat_clear(View view) {
        editText_lat.setText("");
    }

    public void cyr_hide_keyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
        // Uses the Cyrillic field's window token; flag 0 hides the keyboard with no extra
        // conditions.
        imm.hideSoftInputFromWindow(editText_cyr.getWindowToken(), 0);
    }

    public void share_lat_text(View view) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_subject_lat_text));
        // getText passes the field's Editable as a CharSequence rather than a String; the subject
        // comes from a resource.
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, editText_lat.getText());
        startActivityForResult(Intent.createChooser(shareIntent, getResources().getString(R.string.share_lat_text)), 0);
    }
}
