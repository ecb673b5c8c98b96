/*
 * Records the activity in onActivityResumed and clears it in onActivityPaused; the other lifecycle
 * callbacks do nothing. It hears nothing until it is registered as the application's lifecycle
 * callbacks.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Keeps the app's activity that is in the foreground. */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final Application application;
    /**
     * Null while no tracked activity is resumed; it holds a strong reference to the resumed
     * activity until that activity pauses.
     */
    public Activity resumedActivity;

    public ActivityLifecycleTracker(Application application) {
        this.application = application;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Clearing only when the paused activity is the one kept stops a late pause of an older
        // activity from erasing a newer resumed one.
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
