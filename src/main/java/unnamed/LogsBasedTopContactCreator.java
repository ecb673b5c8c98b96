/*
 * Hands ParcelCreator the contact's constructor and its array constructor, so instances and arrays
 * are built by those.
 */
package unnamed;

import com.google.android.apps.gsa.contacts.LogsBasedTopContact;

/** Reads a LogsBasedTopContact from a parcel. */
public final class LogsBasedTopContactCreator extends ParcelCreator<LogsBasedTopContact> {
    public LogsBasedTopContactCreator() {
        super(LogsBasedTopContact::new, LogsBasedTopContact[]::new);
    }
}
