/*
 * Hands ParcelCreator the constructor reference and array factory for RestoreMessage, letting it
 * be rebuilt from a parcel.
 */
package unnamed;

import com.google.android.apps.gsa.shared.monet.RestoreMessage;

/** Reads a RestoreMessage from a parcel. */
public final class RestoreMessageCreator extends ParcelCreator<RestoreMessage> {
    public RestoreMessageCreator() {
        super(RestoreMessage::new, RestoreMessage[]::new);
    }
}
