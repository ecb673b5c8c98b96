package unnamed;

import android.app.Application;

/** The application component built from its modules. */
public final class AppComponentImpl implements AppComponent {
    private final ApplicationModule applicationModule;
    private AppState appState;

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
}
