/*
 * Holds the activity given at construction in a public final field for an activity component's
 * builder.
 */
package unnamed;

import android.app.Activity;

/** Provides the activity to an activity component. */
public final class ActivityModule {
    public final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }
}
