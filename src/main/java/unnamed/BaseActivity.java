package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.apps.gsa.inject.generated.MergedSharedInjectorsInternal;

/** An activity of the search app: named, and given its members by the shared injectors. */
public abstract class BaseActivity extends Activity {
    public final String activityName;
    public final int activityType;

    public BaseActivity(String activityName, int activityType) {
        this.activityName = activityName;
        this.activityType = activityType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MergedSharedInjectorsInternal injectors = new SharedInjectors();
        injectors.injectActivity(this);
    }

    /** The saved state that the activity restores from: the platform's bundle as it is. */
    public Bundle prepareBundle(Bundle savedInstanceState) {
        return savedInstanceState;
    }
}
