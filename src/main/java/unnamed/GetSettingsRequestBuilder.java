/*
 * Wraps a GetSettingsRequest under construction in ProtoBuilder's instance field.
 */
package unnamed;

/** Builds a request for the Assistant settings. */
public final class GetSettingsRequestBuilder extends ProtoBuilder<GetSettingsRequest> {
    public GetSettingsRequestBuilder(byte unused) {
        super(new GetSettingsRequest());
    }

    public void clear() {
        // Discards everything set so far by putting a new empty request in its place.
        instance = new GetSettingsRequest();
    }

    /** The request's fields have no defaults beyond Java's, so nothing is to be filled. */
    public void applyDefaults() {
    }
}
