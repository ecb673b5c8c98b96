/*
 * A plain mutable holder with a shared default instance; callers fill ids and set presenceBits
 * themselves.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The Assistant's configuration of the account: its ids, and bit 1 once the mid is set. */
public final class AssistantConfig {
    public static final AssistantConfig DEFAULT_INSTANCE = new AssistantConfig();

    public final List<String> ids = new ArrayList<>();
    public int presenceBits;
}
