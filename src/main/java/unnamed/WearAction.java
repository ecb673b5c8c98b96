/*
 * Immutable holder for one wearable notification action: icon resource, title, intent to fire,
 * extras, reply inputs and whether generated replies are allowed.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

/** An action of a wearable notification. */
public final class WearAction {
    public final int icon;
    public final CharSequence title;
    public final PendingIntent actionIntent;
    public final Bundle extras;
    public final WearRemoteInput[] remoteInputs;
    public final boolean allowGeneratedReplies;

    /**
     * The sixth argument is accepted but never stored; the array and bundle are kept by reference,
     * not copied.
     */
    public WearAction(int icon, CharSequence title, PendingIntent actionIntent, Bundle extras,
            WearRemoteInput[] remoteInputs, Object unused, boolean allowGeneratedReplies) {
        this.icon = icon;
        this.title = title;
        this.actionIntent = actionIntent;
        this.extras = extras;
        this.remoteInputs = remoteInputs;
        this.allowGeneratedReplies = allowGeneratedReplies;
    }
}
