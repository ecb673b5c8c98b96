/*
 * Keeps the bound benchmark service, which serviceConnection sets when the binder is this
 * process's local binder and clears on disconnect. Each operation first calls connected(), which
 * logs and skips the operation while no service is held. The listener passed to start or stop is
 * remembered and handed to the service once it connects.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The controller's connection to the hotword benchmark service: it runs the benchmark operations on
 * the bound service and reports them to the listener of the last start or stop.
 */
public final class HotwordBenchmarkClient {
    private static final String TAG = "HotwordBenchmarkSvcClt";

    public final Context mContext;
    public boolean isBound;
    private BaseHotwordService service;
    private BenchmarkListener listener;

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Only this app's service is driven in process; another package's binder is not.
            if (binder instanceof BaseHotwordService.LocalBinder) {
                service = ((BaseHotwordService.LocalBinder) binder).getService();
                // A listener given before the connection is handed over here, so its events start
                // once the service is bound.
                service.listener = listener;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
            // After a disconnect, every operation is skipped until onServiceConnected runs again.
            isBound = false;
        }
    };

    public HotwordBenchmarkClient(Context context) {
        mContext = context;
    }

    private boolean connected() {
        if (service == null) {
            Logger.log(TAG, "The hotword benchmark service is not connected");
        }
        return service != null;
    }

    public void start(boolean enrollOnTrigger, BenchmarkListener listener) {
        // The listener is stored even when not connected, so a later connection still picks it up.
        this.listener = listener;
        if (connected()) {
            service.listener = listener;
            service.enrollOnTrigger = enrollOnTrigger;
            service.setHotwordActive(false);
        }
    }

    public void startEnrollment() {
        if (connected()) {
            service.startEnrollment();
            // The report is made only when an earlier start or stop supplied a listener.
            if (listener != null) {
                listener.onEnrollmentStarted();
            }
        }
    }

    public void stop(BenchmarkListener listener) {
        this.listener = listener;
        if (connected()) {
            service.stopHotword();
            // While connected, stop needs a non-null listener, because onStopped is called on it
            // without a check.
            listener.onStopped();
        }
    }

    public void deleteSpeakerModel() {
        if (connected()) {
            service.deleteSpeakerModel();
            if (listener != null) {
                listener.onSpeakerModelDeleted();
            }
        }
    }
}
