/*
 * Reads the flags extra, returning 0 when the intent does not carry it.
 */
package unnamed;

import android.content.Intent;

/** The query entry's own flags on an intent (extra "qea_flags"); non-zero shows the results. */
public final class IntentFlags {
    private IntentFlags() {
    }

    public static int getFlags(Intent intent) {
        return intent.getIntExtra("qea_flags", 0);
    }
}
