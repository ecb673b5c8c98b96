/*
 * Parcel creator that builds a RemindersConfigFlags through its parcel constructor and makes typed
 * arrays of it.
 */
package unnamed;

import com.google.android.apps.gsa.sidekick.main.actions.RemindersConfigFlags;

/** Reads a RemindersConfigFlags from a parcel. */
public final class RemindersConfigFlagsCreator extends ParcelCreator<RemindersConfigFlags> {
    public RemindersConfigFlagsCreator() {
        super(RemindersConfigFlags::new, RemindersConfigFlags[]::new);
    }
}
