/*
 * Holds the list reference it is given in a final field, keeping the caller's list rather than a
 * copy.
 */
package unnamed;

import java.util.List;

/** The speech recognition languages, as BCP 47 codes. */
public final class SpeechConfig {
    public final List<String> languageCodes;

    public SpeechConfig(List<String> languageCodes) {
        this.languageCodes = languageCodes;
    }
}
