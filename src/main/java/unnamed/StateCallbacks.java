/*
 * Keeps only the latest lifecycle callback as one word, which toString shows. Each call overwrites
 * the last, so after onPause then onSaveInstanceState the dump reads "StateCallbacks[saved]". The
 * bundle passed to onSaveInstanceState is left untouched.
 */
package unnamed;

import android.os.Bundle;

/** Follows the query entry's lifecycle for its dump. */
public final class StateCallbacks {
    public String state = "created";

    public void onStart() {
        state = "started";
    }

    public void onResume() {
        state = "resumed";
    }

    public void onPause() {
        state = "paused";
    }

    public void onStop() {
        state = "stopped";
    }

    public void onDestroy() {
        state = "destroyed";
    }

    public void onSaveInstanceState(Bundle outState) {
        state = "saved";
    }

    @Override
    public String toString() {
        return "StateCallbacks[" + state + "]";
    }
}
