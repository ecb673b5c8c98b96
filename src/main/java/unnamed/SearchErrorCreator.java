/*
 * Gives ParcelCreator the WebSearchConnectionError constructor reference and array factory, so
 * that error can be rebuilt from a parcel.
 */
package unnamed;

import com.google.android.apps.gsa.search.shared.actions.errors.WebSearchConnectionError;

/** Reads a WebSearchConnectionError from a parcel. */
public final class SearchErrorCreator extends ParcelCreator<WebSearchConnectionError> {
    public SearchErrorCreator() {
        super(WebSearchConnectionError::new, WebSearchConnectionError[]::new);
    }
}
