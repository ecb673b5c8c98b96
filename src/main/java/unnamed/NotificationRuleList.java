/*
 * Holds rules as untyped elements. Instances come only from copyOf, which copies the given
 * collection into a new list, so later changes to the source do not reach it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/** The rules that pick a part (title, text, sub-text) out of a notification. */
public final class NotificationRuleList extends ArrayList<Object> {
    /**
     * Private, so copyOf is the only way to make a list.
     */
    private NotificationRuleList(Collection<?> rules) {
        super(rules);
    }

    public static NotificationRuleList copyOf(Collection<?> rules) {
        return new NotificationRuleList(rules);
    }
}
