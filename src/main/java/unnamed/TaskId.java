/*
 * Maps gsa task numbers to the single UNKNOWN id.
 */
package unnamed;

/** Ids of the gsa background tasks; this app has none of its own. */
public enum TaskId {
    UNKNOWN(0);

    public final int number;

    TaskId(int number) {
        this.number = number;
    }

    public static TaskId forNumber(int number) {
        // A linear search: 0 gives UNKNOWN, and any other number gives null.
        for (TaskId id : values()) {
            if (id.number == number) {
                return id;
            }
        }
        return null;
    }
}
