/*
 * Gives a speech configuration's language codes as a list that the caller owns, and names each
 * code for display. The list is copied from config.languageCodes, so changing it leaves the
 * configuration as it was. The label comes from the code alone, via Locale, e.g. "fr-FR" gives
 * "French (France)" where the default locale is English.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Locale;

/** The language list of a speech configuration. */
public class SpeechLanguages {
    public static ArrayList<String> getLanguageCodes(SpeechConfig config) {
        return new ArrayList<>(config.languageCodes);
    }

    public static String getLanguageLabel(SpeechConfig config, String code) {
        return Locale.forLanguageTag(code).getDisplayName();
    }
}
