/*
 * Holds the ongoing flag and channel id until build is called, then makes a platform notification
 * that always carries the same small icon.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

/** Builds a service's notification, on the channel set in channelId from Oreo on. */
public final class NotificationBuilderCompat {
    private final Context context;
    private boolean ongoing;
    /**
     * Read only on Oreo and later, so set it before build is called there.
     */
    public String channelId;

    public NotificationBuilderCompat(Context context) {
        this.context = context;
    }

    public NotificationBuilderCompat setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
        return this;
    }

    public Notification build() {
        // Below Oreo the channel id is never used, because the older constructor takes no channel.
        Notification.Builder builder = BuildVersionChecks.isAtLeastOreo()
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        return builder.setSmallIcon(android.R.drawable.ic_btn_speak_now).setOngoing(ongoing).build();
    }
}
