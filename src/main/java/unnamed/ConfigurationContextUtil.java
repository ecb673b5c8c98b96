/*
 * Both methods return their input unchanged: the context passes straight through, and the override
 * configuration is returned as given without the context being read.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

/** The configuration an activity runs in; this app keeps the platform's as it is. */
public final class ConfigurationContextUtil {
    private ConfigurationContextUtil() {
    }

    public static Context wrapContext(Context base) {
        return base;
    }

    public static Configuration wrapConfiguration(Context context, Configuration override) {
        return override;
    }
}
