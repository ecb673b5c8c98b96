/*
 * Holds a mutable list of choices; DEFAULT_INSTANCE is one shared object, so items added to its
 * list are seen by every user of it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The choices of a settings list. */
public final class SelectableItemList {
    public static final SelectableItemList DEFAULT_INSTANCE = new SelectableItemList();

    public final List<SelectableItem> items = new ArrayList<>();
}
