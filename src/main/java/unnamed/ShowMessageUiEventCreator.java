/*
 * Passes ParcelCreator the constructor and array constructor of ShowMessageUiEventParcelable.
 */
package unnamed;

import com.google.android.apps.gsa.search.shared.service.ShowMessageUiEventParcelable;

/** Reads a ShowMessageUiEventParcelable from a parcel. */
public final class ShowMessageUiEventCreator extends ParcelCreator<ShowMessageUiEventParcelable> {
    public ShowMessageUiEventCreator() {
        super(ShowMessageUiEventParcelable::new, ShowMessageUiEventParcelable[]::new);
    }
}
