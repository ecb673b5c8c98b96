/*
 * Callers fill in the public fields and then call build, which passes them to the AutoValue
 * constructor in one fixed order. Fields that are never set keep their Java defaults: null rules,
 * false and 0.
 */
package unnamed;

import com.google.android.apps.gsa.shared.notificationlistening.collection.AutoValue_NotificationParseConfigs;
import com.google.android.apps.gsa.shared.notificationlistening.collection.NotificationParseConfigs;

/** Builds NotificationParseConfigs from its public fields. */
public final class NotificationParseConfigsBuilder {
    public NotificationRuleList titleRules;
    public NotificationRuleList textRules;
    public NotificationRuleList subTextRules;
    public boolean replyEnabled;
    public boolean mediaEnabled;
    public boolean actionsEnabled;
    public boolean senderEnabled;
    public boolean textEnabled;
    public boolean titleEnabled;
    public int version;

    public NotificationParseConfigs build() {
        // The arguments must stay in the constructor's parameter order, which is also the order
        // the parcel creator reads in.
        return new AutoValue_NotificationParseConfigs(titleRules, textRules, subTextRules, replyEnabled,
                mediaEnabled, actionsEnabled, senderEnabled, textEnabled, titleEnabled, version);
    }
}
