/*
 * Turns the Base64 text of an intent's search options into a SearchOptions proto. It returns null
 * when the text is missing or cannot be decoded.
 */
package unnamed;

import android.util.Base64;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

/** Reads the search options that an intent carries as a web-safe Base64 proto. */
public final class SearchOptionsParser {
    private SearchOptionsParser() {
    }

    /** The options, or null where the text is no such proto. */
    public static SearchOptions parse(String encoded) {
        // A null input returns null without logging, so only bad text is logged.
        if (encoded == null) {
            return null;
        }
        try {
            // URL_SAFE expects '-' and '_' in place of '+' and '/'. Bad Base64 throws
            // IllegalArgumentException and bad proto bytes throw
            // InvalidProtocolBufferNanoException; both are logged and give null. An empty string
            // decodes to no bytes and gives options with presenceBits 0.
            return MessageNano.mergeFrom(new SearchOptions(), Base64.decode(encoded, Base64.URL_SAFE));
        } catch (InvalidProtocolBufferNanoException | IllegalArgumentException e) {
            Logger.error("SearchOptionsParser", "Invalid search options: " + e);
            return null;
        }
    }

    /** The action to run, or null where it names none. */
    public static ActionProto parseAction(ActionProto action) {
        // action must be non-null; an empty intentUri means no action, so null is returned.
        return action.intentUri.isEmpty() ? null : action;
    }
}
