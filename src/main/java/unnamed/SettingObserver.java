/*
 * A ContentObserver whose onChange runs every registered listener in order, whatever selfChange
 * is.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Observes a setting and runs its listeners when it changes. */
public final class SettingObserver extends ContentObserver {
    /**
     * Copy-on-write, so listeners can be added or removed while onChange is iterating.
     */
    public final List<Runnable> listeners = new CopyOnWriteArrayList<>();

    public SettingObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        for (Runnable listener : listeners) {
            listener.run();
        }
    }
}
