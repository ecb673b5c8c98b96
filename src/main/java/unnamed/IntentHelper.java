/*
 * getStringExtra gives null when the intent has no source extra or that extra holds no string.
 */
package unnamed;

import android.content.Intent;

/** Intent helpers. */
public final class IntentHelper {
    private IntentHelper() {
    }

    /** The source that the sender names in the extra "source", or null. */
    public static String getSource(Intent intent) {
        return intent.getStringExtra("source");
    }
}
