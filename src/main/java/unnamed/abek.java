package unnamed;

import java.io.IOException;

/** A message that could not be parsed; shl is the part that was read, if any. */
public class abek extends IOException {
    public abdl shl;

    public abek(String message) {
        super(message);
    }
}
