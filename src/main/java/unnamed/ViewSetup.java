/*
 * Carries a QueryEntryActivity and an int mode together, as two final fields set once when
 * constructed.
 */
package unnamed;

import com.google.android.apps.gsa.queryentry.QueryEntryActivity;

/** The query entry's view setup step. */
public final class ViewSetup {
    public final QueryEntryActivity activity;
    public final int mode;

    public ViewSetup(QueryEntryActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }
}
