/*
 * Holds the static Cyrillic-to-Latin transliteration routines that MainActivity finds by name
 * through reflection: a Russian table and a Kazakh table, each reached through public static
 * transliterate_ methods with a language-code suffix. Each routine builds its letter map on every
 * call and rewrites the whole string with one String.replace pass per map entry. The class is also
 * an Android Service, but the static routines need no instance.
 */
package ru.gallatro.kazlattranslit;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class TranslitServ extends Service {

    private SharedPreferences preferences = null;

    public TranslitServ() {}

    @Override
    public void onCreate() {
        Log.i(TranslitServ.this.toString(), "onCreate");
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses every binding request.
        return null;
    }

    /**
     * Every key is a single Cyrillic letter and no value contains a Cyrillic letter, so the
     * unordered HashMap iteration cannot change the result: text produced by one replacement is
     * never matched by another. For example, "Щука" becomes "Schuka". Characters absent from the
     * map, such as digits, Latin letters or Kazakh-specific letters, stay as they are, and an
     * empty string comes back empty. A null text throws NullPointerException at the first replace.
     */
    public static final String transliterateText(  String text)
    {
        Map<String, String> cyr2latChars = new HashMap<>();

        cyr2latChars.put("а", "a");
        cyr2latChars.put("б", "b");
        cyr2latChars.put("в", "v");
        cyr2latChars.put("г", "g");
        cyr2latChars.put("д", "d");
        cyr2latChars.put("е", "e");
        cyr2latChars.put("ё", "yo");
        cyr2latChars.put("ж", "zh");
        cyr2latChars.put("з", "z");
        cyr2latChars.put("и", "i");
        cyr2latChars.put("й", "i");
        cyr2latChars.put("к", "k");
        cyr2latChars.put("л", "l");
        cyr2latChars.put("м", "m");
        cyr2latChars.put("н", "n");
        cyr2latChars.put("о", "o");
        cyr2latChars.put("п", "p");
        cyr2latChars.put("р", "r");
        cyr2latChars.put("с", "s");
        cyr2latChars.put("т", "t");
        cyr2latChars.put("у", "u");
        cyr2latChars.put("ф", "f");
        cyr2latChars.put("х", "kh");
        cyr2latChars.put("ц", "ts");
        cyr2latChars.put("ч", "ch");
        cyr2latChars.put("ш", "sh");
        cyr2latChars.put("щ", "sch");
        // Hard and soft signs become a double quote and an apostrophe respectively, in both cases.
        cyr2latChars.put("ъ", "\"");
        cyr2latChars.put("ы", "y");
        cyr2latChars.put("ь", "'");
        cyr2latChars.put("э", "e");
        cyr2latChars.put("ю", "yu");
        cyr2latChars.put("я", "ya");
        cyr2latChars.put("А", "A");
        cyr2latChars.put("Б", "B");
        cyr2latChars.put("В", "V");
        cyr2latChars.put("Г", "G");
        cyr2latChars.put("Д", "D");
        cyr2latChars.put("Е", "E");
        cyr2latChars.put("\u0401", "Yo");
        cyr2latChars.put("Ж", "Zh");
        cyr2latChars.put("З", "Z");
        cyr2latChars.put("И", "I");
        cyr2latChars.put("Й", "I");
        cyr2latChars.put("К", "K");
        cyr2latChars.put("Л", "L");
        cyr2latChars.put("М", "M");
        cyr2latChars.put("Н", "N");
        cyr2latChars.put("О", "O");
        cyr2latChars.put("П", "P");
        cyr2latChars.put("Р", "R");
        cyr2latChars.put("С", "S");
        cyr2latChars.put("Т", "T");
        cyr2latChars.put("У", "U");
        cyr2latChars.put("Ф", "F");
        cyr2latChars.put("Х", "Kh");
        cyr2latChars.put("Ц", "Ts");
        cyr2latChars.put("Ч", "Ch");
        cyr2latChars.put("Ш", "Sh");
        cyr2latChars.put("Щ", "Sch");
        cyr2latChars.put("Ъ", "\"");
        cyr2latChars.put("Ы", "Y");
        cyr2latChars.put("Ь", "'");
        cyr2latChars.put("Э", "E");
        cyr2latChars.put("Ю", "Yu");
        cyr2latChars.put("Я", "Ya");
        // Each entry costs a full scan of the text, so the work grows with map size times text
        // length.
        for (Map.Entry<String, String> symbol : cyr2latChars.entrySet() ) {
            text = text.replace(symbol.getKey(), symbol.getValue());
        }
        return text;
    }

    /**
     * The name must stay exactly transliterate_ru with one String parameter, because MainActivity
     * looks it up by string; a rename breaks at run time, not at compile time.
     */
    public static String transliterate_ru(String text) {
        Log.d("", "transliterate_ru");
        return transliterateText(text);
    }

    /**
     * Kazakh table. As in transliterateText, no value contains a Cyrillic letter, so replacement
     * order does not matter. For example, "Қазақ" becomes "Qazaq", and "ю" expands to the two
     * characters "ıý".
     */
    public static final String transliterate_kz(String text)
    {

        Log.d("", "transliterate_kk");

        //Kazakh latin alphabet
        Map<String, String> cyr2latChars = new HashMap<>();

        cyr2latChars.put("а", "a");
        cyr2latChars.put("ә", "á");

        cyr2latChars.put("б", "b");


        cyr2latChars.put("в", "v");
        cyr2latChars.put("г", "g");
        cyr2latChars.put("ғ", "ǵ");
        cyr2latChars.put("д", "d");
        cyr2latChars.put("е", "e");
        cyr2latChars.put("ж", "j");
        cyr2latChars.put("з", "z");
        cyr2latChars.put("і", "i");
        // и and й both map to dotless ı, while і maps to dotted i.
        cyr2latChars.put("и", "ı");
        cyr2latChars.put("й", "ı");
        cyr2latChars.put("к", "k");
        cyr2latChars.put("қ", "q");
        cyr2latChars.put("л", "l");
        cyr2latChars.put("м", "m");
        cyr2latChars.put("н", "n");
        cyr2latChars.put("ң", "ń");
        cyr2latChars.put("о", "o");
        cyr2latChars.put("ө", "ó");
        cyr2latChars.put("п", "p");
        cyr2latChars.put("р", "r");
        cyr2latChars.put("с", "s");
        cyr2latChars.put("т", "t");
        cyr2latChars.put("у", "ý");
        cyr2latChars.put("ұ", "u");
        cyr2latChars.put("ү", "ú");
        cyr2latChars.put("ф", "f");
        cyr2latChars.put("х", "h");
        cyr2latChars.put("һ", "h");
        cyr2latChars.put("ч", "ch");
        cyr2latChars.put("ш", "sh");
        cyr2latChars.put("ы", "y");
        cyr2latChars.put("ё", "ıo");
        cyr2latChars.put("ц", "ts");
        cyr2latChars.put("щ", "sch");
        // Lowercase hard and soft signs are deleted rather than replaced.
        cyr2latChars.put("ъ", "");
        cyr2latChars.put("ь", "");
        cyr2latChars.put("э", "e");
        cyr2latChars.put("ю", "ıý");
        cyr2latChars.put("я", "ıa");

        cyr2latChars.put("А", "A");
        cyr2latChars.put("Ә", "Á");
        cyr2latChars.put("Б", "B");
        cyr2latChars.put("В", "V");
        cyr2latChars.put("Г", "G");
        cyr2latChars.put("Ғ", "Ǵ");
        cyr2latChars.put("Д", "D");
        cyr2latChars.put("Е", "E");
        cyr2latChars.put("Ж", "J");
        cyr2latChars.put("З", "Z");
        cyr2latChars.put("І", "I");
        cyr2latChars.put("И", "I");
        cyr2latChars.put("Й", "I");
        cyr2latChars.put("К", "K");
        cyr2latChars.put("Қ", "Q");
        cyr2latChars.put("Л", "L");
        cyr2latChars.put("М", "M");
        cyr2latChars.put("Н", "N");
        cyr2latChars.put("Ң", "Ń");
        cyr2latChars.put("О", "O");
        cyr2latChars.put("Ө", "Ó");
        cyr2latChars.put("П", "P");
        cyr2latChars.put("Р", "R");
        cyr2latChars.put("С", "S");
        cyr2latChars.put("Т", "T");
        cyr2latChars.put("У", "Ý");
        cyr2latChars.put("Ұ", "U");
        cyr2latChars.put("Ү", "Ú");
        cyr2latChars.put("Ф", "F");
        cyr2latChars.put("Х", "H");
        cyr2latChars.put("Һ", "H");
        cyr2latChars.put("Ч", "Ch");
        cyr2latChars.put("Ш", "Sh");
        cyr2latChars.put("Ы", "Y");
        cyr2latChars.put("Ё", "Io");
        cyr2latChars.put("Ц", "Ts");
        cyr2latChars.put("Щ", "Sch");
        cyr2latChars.put("Э", "E");
        cyr2latChars.put("Ю", "Iý");
        cyr2latChars.put("Я", "Ia");

        for (Map.Entry<String, String> symbol : cyr2latChars.entrySet() ) {
            text = text.replace(symbol.getKey(), symbol.getValue());
        }
        return text;
    }

    /**
     * Alias so that both "kz" and "kk" as stored codes resolve by reflection. "kk" is the code
     * Locale.getLanguage reports for Kazakh, which the first-run check in MainActivity can store
     * when it is in the supported list.
     */
    public static String transliterate_kk(String text) {
        Log.d("", "transliterate_kk");
        return transliterate_kz(text);
    }


}
