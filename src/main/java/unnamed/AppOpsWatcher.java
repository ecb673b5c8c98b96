/*
 * Checks and logs the app's record-audio app-op for the app's own package and uid. Callbacks,
 * built with the same manager and package, registers the watcher so that the system calls
 * onOpChanged, and unregisters it; each register needs an unregister to stop the calls.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.util.Log;

/** Watches the app's microphone app-op, which the user may switch off for the app. */
public final class AppOpsWatcher implements AppOpsManager.OnOpChangedListener {
    public final Callbacks callbacks;
    private final AppOpsManager appOps;
    private final Context context;

    public AppOpsWatcher(AppOpsManager appOps, ConfigSource config, Context context,
            PermissionDialog dialog) {
        this.appOps = appOps;
        this.context = context;
        this.callbacks = new Callbacks(appOps, context.getPackageName());
    }

    /** Whether the app may record audio now. */
    public boolean microphoneAllowed() {
        // unsafeCheckOpNoThrow returns a mode instead of throwing; only MODE_ALLOWED counts, so
        // ignored, errored and default modes all give false.
        return appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_RECORD_AUDIO,
                context.getApplicationInfo().uid, context.getPackageName())
                == AppOpsManager.MODE_ALLOWED;
    }

    @Override
    public void onOpChanged(String op, String packageName) {
        // Logs the op and package that the system reports, with the current check result appended,
        // e.g. "... for <package>: allowed false".
        Log.i("AppOpsWatcher", op + " for " + packageName + ": allowed " + microphoneAllowed());
    }

    /** Registers watchers of the microphone app-op of one package. */
    public static final class Callbacks {
        private final AppOpsManager appOps;
        private final String packageName;

        Callbacks(AppOpsManager appOps, String packageName) {
            this.appOps = appOps;
            this.packageName = packageName;
        }

        public void register(AppOpsWatcher watcher) {
            appOps.startWatchingMode(AppOpsManager.OPSTR_RECORD_AUDIO, packageName, watcher);
        }

        /**
         * stopWatchingMode drops every op this watcher watches, not only the microphone op.
         */
        public void unregister(AppOpsWatcher watcher) {
            appOps.stopWatchingMode(watcher);
        }
    }
}
