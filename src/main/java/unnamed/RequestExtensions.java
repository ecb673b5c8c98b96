/*
 * Mutable request. setType overwrites the type, which starts at 0, and setExtension maps a key to
 * a message, with a repeated key replacing the earlier message.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** A request to the search service: its type and the messages it carries, by extension. */
public final class RequestExtensions {
    public int type;
    public final Map<Object, Object> extensions = new HashMap<>();

    public void setType(int type) {
        this.type = type;
    }

    public void setExtension(Object extension, Object message) {
        extensions.put(extension, message);
    }
}
