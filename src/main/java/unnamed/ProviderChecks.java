/*
 * Tells whether a content provider answers a URI by acquiring a client for it and closing that
 * client straight away.
 */
package unnamed;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.net.Uri;

/** Whether a content provider serves a URI on this device. */
public final class ProviderChecks {
    private ProviderChecks() {}

    public static boolean hasProvider(ContentResolver resolver, Uri uri) {
        ContentProviderClient client = resolver.acquireContentProviderClient(uri);
        if (client == null) {
            return false;
        }
        // Only whether the client exists matters, so it is released at once.
        client.close();
        return true;
    }
}
