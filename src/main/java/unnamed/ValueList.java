package unnamed;

import java.util.Collections;
import java.util.List;

/** Immutable lists. */
public final class ValueList {
    private ValueList() {
    }

    public static <T> List<T> of(T value) {
        return Collections.singletonList(value);
    }
}
