/*
 * Exposes SpeechLanguages' getLanguageLabel under the name getDisplayName and adds nothing else.
 */
package unnamed;

/** The language list of a speech configuration, with the languages' display names. */
public final class LanguageUtils extends SpeechLanguages {
    public static String getDisplayName(SpeechConfig config, String code) {
        return getLanguageLabel(config, code);
    }
}
