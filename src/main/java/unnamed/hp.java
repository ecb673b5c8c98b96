package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/** Starts a service in the foreground where the platform requires it. */
public final class hp {
    private hp() {}

    public static void a(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
