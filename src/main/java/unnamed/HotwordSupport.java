/*
 * Gathers the checks for offering the hotword: the device's microphone feature, the
 * restricted-profile flag kept by RestrictedProfileBroadcastReceiver, and the speech language.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.katniss.search.receiver.RestrictedProfileBroadcastReceiver;

/** Whether "Ok Google" detection can run: a microphone, and a language that has a hotword. */
public class HotwordSupport {
    public static boolean isSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
    }

    /** On a restricted profile, where the hotword is not offered. */
    public boolean isRestricted() {
        return RestrictedProfileBroadcastReceiver.isRestricted;
    }

    /** The hotword is offered for English speech languages. */
    public boolean isHotwordAvailable(String language) {
        // Matches any tag that begins with "en": "en" and "en-GB" pass, while "fr-FR" and null do
        // not.
        return language != null && language.startsWith("en");
    }
}
