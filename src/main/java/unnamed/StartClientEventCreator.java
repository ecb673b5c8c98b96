/*
 * Hands ParcelCreator the parcel constructor and the array constructor of
 * StartClientEventParcelable, so no reading code of its own is needed here.
 */
package unnamed;

import com.google.android.apps.gsa.search.shared.service.StartClientEventParcelable;

/** Reads a StartClientEventParcelable from a parcel. */
public final class StartClientEventCreator extends ParcelCreator<StartClientEventParcelable> {
    public StartClientEventCreator() {
        super(StartClientEventParcelable::new, StartClientEventParcelable[]::new);
    }
}
