/*
 * Keeps a reference to the QueryEntryActivity it sets up, fixed at construction.
 */
package unnamed;

import com.google.android.apps.gsa.queryentry.QueryEntryActivity;

/** The query entry's intent setup step. */
public final class IntentSetup {
    public final QueryEntryActivity activity;

    public IntentSetup(QueryEntryActivity activity) {
        this.activity = activity;
    }
}
