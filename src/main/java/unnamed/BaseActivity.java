/*
 * Runs the shared injectors on every activity after the platform's onCreate, so subclasses can use
 * injected members once super.onCreate has returned.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.apps.gsa.inject.generated.MergedSharedInjectorsInternal;

/** An activity of the search app, given its members by the shared injectors (nothing here reads its name and type). */
public abstract class BaseActivity extends Activity {
    public BaseActivity(String activityName, int activityType) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes after super.onCreate, so a subclass must call super.onCreate before it
        // touches injected members.
        MergedSharedInjectorsInternal injectors = new SharedInjectors();
        injectors.injectActivity(this);
    }

    /** The saved state that the activity restores from: the platform's bundle as it is. */
    public Bundle prepareBundle(Bundle savedInstanceState) {
        return savedInstanceState;
    }
}
