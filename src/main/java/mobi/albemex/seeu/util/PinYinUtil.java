package mobi.albemex.seeu.util;

import android.icu.text.Transliterator;
import android.os.Build;

import java.util.Locale;

/**
 * Spells Chinese text in upper-case pinyin without tones or spaces (宝马 gives "BAOMA"); other
 * letters are kept and upper-cased. Uses the system's ICU transliterator (Android 10 and later);
 * on older systems the text is only upper-cased.
 */
public class PinYinUtil {

    private static Transliterator transliterator;

    public static String getPinYin(String text) {
        // Null gives "" rather than throwing.
        if (text == null) {
            return "";
        }
        String latin = text;
        // android.icu.text.Transliterator is available from API 29.
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                latin = transliterator().transliterate(text);
            } catch (RuntimeException e) {
                latin = text;
            }
        }
        // Spaces between syllables are removed. Locale.US keeps upper-casing independent of the
        // device locale.
        return latin.replace(" ", "").toUpperCase(Locale.US);
    }

    private static synchronized Transliterator transliterator() {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator;
    }
}
