/*
 * LocalBinder hands a client in the same process the service instance itself, so the client calls
 * the abstract operations directly. Subclasses implement enrollment, model deletion and
 * activation. stopHotword disables every entry of the shared connections list.
 */
package unnamed;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the hotword benchmark service: a bound client runs the operations on it and gets its
 * reports through {@link #listener}.
 */
public abstract class BaseHotwordService extends BaseGsaService {
    /** The bound client's listener, or null. */
    public BenchmarkListener listener;
    /** Whether a detection enrolls the speaker. */
    public boolean enrollOnTrigger;
    /** The connected hotword connections. */
    final List<HotwordConnection> connections = new ArrayList<>();

    public abstract void deleteSpeakerModel();

    public abstract void runEnrollmentTask();

    public abstract void startEnrollment();

    public abstract void setHotwordActive(boolean runOnBothClients);

    /** Stops detection on every connection. */
    public void stopHotword() {
        // The loop runs over a copy, so a connection that leaves the list while it is being
        // disabled does not cause a ConcurrentModificationException.
        for (HotwordConnection connection : new ArrayList<>(connections)) {
            connection.setEnabled(false);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder, but every binder returns this same service.
        return new LocalBinder();
    }

    /** The binder of a client in this process. */
    public final class LocalBinder extends Binder {
        public BaseHotwordService getService() {
            return BaseHotwordService.this;
        }
    }
}
