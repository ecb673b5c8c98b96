/*
 * Exposes the application, the app state and the account manager, and its default methods fill the
 * fields of jobs, a content provider, a GCM service and receivers. Shared objects come from the
 * component's accessors, and task executors are the shared TaskExecutor.INSTANCE. Dispatchers,
 * graph updaters and delayed executors are made new for each injection.
 */
package unnamed;

import android.app.Application;

import com.google.android.apps.gsa.binaries.tv.core.SearchProcessInitContentProvider;
import com.google.android.apps.gsa.binaries.tv.observers.DeviceNameUpdateReceiver;
import com.google.android.apps.gsa.tasks.BackgroundTasksGcmService;
import com.google.android.apps.tvsearch.setup.EnableAssistantSettingsJobService;
import com.google.android.apps.tvsearch.setup.FixAssistantSettingsJobService;

/** The application-wide component. */
public interface AppComponent extends GcmComponent, ReceiverInjector {
    Application application();

    AppState appState();

    DeviceAccountManager deviceAccountManager();

    /**
     * Settings come from SearchSettings.getInstance on the application, not from this component;
     * assistantSetupClient is declared in a superinterface.
     */
    default void inject(EnableAssistantSettingsJobService job) {
        job.settings = SearchSettings.getInstance(application());
        job.assistantSetupClient = assistantSetupClient();
        job.accountManager = deviceAccountManager();
    }

    /**
     * Receives the same three values as the enable job.
     */
    default void inject(FixAssistantSettingsJobService job) {
        job.settings = SearchSettings.getInstance(application());
        job.assistantSetupClient = assistantSetupClient();
        job.accountManager = deviceAccountManager();
    }

    default void inject(SearchProcessInitContentProvider provider) {
        provider.preferences = appState();
        provider.taskExecutor = TaskExecutor.INSTANCE;
    }

    default void inject(BackgroundTasksGcmService service) {
        service.taskDispatcher = new TaskDispatcher();
        service.executor = TaskExecutor.INSTANCE;
    }

    /**
     * Only a DeviceNameUpdateReceiver gets fields; any other receiver passes through unchanged.
     */
    default void inject(InjectingReceiver receiver) {
        if (receiver instanceof DeviceNameUpdateReceiver) {
            DeviceNameUpdateReceiver deviceNameReceiver = (DeviceNameUpdateReceiver) receiver;
            deviceNameReceiver.context = application();
            deviceNameReceiver.appState = appState();
            deviceNameReceiver.graphUpdater = new GraphUpdater();
            deviceNameReceiver.executor = new DelayedExecutor();
        }
    }
}
