/*
 * Holds static helpers only, and the private constructor stops anyone making an instance.
 */
package unnamed;

import android.app.Notification;
import android.os.Bundle;

/** Notification helpers. */
public final class NotificationUtil {
    private NotificationUtil() {
    }

    /** The notification's extras (title, text), or null. */
    public static Bundle getExtras(Notification notification) {
        // A null notification returns null instead of throwing.
        return notification == null ? null : notification.extras;
    }
}
