/*
 * Finishes the query entry activity when an event carries key code 71, and ignores every other
 * event.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.apps.gsa.queryentry.QueryEntryActivity;

/** Hears the query entry's session: the back key (71) closes the query entry. */
public final class SearchListener {
    private final QueryEntryActivity activity;

    public SearchListener(QueryEntryActivity activity) {
        this.activity = activity;
    }

    public void onEvent(Bundle event) {
        // getInt returns 0 for a missing key, so an event without key_code never finishes the
        // activity.
        if (event.getInt("key_code") == 71) {
            activity.finish();
        }
    }
}
