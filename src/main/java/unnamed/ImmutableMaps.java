/*
 * Shares one ValueMap built over the JDK's immutable empty map, with a raw type.
 */
package unnamed;

import java.util.Collections;

/** Shared unmodifiable maps. */
public final class ImmutableMaps {
    @SuppressWarnings("rawtypes")
    public static final ValueMap EMPTY_MAP = new ValueMap<>(Collections.emptyMap());

    private ImmutableMaps() {}
}
