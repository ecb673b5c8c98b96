/*
 * Only keeps the context it was given, in a public final field; it has no behaviour of its own.
 */
package unnamed;

import android.content.Context;

/** Handles the setup notification for the app controller. */
public final class SetupNotificationHandler {
    public final Context context;

    public SetupNotificationHandler(Context context) {
        this.context = context;
    }
}
