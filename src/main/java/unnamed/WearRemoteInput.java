/*
 * Immutable holder for one reply input of a wearable action: the key its result goes under, a
 * label, preset choices and whether free text is allowed.
 */
package unnamed;

import android.os.Bundle;

/** A reply input of a wearable notification action. */
public final class WearRemoteInput {
    public final String resultKey;
    public final CharSequence label;
    public final CharSequence[] choices;
    public final boolean allowFreeFormInput;
    public final Bundle extras;

    /**
     * The last argument is dropped; the choices array is stored as given.
     */
    public WearRemoteInput(String resultKey, CharSequence label, CharSequence[] choices,
            boolean allowFreeFormInput, Bundle extras, Object unused) {
        this.resultKey = resultKey;
        this.label = label;
        this.choices = choices;
        this.allowFreeFormInput = allowFreeFormInput;
        this.extras = extras;
    }
}
