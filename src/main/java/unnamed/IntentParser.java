/*
 * Returns the google.message_id extra, or null when the intent lacks it.
 */
package unnamed;

import android.content.Intent;

/** Reads the fields of a push intent. */
public final class IntentParser {
    public String parseMessageId(Intent intent) {
        return intent.getStringExtra("google.message_id");
    }
}
