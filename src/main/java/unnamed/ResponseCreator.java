/*
 * Supplies ParcelCreator with Response's constructor reference and its array factory, so Response
 * can be rebuilt from a parcel.
 */
package unnamed;

import com.google.android.apps.gsa.searchbox.shared.data_objects.Response;

/** Reads a Response from a parcel. */
public final class ResponseCreator extends ParcelCreator<Response> {
    public ResponseCreator() {
        super(Response::new, Response[]::new);
    }
}
