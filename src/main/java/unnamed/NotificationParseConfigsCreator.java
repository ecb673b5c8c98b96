/*
 * Rebuilds configs from a parcel in a fixed order: three rule lists, then six booleans stored as
 * ints, then a version int, all passed to the AutoValue constructor.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.apps.gsa.shared.notificationlistening.collection.AutoValue_NotificationParseConfigs;

/** Reads NotificationParseConfigs in the order that its writeToParcel writes them. */
public final class NotificationParseConfigsCreator extends ParcelCreator<AutoValue_NotificationParseConfigs> {
    public NotificationParseConfigsCreator() {
        super(NotificationParseConfigsCreator::read, AutoValue_NotificationParseConfigs[]::new);
    }

    /**
     * Reads one list with the rule list's class loader, then copies it into a new
     * NotificationRuleList.
     */
    private static NotificationRuleList rules(Parcel in) {
        java.util.ArrayList<Object> rules = new java.util.ArrayList<>();
        in.readList(rules, NotificationRuleList.class.getClassLoader());
        return NotificationRuleList.copyOf(rules);
    }

    private static AutoValue_NotificationParseConfigs read(Parcel in) {
        // Java evaluates arguments left to right, so the three rules calls read title, text and
        // sub-text in that order. Any int other than 0 counts as true; for example, 2 reads as
        // true.
        return new AutoValue_NotificationParseConfigs(rules(in), rules(in), rules(in),
                in.readInt() != 0, in.readInt() != 0, in.readInt() != 0, in.readInt() != 0,
                in.readInt() != 0, in.readInt() != 0, in.readInt());
    }
}
