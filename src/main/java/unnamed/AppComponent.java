package unnamed;

import android.app.Application;

import com.google.android.apps.gsa.binaries.tv.core.SearchProcessInitContentProvider;
import com.google.android.apps.gsa.binaries.tv.observers.DeviceNameUpdateReceiver;

/** The application-wide component. */
public interface AppComponent {
    Application application();

    AppState appState();

    default void inject(SearchProcessInitContentProvider provider) {
        provider.preferences = appState();
        provider.taskExecutor = TaskExecutor.INSTANCE;
    }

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
