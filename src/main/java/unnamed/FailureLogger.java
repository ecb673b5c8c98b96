/*
 * Logs a Throwable at error level, under a fixed tag and the message given at construction.
 */
package unnamed;

import android.util.Log;

import java.util.function.Consumer;

/** Logs a task's failure under the task's message. */
public final class FailureLogger implements Consumer<Throwable> {
    private final String message;

    public FailureLogger(String message) {
        this.message = message;
    }

    @Override
    public void accept(Throwable failure) {
        // A null failure logs nothing.
        if (failure != null) {
            Log.e("FailureLogger", message, failure);
        }
    }
}
