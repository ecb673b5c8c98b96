/*
 * Stateless static helpers: read accounts of one type from the AccountManager, wrap a string-array
 * resource as a SpeechConfig, and turn a language value into a name to show.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.google.android.katniss.R;

import java.util.Arrays;
import java.util.Locale;

/** Helpers of the settings screens: the accounts, the speech languages and their names. */
public final class SettingsUtils {
    private SettingsUtils() {}

    /** The device's Google accounts. */
    public static Account[] getAccounts(Context context) {
        // An empty array is returned when there are no such accounts.
        return AccountManager.get(context).getAccountsByType("com.google");
    }

    /** The languages that voice search recognises. */
    public static SpeechConfig getSpeechConfig(Context context) {
        // Arrays.asList gives a fixed-size view of the array, so the config's list cannot grow or
        // shrink.
        return new SpeechConfig(Arrays.asList(
                context.getResources().getStringArray(R.array.speech_language_codes)));
    }

    /** The label of a "code|label" value, else the code's display name. */
    public static String getLanguageName(String language) {
        // Splits at the first bar only: "en-US|English" gives "English", while a bare code such as
        // "fr" gives its display name in the default locale.
        int separator = language.indexOf('|');
        return separator >= 0 ? language.substring(separator + 1)
                : Locale.forLanguageTag(language).getDisplayName();
    }
}
