package unnamed;

import android.app.Application;

/** The application-wide component. */
public interface AppComponent {
    Application application();
}
