/*
 * Passes ParcelCreator the BaseRemoteNotification constructor and array constructor as method
 * references.
 */
package unnamed;

import com.google.android.apps.gsa.handsfree.notifications.BaseRemoteNotification;

/** Reads a BaseRemoteNotification from a parcel. */
public final class BaseRemoteNotificationCreator extends ParcelCreator<BaseRemoteNotification> {
    public BaseRemoteNotificationCreator() {
        super(BaseRemoteNotification::new, BaseRemoteNotification[]::new);
    }
}
