/*
 * Fills a QueryEntryActivity's public fields with new instances each time it is injected; any
 * other activity passes through untouched.
 */
package unnamed;

import com.google.android.apps.gsa.inject.generated.MergedSharedInjectorsInternal;
import com.google.android.apps.gsa.queryentry.QueryEntryActivity;

/** The app's shared injectors: builds the members of the activities that it injects. */
public final class SharedInjectors implements MergedSharedInjectorsInternal {
    @Override
    public void injectActivity(BaseActivity activity) {
        // instanceof is false for null, so a null activity is ignored.
        if (activity instanceof QueryEntryActivity) {
            QueryEntryActivity a = (QueryEntryActivity) activity;
            a.actionConfig = new ActionConfig();
            // Accepts agsa view links; this app is not the Google app itself.
            a.velvetFeatures = new VelvetFeatures(true, false);
            a.actionDataContext = new SessionContext();
            a.progressBarContext = new SessionContext();
            a.queryEntryView = new QueryEntryView(a);
            a.sessionController = new SessionController();
            // The optional listener is an empty holder.
            a.optionalListener = new OptionalHolder(null);
            a.stateCallbacks = new StateCallbacks();
        }
    }
}
