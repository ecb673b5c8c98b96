package unnamed;

import android.app.Service;

/** Base of the app's gsa-style services. */
public abstract class BaseGsaService extends Service {
}
