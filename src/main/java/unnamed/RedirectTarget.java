/*
 * Decides once, when made, from the activity's current intent; a later setIntent on the activity
 * isn't seen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Where a redirect activity goes: the intent that its launch intent carries (EXTRA_INTENT), else
 * the settings screen.
 */
public final class RedirectTarget {
    public final Activity activity;
    public final Intent redirectIntent;
    public final boolean launchSettingsActivity;

    public RedirectTarget(Activity activity) {
        this.activity = activity;
        Intent launch = activity.getIntent();
        // A missing launch intent and a missing extra both give null, and null turns
        // launchSettingsActivity on.
        this.redirectIntent = launch == null ? null : launch.getParcelableExtra(Intent.EXTRA_INTENT);
        this.launchSettingsActivity = redirectIntent == null;
    }
}
