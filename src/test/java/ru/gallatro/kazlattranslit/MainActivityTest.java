/*
 * Drives MainActivity and the screens it opens inside Robolectric by clicking real views and menu
 * items, then checking fields, clipboard, keyboard state, preferences and the Intents that were
 * sent. Robolectric records started activities instead of launching them, so a test takes the
 * Intent from shadowOf(...).getNextStartedActivity() and starts the target itself through the
 * start helper, which lets one test follow a path across screens. The preference fields point at
 * the same default shared preferences the activities read, so a value written here before start
 * decides the language they use.
 */
package ru.gallatro.kazlattranslit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.gallatro.kazlattranslit.langactivity.LanguageChangeActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final String langKey = app.getString(R.string.pref_trans_language);

    /**
     * setup() runs create, start, postCreate, resume and visible, so the returned activity has its
     * views laid out and clickable.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static MainActivity start() {
        return start(MainActivity.class, null);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the Cyrillic field directly, clicks transliterate and reads the Latin field, so the
     * result reflects whatever language the activity uses at the moment of the click.
     */
    private static String translit(MainActivity activity, String cyr) {
        activity.editText_cyr.setText(cyr);
        activity.findViewById(R.id.transliterate).performClick();
        return text(activity, R.id.text_lat);
    }

    /**
     * performIdentifierAction runs the item's action as a tap would; getNextStartedActivity then
     * returns and removes the Intent it started, or null when it started none.
     */
    private static Intent drawerItem(MainActivity activity, int id) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Sharing goes through a chooser, so the payload Intent sits in EXTRA_INTENT; the assert fails
     * when the started Intent is not a chooser.
     */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void firstStartStoresSystemLanguageOnlyWhenSupported() {
        // English is not among the supported languages, so the first run stores no language but
        // still sets the first-run flag.
        Locale.setDefault(Locale.ENGLISH);
        start();
        assertFalse(prefs.contains(langKey));
        assertTrue(prefs.getBoolean(app.getString(R.string.pref_first_run), false));

        // Clearing removes the first-run flag too, so the next start runs the first-run step
        // again, now under Kazakh, which is stored.
        prefs.edit().clear().commit();
        Locale.setDefault(new Locale("kk"));
        start();
        assertEquals("kk", prefs.getString(langKey, null));
    }

    @Test
    public void transliterateUsesStoredLanguageOrShowsError() {
        prefs.edit().putString(langKey, "kk").commit();
        MainActivity activity = start();
        // With kk stored, Қ gives Q and the rest map letter by letter: "Қазақ" becomes "Qazaq".
        assertEquals("Qazaq", translit(activity, "Қазақ"));

        prefs.edit().putString(langKey, "en").commit();
        // The language is changed with no restart, so transliterate must read the preference on
        // each click; for en it shows the error string instead of a result.
        assertEquals(activity.getString(R.string.text_test_lat_error), translit(activity, "Қазақ"));
    }

    @Test
    public void mapsKeepCapitalsAndSigns() {
        // Worked mappings: in Russian Щ gives "Sch", Й gives "I", ъ gives a double quote and ь an
        // apostrophe; in Kazakh Ә gives "Á", ж gives "j" and ь is dropped, so "жазь" becomes
        // "jaz".
        assertEquals("Schuka Iod s\"est'", TranslitServ.transliterate_ru("Щука Йод съесть"));
        assertEquals("Álem Iod jaz", TranslitServ.transliterate_kk("Әлем Йод жазь"));
    }

    @Test
    public void copyPutsEachFieldOnClipboard() {
        MainActivity activity = start();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        activity.editText_cyr.setText("кот");
        activity.editText_lat.setText("kot");
        activity.findViewById(R.id.cyr_copy).performClick();
        // Each copy button replaces the primary clip, so item 0 of the latest clip is what the
        // button just copied.
        assertEquals("кот", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.findViewById(R.id.lat_copy).performClick();
        assertEquals("kot", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void clearEmptiesOneFieldOrBoth() {
        MainActivity activity = start();
        activity.editText_cyr.setText("кот");
        activity.editText_lat.setText("kot");
        // Each field's clear button empties only its own field; the toolbar clear action empties
        // both, and the joined text is empty only if both are.
        activity.findViewById(R.id.cyr_clear).performClick();
        assertEquals("", text(activity, R.id.text_cyr));
        assertEquals("kot", text(activity, R.id.text_lat));
        activity.findViewById(R.id.lat_clear).performClick();
        assertEquals("", text(activity, R.id.text_lat));

        activity.editText_cyr.setText("кот");
        activity.editText_lat.setText("kot");
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_clear, 0);
        assertEquals("", text(activity, R.id.text_cyr) + text(activity, R.id.text_lat));
    }

    @Test
    public void hideKeyboardHidesIt() {
        MainActivity activity = start();
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft input is shown first so that the check proves the button hid it.
        imm.showSoftInput(activity.editText_cyr, 0);
        activity.findViewById(R.id.cyr_hide_keyboard).performClick();
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void shareSendsLatinText() {
        MainActivity activity = start();
        activity.editText_lat.setText("kot");
        activity.findViewById(R.id.share_lat_text).performClick();
        // The share button sends the Latin field as text/plain through a chooser.
        Intent send = chosen(shadowOf(activity).getNextStartedActivity());
        assertEquals("text/plain", send.getType());
        assertEquals("kot", send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
    }

    @Test
    public void drawerItemsOpenTheirTargets() {
        MainActivity activity = start();
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper",
                drawerItem(activity, R.id.nav_google_play).getDataString());
        Intent share = chosen(drawerItem(activity, R.id.nav_share));
        assertEquals(activity.getString(R.string.shared_text), share.getStringExtra(Intent.EXTRA_TEXT));
        // The send item opens a mail chooser: type message/rfc822 with the developer address first
        // in EXTRA_EMAIL.
        Intent mail = chosen(drawerItem(activity, R.id.nav_send));
        assertEquals("message/rfc822", mail.getType());
        assertEquals("developer@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // The drawer's Intent is passed on so the about screen starts as it would from the tap.
        AboutActivity about = start(AboutActivity.class, drawerItem(activity, R.id.nav_about));
        // The layout root is child 0 of android.R.id.content, and the check expects the about text
        // in its second child, so reordering that layout breaks the test.
        ViewGroup aboutRoot = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(about.getString(R.string.about_text), ((TextView) aboutRoot.getChildAt(1)).getText().toString());
    }

    @Test
    public void backClosesDrawerAndBackKeyKeepsActivity() {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opening without animation makes the drawer open at once, before the back key.
        drawer.openDrawer(GravityCompat.START, false);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The closing slide runs on draws, which Robolectric does not make: step it by hand.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll is what a draw would call to settle the drawer closed; the following idle
        // runs what that posts, so isDrawerOpen reports the closed state.
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        // A full down and up back press with the drawer closed must still leave the activity
        // running.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void settingsChoiceChangesTransliteration() {
        MainActivity activity = start();
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_lang_change, 0);
        SettingsActivity settings = start(SettingsActivity.class, shadowOf(activity).getNextStartedActivity());
        // Position 0 must be the language ListPreference, whose tap opens its dialog; item 0 there
        // must be the language whose output for "Қазақ" is "Qazaq".
        settings.getListView().performItemClick(null, 0, 0);
        AlertDialog dialog = (AlertDialog) ((ListPreference) settings.findPreference(langKey)).getDialog();
        dialog.getListView().performItemClick(null, 0, 0);
        dialog.dismiss();
        // Dismissal callbacks are queued on the main looper; running them before the check lets
        // the preference persist the choice.
        shadowOf(Looper.getMainLooper()).idle();
        // The already running activity picks up the new language, since transliterate reads it per
        // click.
        assertEquals("Qazaq", translit(activity, "Қазақ"));
    }

    @Test
    public void languageScreenReopensMainInChosenLanguage() {
        MainActivity activity = start();
        LanguageChangeActivity languages = start(LanguageChangeActivity.class, drawerItem(activity, R.id.nav_lang));
        // Opening the language screen finishes MainActivity, so only one main screen stays alive.
        assertTrue(activity.isFinishing());
        ((ListView) ((ViewGroup) languages.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
        assertTrue(languages.isFinishing());

        MainActivity main = start(MainActivity.class, shadowOf(languages).getNextStartedActivity());
        // The new MainActivity's button label is in Kazakh, showing that BaseActivity applied the
        // locale at creation.
        assertEquals("Латынға", text(main, R.id.transliterate));
        assertEquals("Qazaq", translit(main, "Қазақ"));
    }
}
