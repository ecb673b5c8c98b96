/*
 * Each build call makes a new Bundle holding only the last key code set, under "key_code"; if
 * setKeyCode was never called the value is 0.
 */
package unnamed;

import android.os.Bundle;

/** Builds a key event for the search session. */
public final class KeyEventBuilder {
    private int keyCode;

    public KeyEventBuilder setKeyCode(int keyCode) {
        this.keyCode = keyCode;
        return this;
    }

    public Bundle build() {
        Bundle event = new Bundle();
        event.putInt("key_code", keyCode);
        return event;
    }
}
