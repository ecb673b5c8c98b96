/*
 * Calls onUpdate only for the token-renewal action, and stops itself after every start.
 */
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Play services' push-token listener service (InstanceIDListenerService): the push
 * service starts it with the action com.google.android.gms.iid.InstanceID when the device's token
 * must be renewed, and it calls onUpdate.
 */
public abstract class BaseUpdateService extends Service {
    public abstract void onUpdate();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.android.gms.iid.InstanceID".equals(intent.getAction())) {
            onUpdate();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
