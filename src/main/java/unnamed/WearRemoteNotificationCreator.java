/*
 * Hands ParcelCreator the parcel constructor of WearRemoteNotification and an array factory, so
 * every read goes through that constructor.
 */
package unnamed;

import com.google.android.apps.gsa.handsfree.notifications.WearRemoteNotification;

/** Reads a WearRemoteNotification from a parcel. */
public final class WearRemoteNotificationCreator extends ParcelCreator<WearRemoteNotification> {
    public WearRemoteNotificationCreator() {
        super(WearRemoteNotification::new, WearRemoteNotification[]::new);
    }
}
