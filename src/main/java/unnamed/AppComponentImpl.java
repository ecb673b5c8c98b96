package unnamed;

import android.app.Application;

/** The application component built from its modules. */
public final class AppComponentImpl implements AppComponent {
    private final ApplicationModule applicationModule;

    public AppComponentImpl(ApplicationModule applicationModule, AppComponentModule componentModule) {
        this.applicationModule = applicationModule;
    }

    @Override
    public Application application() {
        return applicationModule.application;
    }
}
