/*
 * Wraps a PendingResult so several code paths can hold the same runnable while finish() still runs
 * only once.
 */
package unnamed;

import android.content.BroadcastReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

/** Ends a broadcast kept open by goAsync() (ordered or not), once, whoever runs it first. */
public final class AsyncBroadcastResult implements Runnable {
    private final BroadcastReceiver.PendingResult pendingResult;
    private final AtomicBoolean finished = new AtomicBoolean();

    public AsyncBroadcastResult(BroadcastReceiver.PendingResult pendingResult, boolean ordered) {
        this.pendingResult = pendingResult;
    }

    @Override
    public void run() {
        // compareAndSet lets only the first caller through, across threads, and later runs do
        // nothing; finishing a PendingResult a second time would throw.
        if (finished.compareAndSet(false, true)) {
            pendingResult.finish();
        }
    }
}
