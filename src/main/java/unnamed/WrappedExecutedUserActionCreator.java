/*
 * Hands ParcelCreator the parcel constructor of WrappedExecutedUserAction and an array factory, so
 * every read goes through that constructor.
 */
package unnamed;

import com.google.android.apps.gsa.sidekick.shared.util.WrappedExecutedUserAction;

/** Reads a WrappedExecutedUserAction from a parcel. */
public final class WrappedExecutedUserActionCreator extends ParcelCreator<WrappedExecutedUserAction> {
    public WrappedExecutedUserActionCreator() {
        super(WrappedExecutedUserAction::new, WrappedExecutedUserAction[]::new);
    }
}
