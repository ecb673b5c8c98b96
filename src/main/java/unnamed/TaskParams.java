/*
 * Holds a task's tag and extras exactly as given; the Bundle is stored, not copied.
 */
package unnamed;

import android.os.Bundle;

/** A scheduled task as the network manager runs it: its tag and extras. */
public final class TaskParams {
    public final String tag;
    public final Bundle extras;

    public TaskParams(String tag, Bundle extras) {
        this.tag = tag;
        this.extras = extras;
    }
}
