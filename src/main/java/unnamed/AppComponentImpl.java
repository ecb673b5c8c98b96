/*
 * Builds each shared object on first request and keeps it, so every caller gets the same instance;
 * the application comes from ApplicationModule. The accessors synchronize on the component, so two
 * threads asking at once still get one instance, and the nested calls in gcmRegistrationManager
 * re-enter the same lock. Only searchServiceConnection is created eagerly, with the component.
 */
package unnamed;

import android.app.Application;

/** The application component built from its modules. */
public final class AppComponentImpl implements AppComponent {
    private final ApplicationModule applicationModule;
    private AppState appState;
    private GcmSettings gcmSettings;
    private GcmRegistrationManager gcmRegistrationManager;
    private AssistantSetupClient assistantSetupClient;
    private DeviceAccountManager deviceAccountManager;
    private final SearchServiceConnection searchServiceConnection = new SearchServiceConnection();

    public AppComponentImpl(ApplicationModule applicationModule, AppComponentModule componentModule) {
        this.applicationModule = applicationModule;
    }

    @Override
    public Application application() {
        return applicationModule.application;
    }

    @Override
    public synchronized AppState appState() {
        if (appState == null) {
            appState = new AppState(applicationModule.application);
        }
        return appState;
    }

    @Override
    public synchronized GcmSettings gcmSettings() {
        if (gcmSettings == null) {
            // GCM settings read the app state's preferences, so asking for them first builds the
            // app state if it does not exist yet.
            gcmSettings = new GcmSettings(appState().preferences);
        }
        return gcmSettings;
    }

    @Override
    public synchronized GcmRegistrationManager gcmRegistrationManager() {
        if (gcmRegistrationManager == null) {
            // The token store is created together with the manager, once, and shares the app
            // state's preferences with the GCM settings.
            gcmRegistrationManager = new GcmRegistrationManager(applicationModule.application,
                    gcmSettings(), new GcmTokenStore(appState().preferences));
        }
        return gcmRegistrationManager;
    }

    @Override
    public synchronized AssistantSetupClient assistantSetupClient() {
        if (assistantSetupClient == null) {
            assistantSetupClient = new AssistantSetupClient();
        }
        return assistantSetupClient;
    }

    @Override
    public synchronized DeviceAccountManager deviceAccountManager() {
        if (deviceAccountManager == null) {
            deviceAccountManager = new DeviceAccountManager(applicationModule.application);
        }
        return deviceAccountManager;
    }

    /**
     * Needs no lock: the field is final and set at construction.
     */
    @Override
    public SearchServiceConnection searchServiceConnection() {
        return searchServiceConnection;
    }
}
