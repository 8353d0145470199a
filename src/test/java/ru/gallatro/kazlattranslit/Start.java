/*
 * Finds the launcher activity through the package manager's launch intent, loads that class by
 * name and runs its full lifecycle with that intent, so whichever activity the manifest marks as
 * launcher is the one tested. The system locale is set before the start, so a first run sees it as
 * it would on a device in that language. The text is then typed and converted, and both fields are
 * read back by their view ids to print what the screen would show.
 */
package ru.gallatro.kazlattranslit;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric as the launcher does, types -Dtext into the Cyrillic field under
 * the system language -Dlocale (when given), presses transliterate and prints both fields.
 * Left out of the default test run; see README.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        String locale = System.getProperty("locale");
        if (locale != null) {
            Locale.setDefault(new Locale(locale));
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        ((TextView) activity.findViewById(R.id.text_cyr)).setText(System.getProperty("text", ""));
        activity.findViewById(R.id.transliterate).performClick();
        System.out.println("Cyrillic: " + ((TextView) activity.findViewById(R.id.text_cyr)).getText());
        System.out.println("Latin: " + ((TextView) activity.findViewById(R.id.text_lat)).getText());
    }
}
