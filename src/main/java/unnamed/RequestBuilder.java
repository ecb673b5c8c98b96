/*
 * Collects a request type and extension values keyed by descriptor; build() snapshots them into a
 * Request whose fields can't be reassigned.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Builds a client request: its type and its extensions. */
public final class RequestBuilder {
    private int requestType;
    private final Map<ExtensionDescriptor, Object> extensions = new HashMap<>();

    public RequestBuilder setRequestType(int requestType) {
        this.requestType = requestType;
        return this;
    }

    public RequestBuilder setExtension(ExtensionDescriptor extension, Object value) {
        // A second value for the same descriptor replaces the first.
        extensions.put(extension, value);
        return this;
    }

    public Request build() {
        // Copies the map, so later setExtension calls don't change requests already built.
        return new Request(requestType, new HashMap<>(extensions));
    }

    public static final class Request {
        public final int requestType;
        public final Map<ExtensionDescriptor, Object> extensions;

        Request(int requestType, Map<ExtensionDescriptor, Object> extensions) {
            this.requestType = requestType;
            this.extensions = extensions;
        }
    }
}
