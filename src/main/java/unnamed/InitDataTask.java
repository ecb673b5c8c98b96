/*
 * When run, logs at info level under the HotwordDataManager tag, formatting itself with %s.
 */
package unnamed;

import com.google.android.shared.util.L;
import com.google.android.shared.util.NamedRunnable;

/** Runs once the hotword data manager has its data. */
public final class InitDataTask extends NamedRunnable {
    public InitDataTask(String name) {
        super(name);
    }

    @Override
    public void run() {
        L.i("HotwordDataManager", "%s: done", this);
    }
}
