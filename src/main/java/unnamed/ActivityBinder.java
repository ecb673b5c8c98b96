/*
 * Copies the session controller's current session into the query entry view, so it must run after
 * both exist; a session replaced later is not picked up.
 */
package unnamed;

import com.google.android.apps.gsa.queryentry.QueryEntryActivity;

/** Binds the query entry's view to its search session. */
public final class ActivityBinder {
    private ActivityBinder() {
    }

    public static void bind(QueryEntryActivity activity) {
        activity.queryEntryView.connection = activity.sessionController.getSession();
    }
}
