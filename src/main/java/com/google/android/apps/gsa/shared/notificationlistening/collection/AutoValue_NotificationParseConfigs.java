/*
 * Holds the concrete, parcelable form of the parse configuration. The constructor hands all ten
 * values to the superclass, and writeToParcel writes them out in a fixed order: the three rule
 * lists, then the six flags as ints, then the version.
 */
package com.google.android.apps.gsa.shared.notificationlistening.collection;

public final class AutoValue_NotificationParseConfigs extends $AutoValue_NotificationParseConfigs {
  public static final android.os.Parcelable.Creator CREATOR = new unnamed.NotificationParseConfigsCreator();

  public AutoValue_NotificationParseConfigs(unnamed.NotificationRuleList titleRules, unnamed.NotificationRuleList textRules, unnamed.NotificationRuleList subTextRules, boolean replyEnabled, boolean mediaEnabled, boolean actionsEnabled, boolean senderEnabled, boolean textEnabled, boolean titleEnabled, int version) {
    super(titleRules, textRules, subTextRules, replyEnabled, mediaEnabled, actionsEnabled, senderEnabled, textEnabled, titleEnabled, version);
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(android.os.Parcel out, int flags) {
    // The order of these writes is the parcel layout, so whatever reads it back must read it in
    // the same sequence; moving or adding a write shifts every value after it.
    out.writeList(titleRules);
    out.writeList(textRules);
    out.writeList(subTextRules);
    // Each flag is written as an int, 1 for true and 0 for false, so replyEnabled set to true
    // becomes 1.
    out.writeInt(replyEnabled ? 1 : 0);
    out.writeInt(mediaEnabled ? 1 : 0);
    out.writeInt(actionsEnabled ? 1 : 0);
    out.writeInt(senderEnabled ? 1 : 0);
    out.writeInt(textEnabled ? 1 : 0);
    out.writeInt(titleEnabled ? 1 : 0);
    out.writeInt(version);
  }
}
